/*
 * Loads yearly fundamental figures for a symbol, caches the full list in the application under the
 * symbol's key, and publishes one chosen year as a sticky EventBus event. getOverFundamental
 * clears the old sticky event of that type and then sends the request. On a non-empty reply it
 * stores the list through MyApplication.setFundMap before choosing the entry to post. Failures are
 * only logged, and no event is posted for an empty or unparsable reply.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class SnapQuoteP {
    private String TAG = "Presenters.SnapQuoteP";
    private List<GetSetOverviewFundamental> list;
    private Service service;
    private Activity activity;
    public SnapQuoteP(Activity activity) {
        this.activity = activity;
        this.service = new Service();
    }

    public void getOverFundamental(final GetSetSymbol object) {
        // The year is posted sticky, as the reply may come before the overview registers; the
        // previous scrip's is dropped first.
        EventBus.getDefault().removeStickyEvent(GetSetOverviewFundamental.class);
        JsonObject jsonObject = new RequestObj().getOverviewFundamental(object);
        // The request runs asynchronously; the previous sticky event is already gone, so no year
        // is available to subscribers until a reply is posted.
        service.getData(Service.fundamentalUrl,activity).fundamental(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);

                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // A null body or a malformed array throws here and is only printed,
                        // leaving no year posted.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetOverviewFundamental[].class));


                        // An empty list is neither cached nor posted.
                        if (list.size() == 0) return;

                        ((MyApplication) activity.getApplication()).setFundMap(object.getKey(),list);
                        Date c = new Date();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy");
                        String formattedDate = df.format(c);
                        // prevYear is one less than the current year, read from the device clock
                        // and formatted as digits by "yyyy".
                        int prevYear = Integer.parseInt(formattedDate) - 1;
                        // post the current year's entry, otherwise the previous March year end
                        for (int i = 0; i < list.size(); i++)
                            if (list.get(i).getYrEnd().startsWith(formattedDate)) {
                                EventBus.getDefault().postSticky(list.get(i));
                                // The first entry whose year end starts with the current year is
                                // posted and ends the scan. Entries starting with the previous
                                // year followed by "03" are posted when met but do not stop the
                                // scan. Because EventBus keeps one sticky event per class, the
                                // last entry posted is the one subscribers get; for example, a
                                // list with the previous March entry before the current year's
                                // entry ends with the current year's entry posted.
                                return;
                            } else if (list.get(i).getYrEnd().startsWith(prevYear + "03"))
                                EventBus.getDefault().postSticky(list.get(i));

                    } catch (Exception e) {
                        // Exceptions, such as a null year end, are only printed; entries posted
                        // before the exception stay posted.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }

}
