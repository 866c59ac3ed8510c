/*
 * Requests GetSetOptIntLimit rows for a segment, underlying and instrument from the derivative
 * scanners endpoint and passes the result to an OptIntLimitI listener. The constructor keeps the
 * activity and listener and creates a Service; getOptIntLimit builds the request, enqueues it, and
 * the callback decodes the array with Gson before calling exactly one listener method. Service is
 * cleared to null in both callbacks, so a second getOptIntLimit on the same instance throws
 * NullPointerException into the outer catch and reaches only Crashlytics.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class OptIntLimitP {
    private Service service;
    private String TAG = "derivative_scanners.MstActIndP";
    private OptIntLimitI optIntLimitI;
    /**
     * Replaced on every successful decode and passed as-is to successOIl.
     */
    private ArrayList<GetSetOptIntLimit> getSetOptIntLimits;
    private Activity activity;

    public OptIntLimitP(OptIntLimitI optIntLimitI,Activity activity) {
        try {
            this.activity=activity;
            this.optIntLimitI = optIntLimitI;
            service = new Service();
        } catch (Exception e) {
            // A failure here leaves service null, which later makes getOptIntLimit throw into its
            // own catch.
            Crashlytics.logException(e);
        }
    }

    public void getOptIntLimit(int segID, int undID, String inst) {
        try {
            JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getOptIntLimit(segID, undID, inst);
            service.getData(Service.derivative_Scanners,activity).optIntLimit(jsonObject).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            getSetOptIntLimits = new ArrayList<>();
                            // Gson maps each element of the returned array to a GetSetOptIntLimit;
                            // a null body or malformed JSON throws and is routed to errorParamOIl,
                            // while an empty array [] yields size 0 and errorOIl.
                            getSetOptIntLimits = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetOptIntLimit[].class)));
                            if (getSetOptIntLimits.size() == 0) optIntLimitI.errorOIl();
                            else optIntLimitI.successOIl(getSetOptIntLimits);
                        } catch (Exception e) {
                            e.printStackTrace();
                            optIntLimitI.errorParamOIl();
                        }
                    } else {
                        optIntLimitI.errorOIl();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    optIntLimitI.errorOIl();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * errorOIl covers an empty result, an unsuccessful status and a network failure alike;
     * errorParamOIl is reserved for a body that Gson could not decode.
     */
    public interface OptIntLimitI {
        void successOIl(ArrayList<GetSetOptIntLimit> getSetOptIntLimits);

        void errorOIl();

        void errorParamOIl();
    }
}
