/*
 * Requests a list of GetSetMstActInd records for a segment, underlying and instrument from the
 * derivative scanners endpoint, and reports the outcome to a MstActIndI listener. getMstActInd
 * enqueues the call asynchronously, decodes the JSON array with Gson in the callback and chooses a
 * listener method. Both callbacks set service to null, so each instance serves one request; a
 * later call throws NullPointerException, which the outer catch sends to Crashlytics.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Activity;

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

public class MstActIndP {
    /**
     * Holds the list from the latest decoded response; successMAI receives this same list object.
     */
    private ArrayList<GetSetMstActInd> getSetMstActInds;
    private Service service;
    private String TAG = "derivative_scanners.MstActIndP";
    private MstActIndI mstActIndI;
    private Activity activity;

    public MstActIndP(MstActIndI mstActIndI,Activity activity) {
        try {
            this.mstActIndI = mstActIndI;
            service = new Service();
            this.activity=activity;
        } catch (Exception e) {
            // If creating the Service throws, service stays null and getMstActInd can only fail
            // into its own catch.
            Crashlytics.logException(e);
        }
    }

    public void getMstActInd(int segID, int undID, String inst) {
        try {
            JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getMstActInd(segID,undID,inst);
            service.getData(Service.derivative_Scanners,activity).mstActInd(jsonObject).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            getSetMstActInds = new ArrayList<>();
                            // The body is turned back into text and decoded as an array, so a null
                            // body or a non-array payload throws and ends in errorParamMAI; a body
                            // of [] decodes to size 0 and goes to errorMAI.
                            getSetMstActInds = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetMstActInd[].class)));
                            if (getSetMstActInds.size() == 0) mstActIndI.errorMAI();
                            else mstActIndI.successMAI(getSetMstActInds);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mstActIndI.errorParamMAI();
                        }
                    } else {
                        mstActIndI.errorMAI();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    mstActIndI.errorMAI();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * One outcome per completed request: successMAI with a non-empty list, errorMAI for an empty
     * array, a non-2xx status or a transport failure, and errorParamMAI when the body cannot be
     * decoded.
     */
    public interface MstActIndI {
        void successMAI(ArrayList<GetSetMstActInd> getSetMstActInds);

        void errorMAI();

        void errorParamMAI();
    }
}
