/*
 * Runs three analytics requests for index data and reports each through its own group of
 * IndicesAnalyticsI callbacks. indices expects a JSON array and maps it to GetSetIndicesAnalytics.
 * FutIndices and putIndices expect a single JSON object, which they wrap in a one-element array so
 * Gson can map it to GetSetIndicesFut or GetSetIndicesPut. All three share one service field, and
 * every callback sets it to null, so calls on one instance must all start before the first reply
 * arrives. Caught exceptions are passed to StatMethod.sendCrashlytics.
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetIndicesAnalytics;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesFut;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesPut;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class IndicesAnalyticsP {
    private Service service;
    private IndicesAnalyticsI indicesAnalyticsI;
    private String TAG = "Presenters.HoldingsP";
    private Activity activity;

    public IndicesAnalyticsP(IndicesAnalyticsI indicesAnalyticsI, Activity activity) {
        this.indicesAnalyticsI = indicesAnalyticsI;
        service = new Service();
        this.activity = activity;
    }

    public void indices(JsonObject jsonObject) {
        // Once any callback of this presenter has run, service is null and this method can no
        // longer be called on the same instance.
        service.getData(Service.analyticUrl,activity).indicesData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                ArrayList<GetSetIndicesAnalytics> getSetIndicesAnalyticsArrayList = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        // A non-array or null body throws here and is reported as
                        // paramErrorIndices by the outer catch.
                        JSONArray data = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                                        try {
                                            // Gson reads the array text into
                                            // GetSetIndicesAnalytics[], copied into a resizable
                                            // ArrayList for the listener.
                                            getSetIndicesAnalyticsArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(data.toString(), GetSetIndicesAnalytics[].class)));

                                            // An empty array gives paramErrorIndices here, while
                                            // errorIndices is used only for a non-2xx status; a
                                            // five-element array gives a five-item list to
                                            // successIndices.
                                            if (getSetIndicesAnalyticsArrayList.size() == 0) {
                                                indicesAnalyticsI.paramErrorIndices();
                                            } else {
                                                indicesAnalyticsI.successIndices(getSetIndicesAnalyticsArrayList);
                                            }
                                        } catch (Exception e) {
                                            // This catch also receives exceptions thrown from the
                                            // listener methods called in the try above.
                                            StatMethod.sendCrashlytics(e);
                                            indicesAnalyticsI.paramErrorIndices();
                                        }


                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        indicesAnalyticsI.paramErrorIndices();
                    }
                } else {
                    indicesAnalyticsI.errorIndices();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                // The listener is told before the failure is logged.
                indicesAnalyticsI.internetErrorIndices();
                Logger.logFail(TAG, t);
            }
        });
    }

    public void FutIndices(JsonObject jsonObject) {
        // The reply here is a single Gson JsonObject, not an array, so the callback type is
        // JsonObject.
        service.getData(Service.analyticUrl,activity).futIndicesData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetIndicesFut> getSetIndicesFutArrayList = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // The object's text is re-parsed by org.json; a null body fails on
                        // toString and the outer catch reports paramErrorFutIndices.
                        JSONObject data = new JSONObject(response.body().toString());
                        // the single response object is wrapped in an array for parsing
                        JSONArray array = new JSONArray();
                        array.put(data);
                                    try {
                                        // The wrapper always holds one element, so a body {...}
                                        // becomes [{...}] and a successful parse gives a one-item
                                        // list to successFutIndices.
                                        getSetIndicesFutArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(array.toString(), GetSetIndicesFut[].class)));


                                        if (getSetIndicesFutArrayList.size() == 0) {
                                            indicesAnalyticsI.errorFutIndices();
                                        } else {
                                            indicesAnalyticsI.successFutIndices(getSetIndicesFutArrayList);
                                        }
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                        indicesAnalyticsI.paramErrorFutIndices();
                                    }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        indicesAnalyticsI.paramErrorFutIndices();
                    }
                } else {
                    // A non-2xx status is reported with errorFutIndices without reading the body.
                    indicesAnalyticsI.errorFutIndices();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // internetErrorFutIndices is used when Retrofit reports no usable response, for
                // example after a network error.
                indicesAnalyticsI.internetErrorFutIndices();
            }
        });
    }

    public void putIndices(JsonObject jsonObject) {
        // Uses the same single-object flow as FutIndices, but maps to GetSetIndicesPut and reports
        // through the Put callbacks.
        service.getData(Service.analyticUrl,activity).futIndicesData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetIndicesPut> getSetIndicesPutArrayList = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        JSONObject data = new JSONObject(response.body().toString());
                        // the single response object is wrapped in an array for parsing
                        JSONArray array = new JSONArray();
                        array.put(data);
                                    try {
                                        // The result is copied into an ArrayList, so the listener
                                        // gets a resizable one-item list for a normal object body.
                                        getSetIndicesPutArrayList = new ArrayList<>(new ArrayList<>(Arrays.asList(gson.fromJson(array.toString(), GetSetIndicesPut[].class))));


                                        // The Put callbacks follow the same split as the Fut ones:
                                        // errorPutIndices for an empty list or a non-2xx status,
                                        // and paramErrorPutIndices for parse exceptions.
                                        if (getSetIndicesPutArrayList.size() == 0) {
                                            indicesAnalyticsI.errorPutIndices();
                                        } else {
                                            indicesAnalyticsI.successPutIndices(getSetIndicesPutArrayList);
                                        }
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                        indicesAnalyticsI.paramErrorPutIndices();
                                    }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        indicesAnalyticsI.paramErrorPutIndices();
                    }
                } else {
                    indicesAnalyticsI.errorPutIndices();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                indicesAnalyticsI.internetErrorPutIndices();
            }
        });
    }


    /**
     * Each of the three requests has its own success, error, internet-error and param-error
     * methods, so an implementer must handle all twelve.
     */
    public interface IndicesAnalyticsI {
        void successIndices(ArrayList<GetSetIndicesAnalytics> getSetIndicesAnalyticsArrayList);

        void errorIndices();

        void internetErrorIndices();

        void paramErrorIndices();

        void successFutIndices(ArrayList<GetSetIndicesFut> getSetIndicesFutArrayList);

        void errorFutIndices();

        void internetErrorFutIndices();

        void paramErrorFutIndices();

        void successPutIndices(ArrayList<GetSetIndicesPut> getSetIndicesPutArrayList);

        void errorPutIndices();

        void internetErrorPutIndices();

        void paramErrorPutIndices();

    }

}
