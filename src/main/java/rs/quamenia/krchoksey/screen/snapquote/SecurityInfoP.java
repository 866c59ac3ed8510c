/*
 * Fetches security information for one token on one exchange and hands the parsed record to a
 * listener. getSecInfo builds the request from four stored preference values and enqueues it on
 * the Retrofit service. The listener is called only when the HTTP call succeeds, the reply passes
 * StatMethod.authCheck and its ResponseObject parses.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class SecurityInfoP {

    private String TAG = "Presenters.TokenSearcherP";
    private SecurityInfoI securityInfoI;
    private Service service;
    private Activity activity;

    public SecurityInfoP(SecurityInfoI securityInfoI, Activity activity) {
        service = new Service();
        this.securityInfoI = securityInfoI;
        this.activity = activity;
    }

    public void getSecInfo(int tokenNo, String exchange) {
        // Login, session, group and transaction values are read from preferences on every call
        // rather than kept in fields.
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String gpcode = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject jsonObject = new RequestObj().getSecInfo(sessionId, transId, loginID, gpcode, tokenNo, exchange);
        // The call is asynchronous; getSecInfo returns at once and any result arrives later
        // through this callback.
        service.getService(activity).getSecInfo(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned into text and parsed again with org.json; a null
                        // body throws here, the exception is only printed and the listener is not
                        // called.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When authCheck returns false, the reply is dropped without reaching the
                        // listener.
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) return;
                        // ResponseObject is read with getString, and Gson maps that text onto
                        // GetSetSecurityInfo.
                        String responceObject = jsonObject.getString("ResponseObject");
                        GetSetSecurityInfo getSetSecurityInfo = new GsonBuilder().create().
                                fromJson(responceObject.toString(), GetSetSecurityInfo.class);
                        securityInfoI.successSecInfo(getSetSecurityInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Implemented by the caller to receive a parsed security-info record.
     */
    public interface SecurityInfoI {
        void successSecInfo(GetSetSecurityInfo getSetSecurityInfo);
    }


}
