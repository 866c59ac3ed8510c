/*
 * Shows a list of symbols that have reached a chosen resistance, support or pivot level, filtered
 * by an exchange spinner, a sector spinner and seven level tabs, plus a count for each tab. Once
 * the activity is created, init builds the column headers, then the spinners, then the tabs,
 * clicks the first tab and asks for the counts. A tab click, a sector change, a swipe refresh or a
 * resume after a pause all end in callApi. callApi builds a JSON body from currLevel,
 * currentTypeFlag, sectorCode and segment and hands it to a ResistanceSupportP presenter, with
 * this fragment as its listener. The fragment's success, error and count callbacks then fill the
 * list, the message view or the tab counts. Column header taps reorder the shared list in place,
 * and row actions go through getPosI.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_ResistanceSupport;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.MyTextView;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetResistanceSupport;
import rs.quamenia.krchoksey.screen.getset.GetSetRsCount;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.ResistanceSupportP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragResistanceSupport extends Fragment implements GetPosI, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnClickInterface, ResistanceSupportP.ResistanceSupportI {

    Unbinder unbinder;
    private String TAG = "screen.FragResitanceSupport";
    @BindView(R.id.spSectorSH2)
    Spinner spinnerSI;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.rvViewRNS)
    RecyclerView recyclerView;
    @BindView(R.id.viewSwitchRNS)
    ViewSwitcher viewSwitch;
    @BindView(R.id.tvLoadRNS)
    MyTextView tvLoad;
    @BindView(R.id.swipe_viewRS)
    SwipeRefreshLayout swipeView;

    private AppVar appVar;
    private TextView currentSelectedTab;
    private ArrayList<GetSetResistanceSupport> list;
    private ILBA_ResistanceSupport adapter;
    /**
     * Maps each sector display name to the code sent as SecIdxCode; the "all" entry maps to -1, so
     * choosing it sends -1.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private int sectorCode;
    /**
     * The values 1, 2 and 3 for the levels and 0 for the pivot are the same ones matched by the
     * switch cases in successResistanceSupport and errorResistanceSupport.
     */
    private int requestCodeSB = 102, requestCodeCount = 115, level1 = 1, level2 = 2, level3 = 3, pivot = 0;
    /**
     * Starts at level 3 with flag "R", which is the R3 tab that init clicks first.
     */
    private int currLevel = level3;
    private String currentTypeFlag = "R";

    /**
     * All three arrays use the same tab order, indexes 0 to 6 for R3, R2, R1, P, S1, S2, S3;
     * onClick and successRscount depend on that order.
     */
    private LinearLayout[] tvLinear;
    private TextView[] tvCount;
    private View[] viewArray;
    private ArrayList<GetSetRsCount> rsList;
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Sent as Seg in both request bodies; it stays 1 until the exchange spinner picks another
     * exchange.
     */
    private int segment = 1;
    /**
     * Set in onPause so that onResume refetches only after a real pause and not on the first
     * resume.
     */
    private boolean isPaused = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_resistancesupport, null);
        // These bound fields are looked up again from the activity by initilisedSwitcher and
        // initSpinner before they are used.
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
        try {
            // Unbinding happens in onDestroy, and any failure is reported through
            // StatMethod.sendCrashlytics instead of being thrown.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.r_and_s));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        init();
    }

    private void init() {
        // init does nothing unless the fragment is attached and visible.
        if (getActivity() == null || !isVisible())
            return;
        // Passing this as the click interface routes header taps to onColClick.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadRS), 0, this);
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(3, getString(R.string.exch));
        colHeads.setHeaderText(5, getString(R.string.per_change));
        colHeads.setRatio(2, 1, 1);
        // The first column's header text acts as the label of the current level; onClick rewrites
        // it for each tab.
        currentSelectedTab = getActivity().findViewById(R.id.colHeadRS).findViewById(R.id.tvColumn1_CH);
        swipeView.setOnRefreshListener(this);
        // The order matters: initSpinner sets sectorCode before the tab click sends it, initTabs
        // builds tvLinear before it is clicked, and the click runs onClick, which selects R3 and
        // calls callApi.
        initSpinner();
        initTabs();
        tvLinear[0].performClick();
        // Asks for the per-tab counts; the result lands in successRscount, which writes into the
        // tvCount array built by initTabs.
        rnsCount();
    }

    private void initTabs() {
        if (getActivity() == null)
            return;
        Activity activity = getActivity();
        tvLinear = new LinearLayout[7];
        tvLinear[0] = activity.findViewById(R.id.llR3);
        tvLinear[1] = activity.findViewById(R.id.llR2);
        tvLinear[2] = activity.findViewById(R.id.llR1);
        tvLinear[3] = activity.findViewById(R.id.llP);
        tvLinear[4] = activity.findViewById(R.id.llS1);
        tvLinear[5] = activity.findViewById(R.id.llS2);
        tvLinear[6] = activity.findViewById(R.id.llS3);

        for (int i = 0; i < tvLinear.length; i++) {
            // All seven tabs share onClick, which tells them apart by view id.
            tvLinear[i].setOnClickListener(this);
        }

        tvCount = new TextView[7];
        tvCount[0] = activity.findViewById(R.id.tvValR3);
        tvCount[1] = activity.findViewById(R.id.tvValR2);
        tvCount[2] = activity.findViewById(R.id.tvValR1);
        tvCount[3] = activity.findViewById(R.id.tvValP);
        tvCount[4] = activity.findViewById(R.id.tvValS1);
        tvCount[5] = activity.findViewById(R.id.tvValS2);
        tvCount[6] = activity.findViewById(R.id.tvValS3);

        viewArray = new View[7];
        viewArray[0] = activity.findViewById(R.id.viewR3);
        viewArray[1] = activity.findViewById(R.id.viewR2);
        viewArray[2] = activity.findViewById(R.id.viewR1);
        viewArray[3] = activity.findViewById(R.id.viewP);
        viewArray[4] = activity.findViewById(R.id.viewS1);
        viewArray[5] = activity.findViewById(R.id.viewS2);
        viewArray[6] = activity.findViewById(R.id.viewS3);
    }

    private void initSpinner() {
        if (getActivity() == null)
            return;
        Activity activity = getActivity();
        spinnerSI = activity.findViewById(R.id.spSectorSH2);
        spExch = activity.findViewById(R.id.spExchSH2);
        ArrayList<String> siList = new ArrayList<>();
        siList.add(getString(R.string.all));
        // Sector code -1 stands for the "all" entry at the top of the list.
        sectorIndexMap.put(getString(R.string.all), -1);
        // The stored record is kept in appVar; its favMap is used later to star rows. If nothing
        // is stored, both spinners are left without adapters or listeners.
        appVar = new AppVarHandler(getActivity()).readObject(StatVar.recFav);
        if (appVar == null)
            return;

        ArrayList<String> keyList = ((MyApplication) getActivity().getApplication()).getExchList();
        // With no exchanges, the spinners stay empty and sectorCode keeps its default.
        if (keyList == null || keyList.size() == 0) {
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, keyList);
        adapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adapter);
        // The tag holds the last position that was handled. Tag 0 makes the listener ignore the
        // selection event the spinner fires for position 0 when its adapter is first set.
        spExch.setTag(0);
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((int) adapterView.getTag() == i)
                    return;
                String selectedExch = adapterView.getSelectedItem().toString();
                ESI_Master esi = new ESI_Master();
                // segment is derived from the exchange name with ESI_Master.getSegID, using the
                // "E" flag.
                segment = esi.getSegID(selectedExch, "E");
                new AppVarHandler(getActivity());
                // The sector map is rebuilt for the new exchange: it is cleared, the "all" entry
                // goes back at -1, and that exchange's sectors are added.
                sectorIndexMap.clear();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> sectorCodeHashMap = ((MyApplication) getActivity().getApplication()).getHashMap(selectedExch);
                sectorIndexMap.putAll(sectorCodeHashMap);

                ArrayList<String> sectorNameList = new ArrayList<>();
                sectorNameList.add(getString(R.string.all));
                sectorNameList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(selectedExch));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, sectorNameList);
                adapter.setDropDownViewResource(R.layout.splist);
                spinnerSI.setAdapter(adapter);
                // Tag -1 cannot equal any position, so the event the sector spinner fires for its
                // new position 0 is not ignored. That event sets sectorCode to -1 and refetches
                // the counts and the list.
                spinnerSI.setTag(-1);
                // The new position is stored only after the work is done, so picking the same
                // exchange again does nothing.
                adapterView.setTag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> ad) {
            }
        });
        // The initial sectors come from the first exchange, which matches the exchange spinner's
        // starting tag of 0.
        HashMap<String, Integer> sectorCodeHashMap = ((MyApplication) getActivity().getApplication()).getHashMap(keyList.get(0));
        sectorIndexMap.putAll(sectorCodeHashMap);

        siList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(keyList.get(0)));
        // siList.get(0) is the "all" entry, so sectorCode starts at -1.
        sectorCode = sectorIndexMap.get(siList.get(0));
        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, siList);
        sectorAdapter.setDropDownViewResource(R.layout.splist);
        spinnerSI.setAdapter(sectorAdapter);
        // Tag 0 skips the automatic first selection, because init's tab click already fetches the
        // list.
        spinnerSI.setTag(0);
        spinnerSI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((int) adapterView.getTag() == i)
                    return;
                // The selected name is turned into a code through sectorIndexMap, and then both
                // the counts and the list are requested again.
                String selectedSector = adapterView.getSelectedItem().toString();
                sectorCode = sectorIndexMap.get(selectedSector);
                rnsCount();
                callApi();
                adapterView.setTag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected returns early, so no duplicate request is
        // sent.
        if (view.isSelected())
            return;
        // x indexes tvLinear and viewArray; an id that no case matches leaves it at 0.
        int x = 0;
        switch (view.getId()) {
            case R.id.llR3:
                x = 0;
                currentSelectedTab.setText(getResources().getString(R.string.R3_rupee));
                // Each tab sets a level and a flag: for example R3 gives 3 and "R", P gives 0 and
                // "P", and S1 gives 1 and "S".
                selectLevel(level3, "R");
                break;
            case R.id.llR2:
                x = 1;
                currentSelectedTab.setText(getResources().getString(R.string.R2_rupee));
                selectLevel(level2, "R");
                break;
            case R.id.llR1:
                x = 2;
                currentSelectedTab.setText(getResources().getString(R.string.R1_rupee));
                selectLevel(level1, "R");
                break;
            case R.id.llP:
                x = 3;
                currentSelectedTab.setText(getResources().getString(R.string.P_rupee));
                selectLevel(pivot, "P");
                break;
            case R.id.llS1:
                x = 4;
                currentSelectedTab.setText(getResources().getString(R.string.S1_rupee));
                selectLevel(level1, "S");
                break;
            case R.id.llS2:
                x = 5;
                currentSelectedTab.setText(getResources().getString(R.string.S2_rupee));
                selectLevel(level2, "S");
                break;
            case R.id.llS3:
                x = 6;
                currentSelectedTab.setText(getResources().getString(R.string.S3_rupee));
                selectLevel(level3, "S");
                break;
        }

        // Clears the selection and underline on every tab except the one just clicked.
        for (int i = 0; i < tvLinear.length; i++) {
            if (i != x) {
                tvLinear[i].setSelected(false);
                viewArray[i].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        }
        view.setSelected(true);
        // Highlights the clicked tab's underline in sky blue, then fetches the list for that
        // level.
        viewArray[x].setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
        callApi();
    }

    @Override
    public void onRefresh() {
        // After one second the refresh indicator is stopped and the list is fetched again; callApi
        // shows the loading text while it waits.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);
    }

    @Override
    public void onColClick(int pos, boolean fromRight) {
        // Column 0 sorts by symbol name, column 1 by the current level price and column 2 by last
        // traded price. fromRight picks sortType 0, which passes true to SortArrayList.sort;
        // otherwise sortType 1 passes false.
        switch (pos) {
            case 0:
                if (fromRight)
                    sortSym(0);
                else
                    sortSym(1);
                break;
            case 1:
                if (fromRight)
                    sortSecond(0);
                else
                    sortSecond(1);
                break;
            case 2:
                if (fromRight)
                    sortLast(0);
                else
                    sortLast(1);
                break;
        }
    }

    /**
     * Each row's symbol name is paired with its original index and sorted under key 0. The list is
     * then rebuilt by reading rows at the sorted indexes.
     */
    private void sortSym(int sortType) {
        if (list == null)
            return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetResistanceSupport getSetResistanceSupport = list.get(i);
            GetSetSort obj = new GetSetSort();
            obj.setName(getSetResistanceSupport.getSymbolName());
            obj.setIndex(i);
            sortArrayList.add(obj);
        }
        if (sortType == 0)
            sortArrayList = sortArrayList.sort(0, true);
        else if (sortType == 1)
            sortArrayList = sortArrayList.sort(0, false);

        ArrayList<GetSetResistanceSupport> tempList = new ArrayList<>();
        for (int j = 0; j < sortArrayList.size(); j++) {
            tempList.add(list.get(sortArrayList.get(j).getIndex()));
        }
        // The list is reordered in place instead of the field being replaced, and the adapter is
        // then refreshed through notifyAdapter.
        list.clear();
        list.addAll(tempList);
        notifyAdapter();
    }


    /**
     * Same index-sort pattern as sortSym, but on currentLabel, which successResistanceSupport
     * filled from the chosen level's price. Numeric values use key 1.
     */
    private void sortSecond(int sortType) {
        if (list == null)
            return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetResistanceSupport getSetResistanceSupport = list.get(i);
            GetSetSort obj = new GetSetSort();
            obj.setdValue(getSetResistanceSupport.getCurrentLabel());
            obj.setIndex(i);
            sortArrayList.add(obj);
        }
        if (sortType == 0)
            sortArrayList = sortArrayList.sort(1, true);
        else if (sortType == 1)
            sortArrayList = sortArrayList.sort(1, false);

        ArrayList<GetSetResistanceSupport> tempList = new ArrayList<>();
        for (int j = 0; j < sortArrayList.size(); j++) {
            tempList.add(list.get(sortArrayList.get(j).getIndex()));
        }
        list.clear();
        list.addAll(tempList);
        notifyAdapter();
    }

    private void sortLast(int sortType) {
        if (list == null)
            return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetResistanceSupport getSetResistanceSupport = list.get(i);
            GetSetSort obj = new GetSetSort();
            // The sort value is the last traded price from the row's touchline data.
            obj.setdValue(getSetResistanceSupport.getTouchLineMbp().getFLastTradedPrice());
            obj.setIndex(i);
            sortArrayList.add(obj);
        }

        if (sortType == 0)
            sortArrayList = sortArrayList.sort(1, true);
        else if (sortType == 1)
            sortArrayList = sortArrayList.sort(1, false);
        ArrayList<GetSetResistanceSupport> tempList = new ArrayList<>();

        for (int j = 0; j < sortArrayList.size(); j++) {
            tempList.add(list.get(sortArrayList.get(j).getIndex()));
        }
        list.clear();
        list.addAll(tempList);
        notifyAdapter();
    }

    /**
     * An adapter is created on first use; after that the existing one is only told its data
     * changed.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_ResistanceSupport(getActivity(), list, this);
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * Builds the list request body. For example, the R2 tab with the "all" sector on segment 1
     * gives DayLevelIndicator 2, SecIdxCode -1, Seg 1 and TypeFlag "R".
     */
    private String createRNSlevelBreach(int lev, String type, int index) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("DayLevelIndicator", lev);
            mainObject.put("SecIdxCode", index);
            mainObject.put("Seg", segment);
            mainObject.put("TypeFlag", type);
        } catch (JSONException ignored) {
        }
        return mainObject.toString();
    }

    /**
     * The count request carries no level or type, because one response fills all seven tab counts.
     */
    private String createRnsCount(int index, int exchId) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("Exch", exchId);
            mainObject.put("SecIdxCode", index);
            mainObject.put("Seg", segment);

        } catch (JSONException ignored) {
        }
        return mainObject.toString();
    }

    /**
     * Only stores the choice; callApi reads these fields when it builds the request.
     */
    private void selectLevel(int level, String type) {
        currLevel = level;
        currentTypeFlag = type;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            // Shuts down and clears the executor. Any exception, including the case where no
            // executor is set, is ignored.
            tlThreadSvc.shutdownNow();
            tlThreadSvc = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only when coming back from onPause.
        if (isPaused) {
            isPaused = false;
            callApi();
        }
    }

    private void callApi() {
        // isNotVisible returns true when the fragment cannot show results, so the request is skipped
        // then.
        if (isNotVisible())
            return;
        // View references are refreshed from the activity before the loading state is shown.
        initilisedSwitcher();
        if (viewSwitch != null) {
            // Child 0 is the message and loading view and child 1 is the list;
            // successResistanceSupport switches to 1 and showMsg switches back to 0.
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader requestHeader = new RequestHeader();
        String data = createRNSlevelBreach(currLevel, currentTypeFlag, sectorCode);
        // Element 1 of the returned array is parsed as the JSON object sent to the presenter.
        String[] req = requestHeader.createRequestHeader(requestCodeSB, data, Service.analyticUrl);
        JsonObject requestJson = new JsonParser().parse(req[1]).getAsJsonObject();
        // A new presenter is made for each request, with this fragment as the listener for its
        // callbacks.
        ResistanceSupportP resistanceSupportP = new ResistanceSupportP(this, getActivity());
        resistanceSupportP.resistanceSupport(requestJson);
    }

    private void rnsCount() {
        // The first exchange position sends Exch 1 and any other position sends 2.
        int exch = spExch.getSelectedItemPosition() == 0 ? 1 : 2;
        RequestHeader requestHeader = new RequestHeader();
        String data = createRnsCount(sectorCode, exch);
        String[] req = requestHeader.createRequestHeader(requestCodeCount, data, Service.analyticUrl);
        JsonObject requestJson = new JsonParser().parse(req[1]).getAsJsonObject();
        ResistanceSupportP resistanceSupportP = new ResistanceSupportP(this, getActivity());
        resistanceSupportP.rsCount(requestJson);
    }

    @Override
    public void successResistanceSupport(ArrayList<GetSetResistanceSupport> response) {
        // Responses that arrive after the fragment is detached or hidden are dropped before any
        // view is touched.
        if (isNotVisible())
            return;
        this.list = response;
        if (viewSwitch == null) {
            initilisedSwitcher();
        }

        FragmentActivity fragmentActivity = getActivity();

        // Each row's displayed level price is chosen by currLevel: 0 uses pivot, and 1 to 3 use
        // price1 to price3. The R/S flag is not checked here, so R2 and S2 both show price2.
        for (int i = 0; i < list.size(); i++) {
            GetSetResistanceSupport resistanceSupport = list.get(i);
            switch (currLevel) {
                case 0:
                    resistanceSupport.setCurrentLabel(resistanceSupport.getPivot());
                    break;
                case 1:
                    resistanceSupport.setCurrentLabel(resistanceSupport.getPrice1());
                    break;
                case 2:
                    resistanceSupport.setCurrentLabel(resistanceSupport.getPrice2());
                    break;
                case 3:
                    resistanceSupport.setCurrentLabel(resistanceSupport.getPrice3());
                    break;
            }
            list.set(i, resistanceSupport);
        }

        // Rows whose key is in the stored favourites map are marked with a star.
        LinkedHashMap<String, GetSetSymbol> favSymbolList = appVar != null ? appVar.favMap : null;
        if (favSymbolList != null && favSymbolList.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                GetSetResistanceSupport rns = list.get(i);
                if (favSymbolList.containsKey(rns.getKey())) {
                    rns.setStar(true);
                    list.set(i, rns);
                }
            }
        }

        // Each response gets a new adapter, which replaces any adapter created by the sort path.
        adapter = new ILBA_ResistanceSupport(fragmentActivity, list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorResistanceSupport() {
        if (isNotVisible())
            return;
        // The no-data text gets the level appended; for example level 2 with flag "S" adds " S2
        // level", and the pivot adds " Pivot level".
        int mainLevel = currLevel;
        String msg = getString(R.string.rns_no_data);
        switch (mainLevel) {
            case 0:
                msg = msg + " Pivot level";
                break;
            case 1:
                msg = msg + " " + currentTypeFlag + "1 level";
                break;
            case 2:
                msg = msg + " " + currentTypeFlag + "2 level";
                break;
            case 3:
                msg = msg + " " + currentTypeFlag + "3 level";
                break;
        }
        showMsg(msg);
    }

    @Override
    public void paramErrorResistanceSupport() {
        if (isNotVisible())
            return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorResistanceSupport() {
        if (isNotVisible())
            return;
        showMsg(getString(R.string.internet_Error));
    }

    private void showMsg(String msg) {
        if (isNotVisible())
            return;
        // View references are looked up again if they are missing, and then the message replaces
        // the list.
        if (viewSwitch == null) {
            initilisedSwitcher();
        }
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(msg);

    }

    /**
     * Looks up the switcher, list, message text and swipe layout by id in the activity's view
     * tree, overwriting the bound references.
     */
    private void initilisedSwitcher() {
        viewSwitch = getActivity().findViewById(R.id.viewSwitchRNS);
        recyclerView = getActivity().findViewById(R.id.rvViewRNS);
        tvLoad = getActivity().findViewById(R.id.tvLoadRNS);
        swipeView = getActivity().findViewById(R.id.swipe_viewRS);
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successRscount(ArrayList<GetSetRsCount> response) {
        // Only the first element is read, in the tab order R3, R2, R1, P, S1, S2, S3; prefixing
        // with "" turns each count into text.
        this.rsList = response;
        tvCount[0].setText("" + rsList.get(0).getR3Count());
        tvCount[1].setText("" + rsList.get(0).getR2Count());
        tvCount[2].setText("" + rsList.get(0).getR1Count());
        tvCount[3].setText("" + rsList.get(0).getPivotCount());
        tvCount[4].setText("" + rsList.get(0).getS1Count());
        tvCount[5].setText("" + rsList.get(0).getS2Count());
        tvCount[6].setText("" + rsList.get(0).getS3Count());
    }

    @Override
    public void getPosI(int posI, String action) {
        // -1 means no row. Otherwise the row comes from the adapter's list, its exchange and
        // segment are derived from the touchline header, and its security id is passed on as text
        // with the action.
        if (posI != -1) {
            GetSetResistanceSupport data = adapter.getList().get(posI);
            String ei = data.getTouchLineMbp().getBHeader().getEi();
            ESI_Master esiMaster = new ESI_Master();
            int exch = esiMaster.getExchID(ei);
            int seg = esiMaster.getSegID(ei, "E");
            StatMethod.action(exch, seg, data.getTouchLineMbp().getIExchSecurityId() + "", action, getActivity(), "");
        }
    }
}
