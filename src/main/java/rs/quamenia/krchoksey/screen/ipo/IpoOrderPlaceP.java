/*
 * Sends IPO order cancel, entry and modify requests through Retrofit and reports each outcome to
 * an IpoPlaceI listener. Each public method builds a JSON body with RequestObj and enqueues the
 * call. The callback checks authentication, decrypts the "data" field with the "iv" value, and
 * passes the decrypted status and message on. Every callback sets service to null, so a new
 * presenter is needed for each request.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class IpoOrderPlaceP {

    private String TAG = "Presenters.IpoOrderPlaceP";

    private Activity activity;
    private Service service;

    private  IpoOrderPlaceP.IpoPlaceI ipoPlaceI;

    public IpoOrderPlaceP(IpoPlaceI ipoPlaceI, Activity activity) {
        this.activity = activity;
        this.ipoPlaceI = ipoPlaceI;
        // Created once here and cleared in the callbacks, which limits each instance to one
        // request.
        service = new Service();
    }


    /**
     * Exactly one of these is called per finished request, except when authCheck fails, which ends
     * the callback without calling any.
     */
    public interface IpoPlaceI {
        void successIPOPlace(String status, String message);

        void errorIPOPlace();

        void paramErrorIPOPlace();

        void internetErrorIPOPlace();
    }


    public void getIpoOrderCancel(String intTraction, String strApplicationNo, String strSymbol, String strOrderNumber, String transType, int intOrderQty, String strRegn) {
        // Builds the request body from all cancel parameters. This call goes through
        // getService(activity), as modify does, whereas entry uses getIPoService().
        JsonObject jsonObject = new RequestObj().getIpoOrderCancel(activity, intTraction, strApplicationNo, strSymbol, strOrderNumber, transType, intOrderQty, strRegn);

        service.getService(activity).getIpoOrderCancel(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Clears the service as soon as any response arrives.
                service = null;
                Logger.log(TAG, response);
                // Non-2xx responses skip parsing and report errorIPOPlace.
                if (response.isSuccessful()) {
                    String status;
                    String message;

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When authCheck returns false, the callback returns without notifying
                        // ipoPlaceI.
                        if (!StatMethod.authCheck(activity, jsonObject.toString())){
                            return;
                        }

                        // The body carries an "iv" value and an encrypted "data" string. Both are
                        // trimmed and passed to decryptResponse, whose plain JSON must hold
                        // "status" and "message".
                        String strKey = jsonObject.getString("iv").trim();
                        String strMeg = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String strJSON = requestHeader.decryptResponse(activity,strKey,strMeg);

                        jsonObject = new JSONObject(strJSON);

                        status = jsonObject.getString("status").trim();
                        message = jsonObject.getString("message").trim();

                        ipoPlaceI.successIPOPlace(status, message);

                    } catch (Exception e) {
                        // Any parse, missing-key or decryption exception becomes
                        // paramErrorIPOPlace.
                        ipoPlaceI.paramErrorIPOPlace();
                        e.printStackTrace();
                    }
                } else {
                    ipoPlaceI.errorIPOPlace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On network or conversion failure the service is also cleared, and the listener
                // gets internetErrorIPOPlace.
                service = null;
                Logger.logFail(TAG, t);
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }

    /**
     * Places a new IPO bid set, passing bids unchanged to RequestObj. That body builder is shared
     * with getIpoOrderModify, so the two differ only in endpoint and service getter.
     */
    public void getIpoOrderEntry(long strUserCode, String strSymbol, String strExchange, String strSegment, String strTranType,
                                 JSONArray bids) {
        JsonObject jsonObject = new RequestObj().getIpoOrderEntryModify(activity, strUserCode, strSymbol, strExchange, strSegment, strTranType, bids);

        // Uses getIPoService() without the activity, unlike cancel and modify; the response
        // handling that follows matches getIpoOrderCancel.
        service.getIPoService().getIpoOrderEntry(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    String status;
                    String message;

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())){
                            return;
                        }

                        String strKey = jsonObject.getString("iv").trim();
                        String strMeg = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String strJSON = requestHeader.decryptResponse(activity,strKey,strMeg);

                        jsonObject = new JSONObject(strJSON);

                        status = jsonObject.getString("status").trim();
                        message = jsonObject.getString("message").trim();

                        ipoPlaceI.successIPOPlace(status, message);

                    } catch (Exception e) {
                        ipoPlaceI.paramErrorIPOPlace();
                        e.printStackTrace();
                    }
                } else {
                    ipoPlaceI.errorIPOPlace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }

    /**
     * Sends the same body as getIpoOrderEntry to the modify endpoint through getService(activity).
     * Results reach the same four listener methods, so the callback alone does not tell entry from
     * modify.
     */
    public void getIpoOrderModify(long strUserCode, String strSymbol, String strExchange, String strSegment, String strTranType,
                                  JSONArray bids) {
        JsonObject jsonObject = new RequestObj().getIpoOrderEntryModify(activity, strUserCode, strSymbol, strExchange, strSegment, strTranType, bids);

        service.getService(activity).getIpoOrderModify(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    String status;
                    String message;

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())){
                            return;
                        }

                        String strKey = jsonObject.getString("iv").trim();
                        String strMeg = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String strJSON = requestHeader.decryptResponse(activity,strKey,strMeg);

                        jsonObject = new JSONObject(strJSON);

                        status = jsonObject.getString("status").trim();
                        message = jsonObject.getString("message").trim();

                        ipoPlaceI.successIPOPlace(status, message);

                    } catch (Exception e) {
                        ipoPlaceI.paramErrorIPOPlace();
                        e.printStackTrace();
                    }
                } else {
                    ipoPlaceI.errorIPOPlace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }
}
