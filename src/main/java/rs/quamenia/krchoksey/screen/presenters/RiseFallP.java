/*
 * Fetches rise and fall analytics as a JSON array from the analytic endpoint and hands the parsed
 * GetSetRiseFall list to a RiseFallI listener. riseFall enqueues the request body the caller
 * supplies. The reply is reparsed with org.json, mapped with Gson, and sent to the success, error,
 * parameter-error or internet-error callback.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetRiseFall;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class RiseFallP {
    private String TAG = "Presenters.RiseFallP";
    private RiseFallI riseFallI;
    /**
     * Cleared only in onFailure; a successful or rejected reply leaves it usable for another
     * riseFall call.
     */
    private Service service;
    private int sectorCode = -1;
    private int exchCode = 1;
    private int segCode = 1;
    private ArrayList<GetSetRiseFall> getSetRiseFallList;
    private Activity activity;

    public RiseFallP(RiseFallI riseFallI, Activity activity) {
        this.riseFallI = riseFallI;
        service = new Service();
        this.activity = activity;
    }


    public void riseFall(JsonObject jsonObject) {
        service.getData(Service.analyticUrl, activity).riseFallUp(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // A non-2xx status and an empty array both end in errorRiseFall. A body
                        // that fails to parse as an array, or to map to GetSetRiseFall, ends in
                        // paramErrorRiseFall.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetRiseFall> getSetRiseFallList = new ArrayList<>();

                        try {
                            // Wrapped in a new ArrayList because Arrays.asList is fixed-size; for
                            // example, a reply of three objects yields a three-item list passed to
                            // successRiseFall.
                            getSetRiseFallList = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetRiseFall[].class)));
                            if (getSetRiseFallList.size() == 0) {
                                riseFallI.errorRiseFall();
                            } else {
                                riseFallI.successRiseFall(getSetRiseFallList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            riseFallI.paramErrorRiseFall();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        riseFallI.paramErrorRiseFall();
                    }
                } else {
                    riseFallI.errorRiseFall();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // A cancelled call and other failures are told apart only in the log; both reach
                // internetErrorRiseFall.
                if (call.isCanceled()) {
                    Log.e("gif", "request was cancelled");
                } else {
                    Log.e("gif", "other larger issue, i.e. no network connection?");
                }

                riseFallI.internetErrorRiseFall();
            }
        });
    }

    /**
     * Implemented by the view; exactly one of these methods runs for each reply to, or failure of,
     * riseFall.
     */
    public interface RiseFallI {
        void successRiseFall(ArrayList<GetSetRiseFall> riseFallList);

        void errorRiseFall();

        void paramErrorRiseFall();

        void internetErrorRiseFall();
    }

}
