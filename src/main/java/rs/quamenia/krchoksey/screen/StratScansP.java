/*
 * Requests strategy scan results for a symbol and hands them to the StratScansI listener as a
 * string array. getStratScan builds the request body from the whole GetSetSymbol and enqueues it
 * on the analytic endpoint through the Service created in the constructor. It then converts the
 * response body to text, and JsonReader.fetchScanStrat extracts the strings from it. Parsing
 * errors are reported to the listener and also sent to Crashlytics.
 */
package rs.quamenia.krchoksey.screen;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.snapquote.GetSetShareHold;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class StratScansP {
    private List<GetSetShareHold> listShareHolding;
    private String TAG = "Presenters.SnapQuoteP";
    private Service service;
    private Activity activity;
    private StratScansI stratScansI;

    public StratScansP(StratScansI stratScansI, Activity activity) {
        this.activity = activity;
        this.stratScansI = stratScansI;
        service = new Service();
    }

    public void getStratScan(GetSetSymbol getSetSymbol) {
        final RequestObj requestObj = new RequestObj();
        // The request is built from the full symbol object, not only its short name.
        final JsonObject jsonObject = requestObj.getStratScans(getSetSymbol);
        Call<JsonObject> call = service.getData(Service.analyticUrl, activity)
                .stratScan(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonObject is re-parsed with org.json. A null or unparsable
                        // body throws here and is reported as paramError.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JsonReader jr = new JsonReader();
                        // fetchScanStrat receives the re-serialised JSON text, and its result goes
                        // straight to the listener.
                        stratScansI.successStratScan(jr.fetchScanStrat(jsonObject.toString()));
                    } catch (Exception e) {
                        stratScansI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Transport failures, where no HTTP response exists, are reported as internetError
                // and kept apart from parsing errors.
                stratScansI.internetError();
            }
        });
    }

    /**
     * The caller implements this. successStratScan receives the array produced by JsonReader.
     */
    public interface StratScansI {
        void successStratScan(String[] str);

        void errorStratScan();

        void internetError();

        void paramError();
    }


}
