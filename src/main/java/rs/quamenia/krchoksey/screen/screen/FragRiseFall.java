/*
 * Shows a list of securities on two pager tabs, one per direction, filtered by exchange and sector
 * spinners, and opens a security's action when a row is picked. A header click or a pager swipe
 * (which re-clicks the header) sets rfCode and isFirstTab, then callApi sends a JSON request built
 * from the exchange, segment, sector and direction codes to a RiseFallP presenter. Presenter
 * callbacks pass a sequence check and either fill the current tab's RecyclerView or show a message
 * in its ViewSwitcher. Column header clicks reorder the loaded list in place.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_RiseFall;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetRiseFall;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.AppVarHandler;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.RiseFallP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * The fragment acts as its own row-pick, pull-to-refresh, column-click and presenter-result
 * listener.
 */
public class FragRiseFall extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, RiseFallP.RiseFallI {

    /**
     * ButterKnife fills these in onCreateView, but init and initSpin later overwrite them with
     * views looked up in the activity's view tree.
     */
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSector;
    @BindView(R.id.tvVolUpPriceUp)
    TextView tvVolUpPriceUp;
    @BindView(R.id.tvVolUpPriceDown)
    TextView tvVolUpPriceDown;
    @BindView(R.id.rlVUPU_RF)
    RelativeLayout rlFirst;
    @BindView(R.id.rlVUPD_RF)
    RelativeLayout rlSecond;

    //Swipe
    private SwipeRefreshLayout swipeView;
    /**
     * These views belong to whichever pager page is current; initilisedSwitcher reassigns them
     * based on isFirstTab.
     */
    private RecyclerView recyclerView;
    private TextView tvLoad;
    private ViewSwitcher viewSwitch;

