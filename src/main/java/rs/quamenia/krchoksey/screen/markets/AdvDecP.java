/*
 * Loads advance/decline records for a sector code by two routes, both reporting lists of
 * GetSetAdvDecline through AdvDecI. advDecline makes a single Retrofit call and reports through
 * successAdvDec. pullAdvDec starts a polling loop on a single-thread executor. That loop posts a
 * request through HttpFetch, parses the reply, waits, and then delivers the list through
 * successUpdatedAdvDec on the UI thread. Both routes call killAllTimer first, so one instance runs
 * at most one loop at a time. The loop ends when killAllTimer interrupts it or when a reply is
 * empty or parses to no records.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class AdvDecP {

    private String TAG = "Presenters.AdvDecP";
    private AdvDecI advDecI;
    private Service service;
    /**
     * response and listAdvD are written by the polling thread. listAdvD is read later on the UI
     * thread when the update runnable runs.
     */
    private String response;
    private ScheduledExecutorService threadAdvDec;
    private HttpFetch httpFetch;
    private List<GetSetAdvDecline> listAdvD;
    private Activity activity;

    public interface AdvDecI {
        void successAdvDec(List<GetSetAdvDecline> list);

        void successUpdatedAdvDec(List<GetSetAdvDecline> list);
    }

    public AdvDecP(AdvDecI advI, Activity activity) {
        this.advDecI = advI;
        service = new Service();
        this.activity = activity;
    }

    /**
     * shutdownNow interrupts the running AdvPull, which ends either its while check or its sleep.
     * Nulling the field lets the next pullAdvDec create a fresh executor.
     */
    public void killAllTimer() {
        if (threadAdvDec != null && !threadAdvDec.isShutdown()) {
            threadAdvDec.shutdownNow();
            threadAdvDec = null;
        }
    }

    public void pullAdvDec(int sectorCode) {
        try {

            JSONObject obj = new JSONObject();
            // Every field here is fixed except SecIdxCode, which carries the caller's sector code.
            obj.put("DayLevelIndicator", 0);
            obj.put("SecIdxCode", sectorCode);
            obj.put("Seg", 1);
            obj.put("TypeFlag", "I");
            obj.put("Exch", 1);
            String url = Service.getAdvDec();
            RequestHeader requestHeader = new RequestHeader();
            // The returned array is used by AdvPull as [0] for the URL and [1] for the request
            // body.
            String[] data = requestHeader.createRequestHeader(134, obj.toString(), url);

            killAllTimer();
            threadAdvDec = Executors.newSingleThreadScheduledExecutor();
            // AdvPull extends Thread but is only submitted as a task, so its run method executes
            // on the executor's thread and no separate thread is started.
            threadAdvDec.submit(new AdvPull(sectorCode, data));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AdvPull extends Thread {

        int sectorCodeTAD = 0;
        private String[] urlParams;

        AdvPull(int advDec, String[] urlParams) {
            sectorCodeTAD = advDec;
            this.urlParams = urlParams;
            // Each new AdvPull replaces the shared httpFetch field.
            httpFetch = new HttpFetch();
        }

        @Override
        public void run() {
            super.run();
            try {
                { // do in background
                    // The loop tests the interrupt flag of the executor thread, which killAllTimer
                    // sets.
                    while (!Thread.currentThread().isInterrupted()) {
                        response = httpFetch.postJsonUrl(urlParams[0], urlParams[1]);

                        // A null or empty reply ends the loop with no UI update.
                        if (response == null || response.equals(""))
                            break;
                        else {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                Gson gson = new GsonBuilder().create();
                                listAdvD = new ArrayList<>();

                                try {
                                    // A Gson failure is swallowed and leaves listAdvD as the empty
                                    // list just created. An empty list then ends the loop, exactly
                                    // as an empty JSON array would.
                                    listAdvD = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetAdvDecline[].class));
                                } catch (Exception ignored) {
                                }

                                if (listAdvD.size() == 0)
                                    break;
                            } catch (Exception e) {
                                // If the reply is not a JSON array, the loop carries on, and the
                                // UI later receives whatever listAdvD held from the previous pass.
                                e.printStackTrace();
                            }
                        }

                        int time = 0;

                        // Each pass sleeps 2000 ms but adds only 1000 to time, so the wait is
                        // twice StatVar.sleeper. For example, a sleeper of 4000 gives four sleeps,
                        // 8000 ms in all. An interrupt during a sleep jumps to the
                        // InterruptedException handler and ends the task.
                        while (time < StatVar.sleeper) {
                            Thread.sleep(2000);
                            time += 1000;
                        }

                        { // update UI
                            // The UI update comes after the wait, so even the first list reaches
                            // the listener only after that delay. The runnable reads listAdvD when
                            // it runs, not when it is posted.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    advDecI.successUpdatedAdvDec(listAdvD);
                                }
                            });
                        }

                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    public void advDecline(int sectorCode) {
        // A one-off request also stops any running polling loop.
        killAllTimer();
        // Get parameter object
        JsonObject an_ecAdvDec = new RequestObj().getAdvDec(sectorCode);

        // Call Async task
        Call<JsonArray> call = service.getAnalytical(Service.analyticUrl, activity).advDecline(an_ecAdvDec);

        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and parsed as an org.json array.
                        // A null body throws here and is caught below.
                        JSONArray jsonArray = new JSONArray(response.body().toString());

                        Gson gson = new GsonBuilder().create();
                        List<GetSetAdvDecline> listAdvD = new ArrayList<>();

                        try {
                            listAdvD = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetAdvDecline[].class));
                        } catch (Exception ignored) {
                        }

                        // An empty result returns without calling the listener at all.
                        if (listAdvD.size() == 0)
                            return;

                        advDecI.successAdvDec(listAdvD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // The service is kept after a failure for later advDecline calls on this instance.
                Logger.logFail(TAG, t);
            }
        });
    }

}
