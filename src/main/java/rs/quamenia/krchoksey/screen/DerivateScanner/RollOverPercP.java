/*
 * Requests GetSetRollOverPerc rows for an exchange and segment from the derivative scanners
 * endpoint and hands them to a RollOverPercI listener. The constructor stores a FragmentActivity
 * as a plain Activity, the listener and a new Service. getRollOverPerc builds the request body
 * through RequestObj, enqueues it, and in the callback decodes the JSON array with Gson and calls
 * one listener method. Both callbacks null out service, so only the first getRollOverPerc on an
 * instance can reach the server; a repeat throws NullPointerException, which the outer catch sends
 * to Crashlytics.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class RollOverPercP {
    /**
     * Overwritten with each successful decode; the listener receives this exact list.
     */
    private ArrayList<GetSetRollOverPerc> getSetRollOverPercs;
    private Service service;
    private String TAG = "derivative_scanners.RollOverPercP";
    private RollOverPercI rollOverPercI;
    private Activity activity;

    public RollOverPercP(RollOverPercI rollOverPercI, FragmentActivity activity) {
        try {
            this.activity=activity;
            this.rollOverPercI = rollOverPercI;
            service = new Service();
        } catch (Exception e) {
            // Leaves service null when Service construction throws, so getRollOverPerc would only
            // reach its catch.
            Crashlytics.logException(e);
        }
    }

    public void getRollOverPerc(int exchID, int segID) {
        try {
            JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getRollOverPerc(exchID, segID);
            service.getData(Service.derivative_Scanners,activity).rollOverPerc(jsonObject).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            getSetRollOverPercs = new ArrayList<>();
                            // Decoding goes through the body's JSON text into a GetSetRollOverPerc
                            // array; a null body or non-array payload throws into the errorParamRO
                            // branch, and a reply of [] gives size 0 and errorRO.
                            getSetRollOverPercs = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetRollOverPerc[].class)));
                            if (getSetRollOverPercs.size() == 0)
                                rollOverPercI.errorRO();
                            else
                                rollOverPercI.successRO(getSetRollOverPercs);
                        } catch (Exception e) {
                            e.printStackTrace();
                            rollOverPercI.errorParamRO();
                        }
                    } else {
                        rollOverPercI.errorRO();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    rollOverPercI.errorRO();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * successRO gets a non-empty list; errorRO means an empty array, a non-2xx status or a network
     * failure; errorParamRO means the body could not be decoded.
     */
    public interface RollOverPercI {
        void successRO(ArrayList<GetSetRollOverPerc> getSetRollOverPercs);

        void errorRO();

        void errorParamRO();
    }
}
