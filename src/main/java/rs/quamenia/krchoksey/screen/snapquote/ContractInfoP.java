/*
 * Requests contract details for one symbol and reports them to ContractInfoI. getContractInfo
 * builds the body from the stored login id, the token held by MyApplication and the symbol's
 * security id, then sends it through a Service created in the constructor. A successful reply
 * passes StatMethod.authCheck, is decrypted with its iv, and JsonReader turns its first element
 * into GetSetSymInfo items.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class ContractInfoP
{
    Activity activity;
    private ContractInfoI contractInfoI;
    Service service;


    public interface ContractInfoI
    {
        void successContract(List<GetSetSymInfo> getSetSymInfoList);

        void errorContract();

        void internetError();

        void errorParams();
    }

    public ContractInfoP(Activity activity, ContractInfoI contractInfoI)
    {
        this.service = new Service();
        this.activity = activity;
        this.contractInfoI = contractInfoI;
    }

    /**
     * The symbol is identified in the request by the getSecID value of object.
     */
    public void getContractInfo(int pos, GetSetSymbol object)
    {
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        String tToken = ((MyApplication)activity.getApplication()).getTokenID();
        String symId = object.getSecID();

        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getContract(activity, loginId, tToken, symId);

        // This request goes through service.getService(activity), not getData with a base URL as
        // the other presenters here do.
        service.getService(activity).getContractInfo(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // A reply rejected by authCheck ends here with no callback.
                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                        {
                            return;
                        }
                        // status is read from the outer, unencrypted object; a missing key throws
                        // and is reported as errorContract.
                        String status = jsonObject.getString("status");
                        new GsonBuilder().create();

                        // A status other than success, and any non-2xx reply, report an error.
                        if (status.equalsIgnoreCase("success"))
                        {
                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            // called decrypt
                            RequestHeader requestHeader = new RequestHeader();
                            // The decrypted text must be a JSON array; a decryption or parse
                            // failure also ends in errorContract.
                            String sDecryptJSON = requestHeader.decryptResponse(activity, iv, data);
                            JSONArray array = new JSONArray(sDecryptJSON);
                            // Only the first element of the decrypted array is read; an empty
                            // array throws into errorContract.
                            JSONObject obj = array.getJSONObject(0);

                            JsonReader jsonReader = new JsonReader();
                            List<GetSetSymInfo> getSetSymInfoList = jsonReader.securityInfo(obj);

                            contractInfoI.successContract(getSetSymInfoList);
                        }
                        else
                        {
                            contractInfoI.errorContract();
                        }
                    }
                    catch (Exception e)
                    {
                        contractInfoI.errorContract();
                    }
                }
                else
                {
                    contractInfoI.errorContract();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                // Only transport failures call internetError; every other failure leads to
                // errorContract.
                contractInfoI.internetError();
            }
        });

    }
}
