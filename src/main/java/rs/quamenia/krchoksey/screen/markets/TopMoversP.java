/*
 * Requests the top movers list from the analytics service and delivers the parsed result to a
 * TopMoversI listener. gainers turns its arguments into a JSON body via RequestObj.getMovers,
 * enqueues the call on the Retrofit interface from Service.getAnalytical, and maps the JsonArray
 * reply to GetSetTopGainers with Gson. Every listener method receives the caller's id unchanged.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class TopMoversP {

    private TopMoversI topMoversI;
    private Service service;
    private Activity activity;
    private String TAG = "Presenters.TopMoversP";

    public TopMoversP(TopMoversI topMoversI, Activity activity){

        this.topMoversI = topMoversI;
        service = new Service();
        this.activity = activity;
    }

    /**
     * Non-blocking: the result arrives through the anonymous Callback. id is captured by that
     * callback, and h, q, c, r and t are forwarded unchanged to RequestObj.getMovers.
     */
    public void gainers(int h, int q , int c, int r, int t, final String id){
        JsonObject jsonObject = new RequestObj().getMovers(h, q, c, r, t, id);
        service.getAnalytical(Service.analyticUrl,activity).topGainers(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if(response.isSuccessful()){
                    try {
                        // The body is copied through org.json text before Gson reads it. A null
                        // body throws here and ends in errorMovers through the outer catch.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        List<GetSetTopGainers> list = new ArrayList<>();
                        try {
                            // The result is a fixed-size list backed by the array. If conversion
                            // fails, paramErrorMovers is called and list remains empty, so the
                            // size check below then calls errorMovers as well.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetTopGainers[].class));
                        }catch (Exception e){
                            topMoversI.paramErrorMovers(id);
                        }
                        // Zero rows, for example a reply of [], is treated as an error.
                        if(list.size()==0){
                            topMoversI.errorMovers(id);
                        }else {
                            topMoversI.successMovers(list, id);
                        }
                    } catch (Exception e) {
                        topMoversI.errorMovers(id);
                        e.printStackTrace();
                    }
                }else {
                    // A non-2xx status skips parsing entirely.
                    topMoversI.errorMovers(id);
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Reached for connection problems and also for Retrofit conversion failures of the
                // body.
                topMoversI.internetErrorMovers(id);
            }
        });
    }

    public interface TopMoversI{

        void  successMovers(List<GetSetTopGainers> list, String id);
        void  errorMovers(String id);
        void  paramErrorMovers(String id);
        void  internetErrorMovers(String id);

    }
}
