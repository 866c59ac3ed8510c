/*
 * Requests data for a dashboard through three independent Retrofit calls and passes the results to
 * ChartDrawI. drawChartNifty and drawChartSensex send the same chart request and differ only in
 * the flag passed to getChartParam. Each hands the raw JSON array to its own callback.
 * callPortfolio fetches the portfolio for the stored login ID and reduces it to one
 * GetSetPortfolioD. Exceptions raised while building a call go to sendCrashlytics. Transport
 * failures and non-success HTTP statuses produce no callback.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioD;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ChartDrawP {
    public Activity activity;
    public Service service;
    public ChartDrawI chartDrawI;

    public interface ChartDrawI {
        void successNifty(JSONArray jsonArray);

        void successSensex(JSONArray jsonArray);

        void successPortD(GetSetPortfolioD portfolioD);

        void error();
    }

    public ChartDrawP(Activity activity, ChartDrawI chartI) {
        this.activity = activity;
        service = new Service();
        this.chartDrawI = chartI;
    }

    public void drawChartNifty() {
        try{
            
        
        // Get parameter object
        JsonObject param = new RequestObj().getChartParam(activity, true);

        // Call Async task
        Call<JsonArray> call = service.getAnalytical(Service.analyticUrl, activity).chartParam(param);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only successful responses are reported. A parse error is printed, and
                        // the listener is not told.
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        chartDrawI.successNifty(jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A transport failure here is silent, so the listener gets no call.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void callPortfolio() {
        try{
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID,StatVar.loginID);
        RequestObj requestObj = new RequestObj();
        JsonObject param = requestObj.getChartParam(activity, true);

        // The URL is the portfolio base with the login ID and a slash appended. For example, login
        // ID "AB12" gives portfolioUrlNew + "AB12/".
        Call<JsonObject> call = service.getData(Service.portfolioUrlNew+loginId+"/", activity).getPortfolio("json");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        String sectorCount = "";
                        // The reply must nest as response, then data, then PortfolioAnalysis. A
                        // missing level throws and leads to error().
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject response1 = jsonObject.getJSONObject("response");
                        JSONObject dataObj = response1.getJSONObject("data");
                        JSONObject portfolioAnalysis = dataObj.getJSONObject("PortfolioAnalysis");

                        JSONArray portfolioBreakUp = portfolioAnalysis.getJSONArray("PortfolioNetworthBreakUp");

                        JSONArray profArray = portfolioAnalysis.getJSONArray("PortfolioProfiling");

                        // Values are taken by fixed position. HoldingValue comes from entry 0,
                        // PurchaseValue from entry 1, UnrealisedGainLos from entry 2 and
                        // UnrealisedGain from entry 5, so the array needs at least six entries.
                        double marketValue = portfolioBreakUp.getJSONObject(0).getDouble("HoldingValue");
                        double invested = portfolioBreakUp.getJSONObject(1).getDouble("PurchaseValue");
                        double unrealise = portfolioBreakUp.getJSONObject(2).getDouble("UnrealisedGainLos");
                        double perUnrealise = portfolioBreakUp.getJSONObject(5).getDouble("UnrealisedGain");

                        // The stock count comes from profiling entry 0 and the sector count from
                        // entry 1, both read as strings.
                        String stockCount = profArray.getJSONObject(0).getString("NoofStock");
                        sectorCount = profArray.getJSONObject(1).getString("NoofSectors");

                        GetSetPortfolioD portD = new GetSetPortfolioD();
                        portD.setHoldingValue(marketValue);
                        portD.setPurchaseValue(invested);
                        portD.setUnrealise(unrealise);
                        portD.setPerunrealise(perUnrealise);
                        portD.setStockCount(stockCount);
                        portD.setSectorCount(sectorCount);

                        chartDrawI.successPortD(portD);

                    } catch (Exception e) {
                        // Only parse failures reach error(). A non-success status, or a transport
                        // failure in onFailure, results in no call.
                        chartDrawI.error();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
        } catch (Exception e) {
            // This covers exceptions while reading preferences or building the call, not failures
            // reported later by the callback.
            StatMethod.sendCrashlytics(e);
        }
    }

    public void drawChartSensex() {
        try {
            // Get parameter object
            JsonObject param = new RequestObj().getChartParam(activity, false);

            // Call Async task
            Call<JsonArray> call = service.getAnalytical(Service.analyticUrl, activity).chartParam(param);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.body().toString());
                            chartDrawI.successSensex(jsonArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            // As in the other two methods, only exceptions raised before the call is queued reach
            // this report.
            StatMethod.sendCrashlytics(e);
        }
    }
}
