/*
 * Shows the trade book report. On creation it requests trades through a TradeP presenter, and the
 * success callback copies them into list_trades, attaches an ILBA_TradeBook adapter to the
 * RecyclerView and builds a segment spinner and a scrip spinner. Every spinner change reruns
 * filterList over list_trades, which calls scripFilter for each trade, and then either swaps in a
 * fresh adapter or shows the no-data message. A ViewSwitcher holds the message view as child 0 and
 * the list as child 1. Tapping column 0 sorts list_trades by symbol, and notifyAdapter reapplies
 * the current filters; EventBus messages and pull-to-refresh both request the data again.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

/**
 * Acts as the presenter callback, the column-header click target and the swipe refresh listener,
 * so load results and user actions all return to this one instance.
 */
public class FragTradeBook extends Fragment implements TradeBookP.TradeBookI, OnClickInterface, SwipeRefreshLayout.OnRefreshListener, TradeP.TradeI {

    @BindView(R.id.tvLoadT)
    TextView tvLoadT;
    @BindView(R.id.rvT)
    RecyclerView rvT;
    @BindView(R.id.llMainT)
    LinearLayout llMainT;
    @BindView(R.id.spinSegTB)
    Spinner spinSegTB;
    @BindView(R.id.spinScripTB)
    Spinner spinScripTB;
    @BindView(R.id.vsTradeB)
    ViewSwitcher vsTradeB;

    /**
     * Holds the ButterKnife binding made in onCreateView; releasing it in onDestroy sets the bound
     * view fields back to null.
     */
    Unbinder unbinder;
    private ILBA_TradeBook adapterT;
    /**
     * Full, unfiltered trade list from the last successful load. It is null until then and is
     * reset to null on an internet error, which lets onMessageEvent tell that a reload is due.
     * Sorting reorders it in place.
     */
    private ArrayList<GetSetTradeBook> list_trades;
    private SwipeRefreshLayout swipeView;
    private TradeP tradeP;
    /**
     * Lets the "spinItem" fragment argument override the segment selection only once: on the first
     * segment callback that has a non-empty result.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tradebook, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports));
        // Hides both flip images in the shared column header; onColClick sorts only column 0.
        getActivity().findViewById(R.id.ColHeadsTradebook).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ColHeadsTradebook).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
        init();

    }

    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are delivered only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Called on the UI thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events that arrive while the fragment is hidden or detached are ignored.
        if (!isVisibleActivity()) return;
        StatUI.showSnack(messageEvent.getMessage(), getActivity(), R.id.llMainT);
        // getMessage() is also used as a flag. When it is true and no trades are held (never
        // loaded, or cleared by internetErrorTrade), an empty list is set before reloading, so a
        // second true event during that request does not start another one.
        if (messageEvent.getMessage() && list_trades == null) {
            list_trades = new ArrayList<>();
            callApi();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // A failure while releasing the bindings is only logged to Crashlytics.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns early without a host activity, because the header view and the strings both come
     * from it.
     */
    private void init() {
        if (getActivity() == null) return;
        // Wires the header with this fragment as its click listener, so taps arrive in onColClick.
        // Headings 1, 2, 4 and 5 are relabelled, and 0 and 3 are left as they are here.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.ColHeadsTradebook), 0, this);
        colHeads.setHeaderText(1, getString(R.string.quantity));
        colHeads.setHeaderText(2, getString(R.string.prc));
        colHeads.setHeaderText(4, getString(R.string.action));
        colHeads.setHeaderText(5, getString(R.string.total_value));
        callApi();
    }

