/*
 * Serves three server requests for a scanner screen through one Service: premium-discount rows and
 * technical-scanner rows go to a PremiumDiscountI listener, while the lists of indicator names and
 * comparison operators are stored on MyApplication. getTechnicalValue turns the server's TI_DATA
 * and OPERATOR arrays into those two string lists through parseScanData and parseScanOp, and falls
 * back to the built-in set from getPredefinedCats when the reply is empty, yields an empty list,
 * or the request fails. Every callback sets service to null, so once any request has completed,
 * calling another method on the same instance throws NullPointerException to the caller, since
 * none of these methods catch it.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class PremiumDiscountP {
    private PremiumDiscountI premiumDiscountI;
    private String TAG = "derivative_scanners.PremiumDiscountP";
    private Service service;
    private Activity activity;
    /**
     * Indicator names kept by getTechnicalValue; only entries starting with SMA or EMA survive
     * parsing.
     */
    private ArrayList<String> dataList;
    /**
     * Human-readable operator labels, one per entry of the OPERATOR array, in the same order.
     */
    private ArrayList<String> opList;

    public PremiumDiscountP(Activity activity, PremiumDiscountI premiumDiscountI) {
        this.premiumDiscountI = premiumDiscountI;
        this.activity = activity;
        service = new Service();
    }

    /**
     * Posts segment, instrument, flag and underlying to the derivative scanners endpoint; an empty
     * decoded array or a non-2xx status gives errorInfoPD, a decoding failure gives
     * errorParamInfoPD.
     */
    public void getPremiumDiscount(int segID, String inst, String flag, int undID) {

        JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getPremiumDiscount(segID, inst, flag, undID);
        service.getData(Service.derivative_Scanners, activity).premiumDiscount(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetPremiumDiscount> getSetPremiumDiscounts = new ArrayList<>();
                        // A null body or a payload that is not a JSON array throws here and lands
                        // in the catch below.
                        getSetPremiumDiscounts = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetPremiumDiscount[].class)));
                        if (getSetPremiumDiscounts.size() == 0)
                            premiumDiscountI.errorInfoPD();
                        else
                            premiumDiscountI.successPD(getSetPremiumDiscounts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        premiumDiscountI.errorParamInfoPD();
                    }
                } else {
                    premiumDiscountI.errorInfoPD();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                premiumDiscountI.errorInfoPD();
                Logger.logFail(TAG, t);
            }
        });
    }

    /**
     * Uses the static scanner base and also passes Service.staticScanner into the request body;
     * the seven filter arguments go through RequestObj unchanged.
     */
    public void getTechnicalScanner(int exchID, int segID, String operator, String value1, String value2, String value3, int sector) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName,"A")
                .getTechnicalScanner(exchID, segID, operator, value1, value2, value3, sector, Service.staticScanner);
        service.getData(Service.staticScanner, activity).techScanner(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        ArrayList<GetSetTechScanner> getSetTechScanners = new ArrayList<>();
                        getSetTechScanners = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetTechScanner[].class)));
                        if (getSetTechScanners.size() == 0)
                            premiumDiscountI.errorInfoPD();
                        else
                            premiumDiscountI.succesValue(getSetTechScanners);
                    } catch (Exception e) {
                        // A decoding failure here is only sent to Crashlytics, and no listener
                        // method is called for this request.
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    premiumDiscountI.errorInfoPD();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                // Unlike getPremiumDiscount, a transport failure here reports errorParamInfoPD
                // rather than errorInfoPD.
                premiumDiscountI.errorParamInfoPD();
            }
        });
    }


    /**
     * Stores dataList and opList on MyApplication after a response or a transport failure, but a
     * non-2xx status only calls errorInfoPD and stores nothing.
     */
    public void getTechnicalValue() {
        JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getTechnicalValue();
        service.getData(Service.staticScanner, activity).techValue(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(response.body().toString());
                        // A reply whose text is exactly {} carries no arrays, so the built-in set
                        // is used.
                        if (jsonObject.toString().equals("{}")){
                            dataList = parseScanData(getPredefinedCats());
                            opList = parseScanOp(getPredefinedCats());
                        } else{
                            dataList = parseScanData(jsonObject);
                            opList = parseScanOp(jsonObject);
                        }
                        // Falls back as well when the server's arrays are missing or contain no
                        // SMA/EMA names, because parseScanData and parseScanOp return empty lists
                        // instead of throwing.
                        if (dataList.size() == 0 || opList.size() == 0){
                            dataList = parseScanData(getPredefinedCats());
                            opList = parseScanOp(getPredefinedCats());
                        }
                    } catch (Exception e) {
                        // If parsing throws, the fields keep whatever they held before (null on a
                        // fresh instance), and those values are still stored on MyApplication
                        // below.
                        StatMethod.sendCrashlytics(e);
                    }
                    ((MyApplication) activity.getApplication()).setDataList(dataList);
                    ((MyApplication) activity.getApplication()).setOpList(opList);
                } else {
                    premiumDiscountI.errorInfoPD();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                // On a network failure the built-in lists are stored, so the screen still has
                // indicator and operator choices.
                dataList = parseScanData(getPredefinedCats());
                opList = parseScanOp(getPredefinedCats());
                ((MyApplication) activity.getApplication()).setDataList(dataList);
                ((MyApplication) activity.getApplication()).setOpList(opList);
            }
        });
    }

    /**
     * Reads TI_DATA and keeps entries that start with SMA or EMA; a missing array is reported to
     * Crashlytics and gives an empty list. With the built-in set, the six SMA and eight EMA names
     * pass, while DEMA, ADX, RSI and price names are dropped.
     */
    private ArrayList<String> parseScanData(JSONObject jsonObject) {
        ArrayList<String> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("TI_DATA");
            for (int c = 0; c < jsonArray.length(); c++) {
                String data = jsonArray.getString(c);
                if (data.startsWith("SMA") ||data.startsWith("EMA"))
                    dataList.add(data);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return dataList;
    }

    /**
     * Maps each operator code to a label, so the built-in ">", "<", "=", "CA", "CB", "BT" become
     * six labels; a missing OPERATOR array yields an empty list.
     */
    private ArrayList<String> parseScanOp(JSONObject jsonObject) {
        ArrayList<String> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("OPERATOR");
            for (int c = 0; c < jsonArray.length(); c++) {
                String op = jsonArray.getString(c);
                switch (op) {
                    case ">":
                        op = "greater than";
                        break;
                    case ">=":
                        op = "greater than equals to";
                        break;
                    case "<":
                        op = "less than";
                        break;
                    case "<=":
                        op = "less than equals to";
                        break;
                    case "=":
                        op = "equals to";
                        break;
                    case "CA":
                        op = "crossing above";
                        break;
                    case "CB":
                        op = "crossing below";
                        break;
                    case "BT":
                        op = "between";
                        break;
                    // Unknown codes still add an empty string, so labels stay index-aligned with
                    // the server's OPERATOR array.
                    default:
                        op = "";
                        break;
                }
                dataList.add(op);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return dataList;
    }

    /**
     * Builds the fallback TI_DATA and OPERATOR arrays from a fixed JSON literal; if parsing it
     * failed, an empty JSONObject would be returned and both parsers would give empty lists.
     */
    private JSONObject getPredefinedCats() {
        JSONObject jsonObject = new JSONObject();
        try {
            String msg = "{\n" +
                    "    \"TI_DATA\": [\n" +
                    "        \"SMA5\",\n" +
                    "        \"SMA10\",\n" +
                    "        \"SMA20\",\n" +
                    "        \"SMA50\",\n" +
                    "        \"SMA100\",\n" +
                    "        \"SMA200\",\n" +
                    "        \"EMA5\",\n" +
                    "        \"EMA10\",\n" +
                    "        \"EMA13\",\n" +
                    "        \"EMA21\",\n" +
                    "        \"EMA20\",\n" +
                    "        \"EMA50\",\n" +
                    "        \"EMA100\",\n" +
                    "        \"EMA200\",\n" +
                    "        \"DEMA14\",\n" +
                    "        \"DEMA5\",\n" +
                    "        \"DEMA10\",\n" +
                    "        \"DEMA20\",\n" +
                    "        \"DEMA50\",\n" +
                    "        \"DEMA100\",\n" +
                    "        \"DEMA200\",\n" +
                    "        \"ADX14\",\n" +
                    "        \"ADX5\",\n" +
                    "        \"ADX10\",\n" +
                    "        \"ADX20\",\n" +
                    "        \"ADX50\",\n" +
                    "        \"ADX100\",\n" +
                    "        \"ADX200\",\n" +
                    "        \"RSI14\",\n" +
                    "        \"RSI16\",\n" +
                    "        \"RSI5\",\n" +
                    "        \"RSI10\",\n" +
                    "        \"RSI20\",\n" +
                    "        \"RSI50\",\n" +
                    "        \"RSI100\",\n" +
                    "        \"RSI200\",\n" +
                    "        \"CLOSE\",\n" +
                    "        \"OPEN\",\n" +
                    "        \"HIGH\",\n" +
                    "        \"LOW\"\n" +
                    "    ],\n" +
                    "    \"OPERATOR\": [\n" +
                    "        \">\",\n" +
                    "        \"<\",\n" +
                    "        \"=\",\n" +
                    "        \"CA\",\n" +
                    "        \"CB\",\n" +
                    "        \"BT\"\n" +
                    "    ]\n" +
                    "}";
            jsonObject = new JSONObject(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * successPD carries premium-discount rows and succesValue carries technical-scanner rows;
     * errorInfoPD and errorParamInfoPD are shared by the requests with the meanings each method
     * assigns.
     */
    public interface PremiumDiscountI {
        void errorInfoPD();

        void errorParamInfoPD();

        void successPD(ArrayList<GetSetPremiumDiscount> getSetPremiumDiscounts);

        void succesValue(ArrayList<GetSetTechScanner> getSetTechScanners);
    }
}
