/*
 * Sends one position-conversion request and reports the result to a ConvertI listener. convertPos
 * reads the login, group, session and transaction ids from stored preferences and passes them,
 * with the trade fields, to RequestObj to build the JSON body. It then enqueues the body through
 * Service. The Retrofit callback calls exactly one listener method: successConvert with the
 * returned status, errorConvert for an HTTP error or an unreadable body, or internetErrorConvert
 * when no response arrives. Both callback paths set service to null, so convertPos must not be
 * called again on the same instance after a result.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ConvertP {

    /**
     * Tag under which Logger records both the response and the failure of the call.
     */
    private String TAG = "presenters.ConvertP";

    private Activity activity;

    private ConvertI convertI;

    private Service service;

    public ConvertP(ConvertI convertI, Activity activity) {
        this.activity = activity;
        this.convertI = convertI;
        service = new Service();
    }

    public void convertPos(int exch, String exchSeg, String scrip, String from, long qty, String
            product, int action, int add, String frmTYpe, String toType) {

        // The login id is upper-cased before sending; the group, session and transaction ids are
        // sent as stored.
        String loginId = StatMethod.getStrPref(activity,
                StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();

        String groupId = StatMethod.getStrPref(activity,
                StatVar.groupID_pref, StatVar.groupID_pref);

        String sessionId = StatMethod.getStrPref(activity,
                StatVar.sessionID_pref, StatVar.sessionID_pref);

        String transnId = StatMethod.getStrPref(activity,
                StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();

        JsonObject jsonObject = requestObj.convertPos(loginId, groupId, sessionId, transnId, exch,
                exchSeg, scrip, from, qty, product, action, add, frmTYpe, toType);

        // enqueue makes the call asynchronous, so convertPos returns before any listener method
        // runs.
        service.getService(activity).getConvertPos((jsonObject)).enqueue
                (new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Drops the Service once a reply arrives, which leaves this instance unable to
                // send again.
                service = null;
                Logger.log(TAG, response);
                // A non-2xx reply goes to errorConvert, the same as a parse failure, so the
                // listener cannot tell the two apart.
                if(response.isSuccessful()){
                    try {

                        // Only a successful reply reaches this point; a malformed body is printed
                        // and reported through errorConvert.
                        JSONObject responseObject = new JSONObject(response.body().toString());

                        // The body must have the shape {"ResponseObject": {"Status": ...}}; a
                        // missing key throws JSONException and ends in errorConvert.
                        JSONObject jsonObject = responseObject.getJSONObject("ResponseObject");

                        String status = jsonObject.getString("Status");

                        convertI.successConvert(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        convertI.errorConvert();
                    }
                }else {
                    convertI.errorConvert();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);

                // Reached when no HTTP response is obtained at all, which is kept separate from a
                // server-side error.
                convertI.internetErrorConvert();
            }
        });
    }

    /**
     * Callback contract: each convertPos call ends in one of these three methods.
     */
    public interface ConvertI{

        void successConvert(String message);

        void errorConvert();

        void internetErrorConvert();
    }

}
