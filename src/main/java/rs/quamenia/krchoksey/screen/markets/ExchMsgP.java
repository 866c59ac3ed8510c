/*
 * Fetches exchange messages for the logged-in user and reports the outcome to an ExchMsgI
 * listener. getExchMsg builds a request body from the stored login ID and the application's token,
 * then enqueues it through Service. The callback unwraps a status/iv/data envelope, decrypts data
 * with RequestHeader and turns the plaintext into GetSetExchMsg objects with Gson. A non-empty
 * list goes to successExch with the caller's exch value; empty, non-success, unparseable or
 * HTTP-error responses go to errorExch, and transport failures go to internetErrorExch.
 */
package rs.quamenia.krchoksey.screen.markets;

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
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ExchMsgP {

    /**
     * Tag attached to the logged response and to logged failures.
     */
    private String TAG = "markets.ExchMsgP";

    Activity activity;
    ExchMsgI exchMsgI;
    Service service;

    /**
     * Replaced on every successful parse; it comes from Arrays.asList, so it is fixed-size and add
     * or remove on it throws UnsupportedOperationException.
     */
    private List<GetSetExchMsg> list;

    public ExchMsgP(Activity activity, ExchMsgI exchMsgI) {
        this.activity = activity;
        this.exchMsgI = exchMsgI;
        service = new Service();
    }

    /**
     * exch is not sent in the request; it is only handed back to successExch so the listener knows
     * which exchange the result belongs to.
     */
    public void getExchMsg(final String exch) {

        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        // The cast throws ClassCastException if the activity's application object is not a
        // MyApplication.
        String tokenID = ((MyApplication) activity.getApplication()).getTokenID();

        RequestObj obj = new RequestObj();
        // The request carries only the login ID and token; the activity is also passed to the
        // builder.
        JsonObject object = obj.getExchMsg(loginID, tokenID, activity);

        Call<JsonObject> call = service.getService(activity)
                .getExchMsg(object);
        // enqueue returns at once, and the outcome arrives later through one of the two callback
        // methods below.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The service is kept, so a later getExchMsg call on this instance reuses it.
                Logger.log(TAG, response);

                if(response.isSuccessful()) {

                    try {

                        // The Gson body is turned back into text and re-parsed with org.json; a
                        // null body makes toString throw, which the catch reports as errorExch.
                        JSONObject jObj = new JSONObject(response.body().toString());
                        // An empty object such as {} carries no envelope, so it is reported as
                        // errorExch before any getString call.
                        if(jObj.length() == 0) {
                            exchMsgI.errorExch();
                            return;
                        }
                        // getString throws if any of status, iv or data is absent; the catch below
                        // then reports errorExch.
                        String status = jObj.getString("status");
                        String iv = jObj.getString("iv");
                        String data = jObj.getString("data");

                        // A status other than "success" is reported as errorExch.
                        if(status.equalsIgnoreCase("success")) {

                            // Payload arrives encrypted; decrypt it with the returned IV
                            RequestHeader header = new RequestHeader();
                            // Returns the plaintext JSON of the messages, or null, which is
                            // handled on the next line.
                            String content = header.decryptResponse(activity, iv, data);

                            // The literal "[]" is rejected here without parsing, but "[ ]" with a
                            // space passes and is caught by the size check below.
                            if(content == null || content.equals("[]")) {
                                exchMsgI.errorExch();
                                return;
                            }

                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<>();
                            // Gson expects a JSON array here; an object or malformed text throws,
                            // and the catch reports errorExch.
                            list = Arrays.asList(gson.fromJson(content, GetSetExchMsg[].class));

                            // For example, content "[ ]" parses to a zero-length array, so size 0
                            // leads to errorExch.
                            if(list.size() == 0) {
                                exchMsgI.errorExch();
                                return;
                            }

                            exchMsgI.successExch(list, exch);
                        } else {
                            exchMsgI.errorExch();
                        }

                    } catch (Exception e) {
                        // Parse or decrypt errors are printed and reported as errorExch.
                        e.printStackTrace();
                        exchMsgI.errorExch();
                    }
                } else {
                    exchMsgI.errorExch();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                exchMsgI.internetErrorExch();
            }
        });
    }

    public interface ExchMsgI {
        void paramErrorExch();
        void errorExch();
        void internetErrorExch();
        /**
         * The list passed here is the fixed-size list from Arrays.asList and is also kept in the
         * list field.
         */
        void successExch(final List<GetSetExchMsg> list, final String exch);
    }
}
