/*
 * A two-tab fragment that lists securities for a High tab and a Low tab, filtered by exchange and
 * sector spinners and loaded through OpenVsHIghLowP. Tab clicks, page swipes, sector changes,
 * pull-to-refresh and resuming after a pause all lead to callApi(), which builds a JSON body from
 * hlCode, sectorCode, segment and dayLevelIndicator. The reply arrives in successOpenVsHIghLow()
 * or one of the error callbacks. initilisedSwitcher() points the shared view fields (viewSwitch,
 * recyclerView, tvLoad, swipeView) at the current tab's page, chosen by isFirstTab. init() must
 * attach every listener before its closing rlHigh.performClick(), because that click sends the
 * first request.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_OpenVsHighLow;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetOpenVsHighLow;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.OpenVsHIghLowP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragOpenVsHighLow extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, OpenVsHIghLowP.OpenVsHIghLowI {
    /**
     * Static, so these bounds are shared by every instance; createESMap() reads rows from
     * startCount up to but not including endCount.
     */
    private static int startCount;
    private static int endCount;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSector;
    @BindView(R.id.pagerOHL)
    ViewPager pager;
    @BindView(R.id.rlHighOHL)
    RelativeLayout rlHigh;
    @BindView(R.id.highOHL)
    TextView highOHL;
    @BindView(R.id.lowOHL)
    TextView lowOHL;
    @BindView(R.id.rlLowOHL)
    RelativeLayout rlLow;
    private TextView tvLoad, currentSelected;
    private ViewSwitcher viewSwitch;
    private ILBA_OpenVsHighLow adapter;
    private ArrayList<GetSetOpenVsHighLow> list;
    /**
     * Passed to RequestHeader.createRequestHeader() as the request code for this screen.
     */
    private int requestCodeOHL = 108;
    private String TAG = "screen.FragOpenVsHighLow";
    /**
     * Maps sector display names to sector codes; the "All" entry always maps to -1.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeView;
    /**
     * Sent as SecIdxCode; -1 is the code stored for "All".
     */
    private int sectorCode = -1;
    /**
     * Sent as TypeFlag; only "H" and "L" are assigned, by the High and Low click listeners.
     */
    private String hlCode = "H";
    private int segment = 1;
    private int dayLevelIndicator = 0;
    /**
     * True while the High tab (page 0) is active; it selects which page's views
     * initilisedSwitcher() binds and stops a repeated click on the active tab from sending another
     * request.
     */
    private boolean isFirstTab;
    /**
     * Incremented by each callApi(); a reply is delivered only if its captured number still equals
     * this value.
     */
    private int requestSeq = 0;
    private CustomAdapter iAdapter;
    private boolean isPaused = false;
    private String highLow;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.frag_openvshighlow, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Unbinding happens here rather than in onDestroyView(), and any exception it throws is
        // reported through StatMethod.sendCrashlytics() instead of being rethrown.
        super.onDestroy();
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
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.open_h_and_l));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Starting with isFirstTab false lets the rlHigh.performClick() at the end of init() pass
        // its guard, so the first load uses the High tab.
        isFirstTab = false;
        init();
    }

    private void init() {
        // Nothing is set up while the fragment is detached or hidden.
        if (getActivity() == null || !isVisible()) {
            return;
        }
        Activity activity = getActivity();
        ColHeads sym = new ColHeads(activity.findViewById(R.id.colHeadOHL), 0, this);
        sym.setHeaderText(2, getString(R.string.last));
        sym.setHeaderText(3, getString(R.string.volume));
        sym.setHeaderText(5, getString(R.string.per_change));
        iAdapter = new CustomAdapter(getActivity());
        PageSelector pageSelector = new PageSelector();
        pager.addOnPageChangeListener(pageSelector);
        pager.setAdapter(iAdapter);
        // The first column header's label, which the tab listeners rewrite to the High or Low
        // caption.
        currentSelected = activity.findViewById(R.id.colHeadOHL).findViewById(R.id.tvColumn1_CH);
        ArrayList<String> sectorNameList = new ArrayList<>();
        sectorNameList.add(getString(R.string.all));
        sectorIndexMap.put(getString(R.string.all), -1);
        new AppVarHandler(activity);
        ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
        // With no exchanges, the spinners, tab listeners and first request are all skipped.
        if (exchList == null || exchList.size() == 0) {
            return;
        }
        ArrayAdapter<String> exchAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exchList);
        exchAdapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(exchAdapter);
        // The spinner's tag holds the last handled position; starting at 0 makes the first
        // selection of item 0 a no-op.
        spExch.setTag(0);
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                startCount = 0;
                endCount = 0;
                // Reselecting the current exchange changes nothing; a new exchange rebuilds the
                // sector list from that exchange's names and codes.
                if (((int) parent.getTag()) == (position)) {
                    return;
                }
                String exchName = parent.getSelectedItem().toString();
                ESI_Master master = new ESI_Master();
                segment = master.getSegID(exchName, "E");
                new AppVarHandler(getActivity());
                sectorIndexMap = new HashMap<>();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> tempMap = ((MyApplication) getActivity().getApplication()).getHashMap(exchName);
                sectorIndexMap.putAll(tempMap);
                ArrayList<String> nameList = new ArrayList<>();
                nameList.add(getString(R.string.all));
                nameList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchName));
                ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, nameList);
                sectorAdapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(sectorAdapter);
                // The exchange listener sends no request itself. With this tag at -1, the sector
                // spinner's selection of position 0 is not treated as a repeat, so the sector
                // listener resets sectorCode to "All" (-1) and calls callApi().
                spSector.setTag(-1);
                parent.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        HashMap<String, Integer> tempMap = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
        sectorIndexMap.putAll(tempMap);
        sectorNameList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0)));
        // The first sector entry is "All", so the first request uses sectorCode -1.
        sectorCode = sectorIndexMap.get(sectorNameList.get(0));
        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, sectorNameList);
        sectorAdapter.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(sectorAdapter);
        spSector.setTag(0);
        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (((int) parent.getTag()) == (position)) {
                    return;
                }
                String secName = parent.getSelectedItem().toString();
                // Every name in the sector list must have a key in sectorIndexMap, because the
                // Integer returned here is unboxed into an int.
                sectorCode = sectorIndexMap.get(secName);
                parent.setTag(position);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rlHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning when High is already active keeps the pager loop from sending
                // duplicate requests: setCurrentItem(0) can fire onPageSelected, which calls
                // performClick() on this view again.
                if (isFirstTab) {
                    return;
                }
                hlCode = "H";
                isFirstTab = true;
                currentSelected.setText(getString(R.string.high_rupee));
                rlHigh.setSelected(true);
                rlLow.setSelected(false);
                getActivity().findViewById(R.id.viewHighOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewLowOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                highOHL.setSelected(true);
                lowOHL.setSelected(false);
                pager.setCurrentItem(0);
                // Clearing viewSwitch makes the next callApi() bind the views of the newly
                // selected page.
                viewSwitch = null;
                callApi();
            }
        });
        rlLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the High listener: returns if Low is already active, otherwise switches
                // to page 1 and requests the "L" list.
                if (!isFirstTab) {
                    return;
                }
                hlCode = "L";
                isFirstTab = false;
                currentSelected.setText(getString(R.string.low_rupee));
                rlHigh.setSelected(false);
                rlLow.setSelected(true);
                highOHL.setSelected(false);
                lowOHL.setSelected(true);
                pager.setCurrentItem(1);
                getActivity().findViewById(R.id.viewHighOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewLowOHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                viewSwitch = null;
                callApi();
            }
        });
        // Triggers the first load for the High tab.
        rlHigh.performClick();
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then ends the refresh spinner and requests the list again.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int position, boolean isAscending) {
        switch (position) {
            case 0: {
                if (isAscending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            }
            case 1: {
                if (isAscending) {
                    sortSecond(0);
                } else {
                    sortSecond(1);
                }
                break;
            }
            case 2: {
                if (isAscending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
            }
        }
    }

    /**
     * Each sort entry keeps only the key and the row's original index. After SortArrayList orders
     * them, the rows are gathered by those indices; for example, entries returned with indices 2,
     * 0, 1 give the third, first and second rows. The list is then refilled in place, so this.list
     * stays the same ArrayList object.
     */
    private void sortSym(int type) {
        if (list == null) {
            return;
        }
        SortArrayList sals = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetOpenVsHighLow item = list.get(i);
            GetSetSort gs = new GetSetSort();
            gs.setName(item.getSSymbol());
            gs.setIndex(i);
            sals.add(gs);
        }
        if (type == 0) {
            sals = sals.sort(0, true);
        } else if (type == 1) {
            sals = sals.sort(0, false);
        }
        ArrayList<GetSetOpenVsHighLow> newList = new ArrayList<>();
        for (int i = 0; i < sals.size(); i++) {
            newList.add(list.get(sals.get(i).getIndex()));
        }
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    private void sortSecond(int type) {
        if (list == null) {
            return;
        }
        SortArrayList sals = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetOpenVsHighLow item = list.get(i);
            GetSetSort gs = new GetSetSort();
            // higLow holds the two-decimal string written in successOpenVsHIghLow(), so it is
            // parsed back to a double for mode 1 sorting.
            gs.setdValue(parseFormatted(item.getHigLow()));
            gs.setIndex(i);
            sals.add(gs);
        }
        if (type == 0) {
            sals = sals.sort(1, true);
        } else if (type == 1) {
            sals = sals.sort(1, false);
        }
        ArrayList<GetSetOpenVsHighLow> newList = new ArrayList<>();
        for (int i = 0; i < sals.size(); i++) {
            newList.add(list.get(sals.get(i).getIndex()));
        }
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    private void sortLast(int type) {
        if (list == null) {
            return;
        }
        SortArrayList sals = new SortArrayList();
        DecimalFormat df = new DecimalFormat("#0.00");
        for (int i = 0; i < list.size(); i++) {
            GetSetOpenVsHighLow item = list.get(i);
            GetSetSort gs = new GetSetSort();
            // The price is rounded to two decimals before sorting, so prices that differ only
            // beyond the second decimal, such as 10.456 and 10.4649 (both 10.46), sort as equal.
            gs.setdValue(parseFormatted(df.format(item.getBcastdata().getFLastTradedPrice())));
            gs.setIndex(i);
            sals.add(gs);
        }
        if (type == 0) {
            sals = sals.sort(1, true);
        } else if (type == 1) {
            sals = sals.sort(1, false);
        }
        ArrayList<GetSetOpenVsHighLow> newList = new ArrayList<>();
        for (int i = 0; i < sals.size(); i++) {
            newList.add(list.get(sals.get(i).getIndex()));
        }
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    /**
     * Format and parse share the same default-locale pattern, so "1234.50" comes back as 1234.5.
     * If DecimalFormat fails, Double.parseDouble() is tried, and non-numeric text then throws
     * NumberFormatException.
     */
    private static double parseFormatted(String value) {
        try {
            return new DecimalFormat("#0.00").parse(value).doubleValue();
        } catch (ParseException e) {
            return Double.parseDouble(value);
        }
    }

    /**
     * The first call creates the adapter and attaches it; later calls only signal that the data
     * changed.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_OpenVsHighLow(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request body; for the High tab with "All" on segment 1 it has DayLevelIndicator
     * 0, SecIdxCode -1, Seg 1 and TypeFlag "H". A JSONException is ignored, and whatever fields
     * were already added are still returned.
     */
    private String createOpenVsHL(String hORL, int sector) {
        JSONObject object = new JSONObject();
        try {
            object.put("DayLevelIndicator", dayLevelIndicator);
            object.put("SecIdxCode", sector);
            object.put("Seg", segment);
            object.put("TypeFlag", hORL);
        } catch (JSONException e) {
        }
        return object.toString();
    }


    /**
     * Groups security IDs by each row's key over rows startCount to endCount-1, lowering endCount
     * to the list size first. For example, rows with keys A, A, B and IDs 11, 12, 21 give A→[11,
     * 12] and B→[21]. An empty or null list gives an empty map.
     */
    private HashMap<String, ArrayList<String>> createESMap(boolean callFirstTime) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        if (list == null || list.size() == 0) {
            return map;
        }
        int from = startCount;
        int endCount1 = endCount;
        if (endCount1 > list.size()) {
            endCount = list.size();
            endCount1 = list.size();
        }
        for (int i = from; i < endCount1; i++) {
            GetSetOpenVsHighLow item = list.get(i);
            String es = item.getKey();
            String securityId = String.valueOf(item.getBcastdata().getISecurityID());
            if (map.containsKey(es)) {
                map.get(es).add(securityId);
            } else {
                ArrayList<String> secList = new ArrayList<>();
                secList.add(securityId);
                map.put(es, secList);
            }
        }
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after an actual pause; the first resume relies on init() for its load.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    /**
     * isNotVisible() returns true when the fragment is detached or hidden, so here it means "not
     * visible": no request is sent then.
     */
    private void callApi() {
        if (isNotVisible()) {
            return;
        }
        // Binds the current tab's views before the loading text is shown.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        String optStr = this.createOpenVsHL(hlCode, sectorCode);
        String url = Service.analyticUrl;
        RequestHeader reqH = new RequestHeader();
        // Element 1 of the header array is the JSON request text; Gson parses it into the
        // JsonObject the presenter takes.
        String []request = reqH.createRequestHeader(requestCodeOHL, optStr, url);
        String input = request[1];
        JsonParser parser = new JsonParser();
        JsonObject cusJson = parser.parse(input).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        // The presenter gets a wrapper rather than this fragment, so each callback can be dropped
        // when a newer request has started.
        OpenVsHIghLowP presenter = new OpenVsHIghLowP(new OpenVsHIghLowP.OpenVsHIghLowI() {
            @Override
            public void successOpenVsHIghLow(ArrayList<GetSetOpenVsHighLow> list) {
                if (seq == requestSeq) FragOpenVsHighLow.this.successOpenVsHIghLow(list);
            }

            @Override
            public void errorOpenVsHIghLow() {
                if (seq == requestSeq) FragOpenVsHighLow.this.errorOpenVsHIghLow();
            }

            @Override
            public void internetErrorOpenVsHIghLow() {
                if (seq == requestSeq) FragOpenVsHighLow.this.internetErrorOpenVsHIghLow();
            }

            @Override
            public void paramErrorOpenVsHIghLow() {
                if (seq == requestSeq) FragOpenVsHighLow.this.paramErrorOpenVsHIghLow();
            }
        }, getActivity());
        presenter.openVsHighLow(cusJson);
    }


    @Override
    public void successOpenVsHIghLow(ArrayList<GetSetOpenVsHighLow> list) {
        if (isNotVisible()) {
            return;
        }
        // Stores the reply so the column sorts work on the latest data.
        this.list = list;
        if (viewSwitch == null)
            initilisedSwitcher();
        // The value shown in the second column comes from the broadcast High or Low price,
        // formatted to two decimals, for example 1234.5 becomes "1234.50"; sortSecond() parses this
        // string back to sort on it.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (hlCode.equals("H")) {
            highLow = "High";
        } else if (hlCode.equals("L")) {
            highLow = "Low";
        }
        for (int i = 0; i < this.list.size(); i++) {
            GetSetOpenVsHighLow item = this.list.get(i);
            if (highLow.equals("High")) {
                item.setHigLow(df.format(item.getBcastdata().getFHighPrice()));
            } else if (highLow.equals("Low")) {
                item.setHigLow(df.format(item.getBcastdata().getFLowPrice()));
            }
            this.list.set(i, item);
        }
        // A new adapter is attached on every successful reply, which also replaces any adapter
        // created by notifyAdapter().
        adapter = new ILBA_OpenVsHighLow(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        // Child 1 of the switcher shows the list; child 0 holds the loading or error text.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorOpenVsHIghLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.openVsHighLow));
    }

    @Override
    public void paramErrorOpenVsHIghLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorOpenVsHIghLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Shows the message in place of the list and keeps pull-to-refresh attached so the user can
     * try again.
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

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    private void initilisedSwitcher() {
        // Page 0 views belong to the High tab and page 1 views to the Low tab; these views live in
        // the pager pages, so they are looked up through the activity.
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
    public void getPosI(int position, String action) {
        if (position == -1) {
            return;
        }
        GetSetOpenVsHighLow items = adapter.getList().get(position);
        String exchName =spExch.getSelectedItem().toString();
        String exchN = "NSE";
        if (exchName.equalsIgnoreCase("NSE")) {
            exchN = "NSE";
        } else {
            exchN = "BSE";
        }
        ESI_Master master = new ESI_Master();
        StatMethod.action(master.getExchID(exchN), master.getSegID(exchN, "E"), "" + items.getBcastdata().getIExchSecurityId(), action, getActivity(), "");
    }

    /**
     * Provides the two pager pages, one per tab, inflated from their own layouts.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Exactly two pages, so instantiateItem() only sees positions 0 and 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            switch (position) {
                case 0: {
                    view = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                }
                case 1: {
                    view = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page layout's root must be a LinearLayout, since the page object is cast to one
            // here.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter
            // reports a change.
            return POSITION_NONE;
        }
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping to a page acts as a tab click, so a swipe also switches hlCode and reloads.
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Routes a page position to the matching tab click; positions other than 0 and 1 do nothing.
     */
    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlHigh.performClick();
                break;
            case 1:
                rlLow.performClick();
                break;
        }
    }

}
