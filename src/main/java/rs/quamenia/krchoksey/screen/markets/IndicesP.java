/*
 * Polls a live feed for a set of market indices and hands the non-zero ones to the IndicesI
 * listener. getIndices chooses the request. In the US case it builds the id list from the stored
 * sector index master, filtered by exchSelected; otherwise it sends a fixed list of four ids. An
 * IndexPull worker on a single-thread executor repeats the request until killAllDataTimer
 * interrupts it or a reply comes back empty. Parsing and the listener call run on the main thread
 * through runOnUiThread.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class IndicesP {
    /**
     * Log tag used by the worker's interrupt and error logging.
     */
    private String TAG = "Presenters.IndicesP";
    private Activity activity;
    private IndicesI indicesI;
    /**
     * Executor of the current IndexPull, or null when none runs.
     */
    private ScheduledExecutorService threadSvcAll;
    /**
     * Rewritten on the main thread by each poll's parsing step.
     */
    private List<GetSetIndices> list;
    /**
     * Exchange id that createIndicesUrl matches case-insensitively against master entries.
     * getIndices overwrites it before the request is built.
     */
    public String exchSelected = "NSE";

    /**
     * The activity supplies runOnUiThread and the context for the sector index master lookup.
     */
    public IndicesP(IndicesI indicesI, Activity activity) {
        try {
            this.activity = activity;
            this.indicesI = indicesI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts the worker, which ends at its next sleep or while check. Nulling the
     * field lets getIndices start a new executor.
     */
    public void killAllDataTimer() {
        try {
            if (threadSvcAll != null && !threadSvcAll.isShutdown()) {
                threadSvcAll.shutdownNow();
                threadSvcAll = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces any running poller. The new exchange is stored first so that createIndicesUrl sees
     * it, then the old executor is shut down and a fresh worker starts with the built parameters.
     */
    public void getIndices(boolean isUS, String exchSelected) {
        this.exchSelected = exchSelected;
        killAllDataTimer();
        try {
            String[] params = null;
            if (isUS)
                params = createIndicesUrl();
            else
                params = createIndexParams();

            // If the chosen builder returned null after an exception, the worker's first access to
            // urlParams throws; its outer catch logs the error and the worker ends.
            threadSvcAll = Executors.newSingleThreadScheduledExecutor();
            threadSvcAll.submit(new IndexPull(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as a Runnable by the executor; each loop sends the same urlParams.
     */
    private class IndexPull extends Thread {
        private String[] urlParams;

        public IndexPull(String[] urlParams) {
            this.urlParams = urlParams;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Log.e("IndicesP", "Request_sent......");
                    String response = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);
                    Log.e("IndicesP", "Response_aaya......");
                    // A null or empty reply returns from run, so polling stays stopped until
                    // getIndices is called again.
                    if (response == null || response.equals("")) {
                        return;
                    }

                    // response is effectively final, which lets this main-thread Runnable read it;
                    // parsing happens here, not on the worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A parse failure skips this round without telling the listener, and
                            // the worker keeps polling.
                            try {
                                JSONArray data = new JSONArray(response);
                                Gson gson = new GsonBuilder().create();
                                list = new ArrayList<>();
                                list = Arrays.asList(gson.fromJson(String.valueOf(data), GetSetIndices[].class));

                                if (list.size() == 0) {
                                    return;
                                }

                                List<GetSetIndices> listIndices = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    GetSetIndices getSetIndices = list.get(i);
                                    // Drops entries whose index value is exactly 0.0. A reply of
                                    // three indices with one at 0.0 sends two to successIndex.
                                    if (getSetIndices.getfIndexValue() != 0.0)
                                        listIndices.add(getSetIndices);
                                }
                                indicesI.successIndex(listIndices);
                            } catch (Exception e) {
                            }
                        }
                    });


                    // Waits StatVar.sleeper rounded up to whole seconds. For example, 2500 runs i
                    // = 0, 1000 and 2000: three sleeps, 3000 ms. A sleeper of 0 or less skips the
                    // wait.
                    for (int i = 0; i < StatVar.sleeper; i += 1000) {
                        sleep(1000);
                    }
                }
            } catch (InterruptedException ix) {
                Log.e(TAG, "ha ha ha=========2==================");
                Log.e(TAG, ix.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                Log.e(TAG, "ha ha ha=========3==================");
            }
        }
    }

    /**
     * Builds the feed request from the stored sector index master. It keeps entries of type "I"
     * whose exchange matches exchSelected and whose id is not in the seven-id exclusion list.
     */
    private String[] createIndicesUrl() {
        String[] url = null;
        ArrayList<GetSetSectorIndexMaster> indexMasterList = StatMethod.getSectorIndexMasterList(activity,
                activity.getString(R.string.app_name));

        ArrayList<Integer> indexIdsList = new ArrayList<>();
        // These ids are left out of the request even when they match the type and exchange.
        indexIdsList.add(14);
        indexIdsList.add(15);
        indexIdsList.add(16);
        indexIdsList.add(21);
        indexIdsList.add(22);
        indexIdsList.add(35);
        indexIdsList.add(37);

        // The capacity is only a hint; the list holds just the ids that pass the filters.
        List<String> indexIds = new ArrayList<>(indexMasterList.size());
        for (GetSetSectorIndexMaster r : indexMasterList) {

            if ((r.getType()).equalsIgnoreCase("I")) {
                if (!indexIdsList.contains(r.getIndexSecId())) {
                    if (exchSelected.equalsIgnoreCase(r.getExchId())) {
                        indexIds.add(r.getIndexSecId() + "");
                    }
                }
            }
        }

        try {
            // The ids were added as strings, so the body carries them as JSON strings, for example
            // ["17","20"].
            JSONArray jsonArray = new JSONArray(indexIds);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Exch", 0);
            jsonObject.put("SecIdxCode", -1);
            jsonObject.put("Seg", 0);
            jsonObject.put("ScripIdLst", jsonArray);

            // Returns the two strings the worker uses as its URL and body; if any step throws, url
            // stays null.
            url = new RequestHeader().
                    createRequestHeader(StatVar.tlMbpReqCode, jsonObject.toString(), Service.getLiveFeed());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Fixed request for four ids, sent as strings, with the same Exch, SecIdxCode and Seg values
     * as createIndicesUrl.
     */
    private String[] createIndexParams() {
        String[] url = null;

        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("13");
            jsonArray.put("25");
            jsonArray.put("29");
            jsonArray.put("51");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Exch", 0);
            jsonObject.put("SecIdxCode", -1);
            jsonObject.put("Seg", 0);
            jsonObject.put("ScripIdLst", jsonArray);

            url = new RequestHeader().
                    createRequestHeader(StatVar.tlMbpReqCode, jsonObject.toString(), Service.getLiveFeed());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * View callbacks; the worker reports results through successIndex on the main thread.
     */
    public interface IndicesI {
        void successIndex(List<GetSetIndices> getSetIndices);

        void errorIndex();

        void paramErrorIndex();

        void internetErrorIndex();
    }
}
