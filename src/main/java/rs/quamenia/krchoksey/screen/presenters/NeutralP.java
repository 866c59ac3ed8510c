/*
 * Requests neutral records from the analytics service and reports them through a NeutralI
 * listener. The caller creates the presenter with the listener and activity and calls neutral with
 * a request body; the asynchronous callback re-parses the reply with org.json and maps it to
 * GetSetNeutral objects with Gson. The listener gets a list on success, errorNeutral for an empty
 * list or a non-2xx status, paramErrorNeutral for parse exceptions, and internetErrorNeutral when
 * Retrofit reports a failure.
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

import rs.quamenia.krchoksey.screen.getset.GetSetNeutral;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class NeutralP {
    private Service service;
    private NeutralI neutralI;
    private String TAG = "Presenters.NeutralP";
    private Activity activity;

    public NeutralP(NeutralI neutralI, Activity activity){
        this.neutralI = neutralI;
        service = new Service();
        this.activity = activity;
    }

    public void neutral(JsonObject jsonObject){
        // Both callbacks set service to null, so this presenter serves one completed request;
        // calling neutral again afterwards finds service null.
        service.getData(Service.analyticUrl,activity).neutralData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG ,response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetNeutral>getSetNeutralArrayList = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // A body that is not a JSON array, or a null body, throws here and the
                        // outer catch reports paramErrorNeutral.
                        JSONArray data = new JSONArray(response.body().toString());
                                    try {
                                        // Gson maps the array text to GetSetNeutral[], and the new
                                        // ArrayList turns the fixed-size Arrays.asList view into a
                                        // resizable list.
                                        getSetNeutralArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetNeutral[].class)));


                                        // [] gives size 0 and errorNeutral; two objects give a
                                        // two-item list to successNeutral.
                                        if (getSetNeutralArrayList.size() == 0) {
                                            neutralI.errorNeutral();
                                        } else {
                                            neutralI.successNeutral(getSetNeutralArrayList);
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from the listener methods in the try above
                                        // are caught here too and become paramErrorNeutral.
                                        e.printStackTrace();
                                        neutralI.paramErrorNeutral();
                                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        neutralI.paramErrorNeutral();
                    }
                } else {
                    neutralI.errorNeutral();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Reached when no usable response arrived, such as on a network error.
                service=null;
                Logger.logFail(TAG,t);
                neutralI.internetErrorNeutral();
            }
        });
    }

    public interface NeutralI{
        void successNeutral(ArrayList<GetSetNeutral>getSetNeutralArrayList);
        void errorNeutral();
        void internetErrorNeutral();
        void paramErrorNeutral();
    }

}
