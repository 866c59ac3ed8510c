/*
 * Builds a trading dashboard screen with an order-status summary, open positions, margin limits,
 * holdings value, two index tiles and a watch list of index scrips whose prices refresh live. init
 * sends one request per section to a presenter, and each presenter reports back through the
 * callback methods here, which fill the bound views. The watch list comes from a cached scrip list
 * in preferences or, if that is empty, from a server request; fillWatch then builds the adapter
 * and starts a background poller. The poller prices only the rows in the visible window that the
 * scroll listener records, and posts each reply to the UI thread. onPause stops the poller, the
 * composition thread and the positions thread, and onResume starts them again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.portfolio.BackOfficePP;
import rs.quamenia.krchoksey.screen.portfolio.FragPortfolio_Back;
import rs.quamenia.krchoksey.screen.portfolio.GetSetBackO;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.screen.FragWatchlist;
import rs.quamenia.krchoksey.screen.trade_reports.FragReports;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetLimits;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetMgnUtilized;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetOrderbook;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPosition;
import rs.quamenia.krchoksey.screen.trade_reports.LimitP;
import rs.quamenia.krchoksey.screen.trade_reports.OrderP;
import rs.quamenia.krchoksey.screen.trade_reports.PositionsP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

/**
 * Implements the callback interface of every presenter it uses, plus GetPosI for watch-list row
 * taps; callbacks whose outcome does not change this screen have empty bodies.
 */
