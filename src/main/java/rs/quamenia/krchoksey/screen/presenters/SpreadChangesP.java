/*
 * Fetches spread change analytics from the analytic endpoint and reports the GetSetSpreadChanges
 * list, or the kind of failure, to a SpreadChangesI listener. spreadChanges enqueues the JSON body
 * the caller supplies. Each reply is checked for HTTP success, reparsed as a JSON array, mapped
 * with Gson and passed to one callback.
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
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSpreadChanges;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class SpreadChangesP {
    private String TAG = "Presenters.SpreadChangesP";
    private SpreadChangesI spreadChangesI;
    /**
     * Set to null as soon as a reply or failure arrives, so spreadChanges cannot be called again
     * on this presenter after that.
     */
    private Service service;
    private Activity activity;

    public SpreadChangesP(SpreadChangesI spreadChangesI, Activity activity) {
        this.spreadChangesI = spreadChangesI;
        service = new Service();
        this.activity = activity;
    }


    public void spreadChanges(JsonObject jsonObject) {
        service.getData(Service.analyticUrl, activity).spreadChangesData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // A JSONException from this parse and any exception from the Gson mapping
                        // below both become paramErrorSpreadChanges.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetSpreadChanges> spreadChangesList = new ArrayList<>();

                        try {
                            // Copied into an ArrayList because Arrays.asList is fixed-size and the
                            // listener takes an ArrayList.
                            spreadChangesList = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSpreadChanges[].class)));
                            // An empty array is treated like an HTTP failure rather than a
                            // parameter error: a reply of [] goes to errorSpreadChanges.
                            if (spreadChangesList.size() == 0) {
                                spreadChangesI.errorSpreadChanges();
                            } else {
                                spreadChangesI.successSpreadChanges(spreadChangesList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            spreadChangesI.paramErrorSpreadChanges();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        spreadChangesI.paramErrorSpreadChanges();
                    }
                } else {
                    spreadChangesI.errorSpreadChanges();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                spreadChangesI.internetErrorSpreadChanges();


            }
        });

    }


    /**
     * Implemented by the view; exactly one of these methods runs for each reply or failure of
     * spreadChanges.
     */
    public interface SpreadChangesI {
        void successSpreadChanges(ArrayList<GetSetSpreadChanges> spreadChangesList);

        void errorSpreadChanges();

        void paramErrorSpreadChanges();

        void internetErrorSpreadChanges();
    }

}
