/*
 * Fetches a list of top market movers from the analytics endpoint and reports the outcome to a
 * listener. gainers builds a JSON request body with RequestObj.getMovers and posts it
 * asynchronously through the Retrofit interface returned by Service.getAnalytical. The returned
 * array is converted with Gson into GetSetTopGainers objects. The caller's id is passed back
 * unchanged to whichever TopMoversOverviewI method fires.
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

public class TopMoversOverviewP {

    private Service service;
    private TopMoversOverviewI topMoversI;
    private String TAG = "Presenters.TopMoversOverviewP";
    private Activity activity;

    public TopMoversOverviewP(TopMoversOverviewI topMoversI, Activity activity){

        this.topMoversI = topMoversI;
        service = new Service();
        this.activity = activity;
    }

    /**
     * Returns at once; the listener is called later from the Retrofit callback. h, q, c, r and t
     * go unchanged to RequestObj.getMovers together with id.
     */
    public void gainers(int h, int q , int c, int r, int t, final String id){
        JsonObject jsonObject = new RequestObj().getMovers(h, q, c, r, t, id);
        service.getAnalytical(Service.analyticUrl,activity).topGainers(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if(response.isSuccessful()){
                    try {
                        // A successful response with a null body throws a NullPointerException
                        // here, which the outer catch turns into errorMoversOver.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        List<GetSetTopGainers> list = new ArrayList<>();
                        try {
                            // Arrays.asList returns a fixed-size list, so the listener cannot add
                            // to it. If Gson conversion throws, paramErrorMoversOver fires and
                            // list stays the empty ArrayList, so errorMoversOver is called right
                            // after it.
                            list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetTopGainers[].class));
                        }catch (Exception e){
                            topMoversI.paramErrorMoversOver(id);
                        }
                        // An empty array such as [] is reported as an error, not as a success with
                        // no rows.
                        if(list.size()==0){
                            topMoversI.errorMoversOver(id);
                        }else {
                            topMoversI.successMoversOver(list, id);
                        }
                    } catch (Exception e) {
                        topMoversI.errorMoversOver(id);
                        e.printStackTrace();
                    }
                }else {
                    topMoversI.errorMoversOver(id);
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Retrofit also routes a body that cannot be converted to JsonArray here, so it
                // surfaces as internetErrorMoversOver like a connection failure.
                topMoversI.internetErrorMoversOver(id);
            }
        });
    }

    public interface TopMoversOverviewI{

        void  successMoversOver(List<GetSetTopGainers> list, String id);
        void  errorMoversOver(String id);
        void  paramErrorMoversOver(String id);
        void  internetErrorMoversOver(String id);

    }

}
