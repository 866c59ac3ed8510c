/*
 * Shows two switchable lists of stock-volume results in one fragment: an "unusual" tab (pager page
 * 0) and a "potential" tab (page 1), chosen with two header tabs or by swiping the pager.
 * Exchange, sector and indicator spinners set the fields segment, sectorCode and indicator, and
 * each change leads to callApiUV or callApiPV. These build a JSON request through RequestHeader
 * and hand it to a new VolumeShockerP, which reports back through the success and error callbacks.
 * The callbacks bind the active page's views and fill its RecyclerView. The isFirstTab flag
 * decides which list, adapter, views and API every shared method works on, and the column header
 * sorts the active list in place.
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
import android.util.Log;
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
import rs.quamenia.krchoksey.screen.adapter.ILBA_PotentialVolume;
import rs.quamenia.krchoksey.screen.adapter.ILBA_UnusualVolume;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetUnusualPotentialVolume;
import rs.quamenia.krchoksey.screen.global.AppVar;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.VolumeShockerP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragVolumeShocker extends Fragment implements GetPosI,SwipeRefreshLayout.OnRefreshListener, OnClickInterface, VolumeShockerP.VolumeShockerI{


    /**
     * Bound by ButterKnife in onCreateView, then reassigned in initSpinner from the activity's
     * view hierarchy.
     */
    @BindView(R.id.spSectorSH3) Spinner spinSectors;
    @BindView(R.id.spIndicatorSH3) Spinner spinIndicator;
    @BindView(R.id.spExchSH3) Spinner spExch;

    /**
     * Tab labels; init reassigns them from the activity, and the tab click handlers toggle their
     * selected state.
     */
    @BindView(R.id.tvPV)
    TextView tvPV;

    @BindView(R.id.tvUV)
    TextView tvUV;

    /**
     * These point at the views of whichever pager page was bound last; initilisedSwitcher and the
     * success callbacks rebind them for the active tab.
     */
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private Unbinder unbinder;
    private SwipeRefreshLayout swipeView;

    /**
     * Created by the success callbacks or lazily by notifyAdapter; getPosI reads rows back through
     * their getList().
     */
    private ILBA_UnusualVolume adapterUV;
    private ILBA_PotentialVolume adapterPV;
    private Activity activity;
    private AppVar appVar;

    /**
     * Rows for the unusual tab; sorting rewrites this list in place.
     */
    private ArrayList<GetSetUnusualPotentialVolume> unusualVolumeList;
    /**
     * Rows for the potential tab; successPotentialVol stores them even when the fragment isn't
     * visible.
     */
    private ArrayList<GetSetUnusualPotentialVolume> list;

    private ViewPager pager;
    private CustomAdapter iAdapter;

    private String TAG = "screen.FragVolume";
    /**
     * Passed to RequestHeader.createRequestHeader together with the JSON body for each tab's
     * request.
     */
    private int requestCodeUV = 106;
    private int requestCodePV = 107;

    /**
     * Maps each sector display name shown in spinSectors to the code sent as SecIdxCode; the "all"
     * entry maps to -1.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();

    /**
     * -1 matches the "all" entry, so the first request covers every sector.
     */
    private int sectorCode = -1;
    /**
     * Sent as DayLevelIndicator for the unusual tab; spinIndicator switches it between 5 and 22.
     */
    private int indicator = 5;
    /**
     * Sent as the string "0" in every request body.
     */
    private String TypeFlag="0";
    /**
     * Sent as Seg; it keeps its default of 1 until an exchange is picked in spExch.
     */
    private int segment = 1;
    private String exch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the @BindView fields; the Unbinder is released in
        // onDestroy.
        View v = inflater.inflate(R.layout.frag_volumeshocker,null);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    private RelativeLayout rlUV, rlPV;
    /**
     * True while the unusual tab is active. Both tab click handlers test it first, so a click on
     * the tab that is already active does nothing.
     */
    private boolean isFirstTab;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the ButterKnife binding here rather than in onDestroyView; any failure is reported
     * through StatMethod.sendCrashlytics instead of being thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(unbinder != null){
                unbinder.unbind();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sets the screen title, enables views on the hosting Main activity, and then builds the
     * screen. The host must be a Main, or the cast fails.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        String sTitle = getString(R.string.volume_shocker);
        tvTitle.setText(sTitle);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Must be false before init runs: init ends with rlUV.performClick(), and the unusual tab
        // handler returns early when isFirstTab is already true, so the first request would never
        // be sent.
        isFirstTab = false;
        init();
    }

    /**
     * Sets up the column headers, the two-page pager, the spinners and the two tab handlers, then
     * opens the unusual tab to start the first request.
     */
    private void init(){
        ColHeads colHead = new ColHeads(getActivity().findViewById(R.id.colHeadUV), 0, this);
        colHead.setHeaderText(1, "Avg vol");
        colHead.setHeaderText(2, getString(R.string.last));
        colHead.setHeaderText(3, "Volume");
        colHead.setHeaderText(4, "% Above");
        colHead.setHeaderText(5, "% Chng");
        // Column header labels and proportions; clicks on a column are reported back through
        // onColClick.
        colHead.setRatio(4, 3, 3);

        rlUV = getActivity().findViewById(R.id.rlUV);
        rlPV = getActivity().findViewById(R.id.rlPV);

        tvUV = getActivity().findViewById(R.id.tvUV);
        tvPV = getActivity().findViewById(R.id.tvPV);

        pager = getActivity().findViewById(R.id.pagerUV);

        // Swipes reach PageSelector, which clicks the matching tab, so a swipe and a tab tap run
        // the same code.
        iAdapter = new CustomAdapter(getActivity());
        ViewPager.OnPageChangeListener onPageChangeListener = new PageSelector();
        pager.addOnPageChangeListener(onPageChangeListener);
        pager.setAdapter(iAdapter);

        initSpinner();

        // Switches to the unusual tab: highlights it, shows the indicator spinner and fetches
        // data. isFirstTab is set before setCurrentItem(0), so the onPageSelected -> onTabClick ->
        // performClick chain this can start returns at the guard instead of fetching twice.
        rlUV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFirstTab){
                    return;
                }

                isFirstTab = true;

                getActivity().findViewById(R.id.viewUV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewPV).setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.transparent));
                spinIndicator.setVisibility(View.VISIBLE);
                pager.setCurrentItem(0);
                tvUV.setSelected(true);
                tvPV.setSelected(false);
                callApiUV();
            }
        });

        // Switches to the potential tab, hides the indicator spinner (that request doesn't use it)
        // and fetches. isFirstTab is cleared before setCurrentItem(1) so the re-entrant click from
        // the pager stops at the guard.
        rlPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isFirstTab){
                    return;
                }

                isFirstTab = false;
                pager.setCurrentItem(1);
                getActivity().findViewById(R.id.viewUV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewPV).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                spinIndicator.setVisibility(View.GONE);
                tvUV.setSelected(false);
                tvPV.setSelected(true);
                callApiPV();
            }
        });

        rlUV.performClick();

    }

    /**
     * Fills the three spinners and attaches their listeners. It returns early when there is no
     * activity or no stored AppVar, leaving the spinners without adapters.
     */
    private void initSpinner(){
        if(getActivity() == null){
            return;
        }
        Activity activity = getActivity();
        spinSectors = activity.findViewById(R.id.spSectorSH3);
        spinIndicator =activity.findViewById(R.id.spIndicatorSH3);
        spExch = activity.findViewById(R.id.spExchSH3);


        appVar = new AppVarHandler(activity).readObject(StatVar.recFav);
        if(appVar ==null){
            return;
        }

        // The first exchange in the application's list decides which sectors are offered until the
        // user picks another exchange.
        ArrayList<String> exchList = ((MyApplication)getActivity().getApplication()).getExchList();

        sectorIndexMap.put(getString(R.string.all), -1);
        HashMap<String, Integer> hashMap = ((MyApplication)getActivity().getApplication()).getHashMap(exchList.get(0));
        sectorIndexMap.putAll(hashMap);

        ArrayList<String> siNameList = new ArrayList<>();
        siNameList.add(getString(R.string.all));
        siNameList.addAll(((MyApplication)getActivity().getApplication()).getSINameList(exchList.get(0)));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exchList);
        dataAdapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(dataAdapter);
        // Each spinner's tag holds the position it last acted on. A callback for that same
        // position is ignored, which skips the selection event fired when the adapter is first set
        // (position 0 against tag 0).
        spExch.setTag(0);
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if((int) parent.getTag() == position){
                    return;
                }
                String exch =parent.getSelectedItem().toString().trim();
                ESI_Master master = new ESI_Master();
                segment = master.getSegID(exch,"E");
                new AppVarHandler(getActivity());

                sectorIndexMap = new HashMap<>();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> hashMap = ((MyApplication)getActivity().getApplication()).getHashMap(exch);
                sectorIndexMap.putAll(hashMap);

                ArrayList<String> sinameList = new ArrayList<>();
                sinameList.add(getString(R.string.all));
                sinameList.addAll(((MyApplication)getActivity().getApplication()).getSINameList(exch));

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, sinameList);
                dataAdapter.setDropDownViewResource(R.layout.splist);
                spinSectors.setAdapter(dataAdapter);
                spinSectors.setTag(-1);
                parent.setTag(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, siNameList);
        sectorAdapter.setDropDownViewResource(R.layout.splist);
        spinSectors.setAdapter(sectorAdapter);
        spinSectors.setTag(0);

        ArrayAdapter<CharSequence> IndicatorList =
                ArrayAdapter.createFromResource(activity, R.array.unusualIndicators,
                        R.layout.spinnertv_list_blue);
        IndicatorList.setDropDownViewResource(R.layout.splist);
        spinIndicator.setAdapter(IndicatorList);

        spinSectors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if((int)parent.getTag() == position){
                    return;
                }
                String sector = parent.getSelectedItem().toString();
                sectorCode = sectorIndexMap.get(sector);
                if(isFirstTab)
                    callApiUV();
                else callApiPV();
                parent.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinIndicator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0) {
                    indicator = 5;
                }else if (position ==1) {
                    indicator = 22;
                }


                callApiUV();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Maps header column 0 to symbol, 1 to average volume and 2 to last price; clicks on columns 3
     * to 5 do nothing. Ascending is passed on as type 0 and descending as type 1.
     */
    @Override
    public void onColClick(int colIndex, boolean isAscending) {
        switch (colIndex){
            case 0:
                if(isAscending){
                    sortSym(0);
                }else{
                    sortSym(1);
                }
                break;

            case 1:
                if(isAscending){
                    sortAvgVol(0);
                }else{
                    sortAvgVol(1);
                }
                break;

            case 2:
                if(isAscending){
                    sortLast(0);
                }else{
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Sorts the active tab's list by symbol. Each row becomes a GetSetSort holding its key and
     * original index; after sorting, rows are copied out in that index order. Example: symbols [C,
     * A, B] sort to A(1), B(2), C(0), giving [row1, row2, row0]. The list is cleared and refilled
     * rather than replaced, so it stays the same object given to the adapter. A type other than 0
     * or 1 keeps the original order. A null list is skipped.
     */
    private void sortSym(int type){
        if(isFirstTab){
            if(unusualVolumeList != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<unusualVolumeList.size(); i++){
                    GetSetUnusualPotentialVolume obj = unusualVolumeList.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setName(obj.getSymbol());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(0, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(0, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(unusualVolumeList.get(sortArrayList.get(i).getIndex()));
                }
                unusualVolumeList.clear();
                unusualVolumeList.addAll(tempList);
                notifyAdapter();
            }
        }else {
            if(list != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<list.size(); i++){
                    GetSetUnusualPotentialVolume obj = list.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setName(obj.getSymbol());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(0, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(0, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        }
    }

    /**
     * Same index-sort-and-refill scheme as sortSym, but keyed on the numeric average volume
     * (getAvgVol5) through sort mode 1.
     */
    private void sortAvgVol(int type){
        if(isFirstTab){
            if(unusualVolumeList != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<unusualVolumeList.size(); i++){
                    GetSetUnusualPotentialVolume obj = unusualVolumeList.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(obj.getAvgVol5());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(1, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(unusualVolumeList.get(sortArrayList.get(i).getIndex()));
                }
                unusualVolumeList.clear();
                unusualVolumeList.addAll(tempList);
                notifyAdapter();
            }
        }else {
            if(list != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<list.size(); i++){
                    GetSetUnusualPotentialVolume obj = list.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(obj.getAvgVol5());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(1, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        }
    }

    /**
     * Same scheme again, keyed on the numeric last price (getLtp) through sort mode 1.
     */
    private void sortLast(int type){
        if(isFirstTab){
            if(unusualVolumeList != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<unusualVolumeList.size(); i++){
                    GetSetUnusualPotentialVolume obj = unusualVolumeList.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(obj.getLtp());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(1, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(unusualVolumeList.get(sortArrayList.get(i).getIndex()));
                }
                unusualVolumeList.clear();
                unusualVolumeList.addAll(tempList);
                notifyAdapter();
            }
        }else {
            if(list != null){
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i<list.size(); i++){
                    GetSetUnusualPotentialVolume obj = list.get(i);
                    GetSetSort sortObj = new GetSetSort();
                    sortObj.setdValue(obj.getLtp());
                    sortObj.setIndex(i);
                    sortArrayList.add(sortObj);
                }
                if(type ==0){
                    sortArrayList = sortArrayList.sort(1, true);
                }else if(type ==1){
                    sortArrayList = sortArrayList.sort(1, false);
                }
                ArrayList<GetSetUnusualPotentialVolume> tempList = new ArrayList<>();
                for (int i=0;i<sortArrayList.size();i++){
                    tempList.add(list.get(sortArrayList.get(i).getIndex()));
                }
                list.clear();
                list.addAll(tempList);
                notifyAdapter();
            }
        }
    }

    /**
     * Redraws the active tab's list. It creates and attaches an adapter if none exists yet,
     * otherwise it notifies the existing one. recyclerView must already point at the active tab's
     * view.
     */
    private void notifyAdapter(){
        if(isFirstTab){
            if(adapterUV == null){
                adapterUV = new ILBA_UnusualVolume(getActivity(), unusualVolumeList,this);
                recyclerView.setAdapter(adapterUV);
            }else {
                adapterUV.notifyDataSetChanged();
            }
        }else {
            if(adapterPV == null){
                adapterPV = new ILBA_PotentialVolume(getActivity(), list,this);
                recyclerView.setAdapter(adapterPV);
            }else {
                adapterPV.notifyDataSetChanged();
            }
        }
    }


    /**
     * Marks the fragment paused and stops both executors. Each stop sits in its own try so a
     * failure on the first still lets the second run; failures are only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        try {
            tlThreadSvcUV.shutdownNow();
            tlThreadSvcUV = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            tlThreadSvcPV.shutdownNow();
            tlThreadSvcPV = null;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private ScheduledExecutorService tlThreadSvcUV,tlThreadSvcPV;

    private boolean isPaused = false;

    /**
     * Refetches only after a pause. The first branch clears isPaused, so after a pause on the
     * unusual tab only callApiUV runs, and on the potential tab only callApiPV.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused && isFirstTab) {
            isPaused = false;
            callApiUV();
        }
        if (isPaused) {
            isPaused = false;
            callApiPV();
        }
    }

    /**
     * Shows the loading text on the potential page, then sends the request. Its body always
     * carries DayLevelIndicator 1, while the current indicator is still passed to the presenter.
     * The request JSON is element 1 of the array from createRequestHeader, parsed into a Gson
     * JsonObject. Each call creates a new presenter that reports back to this fragment.
     */
    private void callApiPV(){
        FragmentActivity fragmentActivity = getActivity();
        initilisedSwitcher();
        if(viewSwitch != null){
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        RequestHeader requestHeader = new RequestHeader();
        String[] header = requestHeader.createRequestHeader(requestCodePV, createUnusualVolume(sectorCode, 1), Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(header[1]).getAsJsonObject();

        VolumeShockerP volumeShockerP = new VolumeShockerP(this, fragmentActivity);
        volumeShockerP.potentialVolumeShocker(indicator, obj,exch);
    }

    /**
     * Same as callApiPV for the unusual tab, except the body carries the selected indicator (5 or
     * 22) as DayLevelIndicator.
     */
    private void callApiUV(){
        FragmentActivity fragmentActivity = getActivity();
        initilisedSwitcher();
        if(viewSwitch != null){
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        RequestHeader requestHeader = new RequestHeader();
        String[] header = requestHeader.createRequestHeader(requestCodeUV, createUnusualVolume(sectorCode, indicator), Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(header[1]).getAsJsonObject();

        VolumeShockerP volumeShockerP = new VolumeShockerP(this, fragmentActivity);
        volumeShockerP.unusualVolumeShocker(indicator, obj,exch);
    }


    /**
     * Builds the request body from the given sector and indicator plus the segment and TypeFlag
     * fields. With the defaults it holds DayLevelIndicator 5, SecIdxCode -1, Seg 1 and TypeFlag
     * "0". A JSONException is swallowed, and whatever keys were already added are still returned.
     */
    private String createUnusualVolume(int sectorCode, int daylevelIndicatorID){
        JSONObject obj = new JSONObject();
        try {
            obj.put("DayLevelIndicator", daylevelIndicatorID);
            obj.put("SecIdxCode", sectorCode);
            obj.put("Seg", segment);
            obj.put("TypeFlag", TypeFlag);
        } catch (JSONException e) {
        }

        return obj.toString();
    }

    /**
     * Waits one second, stops the refresh indicator, then fetches the active tab again.
     */
    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if(isFirstTab)
                    callApiUV();
                else callApiPV();
            }
        }, 1000);
    }

    @Override
    public void successUnusualVol(ArrayList<GetSetUnusualPotentialVolume> unusualVolList) {

        if(isNotVisible()){
            return;
        }

        unusualVolumeList = unusualVolList;

        viewSwitch = getActivity().findViewById(R.id.viewSwitch1);


        recyclerView = getActivity().findViewById(R.id.rvOne);
        tvLoad = getActivity().findViewById(R.id.tvLoad1);
        adapterUV = new ILBA_UnusualVolume(activity, unusualVolumeList,this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterUV);

        swipeView = getActivity().findViewById(R.id.swipe_view12);
        swipeView.setOnRefreshListener(this);

        viewSwitch.setDisplayedChild(1);

    }

    @Override
    public void successPotentialVol(ArrayList<GetSetUnusualPotentialVolume> potentialVolList) {
        list = potentialVolList;
        if(isNotVisible()){
            return;
        }
        viewSwitch = getActivity().findViewById(R.id.viewSwitch2);


        recyclerView = getActivity().findViewById(R.id.rvTwo);
        tvLoad = getActivity().findViewById(R.id.tvLoad2);

        spExch.getSelectedItem().toString();

        adapterPV = new ILBA_PotentialVolume(getActivity(), list,this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterPV);

        swipeView = getActivity().findViewById(R.id.swipe_view22);
        swipeView.setOnRefreshListener(this);

        viewSwitch.setDisplayedChild(1);

    }

    /**
     * Each of the three error callbacks is ignored once the fragment is hidden; otherwise it shows
     * its own string resource through showMsg.
     */
    @Override
    public void errorVolumeShocker() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.volumeshockerError));
    }

    @Override
    public void paramErrorVolumeShocker() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorVolumeShocker() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    /**
     * Shows an error text in place of the list by switching to child 0. It binds views only when
     * viewSwitch is still null, and re-registers the refresh listener so the user can pull down to
     * retry.
     */
    private void showMsg(String msg){
        if(isNotVisible()){
            return;
        }
        if(viewSwitch == null){
            initilisedSwitcher();
        }
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(0);
    }

    /**
     * Guards every presenter callback, since the reply can arrive after the fragment has left the
     * screen or its activity.
     */
    private boolean isNotVisible(){
        return getActivity() == null || !isVisible();
    }

    /**
     * Points viewSwitch, recyclerView, tvLoad and swipeView at the active page's views, looked up
     * through the activity. findViewById gives null for a page not yet inflated, which is why
     * callers check viewSwitch before using it.
     */
    private void initilisedSwitcher(){
        if(isFirstTab){
            viewSwitch = getActivity().findViewById(R.id.viewSwitch1);

            recyclerView = getActivity().findViewById(R.id.rvOne);
            tvLoad = getActivity().findViewById(R.id.tvLoad1);

            swipeView = getActivity().findViewById(R.id.swipe_view11);
        }else {
            viewSwitch = getActivity().findViewById(R.id.viewSwitch2);

            recyclerView = getActivity().findViewById(R.id.rvTwo);
            tvLoad = getActivity().findViewById(R.id.tvLoad2);

            swipeView = getActivity().findViewById(R.id.swipe_view21);
        }
    }

    /**
     * Handles a row action from either adapter; position -1 is ignored. The row is taken from the
     * active tab's adapter list. The exchange is "NSE" only when the exchange spinner shows NSE
     * (case-insensitive) and "BSE" otherwise. StatMethod.action receives the exchange and segment
     * IDs from ESI_Master, the scrip id as text, the flag and the "VolumeShocker" source tag.
     */
    @Override
    public void getPosI(int pos, String flag) {
        if(pos == -1){
            return;
        }
        GetSetUnusualPotentialVolume obj;
        if(isFirstTab){
            obj = adapterUV.getList().get(pos);
            String exch = "BSE";
            if (spExch.getSelectedItem().toString().equalsIgnoreCase("NSE")) {
                exch ="NSE";
            }
            ESI_Master exchsegID = new ESI_Master();
            StatMethod.action(exchsegID.getExchID(exch), exchsegID.getSegID(exch, "E"), obj.getScripId() + "", flag, getActivity(), "VolumeShocker");

        }else {
            obj = adapterPV.getList().get(pos);
            String exch = "BSE";
            if (spExch.getSelectedItem().toString().equalsIgnoreCase("NSE")) {
                exch ="NSE";
            }
            ESI_Master exchsegID = new ESI_Master();
            StatMethod.action(exchsegID.getExchID(exch), exchsegID.getSegID(exch, "E"), obj.getScripId() + "", flag, getActivity(), "VolumeShocker");

        }
    }

    /**
     * Turns a pager page index into a tab click; indexes other than 0 and 1 are ignored.
     */
    private void onTabClick(int pos){
        switch (pos){
            case 0:
                rlUV.performClick();
                break;
            case 1:
                rlPV.performClick();
                break;
        }
    }

    /**
     * Holds exactly two pages, inflated on demand: index 0 is the unusual layout and index 1 the
     * potential layout. Each page object is the inflated view itself. destroyItem casts it to
     * LinearLayout, so both page roots must be LinearLayouts.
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
            View myImageLayout = null;
            switch (position){
                case 0 :
                    myImageLayout = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    myImageLayout = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            container.addView(myImageLayout);
            return myImageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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

        /**
         * POSITION_NONE makes the pager destroy and recreate its pages whenever the adapter
         * reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Reacts only to a finished page selection; scroll progress and state changes are ignored.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }
    }

}
