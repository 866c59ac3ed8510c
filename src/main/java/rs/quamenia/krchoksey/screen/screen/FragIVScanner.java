/*
 * Loads a list of rows through IVScannerP and shows it in one of two ViewPager pages, one page per
 * tab: page 0 sends data "CE" and page 1 sends "PE". Tapping rlCall or rlPut and swiping the pager
 * both end in the tab click listeners. Each listener flips isFirstTab, recolours the tab
 * indicators, moves the pager and calls callApi. callApi points the shared view fields at the
 * chosen page through initilisedSwitcher, shows a loading text, and sends a request whose reply
 * reaches successIVScanner or an error callback only while it is still the newest request. Header
 * taps reorder list in place through onColClick, and row taps go through getPosI to
 * StatMethod.action.
 */
package rs.quamenia.krchoksey.screen.screen;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Objects;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_IVScanner;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetDelta;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.IVScannerP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragIVScanner extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, IVScannerP.IVScannerI {
    @BindView(R.id.rlCall)
    RelativeLayout rlCall;
    @BindView(R.id.rlPut)
    RelativeLayout rlPut;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvPut)
    TextView tvPut;
    @BindView(R.id.pagerDel)
    ViewPager pager;

    Unbinder unbinder;
    /**
     * These four views belong to whichever pager page matched isFirstTab at the last
     * initilisedSwitcher call, so after a tab change they must be looked up again before use.
     */
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private SwipeRefreshLayout swipeView;
    /**
     * Rows of the last successful reply; null until one arrives, so a header tap before that sorts
     * nothing.
     */
    private ArrayList<GetSetDelta> list;
    private ILBA_IVScanner adapter;

    /**
     * True while the page 0 tab is selected. The click listeners use it as a guard, so a tap on
     * the tab that is already active sends no request.
     */
    private boolean isFirstTab;
    /**
     * Increased by each callApi; every request captures its own value and delivers its reply only
     * if this counter has not moved since.
     */
    private int requestSeq = 0;
    /**
     * Passed unchanged as the first argument of createRequestHeader.
     */
    private int requestCodeDelta = 114;
    private CustomAdapter iAdapter;
    /**
     * Set only in onActivityCreated and onTabClick; callApi sends whatever value it holds at that
     * moment.
     */
    private String data = "CE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ivscanner, null);
        // Fills rlCall, rlPut, tvCall, tvPut and pager from the inflated view, so these fields can
        // be used only after this line has run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed unbind, for example a second call that throws IllegalStateException, is
        // reported through StatMethod instead of crashing the teardown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lookups go through the host activity; requireNonNull throws if the fragment is
        // detached, and the cast needs the host to be Main.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.iv_scanner));
        (((Main) Objects.requireNonNull(getActivity()))).enableViews(true);

        // Starting at false lets the rlCall.performClick inside init pass its guard and select tab
        // 0.
        isFirstTab = false;
        data = "CE";
        init();
    }

    /**
     * Sets up the column headers, the pager and the tab listeners, then simulates a tap on the
     * first tab, which sends the first request. It does nothing when the fragment is detached.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }

        // Passing this as the click interface routes header taps to onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadDel), 0, this);

        colHeads.setHeaderText(0, getString(R.string.contract));
        colHeads.setHeaderText(1, getString(R.string.bid_price));
        colHeads.setHeaderText(2, getString(R.string.iv_caps_perc));
        colHeads.setHeaderText(4, getString(R.string.price));
        colHeads.setHeaderText(5, getString(R.string.underlyingVol));

        colHeads.setRatio(2f, 3f, 2f);


        iAdapter = new CustomAdapter(getActivity());

        // A swipe to a page fires onPageSelected, which routes through onTabClick to the matching
        // tab listener.
        PageSelector pageSelector = new PageSelector();
        pager.addOnPageChangeListener(pageSelector);

        pager.setAdapter(iAdapter);

        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This guard also stops the nested performClick that onTabClick makes while this
                // listener is still running.
                if (isFirstTab) {
                    return;
                }
                isFirstTab = true;
                (getActivity().findViewById(R.id.viewCall)).setBackgroundColor(ContextCompat.getColor((getActivity()), R.color.sky_blue));
                (getActivity().findViewById(R.id.viewPut)).setBackgroundColor(ContextCompat.getColor((getActivity()), R.color.transparent));
                tvCall.setSelected(true);
                tvPut.setSelected(false);
                // Cleared so no view from the other page is used; callApi rebinds it right away
                // for the new tab.
                viewSwitch = null;
                // When the page changes, onPageSelected runs onTabClick and sets data before
                // callApi below reads it. The nested click that onTabClick makes returns at the
                // guard because isFirstTab has already flipped.
                pager.setCurrentItem(0);
                callApi();
            }
        });
        rlPut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isFirstTab) {
                    return;
                }
                isFirstTab = false;
                (getActivity().findViewById(R.id.viewCall)).setBackgroundColor(ContextCompat.getColor((getActivity()), R.color.transparent));
                (getActivity().findViewById(R.id.viewPut)).setBackgroundColor(ContextCompat.getColor((getActivity()), R.color.sky_blue));
                tvCall.setSelected(false);
                tvPut.setSelected(true);
                viewSwitch = null;
                pager.setCurrentItem(1);
                callApi();
            }
        });
        // performClick runs the listener above at once, which marks tab 0 as selected and starts
        // the first load.
        rlCall.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onColClick(int pos, boolean isAcending) {
        switch (pos) {
            case 0:
                if (isAcending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAcending) {
                    sortBidPrice(0);
                } else {
                    sortBidPrice(1);
                }
                break;
            case 2:
                if (isAcending) {
                    sortIV(0);
                } else {
                    sortIV(1);
                }
                break;
        }
    }

    /**
     * Sorts by index. Each row's symbol is paired with its position, SortArrayList.sort reorders
     * the pairs, and the stored positions then pick rows in the new order. For example, symbols
     * [B, A, C] give pairs (B,0), (A,1), (C,2); if the ascending sort returns positions 1, 0, 2,
     * list becomes [A, B, C]. An order other than 0 or 1 leaves the pairs unsorted.
     */
    private void sortSym(int order) {
        if (list != null) {
            SortArrayList sortArray = new SortArrayList();
            for (int ii = 0; ii < list.size(); ii++) {
                GetSetDelta getSetCompSum = list.get(ii);
                GetSetSort set = new GetSetSort();
                set.setName(getSetCompSum.getSymbol());
                set.setIndex(ii);
                sortArray.add(set);
            }

            if (order == 0) {
                sortArray = sortArray.sort(0, true);
            } else if (order == 1) {
                sortArray = sortArray.sort(0, false);
            }

            ArrayList<GetSetDelta> tempList = new ArrayList<>();
            for (int i = 0; i < sortArray.size(); i++) {
                GetSetDelta prof = list.get(sortArray.get(i).getIndex());
                tempList.add(prof);
            }

            // tempList already holds every row reference, so clearing list first loses nothing,
            // and list stays the same object that the fragment keeps.
            list.clear();
            list.addAll(tempList);

            notifyAdapter();
        }
    }

    /**
     * Same index sort as sortSym, keyed on getBidPrice stored as dValue and sorted with key type
     * 1.
     */
    private void sortBidPrice(int order) {
        if (list != null) {
            SortArrayList sortArray = new SortArrayList();
            for (int ii = 0; ii < list.size(); ii++) {
                GetSetDelta delta = list.get(ii);
                GetSetSort set = new GetSetSort();
                set.setdValue(delta.getBidPrice());
                set.setIndex(ii);
                sortArray.add(set);
            }

            if (order == 0) {
                sortArray = sortArray.sort(1, true);
            } else if (order == 1) {
                sortArray = sortArray.sort(1, false);
            }

            ArrayList<GetSetDelta> tempList = new ArrayList<>();
            for (int i = 0; i < sortArray.size(); i++) {
                GetSetDelta prof = list.get(sortArray.get(i).getIndex());
                tempList.add(prof);
            }

            list.clear();
            list.addAll(tempList);

            notifyAdapter();
        }
    }

    /**
     * Same index sort as sortBidPrice, keyed on getIV.
     */
    private void sortIV(int order) {
        if (list != null) {
            SortArrayList sortArray = new SortArrayList();
            for (int ii = 0; ii < list.size(); ii++) {
                GetSetDelta prof = list.get(ii);
                GetSetSort set = new GetSetSort();
                set.setdValue(prof.getIV());
                set.setIndex(ii);
                sortArray.add(set);
            }

            if (order == 0) {
                sortArray = sortArray.sort(1, true);
            } else if (order == 1) {
                sortArray = sortArray.sort(1, false);
            }

            ArrayList<GetSetDelta> tempList = new ArrayList<>();
            for (int i = 0; i < sortArray.size(); i++) {
                GetSetDelta prof = list.get(sortArray.get(i).getIndex());
                tempList.add(prof);
            }

            list.clear();
            list.addAll(tempList);

            notifyAdapter();
        }
    }

    /**
     * Builds an adapter over list if none exists yet; otherwise it only asks the existing one to
     * redraw, because the rows were reordered in place.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_IVScanner(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successIVScanner(ArrayList<GetSetDelta> list) {
        if (isNotVisible()) {
            return;
        }

        this.list = list;
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        adapter = new ILBA_IVScanner(getActivity(), this.list, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipeView.setOnRefreshListener(this);

        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorIVScanner() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.ivScannerError));
    }

    @Override
    public void paramErrorIVScanner() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIVScanner() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Shows child 0 with the message and attaches the refresh listener, so a pull on an error
     * screen retries the request.
     */
    private void showMsg(String msg) {
        if (isNotVisible()) {
            return;
        }
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Returns true when the fragment should not update its UI.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    // Binds the views of the page belonging to the currently selected tab
    private void initilisedSwitcher() {
        // Views are found through the activity, so the pager page that holds these ids must
        // already be attached. With only two pages and ViewPager's default of one page kept on
        // each side, both pages are normally present.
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
    public void getPosI(int pos, String from) {
        // A position of -1 means no row. Otherwise the row is read from the adapter's own list,
        // its exchange code is mapped by ESI_Master to exchange and segment ids using "D", and the
        // scrip id is passed as a string.
        if (pos != (-1)) {
            GetSetDelta delta = adapter.getList().get(pos);
            String exch = delta.getExch();
            ESI_Master master = new ESI_Master();
            String scripID = "" + delta.getScripId();
            StatMethod.action(master.getExchID(exch), master.getSegID(exch, "D"), scripID, from, getActivity(), "");
        }
    }

    /**
     * Only page selection matters here; scroll progress and scroll state are ignored.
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

    /**
     * Sets data first so the request that follows uses the new page's value. If the tab is already
     * active, performClick stops at its guard and no request is sent.
     */
    private void onTabClick(int position) {
        switch (position) {
            case 0:
                data = "CE";
                rlCall.performClick();
                break;
            case 1:
                data = "PE";
                rlPut.performClick();
                break;
        }
    }

    /**
     * Serves exactly two pages, inflated from pagercontent1 and pagercontent2. instantiateItem
     * returns the view itself, which is why isViewFromObject compares by identity.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {

            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate both pages on every notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of both page layouts to be a LinearLayout.
            LinearLayout layout = (LinearLayout) object;
            container.removeView(layout);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View v = null;
            switch (position) {
                case 0:
                    v = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    v = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }

            container.addView(v);
            return v;
        }
    }

    private void callApi() {

        // Rebinds the views first so the loading text appears on the page of the current tab; the
        // null check skips it if that page's switcher is not found.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader header = new RequestHeader();
        String[] headers = header.createRequestHeader(requestCodeDelta, data, Service.analyticUrl);
        JsonParser jsonParser = new JsonParser();
        // headers[1] must parse as a JSON object; malformed JSON, or JSON that is not an object,
        // throws here before any request is sent.
        JsonObject object = jsonParser.parse(headers[1]).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        IVScannerP helperP = new IVScannerP(new IVScannerP.IVScannerI() {
            @Override
            public void errorIVScanner() {
                if (seq == requestSeq) FragIVScanner.this.errorIVScanner();
            }

            @Override
            public void successIVScanner(ArrayList<GetSetDelta> list) {
                if (seq == requestSeq) FragIVScanner.this.successIVScanner(list);
            }

            @Override
            public void internetErrorIVScanner() {
                if (seq == requestSeq) FragIVScanner.this.internetErrorIVScanner();
            }

            @Override
            public void paramErrorIVScanner() {
                if (seq == requestSeq) FragIVScanner.this.paramErrorIVScanner();
            }
        }, getActivity());
        helperP.delta(object);
    }

    @Override
    public void onRefresh() {
        // Stops the spinner after 1000 ms and reloads the current tab, whose value is still held
        // in data.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if (isFirstTab) {
                    callApi();
                } else {
                    callApi();
                }
            }
        }, 1000);
    }
}
