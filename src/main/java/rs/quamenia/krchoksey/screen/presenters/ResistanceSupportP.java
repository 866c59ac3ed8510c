/*
 * Requests resistance and support analytics from the analytic endpoint and reports the results to
 * a ResistanceSupportI listener. resistanceSupport uses Gson to turn a JSON array reply into
 * GetSetResistanceSupport items, while rsCount reads seven integer counts from a JSON object into
 * one GetSetRsCount. Both methods route outcomes the same way. HTTP errors and empty results go to
 * errorResistanceSupport, bodies that cannot be parsed go to paramErrorResistanceSupport, and
 * transport failures go to internetErrorResistanceSupport. Every callback sets the service field
 * to null, so once any reply has arrived the next request needs a new presenter.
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetResistanceSupport;
import rs.quamenia.krchoksey.screen.getset.GetSetRsCount;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class ResistanceSupportP {
    private String TAG = "Presenters.ResistanceSupportP";
    private ResistanceSupportI resistanceSupportI;
    private Activity activity;
    /**
     * Created once in the constructor and set to null by each of the four callbacks; nothing
     * creates it again.
     */
    private Service service;

    public ResistanceSupportP(ResistanceSupportI resistanceSupportI, Activity activity) {
        this.resistanceSupportI = resistanceSupportI;
        service = new Service();
        this.activity = activity;
    }


    /**
     * The caller builds the request body; this method only sends it and interprets the reply.
     */
    public void resistanceSupport(JsonObject jsonObject) {
        service.getData(Service.analyticUrl, activity).resistanceSupportData(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Cleared before parsing, so even a successful reply leaves service unusable for
                // later calls on this presenter.
                service = null;
                ArrayList<GetSetResistanceSupport> resistanceSupportList = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // The outer try catches a body that org.json cannot read as an array; the
                        // inner try catches Gson failing to map items to GetSetResistanceSupport.
                        // Both report paramErrorResistanceSupport.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();

                        try {
                            // Copied into an ArrayList because Arrays.asList is fixed-size and the
                            // listener expects an ArrayList. A reply of [] gives size 0 and goes
                            // to errorResistanceSupport rather than the parameter error.
                            resistanceSupportList = new ArrayList<>(Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetResistanceSupport[].class)));
                            if (resistanceSupportList.size() == 0) {
                                resistanceSupportI.errorResistanceSupport();
                            } else {
                                resistanceSupportI.successResistanceSupport(resistanceSupportList);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            resistanceSupportI.paramErrorResistanceSupport();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        resistanceSupportI.paramErrorResistanceSupport();
                    }
                } else {
                    resistanceSupportI.errorResistanceSupport();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                resistanceSupportI.internetErrorResistanceSupport();
                Logger.logFail(TAG, t);


            }
        });
    }
    public void rsCount(JsonObject jsonObject) {
        service.getData(Service.analyticUrl, activity).getRsCountData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                GetSetRsCount resistanceSupport;
                ArrayList<GetSetRsCount> rsCountsList;
                if (response.isSuccessful()) {
                    try {
                        resistanceSupport = new GetSetRsCount();
                        rsCountsList = new ArrayList<>();
                        // Every key must be present and hold an integer, or getInt throws a
                        // JSONException. For example, a reply without S3Count ends in
                        // paramErrorResistanceSupport and delivers no counts.
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        resistanceSupport.setR1Count(jsonObj.getInt("R1Count"));
                        resistanceSupport.setR2Count(jsonObj.getInt("R2Count"));
                        resistanceSupport.setR3Count(jsonObj.getInt("R3Count"));
                        resistanceSupport.setPivotCount(jsonObj.getInt("PivotCount"));
                        resistanceSupport.setS1Count(jsonObj.getInt("S1Count"));
                        resistanceSupport.setS2Count(jsonObj.getInt("S2Count"));
                        resistanceSupport.setS3Count(jsonObj.getInt("S3Count"));
                        // successRscount receives a one-element list that wraps the seven counts.
                        rsCountsList.add(resistanceSupport);
                        if (rsCountsList.size() == 0) {
                            resistanceSupportI.errorResistanceSupport();

                        } else {
                            resistanceSupportI.successRscount(rsCountsList);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resistanceSupportI.paramErrorResistanceSupport();
                    }
                } else {
                    resistanceSupportI.errorResistanceSupport();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                resistanceSupportI.internetErrorResistanceSupport();

            }
        });
    }

    /**
     * rsCount reuses the resistanceSupport error callbacks, so the listener cannot tell from the
     * callback alone which request failed.
     */
    public interface ResistanceSupportI {
        void successResistanceSupport(ArrayList<GetSetResistanceSupport> resistanceSupportList);

        void errorResistanceSupport();

        void paramErrorResistanceSupport();

        void internetErrorResistanceSupport();
        void successRscount(ArrayList<GetSetRsCount> rsCountsList);
    }

}
