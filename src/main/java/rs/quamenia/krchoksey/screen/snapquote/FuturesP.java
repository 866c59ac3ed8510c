/*
 * Fetches futures data asynchronously and passes the outcome to a FuturesI listener. getFutures
 * builds the request body from its three arguments and enqueues it with Retrofit. For each call
 * one listener method runs: successFutures with the body converted to an org.json JSONObject,
 * errorParams when that conversion throws, errorFutures for a non-success HTTP status, or
 * internetError when the call itself fails.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FuturesP {

    Service service = new Service();
    Activity activity;
    private FuturesI futuresI;
    private List<GetSetFutures> list;

    public FuturesP(FuturesI futuresI, Activity activity) {
        this.activity = activity;
        this.futuresI = futuresI;
    }

    public void getFutures(int noOfRec, int infFl, long expDt) {
        JsonObject jObj = new RequestObj(StatVar.fileName, "A").getFutures(noOfRec, infFl, expDt);
        service.getData(Service.analyticUrl, activity).futures(jObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject resultArray = null;

                    try {
                        // A body that does not parse reports errorParams, and successFutures
                        // is not called.
                        resultArray = new JSONObject(response.body().toString());
                    } catch (Exception e) {
                        futuresI.errorParams();
                        return;
                    }
                    futuresI.successFutures(resultArray);

                } else {
                    futuresI.errorFutures();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit sends network errors and body-conversion failures here.
                futuresI.internetError();
            }
        });
    }

    public interface FuturesI {
        void successFutures(JSONObject jarr);

        void errorFutures();

        void errorParams();

        void internetError();
    }
}
