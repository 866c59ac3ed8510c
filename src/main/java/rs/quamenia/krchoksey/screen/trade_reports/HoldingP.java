/*
 * Loads the user's holdings, keeps them priced with live quotes and reports each result through
 * the HoldingI callbacks. getHolding fetches and decrypts the holdings and hands them to the
 * screen. It then starts a live quote pull keyed by exchange, and a Solr sector lookup by ISIN.
 * Quote ticks come back through getData, which updates each holding's price and change, then has
 * calculateValues recompute market value, profit and loss and the up and down counts. Sector
 * results come back through returnJsonArray, and getBuySell is a separate single symbol lookup.
 * The list field set by getHolding is the state every later step reads.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal", "SameParameterValue", "unused"})
public class HoldingP extends Service implements PullSimpleP.PullSimpleI {

    private String TAG = "Presenters.HoldingP";
    private Activity activity;
    private HoldingI holdingI;
    // Holdings from the last successful getHolding. It is a fixed-size list from Arrays.asList, so
    // entries are replaced in place with set and are never added or removed.
    private List<GetSetHolding> list;
    private ArrayList<GetSetHolding> symList;
    // Created anew on each successful holdings load and given this presenter as its callback, so
    // quote results arrive in getData.
    private PullSimpleP pullSimpleP;

    // errorHolding covers non-success HTTP responses and an empty holdings list. paramErrorHolding
    // covers a response that could not be read, and internetErrorHolding a request that got no
    // response.
    public interface HoldingI {
        void successHolding(List<GetSetHolding> list);
        void paramErrorHolding();
        void errorHolding();
        void internetErrorHolding();
        void sendUpdatedValuesHold(String profitByLoss, String countUpDate,
                                   String countDownDate, List<GetSetHolding> list);
        void successSector(List<GetSetSector> listSector);
        void successBuySell(GetSetSymbol getSetSymbol, int position, String segment);
    }

    public HoldingP(HoldingI holdingI, Activity activity) {
        this.activity = activity;
        this.holdingI = holdingI;
    }

    public void getHolding() {
        JsonObject object = new RequestObj().getHoldings(activity);
        getService(activity).getHolding(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When authCheck rejects the response, the method returns without calling
                        // any holdingI method.
                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;
                        // The payload is encrypted: iv and data are passed together to
                        // decryptResponse, whose output is parsed as a JSON array of holdings.
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decrypt = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        list = Arrays.asList(gson.fromJson(decrypt, GetSetHolding[].class));
                        // An empty array is reported as an error, and no quote or sector request
                        // is made.
                        if (list.size() == 0) {
                            holdingI.errorHolding();
                        } else {
                            // The screen gets the list before any values are computed; computed
                            // values arrive later through sendUpdatedValuesHold once quotes come
                            // in.
                            holdingI.successHolding(list);

                            // request live quotes for the held symbols
                            HashMap<String, ArrayList<String>> esMap = createESMap();
                            pullSimpleP = new PullSimpleP(HoldingP.this, activity);
                            pullSimpleP.getPullLarge(esMap);

                            getISINDetails();
                        }
                    } catch (Exception e) {
                        // Any failure in parsing, decrypting or mapping lands here, including a
                        // missing iv or data field.
                        holdingI.paramErrorHolding();
                        e.printStackTrace();
                    }
                } else {
                    holdingI.errorHolding();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                holdingI.internetErrorHolding();
            }
        });
    }

    // Sends the holdings' ISIN codes to Solr for sector data, at most 40 codes per request; the
    // results arrive in returnJsonArray.
    private void getISINDetails() {
        try {
            List<GetSetHolding> tempList = new ArrayList<>();
            List<String> isinlist = new ArrayList<>();

            if (list.size() == 0) {
            } else {
                for (int g = 0; g < list.size(); g++) {
                    isinlist.add(list.get(g).getiSINCODE());
                }

                int listSize = isinlist.size();
                int subListSize = 40;
                // Only lists of more than 40 are split. For 100 codes, 100 / 40 is 2 in integer
                // division, plus 1 gives 3 requests over indexes 0-40, 40-80 and 80-100, with
                // toIndex clamped to the list size on the last pass.
                if (list.size() > 40) {

                    int iterationCount = (int) Math.ceil(listSize / subListSize) + 1;
                    int startIndex = 0;
                    int toIndex = subListSize;
                    for (int i = 1; i <= iterationCount; i++) {
                        if (toIndex > listSize) {
                            toIndex = listSize;
                        }
                        List<String> tSubList = isinlist.subList(startIndex, toIndex);

                        // Each chunk goes out as its own query asking for the sector and ISIN
                        // fields.
                        solr(isinID, tSubList.size(), ISIN, makeQuery(tSubList), true, "", sector + "," + ISIN, "", "", "");
                        startIndex = toIndex;
                        toIndex = toIndex + subListSize;
                    }
                } else
                    solr(isinID, list.size(), ISIN, makeQuery(isinlist), true, "", sector + "," + ISIN, "", "", "");
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);}
    }

    @Override
    public void returnJsonArray(JSONArray jsonArray, int cPosition) {
        try{
        List<GetSetSector> tempList = new ArrayList<>();
        tempList = Arrays.asList(new GsonBuilder().create().fromJson(jsonArray.toString(), GetSetSector[].class));
        // An empty result array calls nothing, so successSector runs once for each non-empty
        // result array that arrives.
        if (tempList.size() == 0) {

        } else {
            holdingI.successSector(tempList);
        }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);}
    }

    // builds an OR query from the given ISIN codes
    private String makeQuery(List<String> isinlist) {
        try{
        // For codes A and B the loop builds "(A OR B OR ", and cutting the last four characters,
        // the trailing " OR ", gives "(A OR B)".
        String data = "(";
        for (int v = 0; v < isinlist.size(); v++) {
            data = data + isinlist.get(v) + " OR ";
        }
        return data.substring(0, data.length() - 4) + ")";
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
            return "";
        }
    }

    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> esMap = new HashMap<>();
        ArrayList<String> nse = new ArrayList<>();
        ArrayList<String> bse = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GetSetHolding getSetHolding = list.get(i);
            String sEMexChId = getSetHolding.getsEMEXMEXCHID();
            // Holdings on ALL or NSE are quoted by NSE scrip code and those on BSE by BSE scrip
            // code. Holdings with any other exchange value are left out of the request.
            if (sEMexChId.equalsIgnoreCase("ALL") || sEMexChId.equalsIgnoreCase("NSE")) {
                nse.add(getSetHolding.getnSESCRIPCODE());
            } else if (sEMexChId.equalsIgnoreCase("BSE")) {
                bse.add(getSetHolding.getbSESCRIPCODE());
            }
        }
        // A key is added only when it has codes, so the map is empty if no holding matches either
        // exchange.
        if (bse.size() != 0)
            esMap.put("BSE-E", bse);
        if (nse.size() != 0)
            esMap.put("NSE-E", nse);
        return esMap;
    }

    // Recomputes each holding's values from its current price and reports the totals. For ltp 110,
    // qty 10 and cost 100: market value 1100, holding value 1000, pl 100 and plPer 10. A zero cost
    // gives an infinite or NaN plPer rather than an exception, since the division is on doubles.
    private void calculateValues() {
        try {
            double totalLTPChange = 0;
            int upPrice = 0;
            int downPrice = 0;
            for (int i = 0; i < list.size(); i++) {
                  GetSetHolding get = list.get(i);
                double lTP = get.getlTP();
                double change = get.getChange();
                long qTY = get.getqTY();
                float cOSTPRICE = get.getcOSTPRICE();
                double mktVal = (lTP * qTY);
                double holdVal = ((double) cOSTPRICE * qTY);
                double pl = (mktVal - holdVal);
                double plPer = pl / holdVal * 100;

                get.setMktVal(mktVal);
                get.setHoldVal(holdVal);
                get.setPl(pl);
                get.setPlPer(plPer);
                // A change of exactly 0 counts as neither up nor down.
                if (change < 0) {
                    downPrice = downPrice + 1;
                } else if (change > 0) {
                    upPrice = upPrice + 1;
                }

                // The total is the summed profit and loss of all holdings, not the summed daily
                // change.
                totalLTPChange += pl;
                list.set(i, get);
            }
            // The up and down counts are sent as strings, in the parameters named for up and down
            // dates.
            holdingI.sendUpdatedValuesHold(StatVar.EQUITY_DOUBLE_COMMA_FORMATTER.format(totalLTPChange),
                    upPrice + "", downPrice + "", list);


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    // postObj is parsed before the request, so a malformed one throws to the caller instead of
    // reaching a callback. position and segment are not sent; they are handed back unchanged with
    // the result.
    public void getBuySell(String postObj, final int position, final String segment) {
        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(postObj).getAsJsonObject();

        getData(analyticUrl, activity).getBuySell(gsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        // Only the first symbol is used; an empty result throws here and is
                        // reported as paramErrorHolding.
                        GetSetSymbol symbol = new JsonReader().srchSymbol(response.body().toString()).get(0);
                        holdingI.successBuySell(symbol, position, segment);

                    } catch (Exception e) {
                        holdingI.paramErrorHolding();
                        e.printStackTrace();
                    }
                } else {
                    holdingI.errorHolding();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                holdingI.internetErrorHolding();
            }
        });
    }

    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        // A null or empty tick map returns at once, leaving prices and totals untouched.
        if (map==null || map.size()== 0)
            return;

        // Reads the list set by getHolding, so ticks only apply after a successful load.
        for (int i = 0; i < list.size(); i++) {
            GetSetHolding holding = list.get(i);
            // The lookup key mirrors createESMap: NSE scrip code for ALL or NSE holdings, BSE
            // scrip code for any other value.
            GetSetTL get = map.get(holding.getsEMEXMEXCHID().equalsIgnoreCase("All")||
                    holding.getsEMEXMEXCHID().equalsIgnoreCase("NSE")? holding.getnSESCRIPCODE():
                    holding.getbSESCRIPCODE());
            if (get != null) {
                double ltp = 0;
                double change = 0;
                double perChange = 0;
                try {
                    // An empty change counts as 0. A malformed ltp, change or percent change is
                    // logged and the holding keeps its values from the last good tick.
                    change = !get.getChange().equalsIgnoreCase("") ? Double.parseDouble(get.getChange()) : 0;
                    ltp = Double.parseDouble(get.getLtp());
                    perChange = Double.parseDouble(get.getPercChng());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    continue;
                }
                // Compared before setlTP overwrites the old price: a rise from 100 to 101 gives
                // color 1, a fall gives -1 and no move gives 0.
                int color = compareData(holding.getlTP(),
                        ltp);
                holding.setLtpColor(color);
                holding.setlTP(ltp);
                holding.setChange(change);
                holding.setPerChange(perChange);
                list.set(i, holding);
            }
        }
        // Totals are recomputed after every non-empty tick map, even when no holding matched.
        calculateValues();
    }

    // Returns 1 when the first argument is less than the second, -1 when it is greater, and 0 when
    // they are equal. getData passes the held ltp and the new ltp in that order.
    private int compareData(double yesterdayNav, double tempPreviousLtp) {
        int result;
        if (yesterdayNav < tempPreviousLtp) {
            result = 1;
        } else if (yesterdayNav > tempPreviousLtp) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }


}
