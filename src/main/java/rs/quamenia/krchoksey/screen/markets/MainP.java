/*
 * Polls live market data for a dashboard and hands it to a MainI listener. getIndex stops any
 * running pollers, builds one request for a fixed set of six scrip ids, and starts IndexPull on a
 * single-thread executor; IndexPull posts that request repeatedly, parses each JSON reply into
 * GetSetIndex items with Gson and delivers them on the UI thread. The MCX path in callMCX either
 * reuses future ids cached in preferences or looks up the nearest-expiry future for three index
 * codes through FutSymThread. Both routes then call secIDSearch and parseFutList, which stores a
 * GetSetMcxDash list on MyApplication and starts ScripPull to update prices in that shared list.
 * killAllDataTimer shuts down both executors.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class MainP {
    private String TAG = "Presenters.LoginP";
    private Activity activity;
    private MainI mainI;
    /**
     * threadSvcAll runs IndexPull and threadSvcAll2 runs ScripPull; each is null whenever its
     * poller has been stopped by killAllDataTimer.
     */
    private ScheduledExecutorService threadSvcAll,threadSvcAll2;
    private int which;
    /**
     * Re-read from MyApplication on each ScripPull reply and updated in place, so other holders of
     * the same list see the new prices.
     */
    private ArrayList<GetSetMcxDash> mcxList;
    /**
     * Bare MCX future security ids, without the segment and exchange parts. FutSymThread fills it
     * after a fresh lookup and getMcxArray fills it from the cache; parseFutList reads it to build
     * the price request.
     */
    private JSONArray mcxArray;
    /**
     * The running future lookup, cleared in onPostExecute.
     */
    private FutSymThread futSymThread;
    /**
     * Latest parsed index list; it is replaced on the UI thread with each IndexPull reply.
     */
    private List<GetSetIndex> list;

    /**
     * Only stores the collaborators; no request or thread starts until a loader method is called.
     */
    public MainP(MainI mainI, Activity activity, int which) {
        try {
            this.activity = activity;
            this.mainI = mainI;
            this.which = which;
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts the worker threads, and both pull loops stop on the interrupted flag,
     * or through InterruptedException while sleeping. Nulling the fields makes the next start
     * create a fresh executor.
     */
    public void killAllDataTimer() {
        if (threadSvcAll != null && !threadSvcAll.isShutdown()) {
            threadSvcAll.shutdownNow();
            threadSvcAll=null;
        }
        if (threadSvcAll2 != null && !threadSvcAll2.isShutdown()) {
            threadSvcAll2.shutdownNow();
            threadSvcAll2=null;
        }
    }


    /**
     * Stopping the old pollers first keeps repeated calls from stacking IndexPull loops; this also
     * stops an MCX ScripPull. If createIndexParams returned null, IndexPull fails on urlParams[0]
     * inside run, logs the exception and ends.
     */
    public void getIndex() {
        try {
            killAllDataTimer();
            String[] params = createIndexParams();
            threadSvcAll = Executors.newSingleThreadScheduledExecutor();
            threadSvcAll.submit(new IndexPull(params));
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the body {"Exch":0,"SecIdxCode":-1,"Seg":0,"ScripIdLst":[...]} and wraps it with the
     * tlMbpReqCode request code and the live-feed service. The result is read as [0] the URL and
     * [1] the body by HttpFetch.postJsonUrl. Returns null if anything throws.
     */
    private String[] createIndexParams() {
        String[] params = null;

        try {
            JSONArray scripArray = new JSONArray();
            // The scrip ids go into the list as JSON strings, not numbers.
            scripArray.put("13");

            scripArray.put("25");
            scripArray.put("50");
            scripArray.put("51");

            scripArray.put("48");
            scripArray.put("49");

            JSONObject obj = new JSONObject();
            obj.put("Exch", 0);
            obj.put("SecIdxCode", -1);
            obj.put("Seg", 0);
            obj.put("ScripIdLst", scripArray);
            params = new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode, obj.toString(), Service.getLiveFeed());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return params;
    }



    /**
     * Submitted to an executor as a Runnable, so run executes on the executor's worker thread.
     * currentThread() is that worker, which is the thread shutdownNow interrupts.
     */
    private class IndexPull extends Thread{
        private String[] urlParams;

        public IndexPull(String [] urlParams) {
            this.urlParams = urlParams;
        }

        @Override
        public void run() {
            super.run();
            try {
                // The loop ends on interrupt, on a null or empty reply, or on any exception, which
                // is logged.
                while (!currentThread().isInterrupted()) {
                    Log.e("MainP", "Request_sent......");
                    String response = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);
                    Log.e("MainP", "Response_aaya......");
                    if (response != null && !response.equals("")) {
                        // Parsing and the listener call happen on the UI thread, so
                        // successIndexMain may touch views directly.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray array = new JSONArray(response);
                                    Gson gson = new GsonBuilder().create();
                                    list = new ArrayList<>();
                                    // Gson maps each element of the reply array onto a
                                    // GetSetIndex; an empty array produces no callback, and the
                                    // polling continues.
                                    list= Arrays.asList(gson.fromJson(array.toString(), GetSetIndex[].class));
                                    if(list.size()==0){
                                        return;
                                    }else{
                                        mainI.successIndexMain(list);
                                    }

                                }catch (Exception e){
                                    StatMethod.sendCrashlytics(e);
                                }
                            }
                        });
                    }else{
                        // An empty reply stops polling for good; only a new getIndex call restarts
                        // it.
                        break;
                    }
                    // Waits StatVar.sleeper milliseconds in one-second steps, rounded up to whole
                    // seconds. For example, 2500 gives i = 0, 1000 and 2000, so three sleeps of 1
                    // s. An interrupt during a step leaves the loop at once.
                    for(int i=0; i<StatVar.sleeper; i+=1000) {
                        sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }



    /**
     * Chooses between the cached future list and a fresh lookup. The cache is used only when the
     * saved list and its ddMMyy date are both present and the date passes the day check.
     */
    private void callMCX(){
        try {
            String response = StatMethod.getStrPref(activity, StatVar.mcxDash, StatVar.mcxDash);
            String strDate = StatMethod.getStrPref(activity, StatVar.mcxDashDate, StatVar.mcxDashDate);
            boolean dateDiff = false;
            if (strDate != null && !strDate.equals("")) {
                /* Cached list is stale when it was saved on a different day of the month */

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy", Locale.US);
                // If the stored date cannot be parsed, dateDiff stays false and the cached list is
                // still used.
                try {
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(strDate));
                    Calendar today = Calendar.getInstance(Locale.US);
                    if(today.get(Calendar.DAY_OF_MONTH)!=c.get(Calendar.DAY_OF_MONTH)) {
                        dateDiff=true;
                    }

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
            if (response != null && !response.equals("") && !dateDiff) {
                Log.e(TAG, "update not required");
                // secIDSearch makes a blocking HTTP call, so it runs on a plain thread, and
                // parseFutList is posted back to the UI thread.
                Thread mcxThread= new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mcxArray = getMcxArray();
                        final ArrayList<GetSetSymbol> tempList = secIDSearch("MCX", "MCX", mcxArray);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(activity==null)
                                    return;
                                parseFutList(tempList);
                            }
                        });
                    }
                });
                mcxThread.start();
            } else {
                Log.e(TAG, "update required");
                // Each of the three index codes yields one URL and one body, appended in that
                // order. The array therefore alternates URL and body, six strings in all, and
                // FutSymThread reads it in steps of two.
                int []searchArray={114,115,294};
                ESI_Master master=new ESI_Master();
                int exchID=master.getExchID("MCX");
                int segID=master.getSegID("MCX","M");
                ArrayList<String>arrayList=new ArrayList<>(8);
                for(int id=0;id<searchArray.length;id++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("Exch", exchID);
                        obj.put("SecIdxCode", searchArray[id]);
                        obj.put("Seg", segID);
                        obj.put("ScripIdLst", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] params = new RequestHeader().createRequestHeader(117, obj.toString(), Service.getQuotes());
                    arrayList.add(params[0]);
                    arrayList.add(params[1]);
                }
                String[] scripArray = new String[arrayList.size()];
                arrayList.toArray(scripArray);
                futSymThread=new FutSymThread();
                futSymThread.execute(scripArray);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds the id list lazily from preferences, where FutSymThread saved strings of the form
     * SId-Seg-Xch. Only the part before the first dash is kept, so "101-2-3" becomes "101". If the
     * stored text is not a JSON array, mcxArray stays null and null is returned.
     */
    private JSONArray getMcxArray(){
        if(mcxArray==null){
            String response = StatMethod.getStrPref(activity, StatVar.mcxDash, StatVar.mcxDash);
            try{
                JSONArray arrayFull=new JSONArray(response);
                JSONArray arrayHalf=new JSONArray();
                for(int i1=0;i1<arrayFull.length();i1++){
                    String sidExchSeg=arrayFull.getString(i1);
                    String[]splitSidExchSeg=sidExchSeg.split("-");
                    arrayHalf.put(splitSidExchSeg[0]);
                }
                mcxArray=arrayHalf;
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
        return mcxArray;
    }

    /**
     * Blocking network call that must not run on the UI thread. It asks the scrip-data service,
     * with request code 213, for details of the given ids and parses the reply with
     * JsonReader.srchSymbol. It returns an empty list for a null or empty reply. If building the
     * JSON fails, the error is printed and the request is sent with whatever fields were set.
     */
    private ArrayList<GetSetSymbol> secIDSearch(final String exchTitle, final String segTitle, JSONArray symbArray) {
        JSONObject obj = new JSONObject();
        ESI_Master master = new ESI_Master();
        try {
            obj.put("Exch", master.getExchID(exchTitle));
            obj.put("Seg", master.getSegID(exchTitle, segTitle));
            obj.put("ScripIdLst", symbArray);
            obj.put("SecIdxCode", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] params = new RequestHeader().createRequestHeader(213, obj.toString(), Service.getScripData());
        String response = new HttpFetch().postJsonUrl(params[0], params[1]);
        if (response != null && !response.equals("")) {
           return new JsonReader().srchSymbol(response);
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * Converts each symbol into a GetSetMcxDash that holds its underlying, expiry and security id,
     * and publishes the list on MyApplication, where ScripPull reads it. It then starts ScripPull
     * with an MCX price request built from mcxArray. A null or empty input returns without
     * starting any polling.
     */
    private void parseFutList(ArrayList<GetSetSymbol> tmpFutSym) {
        try {
            if (activity == null)
                return;
            if (tmpFutSym == null || tmpFutSym.size() == 0) {
                return;
            }else{
                ArrayList<GetSetMcxDash> newSymList = new ArrayList<>();
                for (GetSetSymbol symbol : tmpFutSym) {
                    GetSetMcxDash getSetMarket = new GetSetMcxDash();
                    getSetMarket.setSymbol(symbol.getUnderlying());
                    String dbFormat = symbol.getExpDate();
                    try {
                        // Turns the stored ddMMMyy expiry into dd-MMM-yyyy, which expands the
                        // two-digit year; if parsing fails, the expiry is left unset for that
                        // item.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf0 = new SimpleDateFormat("ddMMMyy", Locale.US);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String dateStr = sdf1.format(sdf0.parse(dbFormat));
                        getSetMarket.setExpiry(dateStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getSetMarket.setSecID(symbol.getSecID());
                    newSymList.add(getSetMarket);
                }
                ((MyApplication) activity.getApplication()).setMcxList(newSymList);
                String []params= StatMethod.fetchTlMbpParams(ESI_Master.iMCX,ESI_Master.iMCX_M,mcxArray);
                threadSvcAll2=Executors.newSingleThreadScheduledExecutor();
                threadSvcAll2.submit(new ScripPull(params));
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Takes its parameters as alternating URL and body strings. For each reply, it keeps the first
     * entry in the "Fut" array whose ExpCd is 1. The bare ids become mcxArray and the secIDSearch
     * input. The SId-Seg-Xch strings are saved to preferences together with today's ddMMyy date,
     * which callMCX checks on its next run. It returns null when no entry matched.
     */
    private class FutSymThread extends AsyncTask<String, Void, ArrayList<GetSetSymbol>> {

        @Override
        protected ArrayList<GetSetSymbol> doInBackground(String... url) {
            JSONArray jsonArray = new JSONArray();
            JSONArray array = new JSONArray();
            for(int i=0;i<url.length; i+=2) {
                String response = new HttpFetch().postJsonUrl(url[i], url[i+1]);
                if(response!=null && !response.equals("")) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        JSONArray futArray=jsonObject.getJSONArray("Fut");
                        for(int j=0; j<futArray.length(); j++){
                            JSONObject smallObj=futArray.getJSONObject(j);
                            int expCd = smallObj.getInt("ExpCd");
                            // The break keeps at most one future per index code, so three codes
                            // give at most three ids.
                            if(expCd==1){
                                String gesSecID = smallObj.getString("SId");
                                String gesSEG = smallObj.getString("Seg");
                                String gesExch= smallObj.getString("Xch");
                                jsonArray.put(gesSecID);
                                array.put(gesSecID+"-"+gesSEG+"-"+gesExch);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
            
            // Returning null here makes parseFutList exit without starting ScripPull, and nothing
            // is cached.
            if(jsonArray.length()==0)
                return null;
            else{
                try{
                    mcxArray=jsonArray;
                    Calendar calMCX = Calendar.getInstance(Locale.US);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfMCX = new SimpleDateFormat("ddMMyy", Locale.US);
                    StatMethod.savePrefs(activity, StatVar.mcxDash, StatVar.mcxDash, array.toString());
                    StatMethod.savePrefs(activity, StatVar.mcxDashDate, StatVar.mcxDashDate, sdfMCX.format(calMCX.getTime()));
                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }
            }
            // This lookup runs on the task's background thread, which is why it can block.
            return secIDSearch("MCX","MCX",jsonArray);
        }

        @Override
        protected void onPostExecute(ArrayList<GetSetSymbol> tmpFutSym) {
            super.onPostExecute(tmpFutSym);
            try {
               // The reference is cleared before parsing, so the field only holds a task that has
               // not yet finished.
               futSymThread=null;
               parseFutList(tmpFutSym);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Posts the price request in a loop with no wait between requests. Each reply is a JSON array
     * of quotes, matched by iExchSecurityId to items in the shared mcxList and written into those
     * items. The whole list then goes to successMCXIndex on this background thread, not on the UI
     * thread. Any exception ends the loop and is reported.
     */
    private class ScripPull extends Thread{
        private String[] urlParams;

        public ScripPull(String [] urlParams) {
            this.urlParams = urlParams;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (!currentThread().isInterrupted()) {
                    Log.e("MainP_MCX", "Request_sent......");
                    String response = new HttpFetch().postJsonUrl(urlParams[0], urlParams[1]);
                    Log.e("MainP_MCX", "Response_aaya......");
                    if (response != null && !response.equals("")) {
                        // A missing or empty application list ends the thread without a callback.
                        mcxList=getMcxList();
                        if(mcxList==null  || mcxList.size()==0)
                            return;
                        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
                        JSONArray array=new JSONArray(response);
                        for( int i=0; i<array.length(); i++){
                            JSONObject obj=array.getJSONObject(i);
                            for(GetSetMcxDash getSetMcxDash:mcxList){
                                String secID=getSetMcxDash.getSecID();
                                if(!secID.equals(obj.getString("iExchSecurityId")))
                                    continue;
                                double lastPrice=obj.getDouble("fLastTradedPrice");
                                double pc=obj.getDouble("fPer_Chng");
                                double priceChange=obj.getDouble("fNetPriceChange");
                                double high=obj.getDouble("fHighPrice");
                                double low=obj.getDouble("fLowPrice");
                                // The previous last price is read before it is overwritten, so the
                                // colour below compares consecutive ticks.
                                double previousLtp=Double.parseDouble(getSetMcxDash.getLtp());
                                getSetMcxDash.setLtp(formatter.format(lastPrice));
                                getSetMcxDash.setPc(formatter.format(pc));
                                getSetMcxDash.setPriceChange(formatter.format(priceChange));
                                getSetMcxDash.setHighPrc(formatter.format(high));
                                getSetMcxDash.setLowPrc(formatter.format(low));
                                getSetMcxDash.setPriceChange(formatter.format(priceChange));
                                getSetMcxDash.setOi(obj.getString("iOI"));
                                // Colours the percent change by its sign: red if negative, green
                                // if positive, white if zero.
                                if (pc < 0.0D) {
                                    getSetMcxDash.setPcColor(StatVar.RED);
                                } else if (pc > 0.0D) {
                                    getSetMcxDash.setPcColor(StatVar.GREEN);
                                } else {
                                    getSetMcxDash.setPcColor(StatVar.WHITE);
                                }
                                // Colours the last price by its move since the previous reply; for
                                // example, 100.00 followed by 101.50 gives green.
                                if(previousLtp<lastPrice){
                                    getSetMcxDash.setLtpColor(StatVar.GREEN);
                                }else if(previousLtp>lastPrice){
                                    getSetMcxDash.setLtpColor(StatVar.RED);
                                }else{
                                    getSetMcxDash.setLtpColor(StatVar.WHITE);
                                }
                                // Stops searching after the first list item with this security id,
                                // so each quote updates at most one item.
                                break;
                            }
                        }
                        mainI.successMCXIndex(mcxList);
                    }else{
                        // A null or empty reply ends polling.
                        break;
                    }
                 }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Returns the list object that parseFutList stored on MyApplication, not a copy made here.
     */
    private ArrayList<GetSetMcxDash> getMcxList(){
        return ((MyApplication)activity.getApplication()).getMcxList();
    }



    /**
     * successIndexMain is called on the UI thread, and successMCXIndex is called on ScripPull's
     * worker thread.
     */
    public interface MainI{
        void successIndexMain(List<GetSetIndex> list);
        void successMCXIndex(ArrayList<GetSetMcxDash> mcxList);
    }
}