    private void callApi() {
        try {
            // Shows the message child while loading; vsTradeB is null once the views have been
            // unbound.
            if (vsTradeB != null)
                vsTradeB.setDisplayedChild(0);
            // A new presenter is created for each request, with this fragment passed as its
            // callback.
            tradeP = new TradeP(this, getActivity());
            tradeP.getTrade();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void successTrade(List<GetSetTradeBook> ls) {
        try {
            // Results that arrive after the fragment is hidden or detached are dropped.
            if (!isVisibleActivity()) return;
            if (getActivity() == null) return;
            // Copies the trades into a new list, so later in-place sorting works on this
            // fragment's own list.
            list_trades = new ArrayList<>();
            list_trades.addAll(ls);
            // Attaches refresh to the layout around the list, whereas the error handlers attach it
            // to the layout around the message view.
            swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listT);
            swipeView.setOnRefreshListener(this);
            adapterT = new ILBA_TradeBook(getActivity(), list_trades);
            RecyclerView.LayoutManager layoutManagero = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvT.setLayoutManager(layoutManagero);
            rvT.setAdapter(adapterT);
            vsTradeB.setDisplayedChild(1);
            // The spinners are rebuilt from the fresh data on every successful load.
            initSpin();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void initSpin() {
        try {
            if (getActivity() == null) return;
            // Scrip choices are the symbol prefixes before the first '-', without duplicates and
            // in first-seen order, after a leading "All". For example, symbols "ABC-EQ", "ABC-BE"
            // and "XYZ-EQ" give All, ABC, XYZ.
            ArrayList<String> scripKeys = new ArrayList<>();
            scripKeys.add("All");
            for (GetSetTradeBook tradeBook : list_trades) {
                String[] split = tradeBook.getsYMBOL().split("-");
                if (!scripKeys.contains(split[0]))
                    scripKeys.add(split[0]);
            }
            // Segment labels come from a resource array; filterList lowercases the selected label
            // and matches it against its switch cases.
            ArrayAdapter<CharSequence> adapterSeg = ArrayAdapter.createFromResource(getActivity(), R.array.segList, R.layout.spinnertv_list_blue);
            adapterSeg.setDropDownViewResource(R.layout.splist);
            spinSegTB.setAdapter(adapterSeg);
            spinSegTB.setTag(0);
            ArrayAdapter<String> adapterScrip = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, scripKeys);
            adapterScrip.setDropDownViewResource(R.layout.splist);
            spinScripTB.setAdapter(adapterScrip);
            spinScripTB.setTag(0);
            // Each selection rebuilds the adapter from filterList, which reads both spinners, so
            // the segment and scrip choices always apply together.
            spinSegTB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<GetSetTradeBook> list_filter = filterList();
                    // An empty or failed filter shows the no-data text in the message child and
                    // hides the list.
                    if (list_filter == null || list_filter.size() == 0) {
                        tvLoadT.setText(getString(R.string.no_data));
                        vsTradeB.setDisplayedChild(0);
                    } else {
                        adapterT = new ILBA_TradeBook(getActivity(), list_filter);
                        RecyclerView.LayoutManager layoutManagero = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvT.setLayoutManager(layoutManagero);
                        rvT.setAdapter(adapterT);
                        vsTradeB.setDisplayedChild(1);
                        // On the first non-empty result, the segment position passed in the
                        // "spinItem" argument (default 0) replaces the current one; after that,
                        // the current position is simply selected again.
                        int segPosition = spinSegTB.getSelectedItemPosition();
                        if (isFirst && getArguments() != null) {
                            segPosition = getArguments().getInt("spinItem", 0);
                            isFirst = false;
                        }
                        spinSegTB.setSelection(segPosition);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinScripTB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = spinScripTB.getSelectedItem().toString();
                    selectedItem = selectedItem.toLowerCase();
                    List<GetSetTradeBook> list_filter = filterList();
                    // As in the segment listener, null from a failed filterList is treated like
                    // an empty result.
                    if (list_filter == null || list_filter.size() == 0) {
                        tvLoadT.setText(getString(R.string.no_data));
                        vsTradeB.setDisplayedChild(0);
                    } else {
                        adapterT = new ILBA_TradeBook(getActivity(), list_filter);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvT.setLayoutManager(layoutManager);
                        rvT.setAdapter(adapterT);
                        vsTradeB.setDisplayedChild(1);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the trades that match both the selected segment and the selected scrip, or null if
     * anything throws. The lowercased segment label picks a set of instrument names, compared
     * ignoring case; for example, "Derivative" keeps OPTIDX, FUTIDX, OPTSTK and FUTSTK trades. A
     * label that matches no case leaves the result empty.
     */
    private List<GetSetTradeBook> filterList() {
        try {
            ArrayList<GetSetTradeBook> list_filter = new ArrayList<>();
            String selectedItem = spinSegTB.getSelectedItem().toString();
            selectedItem = selectedItem.toLowerCase();
            String selectedScrip = spinScripTB.getSelectedItem().toString();
            selectedScrip = selectedScrip.toLowerCase();
            switch (selectedItem) {
                case "all":
                    for (GetSetTradeBook getSetTradeBook : list_trades) {
                        scripFilter(list_filter, getSetTradeBook, selectedScrip);
                    }
                    break;
                case "equity":
                    for (GetSetTradeBook getSetTradeBook : list_trades) {
                        String instruName = getSetTradeBook.getiNSTRUMENTNAME().toLowerCase();
                        if (instruName.equalsIgnoreCase("EQUITY") || instruName.equalsIgnoreCase("EQUITIES")) {
                            scripFilter(list_filter, getSetTradeBook, selectedScrip);
                        }
                    }
                    break;
                case "derivative":
                    for (GetSetTradeBook getSetTradeBook : list_trades) {
                        String instruName = getSetTradeBook.getiNSTRUMENTNAME().toLowerCase();
                        if (instruName.equalsIgnoreCase("OPTIDX") || instruName.equalsIgnoreCase("FUTIDX")
                                || instruName.equalsIgnoreCase("OPTSTK") || instruName.equalsIgnoreCase("FUTSTK")) {
                            scripFilter(list_filter, getSetTradeBook, selectedScrip);
                        }
                    }
                    break;
                case "currency": {
                    for (GetSetTradeBook getSetTradeBook : list_trades) {
                        String instruName = getSetTradeBook.getiNSTRUMENTNAME().toLowerCase();
                        if (instruName.equalsIgnoreCase("FUTCUR") || instruName.equalsIgnoreCase("OPTCUR")) {
                            scripFilter(list_filter, getSetTradeBook, selectedScrip);
                        }
                    }
                    break;
                }
                case "commodities":
                    for (GetSetTradeBook getSetTradeBook : list_trades) {
                        String instruName = getSetTradeBook.getiNSTRUMENTNAME().toLowerCase();
                        if (instruName.equalsIgnoreCase("FUTCOM") || instruName.equalsIgnoreCase("OPTCOM") || instruName.equalsIgnoreCase("OPTFUT")) {
                            scripFilter(list_filter, getSetTradeBook, selectedScrip);
                        }
                    }
                    break;
            }

            return list_filter;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return null;
    }

    /**
     * Adds the trade when the scrip choice is "all", or when the choice equals the symbol prefix
     * before the first '-' ignoring case, so "abc" matches "ABC-EQ". An exception on one trade is
     * logged and only that trade is skipped.
     */
    private void scripFilter(ArrayList<GetSetTradeBook> list_filter, GetSetTradeBook getSetTradeBook, String selectedScrip) {
        try {
            if (selectedScrip.equalsIgnoreCase("all")) {
                list_filter.add(getSetTradeBook);
            } else {
                String[] split = getSetTradeBook.getsYMBOL().split("-");
                if (selectedScrip.equalsIgnoreCase(split[0])) {
                    list_filter.add(getSetTradeBook);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the no-trades text and attaches refresh to the layout around the message child, so a
     * pull can retry the request.
     */
    public void errorTrade() {
        if (!isVisibleActivity()) return;
        tvLoadT.setText(getString(R.string.no_trades));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    /**
     * Behaves like errorTrade but shows the parameter-error text.
     */
    public void paramErrorTrade() {
        if (!isVisibleActivity()) return;
        tvLoadT.setText(getString(R.string.paramError));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    public void internetErrorTrade() {
        if (!isVisibleActivity()) return;
        // Clearing the list lets a later true MessageEvent trigger a reload.
        list_trades = null;
        tvLoadT.setText(getString(R.string.internet_Error));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
        vsTradeB.setDisplayedChild(0);
    }

    /**
     * Only column 0 sorts; taps on any other position are ignored.
     */
    public void onColClick(int position, boolean isAscending) {
        switch (position) {
            case 0:
                if (isAscending)
                    sortSym(0);
                else
                    sortSym(1);
                break;
        }
    }

    /**
     * A p of 0 sorts ascending and a p of 1 descending. Each symbol is paired with its index in
     * list_trades, the pairs are sorted, and the indices rebuild the trade order. For example, if
     * the sorted pairs come back with indices 2, 0, 1, the list becomes trades 2, 0, 1.
     */
    private void sortSym(int p) {
        try {
            if (list_trades != null) {
                SortArrayList list = new SortArrayList();
                for (int i = 0; i < list_trades.size(); i++) {
                    GetSetTradeBook getSetTradeBook = list_trades.get(i);
                    GetSetSort getSet = new GetSetSort();
                    getSet.setName(getSetTradeBook.getsYMBOL());
                    getSet.setIndex(i);
                    list.add(getSet);
                }
                if (p == 0)
                    list = list.sort(0, true);
                else if (p == 1)
                    list = list.sort(0, false);

                List<GetSetTradeBook> list_sorterd = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    GetSetSort getSet = list.get(i);
                    int index = getSet.getIndex();
                    list_sorterd.add(list_trades.get(index));
                }
                // list_sorterd already holds the trade references, so clearing list_trades first
                // loses nothing.
                list_trades.clear();
                list_trades.addAll(list_sorterd);
                notifyAdapter();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * With no adapter yet, one is built over list_trades. Otherwise the current spinner filters
     * are reapplied to the reordered list, so a sort keeps the filtering; if filterList returns
     * null, the whole list is shown instead.
     */
    private void notifyAdapter() {
        if (getActivity() == null) return;
        if (adapterT == null) {
            adapterT = new ILBA_TradeBook(getActivity(), list_trades);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvT.setLayoutManager(layoutManager);
        } else {
            List<GetSetTradeBook> list_filter = filterList();
            adapterT.datasetChange(list_filter != null ? list_filter : list_trades);
        }
    }

    /**
     * True only when the fragment is attached to an activity and currently visible; the callbacks
     * use it to skip view work otherwise.
     */
    private boolean isVisibleActivity() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onRefresh() {
        // Waits one second, then reloads and stops the refresh indicator. swipeView is whichever
        // layout the last result handler attached.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callApi();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }
}
