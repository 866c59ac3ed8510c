/*
 * Fetches time-and-sales rows for one instrument and reports the outcome to a TimeSalesI listener.
 * getTimeSales builds the request body through RequestObj and sends it asynchronously through the
 * Service client. The Retrofit callback then turns a parse failure into errorParam, a non-success
 * HTTP status into errorTimeSales, a transport failure into internetError, and a parsed list into
 * success.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class TimeSalesP {

    public interface TimeSalesI {
        void errorParam();
        void internetError();
        void errorTimeSales();
        void success(ArrayList<GetSetTimeSales> tmList);
    }
    private TimeSalesI timeSalesI;
    private Service service;
    private String TAG = "Presenter.TimeSalesP";
    private Activity activity;

    public TimeSalesP(TimeSalesI timeSalesI, Activity activity) {
        this.service = new Service();
        this.timeSalesI = timeSalesI;
        this.activity = activity;
    }

    /**
     * Returns before the request completes; every result is delivered later through timeSalesI
     * from the enqueued callback.
     */
    public void getTimeSales(String id, String exch ,String token, String filterPrice, String filterQty, String to,String from,String seq) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getTimeSales(id, exch, token, filterPrice, filterQty, to,from,seq);
        Call<String> call = service.getData(Service.tickPub, activity).timeSales(jsonObject);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    ArrayList<GetSetTimeSales> timeSales = null;
                    try {
                        JsonReader jsonReader = new JsonReader();
                        // Any exception while parsing is caught and reported as errorParam,
                        // including a null body making toString throw, and the return skips the
                        // list checks below.
                        timeSales = jsonReader.fetchTimeSales(response.body().toString());
                    } catch (Exception e) {
                        timeSalesI.errorParam();
                        return;
                    }
                    if (timeSales.size() == 0) {
                        timeSalesI.errorTimeSales();
                    }
                    timeSalesI.success(timeSales);
                } else {
                    timeSalesI.errorTimeSales();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no HTTP response arrives, such as a dropped connection or a
                // timeout; the throwable is logged before the listener is told.
                Logger.logFail(TAG, t);
                timeSalesI.internetError();
            }
        });
    }
}
