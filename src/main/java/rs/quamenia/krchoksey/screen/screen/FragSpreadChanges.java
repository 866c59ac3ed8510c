/*
 * Shows spread-change rows in two tabs, long and short, each a page of a two-page ViewPager,
 * loaded through SpreadChangesP. Tab taps, page swipes, spinner picks and pull-to-refresh all lead
 * to callApi, which builds a JSON request from indicatorSC and lsCode and tags it with a sequence
 * number so only the newest reply reaches the result handlers. Those handlers look up the current
 * page's switcher, list, message text and refresh layout by isFirstTab, then show either the rows
 * or a message. Header clicks reorder the shared list in place and refresh the adapter. init needs
 * the bound tabs and pager, so it runs only after onCreateView.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_SpreadChanges;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSpreadChanges;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SpreadChangesP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragSpreadChanges extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, SpreadChangesP.SpreadChangesI {

    @BindView(R.id.tvLongSC)
    TextView tvLongSC;
    @BindView(R.id.tvShortSC)
    TextView tvShortSC;
    @BindView(R.id.rlLongSC)
    RelativeLayout rlLongSC;
    @BindView(R.id.rlShortSC)
    RelativeLayout rlShortSC;
    Unbinder unbinder;
    @BindView(R.id.pagerSC)
    ViewPager pager;


    /**
     * True while the long tab is selected; the tab handlers flip it and initilisedSwitcher uses it
     * to pick page one or page two.
     */
    private boolean isFirstTab;


    /**
     * Raised by each callApi; a reply whose captured value is lower than this one is dropped.
     */
    private int requestSeq = 0;
    /**
     * Views of the currently selected page, filled by initilisedSwitcher; null means they have not
     * been looked up for the current tab yet.
     */
    private ViewSwitcher viewSwitch;
    private SwipeRefreshLayout swipeView;
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private CustomAdapter iAdapter;

    /**
     * Rows from the last successful reply; the sort methods reorder this same instance, which the
     * adapter also holds.
     */
    private ArrayList<GetSetSpreadChanges> list;
    private ILBA_SpreadChanges adapter;
    private Spinner spDayLevel;
    /**
     * Request code passed to RequestHeader; indicatorSC and lsCode become DayLevelIndicator and
     * TypeFlag in the request body.
     */
    private int requestCodeSC = 109;
    private int indicatorSC = 1;
    private String lsCode = "L";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the annotated fields from this view.
        View view = inflater.inflate(R.layout.frag_spreadchanges, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The catch repeats the enable and init steps, so a failed title update still lets the
        // list load; the exception is logged afterwards.
        try {
            ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.spreads));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            // Starting at false lets the forced long-tab click at the end of init pass its guard.
            isFirstTab = false;
            init();
        } catch (Exception e) {
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            isFirstTab = false;
            init();
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws IllegalStateException, so it is caught and reported instead of
        // crashing the teardown.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void init() {
        final Activity activity = getActivity();
        // Nothing is set up unless the fragment is attached and has its view, and then pager, tabs
        // and spinner stay without listeners.
        if (activity != null && getView() != null) {
            // Header texts are set for columns 1, 2, 4 and 5; clicks come back through onColClick.
            ColHeads cHeads = new ColHeads(activity.findViewById(R.id.colHeadSC), 0, this);
            cHeads.setHeaderText(1, getString(R.string.change));
            cHeads.setHeaderText(2, getString(R.string.initial_spread));
            cHeads.setHeaderText(4, getString(R.string.current_spread));
            cHeads.setHeaderText(5, getString(R.string.per_change));

            iAdapter = new CustomAdapter(getActivity());
            PageSelector mPageSelectorListener = new PageSelector();
            // Page changes from swiping are routed to onTabClick, so a swipe behaves like a tap on
            // the tab.
            pager.addOnPageChangeListener(mPageSelectorListener);
            pager.setAdapter(iAdapter);

            initSpin();
            rlLongSC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard makes a tap on the already selected tab a no-op and stops a loop:
                    // setCurrentItem(0) below fires onPageSelected, which calls performClick
                    // again, and that call returns here because isFirstTab is already true.
                    if (isFirstTab)
                        return;
                    lsCode = "L";
                    isFirstTab = true;
                    getActivity().findViewById(R.id.viewLongSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                    getActivity().findViewById(R.id.viewShortSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));


                    tvLongSC.setSelected(true);
                    tvShortSC.setSelected(false);
                    pager.setCurrentItem(0);
                    // Clearing the views makes the next lookup pick this tab's page; callApi also
                    // repeats the lookup.
                    viewSwitch = null;

                    callApi();
                }
            });
            rlShortSC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the long tab, mirrored: the state is flipped before
                    // setCurrentItem(1), so the re-entrant click from the pager returns at once.
                    if (!isFirstTab)
                        return;
                    lsCode = "S";
                    isFirstTab = false;
                    getActivity().findViewById(R.id.viewLongSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

                    getActivity().findViewById(R.id.viewShortSC).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));

                    tvLongSC.setSelected(false);
                    tvShortSC.setSelected(true);
                    pager.setCurrentItem(1);
                    viewSwitch = null;

                    callApi();
                }
            });

            // Selects the long tab at start, which also sends the first request.
            rlLongSC.performClick();
        }
    }


    @Override
    public void onRefresh() {

        // The refresh spinner is hidden after one second and the data then reloaded; callApi shows
        // its own loading text in the meantime.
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

        // Column 0 sorts by symbol name, 1 by change, 2 by current spread; isAsc true gives
        // ascending order and any other column is ignored.
        switch (position) {
            case 0:
                if (isAsc)
                    sortSym(0);
                else
                    sortSym(1);
                break;
            case 1:
                if (isAsc)
                    sortAvgPrice(0);
                else
                    sortAvgPrice(1);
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
     * Pairs each row's symbol name with its original index, sorts those pairs by text key 0, then
     * rebuilds the list from the sorted indices; e.g. names [B, A, C] give pairs
     * (B,0),(A,1),(C,2), ascending order yields indices 1, 0, 2, so rows become [A, B, C].
     */
    private void sortSym(int fAscDsc) {
        if (list != null) {
            int z;
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetSpreadChanges item = list.get(i);
                GetSetSort gs = new GetSetSort();
                gs.setName(item.getSymbolName());
                gs.setIndex(i);
                sortList.add(gs);
            }
            if (fAscDsc == 0)
                sortList = sortList.sort(0, true);
            else if (fAscDsc == 1)
                sortList = sortList.sort(0, false);

            ArrayList<GetSetSpreadChanges> tmpList = new ArrayList<>();
            for (z = 0; z < sortList.size(); z++)
                tmpList.add(list.get(sortList.get(z).getIndex()));
            // The same list object is refilled rather than replaced because the adapter holds that
            // reference; a new list would leave the screen unchanged.
            list.clear();
            list.addAll(tmpList);
            notifyAdapter();
        }
    }

    /**
     * Same index-pair approach as sortSym, but with the row's change value under numeric key 1.
     */
    private void sortAvgPrice(int fAscDsc) {
        if (list != null) {
            int z;
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetSpreadChanges item = list.get(i);
                GetSetSort gs = new GetSetSort();
                gs.setdValue(item.getChange());
                gs.setIndex(i);
                sortList.add(gs);
            }
            if (fAscDsc == 0)
                sortList = sortList.sort(1, true);
            else if (fAscDsc == 1)
                sortList = sortList.sort(1, false);

            ArrayList<GetSetSpreadChanges> tmpList = new ArrayList<>();
            for (z = 0; z < sortList.size(); z++)
                tmpList.add(list.get(sortList.get(z).getIndex()));
            list.clear();
            list.addAll(tmpList);
            notifyAdapter();
        }
    }

    /**
     * Same index-pair approach, keyed numerically on the current spread value.
     */
    private void sortLast(int fAscDsc) {
        if (list != null) {
            int z;
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetSpreadChanges item = list.get(i);
                GetSetSort gs = new GetSetSort();
                gs.setdValue(item.getICurSpread());
                gs.setIndex(i);
                sortList.add(gs);
            }
            if (fAscDsc == 0)
                sortList = sortList.sort(1, true);
            else if (fAscDsc == 1)
                sortList = sortList.sort(1, false);

            ArrayList<GetSetSpreadChanges> tmpList = new ArrayList<>();
            for (z = 0; z < sortList.size(); z++)
                tmpList.add(list.get(sortList.get(z).getIndex()));
            list.clear();
            list.addAll(tmpList);
            notifyAdapter();
        }
    }


    /**
     * Creates the adapter if there is none, otherwise only signals a data change; it relies on
     * recyclerView set by an earlier successful reply.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_SpreadChanges(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void successSpreadChanges(ArrayList<GetSetSpreadChanges> spreadList) {
        // Replies that arrive after the fragment is hidden or detached are ignored so no views are
        // touched.
        if (isNotVisible())
            return;

        this.list = spreadList;
        if (viewSwitch == null)
            initilisedSwitcher();
        // A fresh adapter per reply means getPosI always indexes the rows currently shown.
        adapter = new ILBA_SpreadChanges(getActivity(), list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The refresh listener is attached only once a reply or message has arrived, so
        // pull-to-refresh is inactive during the first load.
        swipeView.setOnRefreshListener(this);
        // Child 1 holds the list and child 0 the loading or message text.
        viewSwitch.setDisplayedChild(1);

    }


    @Override
    public void errorSpreadChanges() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.spread_no_data));
    }

    @Override
    public void paramErrorSpreadChanges() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorSpreadChanges() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }


    /**
     * Shows a message in place of the list on the current tab's page and still allows
     * pull-to-refresh to retry.
     */
    private void showMsg(String msg) {
        if (isNotVisible())
            return;

        if (viewSwitch == null)
            initilisedSwitcher();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    // true when the fragment has no activity or is hidden, so views must not be touched
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;

        return false;
    }

    /**
     * Pages live inside the pager, so their views are looked up through the activity; findViewById
     * returns null if that page is not inflated yet, which callApi checks for.
     */
    private void initilisedSwitcher() {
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
    public void getPosI(int posI, String name) {
        // A position of -1 is ignored; any other value indexes the adapter's rows and opens the
        // chosen action for that scrip on the NSE derivatives segment ids.
        if (posI == -1)
            return;

        GetSetSpreadChanges gsi = adapter.getList().get(posI);
        ESI_Master eMaster = new ESI_Master();
        StatMethod.action(eMaster.getExchID("NSE"), eMaster.getSegID("NSE", "D"), "" + gsi.getScripId(), name, getActivity(), "");
    }

    /**
     * Turns a page index into the matching tab tap, so swipes reuse the tab handlers.
     */
    private void onTabClick(int pos) {
        switch (pos) {
            case 0:
                rlLongSC.performClick();
                break;
            case 1:
                rlShortSC.performClick();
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


    class CustomAdapter extends PagerAdapter {

        LayoutInflater inflater;
        Context context;

        public CustomAdapter(Context context) {
            this.context = context;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Two fixed pages: index 0 for long and 1 for short.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever the adapter reports a
            // change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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
            // The page layouts' root views must be LinearLayout; any other root would throw
            // ClassCastException here.
            container.removeView((LinearLayout) object);
        }
    }


    private void initSpin() {
        final Activity activity = getActivity();
        // The spinner is found through the activity rather than the fragment's view.
        spDayLevel = activity.findViewById(R.id.spIndicatorSC);
        ArrayAdapter<CharSequence> spinnerDayAdapter = ArrayAdapter.createFromResource(activity, R.array.spreadIndicators, R.layout.spinnertv_list_blue);
        spinnerDayAdapter.setDropDownViewResource(R.layout.splist);
        spDayLevel.setAdapter(spinnerDayAdapter);


        spDayLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 sends indicator 1, 1 sends 2 and 3 sends 3; position 2 keeps the
                // previous value, and every selection reloads the data.
                switch (position) {
                    case 0:
                        indicatorSC = 1;
                        break;
                    case 1:
                        indicatorSC = 2;
                        break;
                    case 2:
                        break;
                    case 3:
                        indicatorSC = 3;
                        break;

                }
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Skips the call when not visible, shows the loading text on the current page if it exists,
     * then sends the request built from the current indicator and tab.
     */
    private void callApi() {
        if (isNotVisible())
            return;
        initilisedSwitcher();

        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        RequestHeader rh = new RequestHeader();
        // The body is wrapped by RequestHeader with the request code and analytic URL; element 1
        // of the result is parsed as the JSON header that SpreadChangesP sends.
        String[] header = rh.createRequestHeader(requestCodeSC, createSpreadChange(indicatorSC, lsCode), Service.analyticUrl);

        JsonParser jsonParser = new JsonParser();
        JsonObject jsonHeader = jsonParser.parse(header[1]).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        new SpreadChangesP(new SpreadChangesP.SpreadChangesI() {
            @Override
            public void successSpreadChanges(ArrayList<GetSetSpreadChanges> list) {
                if (seq == requestSeq) FragSpreadChanges.this.successSpreadChanges(list);
            }

            @Override
            public void errorSpreadChanges() {
                if (seq == requestSeq) FragSpreadChanges.this.errorSpreadChanges();
            }

            @Override
            public void paramErrorSpreadChanges() {
                if (seq == requestSeq) FragSpreadChanges.this.paramErrorSpreadChanges();
            }

            @Override
            public void internetErrorSpreadChanges() {
                if (seq == requestSeq) FragSpreadChanges.this.internetErrorSpreadChanges();
            }
        }, getActivity()).spreadChanges(jsonHeader);
    }


    /**
     * Builds the request body; for indicator 1 and flag "L" it holds Exch 1, Seg 2,
     * DayLevelIndicator 1, SecIdxCode -1 and TypeFlag "L".
     */
    private String createSpreadChange(int dayLevelIndicator, String tFlag) {
        JSONObject object = new JSONObject();
        try {

            object.put("Exch", 1);
            object.put("Seg", 2);
            object.put("DayLevelIndicator", dayLevelIndicator);
            object.put("SecIdxCode", -1);
            object.put("TypeFlag", tFlag);
        } catch (Exception e) {
        }

        return object.toString();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
