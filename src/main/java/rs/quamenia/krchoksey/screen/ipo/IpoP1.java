/*
 * Fetches the IPO list and the user's IPO order book from the server and reports each outcome to a
 * listener. Each call sends the body from RequestObj.getIpos through Retrofit asynchronously. On a
 * reply, the code runs StatMethod.authCheck, decrypts the "data" field with the "iv" field, and
 * parses the resulting JSON array with Gson. The callback then calls exactly one listener method:
 * success for a non-empty list, error for an empty list or a non-2xx status, param error for any
 * exception while parsing, and internet error for a transport failure.
 */
package rs.quamenia.krchoksey.screen.ipo;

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

/**
 * Presenter for the IPO list and the IPO order book. Each constructor sets only one of the two
 * listener fields, so getIpo needs the IpoI constructor and getIpoOrder needs the IpoOrderbookI
 * one, or the callback hits a null listener.
 */
public class IpoP1 {

    private String TAG = "Presenters.IpoP";
    private Activity activity;
    private Service service;
    private IpoI ipoI;
    private IpoOrderbookI ipoOrderbookI;

    /**
     * Holds the last IPO list parsed by getIpo; getIpoOrder keeps its order book in a local list
     * instead.
     */
    private List<GetSetIpo> list;


    public IpoP1(IpoI ipoI, Activity activity) {
        this.activity = activity;
        this.ipoI = ipoI;
        this.service = new Service();
    }

    public IpoP1(IpoOrderbookI ipoOrderbookI, Activity activity) {
        this.activity = activity;
        this.ipoOrderbookI = ipoOrderbookI;
        this.service = new Service();
    }

    public void getIpoOrder() {
        // Both endpoints receive the same request body from getIpos; only the Retrofit method
        // differs.
        JsonObject getIpos = new RequestObj().getIpos(activity);
        Call<JsonObject> call = service.getService(activity).getIpoOrder(getIpos);
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so the listener calls below can touch views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Both callbacks clear service, so a later call on the same instance finds service
                // null; each instance serves one request.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text for org.json; a null body on a
                        // 2xx reply throws here and ends in paramErrorIpoOrder.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When authCheck fails, the method returns without calling any listener
                        // method, so the screen gets no callback for this reply.
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) return;
                        // getString throws if "iv" or "data" is missing, which is caught below as
                        // a param error.
                        String iv = jsonObject.getString("iv").trim();
                        String encryptedData = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String data = requestHeader.decryptResponse(activity, iv, encryptedData);
                        Gson gson = new GsonBuilder().create();
                        List<GetSetIpoOrderbook> list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array, so the ArrayList created above is
                        // discarded. If data is "[]", the size is 0 and errorIpoOrder runs. If
                        // data parses to null, asList throws and paramErrorIpoOrder runs.
                        list = Arrays.asList(gson.fromJson(data, GetSetIpoOrderbook[].class));
                        if (list.size() == 0) {
                            ipoOrderbookI.errorIpoOrder();
                        } else {
                            ipoOrderbookI.successIpoOrder(list);
                        }
                    } catch (Exception e) {
                        ipoOrderbookI.paramErrorIpoOrder();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status is reported as a plain error, the same as an empty
                    // list.
                    ipoOrderbookI.errorIpoOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers transport problems such as no connection, not HTTP error codes.
                service = null;
                Logger.logFail(TAG, t);
                ipoOrderbookI.internetErrorIpoOrder();
            }
        });
    }


    public void getIpo() {
        JsonObject getIpos = new RequestObj().getIpos(activity);
        Call<JsonObject> call = service.getService(activity).getIpo(getIpos);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) return;
                        String iv = jsonObject.getString("iv").trim();
                        String encryptedData = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String data = requestHeader.decryptResponse(activity, iv, encryptedData);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Writes the list field rather than a local, so the parsed IPOs outlive
                        // the callback.
                        list = Arrays.asList(gson.fromJson(data, GetSetIpo[].class));
                        if (list.size() == 0) {
                            ipoI.errorIpo();
                        } else {
                            ipoI.successIPO(list);
                        }
                    } catch (Exception e) {
                        ipoI.paramErrorIpo();
                        e.printStackTrace();
                    }
                } else {
                    ipoI.errorIpo();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoI.internetErrorIpo();
            }
        });
    }


    /**
     * Callbacks for getIpo; only the instance built with this listener may call getIpo.
     */
    public interface IpoI {
        void successIPO(List<GetSetIpo> list);

        void errorIpo();

        void paramErrorIpo();

        void internetErrorIpo();
    }

    /**
     * Callbacks for getIpoOrder, with the same four outcomes as IpoI.
     */
    public interface IpoOrderbookI {
        void successIpoOrder(List<GetSetIpoOrderbook> list);

        void errorIpoOrder();

        void paramErrorIpoOrder();

        void internetErrorIpoOrder();
    }
}
