/*
 * Fetches the order list, cancels orders and loads symbol details over Retrofit, and reports each
 * outcome through the OrderI callbacks given at construction. Each public method builds or takes a
 * request body, enqueues it on a Service-provided API and handles the reply asynchronously.
 * Order-list and cancel replies arrive as an iv/data pair that RequestHeader decrypts into JSON,
 * while symbol details are passed on as received. The callbacks run after the method has returned,
 * so the caller learns the result only through OrderI.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

public class OrderP {

    private String TAG = "Presenters.OrderP";
    private OrderI orderI;
    private Activity activity;
    private Service service;
    private List<GetSetOrderbook> list;

    /**
     * Callback contract: each reply leads to one of these calls, except when the auth check
     * rejects a reply, in which case none is made.
     */
    public interface OrderI {
        void successOrder(List<GetSetOrderbook> list);
        void errorOrder();
        void paramErrorOrder();
        void internetErrorOrder();

        void successCancel(String message);
        void errorCancel(String message);

        void successSymDetail(JSONObject response);
        void errorSymDetail();
    }

    public OrderP(OrderI orderI, Activity activity) {
        this.activity = activity;
        this.orderI = orderI;
        service = new Service();
    }

    public void getOrder() {
        JsonObject jsonObject = new RequestObj().getOrders(activity);
        // The request body comes from RequestObj.getOrders, and the reply is expected to be a JSON
        // object with "iv" and "data" strings.
        service.getService(activity).getOrder(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // If StatMethod.authCheck rejects the body, the method returns without
                        // calling any OrderI callback.
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        String iv = object.getString("iv").trim();
                        String data = object.getString("data").trim();
                        // The decrypted text must be a JSON array of orders; a missing key, a
                        // failed decrypt or text that is not such an array lands in the catch and
                        // reports paramErrorOrder.
                        String jsonString = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList gives a fixed-size list backed by the Gson array, and that
                        // list is stored in the field and handed to successOrder.
                        list = Arrays.asList(gson.fromJson(jsonString, GetSetOrderbook[].class));
                        // An empty array "[]" is reported as an error, not as an empty success.
                        if (list.size() == 0) {
                            orderI.errorOrder();
                            return;
                        }
                        orderI.successOrder(list);
                    } catch (Exception e) {
                        orderI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status reports errorOrder, the same callback as an empty
                    // list, while transport errors go to internetErrorOrder in onFailure.
                    orderI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderI.internetErrorOrder();
            }
        });
    }

    /**
     * map is the request body and URL is the endpoint passed through to getCancel; unlike
     * getOrder, no auth check runs on the reply.
     */
    public void cancelOrder(JsonObject map, String URL) {
        service.getService(activity).getCancel(map, URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        String iv = object.getString("iv").trim();
                        String data = object.getString("data").trim();
                        String jsonString = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String status = jsonObject.getString("status").trim();
                        String message = jsonObject.getString("message").trim();
                        // Only a status equal to "success", ignoring case, counts as cancelled:
                        // "SUCCESS" goes to successCancel and "failed" goes to errorCancel, both
                        // with the server's message.
                        if (status.equalsIgnoreCase("success")) {
                            orderI.successCancel(message);
                        } else {
                            orderI.errorCancel(message);
                        }
                    } catch (Exception e) {
                        // Decrypt or parse failures and non-2xx replies are reported through the
                        // order-list callbacks paramErrorOrder and errorOrder, not through
                        // errorCancel.
                        orderI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    orderI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // Transport failures report errorCancel with a fixed message instead of a server
                // message.
                orderI.errorCancel("Order Cancellation failed");
            }
        });
    }

    /**
     * id must be a JSON object in text form, such as {"key":"value"}; it is parsed before
     * enqueueing, so malformed text throws in the caller and no request is sent.
     */
    public void getSynDetails(String URL, String id) {
        JsonParser parser = new JsonParser();
        service.getData(URL, activity).getBuySell(
                parser.parse(id).getAsJsonObject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        // The raw response object goes to successSymDetail without decryption.
                        orderI.successSymDetail(object);
                    } catch (Exception e) {
                        orderI.errorSymDetail();
                        // Failures here report errorSymDetail and are passed to
                        // StatMethod.sendCrashlytics rather than printed.
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    orderI.errorSymDetail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderI.errorSymDetail();
            }
        });
    }
}
