/*
 * Fetches a list of IPOs from the fundamental service and reports it to the IpoI listener. getIpo
 * posts a request object carrying the fetch size, parses the JSON array reply into GetSetIpos with
 * Gson, and calls the success or error callbacks. Retrofit delivers these callbacks on Android's
 * main thread.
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
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class IpoP {
    private String TAG = "Presenters.IpoP";
    private Activity activity;
    private IpoI ipoI;
    /**
     * Created with the presenter; each getIpo call goes through it with the fundamental URL.
     */
    private Service service = new Service();
    private List<GetSetIpos> list;

    public IpoP(Activity activity, IpoI ipoI) {
        this.activity = activity;
        this.ipoI = ipoI;
    }

    public void getIpo(int fetchSize, String fileName) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").
                getIpo(fetchSize, fileName);
        service.getData(Service.fundamentalUrl, activity).iPO(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The whole response is logged before its status is checked.
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // Starts empty so that the size check below still runs if parsing throws.
                        list = new ArrayList<>();
                        try {
                            list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetIpos[].class));
                        } catch (Exception ex) {
                            ipoI.errorIPO();
                        }

                        // An empty list triggers errorIPO and still reaches successIPO with that
                        // empty list.
                        if (list.size() == 0) {
                            ipoI.errorIPO();
                        }
                        ipoI.successIPO(list);
                    } catch (Exception e) {
                        // Reached when something outside the inner parse throws, such as a
                        // listener callback; it is reported as errorParam.
                        ipoI.errorParam();
                    }
                } else {
                    ipoI.errorIPO();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network failures report errorIPO.
                ipoI.errorIPO();
            }
        });
    }

    public interface IpoI {
        void successIPO(List<GetSetIpos> list);

        void errorIPO();

        void errorParam();

        void internetError();
    }
}
