/*
 * Polls a quote endpoint in the background for one symbol and passes its latest values to the UI
 * thread. getPullLarge turns the symbol's exchange, segment and security id into a URL and request
 * body, stops any earlier poller, and starts FetchLTP on a new single-thread executor. FetchLTP
 * repeats the same steps each round: fetch, parse, look up the symbol's key, then call the
 * listener. It pauses StatVar.sleeper milliseconds between rounds and stops when it is interrupted
 * or a step yields nothing. killAllDataTimer is how a caller stops the polling.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public class PullLargeP {
    private String TAG = "Presenters.PullLargeP";
    private Activity activity;
    private PullLargeI pullLargeI;
    private HttpFetch httpFetch;
    private ScheduledExecutorService threadSvcAll;
    private GetSetSymbol object;
    private GetSetValues valObj;

    public PullLargeP(PullLargeI pullLargeI, Activity activity) {
        this.activity = activity;
        this.pullLargeI = pullLargeI;
        httpFetch = new HttpFetch();
    }

    /**
     * shutdownNow interrupts the running FetchLTP, which ends its loop at the next interrupt check
     * or sleep. The field is cleared so that the next getPullLarge call creates a new executor.
     */
    public void killAllDataTimer() {
        if (threadSvcAll != null) {
            if (threadSvcAll.isShutdown() == false) {
                threadSvcAll.shutdownNow();
                threadSvcAll = null;

            }
        }
    }

    public void getPullLarge(GetSetSymbol obj) {
        this.object = obj;
        ESI_Master esiMaster = new ESI_Master();

        // fetchScriptParams returns the URL at index 0 and the POST body at index 1, which is how
        // FetchLTP reads them.
        String[] tempSplit = StatMethod.fetchScriptParams(esiMaster.getExchID(object.getExch()),
                esiMaster.getSegID(object.getExch(), object.getSeg()), Long.parseLong(object.getSecID()));
        // Stopping the old poller first keeps one loop per presenter, even when the symbol changes
        // between calls.
        killAllDataTimer();
        threadSvcAll = Executors.newSingleThreadScheduledExecutor();
        threadSvcAll.submit(new PullLargeP.FetchLTP(tempSplit));
    }

    /**
     * Extends Thread but is only submitted as a Runnable, so it runs on the executor's thread;
     * super.run() does nothing because no target Runnable was given.
     */
    private class FetchLTP extends Thread {
        private String response, url, param;

        FetchLTP(String[] tempSplit) {
            this.url = tempSplit[0];
            this.param = tempSplit[1];
        }

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    response = httpFetch.postJsonUrl(url, param);
                    // A null or empty reply, an empty map or a missing key ends polling
                    // altogether; a new getPullLarge call is needed to resume.
                    if (response == null || response.equals(""))
                        return;

                    JSONObject jsonObject = new JSONObject(response);
                    JsonReader jsonReader = new JsonReader();
                    HashMap<String, GetSetValues> map = jsonReader.readAllData(jsonObject.toString());
                    if (map == null) {
                        return;
                    } else if (map.size() == 0) {
                        return;
                    }

                    String key = object.getKey();
                    valObj = map.get(key);
                    if (valObj == null) {
                        return;
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pullLargeI.successPullLarge(valObj);
                        }
                    });

                    // The pause is taken in one-second slices and rounds up: with sleeper at 2500,
                    // l takes the values 0, 1000 and 2000, so the thread sleeps 3000 ms. An
                    // interrupt during any slice throws and ends the loop through the catch below.
                    for (int l = 0; l < StatVar.sleeper; l = l + 1000)
                        Thread.sleep(1000);

                }

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }
    }

    public interface PullLargeI {
        void successPullLarge(GetSetValues valObj);
    }

}
