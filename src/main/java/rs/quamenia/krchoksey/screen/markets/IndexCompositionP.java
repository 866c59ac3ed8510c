/*
 * Fetches index data for a composition screen and reports results to the IndexCompositionI
 * listener. getIndexComposition and getIndexScrip post request objects to the analytic service's
 * tokenSearch call and parse the reply into GetSetSymbol lists. requestIndex fetches a single
 * index quote. startThread runs a FetchIndex poller on a single-thread executor that keeps
 * re-requesting one index's live feed until stopThread interrupts it. Quotes from requestIndex and
 * from the poller go to the default EventBus as the first GetSetIndices of the reply, and only
 * errors reach the listener. Both paths write the shared indiceList field.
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class IndexCompositionP {
    /**
     * Log tag used by the poller's interrupt and error logging.
     */
    private String TAG = "Presenters.IndicesP";
    private Activity activity;
    private Service service;
    private IndexCompositionI indexCompositionI;
    /**
     * Executor of the current poller, or null when none runs; startThread and stopThread rely on
     * this.
     */
    private ScheduledExecutorService tlThreadSvc;
    private List<GetSetSymbol> list;
    private List<GetSetSymbol> indexScripList;
    /**
     * Written both by the Retrofit callback in requestIndex and by the FetchIndex worker thread,
     * so whichever writes last wins.
     */
    private List<GetSetIndices> indiceList;

    /**
     * Creates its own Service. The activity is passed to each Service.getData call and to the
     * preference write in getIndexScrip.
     */
    public IndexCompositionP(IndexCompositionI indexCompositionI, Activity activity) {
        this.activity = activity;
        this.indexCompositionI = indexCompositionI;
        service = new Service();
    }

    /**
     * Requests the symbols of one index, chosen by exchange, segment and sector index code. An
     * empty body gives errorIndexComposition, a parsed empty list gives paramError, and otherwise
     * the list goes to successIndexComposition. A network failure gives internetError.
     */
    public void getIndexComposition(int exch, int segment, int secIdxCode, String fileName) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").
                getIndexcomposition(exch, segment, secIdxCode, fileName);
        service.getData(Service.analyticUrl, activity).tokenSearch(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is a JsonArray, so "[]" is its string form when the server
                        // returns no rows.
                        if (response.body().toString().isEmpty() || response.body().toString().equalsIgnoreCase("[]")) {
                            indexCompositionI.errorIndexComposition();
                        } else {
                            // Starts as an empty list so that the size check below still runs if
                            // srchSymbol throws; the listener then receives errorIndexComposition
                            // followed by paramError.
                            list = new ArrayList<>();
                            try {
                                list = new JsonReader().srchSymbol(response.body().toString());
                            } catch (Exception e) {
                                indexCompositionI.errorIndexComposition();
                            }

                            if (list.size() == 0) {
                                indexCompositionI.paramError();
                            } else {
                                indexCompositionI.successIndexComposition(list);
                            }
                        }
                    } catch (Exception e) {
                        // Catches anything thrown outside the inner parse, including exceptions
                        // raised by the listener's own callbacks.
                        indexCompositionI.errorIndexComposition();
                    }
                } else {
                    indexCompositionI.errorIndexComposition();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                indexCompositionI.internetError();
            }
        });
    }

    /**
     * Fetches one quote for the given exchange's index. The result goes to EventBus subscribers
     * rather than to the listener, and only failures reach the listener.
     */
    public void requestIndex(int exch) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getIndexObject(exch);
        service.getData(Service.analyticUrl, activity).requestIndex(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {

                    try {
                        Gson gson = new GsonBuilder().create();
                        indiceList = new ArrayList<>();
                        try {
                            // Gson maps the reply onto GetSetIndices objects, and Arrays.asList
                            // wraps the resulting array as a fixed-size list.
                            indiceList = Arrays.asList(gson.fromJson(response.body().toString(), GetSetIndices[].class));
                        } catch (Exception e) {
                            indexCompositionI.errorIndexComposition();
                        }

                        if (indiceList.size() == 0) {
                            indexCompositionI.errorIndexComposition();
                        } else if (indiceList.size() > 0) {
                            // Only the first element is posted, even when the reply holds several
                            // indices.
                            EventBus.getDefault().post(indiceList.get(0));
                        }
                    } catch (Exception e) {
                        indexCompositionI.errorIndexComposition();
                    }
                } else {
                    indexCompositionI.errorIndexComposition();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Unlike the other two requests, a network failure here reports
                // errorIndexComposition rather than internetError.
                indexCompositionI.errorIndexComposition();
            }
        });
    }

    /**
     * Requests the scrips of one index by its security id. It uses the same tokenSearch call as
     * getIndexComposition but a different request object.
     */
    public void getIndexScrip(int indexSecId, String fileName) {
        JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").
                getIndexScrip(indexSecId, fileName);
        service.getData(Service.analyticUrl, activity).tokenSearch(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        indexScripList = new ArrayList<>();
                        try {
                            indexScripList = new JsonReader().srchSymbol(response.body().toString());
                        } catch (Exception e) {
                            indexCompositionI.errorIndexScrip();
                        }

                        if (indexScripList.size() == 0) {
                            indexCompositionI.paramError();
                        } else {
                            // The raw reply is cached in preferences before the listener is told,
                            // and only when the parsed list is non-empty. StatVar.nifty50List is
                            // passed as both of the first two arguments.
                            StatMethod.
                                    savePrefs(activity, StatVar.nifty50List, StatVar.nifty50List, response.body().toString());
                            indexCompositionI.successIndexScrip(indexScripList);
                        }
                    } catch (Exception e) {
                        indexCompositionI.errorIndexScrip();
                    }
                } else {
                    indexCompositionI.errorIndexScrip();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                indexCompositionI.internetError();
            }
        });
    }

    /**
     * Stops any earlier poller first, so a presenter runs at most one FetchIndex at a time, then
     * starts polling the given index code.
     */
    public void startThread(int indexCode) {
        stopThread();
        try {
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            // FetchIndex extends Thread but is used here only as a Runnable; the executor's own
            // worker thread runs its run method.
            tlThreadSvc.submit(new FetchIndex(indexCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow interrupts the worker, whose loop then ends at the while check or inside sleep.
     * Clearing the field lets the next startThread create a fresh executor.
     */
    public void stopThread() {
        if (tlThreadSvc != null && !tlThreadSvc.isShutdown()) {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    /**
     * Repeatedly posts a live-feed request for one security id and posts the first parsed quote of
     * each reply on the EventBus.
     */
    private class FetchIndex extends Thread {
        int secID;

        public FetchIndex(int secID) {
            this.secID = secID;
        }

        @Override
        public void run() {
            // Thread.run with no target Runnable does nothing here.
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    String[] url = new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode,
                            createIndexObject(secID), Service.getLiveFeed());
                    // Blocking HTTP call on the worker thread; url[0] and url[1] come from
                    // RequestHeader for the tlMbpReqCode request.
                    String response = new HttpFetch().postJsonUrlI(url[0], url[1]);
                    try {
                        JSONArray data = new JSONArray(response);
                        indiceList = new ArrayList<>();
                        Gson gson = new GsonBuilder().create();
                        try {
                            indiceList = Arrays.asList(gson.fromJson(data.toString(), GetSetIndices[].class));
                        } catch (Exception e) {
                            // This callback runs on the worker thread, whereas the Retrofit
                            // callbacks in the other methods run on Android's main thread.
                            indexCompositionI.errorIndexComposition();
                        }

                        if (indiceList.size() > 0) {
                            EventBus.getDefault().post(indiceList.get(0));
                        }
                    } catch (Exception e) {
                        // A reply that is not a JSON array is only printed, and the loop goes on
                        // to sleep and retry.
                        e.printStackTrace();
                    }

                    // Waits in 500 ms steps, so the pause is StatVar.sleeper plus 1000, rounded up
                    // to a multiple of 500. For example, a sleeper of 2000 runs i = 0, 500 and so
                    // on up to 2500: six steps, 3000 ms. An interrupt during sleep throws and ends
                    // the loop.
                    for (int i = 0; i < StatVar.sleeper + 1000; i += 500) {
                        sleep(500);
                    }
                }
            } catch (InterruptedException ix) {
                // Reached after shutdownNow interrupts a sleep; the worker then ends.
                Log.e(TAG, "interrupted");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Builds the feed request body for one security id. An id of 26, for example, yields Exch 0,
     * Seg 0, ScripIdLst [26] and SecIdxCode -1.
     */
    private String createIndexObject(int scripTick) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(scripTick);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Exch", 0);
            jsonObject.put("Seg", 0);
            jsonObject.put("ScripIdLst", jsonArray);
            jsonObject.put("SecIdxCode", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Callbacks the view implements. getIndexComposition and getIndexScrip report through it,
     * while requestIndex and the poller use it only for errors.
     */
    public interface IndexCompositionI {
        void successIndexComposition(List<GetSetSymbol> list);

        void errorIndexComposition();

        void successIndexScrip(List<GetSetSymbol> list);

        void errorIndexScrip();

        void paramError();

        void internetError();
    }
}
