/*
 * Fetches account limits and margin-utilisation details from the backend and passes the parsed
 * results to a LimitI receiver. Both requests follow the same path: RequestObj builds the body,
 * Service sends it asynchronously, and a successful reply is read as an envelope whose "data"
 * field is decrypted with its "iv" field before parsing. Both report failures through the same
 * three error callbacks, so the receiver cannot tell from the callback alone which request failed.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class LimitP {
    private Activity activity;
    private LimitI limitI;
    private Service service;
    private String TAG = "Presenters.LimitP";
    private List<GetSetLimits> list;
   private List<GetSetMgnUtilized> listDetails;
    public LimitP(LimitI limitI, Activity activity) {
        this.activity = activity;
        this.limitI = limitI;
        service = new Service();
    }

    public void getLimit() {
        JsonObject jsonObject = new RequestObj().getLimit(activity);
        Call<JsonObject> jsonObjectCall = service.getService(activity).limits(jsonObject);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // A reply outside the 2xx range goes to errorLimit, while a 2xx reply that fails
                // to parse or decrypt goes to paramErrorLimit.
                if (response.isSuccessful()) {
                    try {
                        JSONObject envelopeJson = new JSONObject(response.body().toString());
                        // When the auth check fails the method returns without calling any LimitI
                        // method, so the receiver gets no result for this request.
                        if (!StatMethod.authCheck(activity, envelopeJson.toString()))
                            return;
                        // JSONObject.getString throws when "iv" or "data" is missing, and the
                        // catch reports that through paramErrorLimit.
                        String iv = envelopeJson.getString("iv").trim();
                        String dataStr = envelopeJson.getString("data").trim();
                        dataStr = new RequestHeader().decryptResponse(activity, iv, dataStr);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array in a fixed-size list, so adding or
                        // removing entries through it throws UnsupportedOperationException.
                        list = Arrays.asList(gson.fromJson(dataStr, GetSetLimits[].class));
                        limitI.successLimit(list);
                    } catch (Exception e) {
                        limitI.paramErrorLimit();
                        e.printStackTrace();
                    }
                } else {
                    limitI.errorLimit();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Called when the request could not complete at all, as opposed to a reply that
                // carries an error status.
                limitI.internetErrorLimit();
            }
        });
    }
    public void getLimitDetails() {
        JsonObject jsonObject = new RequestObj().getLimitDetails(activity);
        Call<JsonObject> jsonObjectCall = service.getService(activity).limitDetails(jsonObject);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject envelopeJson = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, envelopeJson.toString()))
                            return;
                        String iv = envelopeJson.getString("iv").trim();
                        String dataStr = envelopeJson.getString("data").trim();
                        dataStr = new RequestHeader().decryptResponse(activity, iv, dataStr);
                        // Unlike getLimit, the details reply is parsed as a single JSON object and
                        // converted by JsonReader.mgnUtilized rather than mapped as an array.
                        JSONObject dataJson = new JSONObject(dataStr);
                        listDetails = new ArrayList<>();
                        ArrayList<GetSetMgnUtilized> arrayList = new JsonReader().mgnUtilized(dataJson);
                        limitI.successLimitDetails(arrayList);
                    } catch (Exception e) {
                        limitI.paramErrorLimit();
                        e.printStackTrace();
                    }
                } else {
                    limitI.errorLimit();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                limitI.internetErrorLimit();
            }
        });
    }
    /**
     * Receives the results of both requests; errorLimit, paramErrorLimit and internetErrorLimit
     * are shared by getLimit and getLimitDetails.
     */
    public interface LimitI {
        void successLimit(List<GetSetLimits> list);
        void successLimitDetails(ArrayList<GetSetMgnUtilized> listDetails);
        void errorLimit();

        void paramErrorLimit();

        void internetErrorLimit();
    }
}
