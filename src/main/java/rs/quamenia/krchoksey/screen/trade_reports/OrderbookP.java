/*
 * Loads the order book using login, group, session and transaction ids read from preferences. It
 * reports both the order list and the largest exchange order number through OrderbookI. orders()
 * builds the request with RequestObj, and the callback reads ResponseObject.objJSONRows from the
 * reply as received, deserializes it with Gson into GetSetOrderbook items and then scans them for
 * the maximum. countOrder is called only after successOrder.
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

public class OrderbookP {

    private String TAG = "Presenters.OrderbookP";
    private OrderbookI orderbookI;
    private Activity activity;
    private Service service;
    public interface OrderbookI {
        void successOrder(List<GetSetOrderbook> list);
        void errorOrder();
        void paramErrorOrder();
        void internetErrorOrder();
        void countOrder(long longValue);
    }

    public OrderbookP(OrderbookI orderbookI, Activity activity) {
        this.activity = activity;
        this.orderbookI = orderbookI;
        service = new Service();
    }

    public void orders() {
        String loginId  = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupId  = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId= StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transNo  = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject map = new RequestObj().getOrdersTrades(loginId, groupId, sessionId, transNo);
        service.getService(activity).orders(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        // The rows sit two levels deep, so a missing ResponseObject or objJSONRows
                        // key throws into the outer catch and reports errorOrder.
                        JSONArray array   = object.getJSONObject("ResponseObject").getJSONArray("objJSONRows");

                        // largest starts at 0, so the value passed to countOrder is never below 0,
                        // even if every order number is negative.
                        long  largest = 0;
                        // throws on an empty array, which ends up in errorOrder()
                        array.getJSONObject(0);
                        Gson gson     = new GsonBuilder().create();
                        List<GetSetOrderbook> list = new ArrayList<>();
                        try {
                            list = Arrays.asList(gson.fromJson(array.toString(), GetSetOrderbook[].class));
                        } catch (Exception e) {
                            orderbookI.paramErrorOrder();
                        }
                        if (list.size() == 0) {
                            orderbookI.errorOrder();
                            return;
                        }
                        orderbookI.successOrder(list);
                        // This loop runs after successOrder, so an order number that is not a
                        // valid long throws into the outer catch and reports errorOrder after the
                        // list has already been delivered. Example: "1200", "1350" and "1100"
                        // leave largest at 1350, which countOrder receives.
                        for (GetSetOrderbook bookData : list) {
                            // Long.parseLong accepts order numbers across the full long range.
                            long  num = Long.parseLong(bookData.geteXCHORDERNO());
                            largest = (largest > num) ? largest : num;
                        }
                        orderbookI.countOrder(largest);
                    } catch (Exception e) {
                        orderbookI.errorOrder();
                        e.printStackTrace();
                    }
                } else
                    orderbookI.errorOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderbookI.internetErrorOrder();
            }
        });
    }
}
