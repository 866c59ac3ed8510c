/*
 * Fetches strong and weak analytics as a JSON array from the analytic endpoint and passes the
 * parsed GetSetStrongWeak list to a StrongWeakI listener. strongWeak enqueues the body the caller
 * supplies. The reply is reparsed with org.json, mapped with Gson and routed to one of four
 * callbacks: success, HTTP or empty result, parse failure, or transport failure.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;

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

import rs.quamenia.krchoksey.screen.getset.GetSetStrongWeak;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class StrongWeakP {
    private String TAG = "Presenters.StrongWeakP";
    private StrongWeakI strongWeakI;
    /**
     * Set to null in both callbacks, so strongWeak cannot be called again on this presenter once a
     * reply or failure has arrived.
     */
    private Service service;
    private ArrayList<GetSetStrongWeak> strongWeakArrayList;
    private Activity activity;

    public StrongWeakP(StrongWeakI strongWeakI, Activity activity) {
        this.strongWeakI = strongWeakI;
        service = new Service();
        this.activity = activity;
    }


    public void strongWeak(JsonObject jsonObject) {
        service.getData(Service.analyticUrl, activity).strongWeakData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The outer catch takes any exception here, including a body that is not a
                        // JSON array, and reports paramErrorStrongWeak.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetStrongWeak> strongWeakList = new ArrayList<>();

                        try {
                            strongWeakList = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetStrongWeak[].class)));
                            // A reply of [] yields an empty list and goes to errorStrongWeak, the
                            // same callback used for a non-2xx status.
                            if (strongWeakList.size() == 0) {
                                strongWeakI.errorStrongWeak();
                            } else {
                                strongWeakI.successStrongWeak(strongWeakList);
                            }
                        } catch (Exception e) {
                            // Gson mapping errors are sent through StatMethod.sendCrashlytics
                            // instead of being printed, then reported as paramErrorStrongWeak.
                            StatMethod.sendCrashlytics(e);
                            strongWeakI.paramErrorStrongWeak();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        strongWeakI.paramErrorStrongWeak();
                    }
                } else {
                    strongWeakI.errorStrongWeak();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                strongWeakI.internetErrorStrongWeak();


            }
        });

    }


    /**
     * Implemented by the view; exactly one of these methods runs for each reply or failure of
     * strongWeak.
     */
    public interface StrongWeakI {
        void successStrongWeak(ArrayList<GetSetStrongWeak> strongWeakList);

        void errorStrongWeak();

        void paramErrorStrongWeak();

        void internetErrorStrongWeak();
    }

}
