/*
 * Sends an asynchronous scanner request built from exchange id, segment id, expiry code and
 * instrument, and reports the outcome to the ActivePCRatioI listener given at construction. The
 * constructor creates the Service that getActivePCRatio uses to build and enqueue a Retrofit call.
 * RequestObj builds the JSON body. The returned JSON array is converted with Gson into
 * GetSetActivePCRatio rows. A non-empty list goes to successACR. An empty list, a non-2xx status
 * or a transport failure goes to errorACR. A parsing exception goes to errorParamACR.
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

public class ActivePCRatioP {
    private String TAG = "derivative_scanners.LongShortBuildP";
    private Service service;
    private ActivePCRatioI activePCRatioI;
    private Activity activity;

    public ActivePCRatioP(ActivePCRatioI activePCRatioI, Activity activity) {
        try {
            this.activePCRatioI = activePCRatioI;
            service = new Service();
            this.activity = activity;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns at once, and the listener is called later from the Retrofit callback. If building or
     * enqueueing the request throws, the exception is only logged to Crashlytics and no listener
     * method runs.
     */
    public void getActivePCRatio( int exchID, int segID, int expCode, String inst) {
        try {
            RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
            JsonObject jsonObject = requestObj.getActivePCRatio( exchID, segID, expCode,inst);
            Call<JsonArray> call = service.getData(Service.derivative_Scanners, activity)
                    .activePCRatio(jsonObject);
            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            ArrayList<GetSetActivePCRatio> vol = new ArrayList<>();
                            // The JsonArray is turned back into text and parsed as an array, so
                            // each element must fit GetSetActivePCRatio's fields. A null body
                            // throws here and is reported through errorParamACR.
                            vol = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetActivePCRatio[].class)));
                            // A body of [] parses to a list of size 0, which is reported as an
                            // error rather than as an empty success.
                            if (vol.size() == 0)
                                activePCRatioI.errorACR();
                            else
                                activePCRatioI.successACR(vol);
                        } catch (Exception e) {
                            e.printStackTrace();
                            activePCRatioI.errorParamACR();
                        }
                    } else {
                        activePCRatioI.errorACR();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    activePCRatioI.errorACR();
                    Logger.logFail(TAG, t);
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The caller implements this to receive either the parsed rows or one of the two error
     * signals.
     */
    public interface ActivePCRatioI {
        void successACR(ArrayList<GetSetActivePCRatio> getSetActivePCRatios);

        void errorACR();

        void errorParamACR();
    }

}
