/*
 * Fetches mutual fund rows for a sub-category, asset and symbol and reports the outcome to a
 * MutualFundI listener. getMF builds a JSON request body with RequestObj, sends it asynchronously
 * through Retrofit, and on a successful reply parses the array into GetSetMF objects with Gson.
 * The first row's AsOnDate is converted and saved into the shared StatVar.navDate, but only while
 * that value is still empty, so the first response to arrive sets it.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class MutualFundP {

    private MutualFundI mutualFundI;
    private Activity activity;
    private Service service = new Service();
    private List<GetSetMF> list;

    /**
     * Callbacks for the outcomes of getMF: parsed rows, an HTTP error status, a reply that cannot
     * be parsed, and a transport failure.
     */
    public interface MutualFundI {
        void successMF(List<GetSetMF> list, String subCategory, String asset);

        void errorMF();

        void paramErrorMF();

        void internetError();
    }

    public MutualFundP(MutualFundI view) {
        this.mutualFundI = view;
    }

    /**
     * Returns at once; the result arrives later through a MutualFundI callback, with subCategory
     * and asset passed back to successMF so the listener can tell which request it answers.
     */
    public void getMF(final String subCategory, final String asset, final String symbol) {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getMF(subCategory, asset, symbol);
        service.getData(Service.hosted, activity)
                .MF(jsonObject)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A non-2xx status goes to errorMF without reading the body.
                        if (response.isSuccessful()) {
                            try {
                                // Any exception while parsing, such as a null body, an empty array
                                // (getJSONObject(0) throws) or a missing AsOnDate key, lands in
                                // paramErrorMF.
                                JSONArray jsonArray = new JSONArray(response.body().toString());
                                String date = jsonArray.getJSONObject(0).getString("AsOnDate");
                                String convertedDate = StatMethod.convertDate(date);
                                if (StatVar.navDate.equalsIgnoreCase(""))
                                    StatVar.navDate = convertedDate;
                                list = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                // Arrays.asList gives a fixed-size list backed by the parsed
                                // array; it replaces the ArrayList created just above.
                                list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetMF[].class));
                                if(list.size() == 0 ) mutualFundI.errorMF();
                                mutualFundI.successMF(list, subCategory, asset);
                            } catch (Exception e) {
                                mutualFundI.paramErrorMF();
                            }
                        }
                        else
                            mutualFundI.errorMF();
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // Reached when the request cannot be sent or its reply cannot be read, for
                        // example with no network connection.
                        mutualFundI.internetError();
                    }
                });
    }

}
