/*
 * Fetches corporate data through one Retrofit call and reports the outcome to CorpI. A parsed list
 * goes to successCorp. A non-success HTTP status goes to errorCorp. An exception while parsing or
 * delivering goes to paramErrorCorp. A transport failure goes to internetErrotCorp. It follows the
 * same pattern as BulkBlockP, without a page argument, and it delivers a modifiable list.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class CorpP {
    Service service = new Service();
    Activity activity;
    CorpI corpI;
    /**
     * The list holds the latest parsed result, replaced on each response.
     */
    private ArrayList<GetSetCorp> list;


    public interface CorpI {
        void successCorp(ArrayList<GetSetCorp> list);

        void errorCorp();

        void internetErrotCorp();

        void paramErrorCorp();
    }

    public CorpP(CorpI bulk, Activity activity) {
        this.activity = activity;
        this.corpI = bulk;
    }

    public void getCorp() {

        // Get parameter object
        JsonObject corpData = new RequestObj(StatVar.fileName, "A").getCorpData();

        // Call Async task
        Call<JsonArray> call = service.getData(Service.analyticUrl, activity).corpData(corpData);

        // enqueue runs the request asynchronously, and the callback below receives its outcome.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Copying into an ArrayList gives the listener a resizable list, unlike
                        // the fixed-size view from Arrays.asList.
                        list = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetCorp[].class)));

                        // An empty result calls errorCorp and then still calls successCorp with
                        // the empty list.
                        if (list.size() == 0) {
                            corpI.errorCorp();
                        }

                        corpI.successCorp(list);

                    } catch (Exception ignored) {
                        // This also catches a null body and any exception thrown from inside the
                        // listener's success or error methods.
                        corpI.paramErrorCorp();
                    }
                } else
                    corpI.errorCorp();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Called only when no HTTP response was received.
                corpI.internetErrotCorp();
            }
        });
    }
}
