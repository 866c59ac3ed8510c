/*
 * Requests shareholding data for a symbol from the fundamental endpoint and reports the outcome to
 * a listener. Gson parses the reply as an array of GetSetShareHold. A non-empty list goes to
 * successShareHolding, an empty one to errorShareholding, a parse or body error to paramError, and
 * a network failure to internetError.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ShareHoldP {
    private String TAG = "Presenters.SnapQuoteP";
    private List<GetSetShareHold> listShareHolding;
    private Service service;
    private SnapHoldPI snapHoldPI;
    private Activity activity;

    public ShareHoldP(SnapHoldPI snapHoldPI, Activity activity) {
        this.activity = activity;
        this.snapHoldPI = snapHoldPI;
        this.service = new Service();
    }

    public void getShareHold(GetSetSymbol symbol) {
        JsonObject jsonObject = new RequestObj().getShareHold(symbol);
        // The call is asynchronous; getShareHold returns at once and the listener is called later
        // from this callback.
        service.getData(Service.fundamentalUrl,activity).fundamental(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The service is kept, so a later getShareHold call on this instance reuses it.
                Logger.log(TAG, response);

                // A reply with an unsuccessful HTTP status reaches none of the listener methods.
                if (response.isSuccessful()) {

                    try {
                        Gson gson = new GsonBuilder().create();
                        listShareHolding = new ArrayList<>();
                        // Arrays.asList gives a fixed-size list, so the listener cannot add or
                        // remove items; a null body throws here and ends in paramError.
                        listShareHolding = Arrays.asList(gson.fromJson(response.body().toString(), GetSetShareHold[].class));


                        if (listShareHolding.size() == 0) {
                            snapHoldPI.errorShareholding();
                            return;
                        }

                        // If successShareHolding itself throws, the catch below also calls
                        // paramError for the same reply.
                        snapHoldPI.successShareHolding(listShareHolding);

                    } catch (Exception e) {
                        snapHoldPI.paramError();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                snapHoldPI.internetError();
            }
        });
    }

    /**
     * These are the four outcomes of getShareHold; each request normally ends in at most one of
     * them.
     */
    public interface SnapHoldPI {
        void successShareHolding(List<GetSetShareHold> list);

        void errorShareholding();

        void paramError();

        void internetError();
    }



}
