/*
 * Requests the order history for one symbol and order number and passes the parsed entries to an
 * OrderHistoryI receiver. A successful reply goes through an auth check, has its "data" field
 * decrypted with the reply's "iv" field, and is parsed as an array. An empty result is reported
 * through errorOrder, the same way as a failed HTTP status.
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

public class OrderHistoryP {
    private Activity activity;
    private OrderHistoryI orderHistoryI;
    private Service service;
    private String TAG = "Presenters.OrderP";
    private List<GetSetOrderHistory> list;

    public OrderHistoryP(OrderHistoryI orderHistoryI, Activity activity) {
        this.activity = activity;
        this.orderHistoryI = orderHistoryI;
        service = new Service();
    }

    public void getOrderHistory(String sYMBOL,String oDRDERNO) {
        JsonObject jsonObject = new RequestObj().getOrderHistory(activity, sYMBOL, oDRDERNO);
        // Recreates the service that the previous reply cleared, so repeated calls on one instance
        // keep working.
        if (service == null) service = new Service();
        Call<JsonObject> jsonObjectCall = service.getService(activity).getOrderHistory(jsonObject);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Service is cleared after each reply; calling getOrderHistory again on this
                // instance creates it anew.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject envelopeJson = new JSONObject(response.body().toString());
                        // A failed auth check returns without calling any OrderHistoryI method.
                        if (!StatMethod.authCheck(activity, envelopeJson.toString()))
                            return;
                        String iv = envelopeJson.getString("iv").trim();
                        String dataStr = envelopeJson.getString("data").trim();
                        dataStr = new RequestHeader().decryptResponse(activity, iv, dataStr);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // The parsed array is wrapped in a fixed-size list, so the receiver cannot
                        // add or remove entries in it.
                        list = Arrays.asList(gson.fromJson(dataStr, GetSetOrderHistory[].class));

                        // An empty history goes to errorOrder, the callback also used for a
                        // non-2xx reply, so the receiver cannot tell the two cases apart.
                        if (list.size() == 0) {
                            orderHistoryI.errorOrder();
                            return;
                        }
                        orderHistoryI.successHistory(list);

                    } catch (Exception e) {
                        // Parse and decryption errors, including a missing "iv" or "data" field,
                        // are reported here rather than through errorOrder.
                        orderHistoryI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    orderHistoryI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // Reached when the request could not complete, for example without a network
                // connection, rather than on an error status.
                orderHistoryI.internetErrorOrder();
            }
        });
    }

    public interface OrderHistoryI {
        void successHistory(List<GetSetOrderHistory> list);

        void errorOrder();

        void paramErrorOrder();

        void internetErrorOrder();
    }
}
