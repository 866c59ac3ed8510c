/*
 * Shows a two-page list of securities fetched from an analytics service: page 0 requests type flag
 * "H" and page 1 requests "L". Results are filtered by exchange, sector and indicator spinners.
 * onActivityCreated runs init, which builds the column header, pager and spinners, then clicks the
 * High tab. That click sets hlCode and calls callApi. callApi builds a JSON body and hands it to a
 * HighLowP presenter. The presenter's callbacks are filtered by a request sequence number and then
 * fill the current page's recycler view or show a message. The request parameters, isFirstTab and
 * the current page's views are shared fields that the handlers rewrite before each request. Column
 * clicks reorder the list in place, and row actions go through getPosI to StatMethod.action.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import rs.quamenia.krchoksey.screen.adapter.ILBA_HighLow;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetCircuitBreakers;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.HighLowP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Implements HighLowP.HighLowI itself, but callApi gives the presenter a wrapper that forwards to
 * these methods only for the newest request.
 */
public class FragHighLow extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, HighLowP.HighLowI, View.OnClickListener {
    Unbinder unbinder;

    @BindView(R.id.highHL)
    TextView highHL;
    @BindView(R.id.lowHL)
    TextView lowHL;
    @BindView(R.id.pagerNHL)
    ViewPager pager;
    @BindView(R.id.rlhighHL)
    RelativeLayout rlHigh;
    @BindView(R.id.rllowHL)
    RelativeLayout rlLow;
    @BindView(R.id.spExchSH3)
    Spinner spExch;
    @BindView(R.id.spSectorSH3)
    Spinner spSector;
    @BindView(R.id.spIndicatorSH3)
    Spinner spIndicator;

    private String TAG = "screen.FragHighLow";

    private TextView tvLoad;
    /**
     * True while page 0 (High) is active; it decides which page's views initilisedSwitcher loads
     * and guards both tab click handlers.
     */
    private boolean isFirstTab;
    private SwipeRefreshLayout swipeView;
    private RecyclerView recyclerView;
    /**
     * Holds the rows of the last successful reply. The adapter holds this same object, so the sort
     * methods must reorder it in place for notifyDataSetChanged to show the new order.
     */
    private ArrayList<GetSetCircuitBreakers> list;
    private int requestCodeHlSb = 100;
    private ViewSwitcher viewSwitch;
    private ILBA_HighLow adapter;

