/*
 * Requests circuit-breaker rows from the analytics service and passes the result to a
 * CircuitBreakersI listener. The activity supplies the presenter with itself and a listener, then
 * calls CircuitBreakers with a request body. When the reply arrives the body is re-read as an
 * org.json array and mapped by Gson into GetSetCircuitBreakers items. A non-empty list goes to
 * successCircuitBreakers. An empty list or a non-2xx status goes to errorCircuitBreakers, parse
 * trouble to paramErrorCircuitBreakers, and a transport failure to internetErrorCircuitBreakers.
 * Caught exceptions are handed to StatMethod.sendCrashlytics rather than printed.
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

import rs.quamenia.krchoksey.screen.getset.GetSetCircuitBreakers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class CircuitBreakersP {
    private Service service;
    private CircuitBreakersI circuitBreakersI;
    private String TAG = "Presenters.HoldingsP";
    private Activity activity;

    public CircuitBreakersP(Activity activity, CircuitBreakersI circuitBreakersI) {
        this.circuitBreakersI = circuitBreakersI;
        service = new Service();
        this.activity = activity;
    }

    public void CircuitBreakers(JsonObject jsonObject) {
        // The request is sent asynchronously; service is nulled in both callbacks, so each
        // presenter instance can start only one request that completes.
        service.getData(Service.analyticUrl,activity).circuitBreakersData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                ArrayList<GetSetCircuitBreakers> getSetCircuitBreakers = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // Converting the body to text and back through org.json throws for a
                        // non-array or a null body, and the outer catch then reports
                        // paramErrorCircuitBreakers.
                        JSONArray data = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                            try {
                                // Gson reads the array text into GetSetCircuitBreakers[], which is
                                // copied into an ArrayList so the receiver may add or remove
                                // items.
                                getSetCircuitBreakers = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetCircuitBreakers[].class)));


                                // For [] the size is 0 and errorCircuitBreakers fires; for two
                                // objects successCircuitBreakers receives a list of two.
                                if (getSetCircuitBreakers.size() == 0) {
                                    circuitBreakersI.errorCircuitBreakers();
                                } else {
                                    circuitBreakersI.successCircuitBreakers(getSetCircuitBreakers);
                                }
                            } catch (Exception e) {
                                // This catch also takes any exception thrown by the listener
                                // methods called above, reporting it as a parameter error.
                                StatMethod.sendCrashlytics(e);
                                circuitBreakersI.paramErrorCircuitBreakers();
                            }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        circuitBreakersI.paramErrorCircuitBreakers();
                    }
                } else {
                    // A non-2xx status skips parsing entirely.
                    circuitBreakersI.errorCircuitBreakers();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                circuitBreakersI.internetErrorCircuitBreakers();
            }
        });
    }

    public interface CircuitBreakersI{
        void successCircuitBreakers(ArrayList<GetSetCircuitBreakers>getSetCircuitBreakers);
        void errorCircuitBreakers();
        void internetErrorCircuitBreakers();
        void paramErrorCircuitBreakers();
    }

}
