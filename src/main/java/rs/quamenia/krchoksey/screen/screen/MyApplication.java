/*
 * Serves as the process-wide Application, holding the session token, keys, enabled products and
 * many cached lists that screens share through plain getters and setters. At startup it records a
 * static context, points the network Service at the configured server, starts crash reporting and
 * installs a handler that reopens Login on any uncaught exception. It also starts a once-a-second
 * timer that posts connectivity as a MessageEvent on EventBus. Startup then sends seventeen mutual
 * fund requests, whose results come back through successMF and are grouped into four
 * insertion-ordered maps. Sector index names and ids are read from the in-memory list, or else
 * parsed from a stored preference.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.ModelFund.GetSetModelFund;
import rs.quamenia.krchoksey.screen.ModelFund.GetSetProfQues;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.SIP.GetSetSIPDetails;
import rs.quamenia.krchoksey.screen.SIP.GetSetSIPOrderHistory;
import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetWatchlist;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.GetSetEnables;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.markets.GetSetBankAcc;
import rs.quamenia.krchoksey.screen.markets.GetSetMcxDash;
import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchCate;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetBackO;
import rs.quamenia.krchoksey.screen.simplified.SimplifiedP;
import rs.quamenia.krchoksey.screen.snapquote.GetSetOverviewFundamental;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

/**
 * Acts as the callback target for both presenters, so mutual fund and simplified-login responses
 * update this object's shared state directly.
 */
