/*
 * Loads a user's equity portfolio and keeps its rows priced from live ticks. callPortfolio fetches
 * summary figures for successPortD. callStockPort fetches the stock rows into list_stock; callLtp
 * and getISINDetails then look up security IDs for their ISINs, and returnJsonArray copies each
 * matched ID onto its row, publishes the rows and starts a PullSimpleP feed grouped by exchange.
 * Each tick map given to getData updates price, change and colour of matching rows, then
 * calculateValues recomputes market value and profit and reports totals through sendUpdatedValues.
 * list_stock is the state these steps read and replace, so they depend on running in that order;
 * stopThread ends the feed.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioD;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Extends Service so the field names and Solr query it uses resolve directly, and acts as the
 * PullSimpleP listener for live price updates.
 */
public class PortfolioNewP extends Service implements PullSimpleP.PullSimpleI {

    public Activity activity;
    public Service service;
    public PortfolioNewI portfolioNewI;
    /**
     * Working set of portfolio rows: replaced by setList, callStockPort and callLtp, and its row
     * objects are changed in place by returnJsonArray, getData and calculateValues.
     */
    private List<GetSetPortfolioStocks> list_stock;
    /**
     * Created on the first callMapper and reused afterwards, so later refreshes go through the
     * same feed object.
     */
    private PullSimpleP pullSimpleP;
    private int countSecList = 0;

    public PortfolioNewP(Activity activity, PortfolioNewI portfolioNewI) {
        this.activity = activity;
        service = new Service();
        this.portfolioNewI = portfolioNewI;
    }

    public void callPortfolio() {
        try {
            String  userId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            RequestObj requestObj = new RequestObj();
            // The user ID becomes a path segment of the portfolio URL, and "json" is passed as the
            // call's only argument.
            service.getData(portfolioUrlNew + userId + "/", activity).getPortfolio("json").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONObject response_obj = jsonObject.getJSONObject("response");

                            JSONObject datObj = response_obj.getJSONObject("data");
                            JSONObject profiling = datObj.getJSONObject("PortfolioAnalysis");

                            JSONArray PortfolioNetworthBreakUp = profiling.getJSONArray("PortfolioNetworthBreakUp");
                            JSONArray patfolioPortfolio = profiling.getJSONArray("PortfolioProfiling");

                            // The break-up array is read by position: index 0 supplies
                            // HoldingValue, 1 PurchaseValue, 2 UnrealisedGainLos and 5
                            // UnrealisedGain; indexes 3 and 4 are not read, and an array with
                            // fewer than six entries throws and ends parsing.
                            JSONObject networthObjHolding = PortfolioNetworthBreakUp.getJSONObject(0);
                            JSONObject networthObjPurchase = PortfolioNetworthBreakUp.getJSONObject(1);
                            JSONObject networthObjUnreal = PortfolioNetworthBreakUp.getJSONObject(2);
                            JSONObject networthObjperUnreal = PortfolioNetworthBreakUp.getJSONObject(5);

                            // Profiling entry 0 carries the stock count and entry 1 the sector
                            // count, both kept as strings.
                            JSONObject stockObj = patfolioPortfolio.getJSONObject(0);
                            JSONObject sectorObj = patfolioPortfolio.getJSONObject(1);

                            double holding = networthObjHolding.getDouble("HoldingValue");
                            double purchase = networthObjPurchase.getDouble("PurchaseValue");
                            double unreal = networthObjUnreal.getDouble("UnrealisedGainLos");
                            double perUnreal = networthObjperUnreal.getDouble("UnrealisedGain");

                            String stock = stockObj.getString("NoofStock");
                            String sector = sectorObj.getString("NoofSectors");

                            GetSetPortfolioD getSetPortfolioD = new GetSetPortfolioD();

                            getSetPortfolioD.setHoldingValue(holding);
                            getSetPortfolioD.setPurchaseValue(purchase);
                            getSetPortfolioD.setUnrealise(unreal);
                            getSetPortfolioD.setPerunrealise(perUnreal);
                            getSetPortfolioD.setStockCount(stock);
                            getSetPortfolioD.setSectorCount(sector);
                            portfolioNewI.successPortD(getSetPortfolioD);

                        } catch (Exception e) {
                            // On any parse failure the exception is only printed and no listener
                            // method is called; onFailure below is also empty, so the listener
                            // receives nothing in either case.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueuing the call, not those
            // raised later inside the callbacks.
            StatMethod.sendCrashlytics(e);
        }
    }

    public void stopThread(){
        if (pullSimpleP != null)
        pullSimpleP.stopThread();
    }

