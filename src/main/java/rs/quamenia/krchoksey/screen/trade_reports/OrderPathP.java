/*
 * Submits an order entry to the StatVar.OrderEntry endpoint and reports the result through
 * OrderPathI. The caller's JSON body is sent as given, and once StatMethod.authCheck accepts the
 * reply it is passed on as a JSONObject without decryption. HTTP and parse failures go to
 * errorOrderPath, and transport failures go to internetErrorOrderPath.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class OrderPathP {

    private String TAG = "Presenters.OrderPathP";
    private OrderPathI orderPathI;
    private Activity activity;
    private Service service;
    public interface OrderPathI {
        void successOrderPath(JSONObject response);
        void errorOrderPath();
        void paramErrorOrderPath();
        void internetErrorOrderPath();
    }

    public OrderPathP(OrderPathI orderPathI, Activity activity) {
        this.activity = activity;
        this.orderPathI = orderPathI;
        service = new Service();
    }

    public void ordersEntry(JsonObject map) {
        service.getService(activity).orderEntry(map, StatVar.OrderEntry).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // When the auth check rejects the reply, the method returns without making
                        // any OrderPathI callback.
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        orderPathI.successOrderPath(object);
                    } catch (Exception e) {
                        // A null or unparsable body throws above and is reported as
                        // errorOrderPath, the same callback a non-2xx status gets.
                        orderPathI.errorOrderPath();
                        e.printStackTrace();
                    }
                } else {
                    orderPathI.errorOrderPath();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderPathI.internetErrorOrderPath();
            }
        });
    }
}
