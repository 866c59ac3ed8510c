/*
 * Fetches the user's bank account details with an asynchronous Retrofit call and reports the
 * result through one of the BankDetI callbacks. getDetails builds the request body with RequestObj
 * and enqueues the call. In onResponse the JSON first goes through StatMethod.authCheck. The
 * "data" field is then decrypted using the "iv" field, and the "bank_account_details" array in the
 * decrypted JSON is mapped to GetSetBankDetails objects with Gson. Both onResponse and onFailure
 * clear the service field.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;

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
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class BankDetP {
    private BankDetI bankDetI;
    private Activity activity;
    private Service service;
    private List<GetSetBankDetails> list;
    private String TAG = "Presenters." + BankDetP.class.getSimpleName();

    public BankDetP(BankDetI bankDetI, Activity activity) {
        this.activity = activity;
        this.bankDetI = bankDetI;
        service = new Service();
    }

    /**
     * Callbacks the screen implements: internetErrorDetails for a failed call, successDetails with
     * a non-empty list, errorDetails for a non-successful HTTP response or an empty array, and
     * paramErrorDetails when parsing, decryption or a callback throws.
     */
    public interface BankDetI {
        void internetErrorDetails();

        void successDetails(List<GetSetBankDetails> list);

        void errorDetails();

        void paramErrorDetails();
    }

    //Get Bank Details
    public void getDetails() {
        // The call is enqueued, so getDetails returns before any callback runs.
        JsonObject obj = new RequestObj().getBankDetails(activity);
        service.getService(activity)
                .getBankDetails(obj)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        service = null;
                        Logger.log(TAG, response);
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObj = new JSONObject(response.body().toString());
                                // When the auth check fails, the method returns without calling
                                // any BankDetI callback.
                                if(!StatMethod.authCheck(activity, jsonObj.toString()))
                                    return;

                                //get initialization vectors from the response
                                String iv = jsonObj.getString("iv").trim();
                                //get encrypted data from the response
                                String encData = jsonObj.getString("data").trim();
                                //Decrypt encrypted data into string
                                String decryptData = new RequestHeader().decryptResponse(activity, iv, encData);

                                // The decrypted text must be a JSON object holding
                                // "bank_account_details"; a missing key throws and ends in
                                // paramErrorDetails.
                                JSONObject jObjData = new JSONObject(decryptData);
                                JSONArray jsonArray = jObjData.getJSONArray("bank_account_details");
                                Gson gson = new GsonBuilder().create();
                                list = new ArrayList<>();
                                // Gson fills a GetSetBankDetails array, which Arrays.asList wraps
                                // as a fixed-size list, replacing the ArrayList assigned just
                                // before.
                                list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetBankDetails[].class));

                                // An empty array such as "[]" gives size 0 and is reported as
                                // errorDetails, not as success.
                                if (list == null || list.size() == 0) {
                                    bankDetI.errorDetails();
                                    return;
                                }
                                bankDetI.successDetails(list);
                            } catch (Exception e) {
                                // Catches any failure after a successful HTTP status, including an
                                // exception thrown by successDetails itself.
                                bankDetI.paramErrorDetails();
                                e.printStackTrace();
                            }
                        } else {
                            // A non-successful HTTP status skips decryption entirely.
                            bankDetI.errorDetails();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        service = null;
                        Logger.logFail(TAG, t);
                        // Reached when the request could not complete, e.g. no connection.
                        bankDetI.internetErrorDetails();
                    }
                });
    }
}
