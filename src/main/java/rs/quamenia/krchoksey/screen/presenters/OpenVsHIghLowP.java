/*
 * Fetches open-versus-high-low rows from the analytics service and reports them to an
 * OpenVsHIghLowI listener. openVsHighLow posts the given body through Retrofit. The callback then
 * re-parses the reply as an org.json array and maps it to GetSetOpenVsHighLow objects with Gson.
 * The listener gets a non-empty list on success, errorOpenVsHIghLow for an empty list or a non-2xx
 * status, paramErrorOpenVsHIghLow for parse exceptions, and internetErrorOpenVsHIghLow on failure.
 * Caught exceptions are sent to StatMethod.sendCrashlytics.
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
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetOpenVsHighLow;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class OpenVsHIghLowP {
    private Service service;
    private OpenVsHIghLowI openVsHIghLowI;
    private String TAG = "Presenters.OpenVsHIghLowP";
    private Activity activity;

    public OpenVsHIghLowP(OpenVsHIghLowI openVsHIghLowI, Activity activity) {
        this.openVsHIghLowI = openVsHIghLowI;
        service = new Service();
        this.activity = activity;
    }

    public void openVsHighLow(JsonObject jsonObject) {
        // service is set to null in both callbacks, so a second openVsHighLow call on this
        // instance after a reply finds no service; make a new presenter per request.
        service.getData(Service.analyticUrl,activity).openVsHighLowData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // Only a JSONException is caught by the outer block, so it guards this
                        // org.json re-parse; the inner catch handles the Gson step and the
                        // listener calls.
                        JSONArray data = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetOpenVsHighLow> getSetOpenVsHighLowArrayList = new ArrayList<>();
                                try {
                                    // Gson reads the array text into GetSetOpenVsHighLow[], which
                                    // is copied into an ArrayList so the listener may change it.
                                    getSetOpenVsHighLowArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetOpenVsHighLow[].class)));


                                    // An empty array gives size 0 and errorOpenVsHIghLow; six
                                    // elements give a six-item list to successOpenVsHIghLow.
                                    if (getSetOpenVsHighLowArrayList.size() == 0) {
                                        openVsHIghLowI.errorOpenVsHIghLow();
                                    } else {
                                        openVsHIghLowI.successOpenVsHIghLow(getSetOpenVsHighLowArrayList);
                                    }
                                } catch (Exception e) {
                                    // Besides Gson errors, exceptions thrown by the listener
                                    // methods in the try above land here as a parameter error.
                                    StatMethod.sendCrashlytics(e);
                                    openVsHIghLowI.paramErrorOpenVsHIghLow();
                                }
                    } catch (JSONException e) {
                        StatMethod.sendCrashlytics(e);
                        openVsHIghLowI.paramErrorOpenVsHIghLow();
                    }
                } else {
                    // A non-2xx status is reported without reading the body.
                    openVsHIghLowI.errorOpenVsHIghLow();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // The throwable is not passed on or logged here, so the listener learns only that
                // no usable response came back.
                service = null;
                openVsHIghLowI.internetErrorOpenVsHIghLow();
            }
        });
    }

    public interface OpenVsHIghLowI {
        void successOpenVsHIghLow(ArrayList<GetSetOpenVsHighLow> getSetOpenVsHighLowArrayList);

        void errorOpenVsHIghLow();

        void internetErrorOpenVsHIghLow();

        void paramErrorOpenVsHIghLow();
    }

}
