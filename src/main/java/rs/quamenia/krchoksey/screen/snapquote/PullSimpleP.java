/*
 * Polls quote snapshots for sets of exchange-segment token lists on a background thread and
 * delivers each round's merged results to a listener on the UI thread. getPullLarge stops any
 * running poll and stores the key map. startThread then turns the map into chunked JSON request
 * bodies through createRequest and submits this Runnable to a single-thread executor. Each round
 * posts every body to one shared url, merges the parsed replies into totalMap, passes a copy to
 * the listener, then waits StatVar.sleeper milliseconds. stopThread interrupts the poll through
 * shutdownNow, which ends run's loop.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public class PullSimpleP implements Runnable {

    private String TAG = "Presenters.PullSimpleP";
    private Activity activity;
    private PullSimpleP.PullSimpleI pullSimpleI;
    private HttpFetch httpFetch;
    private JsonReader jReader;
    private ESI_Master master;
    /**
     * Keys are strings split on "-" into an exchange name and a segment name; values are the token
     * lists requested for that pair.
     */
    private HashMap<String, ArrayList<String>> keyMap;
    /**
     * Holds one JSON request body per chunk of at most 45 tokens, rebuilt on every createRequest
     * call and posted in order each round.
     */
    private ArrayList<String> reqList;
    private ArrayList<String> keyList;

    /**
     * Holds the merged replies of the current round; putAll lets a later reply overwrite an
     * earlier one on an equal key.
     */
    private HashMap<String, GetSetTL> totalMap;
    private ScheduledExecutorService threadSvc;
    /**
     * Raw non-empty replies joined with "^".
     */
    private String allData = "";
    /**
     * Set by createRequest only while it is still empty, then used for every post, including after
     * later getPullLarge calls.
     */
    private String url = "";

    public PullSimpleP(PullSimpleI pullSimpleI, Activity activity) {
        this.activity = activity;
        this.pullSimpleI = pullSimpleI;
        jReader = new JsonReader();
        httpFetch = new HttpFetch();
        totalMap = new HashMap<>();
        // Exchange and segment names are resolved to ids through this application-wide master when
        // requests are built.
        master = ((MyApplication) activity.getApplication()).getMaster();
    }



    @Override
    public void run() {
        int elapsed = 0;
        try {
            // The interrupt from stopThread's shutdownNow is seen either by this check or as an
            // InterruptedException from one of the sleeps.
            while (!Thread.currentThread().isInterrupted()) {
                // Cleared at the start of each round so keys missing from this round's replies do
                // not carry over.
                totalMap.clear();
                for (String data : reqList) {
                    String result = httpFetch.postJsonUrlI(url, data);
                    // Null or empty replies are skipped before the 200 ms pause and add nothing to
                    // totalMap.
                    if(result == null || result.equals("")) continue;
                    Thread.sleep(200);
                    try {
                        allData = allData + "^" + result;
                    }catch (Exception e){
                        Log.e(TAG,"ha ha ha=========while ke andar==================");
                        e.printStackTrace();
                        continue;
                    }
                    // Each chunk's reply is parsed on its own and merged, giving one map for all
                    // keys and chunks.
                    HashMap<String, GetSetTL> tempMap = jReader.readMiniTlString(result);
                    totalMap.putAll(tempMap);
                }

                    if (!allData.equals("")) {
                        // Strips the first "^"; for example, after the first round "^a^b" becomes
                        // "a^b".
                        allData = allData.replaceFirst("\\^", "");
                    }

                // A copy of totalMap is handed to the UI thread, so clearing it on the next round
                // does not affect what the listener reads.
                refreshData(new HashMap<>(totalMap));
                // Sleeps in 1000 ms steps until StatVar.sleeper is reached, so a sleeper of 2500
                // gives three sleeps (at 0, 1000 and 2000), about 3 seconds; a sleeper of 0 or
                // less skips the wait.
                for (elapsed = 0; elapsed < StatVar.sleeper; elapsed += 1000) Thread.sleep(1000);       //wait for sleeper
            }
        } catch (InterruptedException e) {
            // Reached when an interrupt hits a sleep; any other exception also ends polling,
            // through the catch below, without a log line.
            Log.e(TAG,"ha ha ha=========entrupreneur==================");
            Log.e(TAG, "thread interrupted");
        }catch (Exception ignored){}
    }

    /**
     * Passes the map through runOnUiThread, so the listener's getData runs on the activity's UI
     * thread.
     */
    private void refreshData(final HashMap<String, GetSetTL> totalMap) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullSimpleI.getData(totalMap);

            }
        });
    }



    /**
     * Stops the old poll, replaces the keys and starts a new poll; when no request body can be
     * built, polling stays stopped.
     */
    public void getPullLarge(HashMap<String, ArrayList<String>> keyMap) {

        stopThread();
        setKeyMap(keyMap);
        startThread();
    }

    private void startThread() {
        stopThread();       //stop existing thread
        createRequest();    //create data
        if (reqList != null && reqList.size() != 0) {    //start thread
            // threadSvc is always null here after stopThread, so each start creates a new
            // single-thread executor; a shut-down executor would reject the task.
            if (threadSvc == null) threadSvc = Executors.newSingleThreadScheduledExecutor();
            threadSvc.submit(this);
        }
    }

    public void stopThread() {
        try {
            if (threadSvc != null) {
                // shutdownNow interrupts the running poll but does not wait for its thread to
                // finish.
                threadSvc.shutdownNow();
                threadSvc = null;
                Log.e("MarketStat", "thread null");
            }
        } catch (Exception e){e.printStackTrace();}
    }



    private void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
        this.keyMap = keyMap;
        // With an empty map, keyList keeps its previous keys, but keyMap.get returns null for
        // each, so createRequest builds no requests.
        if (keyMap == null || keyMap.size() == 0) return;
        keyList = new ArrayList<>(keyMap.keySet());
    }

    /**
     * Wraps each chunk of a key's tokens, together with the exchange and segment ids, into params
     * through StatMethod.fetchMiniTlParamsStr; element 0 of the result is used as the url and
     * element 1 as the body.
     */
    private void createRequest() {
        int chunkSize = 45;
        int chunks = 0;
        reqList = new ArrayList<>();
        String[] tlPostJson = new String[2];
        for (String key : keyList) {    //read all exch-seg
            int start = 0;
            int end = chunkSize;
            try {
                // A key without "-" throws here; the catch reports it and that key adds no
                // requests, while the other keys still do.
                String exch_name = key.split("-")[0]; // exchange
                String seg_name = key.split("-")[1]; // segment
                int exchID = master.getExchID(exch_name);
                int segID = master.getSegID(exch_name, seg_name);
                JSONArray tokens = new JSONArray();
                ArrayList<String> tempList = keyMap.get(key);
                if (tempList == null || tempList.size() == 0) continue;

                int totalLen = tempList.size();
                int size = tempList.size();
                if (tempList.size() > chunkSize) {     // if size greater than allowed size chunks then make chunks
                    // Division is on ints before ceil, so 100 tokens give 100/45 = 2, plus 1,
                    // which is three chunks: 0-45, 45-90 and 90-100.
                    chunks = (int) Math.ceil(totalLen / chunkSize) + 1;       //add 1 for remainder data
                    for (int i = 1; i <= chunks; i++) {
                        // The end is clamped to the list size so subList never runs past the last
                        // token.
                        if (end > size) end = size;     //to prevent exception
                        List<String> tempMiniSub = tempList.subList(start, end);
                        start = end;    //for next iteration
                        end = end + chunkSize;

                        tokens = new JSONArray(tempMiniSub);
                        tlPostJson = StatMethod.fetchMiniTlParamsStr(exchID, segID, tokens);
                        reqList.add(tlPostJson[1]);      //fetch json string and add to list
                    }
                } else {
                    tokens = new JSONArray(tempList);
                    tlPostJson = StatMethod.fetchMiniTlParamsStr(exchID, segID, tokens);
                    reqList.add(tlPostJson[1]);
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
        // Only the params from the last request built here are read; if no request was built,
        // tlPostJson[0] stays null and url stays unset.
        if (url.equals("") && tlPostJson[0] != null) url = tlPostJson[0];    //same url for all request else you have to send multiple request for multiple urls
    }

    /**
     * Receives the merged map of one polling round, on the UI thread.
     */
    public interface PullSimpleI {
        void getData(HashMap<String, GetSetTL> totalMap);
    }
}
