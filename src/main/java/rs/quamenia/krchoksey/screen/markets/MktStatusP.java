/*
 * Requests the market status over Retrofit and reports the outcome through MktStatusI.
 * getMktStatus reads the login ID from preferences and the token from MyApplication, builds the
 * body with RequestObj and enqueues the call. The callbacks then parse the reply, run the session
 * check and pick the listener method for success, a bad reply, a failed request or a network
 * error.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.List;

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

public class MktStatusP {
    private String TAG = "markets.MktStatusP";
    Activity activity;
    MktStatusI mktStatusI;
    private List<GetSetMktStatus> list;
    Service service;

    public MktStatusP(Activity activity, MktStatusI mktStatusI) {
        this.activity = activity;
        this.mktStatusI = mktStatusI;
        service = new Service();
    }

    public void getMktStatus(final String exch) {

        String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        String tokenID = ((MyApplication) activity.getApplication()).getTokenID();
        JsonObject jsonObject = new RequestObj().getMktStatus(loginID, tokenID, activity);
        // Both callbacks set service to null, so each instance supports one getMktStatus call;
        // calling again after a reply reaches service.getService on null.
        service.getService(activity).getMktStatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service=null;
                Logger.log(TAG,response);
                // A response that is not successful is reported through errorExch.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        // When authCheck returns false, the listener gets no callback at all.
                        if(!StatMethod.authCheck(activity, jsonObject.toString())){
                            return;
                        }
                        mktStatusI.successStatus(jsonObject,exch);

                    }catch (Exception e){
                        mktStatusI.paramErrorExch();
                    }
                } else {
                    mktStatusI.errorExch();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service=null;
                Logger.logFail(TAG,t);
                // Only transport failures reach this branch; HTTP error codes arrive in onResponse
                // instead.
                mktStatusI.internetErrorExch();
            }
        });
    }

    /**
     * For each request, exactly one of these is called, except when authCheck rejects the reply;
     * then none is called.
     */
    public interface MktStatusI {
        void successStatus(JSONObject jsonObject,String exch);
        void paramErrorExch();
        void internetErrorExch();
        void errorExch();
    }
}
