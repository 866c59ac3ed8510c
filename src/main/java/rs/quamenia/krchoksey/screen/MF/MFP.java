/*
 * Sends mutual-fund requests through Retrofit and passes the decoded replies to a screen-side
 * listener. Each constructor stores one listener and the Activity, and builds a fresh Service.
 * Each request method builds its body with RequestObj and enqueues it. Its callback then checks
 * the reply with StatMethod.authCheck, decrypts the "data" field using the "iv" field through
 * RequestHeader, and parses the plaintext with Gson. Results go to one of four listener calls:
 * success with parsed data, error for a non-2xx reply or an empty result, paramError for any
 * exception while handling the reply, and internetError when the call itself fails. Each request
 * method reaches one particular listener field, so the instance must be built with the matching
 * constructor.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;
import android.util.Log;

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
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Only the listener given to the constructor is non-null. The other six listener fields are
 * private, have no setters and stay null for the life of the instance.
 */
public class MFP {
    /**
     * Listener reached by getMfLimits' reply handlers; only the MFLimitI constructor sets it.
     */
    private MFLimitI mfLimitI;
    /**
     * Listener reached by getMfOrderbook; only the MFOBI constructor sets it.
     */
    private MFOBI mfobI;
    /**
     * Listener reached by getMandateBook.
     */
    private MFMandatebookI mandatebookI;
    /**
     * Shared by placeNormalOrder and placeXSIP, which differ only in the success method they call.
     */
    private MFOrderI orderI;
    /**
     * Listener reached by createMandate.
     */
    private MFCreateMandateI createMandateI;
    /**
     * Receives every search step: getAMC, getCategory, getSchemeFlag, getScheme and
     * getSchemeDetails all report here and share the same three error callbacks.
     */
    private MFSearchI searchI;
    /**
     * Only its own constructor assigns it.
     */
    private MFSrchSchemeNameI srchSchemeName;

    // data
    private List<GetSetMFAMC> amcList;
    /**
     * Each list field holds the latest parsed reply of its request and is replaced whole on every
     * successful parse. Because the value comes from Arrays.asList, it is a fixed-size view:
     * calling add or remove on a list handed to a listener throws UnsupportedOperationException.
     */
    private List<GetSetMFCategory> cateList;
    private List<GetSetMFSchemeFlag> schemeFlagList;
    private List<GetSetMFScheme> schemeList;
    /**
     * Latest order book. The local variable of the same name in getSchemeDetails shadows it, so
     * that method never writes this field.
     */
    private List<GetSetMFOrderbook> list;
    private List<GetSetMFMandatebook> mandateList;

    /**
     * Every constructor builds its own Service. Clearing service in one instance's reply handler
     * therefore has no effect on other MFP instances.
     */
    public MFP( MFOBI mfobI, Activity activity) {
        this.activity = activity;
        this.mfobI = mfobI;
        this.service = new Service();
    }
    public MFP( MFLimitI mfLimitI, Activity activity) {
        this.activity = activity;
        this.mfLimitI = mfLimitI;
        this.service = new Service();
    }
    public MFP(MFMandatebookI mandatebookI, Activity activity) {
        this.activity = activity;
        this.mandatebookI = mandatebookI;
        this.service = new Service();
    }
    public MFP(MFOrderI orderI,  Activity activity) {
        this.activity = activity;
        this.orderI = orderI;
        this.service = new Service();
    }

    public MFP(MFCreateMandateI createMandateI, Activity activity) {
        this.activity = activity;
        this.createMandateI = createMandateI;
        this.service = new Service();
    }

    /**
     * This is the constructor to use for the whole search chain and for getSchemeDetails, since
     * all of them report through searchI.
     */
    public MFP(MFSearchI searchI, Activity activity) {
        this.activity = activity;
        this.searchI = searchI;
        this.service = new Service();
    }

    /**
     * Stores the listener in srchSchemeName and leaves searchI null. The search and scheme-detail
     * methods call searchI instead.
     */
    public MFP(MFSrchSchemeNameI srchSchemeName, Activity activity) {
        this.activity = activity;
        this.srchSchemeName = srchSchemeName;
        this.service = new Service();
    }

