/*
 * Fetches long and short build-up scan results over Retrofit and reports the outcome to a
 * LongShortBuildI listener. getLongShortBuild builds a JSON request from the exchange, segment and
 * scan type, sends it without waiting, and parses the returned JSON array with Gson into
 * GetSetLongShortBuild records. The listener gets successLSB for a non-empty list, errorLSB for an
 * empty list, an HTTP error or a network failure, and errorParamLSB when parsing fails.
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

public class LongShortBuildP {
    private String TAG = "derivative_scanners.LongShortBuildP";
    private Service service;
    private LongShortBuildI longShortBuildI;
    private Activity activity;

    /**
     * Failures while setting up are logged to Crashlytics rather than thrown.
     */
    public LongShortBuildP(LongShortBuildI longShortBuildI, Activity activity) {
        try {
            this.activity = activity;
            this.longShortBuildI = longShortBuildI;
            service = new Service();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * exchID, segID and scanType are passed unchanged into the request body.
     */
    public void getLongShortBuild(int exchID, int segID, int scanType) {
        try {
            // The request is built from StatVar.fileName and the fixed string "A".
            RequestObj obj = new RequestObj(StatVar.fileName, "A");
            JsonObject object = obj.getLongShortBuild(exchID, segID, scanType);
            // enqueue returns at once; the listener methods run later from the Retrofit callback.
            service.getData(Service.derivative_Scanners, activity).longShortBuild(object).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            ArrayList<GetSetLongShortBuild> list = new ArrayList<GetSetLongShortBuild>();
                            // The array body is turned back into text and parsed as an array of
                            // records, then wrapped in a resizable list.
                            list = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetLongShortBuild[].class)));

                            // An empty array counts as an error rather than a success with no
                            // rows.
                            if (list.size() == 0) longShortBuildI.errorLSB();
                            else longShortBuildI.successLSB(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure, including a null body, is reported through
                            // errorParamLSB so the caller can tell it apart from a failed request.
                            longShortBuildI.errorParamLSB();
                        }
                    } else longShortBuildI.errorLSB();
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    longShortBuildI.errorLSB();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Receives the outcome of getLongShortBuild; exactly one of the three methods is called per
     * completed request.
     */
    public interface LongShortBuildI {
        void successLSB(ArrayList<GetSetLongShortBuild> list);

        void errorLSB();

        void errorParamLSB();
    }
}
