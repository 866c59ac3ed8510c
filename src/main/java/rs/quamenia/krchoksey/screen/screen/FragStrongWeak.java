/*
 * Shows two pager pages, each with a list loaded from the analytics service and filtered by
 * exchange, sector and a type flag that is 1 on the first page and -1 on the second. Tab taps,
 * page swipes, spinner changes, pull-to-refresh and returning from a pause all lead into callApi.
 * callApi builds a JSON request, sends it through StrongWeakP and numbers it so that only the
 * newest reply is handled. A successful reply is shown in the current page's RecyclerView, and a
 * failure puts a message in that page's ViewSwitcher. Column header clicks reorder the shared list
 * in place. initilisedSwitcher finds the current page's views from isFirstTab, so isFirstTab must
 * be set before callApi runs.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_StrongWeak;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetStrongWeak;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.StrongWeakP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Serves as its own StrongWeakP listener, but callApi wraps it so each reply first passes the
 * sequence check. Row taps from the adapter arrive through getPosI, and header clicks from
 * ColHeads arrive through onColClick.
 */
public class FragStrongWeak extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener,
        OnClickInterface, StrongWeakP.StrongWeakI {

    private String TAG = "screen.FragLongShortBuiltUp";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeView;
    @BindView(R.id.tvLong)
    TextView tvLong;
    @BindView(R.id.tvShort)
    TextView tvShort;
    @BindView(R.id.pagerLSB)
    ViewPager pager;
    @BindView(R.id.rlLongLSB)
    RelativeLayout rlLong;
    @BindView(R.id.rlShortLSB)
    RelativeLayout rlShort;
    @BindView(R.id.spSectorSH2)
    Spinner spSector;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    private CustomAdapter iAdapter;
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private int requestCodeLSB = 105;
    /**
     * Rows of the latest successful reply. The adapter is built on this same list object, so a
     * sort that refills it in place only needs notifyDataSetChanged.
     */
    private ArrayList<GetSetStrongWeak> list;
    private ILBA_StrongWeak adapter;
    /**
     * createLongShortObj sends these four filters. sectorCode -1 means all sectors. lsCode stays 0
     * until a tab is chosen, then holds 1 for the first page and -1 for the second.
     */
    private int exchCode = 1;
    private int segCode = 1;
    private int sectorCode = -1;
    private int lsCode = 0;
    /**
     * Decides which page's views initilisedSwitcher looks up; true selects the first page.
     */
    private boolean isFirstTab;
    /**
     * Each callApi raises this by one, and a reply is handled only while its captured number still
     * equals it.
     */
    private int requestSeq = 0;
    /**
     * Maps each sector name shown in spSector to the code sent as SecIdxCode. It holds the All
     * label mapped to -1 and is rebuilt when the exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Set in onPause so that onResume knows to fetch again.
     */
    private boolean isPaused = false;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_strongweak, null);
        // Fills the @BindView fields from the inflated view; the returned unbinder clears them in
        // onDestroy.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views. A failure, such as the IllegalStateException from a
        // second unbind, is reported rather than thrown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity, not to this fragment's layout.
        // requireNonNull throws if the fragment is detached.
        TextView tvTitle = (TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.strong_weak));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Starts false; the first-tab click made inside init sets it to true before the first
        // fetch.
        isFirstTab = false;
        init();
    }

    private void init() {
        try {
            // If the fragment is detached or hidden, nothing is set up and no fetch is made.
            if (getActivity() == null || !isVisible()) {
                return;
            }

            Activity activity = getActivity();

            // Header clicks go to onColClick. Columns 1, 2 and 5 get their labels here.
            ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadLSB), 0, FragStrongWeak.this);
            colHeads.setHeaderText(1, activity.getString(R.string.two_day_price_percChng));
            colHeads.setHeaderText(2, getString(R.string.last));
            colHeads.setHeaderText(5, getString(R.string.oi_change_caps));

            iAdapter = new CustomAdapter(getActivity());
            PageSelector pageSelector = new PageSelector();

            // Swipes go through onPageSelected to onTabClick, so swiping to a page runs the same
            // handler as tapping its tab.
            pager.addOnPageChangeListener(pageSelector);
            pager.setAdapter(iAdapter);
            initSpinner();

            rlLong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap on the tab that is already active does nothing. lsCode is set before
                    // setCurrentItem(0), so if the page change calls back into this handler
                    // through onTabClick, it returns here.
                    if (FragStrongWeak.this.lsCode == 1) {
                        return;
                    }

                    getActivity().findViewById(R.id.viewLongLSB).setBackgroundColor(
                            ContextCompat.getColor(FragStrongWeak.this.getActivity(), R.color.sky_blue));
                    getActivity().findViewById(R.id.viewShortLSB).setBackgroundColor(
                            ContextCompat.getColor(FragStrongWeak.this.getActivity(), R.color.transparent));

                    FragStrongWeak.this.isFirstTab = true;
                    FragStrongWeak.this.lsCode = 1;
                    pager.setCurrentItem(0);
                    tvLong.setSelected(true);
                    tvShort.setSelected(false);
                    // Drops the other page's views; callApi then looks up this page's views from
                    // isFirstTab.
                    viewSwitch = null;
                    callApi();
                }
            });


            rlShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same guard for the second tab. Here lsCode is set only after
                    // setCurrentItem(1).
                    if (FragStrongWeak.this.lsCode == -1) {
                        return;
                    }
                    getActivity().findViewById(R.id.viewLongLSB).setBackgroundColor(
                            ContextCompat.getColor(FragStrongWeak.this.getActivity(), R.color.transparent));
                    getActivity().findViewById(R.id.viewShortLSB).setBackgroundColor(
                            ContextCompat.getColor(FragStrongWeak.this.getActivity(), R.color.sky_blue));

                    FragStrongWeak.this.isFirstTab = false;
                    pager.setCurrentItem(1);
                    FragStrongWeak.this.lsCode = -1;
                    tvLong.setSelected(false);
                    tvShort.setSelected(true);
                    viewSwitch = null;
                    callApi();
                }
            });

            // Selects the first tab at start. lsCode is still 0, so the guard passes and the first
            // fetch is made.
            rlLong.performClick();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpinner() {

        try {
            if (getActivity() == null) {
                return;
            }

            FragmentActivity activity = getActivity();

            ArrayList<String> sectName = new ArrayList<>();
            sectName.add(getString(R.string.all));

            // The All entry maps to -1, which the request reads as no sector filter.
            sectorIndexMap.put(getString(R.string.all), -1);
            new AppVarHandler(activity);
            ArrayList<String> exchange = ((MyApplication) getActivity().getApplication()).getExchList();
            ArrayAdapter<String> exchangeAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exchange);
            exchangeAdapter.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exchangeAdapter);
            // The tag holds the last position already handled, so a selection callback for
            // position 0 is ignored.
            spExch.setTag(0);

            // With no exchanges, the sector spinner gets no adapter and neither spinner gets a
            // listener, so the filters keep their defaults.
            if (exchange.size() == 0) {
                return;
            }

            HashMap<String, Integer> sectorIndices = ((MyApplication) getActivity().getApplication()).getHashMap(exchange.get(0));
            sectorIndexMap.putAll(sectorIndices);
            sectName.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchange.get(0)));

            // sectName.get(0) is the All label, so sectorCode starts at -1.
            sectorCode = sectorIndexMap.get(sectName.get(0));
            ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, sectName);
            sectorAdapter.setDropDownViewResource(R.layout.splist);
            spSector.setAdapter(sectorAdapter);
            spSector.setTag(0);

            spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                    // Skips callbacks for the position already handled, such as the one that
                    // follows setAdapter.
                    int p = (int) adapter.getTag();
                    if (p == position) {
                        return;
                    }

                    String str = adapter.getSelectedItem().toString();
                    // The name came from the same source that filled sectorIndexMap, so the lookup
                    // finds a code to unbox.
                    sectorCode = sectorIndexMap.get(str);
                    adapter.setTag(position);
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                    int p = (int) adapter.getTag();
                    if (p == position) {
                        return;
                    }

                    String str = adapter.getSelectedItem().toString();
                    ESI_Master esi_master = new ESI_Master();
                    // Exchange and segment ids are looked up from the chosen name, with "E" passed
                    // for the segment.
                    exchCode = esi_master.getExchID(str);
                    segCode = esi_master.getSegID(str, "E");
                    sectorIndexMap.clear();
                    sectorIndexMap.put(getString(R.string.all), -1);
                    HashMap<String, Integer> tempMap = ((MyApplication) getActivity().getApplication()).getHashMap(str);
                    sectorIndexMap.putAll(tempMap);
                    ArrayList<String> names = new ArrayList<>();
                    names.add(getString(R.string.all));
                    names.addAll(((MyApplication) getActivity().getApplication()).getSINameList(str));
                    ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, names);
                    sectorAdapter.setDropDownViewResource(R.layout.splist);
                    spSector.setAdapter(sectorAdapter);
                    // A tag of -1 matches no position, so the sector listener's next callback,
                    // even for position 0, sets sectorCode and calls callApi. This listener does
                    // not fetch on its own.
                    spSector.setTag(-1);
                    adapter.setTag(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }


    @Override
    public void onRefresh() {

        // After 1000 ms the refresh spinner stops and the list is fetched again. The listener is
        // attached only in successStrongWeak and showMsg, so pulling works once a reply or message
        // has been shown on that page.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int position, boolean isAsc) {
        // Column 0 sorts by symbol, 1 by percent change and 2 by last price; other columns are
        // ignored. isAsc true becomes type 0, which is ascending.
        switch (position) {
            case 0:
                if (isAsc)
                    sortSym(0);
                else
                    sortSym(1);
                break;

            case 1:
                if (isAsc)
                    price2D(0);
                else
                    price2D(1);
                break;

            case 2:
                if (isAsc)
                    sortLast(0);
                else
                    sortLast(1);
                break;
        }
    }

    /**
     * Pairs each symbol with its current index, sorts the pairs by name, then rebuilds the list in
     * that order. Example: symbols C, A, B at 0, 1, 2 sort ascending to A(1), B(2), C(0), so the
     * new list is the old items 1, 2 and 0. Any type other than 0 or 1 keeps the current order.
     */
    private void sortSym(int type) {
        try {
            if (list != null) {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < list.size(); i++) {
                    GetSetStrongWeak item = list.get(i);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setName(item.getSymbol());
                    getSetSort.setIndex(i);
                    sortArrayList.add(getSetSort);
                }

                if (type == 0) {
                    sortArrayList = sortArrayList.sort(0, true);
                } else if (type == 1) {
                    sortArrayList = sortArrayList.sort(0, false);
                }
                // A separate list is needed because list is cleared before it is refilled, and the
                // indices point into the old order.
                ArrayList<GetSetStrongWeak> tempList = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Same approach as sortSym, but sorts the percent-change values in the sorter's numeric mode
     * (1).
     */
    private void price2D(int type) {
        try {
            if (list != null) {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < list.size(); i++) {
                    GetSetStrongWeak item = list.get(i);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(item.getPerChange());
                    getSetSort.setIndex(i);
                    sortArrayList.add(getSetSort);
                }

                if (type == 0)
                    sortArrayList = sortArrayList.sort(1, true);
                else if (type == 1)
                    sortArrayList = sortArrayList.sort(1, false);

                ArrayList<GetSetStrongWeak> tempList = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Same approach, sorting by last traded price in numeric mode.
     */
    private void sortLast(int type) {
        try {
            if (list != null) {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < list.size(); i++) {
                    GetSetStrongWeak item = list.get(i);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(item.getLtp());
                    getSetSort.setIndex(i);
                    sortArrayList.add(getSetSort);
                }

                if (type == 0)
                    sortArrayList = sortArrayList.sort(1, true);
                else if (type == 1)
                    sortArrayList = sortArrayList.sort(1, false);

                ArrayList<GetSetStrongWeak> tempList = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Builds the adapter on list if none exists yet; otherwise only redraws it.
     */
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                adapter = new ILBA_StrongWeak(getActivity(), list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Shutdown errors are ignored, including the one thrown when no executor is held.
        isPaused = true;
        try {
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only after a real pause, so the first resume after creation does not repeat
        // init's fetch.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    /**
     * Example: with the defaults and the first tab chosen, the body is
     * {"DayLevelIndicator":0,"Exch":1,"SecIdxCode":-1,"Seg":1,"TypeFlag":"1"}. TypeFlag is sent as
     * a string. If a put fails, the keys added so far are still returned.
     */
    private String createLongShortObj() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("DayLevelIndicator", 0);
            jObj.put("Exch", exchCode);
            jObj.put("SecIdxCode", sectorCode);
            jObj.put("Seg", segCode);
            jObj.put("TypeFlag", lsCode + "");
        } catch (JSONException e) {
        }
        return jObj.toString();
    }

    private void callApi() {

        try {
            FragmentActivity activity = getActivity();
            // Looks up the current page's views and shows the loading child with the standard text
            // before the request is sent.
            initilisedSwitcher();
            if (viewSwitch != null) {
                viewSwitch.setDisplayedChild(0);
                tvLoad.setText(getString(R.string.stdLoad));
            }

            RequestHeader requestHeader = new RequestHeader();
            // Request type 105 with the filter JSON goes to the analytics URL. Element 1 of the
            // result is parsed into the Gson object that StrongWeakP sends.
            String[] headerParam = requestHeader.createRequestHeader(105, createLongShortObj(), Service.analyticUrl);
            JsonObject mJsonObject = new JsonParser().parse(headerParam[1]).getAsJsonObject();
            // Only the latest request's result is delivered, so an older reply cannot fill the page
            // of a tab chosen after it was sent.
            final int seq = ++requestSeq;
            StrongWeakP p = new StrongWeakP(new StrongWeakP.StrongWeakI() {
                @Override
                public void successStrongWeak(ArrayList<GetSetStrongWeak> list) {
                    if (seq == requestSeq) FragStrongWeak.this.successStrongWeak(list);
                }

                @Override
                public void errorStrongWeak() {
                    if (seq == requestSeq) FragStrongWeak.this.errorStrongWeak();
                }

                @Override
                public void paramErrorStrongWeak() {
                    if (seq == requestSeq) FragStrongWeak.this.paramErrorStrongWeak();
                }

                @Override
                public void internetErrorStrongWeak() {
                    if (seq == requestSeq) FragStrongWeak.this.internetErrorStrongWeak();
                }
            }, activity);
            p.strongWeak(mJsonObject);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successStrongWeak(ArrayList<GetSetStrongWeak> list) {
        try {
            // isNotVisible returns true when the fragment is not shown, so a late response is dropped
            // in that case.
            if (isNotVisible()) {
                return;
            }

            // Replaces the shared list with the reply's list.
            this.list = list;

            if (viewSwitch == null) {
                initilisedSwitcher();
            }
            // A new adapter is built on each reply instead of calling notifyAdapter, so it binds
            // to the new list object.
            adapter = new ILBA_StrongWeak(getActivity(), this.list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The refresh listener is attached only once a reply is shown.
            swipeView.setOnRefreshListener(this);
            viewSwitch.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initilisedSwitcher() {
        try {
            // The first page's views carry ids ending in 1 and the second page's in 2. They are
            // found through the activity, so the fields stay null if that page has not been
            // created.
            if (isFirstTab) {
                viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch1);
                recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvOne);
                tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad1);
                swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view11);
            } else {
                viewSwitch = (ViewSwitcher) getActivity().findViewById(R.id.viewSwitch2);
                recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvTwo);
                tvLoad = (TextView) getActivity().findViewById(R.id.tvLoad2);
                swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_view21);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorStrongWeak() {
        // A service error is shown as the no-data message on the current page.
        if (isNotVisible()) return;
        showMsg(getString(R.string.lsb_no_data));
    }

    @Override
    public void paramErrorStrongWeak() {
        try {
            // No visibility check is made here; showMsg makes its own.
            showMsg(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorStrongWeak() {
        try {
            showMsg(getString(R.string.internet_Error));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void getPosI(int pos, String scripType) {
        // -1 means no row. The row comes from the adapter's list and is opened with segment "D",
        // under the "Strong&Weak" label.
        if (pos != -1) {
            try {
                GetSetStrongWeak item = adapter.getList().get(pos);
                String exch = item.getExch();
                ESI_Master esi_master = new ESI_Master();
                int exchId = esi_master.getExchID(exch);
                int segId = esi_master.getSegID(exch, "D");
                String scripId = item.getScripId() + "";
                StatMethod.action(exchId, segId, scripId, scripType, getActivity(), "Strong&Weak");
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }
    }

    /**
     * Maps page index 0 or 1 to a tap on the matching tab, and ignores any other index.
     */
    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlLong.performClick();
                break;

            case 1:
                rlShort.performClick();
                break;
        }

    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Child 0 of the switcher is the loading or message view and child 1 is the list. Showing a
     * message also enables pull-to-refresh so the user can retry.
     */
    private void showMsg(String msg) {
        try {
            if (isNotVisible()) {
                return;
            }

            if (viewSwitch == null) {
                initilisedSwitcher();
            }
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(msg);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // true when the fragment is detached or hidden
    private boolean isNotVisible() {
        // If the checks throw, the error is reported and false is returned, so callers carry on as
        // if the fragment were visible.
        try {
            if (getActivity() == null || !isVisible()) {
                return true;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return false;
    }

    /**
     * Supplies exactly two fixed pages: index 0 holds the first tab's list and index 1 the
     * second's.
     */
    private class CustomAdapter extends PagerAdapter {

        Context context;
        LayoutInflater mLayoutInflater;

        public CustomAdapter(Context context) {
            this.context = context;
            this.mLayoutInflater = LayoutInflater.from(context);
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
        public Object instantiateItem(ViewGroup container, int pos) {
            View view = null;
            switch (pos) {
                case 0:
                    view = mLayoutInflater.inflate(R.layout.pagercontent1, container, false);
                    break;

                case 1:
                    view = mLayoutInflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            // The page view itself is returned as its key, which is what the identity check in
            // isViewFromObject expects.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root view of both page layouts to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }
    }
}
