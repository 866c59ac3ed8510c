/*
 * Sends portfolio requests through Retrofit for the login id kept in preferences and reports each
 * outcome to a PortfolioI listener. portfolioLogin, getPortfolioData and getPortfolioHoldingData
 * each build a JSON body with RequestObj, enqueue it on the portfolio endpoint, then read the
 * reply's RespCode and treat 200 as success. The summary and holding replies carry a "data" array
 * that Gson turns into GetSetPSummary or GetSetPHolding lists, which are stored in fields and
 * handed to the listener. Transport failures of the login and summary calls go to internetError,
 * while server-side rejections go to the matching error callback.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetPHolding;
import rs.quamenia.krchoksey.screen.portfolio.GetSetPSummary;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class PortfolioP {
    private String TAG = "Presenters.PortfolioP";
    /**
     * Receives the results; the presenter keeps it for its whole lifetime and calls it from the
     * Retrofit callbacks.
     */
    private PortfolioI portfolioI;
    /**
     * Used only as the context for reading the stored login id in each request method.
     */
    private Activity activity;
    private Service service;
    /**
     * These two fields hold the last parsed summary and holding lists; each successful reply
     * replaces the list rather than adding to it.
     */
    private List<GetSetPSummary> listPSummary;
    private List<GetSetPHolding> listPHolding;

    public PortfolioP(PortfolioI portfolioI, Activity activity) {
        this.activity = activity;
        this.portfolioI = portfolioI;
        service = new Service();
    }

    public void portfolioLogin() {
        // The preference lookup is repeated in every request method, so a login id that changes
        // between calls is picked up by the next request.
        String loginId = StatMethod.getStrPref(activity,
                StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortfolioLogin(loginId);
        service.getPortfolio(Service.portfolioUrl).portfolioLogin(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree from Retrofit is serialised back to text and reparsed with
                        // org.json; a missing or non-integer RespCode throws here and lands in the
                        // catch below, which also reports errorPLogin.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        int RespCode = jsonObject.getInt("RespCode");

                        // Any other RespCode, such as a rejected login, is reported as an error.
                        if (RespCode == 200) {
                            portfolioI.successPLogin();
                        } else {
                            portfolioI.errorPLogin();
                        }

                    } catch (Exception e) {
                        portfolioI.errorPLogin();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status is reported here without the body or RespCode being
                    // read.
                    portfolioI.errorPLogin();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Only transport problems such as a lost connection reach this callback; server
                // rejections went to errorPLogin instead.
                portfolioI.internetError();
            }
        });
    }

    public void getPortfolioData(){
        String loginId = StatMethod.getStrPref(activity,
                StatVar.loginID_pref, StatVar.loginID_pref);
        JsonObject jsonObject = new RequestObj().getPortfolioData(loginId);
        service.getPortfolio(Service.portfolioUrl).getPortfolioData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // "data" is read before RespCode, so a reply without a data array throws
                        // here even when RespCode is not 200; in both cases the listener gets
                        // errorPSummary.
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        int RespCode = jsonObject.getInt("RespCode");
                        // As with login, a RespCode other than 200 is reported as an error.
                        if(RespCode == 200){

                            listPSummary = new ArrayList<>();
                            Gson gson = new GsonBuilder().create();
                            // Arrays.asList gives a fixed-size list backed by the Gson array, so
                            // the listener cannot add or remove items. An empty array, for example
                            // "data":[], is reported through paramError rather than errorPSummary.
                            listPSummary = Arrays.asList(gson.fromJson(dataArray.toString(), GetSetPSummary[].class));
                            if (listPSummary.size() == 0) {
                                portfolioI.paramError();
                            } else {
                                portfolioI.successPSummary(listPSummary);
                            }
                        } else {
                            portfolioI.errorPSummary();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        portfolioI.errorPSummary();
                    }
                }else {
                    portfolioI.errorPSummary();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                portfolioI.internetError();
            }
        });
    }

    public void getPortfolioHoldingData(){
        String loginId = StatMethod.getStrPref(activity,
                StatVar.loginID_pref, StatVar.loginID_pref);
        // The holding request reuses the summary request body; only the Retrofit endpoint method
        // differs.
        JsonObject jsonObject = new RequestObj().getPortfolioData(loginId);
        service.getPortfolio(Service.portfolioUrl).getPortfolioHoldingData(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        int RespCode = jsonObject.getInt("RespCode");
                        if(RespCode == 200){

                            listPHolding = new ArrayList<>();
                            Gson gson = new GsonBuilder().create();
                            listPHolding = Arrays.asList(gson.fromJson(dataArray.toString(), GetSetPHolding[].class));
                            // Unlike the summary, an empty holding list is reported through
                            // errorPHolding, not paramError.
                            if (listPHolding.size() == 0) {
                                portfolioI.errorPHolding();
                            } else {
                                portfolioI.successPHolding(listPHolding);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Callbacks the view implements; each request method calls at most one of them per reply or
     * failure.
     */
    public interface PortfolioI {
        void successPLogin();

        void errorPLogin();

        void successPSummary(List<GetSetPSummary> listPSummary);

        void errorPSummary();

        void internetError();

        void paramError();

        void successPHolding(List<GetSetPHolding> listPHolding);

        void errorPHolding();
    }

}
