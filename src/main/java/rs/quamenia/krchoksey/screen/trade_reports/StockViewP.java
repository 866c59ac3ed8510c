/*
 * Loads the stock-view report over Retrofit, keeps only rows marked "combined", hands them to the
 * view, and then resolves each row's ISIN to exchange, segment and security ID through a second
 * HTTP request run on an AsyncTask. Once resolved, it starts a PullSimpleP that feeds live quotes
 * back through getData. list_stockView is the shared state: the response callback builds it,
 * FetchScripCode.onPostExecute enriches it, createESMap groups it and getData updates it in place.
 * The calls therefore run in a fixed order, and getData relies on the list already existing.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class StockViewP implements PullSimpleP.PullSimpleI {

    private String TAG = "presenters.StockViewP";
    private StockViewI stockViewI;
    private Activity activity;
    private Service service;

    //stores the combined stock view rows
    private List<GetSetStockView> list_stockView;
    /**
     * Null until the scrip lookup succeeds, which is why stopThread checks it before forwarding
     * the stop.
     */
    private PullSimpleP pullSimpleP;
    /**
     * Set back to false by each getStockView call and set true by stopThread; it is read only when
     * the scrip lookup returns.
     */
    private boolean stopped;

    public StockViewP(StockViewI stockViewI, Activity activity) {
        this.activity = activity;
        this.stockViewI = stockViewI;
        service = new Service();
    }

    public void getStockView() {
        // Clearing the flag lets a reload proceed after an earlier stopThread call.
        stopped = false;
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String messageID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
        JsonObject object = new RequestObj().getStockView(loginID, groupID, transID, messageID);
        service.getService(activity).getStockView(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResponse = new JSONObject(response.body().toString());
                        // When authCheck fails the method returns without calling any view
                        // callback.
                        if (!StatMethod.authCheck(activity, objResponse.toString()))
                            return;
                        JSONObject obj = objResponse.getJSONObject("ResponseObject");
                        JSONArray rData = obj.getJSONArray("objJSONRows");
                        Gson gson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gson = gsonBuilder.create();
                        // A fresh list on every response drops rows from any earlier load.
                        list_stockView = new ArrayList<>();
                        List<GetSetStockView> list = new ArrayList<>();
                        // If Gson cannot map the rows, paramErrorStovkV fires and list stays
                        // empty, so errorStovkV also follows.
                        try {
                            list = Arrays.asList(gson.fromJson(rData.toString(), GetSetStockView[].class));
                        } catch (Exception ee) {
                            stockViewI.paramErrorStovkV();
                        }
                        if (list.size() == 0) {
                            stockViewI.errorStovkV();
                        } else {
                            for (GetSetStockView temp : list) {
                                // Only rows whose combined field equals "combined", ignoring case,
                                // are kept. A null field throws here and ends in the outer catch
                                // as errorStovkV.
                                if (temp.getCombined().equalsIgnoreCase("combined"))
                                    list_stockView.add(temp);
                            }
                            // The view gets the rows before any live price arrives. If no row was
                            // combined it gets an empty list, and the lookup below is still sent
                            // with an empty ISIN array.
                            stockViewI.successStovkV(list_stockView);

                            // ISINs are sent in list order, and duplicates are not removed.
                            JSONArray sinArray = new JSONArray();
                            for (int i = 0; i < list_stockView.size(); i++) {
                                sinArray.put(list_stockView.get(i).getiSIN());
                            }
                            JSONObject objsin = new JSONObject();
                            try {
                                objsin.put("Exch", 1);
                                objsin.put("Seg", 1);
                                objsin.put("ScripIdISIN", sinArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // fetch the scrip codes for the collected ISINs
                            String[] data = new RequestHeader().createRequestHeader(215, objsin.toString(), Service.getScripData());
                            new FetchScripCode().execute(data[0], data[1]);
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or filtering lands here, including a missing
                        // ResponseObject or objJSONRows key.
                        stockViewI.errorStovkV();
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status.
                    stockViewI.errorStovkV();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Network or conversion failure, with no response body.
                stockViewI.internetErrorstovkV();
            }
        });
    }

    //to get data from exch........
    @Override
    public void getData(HashMap<String, GetSetTL> data) {
        // A null or empty quote map is ignored, and the view is not refreshed.
        if (data != null && data.size() != 0) {
            DecimalFormat df2 = StatVar.EQUITY_FORMATTER;
            int size = list_stockView.size();
            for (int i = 0; i < size; i++) {
                GetSetStockView set = list_stockView.get(i);
                // Quotes are keyed by security ID, which FetchScripCode sets from the matched
                // symbol.
                GetSetTL get = data.get(set.getSecID());
                if (get != null) {
                    try {
                        // The colour is computed before lTP is overwritten, so it compares the old
                        // price with the new one; for example 100.0 to 101.5 gives 1. A parse
                        // failure leaves the colour unchanged.
                        set.setLtpColor(compareData(Double.parseDouble(set.getlTP()), Double.parseDouble(get.getLtp())));
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                    set.setlTP(get.getLtp());
                    set.setChg(get.getChange());
                    list_stockView.set(i, set);
                }
                // Runs for every row, quoted or not. Any parse failure leaves qty at 0, so both
                // results become 0. For example ltp 250.5, chg 1.5 and qty 10 give a market value
                // of 2505 and a day gain of 15.
                double mktValue = 0, dayGl = 0;
                double ltp = 0, chg = 0, qty = 0;
                try {
                    ltp = Double.parseDouble(set.getlTP());
                    chg = Double.parseDouble(set.getChg());
                    qty = Double.parseDouble(set.getTotalColQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dayGl = chg * qty;
                mktValue = ltp * qty;
                set.setMktValue(df2.format(mktValue));
                set.setDayGl(df2.format(dayGl));
                list_stockView.set(i, set);
            }
            // The whole list is sent back to the view after each quote batch.
            stockViewI.updateAdap(list_stockView);
        }
    }

    //to stop pulling data from server...........
    public void stopThread() {
        // The flag stops a pending scrip lookup from starting the pull. If pulling has already
        // started, the stop is forwarded to it.
        stopped = true;
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
    }


    /**
     * Groups security IDs under an "exch-seg" key. For example, two rows with exch "X" and seg "1"
     * and one row with "Y" and "1" give {"X-1": [id1, id2], "Y-1": [id3]}. A null exch or seg
     * becomes the text "null" in the key.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        ESI_Master esi_master = new ESI_Master();
        ArrayList<String> ESList = new ArrayList<>();
        int listSize = list_stockView.size();
        for (int i = 0; i < listSize; i++) {
            GetSetStockView set = list_stockView.get(i);
            String exch = set.getExch();
            String seg = set.getSeg();
            String ES = exch + "-" + seg;
            if (map.containsKey(ES)) {
                ESList = map.get(ES);
                ESList.add(set.getSecID());
            } else {
                ESList = new ArrayList<>();
                ESList.add(set.getSecID());
                map.put(ES, ESList);
            }
        }
        return map;
    }

    // to fetch url
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        /**
         * Holds the raw reply from the scrip-code request.
         */
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... searchValue) {
            // Runs off the main thread; the returned string reaches onPostExecute.
            response = new HttpFetch().postJsonUrl(searchValue[0], searchValue[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Once stopThread has run, a late reply changes nothing and starts no pull.
            if (stopped)
                return;
            // A null, empty or "[]" reply is treated as a failure and shown in a one-button error
            // dialog.
            if (result != null && !result.equals("") && !result.equals("[]")) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> symbolValues = jsonReader.srchSymbol(result);
                if (symbolValues == null || symbolValues.size() == 0) {
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
                } else {
                    // Every row is checked against every symbol, so a later match overwrites an
                    // earlier one for the same row.
                    for (int i = 0; i < list_stockView.size(); i++) {
                        GetSetStockView temp = list_stockView.get(i);
                        for (int j = 0; j < symbolValues.size(); j++) {
                            GetSetSymbol symbol = symbolValues.get(j);
                            if (!temp.getCombined().equalsIgnoreCase("combined")) {
                                if (symbol.getIsin().equalsIgnoreCase(temp.getiSIN()) && symbol.getExch().equalsIgnoreCase(temp.getCombined())) {
                                    temp.setExch(symbol.getExch());
                                    temp.setSecID(temp.getToken());
                                    temp.setSeg(symbol.getSeg());
                                }
                            } else {
                                // A combined row takes the exchange, segment and security ID of
                                // the NSE symbol with the same ISIN; rows with no such match keep
                                // their previous values.
                                if (symbol.getIsin().equalsIgnoreCase(temp.getiSIN()) && symbol.getExch().equalsIgnoreCase("NSE")) {
                                    temp.setExch(symbol.getExch());
                                    temp.setSecID(symbol.getSecID());
                                    temp.setSeg(symbol.getSeg());
                                }
                            }
                        }
                    }
                    // start pulling live data for the resolved scrips
                    HashMap<String, ArrayList<String>> map = createESMap();
                    // Registers this presenter as the PullSimpleI listener, so quotes come back
                    // into getData.
                    pullSimpleP = new PullSimpleP(StockViewP.this,activity);
                    pullSimpleP.getPullLarge(map);
                }
            } else {
                new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
            }
        }
    }

    //to compare the previous and current price and return the direction of change
    private int compareData(double prev, double cur) {
        // Returns 1 when the price rose, -1 when it fell and 0 when it is unchanged; for example
        // prev 100 and cur 99.5 give -1.
        if (prev < cur)
            return 1;
        else if (prev > cur)
            return -1;
        else {
            return 0;
        }
    }

    /**
     * Callbacks through which the view receives results and errors; the method names are used as
     * declared.
     */
    public interface StockViewI {
        void errorStovkV();

        void paramErrorStovkV();

        void successStovkV(List<GetSetStockView> list);

        void internetErrorstovkV();

        void updateAdap(List<GetSetStockView> list);
    }
}
