/*
 * Requests FII/DII figures and reports them to a FiiDiiI listener. getFiiDii and getFiiDiiDerv
 * send the same request body to the same endpoint from service.getData(Service.staticData,
 * activity). They differ only in how JsonReader extracts rows from the returned array: fetchFiiDii
 * or fetchFiiDerv, each given the caller's which value. HTTP errors go to errorFii, parse or
 * extraction exceptions to paramerrorFii, and transport failures to internetError.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FiiDiiP {

    private Activity activity;
    FiiDiiI fiiDiiI;
    /**
     * One Service per presenter, created at construction and used by both request methods.
     */
    Service service = new Service();

    /**
     * Shared by both methods, so whichever response arrives last leaves its rows here.
     */
    private ArrayList<GetSetFiiDii> list;

    public FiiDiiP(FiiDiiI fiiDiiI, Activity activity) {
        this.activity = activity;
        this.fiiDiiI = fiiDiiI;
    }

    /**
     * which is not sent to the server; it only selects what fetchFiiDii extracts from the
     * response.
     */
    public void getFiiDii(final int which) {

        // Built from StatVar.fileName and the fixed value "A"; getFiiDiiDerv sends the same body.
        JsonObject object = new RequestObj(StatVar.fileName, "A").getFiiDii();
        service.getData(Service.staticData,activity)
                .fiiDii(object).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.isSuccessful()) {
                    try {
                        // Re-parses the Gson array with org.json; a null body throws here and ends
                        // in paramerrorFii.
                        JSONArray jA = new JSONArray(response.body().toString());
                        list = new JsonReader().fetchFiiDii(jA, which);
                        if(list.size() == 0) {
                            fiiDiiI.errorFii();
                        }
                        fiiDiiI.successFii(list);
                    } catch (Exception e) {
                        // Any exception from parsing or from JsonReader is reported as a parameter
                        // error, not as errorFii.
                        fiiDiiI.paramerrorFii();
                    }
                } else {
                    fiiDiiI.errorFii();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Reached on transport failure, not on an HTTP error status.
                fiiDiiI.internetError();
            }
        });
    }

    /**
     * Same request as getFiiDii; only the extraction with fetchFiiDerv differs, and which is
     * passed to it.
     */
    public void getFiiDiiDerv(final int which) {

        JsonObject object = new RequestObj(StatVar.fileName, "A").getFiiDii();
        service.getData(Service.staticData,activity)
                .fiiDii(object).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.isSuccessful()) {
                    try {
                        JSONArray jA = new JSONArray(response.body().toString());
                        // The derivatives rows are taken from the same array shape that getFiiDii
                        // reads.
                        list = new JsonReader().fetchFiiDerv(jA, which);
                        if(list.size() == 0) {
                            fiiDiiI.errorFii();
                        }
                        fiiDiiI.successFii(list);
                    } catch (Exception e) {
                        fiiDiiI.paramerrorFii();
                    }
                } else {
                    fiiDiiI.errorFii();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                fiiDiiI.internetError();
            }
        });
    }

    public interface FiiDiiI {
        void paramerrorFii();
        void errorFii();
        void internetError();
        void successFii(final ArrayList<GetSetFiiDii> list);
    }
}
