/*
 * Fetches back-office reports (the EQ and FNO trade summaries and the ledger) for a date range and
 * passes the parsed rows to a BackOfficeI listener. Each public method reads the stored login,
 * builds a request body with RequestObj, and enqueues a Retrofit call against Service.mainUrlBO.
 * When a response arrives, its "iv" and "data" fields go to RequestHeader.decryptResponse, and
 * Gson parses the decrypted text into an array of row objects. Each of these outcomes is reported
 * through errorBackOffice: an HTTP error, a transport failure, a missing field, a decrypt or parse
 * exception, or an empty array. The three methods differ only in endpoint, row type and success
 * callback.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class BackOfficeP {

    /**
     * Used for preferences, request building and decryption, and held for the lifetime of this
     * presenter.
     */
    private Activity activity;
    /**
     * Created in the constructor and used to build the Retrofit API for every request.
     */
    private Service service;
    private BackOfficeI backOfficeI;
    /**
     * Tag passed to Logger.logFail when a request fails at the transport level.
     */
    private String TAG = "Presenters.FiveDayDP";


    /**
     * Receives the outcome of each request. Retrofit callbacks on Android run on the main thread
     * by default, so implementers may update views directly.
     */
    public interface BackOfficeI {
        void successLedger(List<GetSetLedger> listLedger);
        void successTradeSummaryEQ(List<GetSetTradeSummaryEQ> listTradeSummary);
        void successTradeSummaryFNO(List<GetSetTradeSummaryFNO> listTradeSummary);
        void errorBackOffice();
    }

    /**
     * If creating Service throws, the exception goes to StatMethod.sendCrashlytics and service
     * stays null. A later request then throws inside its outer try and makes no listener callback.
     */
    public BackOfficeP(BackOfficeI backOfficeI, Activity activity) {
        try {
            this.activity = activity;
            this.backOfficeI = backOfficeI;
            service = new Service();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }



    /**
     * Requests the EQ trade summary and reports it through successTradeSummaryEQ. The dates reach
     * RequestObj unchanged, so callers must supply the format the server expects.
     */
    public void getTradeSummaryCash(String dateFrom, String dateTo) {
        try {

            String strLogin = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);

            //Api call
            RequestObj obj = new RequestObj(StatVar.fileName, "A");
            // RequestObj turns the login and range into the JSON body. The body's exact shape is
            // decided there, not here.
            JsonObject requestBody = obj.getTradeSummaryCash(activity, strLogin, dateFrom, dateTo);
            // enqueue returns at once and the result arrives later in onResponse or onFailure, so
            // code after this call cannot rely on the result.
            service.getData(Service.mainUrlBO, activity).getTradeSummaryCash(requestBody).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // Non-2xx responses are reported as errors without reading the body.
                    if (response.isSuccessful()) {

                        try {
                            // A null body makes toString throw, and getString throws when "iv" or
                            // "data" is missing. Both cases land in the catch below as
                            // errorBackOffice.
                            JSONObject jsnObj = new JSONObject(response.body().toString());
                            String iv = jsnObj.getString("iv").trim();
                            String data = jsnObj.getString("data").trim();

                            RequestHeader header = new RequestHeader();
                            String decrypt = header.decryptResponse(activity, iv, data);

                            // A decrypted empty JSON array means no rows for the range. It is
                            // reported as an error, not as an empty success.
                            if (decrypt.equals("[]")) {

                                backOfficeI.errorBackOffice();
                            } else {

                                Gson gson = new GsonBuilder().create();
                                List<GetSetTradeSummaryEQ> listTradeSummary = new ArrayList<>();

                                try {
                                    // Arrays.asList wraps the parsed array in a fixed-size list.
                                    // Receivers can read or replace elements but cannot add or
                                    // remove rows.
                                    listTradeSummary = Arrays.asList(gson.fromJson(decrypt, GetSetTradeSummaryEQ[].class));
                                } catch (Exception ex) {
                                    backOfficeI.errorBackOffice();
                                }
                                // Catches empty arrays that are written differently from "[]". For
                                // example, "[ ]" fails the equals check above but parses to zero
                                // rows.
                                if (listTradeSummary.size() == 0) {
                                    backOfficeI.errorBackOffice();
                                }else {
                                    backOfficeI.successTradeSummaryEQ(listTradeSummary);
                                }
                            }
                        } catch (Exception ex) {
                            // Covers envelope, decryption and Gson failures that escape the inner
                            // try.
                            backOfficeI.errorBackOffice();
                        }
                    } else {
                        backOfficeI.errorBackOffice();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures such as no connection or a timeout end here instead of in
                    // onResponse.
                    service = null;
                    Logger.logFail(TAG, t);
                    backOfficeI.errorBackOffice();
                }
            });

        } catch (Exception ex) {

            // Catches exceptions thrown while building or enqueuing the request. No listener
            // method is called in that case, so the caller's UI keeps whatever state it set before
            // the call.
            StatMethod.sendCrashlytics(ex);
        }

    }

    /**
     * Same flow as getTradeSummaryCash, using the FNO endpoint and row type and ending in
     * successTradeSummaryFNO.
     */
    public void getTradeSummaryFNO(String dateFrom, String dateTo) {
        try {

            String strLogin = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);

            //Api call
            RequestObj obj = new RequestObj(StatVar.fileName, "A");
            JsonObject requestBody = obj.getTradeSummaryFNO(activity, strLogin, dateFrom, dateTo);
            service.getData(Service.mainUrlBO, activity).getTradeSummaryFNO(requestBody).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        try {
                            JSONObject jsnObj = new JSONObject(response.body().toString());
                            String iv = jsnObj.getString("iv").trim();
                            String data = jsnObj.getString("data").trim();

                            RequestHeader header = new RequestHeader();
                            String decrypt = header.decryptResponse(activity, iv, data);

                            if (decrypt.equals("[]")) {

                                backOfficeI.errorBackOffice();
                            } else {

                                Gson gson = new GsonBuilder().create();
                                List<GetSetTradeSummaryFNO> listTradeSummary = new ArrayList<>();

                                try {
                                    listTradeSummary = Arrays.asList(gson.fromJson(decrypt, GetSetTradeSummaryFNO[].class));
                                } catch (Exception ex) {
                                    backOfficeI.errorBackOffice();
                                }
                                if (listTradeSummary.size() == 0) {
                                    backOfficeI.errorBackOffice();
                                }else {
                                    backOfficeI.successTradeSummaryFNO(listTradeSummary);
                                }
                            }
                        } catch (Exception ex) {
                            backOfficeI.errorBackOffice();
                        }
                    } else {
                        backOfficeI.errorBackOffice();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    backOfficeI.errorBackOffice();
                }
            });

        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);
        }
    }


    /**
     * Same flow for ledger rows, ending in successLedger. FragLedgerBO sends dates here as
     * yyyy-MM-dd.
     */
    public void getLedger(String dateFrom, String dateTo) {
        try {

            String strLogin = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);

            //Api call
            RequestObj obj = new RequestObj(StatVar.fileName, "A");
            JsonObject requestBody = obj.getLedger(activity, strLogin, dateFrom, dateTo);
            service.getData(Service.mainUrlBO, activity).getLedger(requestBody).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        try {
                            JSONObject jsnObj = new JSONObject(response.body().toString());
                            String iv = jsnObj.getString("iv").trim();
                            String data = jsnObj.getString("data").trim();

                            RequestHeader header = new RequestHeader();
                            String decrypt = header.decryptResponse(activity, iv, data);

                            // As in the other two methods, an empty decrypted array is reported as
                            // an error.
                            if (decrypt.equals("[]")) {

                                backOfficeI.errorBackOffice();
                            } else {

                                Gson gson = new GsonBuilder().create();
                                List<GetSetLedger> listLedger = new ArrayList<>();
                                try {
                                    listLedger = Arrays.asList(gson.fromJson(decrypt, GetSetLedger[].class));
                                } catch (Exception ex) {
                                    backOfficeI.errorBackOffice();
                                }
                                // A parse exception above also leaves this list empty, which is
                                // why the size check follows the inner catch.
                                if (listLedger.size() == 0) {
                                    backOfficeI.errorBackOffice();
                                }else {
                                    backOfficeI.successLedger(listLedger);
                                }
                            }
                        } catch (Exception ex) {

                            backOfficeI.errorBackOffice();
                        }
                    } else {
                        backOfficeI.errorBackOffice();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    backOfficeI.errorBackOffice();

                }
            });

        } catch (Exception ex) {

            StatMethod.sendCrashlytics(ex);
        }
    }


}
