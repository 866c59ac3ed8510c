/*
 * Loads, cancels or pauses, continues, and fetches details or trails for SIP orders, reporting
 * each outcome through the SipOrderPI callbacks. Every request follows one path: a Retrofit call
 * is queued, and on a 2xx reply the body's "iv" and "data" strings are decrypted by RequestHeader
 * into JSON text, which is then parsed with org.json or Gson. Parse and decrypt exceptions end in
 * paramErrorOrder, while HTTP and network failures go to the method's own error callback. The
 * shared service field is built in the constructor and set to null in every callback, so an
 * instance can issue a single request.
 */
package rs.quamenia.krchoksey.screen.SIP;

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
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class SipOrderP {
    /**
     * Tag passed to Logger.logFail when a request fails at the network level.
     */
    private String TAG = "Presenters.OrderP";

    private SipOrderPI sipOrderPI;
    private Activity activity;
    private Service service;
    /**
     * Holds the last parsed order book. trailList and detailsList below hold the last parsed
     * trails and details.
     */
    private List<GetSetSipOrderBook> list;
    private List<GetSetSIPOrderHistory> trailList;
    private List<GetSetSIPDetails> detailsList;
    /**
     * Endpoint name picked on each getSipDetailTrail call and passed to getTrailOrder.
     */
    private String controller;

    public SipOrderP(SipOrderPI sipOrderPI, Activity activity) {
        this.activity = activity;
        this.sipOrderPI = sipOrderPI;
        service = new Service();
    }

    /**
     * Results: a non-empty book calls successOrder, and an empty book or a non-2xx reply calls
     * errorOrder. Any exception from parsing or decrypting calls paramErrorOrder, and a network
     * failure calls internetErrorOrder.
     */
    public void getOrder() {
        JsonObject orderRequest = new RequestObj().getOrders(activity);


        service.getService(activity).getOrderSIP(orderRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(response.body().toString());

                        // When authCheck returns false, the method returns without calling any
                        // SipOrderPI method.
                        if (!StatMethod.authCheck(activity, jobj.toString())) {
                            return;
                        }

                        String iv = jobj.getString("iv").trim();
                        String data = jobj.getString("data").trim();
                        String result = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject resultObj = new JSONObject(result);
                        // A decrypted result without an ORDERBOOK_ROW array throws JSONException
                        // here, which ends in paramErrorOrder.
                        JSONArray jArr = resultObj.getJSONArray("ORDERBOOK_ROW");
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        GetSetSipOrderBook[] obj = gson.fromJson(jArr.toString(), GetSetSipOrderBook[].class);
                        // Arrays.asList returns a fixed-size list backed by the Gson array, so
                        // receivers of successOrder cannot add or remove rows.
                        list = Arrays.asList(obj);
                        // A "[]" array parses to a zero-length array and is reported as
                        // errorOrder, the same callback used for an HTTP error.
                        if (list.size() == 0) {
                            sipOrderPI.errorOrder();
                        } else {
                            sipOrderPI.successOrder(list);
                        }


                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    sipOrderPI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.internetErrorOrder();
            }
        });
    }

    /**
     * Implemented by the screen that uses this presenter. paramErrorOrder is shared by all four
     * request methods for parse failures, even where they have their own error callbacks.
     */
    public interface SipOrderPI {
        void successOrder(List<GetSetSipOrderBook> orders);

        void paramErrorOrder();

        void internetErrorOrder();

        void errorOrder();

        void successCancel(String msg);

        void errorCancel(String msg);

        void successTrail();

        void errorTrail();

        void successDetails();

        void errorDetails();

        void successSipConti(String message);

        void successSymDetail(JSONObject data);
    }

    /**
     * The body is sent exactly as the caller built it. The status is compared ignoring case, so
     * "SUCCESS" calls successCancel(message), and any other value calls errorCancel with the
     * server's message. A non-2xx reply or a network failure calls errorCancel with an empty
     * string.
     */
    public void cancelPauseOrder(JsonObject jsonObject) {

        service.getService(activity).getSIPCancel(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(response.body().toString());
                        String iv = jobj.getString("iv").trim();
                        String data = jobj.getString("data").trim();
                        String result = new RequestHeader().decryptResponse(activity, iv, data);
                        jobj = new JSONObject(result);
                        // A missing "status" or "message" key throws and ends in paramErrorOrder,
                        // not errorCancel.
                        String status = jobj.getString("status").trim();
                        String message = jobj.getString("message").trim();

                        if (status.equalsIgnoreCase("success"))
                            sipOrderPI.successCancel(message);
                        else
                            sipOrderPI.errorCancel(message);


                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();
                    }

                } else {
                    sipOrderPI.errorCancel("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorCancel("");
            }
        });
    }


    /**
     * Only the type "trails", in any case, selects StatVar.sipTrails and GetSetSIPOrderHistory
     * parsing. Every other value, such as "details" or "", selects StatVar.sipDetails and
     * GetSetSIPDetails. The type is checked again inside the callback, so both checks must stay in
     * step.
     */
    public void getSipDetailTrail(JsonObject jObj, final String type) {
        controller= StatVar.sipDetails;

        if (type.equalsIgnoreCase("trails")) {
            controller = StatVar.sipTrails;
        }


        service.getService(activity).getTrailOrder(jObj, controller).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity, jobj.toString())) {
                            return;
                        }

                        String iv = jobj.getString("iv").trim();
                        String data = jobj.getString("data").trim();
                        // Unlike getOrder, the decrypted text is parsed directly as a JSON array,
                        // with no wrapping key.
                        String result = new RequestHeader().decryptResponse(activity, iv, data);

                        Gson gson = new GsonBuilder().create();

                        if (type.equalsIgnoreCase("trails")) {
                            trailList = new ArrayList<>();
                            GetSetSIPOrderHistory[] obj = gson.fromJson(result, GetSetSIPOrderHistory[].class);
                            trailList = Arrays.asList(obj);
                            if (trailList.size() == 0) {
                                sipOrderPI.errorTrail();
                            } else {
                                ((MyApplication) activity.getApplicationContext()).setTrailList(trailList);
                                sipOrderPI.successTrail();
                            }

                        } else {

                            detailsList = new ArrayList<>();
                            GetSetSIPDetails[] obj = gson.fromJson(result, GetSetSIPDetails[].class);
                            detailsList = Arrays.asList(obj);

                            if (detailsList.size() == 0) {
                                sipOrderPI.errorDetails();
                            } else {
                                ((MyApplication) activity.getApplicationContext()).setDetailsList(detailsList);

                                sipOrderPI.successDetails();
                            }

                        }


                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply calls errorDetails whatever the type, and a network failure
                    // calls errorOrder.
                    sipOrderPI.errorDetails();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorOrder();
            }
        });
    }

    /**
     * Posts a caller-built body to sipOrderEntry, the endpoint StockSIPOrderP also uses. A
     * "success" status, compared ignoring case, passes the server message to successSipConti. Any
     * other status calls errorOrder and drops the message.
     */
    public void getSipContinueorder(final JsonObject obj) {

        service.getService(activity).sipOrderEntry(obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(response.body().toString());
                        String iv = jobj.getString("iv").trim();
                        String data = jobj.getString("data").trim();
                        String result = new RequestHeader().decryptResponse(activity, iv, data);
                        jobj = new JSONObject(result);
                        String status = jobj.getString("status").trim();
                        String message = jobj.getString("message").trim();

                        if (status.equalsIgnoreCase("success"))
                            sipOrderPI.successSipConti(message);
                        else
                            sipOrderPI.errorOrder();


                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        // This method reports parse errors to Crashlytics; the other methods here
                        // print the stack trace instead.
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    sipOrderPI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorOrder();
            }
        });
    }
}