    /**
     * Maps each sector name shown in spSector to the code sent as SecIdxCode, with the All entry
     * mapped to -1; it is rebuilt whenever the exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    /**
     * These fields, with segment and hlCode, form the body built by createHighLowServiceBreach;
     * before any spinner change they send exchange 1, segment 1 and indicator -1.
     */
    private int sectorCode = -1;
    private int exchCode = 1;
    private int indicator = -1;
    private int segment = 1;
    /**
     * Holds "H" or "L", set by the tab handlers; it also decides the isHigh mode given to
     * ILBA_HighLow.
     */
    private String hlCode = "";
    private boolean isPaused = false;
    private CustomAdapter iAdapter;
    /**
     * Incremented once per callApi so that replies can be matched against the newest request.
     */
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this view; the returned Unbinder is kept so
        // onDestroy can clear them.
        View view = inflater.inflate(R.layout.frag_highandlow, null);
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
        // A second unbind throws IllegalStateException (see FragHighLow_ViewBinding); any
        // exception here is reported through StatMethod.sendCrashlytics instead of propagating.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.hign_and_low));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Starting from false lets the rlHigh.performClick at the end of init pass its guard and
        // send the first request.
        isFirstTab = false;
        init();
    }

    private void init() {
        // isVisible is false until the fragment is added and shown, and in that case nothing below
        // is wired up.
        if (getActivity() == null || !isVisible()) {
            return;
        }
        Activity activity = getActivity();

        // Only headers 1 to 5 are relabelled; column 0 keeps its layout text, and header clicks
        // come back through onColClick.
        ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadHL), 0, this);
        colHeads.setHeaderText(1, getString(R.string.indicator));
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(3, getString(R.string.volume));
        colHeads.setHeaderText(4, getString(R.string.time));
        colHeads.setHeaderText(5, getString(R.string.per_change));

        iAdapter = new CustomAdapter(getActivity());

        // Registered so that a swipe reaches the same tab handlers as a tap, through onTabClick.
        PageSelector pageSelector = new PageSelector();
        pager.addOnPageChangeListener(pageSelector);
        pager.setAdapter(iAdapter);

        initSpin();

        rlHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the tab that is already active returns here, so it sends no duplicate
                // request.
                if (isFirstTab) {
                    return;
                }
                pager.setCurrentItem(0);
                isFirstTab = true;
                pager.setCurrentItem(0);
                getActivity().findViewById(R.id.viewHighHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewLowHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                hlCode = "H";
                highHL.setSelected(true);
                lowHL.setSelected(false);
                // Drops the previous page's views; callApi looks up the new page's views again
                // through initilisedSwitcher.
                viewSwitch = null;

                callApi();
            }
        });

        rlLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFirstTab) {
                    return;
                }
                pager.setCurrentItem(1);
                isFirstTab = false;
                pager.setCurrentItem(1);
                highHL.setSelected(false);
                lowHL.setSelected(true);
                getActivity().findViewById(R.id.viewHighHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewLowHL).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                hlCode = "L";
                viewSwitch = null;

                callApi();
            }
        });
        // Selects the High page and sends the first request, which is possible because isFirstTab
        // was set to false.
        rlHigh.performClick();
    }

    private void initSpin() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        ArrayList<String> sList = new ArrayList<>();

        // Both the list and the map start with the All entry mapped to -1, so position 0 of
        // spSector reads -1 unless the exchange map reuses that name.
        sList.add(getString(R.string.all));
        sectorIndexMap.put(getString(R.string.all), -1);

        new AppVarHandler(activity);

        //set adapter for exchange spinner
        ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
        ArrayAdapter<String> exchAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exchList);
        exchAdapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(exchAdapter);
        // Each spinner's tag stores the position already applied, so the first onItemSelected for
        // position 0 after setAdapter matches the tag and sends no request.
        spExch.setTag(0);

        // The first exchange fills the sector choices, matching spExch's initial position 0.
        HashMap<String, Integer> nseMap = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
        sectorIndexMap.putAll(nseMap);
        sList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0)));
        sectorCode = sectorIndexMap.get(sList.get(0));

        ArrayAdapter<String> sAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, sList);
        sAdapter.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(sAdapter);
        spSector.setTag(0);

        ArrayAdapter<CharSequence> iArray = ArrayAdapter.createFromResource(activity, R.array.indicatorList, R.layout.spinnertv_list_blue);
        iArray.setDropDownViewResource(R.layout.splist);
        spIndicator.setAdapter(iArray);
        spIndicator.setTag(0);

        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag is unboxed and compared with the reported position; reselecting the
                // applied position does nothing.
                if ((Integer) adapterView.getTag() == i) {
                    return;
                }
                String selectedItem = adapterView.getSelectedItem().toString();

                ESI_Master esi_master = new ESI_Master();
                // Exchange and segment ids come from the displayed exchange name through
                // ESI_Master, with "E" passed for the segment lookup.
                exchCode = esi_master.getExchID(selectedItem);
                segment = esi_master.getSegID(selectedItem, "E");

                new AppVarHandler(getActivity());

                //set sector array
                sectorIndexMap.clear();
                sectorIndexMap.put(getString(R.string.all), -1);

                HashMap<String, Integer> nseMap = ((MyApplication) getActivity().getApplication()).getHashMap(selectedItem);
                sectorIndexMap.putAll(nseMap);

                ArrayList<String> sList = new ArrayList<>();
                sList.add(getString(R.string.all));
                sList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(selectedItem));


                //set sector
                ArrayAdapter<String> sAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, sList);
                sAdapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(sAdapter);
                // Setting the tag to -1 makes the new adapter's position 0 differ from it. The
                // sector listener then reads All's code and calls callApi, which is how an
                // exchange change leads to a request, since this listener never calls callApi
                // itself.
                spSector.setTag(-1);
                // Records the exchange position now applied.
                adapterView.setTag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((Integer) adapterView.getTag() == i) {
                    return;
                }
                //set sector code
                String selectedItem = adapterView.getSelectedItem().toString();
                // The name must be a key of sectorIndexMap; a missing key makes get return null,
                // and the unboxing into the int field would throw.
                sectorCode = sectorIndexMap.get(selectedItem);
                adapterView.setTag(i);

                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spIndicator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((Integer) adapterView.getTag() == i) {
                    return;
                }
                // Maps the spinner position to the code sent as DayLevelIndicator, with position 0
                // sending -1; a position above 5 keeps the previous code.
                switch (i) {
                    case 0:
                        indicator = -1;
                        break;
                    case 1:
                        indicator = 52;
                        break;
                    case 2:
                        indicator = 2;
                        break;
                    case 3:
                        indicator = 1;
                        break;
                    case 4:
                        indicator = 4;
                        break;
                    case 5:
                        indicator = 0;
                        break;
                }
                adapterView.setTag(i);

                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then hides the refresh indicator and requests the current filters again.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();  //refresh api call
            }
        }, 1000);
    }

    @Override
    public void onColClick(int col, boolean asc) {
        // Ascending maps to order 0 and descending to order 1; only symbol, indicator and last
        // price sort, and clicks on the other columns are ignored.
        switch (col) {
            case 0:
                if (asc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (asc) {
                    sortIndicator(0);
                } else {
                    sortIndicator(1);
                }
                break;
            case 2:
                if (asc) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;

            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    private void sortSym(int order) {
        if (list == null) {
            return;
        }
        // Each entry pairs a sort key with the row's original index. After sorting, the rows are
        // rebuilt by reading those indices: for example, if the sort yields indices 1, 0, 2, the
        // list becomes row 1, row 0, row 2.
        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers itr = list.get(i);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setName(itr.getSymbolName());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        // Any order other than 0 or 1 leaves sortList in insertion order, so the list keeps its
        // order.
        if (order == 0) {
            //asc sort, 0 for string
            sortList = sortList.sort(0, true);
        } else if (order == 1) {
            //desc sort, 0 for string
            sortList = sortList.sort(0, false);
        }

        ArrayList<GetSetCircuitBreakers> newList = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            GetSetCircuitBreakers getSetGainLoss = list.get(sortList.get(i).getIndex());
            newList.add(getSetGainLoss);
        }
        // clear and addAll keep the same list object that the adapter shows, instead of replacing
        // the reference.
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    private void sortIndicator(int order) {
        if (list == null) {
            return;
        }
        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers itr = list.get(i);
            GetSetSort getSetSort = new GetSetSort();
            // The key is the row's day-level indicator, compared as a number.
            getSetSort.setdValue(itr.getDayLevelIndicator());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        if (order == 0) {
            //asc sort, 1 for double number
            sortList = sortList.sort(1, true);
        } else if (order == 1) {
            //desc sort, 1 for double number
            sortList = sortList.sort(1, false);
        }

        ArrayList<GetSetCircuitBreakers> newList = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            GetSetCircuitBreakers getSetGainLoss = list.get(sortList.get(i).getIndex());
            newList.add(getSetGainLoss);
        }
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    private void sortLast(int order) {
        if (list == null) {
            return;
        }
        SortArrayList sortList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {
            GetSetCircuitBreakers itr = list.get(i);
            GetSetSort getSetSort = new GetSetSort();
            // Every row must have a touchline object, because its last traded price is read here
            // as the key.
            getSetSort.setdValue(itr.getTouchLineMbp().getFLastTradedPrice());
            getSetSort.setIndex(i);
            sortList.add(getSetSort);
        }

        if (order == 0) {
            //asc sort, 1 for double number
            sortList = sortList.sort(1, true);
        } else if (order == 1) {
            //desc sort, 1 for double number
            sortList = sortList.sort(1, false);
        }

        ArrayList<GetSetCircuitBreakers> newList = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            GetSetCircuitBreakers getSetGainLoss = list.get(sortList.get(i).getIndex());
            newList.add(getSetGainLoss);
        }
        list.clear();
        list.addAll(newList);
        notifyAdapter();
    }

    private void notifyAdapter() {
        // isHigh takes effect only when the adapter is created here; an existing adapter keeps the
        // mode it was built with.
        boolean isHigh = hlCode.equals("H");

        // adapter is null only until the first reply or sort creates it.
        if (adapter == null) {
            adapter = new ILBA_HighLow(getActivity(), list, isHigh, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The hlCode parameter shadows the field, while segment is read from the field. With the
     * starting values the body is DayLevelIndicator -1, Exch 1, SecIdxCode from initSpin, Seg 1
     * and TypeFlag "H".
     */
    private String createHighLowServiceBreach(String hlCode, int sectorCode, int exchCode, int indicator) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DayLevelIndicator", indicator);
            jsonObject.put("Exch", exchCode);
            jsonObject.put("SecIdxCode", sectorCode);
            jsonObject.put("Seg", segment);
            jsonObject.put("TypeFlag", hlCode);
        } catch (JSONException e) {
        }
        // On JSONException the string holds only the keys put before the failure.
        return jsonObject.toString();
    }

    private void callApi() {
        // isNotVisible() is true when the fragment is detached or hidden, so the request is skipped
        // then.
        if (isNotVisible()) {
            return;
        }
        // Loads the active page's views first, so the loading text appears on the page being
        // requested.
        initilisedSwitcher();

        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        RequestHeader rh = new RequestHeader();
        // Element 1 of the returned array must be JSON object text; any other text makes parse or
        // getAsJsonObject throw.
        String[] request = rh.createRequestHeader(requestCodeHlSb, createHighLowServiceBreach(hlCode, sectorCode, exchCode, indicator), Service.analyticUrl);
        JsonObject jo = new JsonParser().parse(request[1]).getAsJsonObject();

        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab or filter chosen after it was sent.
        final int seq = ++requestSeq;
        // For example, if the user taps Low while the High request with seq 3 is pending,
        // requestSeq becomes 4, so the High reply is ignored.
        HighLowP highLowP = new HighLowP(new HighLowP.HighLowI() {
            @Override
            public void successHighLow(ArrayList<GetSetCircuitBreakers> list) {
                if (seq == requestSeq) {
                    FragHighLow.this.successHighLow(list);
                }
            }

            @Override
            public void errorHighLow() {
                if (seq == requestSeq) {
                    FragHighLow.this.errorHighLow();
                }
            }

            @Override
            public void paramErrorHighLow() {
                if (seq == requestSeq) {
                    FragHighLow.this.paramErrorHighLow();
                }
            }

            @Override
            public void internetErrorHighLow() {
                if (seq == requestSeq) {
                    FragHighLow.this.internetErrorHighLow();
                }
            }
        }, getActivity());
        highLowP.highLow(jo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume sends nothing because init already requested; a reload happens only
        // after onPause has set the flag.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    @Override
    public void successHighLow(ArrayList<GetSetCircuitBreakers> list) {
        if (isNotVisible()) {
            return;
        }
        // Keeps the presenter's list object, which the sort methods later reorder in place.
        this.list = list;
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        boolean isHigh = hlCode.equals("H");

        // A fresh adapter is built on every reply, so the High or Low mode follows the current
        // hlCode.
        adapter = new ILBA_HighLow(getActivity(), this.list, isHigh, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; child 0 holds the loading or error text.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorHighLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.high_no_data));
    }

    @Override
    public void paramErrorHighLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorHighLow() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    private void initilisedSwitcher() {
        // Page views are found through the activity by id, so the pager must already have inflated
        // the chosen page.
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

    private void showMsg(String msg) {
        if (isNotVisible()) {
            return;
        }

        // Covers a reply that arrives while viewSwitch is still null.
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);
        // The refresh listener is attached on errors as well, so a pull on the message page
        // retries.
        swipeView.setOnRefreshListener(this);
    }

    private boolean isNotVisible() {
        // Checked before each request and before each reply is shown.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void getPosI(int position, String type) {
        // Position -1 carries no row and is ignored.
        if (position == -1) {
            return;
        }
        GetSetCircuitBreakers item = adapter.getList().get(position);

        String exchange = item.getTouchLineMbp().getBHeader().getEi();
        ESI_Master esi_master = new ESI_Master();

        int exch = esi_master.getExchID(exchange);
        int seg = esi_master.getSegID(exchange, "E");

        // The row's exchange string is turned into exchange and segment ids, and the security id
        // is passed as a string with the "High&Low" label.
        StatMethod.action(exch, seg, item.getTouchLineMbp().getIExchSecurityId() + "", type, getActivity(), "High&Low");
    }

    private void onTabClick(int i) {
        // Maps a pager page to its tab click: 0 to High and 1 to Low.
        switch (i) {
            case 0:
                rlHigh.performClick();
                break;
            case 1:
                rlLow.performClick();
                break;
            default:
                break;
        }
    }

    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Fixed at two pages: 0 for High and 1 for Low.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its pages whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {
            View view = null;
            switch (i) {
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
            // The cast requires both page layouts to have a LinearLayout root.
            container.removeView((LinearLayout) object);
        }
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Only page selection is used; it routes through onTabClick.
            onTabClick(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private void connectHub() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onResume to decide whether to reload.
        isPaused = true;
    }
}
