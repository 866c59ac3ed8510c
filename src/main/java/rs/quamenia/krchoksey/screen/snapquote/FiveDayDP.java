/*
 * Fetches delivery details for one symbol over a date range and passes the parsed GetSetGDDross
 * list to FiveDayDI. getMonthDel builds the body with RequestObj, using StatVar.fileName and a
 * fixed token. It sends the body to the Service.uat base URL through a Service created in the
 * constructor.
 */
package rs.quamenia.krchoksey.screen.snapquote;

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

public class FiveDayDP
{
    private String TAG = "Presenters." + FiveDayDP.class.getSimpleName();
    private FiveDayDI fiveDayDI;
    private Service service;
    /**
     * Replaced by each response; holds the most recently parsed list.
     */
    private List<GetSetGDDross> list;
    private Activity activity;

    public interface FiveDayDI
    {
        void successFiveDay(List<GetSetGDDross> list);

        void errorDel();

        void internetError();

        void paramError();
    }

    public FiveDayDP(FiveDayDI fiveDayDI, Activity activity)
    {
        this.activity = activity;
        this.fiveDayDI = fiveDayDI;
        this.service = new Service();
    }

    public void getMonthDel(String symbolID, String from, String to)
    {
        String token = "A";
        String fileName = StatVar.fileName;

        RequestObj requestObj = new RequestObj(fileName, token);
        // symbolID, from and to go into the body unchanged.
        JsonObject jsonObject = requestObj.getDelDetails(symbolID, from, to);

        service.getData(Service.uat, activity).delDetails(jsonObject).enqueue(new Callback<JsonArray>()
        {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                if (response.isSuccessful())
                {
                    // This outer try reports errorDel for exceptions that escape the parse step,
                    // such as those thrown by the listener callbacks.
                    try
                    {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();

                        // A null body or malformed JSON is caught here and reported through
                        // paramError instead of reaching the outer catch. list then stays the
                        // empty ArrayList created just above.
                        try
                        {
                            list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetGDDross[].class));
                        }
                        catch (Exception e)
                        {
                            fiveDayDI.paramError();
                        }

                        if (list.size() == 0)
                        {
                            fiveDayDI.errorDel();
                        }
                        fiveDayDI.successFiveDay(list);

                    }
                    catch (Exception e)
                    {
                        fiveDayDI.errorDel();
                    }

                }
                else
                {
                    // A non-2xx status reports errorDel, while onFailure calls internetError for
                    // transport errors.
                    fiveDayDI.errorDel();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                fiveDayDI.internetError();
            }
        });
    }
}
