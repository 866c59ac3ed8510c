/*
 * Sends model-portfolio requests through Service and reports each outcome to the ModelFundI view.
 * Each method builds a JSON body with RequestObj and enqueues the call asynchronously. On a
 * successful response, the two list requests parse the JSON array with Gson into typed arrays; the
 * third passes the response body on as a string. An empty result or an unsuccessful HTTP status
 * calls error(""), and a failed call calls interneterror(). The parsed lists are also kept in
 * fields, replaced by each later response.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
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

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ModelPortP {

    private String TAG = "Presenters.ModelPortP";
    private Activity activity;
    private ModelFundI modelFundI;
    private Service service;
    private List<GetSetModelFund> list;
    private List<GetSetProfQues> profQuesList;
    private List<GetSetBasketList> basketLists;
    private List<GetSetBasketList> recommList;

    /**
     * Each request ends in exactly one of these callbacks, apart from the parse-failure case in
     * getSubmitScore.
     */
    public interface ModelFundI {
        void success(List<GetSetModelFund> list);

        void successRiskPro(List<GetSetProfQues> profQues);

        void succesBasketList(List<GetSetBasketList> basketLists);

        void successEncryption(String encryptID);

        void error(String msg);

        void interneterror();

        void paramerror();

    }

    public ModelPortP(ModelFundI modelFundI, Activity activity) {
        this.activity = activity;
        this.modelFundI = modelFundI;
        // One Service per presenter, reused by every request it sends.
        service = new Service();
    }


    /**
     * @param requestCode 718 proposed portfolio, 719 risk profile questions, otherwise recommended portfolio
     */
    public void getRecom(String clientId, final int requestCode, String riskLvl, String clientCatgry) {

        JsonObject map = new RequestObj().getRecommPort(clientId, requestCode, riskLvl, clientCatgry);
        // Service is kept when this call finishes, so the same presenter can make further calls.
        service.getAnalytical(Service.modelFund, activity).getRecomm(map).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();

                        // The request code alone decides the shape parsed: 718 gives
                        // GetSetModelFund, 719 gives GetSetProfQues, and any other code gives
                        // GetSetBasketList.
                        if (requestCode == 718) {

                            list = new ArrayList<>();
                            // Arrays.asList returns a fixed-size list. The view may call set on
                            // it, but add or remove throws UnsupportedOperationException.
                            list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetModelFund[].class)); // proposed ptf


                            // An empty array is reported as error(""), so success only ever
                            // receives at least one element.
                            if (list.size() == 0) {
                                modelFundI.error("");
                                return;
                            }

                            modelFundI.success(list);

                        } else if (requestCode == 719) {

                            profQuesList = new ArrayList<>();
                            profQuesList = Arrays.asList(gson.fromJson(response.body().toString(), GetSetProfQues[].class));                 // Question_list
                            if (profQuesList.size() == 0) {
                                modelFundI.error("");
                                return;
                            }

                            modelFundI.successRiskPro(profQuesList);

                        } else {
                            basketLists = new ArrayList<>();
                            basketLists = Arrays.asList(gson.fromJson(response.body().toString(), GetSetBasketList[].class));    // Recomm_list

                            if (basketLists.size() == 0) {
                                modelFundI.error("");
                                return;
                            }
                            modelFundI.succesBasketList(basketLists);
                        }
                    } catch (Exception e) {
                        // A null body, malformed JSON, or an exception thrown inside the view's
                        // own success callback all end up here as paramerror().
                        modelFundI.paramerror();
                        Crashlytics.logException(e);
                    }
                } else {
                    modelFundI.error("");
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Reached when no HTTP response arrives at all; non-2xx responses go to error("")
                // instead.
                modelFundI.interneterror();
            }
        });
    }

    /**
     * Submit score and get recommnded portfolio
     */
    public void getSubmitScore(int score) {
        // Sends the summed score, and the response is always parsed as basket lists.
        JsonObject map = new RequestObj().getScores(score);
        // Like getRecom, this callback does not null the service. A parse failure is only
        // logged, so the view gets no callback in that case.
        service.getAnalytical(Service.modelFund, activity).getRecomm(map).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                if (response.isSuccessful()) {

                    try {
                        Gson gson = new GsonBuilder().create();
                        basketLists = new ArrayList<>();
                        basketLists = Arrays.asList(gson.fromJson(response.body().toString(), GetSetBasketList[].class));

                        if (basketLists.size() == 0) {
                            modelFundI.error("");
                            return;
                        }
                        modelFundI.succesBasketList(basketLists);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else {
                    modelFundI.error("");
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                modelFundI.interneterror();
            }

        });
    }


    /**
     * @param clientId get customer key of cleintId
     */
    public void getEncyptedUserID(String clientId) {

        try {
            JsonObject map = new RequestObj().getEncyptedKey(clientId);
            // Uses the backOfficeEncyptionID endpoint rather than modelFund, and expects a plain
            // string body.
            service.getAnalytical(Service.backOfficeEncyptionID, activity).getEncyptionController(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {

                        try {
                            // A null body throws here and becomes paramerror(). Any body is passed
                            // on as is, even an empty one.
                            String encryptedValue = response.body().toString();
                            modelFundI.successEncryption(encryptedValue);
                        } catch (Exception e) {
                            modelFundI.paramerror();
                            Crashlytics.logException(e);
                        }
                    } else {
                        modelFundI.error("");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    modelFundI.interneterror();
                }
            });
        } catch (Exception e) {
            // Catches only failures while building or enqueuing the request; exceptions inside the
            // callbacks are handled there.
            StatMethod.sendCrashlytics(e);
        }
    }
}