    //Global
    private RiseFallP riseFallP;
    /**
     * Incremented for each request; a presenter callback is forwarded only if its captured value
     * still equals this field.
     */
    private int requestSeq;
    private CustomAdapter iAdapter;
    private ILBA_RiseFall adapter;
    private ArrayList<GetSetRiseFall> list;
    /**
     * segCode and exchCode hold 1 until an exchange is picked in the spinner.
     */
    private int requestCode = 110, segCode = 1;
    private ViewPager pager;
    /**
     * Maps sector display names to sector codes, with the "all" label mapped to -1; it is replaced
     * whenever the exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    /**
     * True while the first pager page is active; it selects which page's views initilisedSwitcher
     * uses.
     */
    private boolean isFirstTab;
    /**
     * rfCode is sent as TypeFlag: 1 for the first tab, -1 for the second, 0 before any tab is
     * chosen. A sectorCode of -1 means all sectors.
     */
    private int sectorCode = -1, exchCode = 1, rfCode = 0;
    private Unbinder unbinder;
    private ScheduledExecutorService tlThreadSvc;
    private String TAG = "screen.FragRiseFall";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_risefall, null);
        unbinder = ButterKnife.bind(this, view);
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.rise_fall));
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
            // unbind() throws if the bindings were already cleared; that and any other failure is
            // reported instead of crashing.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Starting with the flag false lets the programmatic click on the first header at the end
        // of init pass its guard and load the first tab.
        isFirstTab = false;
        init();
    }

    private void init() {
        if (getActivity() == null) return;
        Activity activity = getActivity();
        // Labels are set for columns 1 to 5; column 0 keeps its layout text. Header clicks come
        // back through onColClick.
        ColHeads colHeads = new ColHeads(activity.findViewById(R.id.colHeadRF), 0, this);
        colHeads.setHeaderText(1, getString(R.string.three_day_vol_chng));
        colHeads.setHeaderText(2, getString(R.string.last));
        colHeads.setHeaderText(3, getString(R.string.exch));
        colHeads.setHeaderText(4, getString(R.string.three_day_price_chg));
        colHeads.setHeaderText(5, getString(R.string.chng));
        tvVolUpPriceUp = activity.findViewById(R.id.tvVolUpPriceUp);
        tvVolUpPriceDown = activity.findViewById(R.id.tvVolUpPriceDown);
        pager = getActivity().findViewById(R.id.pagerRF);
        iAdapter = new CustomAdapter(getActivity());

        // The pager has two fixed pages, and this listener turns swipes into header clicks.
        PageSelector listener = new PageSelector();
        pager.addOnPageChangeListener(listener);
        pager.setAdapter(iAdapter);
        initSpin();

        rlFirst = activity.findViewById(R.id.rlVUPU_RF);
        rlSecond = activity.findViewById(R.id.rlVUPD_RF);

        rlFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the first tab is already active.
                if (isFirstTab) return;
                pager.setCurrentItem(0);
                isFirstTab = true;
                getActivity().findViewById(R.id.viewRiseRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewFallRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

                tvVolUpPriceUp.setSelected(true);
                tvVolUpPriceDown.setSelected(false);
                // The flag is set before callApi, so initilisedSwitcher resolves the first page's
                // views and the request carries TypeFlag "1".
                rfCode = 1;
                // Clearing the switcher forces a fresh lookup for the newly chosen page.
                viewSwitch = null;
                callApi();
            }
        });
        rlSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before setCurrentItem(1), so the onPageSelected re-click
                // that follows finds isFirstTab already false and returns without a second
                // request.
                if (!isFirstTab) return;
                isFirstTab = false;
                pager.setCurrentItem(1);
                getActivity().findViewById(R.id.viewRiseRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewFallRF).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));

                tvVolUpPriceUp.setSelected(false);
                tvVolUpPriceDown.setSelected(true);
                rfCode = -1;
                viewSwitch = null;
                callApi();
            }
        });
        // Loads the first tab on start.
        rlFirst.performClick();

    }

    private void initSpin() {
        if (getActivity() == null) return;
        Activity activity = getActivity();
        spExch = activity.findViewById(R.id.spExchSH2);
        spSector = activity.findViewById(R.id.spSectorSH2);

        // Sector names shown in the sector spinner, always starting with the "all" entry.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.all));
        sectorIndexMap.put(getString(R.string.all), -1);
        new AppVarHandler(activity);
        ArrayList<String> exch = ((MyApplication) getActivity().getApplication()).getExchList();
        // With no exchanges the method returns before any adapter or listener is attached, so both
        // spinners stay empty and sectorCode stays -1.
        if (exch == null || exch.size() == 0) return;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exch);
        adapter.setDropDownViewResource(R.layout.splist);
        spExch.setAdapter(adapter);
        // Each spinner's tag holds its last handled position; seeding it with 0 makes the first
        // selection callback for position 0 return early instead of sending a request.
        spExch.setTag(0);

        HashMap<String, Integer> map = ((MyApplication) getActivity().getApplication()).getHashMap(exch.get(0));
        sectorIndexMap.putAll(map);
        list.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exch.get(0)));

        // list.get(0) is the "all" label put in the map above as -1, so sectorCode starts at -1
        // unless the exchange's map has that same label as a key, because putAll overwrites it.
        sectorCode = sectorIndexMap.get(list.get(0));

        adapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, list);
        adapter.setDropDownViewResource(R.layout.splist);
        spSector.setAdapter(adapter);
        spSector.setTag(0);

        spSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Repeated callbacks for the handled position are skipped. A new name must be a
                // key of sectorIndexMap, because a missing key gives null, which throws when
                // unboxed to int.
                if ((int) adapterView.getTag() == position) return;
                String indexCode = adapterView.getSelectedItem().toString();
                sectorCode = (sectorIndexMap.get(indexCode));
                adapterView.setTag(position);
                callApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((int) adapterView.getTag() == i) return;
                // This local shadows the field. The exchange's display name is converted into a
                // numeric exchange ID and the equity ("E") segment ID.
                String exchCode = adapterView.getSelectedItem().toString();
                ESI_Master esi_master = new ESI_Master();
                FragRiseFall.this.exchCode = esi_master.getExchID(exchCode);
                segCode = esi_master.getSegID(exchCode, "E");

                /****   Updating Sectors List   ****/
                new AppVarHandler(getActivity());

                // A new map is built from the chosen exchange's sectors, again with "all" mapped
                // to -1.
                sectorIndexMap = new HashMap<>();
                sectorIndexMap.put(getString(R.string.all), -1);
                HashMap<String, Integer> secIdxHash = ((MyApplication) getActivity().getApplication()).getHashMap(exchCode);
                sectorIndexMap.putAll(secIdxHash);

                ArrayList<String> secNameList = new ArrayList<>();
                secNameList.add(getString(R.string.all));
                secNameList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchCode));
                ArrayAdapter<String> secAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, secNameList);
                secAdapter.setDropDownViewResource(R.layout.splist);
                spSector.setAdapter(secAdapter);
                // -1 matches no position, so the selection callback that follows the new sector
                // adapter is not skipped. That handler sets sectorCode and sends the request; an
                // exchange change never calls callApi directly.
                spSector.setTag(-1);

                adapterView.setTag(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void callApi() {
        // Nothing is sent while the fragment is detached or hidden.
        if (isNotVisible()) return;

        // Re-resolves the current page's views, then shows the loading text in child 0 of the
        // switcher.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }

        RequestHeader rh = new RequestHeader();
        // Request code 110 and the analytic URL go to RequestHeader; the second array element is
        // parsed into a Gson JsonObject for the presenter.
        String[] requestCodeNHeaderArr = rh.createRequestHeader(110, createRiseFallObj(rfCode), Service.analyticUrl);
        JsonObject jObj = new JsonParser().parse((requestCodeNHeaderArr[1])).getAsJsonObject();
        // Example: two quick tab switches send seq 1 and then 2. If the reply to 1 arrives after 2
        // was issued, requestSeq is 2 and that reply is dropped, so one tab's data never lands in
        // the other tab's views.
        final int seq = ++requestSeq;
        riseFallP = new RiseFallP(new RiseFallP.RiseFallI() {
            @Override
            public void successRiseFall(ArrayList<GetSetRiseFall> list) {
                if (seq == requestSeq) FragRiseFall.this.successRiseFall(list);
            }

            @Override
            public void errorRiseFall() {
                if (seq == requestSeq) FragRiseFall.this.errorRiseFall();
            }

            @Override
            public void paramErrorRiseFall() {
                if (seq == requestSeq) FragRiseFall.this.paramErrorRiseFall();
            }

            @Override
            public void internetErrorRiseFall() {
                if (seq == requestSeq) FragRiseFall.this.internetErrorRiseFall();
            }
        }, getActivity());
        riseFallP.riseFall(jObj);
    }

    /**
     * DayLevelIndicator is always 0 and the direction is sent as a string, so rfCode -1 gives
     * TypeFlag "-1". If a put fails, the object built so far is still returned.
     */
    private String createRiseFallObj(int i) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DayLevelIndicator", 0);
            jsonObject.put("Exch", exchCode);
            jsonObject.put("SecIdxCode", sectorCode);
            jsonObject.put("Seg", segCode);
            jsonObject.put("TypeFlag", i + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onColClick(int position, boolean isAsc) {
        // Only columns 0 to 2 sort; clicks on other headers do nothing. isAsc true selects mode 0,
        // which passes true to SortArrayList.sort.
        switch (position) {
            case 0:
                if (isAsc)
                    sortSym(0);
                else
                    sortSym(1);
                break;

            case 1:
                if (isAsc)
                    sort3dVol(0);
                else
                    sort3dVol(1);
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
     * Pairs each symbol with its index, sorts with key type 0 (names), then rebuilds the rows in
     * the index order returned. Example: if rows [C, A, B] come back as indices 1, 2, 0, the list
     * becomes [A, B, C]. A null list means no data has arrived yet, and the call is then a no-op.
     */
    private void sortSym(int i) {
        if (list == null) return;
        SortArrayList sortArr = new SortArrayList();
        GetSetRiseFall getSet;
        GetSetSort getSetSort;

        for (int j = 0; j < list.size(); j++) {
            getSet = list.get(j);
            getSetSort = new GetSetSort();
            getSetSort.setName(getSet.getRSSYMBOL());
            getSetSort.setIndex(j);
            sortArr.add(getSetSort);
        }

        if (i == 0)
            sortArr = sortArr.sort(0, true);
        else if (i == 1)
            sortArr = sortArr.sort(0, false);

        ArrayList<GetSetRiseFall> sortedArr = new ArrayList<>();
        for (int j = 0; j < sortArr.size(); j++)
            sortedArr.add(list.get(sortArr.get(j).getIndex()));
        // The list is refilled in place, so the same ArrayList object keeps its identity for any
        // holder of it.
        list.clear();
        list.addAll(sortedArr);
        notifyAdapter();
    }

    /**
     * Same index-pair scheme, but with key type 1 and the numeric three-day volume change.
     */
    private void sort3dVol(int i) {
        if (list == null) return;
        SortArrayList sortArr = new SortArrayList();
        GetSetRiseFall getSet;
        GetSetSort getSetSort;

        for (int j = 0; j < list.size(); j++) {
            getSet = list.get(j);
            getSetSort = new GetSetSort();
            getSetSort.setdValue(getSet.getRSVOLCHANGEPER());
            getSetSort.setIndex(j);
            sortArr.add(getSetSort);
        }

        if (i == 0)
            sortArr = sortArr.sort(1, true);
        else if (i == 1)
            sortArr = sortArr.sort(1, false);

        ArrayList<GetSetRiseFall> sortedArr = new ArrayList<>();
        for (int j = 0; j < sortArr.size(); j++) {
            sortedArr.add(list.get(sortArr.get(j).getIndex()));
        }
        list.clear();
        list.addAll(sortedArr);
        notifyAdapter();
    }

    /**
     * Same numeric scheme as sort3dVol, keyed on getLTP, the value under the "last" column.
     */
    private void sortLast(int i) {
        if (list == null) return;
        SortArrayList sortArr = new SortArrayList();
        GetSetRiseFall getSet;
        GetSetSort getSetSort;

        for (int j = 0; j < list.size(); j++) {
            getSet = list.get(j);
            getSetSort = new GetSetSort();
            getSetSort.setdValue(getSet.getLTP());
            getSetSort.setIndex(j);
            sortArr.add(getSetSort);
        }

        if (i == 0)
            sortArr = sortArr.sort(1, true);
        else if (i == 1)
            sortArr = sortArr.sort(1, false);

        ArrayList<GetSetRiseFall> sortedArr = new ArrayList<>();
        for (int j = 0; j < sortArr.size(); j++)
            sortedArr.add(list.get(sortArr.get(j).getIndex()));
        list.clear();
        list.addAll(sortedArr);
        notifyAdapter();
    }

    private void notifyAdapter() {
        // The adapter is built on first use; recyclerView must already point at the current page's
        // list.
        if (adapter == null) {
            adapter = new ILBA_RiseFall(getActivity(), list, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successRiseFall(ArrayList<GetSetRiseFall> list) {
        if (isNotVisible()) return;
        // Each reply builds a new adapter over the new list and attaches it to the current page's
        // RecyclerView.
        this.list = list;
        if (viewSwitch == null)
            initilisedSwitcher();
        adapter = new ILBA_RiseFall(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is wired only after the first result or message, so swiping does nothing
        // before that.
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; showMsg shows child 0 with its text instead.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorRiseFall() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.rise_no_data));
    }

    @Override
    public void paramErrorRiseFall() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorRiseFall() {
        if (isNotVisible())
            return;
        showMsg(getString(R.string.internet_Error));
    }

    private void showMsg(String msg) {
        if (isNotVisible()) return;
        if (viewSwitch == null)
            initilisedSwitcher();
        tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
        viewSwitch.setDisplayedChild(0);
    }

    @Override
    public void getPosI(int position, String pageName) {
        // -1 means no row and is ignored.
        if (position == -1) return;
        // The position indexes the adapter's list, which may be in sorted order. The row's
        // exchange string is mapped to numeric exchange and equity segment IDs for
        // StatMethod.action.
        GetSetRiseFall item = adapter.getList().get(position);
        String exchID = item.getRSEXCHID();
        ESI_Master esi_master = new ESI_Master();
        StatMethod.action(esi_master.getExchID(exchID), esi_master.getSegID(exchID, "E"), item.getRSSECURITYID() + "", pageName, getActivity(), "Rise&Fall");
    }

    private class PageSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            Log.w(TAG, "onPageSelected===" + position);
            // Swipes go through the header clicks, so the tab flag and the request logic stay in
            // one place.
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    private void onTabClick(int position) {
        switch (position) {
            case 0:
                rlFirst.performClick();
                break;
            case 1:
                rlSecond.performClick();
                break;
        }

    }

    private class CustomAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever the adapter reports a data
            // change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // Only positions 0 and 1 exist, which matches getCount.
            switch (position) {
                case 0:
                    itemView = inflater.inflate(R
                            .layout.pagercontent1, container, false);
                    break;
                case 1:
                    itemView = inflater.inflate(R
                            .layout.pagercontent2, container, false);
                    break;
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires each page layout's root view to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own inflated view.
            return view == object;
        }
    }

    /**
     * Returns true when the fragment is detached or not visible.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    private void initilisedSwitcher() {
        if (isNotVisible()) return;

        // Each page has its own switcher, list, loading text and swipe layout; the flag picks
        // which set later calls use.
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
    public void onRefresh() {
        // After 1000 ms the spinner stops and the request is sent again with the current codes;
        // callApi drops it if the fragment is no longer visible.
        swipeView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Stop animation
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000); // Delay in millis
    }
}
