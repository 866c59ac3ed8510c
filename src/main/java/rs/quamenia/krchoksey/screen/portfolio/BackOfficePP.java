/*
 * Loads the user's back-office profit-and-loss holdings from a remote endpoint, turns each
 * returned row into a GetSetBackO, and keeps only rows with a positive net quantity and a
 * non-blank ISIN. After handing that list to the screen through BackOfficeI, it sends the ISINs to
 * Solr in pages and asks PullSimpleP for live prices keyed by scrip symbol. PullSimpleP then calls
 * getData with prices, which refreshes each holding and recomputes market value, profit and gainer
 * and loser counts, and returnJsonArray with sector records. The list field is the shared state:
 * backOffice replaces it on each response, and every later step reads it.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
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
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.Logger;

public class BackOfficePP extends Service implements PullSimpleP.PullSimpleI {
    private String TAG = "Presenters.BackOfficePP";
    private Activity activity;
    private BackOfficeI backOfficeI;
    /**
     * Holdings kept after filtering; rebuilt on every successful response and then updated in
     * place by getData and calculateValues.
     */
    private List<GetSetBackO> list;
    /**
     * Created on the first load that reaches the price step and reused afterwards, so stopThread
     * has nothing to stop before that.
     */
    private PullSimpleP pullSimpleP;

    /**
     * Screen callbacks; sendUpdatedValuesHold carries the recomputed totals after each price
     * batch, and successSector carries the parsed sector rows.
     */
    public interface BackOfficeI {
        void countOrder(long count);

        void successBackOffice(List<GetSetBackO> orderBackOList);

        void errorBackOffice();

        void internetErrorOrder();

        void paramErrorOrder();

        void sendUpdatedValuesHold(String totalPL, String gainers, String losers, List<GetSetBackO> retv);

        void successSector(List<GetSetSector> retv);
    }

    public BackOfficePP(BackOfficeI backOfficeI, Activity activity) {
        this.activity = activity;
        this.backOfficeI = backOfficeI;
    }

    /**
     * Starts an asynchronous Retrofit request with the stored login ID; results arrive on the
     * callback, not as a return value.
     */
    public void backOffice() {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String userName = StatMethod.getStrPref(activity, StatVar.userName_pref, StatVar.userName_pref);
        getData(Service.backOf, activity).getPLUrl("YOUR_USER_ID", "YOUR_PASSWORD", "31/03/2020",
                "BSE_CASH,NSE_CASH", loginID, "2019").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // A non-2xx HTTP status goes straight to errorBackOffice without any parsing.
                if (response.isSuccessful()) {
                    try {

                        JSONObject obj = new JSONObject(response.body().toString() + "");
                        // The result is unused, but the call throws if COLUMNS is missing, which
                        // routes the response to errorBackOffice through the outer catch.
                        obj.getJSONArray("COLUMNS");
                        JSONArray data = obj.getJSONArray("DATA");

                        // A fresh list per response, so a reload never mixes in holdings from an
                        // earlier one.
                        list = new ArrayList<>();

                        for (int i = 0; i < data.length(); i++) {
                            GetSetBackO getSetBackO = new GetSetBackO();
                            // Each row's fields are read one by one from its array, numbers as the
                            // row's JSON text writes them (10.0 as "10"); rows with fewer than 40
                            // fields throw here and end the whole parse.
                            JSONArray row = data.getJSONArray(i);
                            String[] arr = new String[row.length()];
                            for (int j = 0; j < row.length(); j++) arr[j] = row.get(j) instanceof Number ? JSONObject.numberToString((Number) row.get(j)) : row.optString(j);

                            String s0cOMPCODE = arr[0];
                            String s1nSC_ID = arr[1];
                            String s2oNLINE = arr[2];
                            String s3iSSUELIMIT_ISSUE = arr[3];
                            String s4cONDITION_ISSUE = arr[4];
                            String s5iSSUEDATE_ISSUE = arr[5];
                            String s6iSSUELIMIT_TRDATE = arr[6];
                            String s7bOIDPLID = arr[7];
                            String s8lUCHEMPCODE = arr[8];
                            String s9nxdtrnData = arr[9];
                            String s10bUY_QUANTITY = arr[10];
                            String s11bUY_RATE = arr[11];
                            String s12bUY_AMOUNT = arr[12];
                            String s13sALE_QUANTITY = arr[13];
                            String s14sALE_RATE = arr[14];
                            String s15sALE_AMOUNT = arr[15];
                            String s16nET_QUANTITY = arr[16];
                            String s17nET_RATE = arr[17];
                            String s18nET_AMOUNT = arr[18];
                            String s19nET_AMOUNT_FINAL = arr[19];
                            String s20 = arr[20];
                            String s21nOT_PROFIT = arr[21];
                            String s22iSIN = arr[22];
                            String s23iSSUELIMIT_TRADATE = arr[23];
                            String s24dELHISIN = arr[24];
                            String s25sCRIPCODE = arr[25];
                            String s26cOMPSCRIP_COURSIP = arr[26];
                            String s27sCRIPCODE_COURSIP = arr[27];
                            String s28pLID_COURSIP = arr[28];
                            String s29oUR_BONUSRATE_ISSUE = arr[29];
                            String s30iSIN_COURSIP = arr[30];
                            String s31 = arr[31];
                            String s32bOIDPLID_ISSUE = arr[32];
                            String s33cOMPCODE_COURSIP = arr[33];
                            String s34sCRIP_NAME = arr[34];
                            String s35lTP_COURSIP = arr[35];
                            String s36dPSYS_TRADE_NO = arr[36];
                            String s37bCSTATUS = arr[37];
                            String s38cONDITION_COURSIP = arr[38];
                            String s39iSIN_DELHISIN = arr[39];

                            // One unparsable number in any row reports errorBackOffice and
                            // returns, dropping every row read so far.
                            try {
                                // Any closing bracket left in the last field is removed here.
                                s39iSIN_DELHISIN = s39iSIN_DELHISIN.replace("]", "");

                                double buyRate = Double.parseDouble(s11bUY_RATE);
                                double netRate = Double.parseDouble(s17nET_RATE);
                                int buyQty = Integer.parseInt(s10bUY_QUANTITY);
                                double buyAmt = Double.parseDouble(s12bUY_AMOUNT);
                                // The net amount is stored as its absolute value, so a negative
                                // amount from the feed is kept as positive.
                                double netAmt = Math.abs(Double.parseDouble(s18nET_AMOUNT));
                                double notProfit = Double.parseDouble(s21nOT_PROFIT);
                                int netQty = Integer.parseInt(s16nET_QUANTITY);
                                getSetBackO.setSCRIP_NAME(s34sCRIP_NAME);
                                getSetBackO.setBUY_RATE(buyRate);
                                getSetBackO.setBUY_QUANTITY(buyQty);
                                getSetBackO.setNET_QUANTITY(netQty);
                                getSetBackO.setSALE_QUANTITY(s13sALE_QUANTITY);
                                getSetBackO.setBUY_AMOUNT(buyAmt);
                                getSetBackO.setCOMPCODE(s33cOMPCODE_COURSIP);
                                getSetBackO.setISINDATA(s39iSIN_DELHISIN);
                                getSetBackO.setNOT_PROFIT(notProfit);
                                getSetBackO.setFULL_SCRIP_SYMBOL(s37bCSTATUS);
                                getSetBackO.setNSE_SCRIPCODE(s36dPSYS_TRADE_NO);
                                getSetBackO.setNET_RATE(netRate);
                                getSetBackO.setNET_AMOUNT(netAmt);

                                // Only open holdings are kept: rows with a net quantity of zero or
                                // below, or an ISIN that is empty or a single space, are skipped.
                                if (netQty < 0 || netQty == 0) continue;
                                else if (s39iSIN_DELHISIN.equalsIgnoreCase("")) continue;
                                else if (s39iSIN_DELHISIN.equalsIgnoreCase(" ")) continue;

                                list.add(getSetBackO);
                            } catch (Exception e) {
                                backOfficeI.errorBackOffice();
                                Crashlytics.logException(e);
                                return;
                            }
                        }
                        new GsonBuilder().create();

                        // If every row was filtered out, the screen gets errorBackOffice and no
                        // ISIN or price request is made.
                        if (list.size() == 0) {
                            backOfficeI.errorBackOffice();
                            return;
                        }
                        backOfficeI.successBackOffice(list);

                        // The ISIN and price requests start only after the list is handed to the
                        // screen; both read the list field, so it must already be filled.
                        getISINDetails();

                        HashMap<String, ArrayList<String>> map = createESMap();
                        // Built once and reused on later reloads of the same presenter.
                        if (pullSimpleP == null)
                            pullSimpleP = new PullSimpleP(BackOfficePP.this, activity);

                        pullSimpleP.getPullLarge(map);
                    } catch (Exception e) {
                        backOfficeI.errorBackOffice();
                        Crashlytics.logException(e);
                    }
                } else {
                    backOfficeI.errorBackOffice();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Transport failures, such as no connection, are reported as internetErrorOrder
                // rather than errorBackOffice.
                backOfficeI.internetErrorOrder();
            }
        });

    }

    /**
     * Stops PullSimpleP's work; does nothing if no load has reached the price step yet.
     */
    public void stopThread() {
        if (pullSimpleP != null) pullSimpleP.stopThread();
    }

    /**
     * Sends the held ISINs to Solr, in pages of 40 once the list is longer than 40.
     */
    private void getISINDetails() {
        try {

            List<String> endISIN = new ArrayList<>();
            List<String> listISINs = new ArrayList<>();

            if (list.size() == 0) return;

            for (int i = 0; i < list.size(); i++)
                listISINs.add(list.get(i).getISINDATA());

            int sizeISIN = listISINs.size();
            int sizeStartP = 0;

            if (list.size() > 40) {

                // query the ISINs in pages of 40
                int loopCount = (int) Math.ceil(sizeISIN / 40) + 1;
                int endP = 40;

                for (int i = 1; i <= loopCount; i++) {

                    if (endP > sizeISIN) endP = sizeISIN;

                    // subList is a view over listISINs and is turned into a query string before
                    // the next page starts.
                    endISIN = listISINs.subList(sizeStartP, endP);

                    // Each page goes out as its own solr call with the page size and an OR query
                    // from makeQuery; isinID, ISIN, sid and sector are inherited from Service.
                    solr(isinID, endISIN.size(), ISIN, makeQuery(endISIN), true, "",
                            sid + "," + sector + "," + ISIN, "", "", "");

                    sizeStartP = endP;
                    endP += 40;
                }
            } else
                solr(isinID, list.size(), ISIN, makeQuery(listISINs), true, "",
                        sid + "," + sector + "," + ISIN, "", "", "");


        } catch (Exception e) {
            // Any exception here is only logged, so a failed ISIN query does not touch the
            // holdings already shown.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds an OR group, skipping null and empty entries: [A, B] gives "(A OR B)", the last four
     * characters dropping the trailing " OR ". With no usable entry the string is only "(", the
     * substring throws, and the catch returns an empty string.
     */
    private String makeQuery(List<String> ISIN) {
        try {
            String query = "(";
            for (int i = 0; i < ISIN.size(); i++) {
                if (ISIN.get(i) != null && !ISIN.get(i).equalsIgnoreCase(""))
                    query += ISIN.get(i) + " OR ";
            }
            query = query.substring(0, (query.length() - 4)) + ")";
            return query;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return "";
        }
    }

    /**
     * Groups each holding's full scrip symbol under an exchange key for PullSimpleP; with check
     * fixed to "BSE", every symbol lands in the BSE-E list, and a key whose list is empty is left
     * out of the map.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> symbolHashMap = new HashMap<>();
        ArrayList<String> listCode_ALL = new ArrayList<>();
        ArrayList<String> listCode_BSE = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            GetSetBackO getSet = list.get(i);

            getSet.getCOMPCODE().startsWith("NSE");
            String check = "BSE";
            if (check.equalsIgnoreCase("ALL") || check.equalsIgnoreCase("NSE"))
                listCode_ALL.add(getSet.getFULL_SCRIP_SYMBOL());
            else if (check.equalsIgnoreCase("BSE"))
                listCode_BSE.add(getSet.getFULL_SCRIP_SYMBOL());
        }

        if (listCode_ALL.size() != 0)
            symbolHashMap.put("NSE-E", listCode_ALL);

        if (listCode_BSE.size() != 0)
            symbolHashMap.put("BSE-E", listCode_BSE);

        return symbolHashMap;
    }

    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        if (map == null || map.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            GetSetBackO value = list.get(i);
            String keyPP = value.getCOMPCODE().startsWith("All") || value.getCOMPCODE().startsWith("NSE") ?
                    value.getFULL_SCRIP_SYMBOL() : value.getFULL_SCRIP_SYMBOL(); // Note: Same for key Both NSE BSE

            GetSetTL getSetTL = map.get(keyPP);
            if (getSetTL != null) {
                double ltp = Double.parseDouble(getSetTL.getLtp());
                // The colour flag must be computed before setlTP overwrites the previous price; a
                // previous 100 and a new 105 gives 1.
                value.setLtpColor(compareData(value.getlTP(), ltp));
                value.setlTP(ltp);
                value.setChange(Double.parseDouble(getSetTL.getChange()));
                value.setPerChange(Double.parseDouble(getSetTL.getPercChng()));
                list.set(i, value);
            }
        }
        // Totals are recomputed over all holdings, updated or not, after each price batch.
        calculateValues();
    }

    /**
     * For each holding, market value is ltp times net quantity and holding value is net rate times
     * net quantity; ltp 110, net rate 100 and quantity 10 give 1100 and 1000, so pL is 100 and
     * pLPer is 10. A zero net rate makes holding value 0 and pLPer infinite or NaN, since double
     * division does not throw.
     */
    private void calculateValues() {
        double totalPL = 0.0;
        double nAmt, ltp, chng, mKTVAL, hOLDVAL, pL, pLPer;
        long nQty;
        int gainers = 0, losers = 0;

        try {
            for (int i = 0; i < list.size(); i++) {
                GetSetBackO bO = list.get(i);
                ltp = bO.getlTP();
                chng = bO.getChange();
                nQty = bO.getNET_QUANTITY();
                nAmt = bO.getNET_RATE();

                mKTVAL = ltp * nQty;
                hOLDVAL = nAmt * nQty;
                pL = mKTVAL - hOLDVAL;
                pLPer = (pL / hOLDVAL) * 100;

                bO.setMktVal(mKTVAL);
                bO.setHoldVal(hOLDVAL);
                bO.setPl(pL);
                bO.setPlPer(pLPer);

                // Gainers and losers are counted by the day's change, not by pL; a change of
                // exactly zero counts as neither.
                if (chng < 0) {
                    losers = losers + 1;
                } else if (chng > 0) {
                    gainers = gainers + 1;
                }

                totalPL = totalPL + pL;

                list.set(i, bO);
            }

            // Total pL goes through the app's equity formatter, while the counts go as plain
            // integer strings.
            backOfficeI.sendUpdatedValuesHold(
                    StatVar.EQUITY_DOUBLE_COMMA_FORMATTER.format(totalPL) + "",
                    gainers + "",
                    losers + "", list);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnJsonArray(final JSONArray response, int orderIDESM) {
        try {
            // This local list shadows the holdings field, which stays untouched here.
            List<GetSetSector> list = new ArrayList<>();
            list = Arrays.asList(new GsonBuilder().create().fromJson(response.toString(), GetSetSector[].class));

            if (list.size() == 0) return;
            backOfficeI.successSector(list);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns 1 when the price rose, -1 when it fell and 0 when unchanged; a previous 100 and a
     * new 95 gives -1.
     */
    private int compareData(double preP, double latestP) {
        if (preP < latestP) {
            return 1;
        } else if (preP > latestP) {
            return -1;
        } else {
            return 0;
        }
    }
}
