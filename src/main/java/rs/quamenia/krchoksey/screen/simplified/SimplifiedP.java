/*
 * Sends two kinds of network request for the simplified-login screens and reports each outcome to
 * the SimplifiedI listener given at construction. getSimplifiedData builds a request from device
 * details kept in preferences and sends it to the push base URL. getCallApi sends a caller-built
 * body to one of three endpoints under SimplifiedReg/ and decrypts the reply. Both use one Service
 * field, which the constructor sets, each reply or failure clears, and each request recreates if
 * needed. All results arrive through asynchronous Retrofit callbacks.
 */
package rs.quamenia.krchoksey.screen.simplified;

import android.app.Activity;

import com.google.gson.JsonObject;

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

public class SimplifiedP
{
    private String TAG = "Presenters." + SimplifiedP.class.getSimpleName();
    /**
     * Receives every outcome. The one case that reaches none of its methods is a getCallApi reply
     * that StatMethod.authCheck rejects.
     */
    private SimplifiedI simplifiedI;
    private Activity activity;
    private Service service;

    public interface SimplifiedI
    {
        void successSimpliFied(JSONObject jsonObject);

        void successCallApi(String status, String type, JSONObject object);

        void errorSimpliFied();

        void paramError();

        void errorCallApi(String status);

        void internetError();

    }

    public SimplifiedP(SimplifiedI simplifiedI, Activity activity)
    {
        this.activity = activity;
        this.simplifiedI = simplifiedI;
        service = new Service();

    }

    /**
     * Reads the IMEI, build number and model name from preferences and the app version from
     * StatMethod. RequestObj builds the body from these, with an empty string as its sixth
     * argument, and getValidOtp sends it; loginFlag and readFlag pass through unchanged.
     */
    public void getSimplifiedData(String loginId, char loginFlag, boolean readFlag)
    {

        String imei = StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref);
        String buildNo = StatMethod.getStrPref(activity, StatVar.build_Pref, StatVar.build_Pref);
        String modelName = StatMethod.getStrPref(activity, StatVar.model_Pref, StatVar.model_Pref);
        String appVerison = StatMethod.getAppVersion(activity);

        RequestObj requestObj = new RequestObj();
        JsonObject obj = requestObj.getSimplifiedObject(appVerison, loginId, imei, modelName, buildNo, "", loginFlag, readFlag);

        // The field is null after any earlier reply, so it is rebuilt here before use.
        if (service == null) service = new Service();
        service.getData(Service.pushUrl, activity).getValidOtp(obj).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                // The service is dropped after each reply; the next request on this instance
                // creates it again.
                service = null;
                Logger.log(TAG, response);

                if (response.isSuccessful())
                {
                    try
                    {
                        // A null body or text that is not valid JSON throws and is reported as
                        // paramError. An exception thrown inside successSimpliFied also lands
                        // there.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        simplifiedI.successSimpliFied(jsonObject);
                    }
                    catch (Exception e)
                    {
                        simplifiedI.paramError();
                    }
                }
                else
                {
                    // A non-2xx status reports errorSimpliFied, while a transport failure goes to
                    // onFailure and internetError.
                    simplifiedI.errorSimpliFied();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                service = null;
                Logger.logFail(TAG, t);
                simplifiedI.internetError();
            }
        });
    }

    /**
     * Picks the endpoint from input, ignoring case: "verify" gives VerifyPassword, "deletePattern"
     * gives SimpDelete and any other value gives registerNow; for example "VERIFY" selects
     * VerifyPassword. The same input string is handed back as the type argument of successCallApi.
     */
    public void getCallApi(JsonObject jsonObjectData, final String input)
    {
        String url = "registerNow";

        if (input.equalsIgnoreCase("verify"))
        {
            url = "VerifyPassword";
        }
        else if (input.equalsIgnoreCase("deletePattern"))
        {
            url = "SimpDelete";
        }

        if (service == null) service = new Service();
        service.getData(Service.mainUrl + "SimplifiedReg/", activity).getCallApi(jsonObjectData, url).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                service = null;
                Logger.log(TAG, response);

                if (response.isSuccessful())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // When the auth check rejects the reply, the method returns without
                        // calling the listener.
                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                        {

                            return;
                        }

                        // The reply carries an encrypted data string and its iv. Both are trimmed,
                        // decrypted by RequestHeader and parsed as an object that must hold status
                        // and errorcode keys; if either key is missing, getString throws and
                        // paramError is called.
                        String data = jsonObject.getString("data").trim();
                        String iv = jsonObject.getString("iv").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String sDecryptJSON = requestHeader.decryptResponse(activity, iv, data);
                        JSONObject dataObject = new JSONObject(sDecryptJSON);

                        String stat = dataObject.getString("status").trim();
                        String errorCode = dataObject.getString("errorcode").trim();


                        // Only a status of success, in any letter case, counts as success. Any
                        // other value, such as failed, is passed to errorCallApi unchanged.
                        if (stat.equalsIgnoreCase("success"))
                        {
                            simplifiedI.successCallApi(stat, input, dataObject);

                        }
                        else
                        {
                            simplifiedI.errorCallApi(stat);
                        }
                    }
                    catch (Exception e)
                    {
                        simplifiedI.paramError();
                        e.printStackTrace();
                    }
                }
                else
                {
                    simplifiedI.errorSimpliFied();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                service = null;
                Logger.logFail(TAG, t);
                // A transport failure reports errorCallApi with an empty status, while
                // getSimplifiedData calls internetError in the same case.
                simplifiedI.errorCallApi("");
            }
        });

    }

}