public class FragOverViewNew extends Fragment implements
        View.OnClickListener, LimitP.LimitI,
        BackOfficePP.BackOfficeI, PositionsP.PositionsI, OrderP.OrderI, IndicesP.IndicesI, IndexCompositionP.IndexCompositionI, GetPosI {

    private int pos = 1;
    /**
     * Order-status counters, rebuilt from scratch by successOrder on each order-book reply.
     */
    private long execute = 0, pending = 0, cancel = 0, total = 0;
    private DecimalFormat df = new DecimalFormat("#0.00");

    private int segN_I;
    private IndicesP indicesP;
    private String exchangeN_I;
    /**
     * Limits reply kept by successLimit; populateLimit reads only its first element.
     */
    private List<GetSetLimits> list;
    /**
     * Replaced with a new presenter on every callHolding call; its replies arrive in
     * successBackOffice or errorBackOffice.
     */
    private BackOfficePP backOfficePP;

    /**
     * Kept in a field so onPause, onResume and onDestroyView can stop or re-request positions on
     * the same presenter.
     */
    private PositionsP positionsP;
    /**
     * Set in onPause only when a positions presenter exists, so onResume asks for positions again
     * only after a real pause; onDestroyView clears it.
     */
    private boolean posPaused = false;
    /**
     * Shared by requestIndex and callNiftyScrips, and created by whichever of the two runs first.
     */
    private IndexCompositionP indexCompositionP;

    /**
     * Executor that runs the FetchLtp poller; it is null whenever no poller is running.
     */
    private ScheduledExecutorService tlThreadL;
    /**
     * Watch-list scrips: createESMap reads a window of them on the poller thread, and displayList
     * writes new prices into them on the UI thread.
     */
    private List<GetSetSymbol> listIndicesScrip;
    /**
     * Half-open window [startCount, endCount) of watch-list rows to poll, starting at the first 10
     * rows. The fields are static, so the window outlives this fragment instance and is shared by
     * all of them; ThreadScroll moves it and createESMap clamps endCount to the list size.
     */
    private static int startCount = 0, endCount = 10;

    private double totalPL = 0;
    /**
     * Adapter for the watch list, built by notifyAdapterList; the poller ends at once while it is
     * null.
     */
    private Ilba_Nifty listAdapter;
    /**
     * Positions adapter created by successPos; updateAdapter pushes later data into it.
     */
    private ILBA_DashPosition adapterP;
    /**
     * Fresh copy of the last positions reply, replaced on every successPos call.
     */
    private ArrayList<GetSetPosition> list_positions;

    private ArrayList<GetSetLimits> segList;

    /**
     * Tile for the index with id 51, filled by successIndex.
     */
    @BindView(R.id.tvChgPS_I)
    TextView tvChgPS_I;
    @BindView(R.id.tvChgS_I)
    TextView tvChgS_I;
    @BindView(R.id.tvLtpS_I)
    TextView tvLtpS_I;

    /**
     * Tile for the index with id 13, filled by successIndex.
     */
    @BindView(R.id.tvChgPN_I)
    TextView tvChgPN_I;
    @BindView(R.id.tvChgN_I)
    TextView tvChgN_I;
    @BindView(R.id.tvLtpN_I)
    TextView tvLtpN_I;

    /**
     * Order summary block; tapping it opens the reports screen.
     */
    @BindView(R.id.llOrder)
    RelativeLayout llOrder;
    @BindView(R.id.tvtotalO)
    TextView tvtotalO;
    @BindView(R.id.tvCancelO)
    TextView tvCancelO;
    @BindView(R.id.tvPendingO)
    TextView tvPendingO;
    @BindView(R.id.tvCompO)
    TextView tvCompO;

    /**
     * Limit block showing the available balance and the margin used by the first limits entry.
     */
    @BindView(R.id.tvAvail)
    TextView tvAvail;
    @BindView(R.id.tvMgnUtil)
    TextView tvMgnUtil;
    @BindView(R.id.llLimit)
    LinearLayout llLimit;

    /**
     * Holdings block; it is made visible by successBackOffice and hidden by errorBackOffice.
     */
    @BindView(R.id.tvGLPD)
    TextView tvGLPD;
    @BindView(R.id.tvGLD)
    TextView tvGLD;
    @BindView(R.id.tvPortValD)
    TextView tvPortValD;
    @BindView(R.id.llPortDash)
    LinearLayout llPortDash;

    /**
     * Positions block: in vsPos, child 0 shows the tvLoadD message and child 1 shows the rvPos
     * list.
     */
    @BindView(R.id.tvPnL)
    TextView tvPnL;
    @BindView(R.id.rvPos)
    RecyclerView rvPos;
    @BindView(R.id.vsPos)
    ViewSwitcher vsPos;
    @BindView(R.id.llMainPos)
    LinearLayout llMainPos;
    @BindView(R.id.tvLoadD)
    TextView tvLoadD;

    /**
     * Watch-list views; tapping the header opens the full watch list.
     */
    @BindView(R.id.llWatchMain)
    LinearLayout llWatchMain;
    @BindView(R.id.rvWatch)
    ListView rvWatch;
    @BindView(R.id.tvWatchHead)
    TextView tvWatchHead;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overviewnew, null);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Calls init here, once the view exists and the activity is attached, so the views and
     * getActivity are both usable.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Resets the positions switcher to its loading message, wires the click targets, then fires
     * the requests; any exception is reported and the rest of the setup is skipped.
     */
    private void init() {
        try {

            // A detached fragment has no context for the presenters or the resources.
            if (getActivity() == null) return;

            vsPos.setDisplayedChild(0);
            tvLoadD.setText(getString(R.string.stdLoad));

            tvWatchHead.setOnClickListener(this);
            llOrder.setOnClickListener(this);

            llMainPos.setOnClickListener(this);
            llLimit.setOnClickListener(this);
            llPortDash.setOnClickListener(this);

            StatMethod.setRoundedDrawable(llWatchMain,
                    R.color.footer_bg, R.color.transparent, getActivity());

            // Orders, positions, limits and holdings are fetched only for a logged-in user; each
            // reply lands in its matching success or error callback.
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                callOrders();
                callPositions();
                callLimits();
                callHolding();
            }

            // Index values and the index composition are requested whether or not the user is
            // logged in.
            callIndices();
            requestIndex();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Starts the holdings request; the totals are drawn later by successBackOffice and then
     * sendUpdatedValuesHold.
     */
    private void callHolding() {
        try{
            backOfficePP = new BackOfficePP(this, getActivity());
            backOfficePP.backOffice();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests index id 13 on the composition presenter and starts its thread; onPause stops that
     * thread and onResume starts it again.
     */
    private void requestIndex() {
        try{
            if (indexCompositionP == null) indexCompositionP = new IndexCompositionP(this, getActivity());
            indexCompositionP.requestIndex(13);
            indexCompositionP.startThread(13);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Asks for the scrips of index id 13 on exchange "NSE"; the reply reaches successIndexScrip,
     * which stores the list and starts the watch list.
     */
    private void callNiftyScrips() {
        try{
            if (indexCompositionP == null) indexCompositionP = new IndexCompositionP(this, getActivity());
            indexCompositionP.getIndexScrip(13, "NSE");
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Calls killAllDataTimer on any earlier indices presenter before replacing it; onDestroyView
     * makes the same call. The replies arrive in successIndex.
     */
    private void callIndices() {
        try {
            if (indicesP != null) indicesP.killAllDataTimer();
            indicesP = new IndicesP(this, getActivity());
            indicesP.getIndices(false, "");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The limits presenter is not kept; its reply arrives in successLimit.
     */
    private void callLimits() {
        try{
            new LimitP(this, getActivity()).getLimit();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The presenter is kept in positionsP for the pause and resume handling; replies arrive in
     * successPos, updateAdapter or errorPos.
     */
    private void callPositions() {
        try{
            positionsP = new PositionsP(this, getActivity());
            positionsP.positions();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The order presenter is not kept; its reply arrives in successOrder.
     */
    private void callOrders() {
        try{
            new OrderP(this, getActivity()).getOrder();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Restores the watch list, restarts the paused work and subscribes to events; onPause undoes
     * each step.
     */
    @Override
    public void onResume() {
        try{
            super.onResume();

            // The empty list is replaced by the parsed cache on the next step.
            listIndicesScrip = new ArrayList<>();
            // The cached scrip list is stored as a JSON string in preferences, with the same
            // StatVar constant used as both the key and the fallback value.
            String stringSrch = StatMethod.getStrPref(getActivity(), StatVar.nifty50List, StatVar.nifty50List);
            listIndicesScrip = new JsonReader().srchSymbol(stringSrch.toString());

            // With nothing cached, the list is fetched from the server; both branches end in
            // fillWatch, which starts the poller.
            if (listIndicesScrip == null || listIndicesScrip.size() == 0) {
                callNiftyScrips();
            } else {
                fillWatch();
            }

            // Positions are re-requested only when onPause stopped them; the flag is cleared so a
            // second resume does not request them twice.
            if (posPaused && positionsP != null) positionsP.positions();
            posPaused = false;
            if (indexCompositionP != null) indexCompositionP.startThread(13);

            // EventBus throws if the same subscriber registers twice, so this call must stay
            // paired with the unregister in onPause.
            EventBus.getDefault().register(this);

        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Stops any running poller first, so at most one FetchLtp loop runs at a time.
     */
    private void startThreadList() {
        try{
            stopThreadList();
            // An executor cannot be reused after shutdownNow, so each start creates a new one.
            tlThreadL = Executors.newSingleThreadScheduledExecutor();
            // FetchLtp is submitted as a Runnable: its run method executes on the executor's
            // thread, and the Thread object itself is never started. shutdownNow interrupts that
            // executor thread.
            tlThreadL.submit(new FetchLtp());
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Row-tap callback from the watch-list adapter: it looks up the tapped scrip and opens its
     * snap quote. whichButt is not read.
     */
    @Override
    public void getPosI(int position, String whichButt) {

        // A position of -1 means no row.
        if (position == -1) return;

        try {
            GetSetSymbol scrip = listAdapter.getList().get(position);
            String exch = scrip.getExch();

            ESI_Master master = new ESI_Master();
            int exchId = master.getExchID(exch);
            // The segment id is looked up with the fixed segment "E" for every watch-list scrip.
            int segId = master.getSegID(exch, "E");

            StatMethod.action(exchId, segId, scrip.getSecID() + "", "snapQuote", getActivity(), "Indexcomposition");

        } catch (Exception e) { StatMethod.sendCrashlytics(e); }
    }

    /**
     * Polling loop: each cycle groups the visible scrips by exchange and segment, posts one price
     * request per group, hands each reply to displayList on the UI thread, then waits before the
     * next cycle.
     */
    private class FetchLtp extends Thread {

        /**
         * The reply is held in a field so the Runnable posted to the UI thread can read it.
         */
        String response;

        @Override
        public void run() {
            super.run();
            // On devices below Lollipop fillWatch never builds the adapter, so there the poller
            // ends right away.
            if (listAdapter == null) return;
            try {

                // shutdownNow from stopThreadList sets the interrupt flag that ends this loop.
                while (!Thread.currentThread().isInterrupted()) {

                    try {
                        // The map is rebuilt every cycle, so a scroll that moves the window takes
                        // effect on the next cycle without restarting the poller.
                        HashMap<String, ArrayList<String>> ESMap = createESMap();
                        ESI_Master master = new ESI_Master();
                        Set<String> keyes = ESMap.keySet();

                        // Copies the keys into a list before iterating over the groups.
                        ArrayList<String> keyListArray = new ArrayList<>();
                        keyListArray.addAll(keyes);

                        for (String segKey : keyListArray) {


                            try {

                                // A 200 ms pause between group requests. An interrupt landing here
                                // ends the poller.
                                Thread.sleep(200);

                            } catch (Exception e) {
                                return;
                            }

                            // Keys have the form "exchange-segment" built in createESMap, so a key
                            // "NSE-E" gives exchS "NSE" and segS "E".
                            String[] keyArr = segKey.split("-");
                            String exchS = keyArr[0];
                            String segS = keyArr[1];

                            int exchID = master.getExchID(exchS);
                            int segID = master.getSegID(exchS, segS);

                            // Every security id of the group goes into one JSON array, so each
                            // group takes a single request.
                            JSONArray instrumentE = new JSONArray();
                            ArrayList<String> getSecurity = ESMap.get(segKey);
                            for (String security : getSecurity) instrumentE.put(security);

                            // The helper returns the request URL at index 0 and the request body
                            // at index 1.
                            String[] strings = StatMethod.fetchTlMbpParams(exchID, segID, instrumentE);
                            String urlRead = strings[0];
                            String bodyPar = strings[1];

                            // A blocking POST, made on the poller thread and never on the UI
                            // thread.
                            response = new HttpFetch().postJsonUrl(urlRead, bodyPar);

                            // Stop polling once there is no data or the screen is gone
                            if (response == null || response.equals("") || getActivity() == null || !isVisible()) {
                                return;
                            }
                            // displayList touches the adapter and its rows, so it has to run on
                            // the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayList(response);
                                }
                            });
                        }

                    } catch (Exception e) {
                        // A failure inside one cycle is only printed; the loop still waits and
                        // then tries again.
                        e.printStackTrace();
                    }

                    // seconds counts milliseconds slept, in 500 ms steps, until it reaches
                    // StatVar.sleeper + 1000. For example, with sleeper at 2000 the loop sleeps
                    // six times for 3000 ms in total. An interrupt during any of these sleeps ends
                    // the poller.
                    int seconds = 0;
                    while (seconds < StatVar.sleeper + 1000) {
                        Thread.sleep(500);
                        seconds = seconds + 500;
                    }
                }
            } catch (InterruptedException in) {
                // Reached when shutdownNow interrupts the wait between cycles; the interrupt is
                // reported and run returns.
                StatMethod.sendCrashlytics(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups the security ids of the polled window by "exchange-segment" key. For example, window
     * 0..10 over a 6-scrip list is clamped to rows 0..6, and scrips on the same exchange and
     * segment share one list in their original order.
     */
    private HashMap<String, ArrayList<String>> createESMap() {

        HashMap<String, ArrayList<String>> ESMap = new HashMap<>();

        // An empty map makes the poller skip requests for that cycle and go straight to its wait.
        if (listIndicesScrip == null || listIndicesScrip.size() == 0) return ESMap;

        int start = startCount;
        int end = endCount;

        // The clamped end is written back to the static endCount, so the window stays within the
        // list and ThreadScroll compares against the clamped value.
        if (end > listIndicesScrip.size()) {
            end = listIndicesScrip.size();
            endCount = end;
        }

        for (int i = start; i < end; i++) {
            GetSetSymbol symbol = listIndicesScrip.get(i);

            // Scrips with no exchange or no segment cannot form a key, so they are never polled.
            if (symbol.getExch().equals("") || symbol.getSeg().equals("")) continue;

            // Must match the split("-") in FetchLtp.
            String concat = symbol.getExch() + "-" + symbol.getSeg();

            String secId = symbol.getSecID();
            if (ESMap.containsKey(concat)) {
                ESMap.get(concat).add(secId);
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(secId);
                ESMap.put(concat, list);
            }
        }

        return ESMap;
    }

    /**
     * Parses a price reply and, for every watch-list scrip, finds the reply item with the same
     * security id (compared as strings), then updates the scrip's price, change, percent change
     * and volume and redraws its row. A parse failure on any matched item ends the update for the
     * rest of this reply.
     */
    private void displayList(String response) {

        try{
            JsonReader parser = new JsonReader();
            ArrayList<GetSetValues> list = parser.readLTP(response);

            for (int i = 0; i < listIndicesScrip.size(); i++) {

                GetSetSymbol scrip = listIndicesScrip.get(i);

                for (GetSetValues item : list){
                    if (String.valueOf(item.getSecId()).equals(scrip.getSecID())) {

                        // The old price is read before setLtp overwrites it, because compareData
                        // needs both values.
                        double oldLtp = scrip.getLtp();
                        double newLtp = Double.parseDouble(item.getLtp());
                        double percChange = Double.parseDouble(item.getPercChng());
                        // Volume arrives as text that may be padded and fractional: "1234.6 "
                        // becomes 1235.
                        long volume = Math.round(Double.parseDouble(item.getVolume().trim()));
                        double change = Double.parseDouble(item.getChange());

                        scrip.setLtp(newLtp);
                        scrip.setPercChng(percChange);
                        scrip.setVolume(volume);
                        scrip.setChange(change);

                        int color = compareData(oldLtp, newLtp);

                        if (oldLtp == newLtp) scrip.setLtpBgColor(0);
                        else if (oldLtp < newLtp) scrip.setLtpBgColor(R.color.green);
                        else scrip.setLtpBgColor(R.color.red);

                        scrip.setLtpBgColor(color);

                        // Row i of the adapter is assumed to be scrip i, because the adapter was
                        // built from this same list.
                        this.listIndicesScrip.set(i, scrip);
                        listAdapter.updateRow(i, scrip);
                    }
                }
            }
        } catch (Exception e) { StatMethod.sendCrashlytics(e); }
    }

    /**
     * Maps a price move to a StatVar colour: a fall from 101 to 100.5 gives RED, a rise gives
     * GREEN and no change gives WHITE.
     */
    private int compareData(double oldLtp, double newLtp) {

        int compare = StatVar.WHITE;

        if (oldLtp > newLtp) compare = StatVar.RED;
        else if (oldLtp < newLtp) compare = StatVar.GREEN;

        return compare;
    }

    /**
     * Stops the list poller, the index composition thread and the positions thread while the
     * fragment is off screen. onResume starts them again (the poller through fillWatch).
     */
    @Override
    public void onPause() {
        super.onPause();

        try{
            stopThreadList();

            if (indexCompositionP != null) indexCompositionP.stopThread();

            if (positionsP != null) positionsP.stopThread();
            // Records that a presenter existed, so onResume knows to re-request positions.
            posPaused = positionsP != null;

            // Pairs with the register in onResume.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Interrupts the poller through shutdownNow and clears the field; calling it when nothing runs
     * does nothing.
     */
    private void stopThreadList() {

        try{
            if (tlThreadL != null) {
                tlThreadL.shutdownNow();
                // Clearing the field is what lets startThreadList and later stops tell that no
                // poller is running.
                tlThreadL = null;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the poller and the composition thread again in case they still run, then releases the
     * ButterKnife bindings; bound views must not be used after this.
     */
    @Override
    public void onDestroy() {
        try{
            super.onDestroy();

            stopThreadList();

            if (indexCompositionP != null) indexCompositionP.stopThread();

            // Positions and index timers are stopped earlier, in onDestroyView.
            if (unbinder != null) unbinder.unbind();

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each tile opens its detail screen only when the login check passes with its second argument
     * true. The new screen replaces the content of flFrameMain and is added to the back stack
     * under its own name; executePendingTransactions applies the commit at once.
     */
    @Override
    public void onClick(View v) {

        try{
            if (getActivity() == null) return;

            switch (v.getId()) {

                case R.id.llMainPos:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        FragReports fragPos = new FragReports();
                        Bundle args = new Bundle();
                        // FragReports reads "subwhich": positions pass 2, orders 0 and limits 4.
                        args.putInt("subwhich", 2);
                        fragPos.setArguments(args);

                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, fragPos)
                                .addToBackStack("FragNetPosition")
                                .commit();

                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;

                case R.id.llOrder:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        FragReports fragPos = new FragReports();
                        Bundle args = new Bundle();
                        args.putInt("subwhich", 0);
                        fragPos.setArguments(args);

                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, fragPos)
                                .addToBackStack("FragOrderBook")
                                .commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;

                case R.id.llPortDash:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, new FragPortfolio_Back())
                                .addToBackStack("FragPortfolio_Back")
                                .commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;

                case R.id.llLimit:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        FragReports fragPos = new FragReports();
                        Bundle args = new Bundle();
                        args.putInt("subwhich", 4);
                        fragPos.setArguments(args);

                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, fragPos)
                                .addToBackStack("FragLimits")
                                .commit();

                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;

                case R.id.tvWatchHead:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, new FragWatchlist())
                                .addToBackStack("FragWatchlist")
                                .commit();

                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * EventBus delivers on the main thread; the message appears as a snackbar only while this
     * screen is visible, and otherwise it is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (!ifVisible()) return;

        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainMO);
    }

    /**
     * True only when the fragment is attached and visible.
     */
    private boolean ifVisible() {
        return !(getActivity() == null || !isVisible());
    }

    /**
     * The counters are fields and are reset at the start of each call. Statuses other than the
     * four listed are not counted in any bucket or in the total.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> list) {
        try{
            // Resetting before the loop stops the counts of an earlier reply from adding up.
            execute = pending = cancel = 0;
            for (int i = 0; i < list.size(); i++) {
                GetSetOrderbook orderbook = list.get(i);
                // Matching ignores case, and "executed" and "traded" both count as completed. For
                // example, statuses Traded, PENDING, rejected and cancelled give 1 completed, 1
                // pending, 1 cancelled and a total of 3.
                if (orderbook.getsTATUS().equalsIgnoreCase("executed")
                        || orderbook.getsTATUS().equalsIgnoreCase("traded"))
                    execute++;
                else if (orderbook.getsTATUS().equalsIgnoreCase("pending"))
                    pending++;
                else if (orderbook.getsTATUS().equalsIgnoreCase("cancelled"))
                    cancel++;
            }
            // The total is the sum of the three buckets, not the size of the list.
            total = execute + pending + cancel;

            tvCompO.setText("" + execute);
            tvPendingO.setText("" + pending);
            tvCancelO.setText("" + cancel);
            tvtotalO.setText("" + total);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void countOrder(long l) {
    }

    /**
     * Shows the holdings block and fills its market value, total P&L and P&L percentage from the
     * reply; sendUpdatedValuesHold redraws the same views on later updates.
     */
    @Override
    public void successBackOffice(List<GetSetBackO> list) {

        try{
            // errorBackOffice hides this block, so a successful reply shows it again.
            llPortDash.setVisibility(View.VISIBLE);
            double currentVal1 = 0;
            double pnlDP = 0;
            double pnlVal = 0;

            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            DecimalFormat cdf = StatVar.EQUITY_DOUBLE_COMMA_FORMATTER;
            double invst = 0f;
            for (int i = 0; i < list.size(); i++) {
                GetSetBackO item = list.get(i);
                double currentVal = Math.abs(item.getBUY_QUANTITY()) * item.getBUY_RATE();
                invst = invst + currentVal;
            }

            // Market value and P&L are summed over all holdings.
            for (GetSetBackO item : list) {
                currentVal1 = currentVal1 + item.getMktVal();
                pnlDP = pnlDP + item.getPl();
                invst = invst + item.getHoldVal();
            }

            tvPortValD.setText("" + cdf.format(currentVal1));
            tvGLD.setText(cdf.format(pnlDP));
            double percentage = (pnlDP / invst) * 100;
            tvGLPD.setText("(" + df.format(percentage) + "%)");

            // A zero P&L is drawn in green here, while sendUpdatedValuesHold draws zero in white.
            if (pnlDP < 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }

    }

    /**
     * Hides the holdings block when the request fails.
     */
    @Override
    public void errorBackOffice() {

        try{
            if (getActivity() == null) return;

            llPortDash.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the positions block; an empty reply shows the no-positions message, and any other
     * reply gets a new adapter and switches to the list.
     */
    @Override
    public void successPos(List<GetSetPosition> list) {
        try{
            if (getActivity() == null) return;

            llMainPos.setVisibility(View.VISIBLE);
            // The reply is copied into a new list, so later changes to the presenter's list do not
            // reach this one.
            list_positions = new ArrayList<>();
            list_positions.addAll(list);

            // With no positions, no adapter is created and adapterP keeps its earlier value.
            if (list_positions.size() == 0) {
                tvLoadD.setText(getString(R.string.no_positions));
                vsPos.setDisplayedChild(0);
                return;
            }

            // A new adapter is built on every reply instead of updating the old one.
            adapterP = new ILBA_DashPosition(getContext(), list_positions);
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvPos.setLayoutManager(llm);
            rvPos.setAdapter(adapterP);
            vsPos.setDisplayedChild(1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Live position update: it hands the list to the adapter built by successPos, then shows the
     * sum of the per-position percentage returns. The other parameters are used only for the
     * colour choice.
     */
    @Override
    public void updateAdapter(List<GetSetPosition> list, double buyTValue, double sellTValue, int qtyTFlat, double pAndL, double mtm) {

        try{
            if (getActivity() == null) return;

            // Relies on adapterP having been built by an earlier successPos.
            adapterP.datasetChange(list);

            // Each percentage is added, not averaged: positions at +10% and +5% show 15.0%.
            double netPnL = 0;
            for (int i = 0; i < list.size(); i++) {
                GetSetPosition pos = list.get(i);
                int qty = pos.getNETQTY();
                double buy_rate = pos.getBUYAVG();
                double sell_rate = pos.getSELLAVG();
                double ltp = pos.getLASTTRADEDPRICE();
                double percentage = 0;
                // A long position (qty 10, buy 100, ltp 110) gives (1100 - 1000) / 1000 = +10%. A
                // short position (qty -5, sell 200, ltp 190) gives amtBuy -1000 and amtsell -950,
                // so (-1000 + 950) / -1000 = +5%. A flat position adds 0.
                if (qty != 0) {
                    if (qty > 0) {
                        double amtBuy = qty * buy_rate;
                        double amtsell = qty * ltp;
                        percentage = ((amtsell - amtBuy) / amtBuy) * 100;
                    } else {
                        double amtBuy = qty * sell_rate;
                        double amtsell = qty * ltp;
                        percentage = ((amtBuy - amtsell) / amtBuy) * 100;
                    }
                }
                netPnL = netPnL + percentage;
            }

            tvPnL.setText(StatVar.EQUITY_SINGLE.format(netPnL) + "%");
            if (sellTValue < 0) {
                tvPnL.setTextColor(getResources().getColor(R.color.ask_red));
            } else {
                tvPnL.setTextColor(getResources().getColor(R.color.partly));
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void updateSegment(double buyVM, double sellVM, double cmb, double btb, double admqOnly, double admmOnly, double admmAdmq, double ceiling) {
        if (getActivity() == null) {
        }
    }

    /**
     * Hides the positions block and resets the switcher to the no-positions message.
     */
    @Override
    public void errorPos() {
        try{
            llMainPos.setVisibility(View.GONE);
            tvLoadD.setText(getString(R.string.no_positions));
            vsPos.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Keeps the reply for populateLimit.
     */
    @Override
    public void successLimit(List<GetSetLimits> list) {
        try{
            this.list = list;
            populateLimit();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Shows the available balance and margin utilized of the first limits entry. An empty list, or
     * a utilized amount that does not parse, is reported and leaves the views unchanged.
     */
    private void populateLimit() {
        try{
            GetSetLimits scrip = list.get(0);
            DecimalFormat df = StatVar.EQUITY_SINGLE_COMMA;

            // The utilized amount arrives as text and is parsed here; the available balance is
            // already a number.
            double mgnUtilD = Double.parseDouble(scrip.getaMOUNTUTILIZED());
            double availD = scrip.getaVAILABLEBALANCE();

            tvAvail.setText(df.format(availD));
            tvMgnUtil.setText(df.format(mgnUtilD));

            if (mgnUtilD < 0) tvMgnUtil.setTextColor(getResources().getColor(R.color.ask_red));
            else tvMgnUtil.setTextColor(getResources().getColor(R.color.partly));

            if (availD < 0) tvAvail.setTextColor(getResources().getColor(R.color.ask_red));
            else tvAvail.setTextColor(getResources().getColor(R.color.partly));
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Updates the tile for index id 13 or 51 with the index value, change and percent change;
     * every other id in the reply is ignored.
     */
    @Override
    public void successIndex(List<GetSetIndices> list) {
        try{
            for (GetSetIndices item : list) {
                // The index id selects which tile a reply item updates.
                int index_flag = item.getiIdxId();
                int color1 = 0;

                switch (index_flag) {

                    case 13:
                        // The old value is read from the tile's text before it is overwritten, so
                        // the value colour shows the direction since the last update.
                        color1 = compare(tvLtpN_I.getText().toString(), String.valueOf(item.getfIndexValue()));
                        tvLtpN_I.setText(StatVar.EQUITY_FORMATTER.format(item.getfIndexValue()));
                        tvLtpN_I.setTextColor(ContextCompat.getColor(getActivity(), color1));

                        tvChgN_I.setText(StatVar.EQUITY_FORMATTER.format(item.getfChange()));
                        tvChgPN_I.setText(" (" + StatVar.EQUITY_FORMATTER.format(item.getfPercentChange()) + "%)");

                        // The sign of the formatted change decides the colour: text starting with
                        // "-" is red, anything else uses partly.
                        if (StatVar.EQUITY_FORMATTER.format(item.getfChange()).startsWith("-")) {
                            tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                            tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                        }
                        break;

                    case 51:
                        color1 = compare(tvLtpS_I.getText().toString(), String.valueOf(item.getfIndexValue()));
                        tvLtpS_I.setText(StatVar.EQUITY_FORMATTER.format(item.getfIndexValue()));
                        tvLtpS_I.setTextColor(ContextCompat.getColor(getActivity(), color1));
                        color1 = StatMethod.convertAttToColor(getActivity());

                        tvChgS_I.setText(StatVar.EQUITY_FORMATTER.format(item.getfChange()));
                        tvChgPS_I.setText(" (" + StatVar.EQUITY_FORMATTER.format(item.getfPercentChange()) + "%)");

                        if (StatVar.EQUITY_FORMATTER.format(item.getfChange()).startsWith("-")) {
                            tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                            tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                        }
                        break;
                }
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the index timers and the positions thread when the view goes away, and clears
     * posPaused so a later onResume does not re-request positions.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (indicesP != null) indicesP.killAllDataTimer();

            if (positionsP != null) positionsP.stopThread();
            posPaused = false;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPager) {
    }

    private void gotoQuote(int position) {
    }

    /**
     * The empty callbacks from here on leave the views unchanged for those outcomes.
     */
    @Override
    public void errorIndex() {
    }

    @Override
    public void successSymDetail(JSONObject Jobject) {
    }

    @Override
    public void errorSymDetail() {
    }

    @Override
    public void errorLimit() {
    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> list) {
    }

    /**
     * Reply to callNiftyScrips: it stores the scrip list and starts the watch list.
     */
    @Override
    public void successIndexScrip(List<GetSetSymbol> list) {
        try{
            if (getActivity() == null) return;

            this.listIndicesScrip = list;
            fillWatch();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the adapter, sets the scroll listener and restarts the poller.
     */
    private void fillWatch() {

        try{
            // The adapter is built only on Lollipop or later, because notifyAdapterList calls a
            // View method added in that API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) notifyAdapterList();
            // setOnScrollListener replaces any earlier listener, so repeated calls do not stack
            // up.
            rvWatch.setOnScrollListener(new ThreadScroll());

            startThreadList();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Creates a new adapter over the current list and passes this fragment as the row-tap
     * callback; it does nothing for an empty or null list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void notifyAdapterList() {

        try{
            if (listIndicesScrip == null || listIndicesScrip.size() == 0) return;

            // Passing this lets row taps reach getPosI.
            listAdapter = new Ilba_Nifty(getActivity(), listIndicesScrip, this);
            rvWatch.setAdapter(listAdapter);
            rvWatch.setNestedScrollingEnabled(true);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexScrip() { }

    /**
     * Recomputes the holdings totals from the updated list: value is the sum of market values, P&L
     * the sum of item P&L, and the percentage is P&L over the summed hold values. For example, P&L
     * 50 on a hold value of 1000 shows (5.00%).
     */
    @Override
    public void sendUpdatedValuesHold(String qt, String ltp, String change, List<GetSetBackO> list) {

        try{
            double pnlDP = 0;
            double invst = 0f;
            double currentVal1 = 0;

            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            DecimalFormat cdf = StatVar.EQUITY_DOUBLE_COMMA_FORMATTER;
            // Unlike successBackOffice, only the hold values form the percentage base here.
            for (GetSetBackO item : list) {
                currentVal1 = currentVal1 + item.getMktVal();
                pnlDP = pnlDP + item.getPl();
                invst = invst + item.getHoldVal();
            }

            tvPortValD.setText("" + cdf.format(currentVal1));
            tvGLD.setText(cdf.format(pnlDP));
            double percentage = (pnlDP / invst) * 100;
            tvGLPD.setText("(" + df.format(percentage) + "%)");

            // Three colours: partly for a gain, ask_red for a loss and white for exactly zero.
            if (pnlDP > 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
            } else if (pnlDP < 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorIndexComposition() { }

    @Override
    public void successSector(List<GetSetSector> list) { }

    @Override
    public void errorCancel(String cancel) {
    }

    @Override
    public void successCancel(String cancel) {
    }

    @Override
    public void successBuySell(JSONObject jObject) {
    }

    @Override
    public void errorOrder() {
    }

    @Override
    public void successConvert(String message) {
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> list) {
    }

    @Override
    public void internetError() {
    }

    @Override
    public void internetErrorIndex() {
    }

    @Override
    public void internetErrorLimit() {
    }

    @Override
    public void internetErrorOrder() {
    }

    @Override
    public void internetErrorPos() {
    }

    @Override
    public void paramError() {
    }

    @Override
    public void paramErrorIndex() {
    }

    @Override
    public void paramErrorLimit() {
    }

    @Override
    public void paramErrorOrder() {
    }

    @Override
    public void paramErrorPos() {
    }

    // Tracks the visible row range so only those scrips are polled
    private class ThreadScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /**
         * Runs on every scroll; with firstVisibleItem 3 and 8 visible rows the window becomes [3,
         * 11). The poller reads it on its next cycle, and createESMap clamps the end to the list
         * size.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // The window is rewritten only when either bound actually changes.
            if (firstVisibleItem != startCount || startCount + visibleItemCount != endCount) {
                startCount = firstVisibleItem;
                endCount = startCount + visibleItemCount;
            }
        }
    }

    /**
     * Colour resource for a move between two numeric strings: a rise gives partly, a fall gives
     * ask_red, and equal values give the theme value from convertAttToColor.
     */
    private int compare(String previous_value, String current_value) {

        int color = StatMethod.convertAttToColor(getActivity());
        double previous_value_l = 0;
        double current_value_l = 0;
        try {

            // A string that does not parse leaves that value at 0, so unparsable old text against
            // a positive new value counts as a rise.
            previous_value_l = Double.parseDouble(previous_value);
            current_value_l = Double.parseDouble(current_value);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, "100.00" followed by "101.5" is a rise and returns R.color.partly.
        if (previous_value_l < current_value_l) {
            return R.color.partly;
        } else if (previous_value_l > current_value_l) {
            return R.color.ask_red;
        }
        return color;
    }
}
