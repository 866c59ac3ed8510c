/*
 * Fetches research content for three screens: recommendation calls, general messages and research
 * reports. Each get method builds a request with RequestObj, enqueues it through Service and
 * delivers the resulting list to its own listener interface, reporting an empty list as parseError
 * and a non-2xx reply as error. Each constructor stores only one of the three listeners, so a
 * given presenter instance serves only the get method that uses that listener.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.research.GetSetRPReport;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class RsrchReccoP {

    private Activity activity;
    private String TAG = "Presenters.BasketP";
    private RsrchReccoI rsrchReccoI;
    private List<GetSetRsrchCate> list;
    private List<GetSetRsrchModel> callList;
    private List<GetSetGenMsgs> msgsList;
    private List<GetSetRPReport> reportList;
    private Service service;
    private RsrchReccoIG rsrchReccoIG;
    private RsrchReccoIR rsrchReccoIR;

    /**
     * For getCalls only; the RsrchReccoIG and RsrchReccoIR fields stay null with this constructor.
     */
    public RsrchReccoP(RsrchReccoI rsrchReccoI, Activity activity) {
        this.activity = activity;
        this.rsrchReccoI = rsrchReccoI;
        service = new Service();
    }
    /**
     * For getGenMsgs only; the other two listener fields stay null.
     */
    public RsrchReccoP(RsrchReccoIG rsrchReccoIG, Activity activity) {
        this.activity = activity;
        this.rsrchReccoIG = rsrchReccoIG;
        service = new Service();
    }

    /**
     * For getReport only; the other two listener fields stay null.
     */
    public RsrchReccoP(RsrchReccoIR rsrchReccoIR, Activity activity) {
        this.activity = activity;
        this.rsrchReccoIR = rsrchReccoIR;
        service = new Service();
    }


    public void getCalls() {
        // Unlike the other two requests, RequestObj is built with the stored file name and "A";
        // Retrofit types the reply as a model list, so no Gson step is needed.
        JsonObject requestObject = new RequestObj(StatVar.fileName, "A").getPnMainObj("", 713);
        service.getData(Service.pnRsrchUrl, activity).rsrchMsgs(requestObject).enqueue(new Callback<List<GetSetRsrchModel>>() {
            @Override
            public void onResponse(Call<List<GetSetRsrchModel>> call, Response<List<GetSetRsrchModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws on size() and is reported as parseError.
                        callList = response.body();
                        if (callList.size() == 0) {
                            rsrchReccoI.parseError();
                            return;
                        }
                        rsrchReccoI.success(callList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rsrchReccoI.parseError();
                    }
                } else {
                    rsrchReccoI.error();
                }
            }

            @Override
            public void onFailure(Call<List<GetSetRsrchModel>> call, Throwable t) {
                rsrchReccoI.networkError();
            }
        });
    }

    public void getGenMsgs() {
        JsonObject requestObject = new RequestObj().getPnMainObj("", 713);
        // Goes through getPnRsrchAPI instead of getData with a URL, and maps the raw JSON array
        // with Gson.
        service.getPnRsrchAPI(activity).gnrlMsgs(requestObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        msgsList = new ArrayList<GetSetGenMsgs>();
                        // A Gson mapping failure or a null body lands in the catch below and is
                        // reported as parseError.
                        msgsList = Arrays.asList(gson.fromJson(response.body().toString(), GetSetGenMsgs[].class));
                        if (msgsList.size() == 0) {
                            rsrchReccoIG.parseError();
                            return;
                        }
                        rsrchReccoIG.successGenMsgs(msgsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rsrchReccoIG.parseError();
                    }
                } else {
                    rsrchReccoIG.error();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Transport failures here report error rather than networkError, so this listener
                // cannot tell them apart from HTTP errors.
                rsrchReccoIG.error();
            }
        });
    }

    public void getReport() {
        JsonObject requestObject = new RequestObj().getRsrchRepMainObj("", 744);
        service.getPnRsrchAPI(activity).reports(requestObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, final Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        reportList = new ArrayList<GetSetRPReport>();
                        // Same mapping as getGenMsgs but into GetSetRPReport; failures and null
                        // bodies become parseError through the catch.
                        reportList = Arrays.asList(gson.fromJson(response.body().toString(), GetSetRPReport[].class));
                        if (reportList.size() == 0) {
                            rsrchReccoIR.parseError();
                            return;
                        }
                        rsrchReccoIR.successReport(reportList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rsrchReccoIR.parseError();
                    }
                } else {
                    rsrchReccoIR.error();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Unlike getGenMsgs, transport failures here reach networkError.
                rsrchReccoIR.networkError();
            }
        });
    }


    /**
     * Listener for getCalls; success receives the model list exactly as Retrofit returned it.
     */
    public interface RsrchReccoI {
        void error();
        void success(List<GetSetRsrchModel> callList);
        void successCate(List<GetSetRsrchCate> list);
        void parseError();
        void networkError();
    }

    public interface RsrchReccoIG {
        void successGenMsgs(List<GetSetGenMsgs> callList);
        void error();
        void parseError();
        void networkError();
    }
    public interface RsrchReccoIR {
        void successReport(List<GetSetRPReport> callList);
        void error();
        void parseError();
        void networkError();
    }
}
