/*
 * Shows a market watch list whose rows come from a user watchlist, from the holding list or from
 * an index composition, picked through a spinner whose first four entries are fixed actions and
 * lists. Presenter callbacks for watch scrips, holdings and index scrips each rebuild the shared
 * scripList, show it through the list adapter and restart polling. Polling groups rows by segment
 * and exchange and batches their security ids into request bodies. A single background executor
 * posts each body in turn and merges each reply into scripList on the UI thread. Row actions first
 * fetch symbol details, then act on the action saved in actionP when the details arrive.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.CustomSpinnerAdapter2;
import rs.quamenia.krchoksey.screen.adapter.ILBA_Watchlist;
import rs.quamenia.krchoksey.screen.adapter.ILBA_WatchlistGrid;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.getset.GetSetWatchlist;
import rs.quamenia.krchoksey.screen.global.MyListPopupWindow;
import rs.quamenia.krchoksey.screen.global.OverflowAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.IndexCompositionP;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.presenters.WatchlistP;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.sparkline.SparkLineP;
import rs.quamenia.krchoksey.screen.trade_reports.HoldingP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

/**
 * The fragment passes itself as the listener to each presenter it creates, so every reply for this
 * screen comes back through one of the interface methods below.
 */
public class FragWatchlist extends Fragment implements WatchlistP.WatchlistI,
        OnClickInterface , View.OnClickListener,
        ILBA_Watchlist.SendBuySellI , SymbolDetailP.SymDetailI,
        SparkLineP.SparkLineI , AlertsP.AlertsI , IndexCompositionP.IndexCompositionI , HoldingP.HoldingI
{
    /**
     * Child 0 shows tvLoadW (loading or error text) and child 1 shows the list; callWatch, showErr
     * and the error callbacks switch to 0, and showListView switches to 1.
     */
    @BindView(R.id.viewSwitchW)
    ViewSwitcher viewSwitchW ;

    @BindView(R.id.tvLoadW)
    TextView tvLoadW ;

    @BindView(R.id.colHeadW)
    LinearLayout colHeadW ;

    @BindView(R.id.rvListW)
    RecyclerView rvListW ;

    @BindView(R.id.addW)
    ImageView addW ;

    @BindView(R.id.editW)
    ImageView editW ;

    @BindView(R.id.spWatchName)
    Spinner spWatchName ;

    @BindView(R.id.tvAddErr)
    TextView tvAddErr ;

    /**
     * Tapping flips this switcher between its two children; init sets that listener.
     */
    @BindView(R.id.imageSwitchW)
    ImageSwitcher imageSwitchW ;

    @BindView(R.id.llMainW)
    LinearLayout llMainW ;

    /**
     * Hidden once a list is shown.
     */
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator ;

    /**
     * Built in showListView or notifyAdapter; the poller updates rows through it, and dataPoints
     * reads its rows back.
     */
    private ILBA_Watchlist adapter ;
    private ILBA_WatchlistGrid adapGrid ;

    private CustomSpinnerAdapter customSpinnerAdapter ;

    /**
     * Rows on screen. Sorts reorder it in place, the poller overwrites values in place, and each
     * source callback replaces it with a new list.
     */
    private ArrayList<GetSetWatchScrips> scripList ;

    /**
     * Held in a field so successAddWatchlist can close the name dialog once the server answers.
     */
    AlertDialog aDialog ;

    /**
     * Last name accepted by the add dialog; successWatchlistNames selects it when StatVar.isAdd is
     * set.
     */
    public String watchNameN  ;

    private MyListPopupWindow window ;

    private List<GetSetSymbol> niftyComp ;

    private ArrayList<GetSetWatchScrips> adapList ;

    /**
     * Holding cache; it starts empty, so the first pick of the holding entry fetches from the
     * server and later picks reuse the cached rows.
     */
    private ArrayList<GetSetHolding> holdingList = new ArrayList<>() ;

    /**
     * Progress dialog shared by the add-watchlist and symbol-detail requests; each path dismisses
     * it before opening another or when the reply arrives.
     */
    private Dialog dialog ;

    /**
     * Runs the FetchLtp poller; it is set to null once stopped so the next start builds a fresh
     * executor.
     */
    private ScheduledExecutorService tlThreadSvc ;
    private Thread thread ;

    /**
     * Spinner entries: positions 0 to 3 are fixed, and user watchlist names start at 4.
     */
    private ArrayList<String> watchNameList ;

    private IndexCompositionP indexCompositionP ;

    /**
     * reqList holds one request body per batch of ids; keyList holds the keys of keyMap, each in
     * the form "segment-exchange".
     */
    private ArrayList<String> reqList , keyList ;

    /**
     * url is taken from the first built request and kept afterwards; actionP names the action of
     * the pending symbol-detail request and is read in successSymDetail.
     */
    private String url= "" , actionP = "";

    /**
     * Security ids of the current rows, grouped by "segment-exchange".
     */
    private HashMap<String,ArrayList<String>> keyMap ;

    private LinearLayoutManager lvm ;

    private SymbolDetailP symbolDetailP ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.watchlist, null);
        // The unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view ;
    }

    Unbinder unbinder ;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.watch_cap));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            init() ;
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            Activity a = getActivity() ;
            if (getActivity() == null){
                return;
            }
            // These views are looked up through the activity and routed to onClick(View), which
            // tells them apart by id.
            getActivity().findViewById(R.id.editW).setOnClickListener(this);
            getActivity().findViewById(R.id.addW).setOnClickListener(this);

            // Passing this as the click target sends header taps to onColClick, which only sorts
            // columns 0 to 2.
            ColHeads col = new ColHeads(a.findViewById(R.id.colHeadW),0,this);
            col.setHeaderText(0, getString(R.string.symbol));
            col.setHeaderText(1, getString(R.string.price));
            col.setHeaderText(2, getString(R.string.chngP));
            col.setHeaderText(3, "");
            col.setHeaderText(4, getString(R.string.volume));
            col.setHeaderText(5, "(%Chng)");

            col.setRatio(4.2f,3.8f,2.0f);

            // Starts the watchlist-names request; the spinner and the first list are filled in
            // later by successWatchlistNames.
            callWatch();

            lvm = new LinearLayoutManager(getActivity()) ;

            imageSwitchW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (imageSwitchW.getDisplayedChild()==0){
                            imageSwitchW.setDisplayedChild(1);
                        }
                        else{
                            imageSwitchW.setDisplayedChild(0);
                        }
                    }
                    catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callHolding() {
        // The reply arrives in successHolding or in one of the holding error callbacks.
        new HoldingP(this,getActivity()).getHolding();
    }

    private void callWatch() {
        try {
            // Shows the loading text on child 0 before the request, so the old list stays hidden
            // until names arrive in successWatchlistNames or errorWatchlist.
            tvLoadW.setText(getString(R.string.stdLoad));
            viewSwitchW.setDisplayedChild(0);
            new WatchlistP(this,getActivity()).getWatchlistNames();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showListView() {
        try{
            // With no rows loaded yet, nothing on screen changes.
            if (scripList == null){
                return;
            }
            // A new adapter and layout manager are made on every call, so each source switch
            // starts from a fresh list view.
            adapter = new ILBA_Watchlist(scripList, getActivity(), this);
            rvListW.setAdapter(adapter);
            lvm = new LinearLayoutManager(getActivity());
            llIndicator.setVisibility(View.GONE);
            rvListW.setLayoutManager(lvm);
            viewSwitchW.setDisplayedChild(1);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int col, boolean asc) {
        // asc true maps to mode 0 and false to mode 1 in every sort helper; any column above 2
        // leaves the order unchanged.
        switch (col){
            case 0:{
                if (asc){sortSym(0);}
                else{sortSym(1);}
                break;
            }
            case 1: {
                if (asc){sortLast(0);}
                else{sortLast(1);}
                break;
            }
            case 2:{
                if (asc){sortperc(0);}
                else{sortperc(1);}
                break;
            }
        }
    }

    /**
     * Sorts the symbol strings alone, then maps each sorted symbol back to a row index through the
     * map.
     */
    private void sortSym(int x) {
        try {
            if (scripList != null) {
                ArrayList<String> sortList = new ArrayList<>(scripList.size());
                HashMap<String, ArrayList<Integer>> hashMap = new HashMap<>();
                for (int i = 0; i < scripList.size(); i++) {
                    String symbol = scripList.get(i).getsYMBOL();
                    sortList.add(symbol);
                    // The map keeps every index for each symbol in order, so rows that share a
                    // symbol are all kept.
                    if (!hashMap.containsKey(symbol)) {
                        hashMap.put(symbol, new ArrayList<Integer>());
                    }
                    hashMap.get(symbol).add(i);
                }
                // String natural order is case-sensitive, so "Z" sorts before "a"; any mode other
                // than 0 or 1 keeps the input order.
                if (x == 0) {
                    Collections.sort(sortList);
                } else if (x == 1) {
                    Collections.sort(sortList);
                    Collections.reverse(sortList);
                }
                ArrayList<GetSetWatchScrips> scripS = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    // remove(0) takes the earliest unused index for that symbol. Example: rows [B,
                    // A, B] give B→[0,2] and A→[1]; sorted [A, B, B] picks rows 1, 0, 2, so equal
                    // symbols keep their original order.
                    int index = hashMap.get(sortList.get(i)).remove(0);
                    scripS.add(scripList.get(index));
                }
                // clear then addAll keeps the same list object, so the scripList field now holds
                // the new order.
                scripList.clear();
                scripList.addAll(scripS);
                notifyAdapter();
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Creates the adapter when none exists yet; otherwise hands the reordered list to the adapter
     * to redraw.
     */
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                adapter = new ILBA_Watchlist(scripList, getActivity(), this);
                rvListW.setAdapter(adapter);
            } else {
                adapter.dataSetChanged(scripList);
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void sortLast(int x) {
        try {
            if (scripList != null) {
                // Each sort entry pairs a row's last price with its original index. After
                // SortArrayList.sort, the rows are collected in the order of those indices; the
                // flag is true for mode 0 and false for mode 1.
                SortArrayList sortList = new SortArrayList();
                for (int i = 0; i < scripList.size(); i++) {
                    GetSetWatchScrips s = scripList.get(i);
                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(s.getLtp());
                    sort.setIndex(i);
                    sortList.add(sort);
                }
                if (x == 0) {
                    sortList = sortList.sort(1, true);
                } else if (x == 1) {
                    sortList = sortList.sort(1, false);
                }
                ArrayList<GetSetWatchScrips> scripS = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    int index = sortList.get(i).getIndex();
                    scripS.add(scripList.get(index));
                }
                scripList.clear();
                scripList.addAll(scripS);
                notifyAdapter();
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void sortperc(int x) {
        try {
            if (scripList != null) {
                // Same as sortLast, but keyed on each row's percentage change.
                SortArrayList sortList = new SortArrayList();
                for (int i = 0; i < scripList.size(); i++) {
                    GetSetWatchScrips s = scripList.get(i);
                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(s.getPerChng());
                    sort.setIndex(i);
                    sortList.add(sort);
                }
                if (x == 0) {
                    sortList = sortList.sort(1, true);
                } else if (x == 1) {
                    sortList = sortList.sort(1, false);
                }
                ArrayList<GetSetWatchScrips> scripS = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    int index = sortList.get(i).getIndex();
                    scripS.add(scripList.get(index));
                }
                scripList.clear();
                scripList.addAll(scripS);
                notifyAdapter();
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void startThread() {
        try{
            // Shuts down any earlier poller first, so a rebuild does not leave two executors
            // posting for the same screen.
            stopThread();
            keyMap = createESMap() ;
            // The sparkline presenter gets the same grouped ids; its points come back through
            // dataPoints.
            new SparkLineP(this, keyMap);
            if (keyMap != null && keyMap.size() != 0) {
                // When the map is empty, keyList keeps its previous value.
                keyList = new ArrayList<>(keyMap.keySet());
            }
            createRequest();

            // A new executor is needed for each start, because a shut-down executor rejects new
            // tasks.
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            // FetchLtp is run as a task on the executor's own thread, so the interrupt from
            // shutdownNow is what the loop's isInterrupted check sees.
            tlThreadSvc.submit(new FetchLtp());
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Polls every batch body in reqList in turn, merges each reply into scripList on the UI
     * thread, then pauses before the next pass.
     */
    private class FetchLtp extends Thread {
        String response;

        @Override
        public void run() {
            // This Thread has no target, so super.run() does nothing.
            super.run();
            try{
                while (!Thread.currentThread().isInterrupted()) {
                    for (String key:reqList){
                        // A 100 ms pause comes before each request, and it is also where an
                        // interrupt most often ends the loop.
                        Thread.sleep(100);
                        try {
                            // key is one batch body from createRequest, posted to the shared url.
                            response = new HttpFetch().postJsonUrlI(url, key);
                            // An empty or null reply skips only this batch.
                            if (response == null || response.equals("")) {
                                continue;
                            }
                            // Detaching from the activity ends the poller for good.
                            if (getActivity() == null){
                                return;
                            }
                            // Parsing and row updates run on the UI thread because they touch the
                            // adapter and scripList, which the UI also changes.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops this reply when the fragment is no longer visible.
                                    if (getActivity() == null || !isVisible()){
                                        return;
                                    }
                                    JsonReader jr = new JsonReader();
                                    // The map is keyed by security id, and rows are matched
                                    // through getsECID; rows with no entry are skipped.
                                    HashMap<String,GetSetTL> mapTL = jr.readLargeTlString(response) ;
                                    if (mapTL == null || mapTL.size() == 0){
                                        return;
                                    }
                                    for (int i = 0; i < scripList.size(); i++) {
                                        try {
                                            GetSetWatchScrips obj = scripList.get(i);
                                            GetSetTL objJ = mapTL.get(obj.getsECID());
                                            if (objJ == null) {
                                                continue;
                                            }
                                            // A parse failure in one row is caught inside the
                                            // loop, so the remaining rows still update.
                                            double ltp = Double.parseDouble(objJ.getLtp());
                                            double atp = Double.parseDouble(objJ.getAtp());
                                            double perChng = Double.parseDouble(objJ.getPercChng());
                                            double chng = Double.parseDouble(objJ.getChange());
                                            double prcB = Double.parseDouble(objJ.getPrcB());
                                            double prcS = Double.parseDouble(objJ.getPrcS());
                                            int qtyB = Integer.parseInt(objJ.getQtyB());
                                            int qtyS = Integer.parseInt(objJ.getQtyS());
                                            String open = objJ.getOpen();
                                            String high = objJ.getHigh();
                                            String low = objJ.getLow();
                                            double close = Double.parseDouble(objJ.getClose());

                                            // The colour is computed before setLtp, so it compares
                                            // the old price with the new one: old 101.5 against
                                            // new 100.0 gives RED.
                                            obj.setLtpBgColor(compareData(obj.getLtp(),ltp));
                                            long volume = 0 ;
                                            // An empty volume string leaves volume at 0 instead of
                                            // failing the parse.
                                            if (!objJ.getVolume().equalsIgnoreCase("")) {
                                                volume = Long.parseLong(objJ.getVolume());
                                            }

                                            obj.setLtp(ltp);
                                            obj.setAtp(atp);
                                            obj.setOpen(open);
                                            // close is stored through string concatenation, so
                                            // 99.5 becomes "99.5".
                                            obj.setClose("" + close);
                                            obj.setHigh(high);
                                            obj.setLow(low);
                                            obj.setQtyB("" + qtyB);
                                            obj.setQtyS("" + qtyS);
                                            // Only the bid and ask prices go through
                                            // EQUITY_FORMATTER; open, high and low are stored as
                                            // received.
                                            obj.setPrcB(StatVar.EQUITY_FORMATTER.format(prcB));
                                            obj.setPrcS(StatVar.EQUITY_FORMATTER.format(prcS));
                                            obj.setChng(chng);
                                            obj.setPerChng(perChng);
                                            obj.setVolume(volume);
                                            scripList.set(i, obj);
                                            // updateRow refreshes just this row instead of the
                                            // whole list.
                                            adapter.updateRow(i, obj);
                                        } catch (Exception e) {
                                            StatMethod.sendCrashlytics(e);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // The pause between passes runs in 500 ms steps until StatVar.sleeper is
                    // reached. For example, 1200 gives three steps, which is 1500 ms; 0 gives no
                    // pause.
                    for (int i=0;i< StatVar.sleeper;i+=500){
                        Thread.sleep(500);
                    }
                }
            }
            catch (InterruptedException e){
                return;
            }
            catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * For each "segment-exchange" group, this maps the names to exchange and segment ids and turns
     * the security ids into JSON arrays. fetchTlLargeStr returns the url at index 0 and the body
     * at index 1, and each body is appended to reqList.
     */
    private void createRequest() {
        String[] reqStr = new String[2];
        reqList = new ArrayList<>();
        ESI_Master esi = new ESI_Master() ;
        for (String key:keyList){
            try {
                String[] keyS = key.split("-");
                String exch = keyS[1];
                String segment = keyS[0];
                int eid = esi.getExchID(exch);
                int sid = esi.getSegID(exch, segment);
                JSONArray jArrID = new JSONArray() ;
                ArrayList<String> ses = keyMap.get(key);
                // Groups with no ids add no request.
                if (ses == null || ses.size() == 0){
                    continue;
                }
                int size = ses.size();
                // large id lists are sent in batches of 45 per request
                if (ses.size() > 45){
                    int index = 0 ;
                    int endIndex = 45 ;
                    // Example: for 100 ids, 100/45 is integer 2, so cycles is 2 and the loop runs
                    // three times, giving batches [0,45), [45,90) and [90,100).
                    int cycles = (int) Math.ceil(size / 45);
                    for (int i=1;i<=(cycles+1);i++){
                        // Clamps the last batch to the list end.
                        if (endIndex > size){
                            endIndex = size ;
                        }
                        // subList is a view of ses, and it is turned into a JSONArray right away.
                        List<String> list = ses.subList(index,endIndex);
                        jArrID = new JSONArray(list) ;
                        reqStr = StatMethod.fetchTlLargeStr(eid, sid, jArrID) ;
                        reqList.add(reqStr[1]);
                        index = endIndex ;
                        endIndex += 45 ;
                    }
                }
                else {
                    jArrID = new JSONArray(ses) ;
                    reqStr = StatMethod.fetchTlLargeStr(eid, sid ,jArrID);
                    reqList.add(reqStr[1]);
                }
            }
            catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
        // url is set from the last request built in the first call that finds it empty; later
        // calls keep that value.
        if (url.equals("")) {
            url = reqStr[0];
        }
    }

    private void stopThread() {
        if(tlThreadSvc != null){
            // shutdownNow interrupts the running FetchLtp, which returns from its
            // InterruptedException handler.
            tlThreadSvc.shutdownNow() ;
            tlThreadSvc = null ;
        }
    }

    /**
     * Builds a "segment-exchange" key from parts 1 and 2 of each row key, which getSymDetail reads
     * as "code-segment-exchange". For example, "ABC-E-NSE" becomes "E-NSE". Ids keep row order,
     * and a null scripList gives an empty map.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String,ArrayList<String>> map = new HashMap<>();
        if (scripList != null){
            for (int i=0;i<scripList.size();i++){
                GetSetWatchScrips obj = scripList.get(i);
                String[] keyS = obj.getKey().split("-");
                String key = keyS[1]+"-"+keyS[2];
                if (map.containsKey(key)){
                    ArrayList<String> ses = map.get(key);
                    ses.add(obj.getsECID());
                }
                else{
                    ArrayList<String> ses = new ArrayList<>();
                    ses.add(obj.getsECID());
                    map.put(key,ses);
                }
            }
        }
        return map ;
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Polling stops while the fragment is paused; onResume starts it again.
            stopThread() ;
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Mode 1 opens the name dialog, and mode 2 opens the search screen without the "from" argument
     * that the popup path passes.
     */
    private void openAdd(int x) {
        if(isNotVisible()){return;}
        if (getActivity() == null) {
            return;
        }
        switch (x){
            case 1:{
                showAddDialog();
                break;
            }
            case 2:{
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSearchSub_Upstock())
                        .addToBackStack("FragSearchSub_Upstock")
                        .commit();
                // executePendingTransactions runs the replace now instead of on a later frame.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
        }
    }

    private boolean isNotVisible() {
        // Treats a detached fragment the same as a hidden one.
        if (getActivity() == null || !isVisible()){return true;}
        return false ;
    }

    private void showErr(String err){
        try {
            // Puts the message on the loading text and shows that child in place of the list.
            tvLoadW.setText(err);
            viewSwitchW.setDisplayedChild(0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if (unbinder != null) {
                // Releases the bindings made in onCreateView.
                unbinder.unbind();
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The dialog cannot be cancelled by back press or by an outside tap. Each validation failure
     * shows a toast, dismisses the dialog and opens a fresh empty one; a valid name starts the add
     * request and leaves this dialog open for successAddWatchlist.
     */
    private void showAddDialog(){
        try {
            aDialog = new AlertDialog.Builder(getActivity()).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            // A window feature has to be requested before the dialog's content is set, which is
            // why this comes before setView.
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = aDialog.getLayoutInflater();
            View layout = inflater.inflate(R.layout.add_dialog, null);

            TextView tvAdd = layout.findViewById(R.id.tvAddW);
            TextView tvCancel = layout.findViewById(R.id.tvCancelW);
            EditText etWatchName = layout.findViewById(R.id.etWatchName);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aDialog.dismiss();
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: "  growth " becomes "GROWTH".
                    watchNameN = etWatchName.getText().toString().trim().toUpperCase();
                    if (!watchNameN.equals("")) {
                        // The check runs after uppercasing, so "nifty 50" is rejected as well.
                        if (watchNameN.equals("NIFTY 50")) {
                            new StatUI(getActivity()).showToast("NIFTY 50 default watchlist already present!",
                                    Gravity.CENTER, 0, 0);
                            aDialog.dismiss();
                            showAddDialog();
                            return;
                        }
                        // The length is counted after trimming: 10 characters pass and 11 are
                        // rejected.
                        if (watchNameN.length() <= 10) {
                            // The progress dialog is kept in the shared field so
                            // successAddWatchlist can close it.
                            dialog = new StatUI(getActivity()).progressDialog("Loading...");
                            new WatchlistP(FragWatchlist.this, getActivity()).addWatch(watchNameN);
                        } else {
                            new StatUI(getActivity()).showToast("Watchlist Name maximum length should be 10", Gravity.CENTER, 0, 0);
                            aDialog.dismiss();
                            showAddDialog();
                        }
                    } else {
                        new StatUI(getActivity()).showToast("Watchlist Name Cannot be Blank", Gravity.CENTER, 0, 0);
                        aDialog.dismiss();
                        showAddDialog();
                    }
                }
            });
            aDialog.setView(layout);
            aDialog.show();
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // addW opens the popup menu, while editW opens DeleteScrip with the selected
                // spinner name.
                case R.id.addW: {
                    displayList();
                    break;
                }
                case R.id.editW: {
                    Intent i = new Intent(getActivity(), DeleteScrip.class);
                    i.putExtra("watchName", spWatchName.getSelectedItem().toString().trim());
                    // the first four spinner entries are fixed, not user watchlists
                    i.putExtra("pos", spWatchName.getSelectedItemPosition()-4);
                    startActivity(i);
                    break;
                }
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Anchors a popup on addW with a width from the dimension resource; its entries come from
     * R.array.add_srip, and OverflowListener handles taps.
     */
    private void displayList(){
        try {
            int popupWidth = getResources().getDimensionPixelSize(R.dimen.twohundreddp);
            window = new MyListPopupWindow(getActivity(), addW, popupWidth);

            OverflowAdapter overflowAdapter = new OverflowAdapter(getActivity(), R.array.add_srip, null);

            window.setAdapter(overflowAdapter);
            window.setOnItemClickListener(new OverflowListener());
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // A modal popup takes focus, so taps outside it close it first.
            window.setModal(true);
            window.show();
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Position 0 opens search with "from" set to "watch"; position 1 opens the name dialog.
     */
    private class OverflowListener implements AdapterView.OnItemClickListener {

        private GetSetWatchlist object ;

        public OverflowListener() {
            this.object = object;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getActivity() == null){
                return;
            }
            // Closes the popup before navigating, so it does not stay over the next screen.
            window.dismiss();

            switch (position) {
                case 0: {
                    Bundle bundle = new Bundle();
                    FragSearchSub_Upstock fSearchSub = new FragSearchSub_Upstock();
                    bundle.putString("from", "watch");
                    fSearchSub.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, fSearchSub)
                            .addToBackStack("FragSearchSub_Upstock")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                }
                case 1:{
                    showAddDialog();
                    break;
                }
            }
        }
    }

    /**
     * Returns RED for a fall, GREEN for a rise and WHITE when the price is unchanged.
     */
    private int compareData(double oldValue, double newValue){
        if (oldValue > newValue){return StatVar.RED ;}
        else if (oldValue < newValue){return StatVar.GREEN ;}
        else{return StatVar.WHITE ;}
    }

    @Override
    public void sendBuySell(GetSetWatchScrips obj, String action) {
        try{
            if (isNotVisible()){
                return;
            }
            StatMethod.hideKeyboard(getActivity());
            GetSetSymbol object = new GetSetSymbol() ;
            StatMethod.hideKeyboard(getActivity());

            // Each recognised action stores its label in actionP and requests details;
            // successSymDetail switches on these exact strings, so "buy" is stored as "BUY". An
            // unknown action does nothing.
            switch (action){
                case "buy":{
                    actionP = "BUY";
                    getSymDetail(obj);
                    break;
                }
                case "sell":{
                    actionP = "SELL";
                    getSymDetail(obj);
                    break;
                }
                case "details":{
                    actionP = "details";
                    getSymDetail(obj);
                    break;
                }
                case "alert":{
                    actionP = "alert";
                    getSymDetail(obj);
                    break;
                }
                case "chart":{
                    actionP = "chart";
                    getSymDetail(obj);
                    break;
                }
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON that the Chart screen receives as its "data" extra, from the symbol's
     * exchange and segment ids and its contract fields.
     */
    private String sendData(GetSetSymbol obj){
        JSONObject scripJson = new JSONObject();
        try {
            ESI_Master esi = new ESI_Master();
            int exchID = esi.getExchID(obj.getExch());
            int segID = esi.getSegID(obj.getExch(), obj.getSeg());
            scripJson.put("eid", exchID);
            scripJson.put("sid", segID);
            scripJson.put("exch", obj.getExch());
            scripJson.put("seg", obj.getSeg());
            scripJson.put("inst", obj.getInst());
            scripJson.put("expCode", obj.getExpCode());
            scripJson.put("optnType", obj.getOptnType());
            scripJson.put("strkPrc", obj.getStrkPrc());
            scripJson.put("src" , "A");
            scripJson.put("userID" , StatMethod.getStrPref(getActivity(),StatVar.loginID_pref,StatVar.loginID_pref));
            scripJson.put("Series" , obj.getSeries());
            scripJson.put("symbol",obj.getUnderlying());
            scripJson.put("secID",obj.getSecID());
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return scripJson.toString();
    }

    /**
     * Reads the row key as "scripCode-segment-exchange", builds a script request and wraps it in a
     * header. The body at index 1 is posted to analyticUrl, and the reply goes to successSymDetail
     * or to one of the symbol-detail error callbacks.
     */
    private void getSymDetail(GetSetWatchScrips obj) {
        String[] keyS = obj.getKey().split("-");
        String exch = keyS[2];
        String seg = keyS[1] ;
        String scripCode = keyS[0] ;

        ESI_Master esim = new ESI_Master() ;
        int exchID = esim.getExchID(exch);
        int segID = esim.getSegID(exch,seg);

        RequestObj reqO = new RequestObj() ;
        String json = reqO.createScriptObject(exchID,segID,scripCode);

        RequestHeader reqH = new RequestHeader() ;
        String[] requestStr = reqH.createRequestHeader(StatVar.tokenReqCode,json,Service.getScripData());

        // Closes any open progress dialog before opening a new one, so the field only holds the
        // latest one.
        if (dialog != null && dialog.isShowing()){dialog.dismiss();}
        dialog = new StatUI(getActivity()).progressDialog("Loading...");

        symbolDetailP = new SymbolDetailP(this,getActivity()) ;
        symbolDetailP.getSymDetails(Service.analyticUrl,requestStr[1]);
    }

    /**
     * Closes the progress dialog, then acts on the action saved by sendBuySell. An actionP value
     * that matches no case shows nothing further.
     */
    @Override
    public void successSymDetail(GetSetSymbol obj) {
        if (isNotVisible()){
            return;
        }
        if (getActivity() == null ){
            return;
        }
        if (dialog != null && dialog.isShowing()){dialog.dismiss();}
        switch (actionP){
            case "BUY":{
                ((Main)getActivity()).gotoPlaceOrder(obj,"BUY");
                break;
            }
            case "SELL":{
                ((Main)getActivity()).gotoPlaceOrder(obj,"SELL");
                break;
            }
            case "details":{
                ((Main)getActivity()).gotoSnapQuote(obj);
                break;
            }
            case "chart":{
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(obj));
                intent.putExtra("object", obj);
                startActivity(intent);
                break;
            }
            case "alert":{
                // For alerts, returns without navigating when the login check fails.
                if (!StatMethod.checkUserIsLogin(getActivity(),true)){
                    return;
                }

                Bundle bundle = new Bundle() ;
                FragSetAlerts frag = new FragSetAlerts() ;
                bundle.putSerializable("object", obj);
                frag.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, frag)
                        .addToBackStack("FragSetAlert")
                        .commit() ;
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            }
        }
    }

    @Override
    public void successSector(List<GetSetSector> sectors) {}

    @Override
    public void successBuySell(JSONObject status) {}

    @Override
    public void successBuySell(GetSetSymbol object, int variety, String action) {

    }

    @Override
    public void errorSymDetail() {
        // The three symbol-detail error callbacks work the same way: skip when hidden, close the
        // progress dialog, then show a one-button dialog with their own message.
        if (isNotVisible()){
            return;
        }
        if (dialog != null && dialog.isShowing()){dialog.dismiss();}
        showErrorDialog(getString(R.string.stdErrMsg));
    }

    private void showErrorDialog(String message) {
        AlertDialog errorDialog = new StatUI(getActivity()).createOneBtnDialog(true, message,false);
        errorDialog.show();
    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisible()){
            return;
        }
        if (dialog != null && dialog.isShowing()){dialog.dismiss();}
        showErrorDialog(getString(R.string.paramError));
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisible()){
            return;
        }
        if (dialog != null && dialog.isShowing()){dialog.dismiss();}
        showErrorDialog(getString(R.string.internet_Error));
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    /**
     * May be called from a background thread, so the update is posted to the UI thread. Every row
     * whose id matches secID, ignoring case, gets the points and has its sparkline redrawn.
     */
    @Override
    public void dataPoints(String secID, float[] floats) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNotVisible()) {
                    return;
                }
                adapList = adapter.getList();
                for (int i = 0; i < adapList.size(); i++) {
                    GetSetWatchScrips modelf = adapList.get(i);
                    if (modelf.getsECID().equalsIgnoreCase(secID)) {
                        modelf.setDataPoints(floats);
                        adapter.updateSparkLine(i, modelf);
                    }
                }
            }
        });
    }

    /**
     * Builds the spinner as two action entries, then the holding and index entries, then user
     * names, and restores the saved choice. It also installs the selection listener that loads
     * each source.
     */
    @Override
    public void successWatchlistNames(List<GetSetWatchNames> watches) {
        try{
            watchNameList = new ArrayList<>();
            watchNameList.add("New Watchlist") ;
            watchNameList.add("Modify Watchlist") ;
            ArrayList<String> wname = new ArrayList<>() ;
            for (int i=0;i<watches.size();i++){
                if (watches.get(i).getfLAG() != null && watches.get(i).getfLAG().equalsIgnoreCase("Y")){
                    // A watchlist flagged "Y" becomes current only while currWatchname is empty,
                    // "null" or still the placeholder text.
                    if(StatVar.currWatchname.equalsIgnoreCase("") || StatVar.currWatchname.equalsIgnoreCase("null") || StatVar.currWatchname.equalsIgnoreCase("currWatchname")){
                        StatVar.currWatchname = watches.get(i).getwLNAME() ;
                    }
                }
                wname.add(watches.get(i).getwLNAME());
            }
            ((MyApplication)getActivity().getApplication()).setWatchName(wname);
            // Positions 2 and 3 hold the holding and index lists, so user names start at 4, which
            // is the offset onClick subtracts for DeleteScrip.
            watchNameList.add("My Holding");
            watchNameList.add("NIFTY 50") ;
            watchNameList.addAll(wname) ;
            CustomSpinnerAdapter2 spinnerAdapter = new CustomSpinnerAdapter2(getActivity().getApplicationContext(), watchNameList);
            spWatchName.setAdapter(spinnerAdapter);

            try{
                // Restores the saved watchlist when it is in the list; otherwise it falls back to
                // position 2, the holding entry.
                if (!StatVar.currWatchname.equalsIgnoreCase("") && !StatVar.currWatchname.equalsIgnoreCase("null") ) {
                    if (watchNameList.contains(StatVar.currWatchname)) {
                        spWatchName.setSelection(watchNameList.indexOf(StatVar.currWatchname));
                    } else {
                        spWatchName.setSelection(2);
                    }
                }else{
                    spWatchName.setSelection(2);
                }

            }catch (Exception e){
                e.printStackTrace();
                // On failure, selects the holding entry and saves the selected position.
                spWatchName.setSelection(2);
                String pos =String.valueOf(spWatchName.getSelectedItemPosition());
                StatMethod.savePrefs(getActivity(),StatVar.currWatchname,StatVar.currWatchname,pos);
            }

            spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        if (getActivity() == null) {
                            return ;
                        }
                        StatVar.watchSpinner = watchNameList.get(position) ;
                        // Positions 0 and 1 are actions, so picking them leaves currWatchname
                        // unchanged.
                        if (parent.getSelectedItemPosition() != 0 && parent.getSelectedItemPosition() != 1) {
                            StatVar.currWatchname = spWatchName.getSelectedItem().toString() ;
                        }
                        switch (parent.getSelectedItemPosition()){
                            case 0:{
                                showAddDialog();
                                break;
                            }
                            case 1:{
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.flFrameMain, new FragManageWatch())
                                        .addToBackStack("FragManageWatch")
                                        .commit();
                                getActivity().getSupportFragmentManager().executePendingTransactions();
                                break;
                            }

                            case 2:{
                                // Reuses the cached holdings when there are any; otherwise it
                                // fetches them, and successHolding fills the cache.
                                if (holdingList != null && holdingList.size() != 0){
                                    getByDefaultWatchHolding(holdingList) ;
                                }
                                else {
                                    callHolding();
                                }
                                break;
                            }
                            case 3:{
                                // Parses the index list stored in preferences; when that gives
                                // nothing, the list is fetched and arrives in successIndexScrip.
                                niftyComp = new ArrayList<>() ;
                                String niftyLists= StatMethod.getStrPref(getActivity(),StatVar.nifty50List,StatVar.nifty50List);
                                JsonReader jr = new JsonReader() ;
                                niftyComp = jr.srchSymbol(niftyLists.toString());

                                if (niftyComp != null && niftyComp.size() != 0){
                                    getByDefaultWatch((ArrayList<GetSetSymbol>) niftyComp) ;
                                }
                                else {
                                    callNiftyScrips();
                                }
                                break;
                            }

                        }
                        // Positions 4 and above are user watchlists, loaded by name and delivered
                        // to successWatchlistScrips.
                        if (parent.getSelectedItemPosition() != 0 && parent.getSelectedItemPosition() != 1 && parent.getSelectedItemPosition() != 2 && parent.getSelectedItemPosition() != 3) {
                            new WatchlistP(FragWatchlist.this,getActivity()).getWatchScrips(watchNameList.get(position));
                        }
                    }
                    catch (Exception e){
                        Crashlytics.logException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            if (StatVar.watchSpinner != null  && !StatVar.watchSpinner.equals("")) {
                // After an add, selects the new name saved in watchNameN and clears the flag. With
                // no earlier spinner choice, it selects the holding entry; either way
                // currWatchname records what is selected.
                if (StatVar.isAdd){
                    spWatchName.setSelection(watchNameList.indexOf(watchNameN));
                    StatVar.currWatchname =spWatchName.getSelectedItem().toString();
                    StatVar.isAdd = false;
                }else{
                    StatVar.currWatchname =spWatchName.getSelectedItem().toString();
                }
            }else{
                spWatchName.setSelection(2);
                StatVar.currWatchname =spWatchName.getSelectedItem().toString();
            }

        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Turns each holding into a row with segment "E". The NSE code and symbol are used when the
     * exchange id is "nse" or "all", and the BSE ones otherwise. The rows are then shown and
     * polled.
     */
    private void getByDefaultWatchHolding(ArrayList<GetSetHolding> holdingList) {
        scripList = new ArrayList<>() ;
        for (int i=0;i<holdingList.size();i++){
            GetSetHolding obj = holdingList.get(i) ;
            GetSetWatchScrips scrip = new GetSetWatchScrips() ;
            scrip.setLtp(obj.getlTP());
            scrip.setPerChng(obj.getPerChange());
            scrip.setsEGMENT("E");
            scrip.setsYMBOL(obj.getnSESYMBOL());
            scrip.setChng(obj.getChange());

            if (obj.getsEMEXMEXCHID().equalsIgnoreCase("nse") || obj.getsEMEXMEXCHID().equalsIgnoreCase("all")){
                scrip.setsECID(obj.getnSESCRIPCODE());
                scrip.seteXCHANGE("NSE");
                scrip.setsYMBOL(obj.getnSESYMBOL());
            }
            else {
                scrip.setsECID(obj.getbSESCRIPCODE());
                scrip.seteXCHANGE("BSE");
                scrip.setsYMBOL(obj.getbSESYMBOL());
            }

            scripList.add(scrip);
        }
        showListView();
        startThread();
    }

    /**
     * Copies the index symbols into rows with exchange, segment, prices, contract fields and
     * security id, then shows them and starts polling.
     */
    private void getByDefaultWatch(ArrayList<GetSetSymbol> niftyComp) {
        scripList = new ArrayList<>() ;
        for (int i=0;i<niftyComp.size();i++){
            GetSetSymbol obj = niftyComp.get(i) ;
            GetSetWatchScrips scrip = new GetSetWatchScrips() ;
            scrip.seteXCHANGE(obj.getExch());
            scrip.setLtp(obj.getLtp());
            scrip.setPerChng(obj.getPercChng());
            scrip.setsEGMENT(obj.getSeg());
            scrip.setsYMBOL(obj.getSymShort());
            scrip.setVolume(obj.getVolume());
            scrip.setChng(obj.getChange());
            scrip.seteXPDATE(obj.getExpDate());
            scrip.setoPTTYPE(obj.getOptnType());
            scrip.setsECID(obj.getSecID());
            scripList.add(scrip);
        }
        showListView();
        startThread();
    }

    private void callNiftyScrips() {
        try{
            // The presenter is created once and reused on later requests.
            if (indexCompositionP == null){
                indexCompositionP = new IndexCompositionP(this,getActivity()) ;
            }
            indexCompositionP.getIndexScrip(13,"NSE");
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> scrips) {
        try {
            if (isNotVisible()) {
                return;
            }
            // Copies the reply into a new list, so later sorts and polling change this list and
            // not the presenter's.
            scripList = new ArrayList<>();
            scripList.addAll(scrips);
            showListView();
            startThread();
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        try{
            super.onResume();
            // Reloads names and restarts polling on every resume, including the first show after
            // onActivityCreated.
            callWatch() ;
            startThread() ;
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorWatchlist(int token) {
        // Token 1 means no watchlists, and the user is offered to create one; token 2 means an
        // empty watchlist. Other tokens change nothing.
        switch (token){
            case 1:{
                tvLoadW.setText("No watchlist created");
                showDialogToCreateWatch();
                break;
            }
            case 2:{
                tvLoadW.setText("No Scrips added");
                viewSwitchW.setDisplayedChild(0);
                break;
            }
        }
    }

    private void showDialogToCreateWatch() {
        try {
            if (getActivity() == null){return;}
            AlertDialog alert = new StatUI(getActivity()).createOneBtnDialog(true, "Looks like there are no Market Watch. Would you like to create one?", false);
            // Replaces the positive button so that it opens the name dialog.
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "CREATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showAddDialog();
                }
            });
            alert.show();
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorWatchlist() {
        try {
            tvLoadW.setText("No watchlist created");
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorWatchlist(int flag) {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void successAddWatchlist(String msg) {
        if (isNotVisible()){
            return;
        }
        if (dialog!=null && dialog.isShowing()){dialog.dismiss();}
        // The name dialog stays open only when the message starts with this exact text, leading
        // space included, so the user can type another name.
        if (!msg.startsWith(" WatchList Already Added For This Name")){
            aDialog.dismiss();
        }
        // The flag makes successWatchlistNames select watchNameN after callWatch reloads the
        // names.
        StatVar.isAdd=true;
        new StatUI(getActivity()).showToast(msg,Gravity.CENTER,0,0);
        callWatch();
    }

    @Override
    public void successRename(String msg) {

    }

    @Override
    public void successDelWatch(String msg) {

    }

    @Override
    public void successDelScrip(String msg, String watch) {

    }

    @Override
    public void successAddScrip(String msg, String scName, String watchName) {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> scrips) {}

    @Override
    public void errorIndexComposition() {}

    /**
     * Index scrips are stored here, and scripList is rebuilt from them.
     */
    @Override
    public void successIndexScrip(List<GetSetSymbol> scrips) {
        try {
            // The copy into an ArrayList is needed because getByDefaultWatch takes that type; the
            // original list is also stored on the application.
            this.niftyComp = scrips;
            ((MyApplication)getActivity().getApplicationContext()).setListIndicesScrip(niftyComp);
            getByDefaultWatch(new ArrayList<>(niftyComp));
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void successHolding(List<GetSetHolding> holdingScrips) {
        // Caches the holdings so that picking the holding entry again skips the request.
        holdingList = new ArrayList<>() ;
        holdingList.addAll(holdingScrips) ;
        getByDefaultWatchHolding(holdingList) ;
    }

    @Override
    public void errorHolding() {
        try {
            // Shows the message on the loading child in place of the list.
            tvLoadW.setText("No Scrips added");
            viewSwitchW.setDisplayedChild(0);
        }

        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorHolding() {
        try {
            // Same display as errorHolding, with a message about an empty holding.
            tvLoadW.setText("No Scrip Present in Holding");
            viewSwitchW.setDisplayedChild(0);
        }

        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorHolding() {

    }

    @Override
    public void sendUpdatedValuesHold(String qtyB, String qtyS, String prcb, List<GetSetHolding> list) {

    }
}
