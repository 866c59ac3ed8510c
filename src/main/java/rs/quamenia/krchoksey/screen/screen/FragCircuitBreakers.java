/*
 * Shows a two-tab list of circuit-breaker securities fetched from a service, filtered by exchange
 * segment and sector. init wires the column headers, the two-page pager, the tab headers and both
 * spinners, then clicks the upper tab, which runs callApi. callApi builds a JSON body from type,
 * sectorCode, segment and dayLevelIndicator, wraps it with RequestHeader and hands it to a
 * CircuitBreakersP presenter. The presenter's callbacks land in successCircuitBreakers or one of
 * three error methods, which fill the recycler, swipe view and switcher of the current page. Tab
 * taps, pager swipes, sector changes, pull-to-refresh and resuming after a pause all re-run
 * callApi, and column-header taps reorder the held list.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_CktBreakers;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetCircuitBreakers;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.CircuitBreakersP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Acts as its own presenter callback, refresh listener, header click listener and row click
 * target, so the adapters and ColHeads call back into this instance.
 */
public class FragCircuitBreakers extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener,
        OnClickInterface, CircuitBreakersP.CircuitBreakersI {

    @BindView(R.id.upperCB)
    TextView upperCB;
    @BindView(R.id.lowerCB)
    TextView lowerCB;
    @BindView(R.id.pagerCB)
    ViewPager pager;
    @BindView(R.id.rlUpper)
    RelativeLayout rlUpper;
    @BindView(R.id.rlLower)
    RelativeLayout rlLower;

    @BindView(R.id.spSectorSH2)
    Spinner spSector;

    @BindView(R.id.spExchSH2)
    Spinner spExch;


    /**
     * Supplies the two pager pages; created once per init.
     */
    private CustomAdapter iAdapter;
    /**
     * True while the upper tab is selected. The tab handlers use it to skip taps on the current
     * tab, and initilisedSwitcher uses it to choose which page's views to look up.
     */
    private boolean isFirstTab;
    /**
     * Raised once per callApi; each request keeps its own value and delivers its reply only if
     * this still matches.
     */
    private int requestSeq = 0;

    //pager content variable
    private RecyclerView recyclerView;
    /**
     * These point at views inside whichever pager page is current and are reassigned by
     * initilisedSwitcher.
     */
    private TextView tvLoad;
    private SwipeRefreshLayout swipeView;
    private ViewSwitcher viewSwitch;
    /**
     * Replaced with a new adapter on every successful load; notifyAdapter builds one only when it
     * is still null.
     */
    ILBA_CktBreakers adapterNew;

    private String TAG ="screen.FragCircuitBreakers";
    /**
     * Rows of the last successful load, null before the first; the sort methods reorder it in
     * place.
     */
    private ArrayList<GetSetCircuitBreakers> list;
    private AppVar appVar;
    /**
     * Maps each sector name shown in spSector to the code sent as SecIdxCode; the "All" entry maps
     * to -1.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    /**
     * -1 is the code stored for "All", so requests cover all sectors until a sector is picked.
     */
    private int sectorCode = -1;
    private int requestCodeCB = 101;
    /**
     * "H" is sent for the upper tab and "L" for the lower tab, as TypeFlag.
     */
    private String type = "H";
    private int dayLevelIndicator = 0;
    /**
     * Set from ESI_Master.getSegID when the exchange spinner changes; sent as Seg.
     */
    private int segment = 1;
    Unbinder unbinder;
    /**
     * Lets onResume refetch only after a real pause, not on the first resume.
     */
    private boolean isPaused = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.frag_circuit_breakers, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity's layout, not to this fragment's.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.circuit_breakers));
        ((Main) (Objects.requireNonNull(getActivity()))).enableViews(true);
        // Must be false before init so the rlUpper.performClick at the end of init passes the tab
        // guard and triggers the first load.
        isFirstTab = false;
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbind throws if the bindings were already cleared; that exception is caught and
            // reported.
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Does nothing unless the fragment is attached and has its view. If the stored AppVar is missing
     * it returns early, leaving the spinners unset and making no request.
     */
    private void init() {
        if (getActivity() != null && getView() != null) {
            Activity activity = getActivity();
            // ColHeads is given this fragment as listener, so header taps arrive in onColClick.
            ColHeads colHeadCB = new ColHeads(activity.findViewById(R.id.colHeadCB), 0, this);
            colHeadCB.setHeaderText(1, getString(R.string.avgPrice));
            colHeadCB.setHeaderText(2, getString(R.string.last));
            colHeadCB.setHeaderText(3, getString(R.string.volume));
            colHeadCB.setHeaderText(4, getString(R.string.ltt_caps));
            colHeadCB.setHeaderText(5, "%Chng");
            colHeadCB.setRatio(1, 1, 1);
            iAdapter = new CustomAdapter(getActivity());
            PageSelector pageSelector = new PageSelector();
            // Swipes reach onTabClick through PageSelector, so a swipe follows the same path as
            // tapping the tab header.
            pager.addOnPageChangeListener(pageSelector);
            pager.setAdapter(iAdapter);
            rlUpper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns when the upper tab is already selected, so repeated taps do not
                    // refetch.
                    if (isFirstTab) return;
                    type = "H";
                    pager.setCurrentItem(0);
                    upperCB.setSelected(true);
                    lowerCB.setSelected(false);
                    isFirstTab = true;
                    getActivity().findViewById(R.id.viewUpperCB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                    getActivity().findViewById(R.id.viewLowerCB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    // Clearing viewSwitch makes the result and message paths look up this page's
                    // views again instead of the previous page's.
                    viewSwitch = null;
                    callApi();
                }
            });

            rlLower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the upper handler: ignored while the lower tab is already
                    // selected.
                    if (!isFirstTab) return;
                    type = "L";
                    pager.setCurrentItem(1);
                    upperCB.setSelected(false);
                    lowerCB.setSelected(true);
                    isFirstTab = false;
                    getActivity().findViewById(R.id.viewUpperCB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    getActivity().findViewById(R.id.viewLowerCB).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                    viewSwitch = null;
                    callApi();
                }
            });
            ArrayList<String> sectorName = new ArrayList<>();
            sectorName.add(getString(R.string.all));
            // "All" gets -1, the same value sectorCode starts with.
            sectorIndexMap.put(getString(R.string.all), -1);
            // Stops setup here when the stored AppVar cannot be read, so neither spinner is filled
            // and no first load is made.
            appVar = new AppVarHandler(activity).readObject(StatVar.fileName);
            if (appVar == null) return;

            // The first exchange in this list seeds the initial sector spinner.
            ArrayList<String> indexNameArray = ((MyApplication) getActivity().getApplication()).getExchList();

            //=============Segment=============//

            ArrayAdapter<String> segmentList = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, indexNameArray);
            segmentList.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(segmentList);
            // The tag holds the last handled position; the listener compares against it so the
            // spinner reporting position 0 on attach is ignored.
            spExch.setTag(0);
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    if ((int) adapterView.getTag() == pos) return;
                    String statCode = adapterView.getSelectedItem().toString();
                    ESI_Master master = new ESI_Master();
                    // Only segment changes here; the new value goes out with the next request,
                    // which the reset of the sector spinner below can trigger.
                    segment = master.getSegID(statCode, "E");
                    AppVarHandler appVarHandler = new AppVarHandler(getActivity());

                    // Rebuilt from scratch so sector names of the previous exchange do not linger;
                    // "All" is added back as -1.
                    sectorIndexMap = new HashMap<>();
                    sectorIndexMap.put(getString(R.string.all), -1);
                    HashMap<String, Integer> sectorCodeMap = ((MyApplication) getActivity().getApplication()).getHashMap(statCode);
                    sectorIndexMap.putAll(sectorCodeMap);

                    ArrayList<String> sectorName = new ArrayList<>();
                    sectorName.add(getString(R.string.all));
                    sectorName.addAll(((MyApplication) getActivity().getApplication()).getSINameList(statCode));
                    ArrayAdapter<String> sectorNameList = new ArrayAdapter<>(
                            getActivity(), R.layout.spinnertv_list_blue, sectorName);
                    sectorNameList.setDropDownViewResource(R.layout.splist);
                    spSector.setAdapter(sectorNameList);
                    // -1 matches no position, so the next selection the sector spinner reports,
                    // even position 0 ("All"), passes its guard, sets sectorCode from the rebuilt
                    // map and calls callApi.
                    spSector.setTag(-1);
                    // Recorded only after the sector spinner has been reset for the new exchange.
                    adapterView.setTag(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //====================Sector==================//

            HashMap<String, Integer> sectorCodeMap = ((MyApplication) getActivity().getApplication()).getHashMap(indexNameArray.get(0));
            // Sector codes for the first exchange, matching the exchange spinner's initial
            // position 0.
            sectorIndexMap.putAll(sectorCodeMap);

            sectorName.addAll(((MyApplication) getActivity().getApplication()).getSINameList(indexNameArray.get(0)));

            ArrayAdapter<String> sectorNameList = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, sectorName);
            sectorNameList.setDropDownViewResource(R.layout.splist);
            spSector.setAdapter(sectorNameList);
            // Tag 0 so the spinner's initial report of "All" is ignored; the first load comes from
            // the performClick at the end of init instead.
            spSector.setTag(0);

            spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if ((int) adapterView.getTag() == i) return;
                    String sectorCodeStr = adapterView.getSelectedItem().toString();
                    // Every name in the spinner must be a key of sectorIndexMap, because the
                    // Integer is unboxed into an int here.
                    sectorCode = sectorIndexMap.get(sectorCodeStr);
                    callApi();
                    adapterView.setTag(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Starts the first load by selecting the upper tab.
            rlUpper.performClick();
        }
    }

    @Override
    public void onColClick(int position, boolean isHigh) {
        // Column 0 sorts by symbol, 1 by average price and 2 by last price; the volume, LTT and
        // %Chng columns have no case and do nothing. isHigh true passes order 0, which asks
        // SortArrayList for true.
        switch (position) {
            case 0:
                if (isHigh) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isHigh) {
                    sortAvgPrice(0);
                } else {
                    sortAvgPrice(1);
                }
                break;
            case 2:
                if (isHigh) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Pairs each row's symbol with its current index, sorts the pairs, then rebuilds list by those
     * indexes. For example, if the sorted pairs come back with indexes 2, 0, 1, the third row
     * moves first.
     */
    private void sortSym(int order) {
        // Nothing to sort before the first successful load.
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers obj = list.get(i);
            GetSetSort sort = new GetSetSort();
            sort.setName(obj.getSymbolName());
            sort.setIndex(i);
            sortList.add(sort);
        }
        // The first sort argument is 0 where keys are set with setName and 1 where they are set
        // with setdValue; any order other than 0 or 1 leaves the pairs unsorted.
        if (order == 0) sortList = sortList.sort(0, true);
        else if (order == 1) sortList = sortList.sort(0, false);

        // The rows are collected into temp first because list is still read by index while the new
        // order is built.
        ArrayList<GetSetCircuitBreakers> temp = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            temp.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(temp);
        notifyAdapter();

    }

    /**
     * Same pattern as sortSym, keyed on each row's average trade price.
     */
    private void sortAvgPrice(int order) {
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers obj = list.get(i);
            GetSetSort sort = new GetSetSort();
            sort.setdValue(obj.getTouchLineMbp().getFAverageTradePrice());
            sort.setIndex(i);
            sortList.add(sort);
        }
        if (order == 0) sortList = sortList.sort(1, true);
        else if (order == 1) sortList = sortList.sort(1, false);

        ArrayList<GetSetCircuitBreakers> temp = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            temp.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(temp);
        notifyAdapter();
    }

    /**
     * Same pattern as sortSym, keyed on each row's last traded price.
     */
    private void sortLast(int order) {
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers obj = list.get(i);
            GetSetSort sort = new GetSetSort();
            sort.setdValue(obj.getTouchLineMbp().getFLastTradedPrice());
            sort.setIndex(i);
            sortList.add(sort);
        }
        if (order == 0) sortList = sortList.sort(1, true);
        else if (order == 1) sortList = sortList.sort(1, false);

        ArrayList<GetSetCircuitBreakers> temp = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            temp.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(temp);
        notifyAdapter();
    }

    private void notifyAdapter() {
        // A recycler adapter exists once a load has succeeded; otherwise one is built from list
        // here.
        if (adapterNew == null) {
            adapterNew = new ILBA_CktBreakers(getActivity(), list, this);
            recyclerView.setAdapter(adapterNew);
        } else {
            adapterNew.notifyDataSetChanged();
        }
    }

    @Override
    public void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> arrayList) {
        // Replies arriving after the fragment was detached or hidden are dropped.
        if (isNotVisible()) return;
        list = arrayList;
        FragmentActivity activity = getActivity();
        if (viewSwitch == null){
            // Resolves the current page's views when a tab change cleared viewSwitch.
            initilisedSwitcher();
        }
        // A fresh adapter is built for each result because list now refers to the new reply.
        adapterNew = new ILBA_CktBreakers(activity, list, this);
        recyclerView.setAdapter(adapterNew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; child 0 holds the loading or message text.
        viewSwitch.setDisplayedChild(1);
    }

    private void initilisedSwitcher() {
        // Views are looked up through the activity, so the chosen page must already be inflated by
        // the pager; otherwise the fields end up null.
        if (isFirstTab) {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);
            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);
            swipeView = getActivity().findViewById(R.id.swipe_view11);
        } else {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);
            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);
            swipeView = getActivity().findViewById(R.id.swipe_view21);
        }
    }

    @Override
    public void errorCircuitBreakers() {
        // Each error callback shows its own message through showMsg.
        if (isNotVisible()) return;
        showMsg(getString(R.string.circuitbreakersError));
    }

    @Override
    public void paramErrorCircuitBreakers() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorCircuitBreakers() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    private void showMsg(String error) {
        if (isNotVisible()) return;
        if (viewSwitch == null)
            initilisedSwitcher();
        tvLoad.setText(error);
        // The refresh listener is attached here too, so pulling down can retry after an error.
        swipeView.setOnRefreshListener(this);
        // Child 0 holds tvLoad, which now shows the message instead of the list.
        viewSwitch.setDisplayedChild(0);
    }

    /**
     * Returns true when the fragment is not usable: detached or not visible.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Supplies two fixed pages, one layout each; their inner views are found by id later in
     * initilisedSwitcher.
     */
    class CustomAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only positions 0 and 1 are expected, since getCount returns 2.
            View view = null;
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page layout's root must be a LinearLayout for this cast to succeed.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }
    }

    /**
     * Only page selection is used; scroll callbacks are ignored.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void getPosI(int i, String clickType) {
        // i is a row position in the recycler adapter's list; -1 means no row.
        if (i != -1) {
            GetSetCircuitBreakers getSet = adapterNew.getList().get(i);
            String iExchange = getSet.getTouchLineMbp().getBHeader().getEi();
            ESI_Master master = new ESI_Master();
            // The exchange read from the row's header gives both the exchange id and the segment
            // id; the security id is passed as a string along with the click type.
            StatMethod.action(master.getExchID(iExchange), master.getSegID(iExchange, "E"),
                    getSet.getTouchLineMbp().getIExchSecurityId() + "", clickType, getActivity(), "CircuitBreaker");
        }
    }

    private void onTabClick(int index) {
        // Maps page 0 to the upper tab and page 1 to the lower tab by performing the header click.
        switch (index) {
            case 0:
                rlUpper.performClick();
                break;
            case 1:
                rlLower.performClick();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // After one second the refresh indicator is hidden and a new request is made; callApi then
        // shows the loading text in place of the list.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    /**
     * For the upper tab, all sectors and segment 1, the body holds DayLevelIndicator 0, SecIdxCode
     * -1, Seg 1 and TypeFlag "H".
     */
    private String createCircuitBreakers(String type, int sectorCode) {
        JSONObject main = new JSONObject();
        try {
            main.put("DayLevelIndicator", dayLevelIndicator);
            main.put("SecIdxCode", sectorCode);
            main.put("Seg", segment);
            main.put("TypeFlag", type);
        } catch (JSONException e) {
        }
        return main.toString();
    }

    private void callApi() {
        if (isNotVisible()) return;
        // Called on every request so the views match the tab that is selected now.
        initilisedSwitcher();
        // viewSwitch stays null when the current page has not been inflated yet; the loading text
        // is then skipped.
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        String str = createCircuitBreakers(type, sectorCode);
        // RequestHeader returns an array whose element 1 is the JSON request parsed below and sent
        // by the presenter.
        String[] stringArray = new RequestHeader().createRequestHeader(requestCodeCB, str, Service.analyticUrl);
        JsonObject data = new JsonParser().parse(stringArray[1]).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        // The presenter gets a wrapper rather than this fragment, so every callback can be checked
        // against seq first.
        CircuitBreakersP circuitBreakersP = new CircuitBreakersP(getActivity(), new CircuitBreakersP.CircuitBreakersI() {
            @Override
            public void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> list) {
                if (seq == requestSeq) FragCircuitBreakers.this.successCircuitBreakers(list);
            }

            @Override
            public void errorCircuitBreakers() {
                if (seq == requestSeq) FragCircuitBreakers.this.errorCircuitBreakers();
            }

            @Override
            public void internetErrorCircuitBreakers() {
                if (seq == requestSeq) FragCircuitBreakers.this.internetErrorCircuitBreakers();
            }

            @Override
            public void paramErrorCircuitBreakers() {
                if (seq == requestSeq) FragCircuitBreakers.this.paramErrorCircuitBreakers();
            }
        });
        circuitBreakersP.CircuitBreakers(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when returning from a pause.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }
}
