/*
 * Fetches option-chain data for a symbol asynchronously and reports the outcome to the OptionsI
 * listener supplied with the host activity. getOptions builds the request body with RequestObj,
 * posts it to the options analytics endpoint through Retrofit, and routes the reply to one of the
 * listener's callbacks.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class OptionsP {
    Service service = new Service();
    private OptionsI optionsI;
    private List<GetSetFutures> list;
    Activity activity;

    public OptionsP(OptionsI optionsI, Activity activity) {
        this.activity = activity;
        this.optionsI = optionsI;
    }

    public interface OptionsI {
        void successOptions(JSONObject jArray);
        void errorOptions();
        void errorParams();
        void internetError();
    }

    public void getOptions(int count, int offset,String symbol,String sref) {
        RequestObj obj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = obj.getOptions(count,offset,symbol,sref);
        Call<JsonObject> call = service.getData(Service.analyticUrlOpt,activity).futures(jsonObject);
        // enqueue runs the call off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread by default.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful body is re-parsed from Gson's JsonObject into an org.json
                // JSONObject, and errorParams is reported if that conversion fails. Non-2xx
                // responses and transport failures both report errorOptions.
                if (response.isSuccessful()) {
                    try{
                        JSONObject jsonArray = new JSONObject(response.body().toString());
                        optionsI.successOptions(jsonArray);
                    }catch (Exception ex){
                        optionsI.errorParams();
                    }
                } else {
                    optionsI.errorOptions();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                optionsI.errorOptions();
            }
            });
    }
}
