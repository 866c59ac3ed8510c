/*
 * Submits a stock SIP order entry and hands the raw response to StockSIPOrderPI. It reads the
 * login ID in upper case, the user ID and the PAN from preferences, and the token from
 * MyApplication, and RequestObj.sip_orders merges these with the caller's order fields. The reply
 * is passed on without decryption or a status check. When authCheck fails, no callback runs, and
 * the service field is set to null in both callbacks, so each instance sends one order.
 */
package rs.quamenia.krchoksey.screen.SIP;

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
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class StockSIPOrderP {
    private Activity activity;
    private StockSIPOrderPI stockSIPOrderPI;
    private Service service;

    public StockSIPOrderP(Activity activity, StockSIPOrderPI stockSIPOrderPI) {
        this.activity = activity;
        this.stockSIPOrderPI = stockSIPOrderPI;
        service = new Service();
    }

    /**
     * The arguments reach sip_orders in a different order from this signature: scheme_code comes
     * first and orderId last, with endDate before startDate. Keep that mapping if either signature
     * changes.
     */
    public void callStockSIPOrder(String orderId, String startDate, String endDate, String frequency, String step, String day_of_month, String scheme_code) {
        String id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String tokenId = ((MyApplication) activity.getApplication()).getTokenID();
        String userId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        String panID = StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan);

        JsonObject sipOrders = new RequestObj().sip_orders(id, tokenId, userId, panID, scheme_code, step, day_of_month, frequency, endDate, startDate, orderId, activity);

        service.getService(activity).sipOrderEntry(sipOrders).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jobj = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity, jobj.toString())) {
                            return;
                        }

                        // The whole response object is passed on as is, so the implementer must
                        // decide success from its contents.
                        stockSIPOrderPI.successSIPOrder(jobj);

                    } catch (Exception e) {
                        stockSIPOrderPI.paramError();
                        e.printStackTrace();
                    }
                } else {
                    stockSIPOrderPI.errorSip();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure and a non-2xx reply both call errorSip, and no failure is
                // logged here.
                service = null;
                stockSIPOrderPI.errorSip();
            }
        });
    }

    public interface StockSIPOrderPI {
        void successSIPOrder(JSONObject jobj);

        void errorSip();

        void paramError();
    }
}