    // others
    private Service service;
    private Activity activity;
    /**
     * Log tag passed to Logger for logged responses and failures.
     */
    private String TAG = "mutual_fund.MFP";

    /**
     * Fetches the order book and reports to mfobI, so it requires the MFOBI constructor. The
     * listener is called only after the reply arrives, never synchronously from this method.
     */
    public void getMfOrderbook(){
        JsonObject object = new RequestObj().getMFOrderbook(activity);
        service.getServiceMF().getMfOrderbook(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reference is cleared on reply, so a second order-book fetch needs a new
                // instance. onFailure below clears it as well.
                service = null;
                Logger.log(TAG,response);
                // Only a 2xx reply is opened. Any other status goes straight to errorMFOB without
                // reading the body.
                if (response.isSuccessful()){
                    try {
                        // A null body, as with a 204 reply, throws here. The catch below turns
                        // that into paramErrorMFOB.
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        // When authCheck rejects the reply, this handler calls no mfobI method at
                        // all.
                        if (StatMethod.authCheck(activity,responseJson.toString())) {
                            // getString throws JSONException if "iv" or "data" is missing, which
                            // ends in paramErrorMFOB. Surrounding whitespace is trimmed before
                            // decryption.
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            // Decrypts data with iv, using the Activity as context. A failure
                            // throws into the same catch.
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            // The empty ArrayList is replaced at once by the Arrays.asList view. A
                            // decrypted "[]" gives size 0 and goes to errorMFOB. An empty
                            // plaintext makes Gson return null, and Arrays.asList then throws,
                            // which reaches paramErrorMFOB.
                            list = new ArrayList<>();
                            list = Arrays.asList(gson.fromJson(decryptedData, GetSetMFOrderbook[].class));
                            if (list.size() == 0) {
                                mfobI.errorMFOB();
                            } else {
                                mfobI.successMFOB(list);
                            }
                        }
                    }catch (Exception e){
                        mfobI.paramErrorMFOB();
                        e.printStackTrace();
                    }
                }  else {
                    mfobI.errorMFOB();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                // Reached when no HTTP reply was received or it could not be converted; mapped to
                // internetErrorMFOB.
                mfobI.internetErrorMFOB();
            }
        });
    }
    /**
     * Sends the limits request and reports through mfLimitI, so it requires the MFLimitI
     * constructor. Like the order book, it clears service on reply and on failure.
     */
    public void getMfLimits(){
        JsonObject object = new RequestObj().getMfLimits(activity);
        service.getServiceMF().getMFLimits(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG,response);
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity,responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            // Uses the same envelope as the other replies: "iv" and "data"
                            // strings, both trimmed before decryption.
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                        }
                    }catch (Exception e){
                        // A missing field, a null body or a decryption failure all end up here.
                        mfLimitI.paramErrorMFLimit();
                        e.printStackTrace();
                    }
                }  else {
                    // Any non-2xx status maps to errorMFLimit.
                    mfLimitI.errorMFLimit();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                mfLimitI.internetErrorMFLimit();
            }
        });
    }
    /**
     * Fetches the mandate book for mandatebookI. Envelope handling is the same as in
     * getMfOrderbook, and an empty array goes to errorMFMandate.
     */
    public void getMandateBook(){
        JsonObject object = new RequestObj().getMfMandatebook(activity);
        service.getServiceMF().getMandatebook(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG,response);
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            // mandateList keeps the last parsed mandate book as a fixed-size view.
                            // A null parse result throws in Arrays.asList and is reported by
                            // paramErrorMFMandate.
                            mandateList = new ArrayList<>();
                            mandateList = Arrays.asList(gson.fromJson(decryptedData, GetSetMFMandatebook[].class));
                            if (mandateList.size() == 0) {
                                mandatebookI.errorMFMandate();
                            } else {
                                mandatebookI.successMFMandate(mandateList);
                            }
                        }
                    }catch (Exception e){
                        // Any exception in reply handling, including a throw from
                        // successMFMandate, is reported this way.
                        mandatebookI.paramErrorMFMandate();
                        e.printStackTrace();
                    }
                }  else {
                    mandatebookI.errorMFMandate();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                mandatebookI.internetErrorMFMandate();
            }
        });
    }
    /**
     * First search step: lists AMCs. Unlike the book fetches, neither handler clears service, so
     * one instance can go on to getCategory, getSchemeFlag and getScheme.
     */
    public void getAMC(){
        JsonObject object = new RequestObj().getMfAMC(activity);
        service.getServiceMF().getMFAMC(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // This is the last handler that logs the raw response. The handlers after it log
                // only failures.
                Logger.log(TAG,response);
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            amcList = new ArrayList<>();
                            amcList = Arrays.asList(gson.fromJson(decryptedData, GetSetMFAMC[].class));
                            // An empty AMC array uses the shared errorMFSearch, the same call
                            // every search step makes for a non-2xx reply.
                            if (amcList.size() == 0) {
                                searchI.errorMFSearch();
                            } else {
                                searchI.successMFAMC(amcList);
                            }
                        }
                    }catch (Exception e){
                        searchI.paramErrorMFSearch();
                        e.printStackTrace();
                    }
                }  else {
                    searchI.errorMFSearch();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                searchI.internetErrorMFSearch();
            }
        });
    }
    /**
     * Second step: amc is passed to RequestObj to build the body, and the categories reach
     * successMFCategory. The value is not checked locally.
     */
    public void getCategory(String amc){
        JsonObject object = new RequestObj().getMfCategory(activity,amc);
        service.getServiceMF().getMFCategory(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            cateList = new ArrayList<>();
                            cateList = Arrays.asList(gson.fromJson(decryptedData, GetSetMFCategory[].class));
                            // An empty category array and an HTTP error look the same to the
                            // listener.
                            if (cateList.size() == 0) {
                                searchI.errorMFSearch();
                            } else {
                                searchI.successMFCategory(cateList);
                            }
                        }
                    }catch (Exception e){
                        searchI.paramErrorMFSearch();
                        e.printStackTrace();
                    }
                }  else {
                    searchI.errorMFSearch();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                searchI.internetErrorMFSearch();
            }
        });
    }
    /**
     * Third step: takes both category and amc, so the caller must keep the earlier selections and
     * pass them again.
     */
    public void getSchemeFlag(String category, String amc){
        JsonObject object = new RequestObj().getMfSchemeFlag(activity,category, amc);
        service.getServiceMF().getMFSchemeFlag(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            schemeFlagList = new ArrayList<>();
                            schemeFlagList = Arrays.asList(gson.fromJson(decryptedData, GetSetMFSchemeFlag[].class));
                            if (schemeFlagList.size() == 0) {
                                searchI.errorMFSearch();
                            } else {
                                searchI.successMFSchemeFlag(schemeFlagList);
                            }
                        }
                    }catch (Exception e){
                        searchI.paramErrorMFSearch();
                        e.printStackTrace();
                    }
                }  else {
                    searchI.errorMFSearch();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                searchI.internetErrorMFSearch();
            }
        });
    }
    /**
     * Last listing step: category, amc and schemeFlag are sent together. The result reaches
     * successMFScheme, and an empty array goes to errorMFSearch.
     */
    public void getScheme(String category, String amc, String schemeFlag){
        JsonObject object = new RequestObj().getMfScheme(activity,category, amc,schemeFlag);
        service.getServiceMF().getMFScheme(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);

                            Gson gson = new GsonBuilder()
                                    .create();
                            schemeList = new ArrayList<>();
                            // schemeList keeps only the latest reply. A later getScheme call
                            // replaces it even if the listener still holds the old view.
                            schemeList = Arrays.asList(gson.fromJson(decryptedData, GetSetMFScheme[].class));
                            if (schemeList.size() == 0) {
                                searchI.errorMFSearch();
                            } else {
                                searchI.successMFScheme(schemeList);
                            }
                        }

                    }catch (Exception e){
                        // Because every search step shares this callback, the listener cannot tell
                        // which step failed from the call alone.
                        searchI.paramErrorMFSearch();
                        e.printStackTrace();
                    }
                }  else {
                    searchI.errorMFSearch();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                searchI.internetErrorMFSearch();
            }
        });
    }
    /**
     * All eight strings are forwarded unchanged to RequestObj.placeNrmlOrder with no local checks.
     * The single-object reply goes to successMFLumpsumOrder.
     */
    public void placeNormalOrder(String schemeCode, String amount, String buyType, String allRedeem, String folio, String dpTxt,String kycStatus, String groupCode){
        JsonObject object = new RequestObj().placeNrmlOrder(activity,schemeCode, amount,buyType, allRedeem, folio, dpTxt, kycStatus, groupCode);
        service.getServiceMF().placeMFNormalOrder(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared only on reply. onFailure below leaves service set, so after a transport
                // failure the same instance can send the order again.
                service = null;
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            // Parses one object rather than an array. An empty plaintext makes
                            // Gson return null, which goes to errorMFOrder instead of the catch.
                            GetSetOrderStatus set = gson.fromJson(decryptedData, GetSetOrderStatus.class);
                            if (set == null) {
                                orderI.errorMFOrder();
                            } else {
                                orderI.successMFLumpsumOrder(set);;
                            }
                        }
                    }catch (Exception e){
                        // Malformed JSON, a missing field or a decryption failure gives
                        // paramErrorMFOrder.
                        orderI.paramErrorMFOrder();
                        e.printStackTrace();
                    }
                }  else {
                    orderI.errorMFOrder();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                orderI.internetErrorMFOrder();
            }
        });
    }
    /**
     * The amount, frequency, start date, end date and instalment count are forwarded as strings
     * with no local checks. The reply shares MFOrderI with placeNormalOrder but succeeds through
     * successMFXSIPOrder. The two error paths are shared, so on error the listener cannot tell
     * which order kind failed.
     */
    public void placeXSIP(String schemeCode, String amount, String frequency, String startDate, String endDate, String noInst, String buyType, String folio, String dpTxt, String groupCode){
        JsonObject object = new RequestObj().placeXSIP(activity,schemeCode, amount,frequency, startDate, endDate,noInst,buyType, folio, dpTxt, groupCode);
        service.getServiceMF().placeMFXSIP(object). enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared on reply only, as in placeNormalOrder.
                service = null;
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            // Same single-object handling as the order above: a null parse goes to
                            // errorMFOrder.
                            GetSetOrderStatus set = gson.fromJson(decryptedData, GetSetOrderStatus.class);
                            if (set == null) {
                                orderI.errorMFOrder();
                            } else {
                                orderI.successMFXSIPOrder(set);;
                            }
                        }
                    }catch (Exception e){
                        orderI.paramErrorMFOrder();
                        e.printStackTrace();
                    }
                }  else {
                    orderI.errorMFOrder();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                orderI.internetErrorMFOrder();
            }
        });
    }
    /**
     * Sends mandateType, amount, scheme and dpTxt as given. The reply is parsed into the same
     * GetSetOrderStatus type the order methods use.
     */
    public void createMandate(String mandateType, String amount, String scheme,String dpTxt){
        JsonObject object = new RequestObj().createMandate(activity, mandateType, amount,scheme,dpTxt);
        service.getServiceMF().createMFMandate(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared on reply; a transport failure leaves service set.
                service = null;
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            GetSetOrderStatus set = gson.fromJson(decryptedData, GetSetOrderStatus.class);
                            if (set == null) {
                                // createMandateI's error methods have the same names as
                                // MFMandatebookI's, but they belong to a separate interface
                                // reached through a separate field.
                                createMandateI.errorMFMandate();
                            } else {
                                createMandateI.successMFCreateMandate(set);
                            }
                        }
                    }catch (Exception e){
                        createMandateI.paramErrorMFMandate();
                        e.printStackTrace();
                    }
                }  else {
                    createMandateI.errorMFMandate();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                createMandateI.internetErrorMFMandate();
            }
        });
    }
    /**
     * Looks up schemes for one schemeCode and reports through searchI.successMFSrchSchemeName, so
     * it needs the MFSearchI constructor. Neither handler clears service.
     */
    public void getSchemeDetails(String schemeCode){
        JsonObject object = new RequestObj().getSchemeDetails(activity, schemeCode);
        service.getServiceMF().getSchemeDetails(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject responseJson = new JSONObject(response.body().toString());
                        if (StatMethod.authCheck(activity, responseJson.toString())) {
                            String iv = responseJson.getString("iv").trim();
                            String data = responseJson.getString("data").trim();
                            RequestHeader headers = new RequestHeader();
                            String decryptedData = headers.decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder()
                                    .create();
                            // This local list shadows the order-book field, so this call stores
                            // nothing on the instance.
                            List<GetSetMFScheme> list = new ArrayList<>();
                            list = Arrays.asList(gson.fromJson(decryptedData, GetSetMFScheme[].class));
                            if (list == null || list.size() == 0) {
                                searchI.errorMFSearch();
                            } else {
                                // The success call carries the same element type as
                                // successMFScheme, but the separate method lets the listener tell
                                // a code lookup from the listing chain.
                                searchI.successMFSrchSchemeName(list);
                            }
                        }
                    }catch (Exception e){
                        searchI.paramErrorMFSearch();
                        e.printStackTrace();
                    }
                }  else {
                    searchI.errorMFSearch();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                searchI.internetErrorMFSearch();
            }
        });
    }

    /**
     * Its success method takes a single GetSetOrderStatus. An instance of it is stored by the
     * MFSrchSchemeNameI constructor.
     */
    public interface MFSrchSchemeNameI{
        void successMFSrchSchemeName(GetSetOrderStatus status);
        void errorMFSrchSchemeName();
        void internetErrorMFSrchSchemeName();
        void paramErrorMFSrchSchemeName();
    }

    /**
     * One success method per search request and one shared set of error methods. If several steps
     * run at once, an error cannot be tied to its request.
     */
    public interface MFSearchI{
        void successMFAMC(List<GetSetMFAMC> list);
        void successMFCategory(List<GetSetMFCategory> list);
        void successMFSchemeFlag(List<GetSetMFSchemeFlag> list);
        void successMFScheme(List<GetSetMFScheme> list);
        void successMFSrchSchemeName(List<GetSetMFScheme> list);
        void errorMFSearch();
        void internetErrorMFSearch();
        void paramErrorMFSearch();
    }

    /**
     * Listener for createMandate. Error means a non-2xx reply or a null parse, internetError means
     * transport failure, and paramError means any exception while handling the reply.
     */
    public interface MFCreateMandateI{
        void successMFCreateMandate(GetSetOrderStatus status);
        void errorMFMandate();
        void internetErrorMFMandate();
        void paramErrorMFMandate();
    }

    /**
     * Both order methods report here, and the success method tells which request produced the
     * status.
     */
    public interface MFOrderI{
        void successMFLumpsumOrder(GetSetOrderStatus status);
        void successMFXSIPOrder(GetSetOrderStatus status);
        void errorMFOrder();
        void internetErrorMFOrder();
        void paramErrorMFOrder();
    }

    /**
     * Listener for getMandateBook. Success always receives a non-empty fixed-size list.
     */
    public interface MFMandatebookI{
        void successMFMandate(List<GetSetMFMandatebook> list);
        void errorMFMandate();
        void internetErrorMFMandate();
        void paramErrorMFMandate();
    }
    /**
     * Listener for the order-book fetch. Success receives a non-empty list, and errorMFOB covers
     * both an empty array and a non-2xx reply.
     */
    public interface MFOBI{
        void successMFOB(List<GetSetMFOrderbook> list);
        void errorMFOB();
        void internetErrorMFOB();
        void paramErrorMFOB();
    }
    /**
     * Listener passed to the MFLimitI constructor and called from getMfLimits' reply handlers.
     */
    public interface MFLimitI{
        void successMFLimit(List<GetSetMFOrderbook> list);
        void errorMFLimit();
        void internetErrorMFLimit();
        void paramErrorMFLimit();
    }
}
