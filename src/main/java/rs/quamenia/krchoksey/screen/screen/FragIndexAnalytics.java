/*
 * Shows index option analytics in two pager tabs, each holding a list, with a header of spot,
 * near, next and far prices and a put-call ratio. A tab tap, a page swipe, a spinner change or a
 * pull-to-refresh all go through callIndexAnal, which builds a request for the selected tab and
 * call/put choice and hands it to IndicesAnalyticsP. Results return through the IndicesAnalyticsI
 * callbacks, which fill the list or show a message. While resumed, a two-thread scheduler polls
 * futures prices and the put-call ratio using the first row's UId, so polling waits until a list
 * has loaded. isFirstTab must be set before initilisedSwitcher binds the view fields to the
 * matching page.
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
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_IndicesAnalytics;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.Fut;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesAnalytics;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesFut;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesPut;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.IndicesAnalyticsP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Serves as its own row callback, column-header listener, refresh listener and presenter view, so
 * the adapter, ColHeads and IndicesAnalyticsP all call back into this one instance.
 */
public class FragIndexAnalytics extends Fragment implements GetPosI, OnClickInterface, SwipeRefreshLayout.OnRefreshListener, IndicesAnalyticsP.IndicesAnalyticsI {

    private ViewSwitcher viewSwitch;
    private SwipeRefreshLayout swipeView;
    private TextView tvLoad;
    /**
     * Rows of the loaded tab, replaced on each successIndices and reordered in place by the sort
     * methods. The polling tasks read its first row from a scheduler thread and do nothing while
     * it is null or empty.
     */
    private ArrayList<GetSetIndicesAnalytics> list;
    private ILBA_IndicesAnalytics adapter;
    /**
     * Prices from the previous futures poll, kept so each new value can be coloured against the
     * last one; null until the first poll succeeds.
     */
    private ArrayList<Double> priceList;
    private RecyclerView recyclerView;
    /**
     * Created fresh on each resume and shut down on pause, so polling runs only between those two
     * calls.
     */
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Two fixed decimals with at least one integer digit: 0.5 shows as 0.50 and 1234.567 as
     * 1234.57.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * True while the first pager page is selected; it decides the IID sent by callIndexAnal and
     * which page's views initilisedSwitcher binds.
     */
    private boolean isFirstTab;
    private CustomAdapter iAdapter;
    @BindView(R.id.tvNiftyNA) TextView tvNiftyNA;
    @BindView(R.id.tvBankNiftyNA) TextView tvBankNiftyNA;
    @BindView(R.id.pagerNA) ViewPager pager;
    @BindView(R.id.rlNiftyNA) RelativeLayout rlNiftyNA;
    @BindView(R.id.rlBankNiftyNA) RelativeLayout rlBankNiftyNA;
    @BindView(R.id.spCallPutNA) Spinner spCallPutNA;
    @BindView(R.id.imgExpandNA) ImageView imgExpandNA;
    @BindView(R.id.tvspotP) TextView tvSpot;
    @BindView(R.id.tvnearP) TextView tvNear;
    @BindView(R.id.tvnnextP) TextView tvNext;
    @BindView(R.id.tvfarP) TextView tvFar;

    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_indices, null);
        // The @BindView fields are usable only after this call; the returned Unbinder is kept in
        // unbinder.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.indices));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Starts false so that init's rlNiftyNA.performClick passes the tab guard and selects the
        // first tab.
        isFirstTab = false;
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startThread shuts down any earlier scheduler itself, so each resume leaves one set of
        // polls running.
        startThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Interrupts running polls and cancels pending ones while the fragment is paused.
        stopThread();
    }

    /**
     * Runs only when the fragment is attached and has its view; otherwise no listeners are set and
     * no first load happens.
     */
    private void init(){
        if (getActivity() != null && getView() != null) {
            final Activity activity = getActivity();

            imgExpandNA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout LLDetailNA = activity.findViewById(R.id.llDetailNA);
                    // A vertical scale of -1 flips the arrow while the detail panel is open; 1
                    // restores it when the panel is hidden.
                    if (LLDetailNA.getVisibility() == View.VISIBLE) {
                        LLDetailNA.setVisibility(View.GONE);
                        imgExpandNA.setScaleY(1f);
                    } else {
                        LLDetailNA.setVisibility(View.VISIBLE);
                        imgExpandNA.setScaleY(-1f);
                    }
                }
            });

            // Entries come from R.array.niftyAnal; callIndexAnal reads only the selected position.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.niftyAnal, R.layout.spinnertv_list_blue);
            adapter.setDropDownViewResource(R.layout.splist);
            spCallPutNA.setAdapter(adapter);

            iAdapter = new CustomAdapter(getActivity());
            PageSelector pSelector = new PageSelector();
            // Swipes reach onTabClick through PageSelector, so swiping and tapping a tab header
            // share one path.
            pager.addOnPageChangeListener(pSelector);
            pager.setAdapter(iAdapter);

            // Column taps come back through onColClick, where only the first three headers lead to
            // a sort.
            ColHeads heads = new ColHeads(activity.findViewById(R.id.colHeadNA), 0,this);
            heads.setHeaderText(0, getString(R.string.strike_prc));
            heads.setHeaderText(1, getString(R.string.oi_perc_change));
            heads.setHeaderText(2, getString(R.string.perc_iv_change));
            heads.setHeaderText(3, getString(R.string.volume));
            heads.setHeaderText(4, getString(R.string.oi_change_caps));
            heads.setHeaderText(5, getString(R.string.iv_caps));

            rlNiftyNA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(getActivity() == null) return;
                        // A tap on the tab that is already selected does nothing.
                        if(isFirstTab) return;
                        pager.setCurrentItem(0);
                        getActivity().findViewById(R.id.viewNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                        getActivity().findViewById(R.id.viewBankNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                        tvNiftyNA.setSelected(true);
                        tvBankNiftyNA.setSelected(false);
                        // Set before callIndexAnal so that the request and initilisedSwitcher both
                        // target the first page.
                        isFirstTab = true;
                        callIndexAnal();
                    }catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            rlBankNiftyNA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(getActivity() == null) return;
                        // Mirrors the first tab's guard: only acts while the first tab is
                        // selected.
                        if(!isFirstTab) return;
                        pager.setCurrentItem(1);
                        getActivity().findViewById(R.id.viewNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                        getActivity().findViewById(R.id.viewBankNiftyNA).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                        tvNiftyNA.setSelected(false);
                        tvBankNiftyNA.setSelected(true);
                        isFirstTab = false;
                        callIndexAnal();
                    }catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            });

            // A new call/put choice reloads the currently selected tab.
            spCallPutNA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    callIndexAnal();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Selects the first tab and sends the first request; isFirstTab is false here, so the
            // guard lets it through.
            rlNiftyNA.performClick();
        }
    }

    private void callIndexAnal(){
        try{
            String op = "CE";
            // Position 1 sends PE; position 0 and any other value, including no selection, keep
            // CE.
            int operation = spCallPutNA.getSelectedItemPosition();
            if (operation != 0) {
                if (operation == 1) {
                    op = "PE";
                }
            }

            JSONObject object = new JSONObject();
            try {
                // The IID depends on the selected tab; ExpCode is always 1 in this request.
                if(isFirstTab)
                    object.put("IID", "13");
                else
                    object.put("IID", "25");
                object.put("OP", op);
                object.put("ExpCode", "1");
            } catch (Exception ignored) {}

            try {
                // isNotVisible() returns true when the fragment is detached or hidden, so this skips
                // the request in that case.
                if (isNotVisible()) return;
                // Rebinds the view fields to the current tab's page so the loading text appears on
                // the page being loaded.
                initilisedSwitcher();
                if(viewSwitch != null){
                    // Child 0 holds the loading or message text and child 1 holds the list.
                    viewSwitch.setDisplayedChild(0);
                    tvLoad.setText(getString(R.string.stdLoad));
                }
                RequestHeader header = new RequestHeader();
                // Index 1 of the returned array is the request body, parsed into a Gson object for
                // the presenter.
                String[] header_arr = header.createRequestHeader(132, object.toString(), Service.analyticUrl);
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(header_arr[1]).getAsJsonObject();
                // A new presenter per request; the result arrives through successIndices or one of
                // the three error callbacks.
                new IndicesAnalyticsP(FragIndexAnalytics.this, getActivity()).indices(json);
            }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }

        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    @Override
    public void onRefresh() {
        try {
            // Waits one second, then hides the refresh indicator and reloads the current tab.
            swipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView.setRefreshing(false);
                    callIndexAnal();
                }
            }, 1000L);
        }catch (Exception ex){StatMethod.sendCrashlytics(ex);}
    }

    /**
     * Called after a failed list load: sets the put-call ratio and the four price fields to 0.00
     * and leaves their colours and priceList as they were.
     */
    private void resetDetail(){
        try {
            if(getActivity() == null) return;
            ((TextView) getActivity().findViewById(R.id.tvPutCallRatio)).setText("0.00");
            tvNear.setText("0.00");
            tvNext.setText("0.00");
            tvFar.setText("0.00");
            tvSpot.setText("0.00");
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    /**
     * Serves exactly two pages, each with its own ViewSwitcher, list, loading text and refresh
     * layout, which initilisedSwitcher finds by id.
     */
    private class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only positions 0 and 1 inflate a page; getCount of 2 keeps the pager from asking for
            // others.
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
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged
            // and instantiate it again.
            return POSITION_NONE;
        }
    }

    private void startThread(){
        try {
            stopThread();
            // Two threads let the futures poll and the put-call poll run side by side.
            tlThreadSvc = Executors.newScheduledThreadPool(2);
            // The futures poll runs at once and then two seconds after each run ends; the put-call
            // poll starts after two seconds with the same spacing. With ScheduledExecutorService,
            // an exception escaping a run cancels that task's later runs.
            tlThreadSvc.scheduleWithFixedDelay(new FutThread(), 0, 2, TimeUnit.SECONDS);
            tlThreadSvc.scheduleWithFixedDelay(new putThread(), 2, 2, TimeUnit.SECONDS);
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    private void stopThread(){
        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();
    }

    @Override
    public void successIndices(ArrayList<GetSetIndicesAnalytics> data) {
        // The sort methods reorder this same list object in place and refresh the adapter
        // afterwards.
        list = data;
        // Views are looked up only when none are held; otherwise those bound by the preceding
        // callIndexAnal are used.
        if(swipeView == null) initilisedSwitcher();
        adapter = new ILBA_IndicesAnalytics(getActivity(), list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        // Replaces the loading text with the list.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.spreadError));
        // Clears the header values so figures from an earlier load are not shown next to the
        // error.
        resetDetail();
    }

    @Override
    public void paramErrorIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }

    @Override
    public void successFutIndices(final ArrayList<GetSetIndicesFut> data) {
        // View updates are posted with runOnUiThread because this callback can follow a request
        // started on a scheduler thread.
        if(isNotVisible()) return;
        if(getActivity() == null) return;
        // Index 0 is the spot price, followed by one entry per futures contract in returned order;
        // spot 100 and futures 101 and 102 give [100.0, 101.0, 102.0]. data must hold at least one
        // element.
        final ArrayList<Double> prices = new ArrayList<>();
        prices.add(Double.valueOf(data.get(0).getSpotP()));
        for(int i = 0; i < data.get(0).getFut().size(); i++) prices.add(Double.valueOf(data.get(0).getFut().get(i).getLtp()));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null) return;
                // Checked again inside the posted task because the fragment can be hidden or
                // detached before it runs.
                if(!isVisible()) return;
                tvSpot.setText(df.format(prices.get(0)));
                // With fewer than four prices, the fields beyond the list keep their previous
                // text.
                if (prices.size() > 1) {
                    tvNear.setText(df.format(prices.get(1)));
                    if (prices.size() > 2) {
                        tvNext.setText(df.format(prices.get(2)));
                        if (prices.size() > 3) {
                            tvFar.setText(df.format(prices.get(3)));
                        }
                    }
                }

                // Colours change only when the previous poll had the same number of prices: a
                // value below its previous one turns green, one that fell turns red, and an equal
                // one stays green. Previous spot 100.00 and new 99.50 gives red. The first poll
                // only stores its prices.
                if (priceList != null && priceList.size() == prices.size()) {
                    for (int p = 0; p < priceList.size(); p++) {
                        int txtColor = R.color.green;
                        if (priceList.get(p) > prices.get(p)) {
                            txtColor = R.color.red;
                        }
                        switch (p) {
                            case 0:
                                tvSpot.setTextColor(ContextCompat.getColor(getActivity(),txtColor));
                                break;
                            case 1:
                                tvNear.setTextColor(ContextCompat.getColor(getActivity(),txtColor));
                                break;
                            case 2:
                                tvNext.setTextColor(ContextCompat.getColor(getActivity(),txtColor));
                                break;
                            case 3:
                                tvFar.setTextColor(ContextCompat.getColor(getActivity(),txtColor));
                                break;
                        }
                    }
                }
                // Kept for the next poll's comparison.
                priceList = prices;
            }
        });
    }

    @Override
    public void errorFutIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.indicesFutError));
    }

    @Override
    public void paramErrorFutIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorFutIndices() {
        // showMsg performs the visibility check itself.
        try{
            showMsg(getString(R.string.internetError));
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    @Override
    public void successPutIndices(ArrayList<GetSetIndicesPut> data) {
        try {
            if(isNotVisible()) return;
            if(getActivity() == null) return;
            double putCallRatio = 0.0;
            // Takes the ratio from the last CE entry whose getExp is "1"; if none matches, 0.0 is
            // shown as 0.00.
            for (int i = 0; i < data.get(0).getCE().size(); i++) {
                //noinspection ConstantConditions
                if (data.get(0).getCE().get(i).getExp().equals("1")) {
                    putCallRatio = data.get(0).getCE().get(i).getRto();
                }
            }

            final double finalPutCallRatio = putCallRatio;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() == null) return;
                    if(!isVisible()) return;
                    ((TextView) getActivity().findViewById(R.id.tvPutCallRatio)).setText(df.format(finalPutCallRatio));
                }
            });
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    @Override
    public void errorPutIndices() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.indicesPutError));
    }

    @Override
    public void paramErrorPutIndices() {
        try {
            showMsg(getString(R.string.paramError));
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void internetErrorPutIndices() {
        try{
            showMsg(getString(R.string.internetError));
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Shows a message on the current tab's page in place of the list and re-attaches the refresh
     * listener, so a pull can retry after a failure.
     */
    private void showMsg(String msg){
        try{
            if(isNotVisible()) return;
            // Views are looked up only if none are held yet.
            if(viewSwitch == null) initilisedSwitcher();
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(msg);
            swipeView.setOnRefreshListener(this);
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    private boolean isNotVisible(){
        // True when the fragment is detached or hidden; every callback that touches views checks
        // it first.
        return getActivity() == null || !isVisible();
    }

    /**
     * Runs on a scheduler thread as a plain Runnable; startThread schedules it and it is never
     * started as a thread of its own.
     */
    private class FutThread extends Thread {
        @Override
        public void run() {
            // Needs the first row's UId, so nothing is sent until successIndices has delivered
            // rows.
            if(list == null || list.size() == 0) return;
            long uID = list.get(0).getUId();

            JSONObject object = new JSONObject();
            try {
                object.put("Exch", "1");
                // SecIdxCode is sent as text here, while putThread sends the same value as a
                // number.
                object.put("SecIdxCode", "" + uID);
                object.put("Seg", "1");
                object.put("ScripIdLst", "");
            } catch (Exception ignore) {}
            RequestHeader header = new RequestHeader();
            // Built the same way as the list request in callIndexAnal; the result comes back
            // through successFutIndices or the matching error callbacks.
            String[] header_arr = header.createRequestHeader(117, object.toString(), Service.analyticUrl);
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(header_arr[1]).getAsJsonObject();
            new IndicesAnalyticsP(FragIndexAnalytics.this, getActivity()).FutIndices(json);
        }
    }

    /**
     * Polls for put-call data on the same UId; the result reaches successPutIndices or its error
     * callbacks.
     */
    private class putThread extends Thread {
        @Override
        public void run() {
            if(list == null || list.size() == 0) return;
            JSONObject json = new JSONObject();
            long uId = list.get(0).getUId();
            try {
                json.put("Exch", "1");
                json.put("Seg", "1");
                json.put("SecIdxCode", uId);
                json.put("ScripIdLst", "");
            } catch (Exception ignore) {}
            RequestHeader header = new RequestHeader();
            String[] header_arr = header.createRequestHeader(119, json.toString(), Service.analyticUrl);
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(header_arr[1]).getAsJsonObject();
            new IndicesAnalyticsP(FragIndexAnalytics.this, getActivity()).putIndices(jsonObject);
        }
    }

    /**
     * Only page selection matters; scroll progress and scroll state are ignored.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe to a page is turned into a click on that page's tab header.
            onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Binds viewSwitch, recyclerView, tvLoad and swipeView to the page matching isFirstTab. The
     * lookups go through the activity, so a page that has not been instantiated yet yields nulls,
     * and without an activity the previous references stay.
     */
    private void initilisedSwitcher(){
        try{
            if(getActivity() == null) return;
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
        }catch (Exception ex){StatMethod.sendCrashlytics(ex); }
    }

    /**
     * Row actions from the adapter: pos -1 is ignored, and other positions are read from the
     * adapter's list and sent to StatMethod.action with the row's SId, the action and the
     * IndexAnalytics label.
     */
    @Override
    public void getPosI(int pos, String action) {
        try {
            if(getActivity() == null) return;
            if (pos != -1) {
                GetSetIndicesAnalytics item = adapter.getList().get(pos);
                ESI_Master master = new ESI_Master();
                // Exchange and segment IDs come from ESI_Master lookups keyed by NSE and by NSE
                // with D.
                StatMethod.action(master.getExchID("NSE"), master.getSegID("NSE", "D"), "" + item.getSId(), action, getActivity(), "IndexAnalytics");
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onColClick(int pos, boolean isAsce) {
        switch (pos){
            case 0:
                if(isAsce)
                    sortFirst(0);
                else
                    sortFirst(1);
                break;
            case 1:
                if(isAsce)
                    sortSecond(0);
                else
                    sortSecond(1);
                break;
            case 2:
                if(isAsce)
                    sortThird(0);
                else
                    sortThird(1);
                break;
        }
    }

    /**
     * Pairs each row's value with its index, lets SortArrayList order the pairs, then rebuilds the
     * rows in that order. For values 3.0, 1.0, 2.0 at indices 0, 1, 2 returned as (1.0,1),
     * (2.0,2), (3.0,0), the rows become 1, 2, 0. Any order other than 0 or 1 leaves the rows as
     * they were.
     */
    private void sortFirst(int order){
        try{
            if(list == null) return;
            SortArrayList sortList = new SortArrayList();
            for(int i = 0; i < list.size(); i++){
                GetSetIndicesAnalytics da = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(da.getStockP());sort.setIndex(i);
                sortList.add(sort);
            }
            if(order == 0)
                sortList= sortList.sort(1,true);
            else if(order == 1)
                sortList= sortList.sort(1,false);
            ArrayList<GetSetIndicesAnalytics> sortedList = new ArrayList<>();
            for(int i = 0; i < sortList.size(); i++){
                sortedList.add(list.get(sortList.get(i).getIndex()));
            }
            // Refilled in place, so the list keeps being the same object that was passed to the
            // adapter.
            list.clear();list.addAll(sortedList);
            notifyAdapter();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same steps as sortFirst, keyed on each row's getOIChng value.
     */
    private void sortSecond(int pos){
        try{
            if(list == null) return;
            SortArrayList sortList = new SortArrayList();
            for(int i = 0; i < list.size(); i++){
                GetSetIndicesAnalytics da = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(da.getOIChng());sort.setIndex(i);
                sortList.add(sort);
            }
            if(pos == 0)
                sortList= sortList.sort(1,true);
            else if(pos == 1)
                sortList= sortList.sort(1,false);
            ArrayList<GetSetIndicesAnalytics> sortedList = new ArrayList<>();
            for(int i = 0; i < sortList.size(); i++){
                sortedList.add(list.get(sortList.get(i).getIndex()));
            }
            list.clear();list.addAll(sortedList);
            notifyAdapter();
        }catch (Exception ex) { StatMethod.sendCrashlytics(ex); }
    }

    /**
     * Same steps as sortFirst, keyed on each row's getIVPChng value.
     */
    private void sortThird(int pos){
        try{
            if(list == null) return;
            SortArrayList sortList = new SortArrayList();
            for(int i = 0; i < list.size(); i++){
                GetSetIndicesAnalytics da = list.get(i);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(da.getIVPChng());sort.setIndex(i);
                sortList.add(sort);
            }
            if(pos == 0)
                sortList= sortList.sort(1,true);
            else if(pos == 1)
                sortList= sortList.sort(1,false);
            ArrayList<GetSetIndicesAnalytics> sortedList = new ArrayList<>();
            for(int i = 0; i < sortList.size(); i++){
                sortedList.add(list.get(sortList.get(i).getIndex()));
            }
            list.clear();list.addAll(sortedList);
            notifyAdapter();
        }catch (Exception ex) { StatMethod.sendCrashlytics(ex); }
    }

    /**
     * Builds the adapter when none exists yet; otherwise notifyDataSetChanged redraws the rows
     * from the reordered list.
     */
    private void notifyAdapter(){
        try{
            if(adapter == null){
                adapter = new ILBA_IndicesAnalytics(getActivity(), list, this);
                recyclerView.setAdapter(adapter);
            }else adapter.notifyDataSetChanged();
        }catch (Exception ex){ StatMethod.sendCrashlytics(ex); }
    }

    /**
     * Maps a pager position to a click on the matching tab header, so swipes pass the same guard
     * and request path as taps; other positions do nothing.
     */
    private void onTabClick(int pos){
        switch (pos) {
            case 0:
                rlNiftyNA.performClick();
                break;
            case 1:
                rlBankNiftyNA.performClick();
                break;
        }
    }
}