    /**
     * Copies the given rows so later edits to the caller's list do not reach list_stock; a null
     * argument throws in addAll and is logged, leaving list_stock empty.
     */
    public void setList(List<GetSetPortfolioStocks> tradeList) {
        try {
            list_stock = new ArrayList<GetSetPortfolioStocks>();
            list_stock.addAll(tradeList);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void callStockPort() {
        try {
            String  userId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            RequestObj requestObj = new RequestObj();
            // Uses Service.getPortfolio rather than getData for the same portfolio URL, and reads
            // the per-stock rows instead of the summary.
            service.getPortfolio(portfolioUrlNew + userId + "/", activity).getPortfolioStock("json").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONObject response_obj = jsonObject.getJSONObject("response");

                            JSONObject datObj = response_obj.getJSONObject("data");
                            JSONObject profiling = datObj.getJSONObject("portfolio");
                            JSONArray stocksArray = profiling.getJSONArray("Stocks");

                            Gson gson = new GsonBuilder().create();

                            // Reset first so that a Gson failure below leaves an empty list and
                            // the size check then reports error.
                            list_stock = new ArrayList<>();

                            try {

                                list_stock = Arrays.asList(gson.fromJson(stocksArray.toString(), GetSetPortfolioStocks[].class));
                            } catch (Exception e) {
                                StatMethod.sendCrashlytics(e);
                            }

                            if (list_stock == null || list_stock.size() == 0)
                                portfolioNewI.error();
                            else {
                                callLtp(list_stock);
                            }

                        } catch (Exception e) {
                            // A reply missing the response, data, portfolio or Stocks key reports
                            // error; the inner try stops an exception from the listener itself
                            // from escaping the callback.
                            try {
                                portfolioNewI.error();
                                e.printStackTrace();

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        portfolioNewI.error();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    portfolioNewI.error();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies into a fresh ArrayList because the list from Arrays.asList is fixed-size and backed
     * by the Gson array.
     */
    private void callLtp(final List<GetSetPortfolioStocks> list_stocks) {
        list_stock = new ArrayList<>();
        list_stock.addAll(list_stocks);
        getISINDetails();
    }

    private void getISINDetails() {
        try {
            List<String> list_sec_id = new ArrayList<>();
            List<String> list_isin_code = new ArrayList<>();
            // Every ISIN is collected, including null or empty ones; makeQuery drops those when
            // building the query.
            for (int i = 0; i < list_stock.size(); i++) {
                list_isin_code.add(list_stock.get(i).getIsin());
            }

            if (list_stock.size() == 0) return;

            // Allows two result rows per ISIN, e.g. 5 stocks request 10 rows, since rows are
            // matched later by both ISIN and exchange.
            int size = list_isin_code.size() * 2;

            String fields = sid + "," + sector + "," + ISIN + "," + _Exch_s;

            // Queries on the ISIN field with the OR list from makeQuery, asking for security ID,
            // sector, ISIN and exchange, sorted by exchange ascending.
            solr(isinID, size, ISIN, makeQuery(list_isin_code), true, "", fields, "_Exch_s", "asc", "");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void returnString(String response, int request_id) {

    }

    public void returnJsonObject(JSONObject response, int request_id) {

    }

    /**
     * Each GetSetSector whose ISIN and exchange both match a stock, ignoring case, writes its
     * Sid_s as that stock's security ID; if several rows match one stock the last one wins. An
     * empty result publishes the rows unchanged and starts no live feed; otherwise a copy is saved
     * under "portfolio", the rows are published and callMapper starts the feed.
     */
    public void returnJsonArray(JSONArray response, int request_id) {
        try {
            List<GetSetSector> UserList;
            UserList = new ArrayList<>();
            Gson gson = new GsonBuilder().create();
            UserList = Arrays.asList(gson.fromJson(response.toString(), GetSetSector[].class));
            if (UserList.size() == 0) {
                portfolioNewI.successStockPort(list_stock);
                return;
            }
            for (int i = 0; i < UserList.size(); i++) {
                GetSetSector obj_new = UserList.get(i);
                for (int j = 0; j < list_stock.size(); j++) {
                    GetSetPortfolioStocks obj = list_stock.get(j);
                    if (obj_new.iSINCodeS.equalsIgnoreCase(obj.getIsin())
                            && obj_new._Exch_s.equalsIgnoreCase(obj.getExchange())) {
                        obj.setSecID(obj_new.Sid_s);
                    }
                }
            }
            final ArrayList<GetSetPortfolioStocks> arrayList = new ArrayList<>(list_stock);
            StatMethod.saveStockViewList(activity, arrayList, "portfolio");

            portfolioNewI.successStockPort(list_stock);
            callMapper();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void returnError(int request_id) {

    }

    /**
     * The feed receives the exchange-to-security-ID map built from list_stock, with this presenter
     * passed as its listener.
     */
    private void callMapper() {
        HashMap<String, ArrayList<String>> map = createESMap();
        if (pullSimpleP == null) pullSimpleP = new PullSimpleP(this, activity);
        pullSimpleP.getPullLarge(map);
    }

    private String makeQuery(List<String> list_isin_code) {

        try {
            String query = "(";

            for (int j = 0; j < list_isin_code.size(); j++) {
                if ((list_isin_code.get(j) != null) && !list_isin_code.get(j).equalsIgnoreCase("")) {
                    query = query + list_isin_code.get(j) + " OR ";
                }
            }
            // Drops the trailing " OR ": ["A", "", "B"] builds "(A OR B OR " and ends as "(A OR
            // B)". If no ISIN is usable the string is just "(", substring throws, and the method
            // returns an empty string.
            query = query.substring(0, query.length() - 4);
            query = query + ")";
            return query;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return "";
    }

    /**
     * Groups security IDs by exchange: any exchange name starting with "NSE" goes under "NSE-E",
     * every other name under "BSE-E"; an exchange with no stocks gets no key, so an empty
     * list_stock yields an empty map.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        ArrayList<String> arrBSEId = new ArrayList<String>();
        ArrayList<String> arrNSEId = new ArrayList<String>();

        for (int i = 0; i < list_stock.size(); i++) {

            GetSetPortfolioStocks obj = list_stock.get(i);

            String exch = "All";

            if (obj.getExchange().startsWith("NSE")) {
                exch = "NSE";
            } else {
                exch = "BSE";
            }
            if (exch.equalsIgnoreCase("ALL")) {
                arrNSEId.add(obj.getSecID());
            } else if (exch.equalsIgnoreCase("NSE")) {
                arrNSEId.add(obj.getSecID());
            } else if (exch.equalsIgnoreCase("BSE")) {
                arrBSEId.add(obj.getSecID());
            }
        }

        if (arrNSEId.size() != 0) {
            map.put("NSE-E", arrNSEId);
        }

        if (arrBSEId.size() != 0) {
            map.put("BSE-E", arrBSEId);
        }
        return map;
    }

    /**
     * Rows whose security ID has no tick keep their old values; a null or empty map returns before
     * any recalculation.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> dataMap) {

        if (dataMap == null || dataMap.size() == 0) {
            return;
        }

        for (int i = 0; i < list_stock.size(); i++) {
            GetSetPortfolioStocks obj = list_stock.get(i);

            String secId = obj.getSecID();

            GetSetTL tick = dataMap.get(secId);
            if (tick == null) {
                continue;
            }
            double ltp = Double.parseDouble(tick.getLtp());
            // The colour is computed before the price is overwritten: old 100 and new 101.5 give
            // 1, a fall gives -1, an unchanged price 0.
            obj.setLtpColor(compareData(obj.getlTP(), ltp));
            obj.setlTP(ltp);
            obj.setChange(Double.parseDouble(tick.getChange()));
            obj.setPerChange(Double.parseDouble(tick.getPercChng()));
            list_stock.set(i, obj);
        }
        calculateValues();
    }

    /**
     * Recomputes every row from its latest price, e.g. quantity 10, average cost 50 and price 55
     * give market value 550, holding value 500, profit 50 and 10 percent.
     */
    private void calculateValues() {
        int positiveCount = 0;
        int negativeCount = 0;
        double portfolioValuesNetPL = 0;
        for (int i = 0; i < list_stock.size(); i++) {
            try {
                GetSetPortfolioStocks dataObj = list_stock.get(i);

                double ltp = dataObj.getlTP();
                double change = dataObj.getChange();
                // Quantity is truncated to int and made positive, so -10.7 counts as 10.
                long quantity = Math.abs((int) dataObj.getQuantity());
                double avgcost = dataObj.getAvgcost();
                double mktval = ltp * quantity;
                double holdVal = quantity * avgcost;
                double pl = (mktval) - (holdVal);
                // A zero holding value gives an infinite or NaN percentage rather than an
                // exception, because this is double division.
                double plPer = (pl / holdVal) * 100;

                dataObj.setMktVal(mktval);
                dataObj.setHoldVal(holdVal);
                dataObj.setPl(pl);
                dataObj.setPlPer(plPer);

                // Rows with zero change count in neither total.
                if (change < 0) {
                    negativeCount += 1;
                } else if (change > 0) {
                    positiveCount += 1;
                }

                portfolioValuesNetPL = portfolioValuesNetPL + pl;

                list_stock.set(i, dataObj);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
                // An exception in any row stops the pass, leaving earlier rows updated and sending
                // no totals.
                return;
            }
        }
        // Net profit is sent already formatted, and the rising and falling counts go as strings in
        // the topCurrent and topPrevious slots.
        portfolioNewI.sendUpdatedValues(StatVar.EQUITY_DOUBLE_COMMA_FORMATTER.format(portfolioValuesNetPL), ""+positiveCount,
                ""+negativeCount, list_stock);
    }

    private int compareData(double ltp1, double ltp2) {
        if (ltp1 < ltp2) {
            return 1;
        } else if (ltp1 > ltp2) {
            return -1;
        } else {
            return 0;
        }
    }

    public interface PortfolioNewI {
        void successStockPort(List<GetSetPortfolioStocks> stocks);
        void successPortD(GetSetPortfolioD portD);
        void error();
        void sendUpdatedValues(String portValue, String topCurrent, String topPrevious, List<GetSetPortfolioStocks> listStock);

        void updateRows(int changeVal, GetSetPortfolioStocks obj);
    }
}
