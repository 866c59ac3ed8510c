/*
 * Fetches bull and bear records from the analytics service and reports the outcome to a BullishI
 * listener. The caller builds the presenter with its listener and activity, then calls bullAndBear
 * with a request body, and Retrofit runs the call in the background. The callback turns the body
 * into text and checks with org.json that it is an array. Gson then maps it to GetSetBullBear
 * objects, and the listener method is chosen by HTTP status, parse result and list size.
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

import rs.quamenia.krchoksey.screen.getset.GetSetBullBear;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class BullishAndBearishP {
    private Service service;
    private BullishI bullishI;
    private String TAG = "Presenters.BullishP";
    private Activity activity;

    public BullishAndBearishP(BullishI bullishI, Activity activity){
        this.bullishI = bullishI;
        service = new Service();
        this.activity = activity;
    }

    public void bullAndBear(JsonObject jsonObject) {
        // Both callbacks set service to null, so calling bullAndBear again on this instance after
        // a reply has arrived finds no service; use a new presenter per request.
        service.getData(Service.analyticUrl,activity).bullishData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG ,response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetBullBear>bullBearArrayList = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // org.json throws here if the body text is not a JSON array, and a null
                        // body fails on toString; either way the outer catch reports
                        // paramErrorBullish.
                        JSONArray data = new JSONArray(response.body().toString());

                            try {
                                // Wrapping Arrays.asList in a new ArrayList gives the listener a
                                // resizable list; a body of three objects yields size 3 and goes
                                // to successBullish.
                                bullBearArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetBullBear[].class)));


                                // An empty array [] maps to size 0 and is reported with
                                // errorBullish, the same method used for a non-2xx status.
                                if (bullBearArrayList.size() == 0) {
                                    bullishI.errorBullish();
                                } else {
                                    bullishI.successBullish(bullBearArrayList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                bullishI.paramErrorBullish();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bullishI.paramErrorBullish();
                    }
                } else {
                    bullishI.errorBullish();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Retrofit calls onFailure when it has no usable response, such as after a network
                // error; it is reported as internetErrorBullish.
                service=null;
                Logger.logFail(TAG,t);
                bullishI.internetErrorBullish();
            }
        });
    }

    public interface BullishI{
        void successBullish(ArrayList<GetSetBullBear>bullBearArrayList);
        void errorBullish();
        void internetErrorBullish();
        void paramErrorBullish();
    }

}
