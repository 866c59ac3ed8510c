/*
 * Sends a technical-data request for an exchange and symbol through Service and hands the parsed
 * GetSetTech records to a TechnicalI listener. Both public methods build the same request body and
 * call the same tech endpoint asynchronously. They differ in the response shape they expect and in
 * what they report. getTech reads a flat array and sends unsuccessful responses and network
 * failures to errorTech, while getTechDelivery reads the first element of an outer array and
 * reports only success. Both write the shared list field, so whichever response arrives last wins.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class TechnicalP {
    private TechnicalI technicalI;
    private Activity activity;
    private Service service;
    /**
     * Reassigned on each successful parse by either method, and the same object is handed to
     * successTech.
     */
    private List<GetSetTech> list;
    /**
     * Passed to Logger.logFail in both failure callbacks to tag the log entries.
     */
    private String TAG = "Presenter.TechnicalP";

    /**
     * Each presenter creates its own Service. The activity is kept so it can be passed to
     * Service.getData on every request.
     */
    public TechnicalP(TechnicalI technicalI, Activity activity) {
        this.technicalI = technicalI;
        this.activity = activity;
        service = new Service();
    }

    public void getTech(String exchange, String symbol, JSONArray expirayList) {
        // Both 222 and "A" go to RequestObj unchanged. getTechDelivery builds an identical body,
        // so the two methods send the same request.
        JsonObject object = new RequestObj(StatVar.fileName, "A").getTech(222, exchange, symbol, expirayList);
        // enqueue returns immediately and the callback runs later. list and the listener are not
        // yet updated when getTech returns.
        service.getData(Service.uat, activity).tech(object).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array in a fixed-size list, so a listener
                        // that calls add or remove on it gets UnsupportedOperationException. A
                        // null body makes toString throw, and the catch below absorbs it.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetTech[].class));

                        if (list.size() == 0) {
                            technicalI.errorTech();
                        }
                        technicalI.successTech(list);
                    } catch (Exception e) {
                        // Parse errors only print a stack trace, and neither listener method is
                        // called.
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx status reaches errorTech without the body being read.
                    technicalI.errorTech();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network failures are logged and reported through errorTech.
                Logger.logFail(TAG, t);
                technicalI.errorTech();
            }
        });
    }

    public void getTechDelivery(String exchange, String symbol, JSONArray expirayList) {
        JsonObject object = new RequestObj(StatVar.fileName, "A").getTech(222, exchange, symbol, expirayList);
        service.getData(Service.uat, activity).tech(object).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // There is no else branch, so the listener hears nothing about an unsuccessful
                // response.
                if (response.isSuccessful()) {
                    try {
                        // the records are wrapped in an outer array
                        JSONArray responsearray = new JSONArray(response.body().toString());
                        // getJSONArray(0) throws JSONException if the outer array is empty or its
                        // first element is not an array. Later elements are ignored: [[a,b],[c]]
                        // yields only the records a and b.
                        JSONArray array = responsearray.getJSONArray(0);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        list = Arrays.asList(gson.fromJson(array.toString(), GetSetTech[].class));
                        int size = list.size();
                        // Unlike getTech, an empty inner array goes straight to successTech as an
                        // empty list, with no errorTech call.
                        technicalI.successTech(list);
                    } catch (Exception e) {
                        // The exception goes to StatMethod.sendCrashlytics, and the listener is
                        // not called.
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure is only logged here; unlike getTech, errorTech is not called.
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Callbacks for the technical data requests.
     */
    public interface TechnicalI {
        /**
         * @param list the parsed technical records
         */
        void successTech(List<GetSetTech> list);

        /**
         * Called when the response is unsuccessful, the getTech request fails, or the parsed list is empty. In the empty case
         * successTech still follows it.
         */
        void errorTech();
    }
}
