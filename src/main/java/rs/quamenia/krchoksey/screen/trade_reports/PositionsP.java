/*
 * Fetches open positions, keeps a working copy of them and recomputes profit and loss whenever
 * live prices arrive. positions() decrypts and deserializes the position list, hands it to
 * successPos, copies it into the list field and asks PullSimpleP for prices grouped by exchange
 * and segment. PullSimpleP then calls getData, which updates last traded prices and colours and
 * runs calculateValue, which pushes the totals through updateAdapter. setList replaces the working
 * copy and stopThread stops the price feed, while Convert and getBuySell are separate requests
 * whose results go straight to PositionsI.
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class PositionsP implements PullSimpleP.PullSimpleI {

    private String TAG = "Presenters.PositionsP";
    private PositionsI positionsI;
    private Activity activity;
    private Service service;
    /**
     * This is the working copy that getData and calculateValue update in place, so positions() or
     * setList() must fill it before any prices arrive.
     */
    private List<GetSetPosition> list;
    /**
     * It is created on the first price request and reused afterwards, so stopThread has nothing to
     * stop until positions() has succeeded once.
     */
    private PullSimpleP pullSimpleP;

    public interface PositionsI {
        void successPos(List<GetSetPosition> list);
        void errorPos();
        void paramErrorPos();
        void internetErrorPos();

        void successConvert(String message);
        void successBuySell(JSONObject response);

        void updateAdapter(List<GetSetPosition> list, double rSumTotal,
                           double uSumTotal, int openCount, double pNlCalc, double buyAvgPrize);
        void updateSegment(double rSum, double uSum, double pNl, double buyAvg, double sellAvg,
                           double ltP, double qty, double longValue);
    }

    public PositionsP(PositionsI positionsI, Activity activity) {
        this.activity = activity;
        this.positionsI = positionsI;
        service = new Service();
    }

    public void positions() {
        JsonObject object = new RequestObj().getPosition(activity);
        service.getService(activity).position(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        String iv = object.getString("iv").trim();
                        String data = object.getString("data").trim();
                        String jsonString = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                        List<GetSetPosition> list = new ArrayList<>();
                        try {
                            list = Arrays.asList(gson.fromJson(jsonString, GetSetPosition[].class));
                        } catch (Exception e) {
                            // A Gson failure reports paramErrorPos, and the still-empty list then
                            // also reports errorPos.
                            positionsI.paramErrorPos();
                            e.printStackTrace();
                        }

                        if (list.size() == 0) {
                            positionsI.errorPos();
                            return;
                        }

                        positionsI.successPos(list);

                        // The field gets a new ArrayList holding the same position objects, so
                        // later setLASTTRADEDPRICE calls also change the objects the caller
                        // received through successPos.
                        PositionsP.this.list = new ArrayList<>();
                        PositionsP.this.list.addAll(list);

                        createLtpReq(PositionsP.this.list);

                    } catch (Exception e) {
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }
                } else {
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                positionsI.internetErrorPos();
            }
        });
    }

    /**
     * The field is reset to an empty list before copying, so a null argument throws inside addAll,
     * is sent to StatMethod.sendCrashlytics and leaves the field empty.
     */
    public void setList(List<GetSetPosition> list) {
        try {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void createLtpReq(List<GetSetPosition> list) {
        // Maps "EXCHID-segment" keys to security ids so that positions on the same exchange and
        // segment share one entry; two positions with EXCHID X and segment S both land under key
        // "X-S".
        HashMap<String, ArrayList<String>> ids = new HashMap<>();
        ESI_Master esi_master = new ESI_Master();
        for(GetSetPosition position : list) {
            String segmentType = esi_master.getSegSMC(position.getEXCHID(),
                    position.getINSTRUMENT());
            String key = position.getEXCHID() + "-" + segmentType;
            if(ids.containsKey(key)) {
                ids.get(key).add(position.getSECURITYID());
            } else {
                ArrayList<String> secis = new ArrayList<>();
                secis.add(position.getSECURITYID());
                ids.put(key, secis);
            }
        }

        if(pullSimpleP == null) {
            pullSimpleP = new PullSimpleP(this, activity);
        }
        pullSimpleP.getPullLarge(ids);
    }

    public void stopThread(){
        if(pullSimpleP != null){
            pullSimpleP.stopThread();
        }
    }

    @Override
    public void getData(HashMap<String, GetSetTL> tlHashMap) {
        // A null or empty price map is ignored, and no recalculation runs.
        if(tlHashMap == null || tlHashMap.size() == 0) {return;}
        for(int i = 0; i < list.size(); i++) {
            GetSetPosition position = list.get(i);
            // Prices are looked up by security id; a position with no price in this update keeps
            // its old values but is still counted in the totals.
            GetSetTL         tlData = tlHashMap.get(position.getSECURITYID());
            if(tlData != null) {
                double oldLTP = 0.00;
                double newLTP = 0.00;
                try {
                    oldLTP = position.getLASTTRADEDPRICE();
                    // A new price that fails to parse is logged and the position keeps its last
                    // price and colour.
                    newLTP = Double.parseDouble(tlData.getLtp());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    continue;
                }
                // The colour must be computed before setLASTTRADEDPRICE replaces the old price
                // that it is compared against.
                position.setLtpColor(compareData(oldLTP, newLTP));
                position.setLASTTRADEDPRICE(newLTP);
                list.set(i, position);
            }
        }
        calculateValue();
    }

    /**
     * Sums realised and unrealised profit over every position, stores each position's values on
     * it, and reports the totals and the count of open positions through updateAdapter.
     */
    private void calculateValue() {
        double rSumTotal = 0;
        double uSumTotal = 0;
        int openCount = 0;
        double pNlCalc = 0.0;
        double buyAvgPrize = 0.0;
        for (int i = 0; i < list.size(); i++) {
            GetSetPosition position = list.get(i);
            long netQty  = position.getNETQTY();
            long totBuy  = position.getTOTBUYQTY();
            long totSell = position.getTOTSELLQTY();
            // The multiplier is 1000 for segment "C", the position's commodity multiplier for "M"
            // and 1 otherwise; a null segment throws at the comparison.
            double mAmount = 1;
            String segmntmt = position.getSEGMNT();
            if (segmntmt.equalsIgnoreCase("C")) {
                mAmount = 1000;
            } else if (segmntmt.equalsIgnoreCase("M")) {
                mAmount = position.getComm_multiplier();
            }
            double unRealised = 0;
            double buyAvg  = position.getBUYAVG();
            double sellAvg = position.getSELLAVG();
            double lTp     = position.getLASTTRADEDPRICE();

            // For a long position, ltp 105, buy average 100, net 10 and multiplier 1 give
            // (105-100)*10 = 50. A short position uses the sell average with a negative net, so
            // ltp 95, sell average 100 and net -10 also give 50. Both kinds count as open.
            if (netQty > 0) {
                unRealised = ((lTp - buyAvg) * netQty) * mAmount;
                openCount = openCount + 1;
            } else if (netQty >= 0) {
                unRealised = 0;
            } else if (netQty < 0) {
                unRealised = ((lTp - sellAvg) * netQty) * mAmount;
                openCount = openCount + 1;
            }

            // Realised profit covers the matched quantity, the smaller of total bought and total
            // sold: buying 20 at 100 and selling 10 at 102 gives 10*(102-100) = 20.
            long minSwap = Math.min(totBuy, totSell);
            double realised = 0;
            if (minSwap != 0) {
                realised = (minSwap * (sellAvg - buyAvg)) * mAmount;
            }
            position.setREALISEDPROFIT(realised);
            position.setUnrealised(StatVar.EQUITY_FORMATTER.format(unRealised));
            uSumTotal  = uSumTotal + unRealised;
            rSumTotal  = rSumTotal + realised;
            // This is recomputed on each pass, so after the loop it equals the grand total of both
            // sums.
            pNlCalc    = uSumTotal + rSumTotal;

            if (!(unRealised < 0)) {
                int side = unRealised > 0 ? 1 : unRealised == 0 ? 0 : -1;
            }
            list.set(i, position);
            // Adds up the plain buy averages of all positions; it is not a weighted average.
            buyAvgPrize = buyAvgPrize + list.get(i).getBUYAVG();
        }
        positionsI.updateAdapter(list, rSumTotal, uSumTotal, openCount, pNlCalc, buyAvgPrize);
    }

    /**
     * Sends a position conversion built by RequestObj.getConvert from the position and the chosen
     * order type, product, lot and quantity.
     */
    public void Convert(GetSetPosition position, String ORDERTYPE, String PRODUCT, String LOT, String QTY) {
        JsonObject object = new RequestObj().
                getConvert(activity, position, ORDERTYPE, PRODUCT, LOT, QTY);
        service.getService(activity).convert(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        String iv = object.getString("iv").trim();
                        String data = object.getString("data").trim();
                        String jsonString = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The status key must exist or parsing fails into paramErrorPos, but its
                        // value is not checked, so successConvert gets the server message whatever
                        // the status says.
                        jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        positionsI.successConvert(message);
                    } catch (Exception e) {
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }

                } else {
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                positionsI.internetErrorPos();
            }
        });
    }

    /**
     * id must be a JSON object in text form; malformed text throws in the caller before any
     * request is queued, and the reply goes to successBuySell without decryption.
     */
    public void getBuySell(String URL, String id) {
        JsonParser parser = new JsonParser();
        service.getData(URL, activity).getBuySell(
                parser.parse(id).getAsJsonObject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, object.toString())) {return;}
                        positionsI.successBuySell(object);
                    } catch (Exception e) {
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }
                } else {
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                positionsI.internetErrorPos();
            }
        });
    }

    /**
     * Returns 1 if the price rose, -1 if it fell and 0 if it is unchanged; 100.0 to 101.5 gives 1.
     */
    private int compareData(double previous, double current){
        if(previous < current){
            return 1;
        }else if(previous > current){
            return -1;
        }else {
            return 0;
        }
    }
}
