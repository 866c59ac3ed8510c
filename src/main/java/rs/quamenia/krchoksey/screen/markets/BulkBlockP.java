/*
 * Fetches one page of GetSetBulkB records through a Retrofit call and reports the outcome to
 * BulkI. A parsed list goes to successBulkB. A non-success HTTP status goes to errorBulkB. Any
 * exception while parsing or delivering goes to paramErrorBulk. A transport failure goes to
 * internetError.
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
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class BulkBlockP {

    Service service = new Service();
    Activity activity;
    BulkI bulkI;
    /**
     * The list holds the latest parsed page, replaced on each response.
     */
    private List<GetSetBulkB> list;


    public interface BulkI {
        void successBulkB(List<GetSetBulkB> list);

        void errorBulkB();

        void internetError();

        void paramErrorBulk();
    }

    public BulkBlockP(BulkI bulk, Activity activity) {
        this.activity = activity;
        this.bulkI = bulk;
    }

    public void getBulkB(int page) {

        // Get parameter object
        JsonObject bulkB = new RequestObj(StatVar.fileName, "A").getBulkB(page);

        // Call Async task
        Call<JsonArray> call = service.getData(Service.analyticUrl, activity).corpData(bulkB);

        // enqueue runs the request asynchronously, and the callback below receives its outcome.
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList returns a fixed-size list backed by the parsed array, so
                        // the listener cannot add or remove entries.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetBulkB[].class));

                        // An empty page calls errorBulkB and then still calls successBulkB with
                        // the empty list, so the listener gets both calls.
                        if (list.size() == 0) {
                            bulkI.errorBulkB();
                        }

                        bulkI.successBulkB(list);

                    } catch (Exception ignored) {
                        // This also catches a null body and any exception thrown from inside
                        // successBulkB or errorBulkB.
                        bulkI.paramErrorBulk();
                    }
                } else
                    bulkI.errorBulkB();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Called for a transport-level failure, where no HTTP response was received.
                bulkI.internetError();
            }
        });
    }
}
