/*
 * Fetches trades with a request that RequestObj builds from the activity. The response carries iv
 * and data fields, which RequestHeader.decryptResponse turns into JSON before Gson maps it to
 * GetSetTradeBook rows for a TradeI view. Unlike TradeBookP, every failure after a 2xx status is
 * reported as paramErrorTrade, not errorTrade. Both callbacks clear service, so each instance
 * supports a single getTrade() call.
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
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class TradeP {

    private String TAG = "Presenters.TradeP";

    private TradeI tradeI;
    private Activity activity;
    private Service service;
    /**
     * Holds the last parsed rows as a fixed-size list from Arrays.asList.
     */
    private List<GetSetTradeBook> list;

    public TradeP(TradeI tradeI, Activity activity) {
        this.activity = activity;
        this.tradeI = tradeI;
        service = new Service();
    }

    public void getTrade() {
        JsonObject query = new RequestObj().getTrades(activity);
        service.getService(activity).getTrade(query).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After this point service is null, so another getTrade() call needs a new TradeP.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResponse = new JSONObject(response.body().toString());
                        // When authCheck fails, no view callback is made.
                        if (!StatMethod.authCheck(activity, objResponse.toString()))
                            return;
                        // Both fields are trimmed before decryption; a missing field throws and is
                        // reported as paramErrorTrade.
                        String iv = objResponse.getString("iv").trim();
                        String data = objResponse.getString("data").trim();
                        String decryptedStr = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        list = new ArrayList<>();
                        // The decrypted text must be a JSON array of trade rows; anything else
                        // throws into the catch below.
                        list = Arrays.asList(gson.fromJson(decryptedStr, GetSetTradeBook[].class));
                        if (list.size() == 0) {
                            tradeI.errorTrade();
                        } else {
                            tradeI.successTrade(list);
                        }
                    } catch (Exception e) {
                        // Missing fields, decryption failure and Gson errors all end up here.
                        tradeI.paramErrorTrade();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status.
                    tradeI.errorTrade();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                tradeI.internetErrorTrade();
            }
        });
    }

    public interface TradeI {
        void paramErrorTrade();

        void errorTrade();

        void internetErrorTrade();

        void successTrade(List<GetSetTradeBook> list);
    }

}
