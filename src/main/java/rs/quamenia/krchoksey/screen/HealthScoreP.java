/*
 * Fetches one total score for a symbol and passes it as a string to the HealthScoreI listener
 * given at construction. getHealthScore builds the request from the symbol's short name, enqueues
 * it on the Service made in the constructor, and on a successful response reads the TotalScore
 * field. Each outcome calls exactly one of the listener's four methods.
 */
package rs.quamenia.krchoksey.screen;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class HealthScoreP {
    private String TAG = "Presenters.HealthScoreP";
    private Service service;
    private Activity activity;
    private HealthScoreI healthScoreI;

    public HealthScoreP(HealthScoreI healthScoreI, Activity activity) {
        this.activity = activity;
        this.healthScoreI = healthScoreI;
        service = new Service();
    }

    /**
     * getSetSymbol must not be null. There is no try block here, so any exception while building
     * or enqueueing the request reaches the caller.
     */
    public void getHealthScore(GetSetSymbol getSetSymbol) {
        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getHealthScore(getSetSymbol.getSymShort());
        Call<JsonObject> call = service.getData(Service.healthScore, activity)
                .healthScore(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // A non-2xx response is reported as errorHealthScore; parse errors and transport
                // failures are reported separately.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jo = new JSONObject(response.body().toString());
                        // getString throws if TotalScore is absent or null, which leads to
                        // paramError. A numeric value is coerced to its string form.
                        healthScoreI.successHealthScore(jo.getString("TotalScore"));
                    } catch (Exception e) {
                        healthScoreI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    healthScoreI.errorHealthScore();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Retrofit calls this when no HTTP response was obtained, for example when the
                // connection fails.
                healthScoreI.internetError();
            }
        });
    }

    public interface HealthScoreI {
        void successHealthScore(String result);

        void internetError();

        void errorHealthScore();

        void paramError();

    }
}
