/*
 * Sends new-order and modify-order requests to the server and reports each outcome through the
 * PlaceOrderI callback. Both request methods follow the same path: they read the login ID
 * (upper-cased), the session token from the MyApplication object and the stored user ID, build a
 * JsonObject with RequestObj, and enqueue an asynchronous Retrofit call. placeOrder picks its
 * endpoint host from the segment flag, while placeModify always goes through modifyOrder. Each
 * callback clears the shared service field and then calls exactly one of the interface methods, or
 * none when the auth check rejects the body.
 */
package rs.quamenia.krchoksey.screen.OrderEntry;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class PlaceOrderP {
  /**
   * Tag passed to Logger for every response and failure logged here.
   */
  private String TAG = "Presenters.PlaceOrderP";
  private Activity activity;
  /**
   * Receiver of the single outcome reported per request.
   */
  private PlaceOrderI placeOrderI;
  private Service service;

  /**
   * Outcomes: successOrder gets the parsed body of a successful response that passed the auth
   * check; errorSendOrder means a non-success HTTP status; paramError means parsing or the success
   * handler threw; internetError means the call failed before any response arrived.
   */
  public interface PlaceOrderI {
    void successOrder(JSONObject jsonObject);
    void errorSendOrder();
    void paramError();
    void internetError();
  }

  /**
   * The Service is created once here and reused by whichever request method is called.
   */
  public PlaceOrderP(PlaceOrderI placeOrderI, Activity activity) {
    this.activity = activity;
    this.placeOrderI = placeOrderI;
    service = new Service();
  }

  /**
   * Returns at once after enqueueing; the result arrives later on the callback, so callers must
   * not expect anything from the return.
   */
  public void placeOrder(String formObjParam, String formUserId, String formQty, String formSegNew, String formPrice,
      String formProdCode, String formValidity, String formTrigPrice, String formDisclosedQty, String formOrderType,
      String formStopLoss, String formTarget, String formTrailingSl, String formAmoFlag, String formRemarks,
      String formSym, String formSeries, String formInsToken, String formMarketProtection, String formAtoFlag,
      String orderRef, Activity activity) {
    // "V" goes to the CO entry endpoint, "B" to the BO one, anything else to the regular one
    String strHost = StatVar.OrderEntry, segmentNew = formSegNew;
    // The match ignores case, so "v" also routes to the CO host; a null segment throws here before
    // any request is built.
    if (segmentNew.equalsIgnoreCase("V")) {
      strHost = StatVar.coOrderEntry;
    } else if (segmentNew.equalsIgnoreCase("B")) {
      strHost = StatVar.boOrderEntry;
    }
    // The client ID is upper-cased before it goes into the request, so "ab12" is sent as "AB12".
    String pvpClientId =
        StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
    // The cast needs the activity's application to be MyApplication, otherwise it throws
    // ClassCastException.
    String pvpToken = ((MyApplication) (activity.getApplication())).getTokenID();
    String userId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);

    RequestObj requestObj = new RequestObj();
    JsonObject paramObj = requestObj.orders(formObjParam, userId, formUserId, formQty, pvpClientId, formSegNew,
        formPrice, formInsToken, formProdCode, formValidity, formTrigPrice, pvpToken, formDisclosedQty,
        formOrderType, formStopLoss, formTarget, formTrailingSl, formAmoFlag, formRemarks, formSym, formSeries,
        formMarketProtection, formAtoFlag, orderRef, activity);

    service.getService(activity).orderEntry(paramObj, strHost)
        .enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            service = null;
            Logger.log(TAG, response);
            // Retrofit counts only HTTP 2xx as successful; any other status goes to
            // errorSendOrder.
            if (response.isSuccessful()) {
              try {
                // A null body throws here, and the catch turns that into paramError.
                JSONObject jsonObject = new JSONObject(response.body().toString());
                // When the auth check fails this returns without telling placeOrderI, so the
                // screen gets no outcome for that request.
                if (!StatMethod.authCheck(activity, jsonObject.toString())) return;

                placeOrderI.successOrder(jsonObject);
              } catch (Exception e) {
                // This also catches exceptions thrown inside successOrder itself, which then
                // report as paramError.
                placeOrderI.paramError();
                StatMethod.sendCrashlytics(e);
              }
            } else {
              placeOrderI.errorSendOrder();
            }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            service = null;
            Logger.logFail(TAG, t);
            placeOrderI.internetError();
          }
        });
  }

  /**
   * Same flow as placeOrder, with lotSize and modifyRef added, but the endpoint does not depend on
   * the segment flag.
   */
  public void placeModify(String formObjParam, String formUserId, String formQty, String formSegNew, String formPrice,
      String formProdCode, String formValidity, String formTrigPrice, String formDisclosedQty, String formOrderType,
      String formStopLoss, String formTarget, String formTrailingSl, String formAmoFlag, String formRemarks,
      String formSym, String formSeries, String formInsToken, String formMarketProtection, String formAtoFlag,
      String orderRef, String modifyRef, String lotSize, Activity activity) {

    String pvpClientId =
        StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
    String pvpToken = ((MyApplication) (activity.getApplication())).getTokenID();
    String userId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);

    RequestObj requestObj = new RequestObj();
    // The argument order here differs from orders(): lotSize follows price, and insToken comes
    // after series. It must match the ordersModify signature position by position.
    JsonObject paramObj = requestObj.ordersModify(formObjParam, userId, formUserId, formQty, pvpClientId, formSegNew,
        formPrice,
        lotSize,
        formProdCode, formValidity, formTrigPrice, pvpToken, formDisclosedQty,
        formOrderType, formStopLoss, formTarget, formTrailingSl, formAmoFlag, formRemarks, formSym, formSeries, formInsToken,
        formMarketProtection, formAtoFlag, orderRef, modifyRef, activity);

    service.getService(activity).modifyOrder(paramObj)
        .enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            service = null;
            Logger.log(TAG, response);
            if (response.isSuccessful()) {
              try {
                JSONObject jsonObject = new JSONObject(response.body().toString());
                // As in placeOrder, a rejected auth check ends the callback silently.
                if (!StatMethod.authCheck(activity, jsonObject.toString())) return;

                placeOrderI.successOrder(jsonObject);
              } catch (Exception e) {
                placeOrderI.paramError();
                StatMethod.sendCrashlytics(e);
              }
            } else {
              placeOrderI.errorSendOrder();
            }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            service = null;
            Logger.logFail(TAG, t);
            // A transport failure, such as no network or a timeout, lands here and is logged
            // before the view is told.
            placeOrderI.internetError();
          }
        });
  }
}
