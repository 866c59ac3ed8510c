/*
 * Fetches IV scanner rows from the analytics service through its delta request and reports the
 * outcome to an IVScannerI listener. A caller builds the presenter with the listener and activity
 * and then calls delta with a request body. The asynchronous callback re-parses the reply with
 * org.json, maps it into GetSetDelta objects with Gson and selects a listener method from the
 * status, parse result and list size. Caught exceptions go to StatMethod.sendCrashlytics.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetDelta;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class IVScannerP {
    private Service service;
    private IVScannerI iVScannerI;
    private String TAG = "Presenters.DeltaP";
    private Activity activity;

    public IVScannerP(IVScannerI iVScannerI, Activity activity){
        this.iVScannerI = iVScannerI;
        service = new Service();
        this.activity = activity;
    }

    public void delta(JsonObject jsonObject){
        // service is cleared in both callbacks, so after a reply this instance cannot send another
        // delta request; create a new presenter instead.
        service.getData(Service.analyticUrl,activity).deltaData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG ,response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetDelta>arrayList = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // A body that is not a JSON array, or a null body, throws here and is
                        // reported by the outer catch as paramErrorIVScanner.
                        JSONArray data = new JSONArray(response.body().toString());
                                    try {
                                        // Gson fills GetSetDelta[] from the array text; copying
                                        // into a new ArrayList gives the listener a resizable
                                        // list.
                                        arrayList = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetDelta[].class)));


                                        // [] gives size 0 and errorIVScanner; a body of four
                                        // objects gives a four-item list to successIVScanner.
                                        if (arrayList.size() == 0) {
                                            iVScannerI.errorIVScanner();
                                        } else {
                                            iVScannerI.successIVScanner(arrayList);
                                        }


                                    } catch (Exception e) {
                                        // Gson failures end here, and so does any exception raised
                                        // inside the listener methods called above.
                                        StatMethod.sendCrashlytics(e);
                                        iVScannerI.paramErrorIVScanner();
                                    }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        iVScannerI.paramErrorIVScanner();
                    }
                } else {
                    // A non-2xx status is reported with errorIVScanner without parsing.
                    iVScannerI.errorIVScanner();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service=null;
                Logger.logFail(TAG,t);
                iVScannerI.internetErrorIVScanner();
            }
        });
    }

    public interface IVScannerI{
        void errorIVScanner();
        void successIVScanner(ArrayList<GetSetDelta>arrayList);
        void internetErrorIVScanner();
        void paramErrorIVScanner();
    }

}
