/*
 * Sends one symbol-detail request and reports the outcome to a SymDetailI listener. getSymDetails
 * posts the parsed request through the Service's getBuySell call. A successful body becomes
 * GetSetSymbol objects via JsonReader, and the first one is delivered; other outcomes go to the
 * error callbacks.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class SymbolDetailP {
    private String TAG = "Presenters.SymbolDetailP";

    public interface SymDetailI {
        void successSymDetail(GetSetSymbol response);

        void errorSymDetail();

        void paramErrorSymDetail();

        void internetErrorSymDetail();
    }

    private Activity activity;
    private Service service;
    private SymDetailI symDetailI;

    public SymbolDetailP(SymDetailI symDetailI, Activity activity) {
        this.activity = activity;
        this.symDetailI = symDetailI;
        service = new Service();
    }

    /**
     * Posts the JSON text in request to url and reports the first parsed symbol through SymDetailI.
     * The string must parse as a JSON object, or the parser throws before any request is sent.
     */
    public void getSymDetails(String url, String request) {
        JsonParser parser = new JsonParser();
        Call<JsonObject> call = service.getData(url, activity).getBuySell(parser.parse(request).getAsJsonObject());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is written out, parsed by org.json and written out again
                        // for JsonReader, so a null body or text that is not a JSON object throws
                        // here and ends in paramErrorSymDetail.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Only index 0 of the srchSymbol list is used; an empty list makes get(0)
                        // throw, which is also reported as a param error.
                        GetSetSymbol getSetSymbol = new JsonReader().srchSymbol(jsonObject.toString()).get(0);
                        symDetailI.successSymDetail(getSetSymbol);
                    } catch (Exception e) {
                        // An exception thrown by the listener's own successSymDetail also lands
                        // here, so the listener can receive a success and then a param error.
                        symDetailI.paramErrorSymDetail();
                        e.printStackTrace();
                    }
                } else {
                    symDetailI.errorSymDetail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // A call that produced no HTTP response is logged and reported as an internet
                // error.
                symDetailI.internetErrorSymDetail();
            }
        });
    }
}
