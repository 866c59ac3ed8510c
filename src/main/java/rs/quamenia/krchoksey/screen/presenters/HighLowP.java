/*
 * Loads high-low rows from the analytics service and reports them through a HighLowI listener.
 * highLow posts the given body, and the callback re-parses the reply as a JSON array and maps it
 * with Gson into GetSetCircuitBreakers objects, the same item type the circuit-breaker presenter
 * uses. The listener gets a list on success, errorHighLow for an empty list or a non-2xx status,
 * paramErrorHighLow when parsing fails, and internetErrorHighLow when Retrofit reports a failure.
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

import rs.quamenia.krchoksey.screen.getset.GetSetCircuitBreakers;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class HighLowP {
    private Service service;
    private HighLowI highLowI;
    private String TAG = "Presenters.HighLowP";
    private Activity activity;

    public HighLowP(HighLowI highLowI, Activity activity) {
        this.highLowI = highLowI;
        service = new Service();
        this.activity = activity;
    }

    public void highLow(JsonObject jsonObject) {
        // Both callbacks null service, so this presenter handles one completed request; a later
        // highLow call on it finds service null.
        service.getData(Service.analyticUrl,activity).highLowData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // Only a JSONException is caught by the outer block, so it guards this
                        // org.json re-parse; the inner block covers the Gson step and the listener
                        // calls.
                        JSONArray data = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetCircuitBreakers> getSetCircuitBreakers = new ArrayList<>();
                                try {
                                    // Gson maps the array text to GetSetCircuitBreakers[], and the
                                    // new ArrayList makes the fixed-size Arrays.asList view
                                    // resizable.
                                    getSetCircuitBreakers = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetCircuitBreakers[].class)));


                                    // An empty array gives size 0 and errorHighLow; three elements
                                    // give a three-item list passed to successHighLow.
                                    if (getSetCircuitBreakers.size() == 0) {
                                        highLowI.errorHighLow();
                                    } else {
                                        highLowI.successHighLow(getSetCircuitBreakers);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    highLowI.paramErrorHighLow();
                                }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        highLowI.paramErrorHighLow();
                    }
                } else {
                    // A non-2xx status is reported with errorHighLow without reading the body.
                    highLowI.errorHighLow();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // No HTTP response was obtained, for example on a network error, so the listener
                // gets internetErrorHighLow.
                service = null;
                Logger.logFail(TAG, t);
                highLowI.internetErrorHighLow();
            }
        });
    }

    public interface HighLowI {
        void successHighLow(ArrayList<GetSetCircuitBreakers> getSetCircuitBreakers);

        void errorHighLow();

        void internetErrorHighLow();

        void paramErrorHighLow();
    }
}