public class MyApplication extends Application implements
        MutualFundP.MutualFundI, SimplifiedP.SimplifiedI {
    /**
     * Set in onCreate; isInternetAvailable, getHashMap and getSINameList read it, so they depend
     * on onCreate having run first.
     */
    private static Context context;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    private String tokenID, aesKey;
    private ESI_Master master;
    /**
     * Created eagerly, so getHashPeriod returns a non-null map unless a caller passes null to the
     * setter.
     */
    private HashMap<String, Long> hashPeriod = new HashMap<>();
    private HashMap<String, String> mapL = new HashMap<>();
    private ArrayList<String> dataList;
    private ArrayList<GetSetNewsNew> newsList;
    private ArrayList<String> opList;
    private ArrayList<GetSetSectorIndexMaster> sList;
    private Timer timer;
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Service service;
    private JSONObject jsonObjectUpdate;
    private ArrayList<GetSetEnables> exchEnabled;
    private ArrayList<GetSetEnables> prodEnabled;
    public ArrayList<String> watchName;
    private ArrayList<GetSetWatchlist> listWatch;
    private List<GetSetSymbol> listIndicesScrip;
    private GetSetSymbol nseObjP, bseObjP;
    private List<GetSetSIPDetails> detailsList;
    private List<GetSetSIPOrderHistory> trailList;
    private List<GetSetProfQues> profQuesList;
    private List<GetSetModelFund> modelFundList;
    private List<GetSetBackO> listbackOffice;
    private ArrayList<GetSetMcxDash> mcxList;
    private ArrayList<GetSetSearchData> categoryList;
    private List<GetSetSearchData> searchList;
    private List<GetSetRsrchModel> researchModel;
    private List<GetSetRsrchCate> researchCategory;
    /**
     * Static, so cached fundamentals belong to the class rather than this instance; created on the
     * first setFundMap call.
     */
    private static HashMap<String, ArrayList<GetSetOverviewFundamental>> fundMap = null;
    /**
     * Keyed by subcategory in the order results first arrive; callTopMF replaces them with empty
     * maps and successMF fills them.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> mapEq, mapDebt, mapHybrid, mapMkt;
    private MutualFundP mutualFundP;
    private List<GetSetBankAcc> bankList;

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Counts a network that is still connecting as available. Any exception, such as a null
     * context before onCreate has run, is logged and the result stays false.
     */
    public static boolean isInternetAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isAvailable = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.w("INTERNET ERROR", e.toString());
        }
        return isAvailable;
    }

    public ArrayList<String> getOpList() {
        return opList;
    }

    public void setOpList(ArrayList<String> opList) {
        this.opList = opList;
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public List<GetSetSymbol> getListIndicesScrip() {
        return listIndicesScrip;
    }

    public void setListIndicesScrip(List<GetSetSymbol> listIndicesScrip) {
        this.listIndicesScrip = listIndicesScrip;
    }

    public List<GetSetBackO> getListbackOffice() {
        return listbackOffice;
    }

    public void setListbackOffice(List<GetSetBackO> listbackOffice) {
        this.listbackOffice = listbackOffice;
    }

    public JSONObject getJsonObjectUpdate() {
        return jsonObjectUpdate;
    }

    public void setJsonObjectUpdate(JSONObject jsonObjectUpdate) {
        this.jsonObjectUpdate = jsonObjectUpdate;
    }

    public List<GetSetSIPDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<GetSetSIPDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public List<GetSetSIPOrderHistory> getTrailList() {
        return trailList;
    }

    public void setTrailList(List<GetSetSIPOrderHistory> trailList) {
        this.trailList = trailList;
    }

    public List<GetSetProfQues> getProfQuesList() {
        return profQuesList;
    }

    public void setProfQuesList(List<GetSetProfQues> profQuesList) {
        this.profQuesList = profQuesList;
    }

    public List<GetSetModelFund> getModelFundList() {
        return modelFundList;
    }

    public void setModelFundList(List<GetSetModelFund> modelFundList) {
        this.modelFundList = modelFundList;
    }

    /**
     * Creates an empty list on first access, so callers can add to the returned list without a
     * null check. The four map getters, the research getters and getWatchName follow the same
     * pattern.
     */
    public List<GetSetBankAcc> getBankList() {
        if (bankList == null) {
            bankList = new ArrayList<>();
        }
        return bankList;
    }

    public void setBankList(List<GetSetBankAcc> bankList) {
        this.bankList = bankList;
    }

    public HashMap<String, Long> getHashPeriod() {
        return hashPeriod;
    }

    public void setHashPeriod(HashMap<String, Long> hashPeriod) {
        this.hashPeriod = hashPeriod;
    }

    public HashMap<String, String> getMapL() {
        return mapL;
    }

    public void setMapL(HashMap<String, String> mapL) {
        this.mapL = mapL;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapEq() {
        if (mapEq == null) {
            mapEq = new LinkedHashMap<>();
        }
        return mapEq;
    }

    public void setMapEq(LinkedHashMap<String, ArrayList<GetSetMF>> mapEq) {
        this.mapEq = mapEq;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapDebt() {
        if (mapDebt == null) {
            mapDebt = new LinkedHashMap<>();
        }
        return mapDebt;
    }

    public void setMapDebt(LinkedHashMap<String, ArrayList<GetSetMF>> mapDebt) {
        this.mapDebt = mapDebt;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapHybrid() {
        if (mapHybrid == null) {
            mapHybrid = new LinkedHashMap<>();
        }
        return mapHybrid;
    }

    public void setMapHybrid(LinkedHashMap<String, ArrayList<GetSetMF>> mapHybrid) {
        this.mapHybrid = mapHybrid;
    }

    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapMkt() {
        if (mapMkt == null) {
            mapMkt = new LinkedHashMap<>();
        }
        return mapMkt;
    }

    public void setMapMkt(LinkedHashMap<String, ArrayList<GetSetMF>> mapMkt) {
        this.mapMkt = mapMkt;
    }

    /**
     * prodEnabled must be set through setProdEnabled before this runs. Only entries whose isBinary
     * is true count. For exch "E" every such name is kept; for any other value "cnc" is dropped,
     * compared without case. Example: enabled CNC and MIS give [CNC, MIS] for "E" and [MIS] for
     * "D".
     */
    public ArrayList<String> getProds(String exch) {
        ArrayList<String> prodList = new ArrayList<>();
        for (int i = 0; i < prodEnabled.size(); i++) {
            if (prodEnabled.get(i).isBinary()) {
                String prod = prodEnabled.get(i).getName();
                if (exch.equalsIgnoreCase("E")) {
                    prodList.add(prod);
                } else {
                    if (!prod.equalsIgnoreCase("cnc")) {
                        prodList.add(prod);
                    }
                }
            }
        }
        return prodList;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    /**
     * Builds the master on first use with five fixed exchange segments. getExchList and
     * getInstList go through here, so either of them can trigger the build.
     */
    public ESI_Master getMaster() {
        if (master == null) {
            ArrayList<String> exchSegs = new ArrayList<>();
            exchSegs.add("NSE");
            exchSegs.add("NFO");
            exchSegs.add("BSE");
            exchSegs.add("CDS");
            exchSegs.add("MCXSXFO");
            master = new ESI_Master();
            master.createESIList(exchSegs);
        }
        return master;
    }

    public void setMaster(ESI_Master master) {
        this.master = master;
    }

    public void setExchEnabled(ArrayList<GetSetEnables> list) {
        exchEnabled = list;
    }

    public void setProdEnabled(ArrayList<GetSetEnables> list) {
        prodEnabled = list;
    }

    public ArrayList<GetSetMcxDash> getMcxList() {
        return mcxList;
    }

    public void setMcxList(ArrayList<GetSetMcxDash> mcxList) {
        this.mcxList = mcxList;
    }

    public ArrayList<GetSetWatchlist> getListWatch() {
        return listWatch;
    }

    public void setListWatch(ArrayList<GetSetWatchlist> listWatch) {
        this.listWatch = listWatch;
    }

    public List<GetSetRsrchModel> getResearchModel() {
        if (researchModel == null) {
            researchModel = new ArrayList<>();
        }
        return researchModel;
    }

    public void setResearchModel(List<GetSetRsrchModel> researchModel) {
        this.researchModel = researchModel;
    }

    public List<GetSetRsrchCate> getResearchCategory() {
        if (researchCategory == null) {
            researchCategory = new ArrayList<>();
        }
        return researchCategory;
    }

    public void setResearchCategory(List<GetSetRsrchCate> researchCategory) {
        this.researchCategory = researchCategory;
    }

    /**
     * Returns a new empty list when the cache or the key is missing. A cached list is returned as
     * the stored object, so changes the caller makes to it also change the cache.
     */
    public ArrayList<GetSetOverviewFundamental> getFundMap(String key) {
        if (fundMap == null) {
            return new ArrayList<>();
        } else {
            if (fundMap.get(key) == null) {
                return new ArrayList<>();
            } else {
                return fundMap.get(key);
            }
        }
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the cache; a second call
     * with the same key replaces the earlier entry.
     */
    public void setFundMap(String key, List<GetSetOverviewFundamental> fundFromApi) {
        if (fundMap == null) {
            fundMap = new HashMap<>();
        }
        fundMap.put(key, new ArrayList<>(fundFromApi));
    }

    public GetSetSymbol getNseObjP() {
        return nseObjP;
    }

    public void setNseObjP(GetSetSymbol nseObjP) {
        this.nseObjP = nseObjP;
    }

    public GetSetSymbol getBseObjP() {
        return bseObjP;
    }

    public void setBseObjP(GetSetSymbol bseObjP) {
        this.bseObjP = bseObjP;
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can be loaded
     * by everything that runs later.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Creates one Service on first call and reuses it afterwards.
     */
    public Service getService() {
        if (service == null) {
            service = new Service();
        }
        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the static helpers and the timer checks rely on it.
        context = getApplicationContext();
        // Sets the base server address before any request, including the mutual fund calls made at
        // the end of this method.
        Service.pointAt(getString(R.string.server_url));
        Fabric.with(this, new Crashlytics());
        // Captures the handler that was installed before the replacement below, so
        // handleUncaughtException can still pass the crash on to it.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleUncaughtException(t, e);
            }
        });

        // The Timer runs on its own background thread. The delay of 0 fires the first check at
        // once, and a status event is posted every 1000 ms, not only when connectivity changes.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() // run every 1 sec to check internet availability
            {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // Network types 0 and 1 are the mobile and wifi slots. A device without one of
                // these radios can make getNetworkInfo return null, which is treated as not
                // connected.
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isMobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
                boolean isWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
                if (!(isMobile || isWifi)) {
                    EventBus.getDefault().post(
                            new MessageEvent(false));
                } else {
                    EventBus.getDefault().post(
                            new MessageEvent(true));
                }
            }

        }, 0, 1000);
        // Called last, after the Service address is set, because it sends network requests
        // straight away.
        callTopMF();
    }

    public ArrayList<String> getWatchName() {
        if (watchName == null) {
            watchName = new ArrayList<>();
        }
        return watchName;
    }

    public void setWatchName(ArrayList<String> watchName) {
        this.watchName = watchName;
    }

    /**
     * The maps are reset before any request goes out, so successMF always appends into fresh maps.
     * Each call asks for one category and subcategory over the "1M" period. The category strings
     * match the lower-cased cases in successMF, for example "MoneyMarket" becomes "moneymarket".
     */
    private void callTopMF() {
        mapEq = new LinkedHashMap<>();
        mapDebt = new LinkedHashMap<>();
        mapHybrid = new LinkedHashMap<>();
        mapMkt = new LinkedHashMap<>();
        mutualFundP = new MutualFundP(MyApplication.this);
        mutualFundP.getMF("EQUITY", "LARGE", "1M");
        mutualFundP.getMF("EQUITY", "MID", "1M");
        mutualFundP.getMF("EQUITY", "MULTI", "1M");
        mutualFundP.getMF("EQUITY", "SMALL", "1M");
        mutualFundP.getMF("EQUITY", "ELSS", "1M");
        mutualFundP.getMF("DEBT", "Gilt Funds - Medium & Long Term", "1M");
        mutualFundP.getMF("DEBT", "Income Funds", "1M");
        mutualFundP.getMF("DEBT", "Short Term Income Funds", "1M");
        mutualFundP.getMF("DEBT", "Ultra Short Term Funds", "1M");
        mutualFundP.getMF("DEBT", "Fixed Maturity Plans", "1M");
        mutualFundP.getMF("HYBRID", "Monthly Income Plans - Short Term", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Debt Oriented", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Capital Protection", "1M");
        mutualFundP.getMF("HYBRID", "Arbitrage Funds", "1M");
        mutualFundP.getMF("HYBRID", "Hybrid - Equity Oriented", "1M");
        mutualFundP.getMF("MoneyMarket", "Liquid Fund", "1M");
        mutualFundP.getMF("MoneyMarket", "Gilt Fund", "1M");

    }

    private void handleUncaughtException(Thread t, Throwable e) {
        // Login is opened in a new, cleared task, so the stack that crashed is discarded before
        // the process ends.
        Intent msg = new Intent(this, Login.class);
        msg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(msg);
        // Passes the crash on to the earlier handler before the process exits.
        defaultUEH.uncaughtException(t, e);
        System.exit(0); //kill off the crashed app
    }

    /**
     * Synchronized so that two threads calling this at the same time on first use cannot create
     * two trackers.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.anaTrackerID));
        }
        return mTracker;
    }

    /**
     * Maps sector or index names to their ids for one exchange, comparing the exchange without
     * case. When the in-memory list is null or empty it parses the stored preference instead, and
     * the parsed list is not kept, so each such call parses it again. Duplicate names keep the id
     * of the last entry.
     */
    public HashMap<String, Integer> getHashMap(String exch) {
        HashMap<String, Integer> map = new HashMap<>();
        ArrayList<GetSetSectorIndexMaster> listSector = getsList();
        if (listSector == null || listSector.size() == 0) {
            String pref = StatMethod.getStrPref(context, StatVar.prefSectorIndices, StatVar.prefSectorIndices);
            if (pref != null && !pref.equals("")) {
                listSector = new JsonReader().fetchSectorIndexMaster(pref);
                if (listSector.size() > 0) {
                    for (int i = 0; i < listSector.size(); i++) {
                        GetSetSectorIndexMaster obj = listSector.get(i);
                        if (obj.getExchId().equalsIgnoreCase(exch)) {
                            map.put(obj.getName(), obj.getIndexSecId());
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < listSector.size(); i++) {
                GetSetSectorIndexMaster obj = listSector.get(i);
                if (obj.getExchId().equalsIgnoreCase(exch)) {
                    map.put(obj.getName(), obj.getIndexSecId());
                }
            }
        }
        return map;
    }

    /**
     * Collects the names for one exchange, with the same fallback as getHashMap. "Nifty 50" is
     * then moved first and "Nifty Bank" second. Example: [A, Nifty Bank, Nifty 50, B] becomes
     * [Nifty 50, A, Nifty Bank, B], then Nifty Bank is removed and inserted at 1, giving [Nifty
     * 50, Nifty Bank, A, B].
     */
    public ArrayList<String> getSINameList(String exch) {
        ArrayList<String> siname = new ArrayList<>();
        ArrayList<GetSetSectorIndexMaster> listSector = getsList();
        if (listSector == null || listSector.size() == 0) {
            // Without a stored value, or with an empty one, the result stays empty and the
            // reordering below has nothing to move.
            String pref = StatMethod.getStrPref(context, StatVar.prefSectorIndices, StatVar.prefSectorIndices);
            if (pref != null && !pref.equals("")) {
                listSector = new JsonReader().fetchSectorIndexMaster(pref);
                if (listSector.size() > 0) {
                    for (int i = 0; i < listSector.size(); i++) {
                        GetSetSectorIndexMaster obj = listSector.get(i);
                        if (obj.getExchId().equalsIgnoreCase(exch)) {
                            siname.add(obj.getName());
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < listSector.size(); i++) {
                GetSetSectorIndexMaster obj = listSector.get(i);
                if (obj.getExchId().equalsIgnoreCase(exch)) {
                    siname.add(obj.getName());
                }
            }
        }

        int index = siname.indexOf("Nifty 50");
        if (index != -1) {
            siname.add(0, siname.remove(index));
        }
        // The index is looked up again after the first move, because moving "Nifty 50" shifts the
        // other positions. When "Nifty Bank" is the only entry, it goes back to index 0.
        index = siname.indexOf("Nifty Bank");
        if (index != -1) {
            String bankName = siname.remove(index);
            siname.add(Math.min(1, siname.size()), bankName);
        }
        return siname;
    }

    public ArrayList<GetSetSectorIndexMaster> getsList() {
        return sList;
    }

    public void setsList(ArrayList<GetSetSectorIndexMaster> sList) {
        this.sList = sList;
    }

    public ArrayList<GetSetNewsNew> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<GetSetNewsNew> list) {
        this.newsList = list;
    }

    /**
     * Sorting and then reversing gives descending order. Example: keys BSE, NSE and NFO sort to
     * BSE, NFO, NSE and are returned as NSE, NFO, BSE.
     */
    public ArrayList<String> getExchList() {
        HashMap<String, ArrayList<String>> map = getMaster().getEiMap();
        if (map == null) {
            return new ArrayList<>();
        } else {
            Set<String> setExch = map.keySet();
            ArrayList<String> listExch = new ArrayList<>(setExch);
            Collections.sort(listExch);
            Collections.reverse(listExch);
            return listExch;
        }
    }

    /**
     * Sorts the master's own list in place and returns that same list, so callers and the master
     * share one ordered instance.
     */
    public ArrayList<String> getInstList(String exch) {
        HashMap<String, ArrayList<String>> tempMap = getMaster().getEiMap();
        if (tempMap == null) {
            return new ArrayList<>();
        } else {
            ArrayList<String> listInst = tempMap.get(exch);
            Collections.sort(listInst);
            return listInst;
        }
    }

    /**
     * Called once per getMF response. Each fund is appended to the map for its category under its
     * subcategory key, and a list is created on the first item. Categories outside the four cases
     * are ignored. Two responses for the same subcategory append to one list instead of replacing
     * it.
     */
    @Override
    public void successMF(List<GetSetMF> list, String cate, String subcate) {
        for (GetSetMF obj : list) {
            switch (cate.toLowerCase()) {
                case "equity":
                    if (mapEq.containsKey(subcate)) {
                        mapEq.get(subcate).add(obj);
                    } else {
                        ArrayList<GetSetMF> arr = new ArrayList<>();
                        arr.add(obj);
                        mapEq.put(subcate, arr);
                    }
                    break;
                case "debt":
                    if (mapDebt.containsKey(subcate)) {
                        mapDebt.get(subcate).add(obj);
                    } else {
                        ArrayList<GetSetMF> arr = new ArrayList<>();
                        arr.add(obj);
                        mapDebt.put(subcate, arr);
                    }
                    break;
                case "hybrid":
                    if (mapHybrid.containsKey(subcate)) {
                        mapHybrid.get(subcate).add(obj);
                    } else {
                        ArrayList<GetSetMF> arr = new ArrayList<>();
                        arr.add(obj);
                        mapHybrid.put(subcate, arr);
                    }
                    break;
                case "moneymarket":
                    if (mapMkt.containsKey(subcate)) {
                        mapMkt.get(subcate).add(obj);
                    } else {
                        ArrayList<GetSetMF> arr = new ArrayList<>();
                        arr.add(obj);
                        mapMkt.put(subcate, arr);
                    }
                    break;
            }
        }
        // These reassign the same map objects; screens that already hold a map from the getters
        // see the new entries.
        setMapEq(mapEq);
        setMapDebt(mapDebt);
        setMapHybrid(mapHybrid);
        setMapMkt(mapMkt);
    }

    /**
     * Failures are ignored, so a subcategory whose request fails simply never appears in its map.
     */
    @Override
    public void errorMF() {

    }

    @Override
    public void paramErrorMF() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void errorSimpliFied() {

    }

    @Override
    public void paramError() {

    }

    /**
     * Keeps the whole response only when Status, upper-cased and trimmed, equals "STVC"; any other
     * status is ignored. A missing Status throws JSONException, which is reported to Crashlytics.
     */
    @Override
    public void successSimpliFied(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString("Status")
                    .toUpperCase().trim();
            switch (status) {
                case "STVC":
                    setJsonObjectUpdate(jsonObject);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void errorCallApi(String apiName) {
        try {
            Log.e("error", apiName);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successCallApi(String apiName, String exchSeg, JSONObject data) {

    }

    public List<GetSetSearchData> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<GetSetSearchData> searchList) {
        this.searchList = searchList;
    }

    public ArrayList<GetSetSearchData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<GetSetSearchData> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Builds a SimplifiedP with this application as its callback and the given activity, so the
     * result arrives in successSimpliFied or in one of the error callbacks above.
     */
    public void callSimplifiedLogin(Activity activity, char status, boolean isIL) {
        try {
            new SimplifiedP(this, activity).getSimplifiedData("", 'C', false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * @param category Screen name to navigate to
     */
    public void gotoClass(String category) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads up to ten running tasks and inspects the first; this assumes the list holds at
        // least one entry.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

        if (taskInfo.get(0).numActivities == 1) {
            String currActivity = taskInfo.get(0).topActivity.getClassName();
            if (!currActivity.equals(Main.class.getName())) {
            }
        }
        // the running screens pick up the navigation request from this broadcast
        Intent intent = new Intent("voicenav");
        // Receivers read the target screen name from the "whichScreen" extra.
        intent.putExtra("whichScreen", category);
        sendBroadcast(intent);
    }

}
