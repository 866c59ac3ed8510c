/*
 * Shows a five-tab search screen. onCreateView inflates the layout and binds the tab strip and
 * pager. onActivityCreated then sets the host activity's header and fills the pager with
 * FragSearchSub pages, each given its own assType and fno arguments. Between onResume and onPause
 * the fragment is registered on EventBus: MessageEvent posts appear as snackbars, and page changes
 * are posted out as GetSetSearchPos events. A FetchLtp task on a single-thread executor groups
 * recentList symbols by segment and exchange, requests prices for each group, and updates those
 * symbols on the UI thread and posts them. It repeats until its executor is shut down by
 * stopThread, which onPause calls.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.FBEvents;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

public class FragSearch extends Fragment {


    /**
     * Bound in onCreateView and set back to null by the unbinder in onDestroy.
     */
    @BindView(R.id.tbSearch)
    TabLayout tbSearch;
    @BindView(R.id.vpSearch)
    ViewPager vpSearch;

    /**
     * The recent symbols filtered for one tab by getRecentList. It is read by createESMap on the
     * worker thread and by the UI-thread update, and stays null until a non-empty recent map is
     * filtered.
     */
    private ArrayList<GetSetSymbol> recentList;
    /**
     * The executor that runs FetchLtp. It is null whenever no polling task has been started or
     * after stopThread.
     */
    private ScheduledExecutorService tlThreadSvc;

    private AppVarHandler handler;
    /**
     * Stored app state read in setupTabsAndPager. getRecentList reads its recentMap, so it must be
     * set before that method runs.
     */
    private AppVar appObj;

    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View view = inflater.inflate(R.layout.search, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /*******************************************************************************
     ****************************** Events ****************************************
     ******************************************************************************/
    @Override
    public void onResume () {
        super.onResume();
        // Registration here is paired with unregister in onPause. EventBus rejects registering the
        // same subscriber twice, so the pairing must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause () {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Shuts down any running price poll, so no network work continues while the fragment is
        // not in the foreground.
        stopThread();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() == null) {
                return;
            }
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
            // requireNonNull throws if the host activity's layout lacks these actions. The catch
            // below reports the error and skips the remaining header setup.
            Objects.requireNonNull((View) getActivity().findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
            Objects.requireNonNull((View) getActivity().findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            FBEvents.screenTrack("Buy/Sell", "FragSearch");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Runs even when the header setup above threw, because it sits outside that try block.
        setupTabsAndPager();
    }

    //***************************** Personal Methods****************************

    private void setupTabsAndPager () {
        try {
            if (getActivity() == null) {
                return;
            }
            handler = new AppVarHandler(getActivity());
            appObj = handler.readObject(StatVar.fileName);
            // Falls back to an empty AppVar when nothing is stored, so later reads of appObj do
            // not hit null.
            if (appObj == null) {
                appObj = new AppVar();
            }
            if (getActivity() == null) {
                return;
            }
            // Links the tab strip to vpSearch, so selecting a tab moves the pager and swiping the
            // pager moves the tab selection.
            tbSearch.setupWithViewPager(vpSearch);
            ViewPagerAdapter pagerAddapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
            // Pages are added in a fixed order: 0 Equity, 1 Futures, 2 Options, 3 Currency, 4
            // Commodity. The position cases in getRecentList follow this order.
            FragSearchSub equityFrag = new FragSearchSub();
            Bundle eq = new Bundle();
            eq.putString("assType", "equity");
            eq.putString("fno", "");
            equityFrag.setArguments(eq);
            pagerAddapter.addFrag(equityFrag, "Equity");
            // Futures and Options both use assType FNO and differ only in fno, fut versus opt.
            FragSearchSub futuresFrag = new FragSearchSub();
            Bundle fut = new Bundle();
            fut.putString("assType", "FNO");
            fut.putString("fno", "fut");
            futuresFrag.setArguments(fut);
            pagerAddapter.addFrag(futuresFrag, "Futures");
            FragSearchSub optionsFrag = new FragSearchSub();
            Bundle opt = new Bundle();
            opt.putString("assType", "FNO");
            opt.putString("fno", "opt");
            optionsFrag.setArguments(opt);
            pagerAddapter.addFrag(optionsFrag, "Options");
            // Currency and Commodity share fno currCom and differ only in assType.
            FragSearchSub currencyFrag = new FragSearchSub();
            Bundle curr = new Bundle();
            curr.putString("assType", "CURR");
            curr.putString("fno", "currCom");
            currencyFrag.setArguments(curr);
            pagerAddapter.addFrag(currencyFrag, "Currency");
            FragSearchSub commodityFrag = new FragSearchSub();
            Bundle comm = new Bundle();
            comm.putString("assType", "COMM");
            comm.putString("fno", "currCom");
            commodityFrag.setArguments(comm);
            pagerAddapter.addFrag(commodityFrag, "Commodity");
            PageSelector listener = new PageSelector();
            vpSearch.addOnPageChangeListener(listener);
            // The listener is invoked by hand with position 0, so subscribers learn the starting
            // page before the user changes pages.
            listener.onPageSelected(0);
            vpSearch.setCurrentItem(0);
            // ViewPager treats an offscreen limit below 1 as 1, so the page next to the current
            // one is still kept.
            vpSearch.setOffscreenPageLimit(0);
            vpSearch.setAdapter(pagerAddapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds recentList from appObj.recentMap for one tab position. The map's values are
     * reversed, then each symbol whose inst matches the tab's filter is kept.
     */
    private void getRecentList (int position) {
        HashMap<String, GetSetSymbol> map = appObj.recentMap;
        // With no stored recent symbols it returns early and leaves recentList exactly as it was.
        if (map == null || map.size() == 0) {
            return;
        }
        Collection<GetSetSymbol> values = map.values();
        ArrayList<GetSetSymbol> sortList = new ArrayList<>();
        sortList = new ArrayList<>(values.size());
        sortList.addAll(values);
        Collections.reverse(sortList);
        recentList = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            GetSetSymbol symbol = sortList.get(i);
            String inst = symbol.getInst();
            switch (position) {
                case 0:
                    // Position 0 keeps only an inst equal to "equity" in any letter case. For
                    // example, "EQUITY" is kept and "EQ" is not.
                    if (inst.equalsIgnoreCase("equity")) {
                        recentList.add(symbol);
                    }
                    break;
                // Positions 1 and 2 share one filter, so a symbol with an inst starting with
                // OPTSTK appears on both the Futures and Options tabs. startsWith is
                // case-sensitive.
                case 1:
                case 2:
                    if (inst.startsWith("FUTSTK") || inst.startsWith("OPTSTK")) {
                        recentList.add(symbol);
                    }
                    break;
                case 3:
                    if (inst.startsWith("FUTCUR") || inst.startsWith("OPTCUR")) {
                        recentList.add(symbol);
                    }
                    break;
                // A position outside 0 to 4 matches no case, so recentList ends up empty.
                case 4:
                    if (inst.startsWith("FUTCOM") || inst.startsWith("OPTCOM")) {
                        recentList.add(symbol);
                    }
                    break;
            }
        }
        if (recentList.size() == 0) {
        }
    }

    private void startThread () {
        // Any earlier executor is shut down first, so at most one FetchLtp poll runs from this
        // fragment.
        stopThread();
        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        // FetchLtp is passed to submit as a plain Runnable. Its run method executes on the
        // executor's thread, and the Thread object itself is never started.
        tlThreadSvc.submit(new FetchLtp());
    }

    private void stopThread () {
        if (tlThreadSvc != null) {
            // shutdownNow interrupts the running FetchLtp. That ends its loop through the
            // isInterrupted check or an InterruptedException from sleep.
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        }
    }

    // Groups the security IDs of the recent symbols by their "segment-exchange" key part.
    private HashMap<String, ArrayList<String>> createESMap () {
        // Returning null, not an empty map, is the signal that makes FetchLtp stop.
        if (recentList == null || recentList.size() == 0) {
            return null;
        }
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        try {
            ArrayList<String> list;
            for (int i = 0; i < recentList.size(); i++) {
                GetSetSymbol obj = recentList.get(i);
                String key = obj.getKey();
                String[] keyArr = key.split("-");
                // Each key must have at least three dash-separated parts. For example, "a-b-c"
                // becomes "b-c", and every secID with that middle-and-last pair lands in one list.
                // A shorter key throws, is reported, and the partly filled map is returned.
                key = keyArr[1] + "-" + keyArr[2];
                if (map.containsKey(key)) {
                    list = map.get(key);
                    list.add(obj.getSecID());
                } else {
                    list = new ArrayList<String>();
                    list.add(obj.getSecID());
                    map.put(key, list);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return map;
    }

    /**
     * Polls prices for the recent symbols until it is interrupted. Each cycle sends one request
     * per segment-exchange group, then waits. response holds the latest group's reply for the
     * UI-thread update to parse.
     */
    private class FetchLtp extends Thread {
        String response;

        @Override
        public void run () {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    HashMap<String, ArrayList<String>> map = createESMap();
                    // No recent symbols ends the task completely rather than waiting for the next
                    // cycle.
                    if (map == null) {
                        return;
                    }
                    int exID, segID;
                    String exch, segment;
                    ESI_Master esi = new ESI_Master();
                    Set<String> keys = map.keySet();
                    ArrayList<String> keyList = new ArrayList<String>();
                    keyList.addAll(keys);
                    for (String eSegment : keyList) {
                        // A 100 ms pause before each group spaces out the requests. It is also an
                        // interruption point.
                        Thread.sleep(100);
                        try {
                            String[] keyParts = eSegment.split("-");
                            // The group key is read as segment first and exchange second, which is
                            // the order createESMap builds it in.
                            exch = keyParts[1];
                            segment = keyParts[0];
                            exID = esi.getExchID(exch);
                            segID = esi.getSegID(exch, segment);
                            JSONArray sec_id = new JSONArray();
                            ArrayList<String> secIds = map.get(eSegment);
                            for (String secId : secIds) {
                                sec_id.put(secId);
                            }
                            // The exchange id, segment id and the group's secIDs as a JSON array
                            // are turned into two strings. These become the two arguments of the
                            // POST request.
                            String id[] = StatMethod.fetchTlLargeStr(exID, segID, sec_id);
                            HttpFetch fetch = new HttpFetch();
                            response = fetch.postJsonUrlI(id[0], id[1]);
                            // An empty or missing reply ends the whole task, not just the current
                            // group.
                            if (response == null || response.equals("")) {
                                return;
                            }
                            // Parsing and field updates happen on the UI thread, where the list
                            // adapters and EventBus MAIN subscribers read the symbols.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run () {
                                    // This is checked again when the runnable actually runs,
                                    // because the fragment may have been detached or hidden since
                                    // the request was made.
                                    if (getActivity() == null || !isVisible()) {
                                        return;
                                    }
                                    JsonReader jsonReader = new JsonReader();
                                    HashMap<String, GetSetTL> TLmap = jsonReader.readLargeTlString(response);
                                    if (TLmap == null || TLmap.size() == 0) {
                                        return;
                                    }
                                    for (int i = 0; i < recentList.size(); i++) {
                                        GetSetSymbol symbol = recentList.get(i);
                                        // Reply entries are matched to symbols by secID. Symbols
                                        // missing from this group's reply are left unchanged.
                                        GetSetTL tl = TLmap.get(symbol.getSecID());
                                        if (tl != null) {
                                            double ltp = Double.parseDouble(tl.getLtp());
                                            double atp = Double.parseDouble(tl.getAtp());
                                            double pChg = Double.parseDouble(tl.getPercChng());
                                            double nChg = Double.parseDouble(tl.getChange());
                                            double ltb = Double.parseDouble(tl.getPrcB());
                                            double lts = Double.parseDouble(tl.getPrcS());
                                            int ltqb = Integer.parseInt(tl.getQtyB());
                                            int ltqs = Integer.parseInt(tl.getQtyS());
                                            tl.getOpen();
                                            tl.getHigh();
                                            tl.getLow();
                                            double close = Double.parseDouble(tl.getClose());
                                            // The colour is computed from the old price before
                                            // setLtp overwrites it. For example, an old price of
                                            // 100.5 and a new price of 101 give GREEN. Moving this
                                            // line after setLtp would always give WHITE.
                                            int color = compareData(symbol.getLtp(), ltp);
                                            symbol.setLtpBgColor(color);
                                            // An empty volume string is stored as 0 instead of
                                            // being parsed.
                                            long quan = tl.getVolume().equalsIgnoreCase("") ? 0 : Long.parseLong(tl.getVolume());
                                            symbol.setLtp(ltp);
                                            symbol.setChange(nChg);
                                            symbol.setPercChng(pChg);
                                            symbol.setVolume(quan);
                                            try {
                                                // Posts each updated symbol so subscribers can
                                                // redraw it. Failures in delivery are ignored.
                                                EventBus.getDefault().post(symbol);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // Waits StatVar.sleeper milliseconds in 500 ms steps, which keeps the task
                    // responsive to interruption. For example, 2000 gives four sleeps, and 1200
                    // gives three sleeps, 1500 ms in total. A value of 0 or less skips the wait.
                    for (int i = 0; i < StatVar.sleeper; i += 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e1) {
            } catch (Exception e2) {
                StatMethod.sendCrashlytics(e2);
            }
        }
    }


    /**
     * Maps a price move to a colour. A fall gives RED, a rise gives GREEN, and no change gives
     * WHITE. For example, 50.0 to 49.5 gives RED.
     */
    private int compareData (double oldLtp, double newLtp) {
        int color;
        if (oldLtp > newLtp) {
            color = StatVar.RED;
        } else if (oldLtp < newLtp) {
            color = StatVar.GREEN;
        } else {
            color = StatVar.WHITE;
        }
        return color;
    }

    /**
     * MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent (MessageEvent event) {
        try {
            if (getActivity() == null) {
                return;
            }
            StatUI.showSnack(event.getMessage(), getActivity(), R.id.llSearchMain);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reports page changes. Only onPageSelected acts, and it posts the new position for other
     * components to read.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected (int position) {
            try {
                // The posted GetSetSearchPos carries the page index. Subscribers can use the page
                // order fixed in setupTabsAndPager to tell which asset tab is showing.
                GetSetSearchPos obj = new GetSetSearchPos();
                obj.setSearchPos(position);
                EventBus.getDefault().post(obj);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onPageScrollStateChanged (int state) {
        }
    }
}
