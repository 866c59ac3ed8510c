/*
 * Sends the fund-screen requests and reports each outcome to a FundTransferI listener: bank
 * accounts with their allowed segments, a pay-in, a payout, the pay-in or payout history, and a
 * balance query. Each request body is built by RequestObj, enqueued through Service, and answered
 * on a Retrofit callback. A handled response passes StatMethod.authCheck, and then its iv and data
 * fields are decrypted by RequestHeader into a JSON string that org.json or Gson parses. Every
 * callback sets the shared service field to null, and every request method reads it, so an
 * instance can only issue requests before the first answer comes back.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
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

public class FundTransferP {

    /**
     * Tag passed to Logger with every response and failure from this presenter.
     */
    private String TAG = "markets.FundTransferP";
    Activity activity;
    private FundTransferI fundTransferI;
    /**
     * Created in the constructor and set to null by the first callback that runs, whether response
     * or failure.
     */
    Service service;
    /**
     * Holds the bank accounts from the last parse; Arrays.asList makes it fixed size.
     */
    private List<GetSetBankAcc> bankList;
    /**
     * Holds the allowed segments from the last parse; it is fixed size when split from a comma
     * list, and growable when there is a single value.
     */
    private List<String> segment;
    private List<String> payment_mode;
    /**
     * Holds the history rows from the last getFundDetails parse.
     */
    private List<GetSetFundDetails> list;

    /**
     * The activity is passed on to every RequestObj, Service, preference and decryption call made
     * here.
     */
    public FundTransferP(Activity activity, FundTransferI fundTransferI) {
        this.activity = activity;
        this.fundTransferI = fundTransferI;
        service = new Service();
    }

    /**
     * Implemented by the screen; errorBankList carries the user-facing message for bank-list,
     * pay-in and payout failures alike.
     */
    public interface FundTransferI {
        void successBankDetails(List<GetSetBankAcc> list, List<String> segment, List<String> payment_mode);

        void errorBankList(String failed);

        void successFundTransfer(JSONObject object);

        void successFundTransferPayout(JSONObject object);

        void successFundDetails(List<GetSetFundDetails> list);

        void errorFundDetails();
    }

    /**
     * Fetches bank accounts, then reports successBankDetails with the accounts and segments, or
     * errorBankList with a message.
     */
    public void getBankDetails() {
        try {
            JsonObject object = new RequestObj().getBankDetails(activity);
            service.getService(activity).getBankDetails(object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Cleared before anything else, so any later request on this instance finds no
                    // service.
                    service = null;
                    Logger.log(TAG, response);
                    // Only a successful HTTP status is handled; any other status ends here with no
                    // listener call.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // When authCheck rejects the body, the method returns without telling
                            // the listener.
                            if (!StatMethod.authCheck(activity, object.toString())) {
                                return;
                            }
                            // getString throws when iv or data is missing, and the catch below
                            // turns that into errorBankList.
                            String iv = object.getString("iv").trim();
                            String enc = object.getString("data").trim();
                            enc = new RequestHeader().decryptResponse(activity, iv, enc);
                            JSONObject obj = new JSONObject(enc);
                            // The decrypted JSON must hold both bank_account_details and
                            // allow_seg, or the parse throws into the catch.
                            JSONArray array = obj.getJSONArray("bank_account_details");
                            String seg = obj.getString("allow_seg");
                            // An empty allow_seg ends the call silently, even if accounts were
                            // returned.
                            if (seg.isEmpty()) {
                                return;
                            }
                            segment = new ArrayList<>();
                            // split drops trailing empty parts and does not trim: "A,B," gives
                            // ["A","B"], and "A, B" gives ["A"," B"].
                            if (seg.contains(",")) {
                                segment = Arrays.asList(seg.split(","));
                            } else {
                                // A single segment such as "A" becomes a one-element list.
                                segment.add(seg);
                            }
                            Gson gson = new GsonBuilder().create();
                            bankList = new ArrayList<>();
                            // The list made on the line above is replaced at once; Gson maps each
                            // array element to a GetSetBankAcc, and "[]" yields an empty list.
                            bankList = Arrays.asList(gson.fromJson(array.toString(), GetSetBankAcc[].class));
                            // An empty account array is reported as an error, not as an empty
                            // success.
                            if (bankList.size() == 0) {
                                fundTransferI.errorBankList("No Details Available!");
                            } else {
                                fundTransferI.successBankDetails(bankList, segment, payment_mode);
                            }
                        } catch (Exception e) {
                            // Any parse, decryption or listener exception in this block ends as
                            // errorBankList.
                            fundTransferI.errorBankList("Unable to fetch Bank Details!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorBankList("Unable to fetch Bank Details!");
                }
            });
        }catch (Exception e){
            // Catches failures while building or enqueuing the request; these are only logged to
            // Crashlytics, and the listener hears nothing.
            Crashlytics.logException(e);
        }
    }

    /**
     * Posts a pay-in request to the PayIn/ path under Service.mainUrl, passing seg both in the
     * body and to the endpoint call.
     */
    public void getFundTransfer(String cd, String amt, String bank, String ifsc, String seg, String remark, String no) {
        try {
            JsonObject object = new RequestObj().getFundTransfer(activity, cd, amt, bank, ifsc, seg, remark, no);
            String url = Service.mainUrl + "PayIn/";
            service.getData(url, activity).getFundTransfer(object, seg).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity, object.toString())) {
                                return;
                            }
                            String iv = object.getString("iv").trim();
                            String enc = object.getString("data").trim();
                            enc = new RequestHeader().decryptResponse(activity, iv, enc);
                            JSONObject obj = new JSONObject(enc);
                            // The status is compared without regard to case, so "SUCCESS" also
                            // counts; a missing status throws into the catch.
                            if(obj.getString("status").equalsIgnoreCase("success")){
                                fundTransferI.successFundTransfer(obj);
                            }else{
                                fundTransferI.errorBankList("Unable to Add Funds!");
                            }
                        } catch (Exception e) {
                            fundTransferI.errorBankList("Unable to Add Funds!");
                        }
                    }else{
                        // Unlike getBankDetails, a non-success HTTP status is still reported to
                        // the listener.
                        fundTransferI.errorBankList("Unable to Add Funds!");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorBankList("Unable to Add Funds!");
                }
            });
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Posts a payout request to Service.mainUrl; failures use the same errorBankList path as the
     * pay-in.
     */
    public void getFundTransferPayOut(String cd, String amt, String bank, String ifsc, String seg, String remark, String no) {
        try {
            JsonObject object = new RequestObj().getFundTransferPayout(activity, cd, amt, bank, ifsc, seg, remark, no);
            service.getData(Service.mainUrl, activity).getFundTransferPayOut(object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity, object.toString())) {
                                return;
                            }
                            String iv = object.getString("iv").trim();
                            String enc = object.getString("data").trim();
                            enc = new RequestHeader().decryptResponse(activity, iv, enc);
                            JSONObject obj = new JSONObject(enc);
                            // No status check here: any decrypted JSON object goes to
                            // successFundTransferPayout, so the listener must read its status
                            // itself.
                            fundTransferI.successFundTransferPayout(obj);
                        } catch (Exception e) {
                            fundTransferI.errorBankList("Unable to With Funds!");
                        }
                    }else{
                        fundTransferI.errorBankList("Unable to With Funds!");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorBankList("Unable to With Funds!");
                }
            });
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Loads the pay-in or payout history for the stored login id from the Service.mainFund base.
     */
    public void getFundDetails(String tag) {
        try {
            String url;
            // Only "withdraw", in any case, selects the payout URL; every other tag, including
            // empty, selects the pay-in URL.
            if (tag.equalsIgnoreCase("withdraw")) {
                url = StatVar.getPODetails;
            } else {
                url = StatVar.getFTDetails;
            }
            String cd = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            JsonObject object = new RequestObj().getFundDetails(activity, cd);
            service.getData(Service.mainFund, activity).getFundDetails(object, url).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity, object.toString())) {
                                return;
                            }
                            String iv = object.getString("iv").trim();
                            String enc = object.getString("data").trim();
                            enc = new RequestHeader().decryptResponse(activity, iv, enc);
                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<>();
                            // The decrypted text must be a JSON array; an object makes Gson throw,
                            // which gives errorFundDetails.
                            list = Arrays.asList(gson.fromJson(enc, GetSetFundDetails[].class));
                            // An empty array such as "[]" is reported as errorFundDetails rather
                            // than as success.
                            if (list.size() == 0) {
                                fundTransferI.errorFundDetails();
                            } else {
                                fundTransferI.successFundDetails(list);
                            }
                        } catch (Exception e) {
                            fundTransferI.errorFundDetails();
                        }
                    }else{
                        fundTransferI.errorFundDetails();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorFundDetails();
                }
            });
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Requests the client balance for the given tag; the login id is read under StatVar.loginID,
     * not the loginID_pref key used by getFundDetails.
     */
    public void getBalance(String tag) {
        String cd = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        JsonObject object = new RequestObj().getClientBalance(activity, cd, tag);
        // This method has no outer try, so exceptions from building or enqueuing the request reach
        // the caller.
        service.getData(Service.mainFund, activity).getBalance(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        String iv = object.getString("iv").trim();
                        String enc = object.getString("data").trim();
                        enc = new RequestHeader().decryptResponse(activity, iv, enc);
                        Gson gson = new GsonBuilder().create();
                    } catch (Exception e) {
                        // Exceptions while handling the balance response are only sent to
                        // Crashlytics; no listener method is called.
                        Crashlytics.logException(e);
                    }
                }
            }

            // A transport failure here is neither logged nor passed to the listener.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    public void getWithDrawal(String tag, String segmnt) {

        RequestObj obj = new RequestObj();
    }
}
