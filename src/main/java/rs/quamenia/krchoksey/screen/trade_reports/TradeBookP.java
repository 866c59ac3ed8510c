/*
 * Requests the trade book using the stored login, group, session and transaction preferences. The
 * outcome goes to a TradeBookI view: successTrade gets the parsed rows, errorTrade covers a
 * non-2xx status, an empty result or a malformed body, paramErrorTrade covers rows Gson cannot
 * map, and internetErrorTrade covers a network failure. Both callbacks clear service, so each
 * instance supports a single trades() call.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class TradeBookP {

    private String TAG = "Presenters.TradeBookP";

    private TradeBookI tradebookI;
    private Activity activity;
    private Service service;

    public TradeBookP(TradeBookI tradebookI, Activity activity) {
        this.activity = activity;
        this.tradebookI = tradebookI;
        this.service = new Service();
    }

    public void trades() {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String messageID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().getOrdersTrades(loginID , groupID, transID, messageID);
        service.getService(activity).trades(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After this point service is null, so another trades() call needs a new
                // TradeBookP.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResponse = new JSONObject(response.body().toString());
                        // When authCheck fails, no view callback is made.
                        if (!StatMethod.authCheck(activity, objResponse.toString()))
                            return;
                        JSONObject obj = objResponse.getJSONObject("ResponseObject");
                        JSONArray rData = obj.getJSONArray("objJSONRows");
                        Gson gson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        List<GetSetTradeBook> list = new ArrayList<>();
                        try {
                            // If this mapping fails, paramErrorTrade fires and list stays empty,
                            // so errorTrade follows as well.
                            list = Arrays.asList(gson.fromJson(rData.toString(), GetSetTradeBook[].class));
                        } catch (Exception ee) {
                            tradebookI.paramErrorTrade();
                        }
                        // Empty objJSONRows are reported as errorTrade rather than as an empty
                        // success.
                        if (list.size() == 0) {
                            tradebookI.errorTrade();
                        } else {
                            tradebookI.successTrade(list);
                        }
                    } catch (Exception e) {
                        // Covers a missing ResponseObject or objJSONRows key and malformed JSON.
                        tradebookI.errorTrade();
                        e.printStackTrace();
                    }
                } else {
                    tradebookI.errorTrade();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cleared on failure too, so a retry also needs a new instance.
                service = null;
                Logger.logFail(TAG, t);
                tradebookI.internetErrorTrade();
            }
        });
    }

    public interface TradeBookI {
        void paramErrorTrade();

        void errorTrade();

        void internetErrorTrade();

        void successTrade(List<GetSetTradeBook> list);
    }

}
