/*
 * Fetches news lists from the network service and hands them to a NewsI listener. allNews posts a
 * news request built from the type, ISIN, security ID, paging values and the stored login ID.
 * corpNewsSector and corpNews post to the fundamental URL, one for the sector list and one for a
 * single sector's corporate news. Each call builds its request with RequestObj, enqueues it
 * through Service, maps the returned JSON array to model objects with Gson and reports one
 * outcome: non-2xx replies and unexpected errors go to errorNews, Gson mapping failures to
 * paramErrorNews, and transport failures to internetErrorNews after logging.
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

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class NewsP {

    private String TAG = "Presenters.NewsP";
    private Activity activity;
    private Service service;
    /**
     * Single listener for all three requests; the error methods are shared, so errorNews alone
     * does not tell the caller which request failed.
     */
    private NewsI newsI;

    public NewsP(NewsI newsI, Activity activity) {
        this.activity = activity;
        this.newsI = newsI;
        service = new Service();
    }

    /**
     * newsType, isin, secID, start and count go unchanged into RequestObj.newsObj together with
     * the login ID read from preferences, so the paging window is whatever the caller passes, e.g.
     * start 0 and count 20.
     */
    public void allNews(String newsType, String isin, String secID, int start, int count) {
        String userId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        JsonObject requestObj = new RequestObj().newsObj(newsType, isin, secID, start, count, userId);
        service.getData(Service.newsAll, activity).allNews(requestObj).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                NewsP.this.service = null;
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonArray body is re-parsed as an org.json JSONArray and
                        // serialised again for Gson; a null body throws here and is caught by the
                        // outer handler as errorNews plus a crash report.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        List<GetSetNewsNew> UserList = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        // A mapping failure reports paramErrorNews only.
                        try {
                            // Arrays.asList returns a fixed-size list backed by the parsed array,
                            // so listeners receiving it cannot add or remove items.
                            UserList = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetNewsNew[].class));
                            if(UserList.size()==0)
                                newsI.errorNews();
                        } catch (Exception e) {
                            newsI.paramErrorNews();
                            return;
                        }
                        newsI.successNews(UserList);
                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    // Reached for any non-2xx HTTP status.
                    newsI.errorNews();
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                NewsP.this.service = null;
                Logger.logFail(TAG,t);
                // Transport-level failures such as no connection or a timeout are logged under TAG
                // and reported separately from server errors.
                newsI.internetErrorNews();
            }

        });
    }

    /**
     * Unlike allNews, an empty array is not treated as an error here and reaches
     * successNewsSection as an empty list.
     */
    public void corpNewsSector(){
        JsonObject requestObject = new RequestObj().getCorpNewsSector();
        service.getData(Service.fundamentalUrl,activity).corpNews(requestObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        List<GetSetSectionNGson> UserList = new ArrayList<>();

                        Gson gson = new GsonBuilder().create();

                        // On a mapping failure only paramErrorNews fires.
                        try {
                            UserList = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSectionNGson[].class));

                        }catch (Exception e) {
                            newsI.paramErrorNews();
                            return;
                        }
                        newsI.successNewsSection(UserList);

                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    newsI.errorNews();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                newsI.internetErrorNews();
            }
        });
    }
    /**
     * Same flow as corpNewsSector against the same endpoint and Retrofit call, differing only in
     * the request built for the given sector and in mapping rows to GetSetCorpNewsGson.
     */
    public void corpNews(String sector) {
        JsonObject requestObject = new RequestObj().getCorpNews(sector);
        service.getData(Service.fundamentalUrl,activity).corpNews(requestObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        List<GetSetCorpNewsGson> UserList = new ArrayList<>();

                        Gson gson = new GsonBuilder().create();

                        // On a mapping failure only paramErrorNews fires.
                        try {
                            UserList = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetCorpNewsGson[].class));

                        }catch (Exception e) {
                            newsI.paramErrorNews();
                            return;
                        }
                        newsI.successCorpNews(UserList);

                    } catch (Exception e) {
                        newsI.errorNews();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    newsI.errorNews();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                newsI.internetErrorNews();
            }
        });
    }
    /**
     * Implemented by the screen that owns this presenter; each request has its own success method,
     * while the three error methods are shared by all requests.
     */
    public interface NewsI {
        void successNewsSection(List<GetSetSectionNGson> data);
        void successNews(List<GetSetNewsNew> Data);
        void errorNews();
        void paramErrorNews();
        void internetErrorNews();
        void successCorpNews(List<GetSetCorpNewsGson> data);
    }
}
