/*
 * Requests an order list, cancels an order and fetches a symbol detail, and reports each result
 * through an OrderI listener. Each method enqueues a Retrofit call via Service, and every callback
 * sets the shared service field to null, so requests on one instance must all be issued before the
 * first answer arrives. The order-list and cancel responses are decrypted from their iv and data
 * fields by RequestHeader. The symbol-detail response is passed on as received.
 */
package rs.quamenia.krchoksey.screen.markets;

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
import rs.quamenia.krchoksey.screen.trade_reports.GetSetOrderbook;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FundsP {

    /**
     * Holds the order rows from the last successful parse.
     */
    private List<GetSetOrderbook> list;
    private OrderI orderI;
    private Service service;
    /**
     * Tag passed to Logger for every response and failure from this presenter.
     */
    private String TAG = "Presenters.OrderP";
    private Activity activity;

    public FundsP(OrderI orderI, Activity activity) {
        this.activity = activity;
        this.orderI = orderI;
        service = new Service();
    }

    /**
     * Separates the outcomes: errorOrder for an empty list or a non-success status,
     * paramErrorOrder for parse or decrypt exceptions, and internetErrorOrder for transport
     * failure.
     */
    public interface OrderI {
        void successOrder(List<GetSetOrderbook> list);

        void errorOrder();

        void successCancel(String message);

        void errorCancel(String message);

        void internetErrorOrder();

        void paramErrorOrder();

        void successSymDetail(JSONObject object);

        void errorSymDetail();
    }

    /**
     * Builds the body with RequestObj.getBankDetails, posts it through getOrder, and deserializes
     * the decrypted payload as an array of GetSetOrderbook.
     */
    public void getBankDetails() {
        RequestObj obj = new RequestObj();
        JsonObject object = obj.getBankDetails(activity);
        service.getService(activity).getOrder(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        String iv = object.getString("iv").trim();
                        String enc = object.getString("data").trim();
                        enc = new RequestHeader().decryptResponse(activity, iv, enc);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // The decrypted text must be a JSON array; "[]" gives an empty list, which
                        // goes to errorOrder.
                        list = Arrays.asList(gson.fromJson(enc, GetSetOrderbook[].class));
                        if (list.size() == 0) {
                            orderI.errorOrder();
                        } else {
                            orderI.successOrder(list);
                        }
                    } catch (Exception e) {
                        // Exceptions are both reported to the listener and sent through
                        // StatMethod.sendCrashlytics.
                        orderI.paramErrorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    orderI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // A transport failure goes to internetErrorOrder, while an HTTP error goes to
                // errorOrder.
                orderI.internetErrorOrder();
            }
        });
    }


    /**
     * Sends a caller-built body for order_no; the result reaches successCancel or errorCancel with
     * the server's message.
     */
    public void cancelOrder(JsonObject object, String order_no) {
        service.getService(activity).getCancel(object, order_no).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // This path decrypts the body without calling StatMethod.authCheck first.
                        JSONObject object = new JSONObject(response.body().toString());
                        String iv = object.getString("iv").trim();
                        String enc = object.getString("data").trim();
                        enc = new RequestHeader().decryptResponse(activity, iv, enc);
                        JSONObject obj = new JSONObject(enc);
                        // Both status and message are required; if either is missing, the
                        // exception goes to paramErrorOrder.
                        String status = obj.getString("status").trim();
                        String message = obj.getString("message").trim();
                        if (status.equalsIgnoreCase("success")) {
                            orderI.successCancel(message);
                        } else {
                            orderI.errorCancel(message);
                        }
                    } catch (Exception e) {
                        orderI.paramErrorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    // A non-success HTTP status here calls errorOrder, not errorCancel.
                    orderI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // A transport failure uses a fixed message instead of one from the server.
                orderI.errorCancel("Order Cancellation failed");
            }
        });
    }

    /**
     * Posts sno to the given URL and hands the response body to successSymDetail.
     */
    public void getSynDetails(String url, String sno) {
        JsonParser parser = new JsonParser();
        // sno must be JSON object text; other input throws here before any request is made, and
        // this method does not catch it.
        JsonObject object = parser.parse(sno).getAsJsonObject();
        service.getData(url, activity).getBuySell(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        // The object is passed on as received after authCheck, without the iv and
                        // data decryption the other methods do.
                        orderI.successSymDetail(object);
                    } catch (Exception e){
                        orderI.errorSymDetail();
                        StatMethod.sendCrashlytics(e);
                    }
                }else{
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
