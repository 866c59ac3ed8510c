/*
 * Shows a two-tab list of bearish contracts in a ViewPager whose two pages are inflated by
 * CustomAdapter. A tab click or a page swipe sets the request code, looks up the active page's
 * view switcher, recycler view, loading text and swipe layout by id, shows the loading text and
 * sends a request through the presenter. Its callbacks either fill the recycler view and show the
 * list or show a message. Column-header clicks reorder the shared list in place, and row actions
 * go to StatMethod.action. The fields isFirstTab, requestCode and requestSeq are shared across
 * these paths and decide which page and which request are current.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_BullBear;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetBullBear;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.BullishAndBearishP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * It implements the presenter callback itself, but callApi passes a wrapper, so replies reach the
 * callback methods below only while their request is still the latest.
 */
public class FragBearish extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, BullishAndBearishP.BullishI{
    /**
     * 111 asks for the first tab's data and 112 for the second; onTabClick switches it before the
     * tab's click handler sends the request.
     */
    private int requestCode = 111;
    /**
     * True while the first page is the active tab; each click handler returns early when its tab
     * is already active, and initilisedSwitcher and notifyAdapter branch on it.
     */
    private boolean isFirstTab;
    /**
     * Incremented for each request sent; a callback whose captured value no longer matches is
     * dropped.
     */
    private int requestSeq = 0;
    /**
     * Passed with requestCode to RequestHeader when each request is built.
     */
    private String data = "PE";

    @BindView(R.id.rlInB)RelativeLayout inMoney;
    @BindView(R.id.rlOutB)RelativeLayout outMoney;
    @BindView(R.id.tvInMoney)TextView tvInMoney;
    @BindView(R.id.tvOutMoney)TextView tvOutMoney;
    @BindView(R.id.pagerBullBear)ViewPager pager;
    GetSetSymbol futSymObj, optSymObj, eqSymObj; private int tokenLookup = StatVar.tokenReqCode; private boolean isEquity = false;
    private String entityID = "", tokenID = "", exchClientID = "", clientType = "", userID = "", userType = "";
    private TextView tvLoad, tvLtp1, tvLtp2, tvSpot;
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private CustomAdapter iAdapter;
    Unbinder unbinder;
    /**
     * Rows of the last successful reply; the sort methods reorder this same object in place.
     */
    private ArrayList<GetSetBullBear> list;
    private ILBA_BullBear adapter;
    private ScheduledExecutorService tlThreadSvc;
    private SwipeRefreshLayout swipeView;
    private Dialog dialogResult;

    Dialog dialog;
    private DecimalFormat df = new DecimalFormat("#0.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the XML root are not applied;
        // ButterKnife then fills the @BindView fields from this view.
        View v = inflater.inflate(R.layout.frag_bullbear, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException once the bindings are already cleared, as
        // FragBearish_ViewBinding shows, so the call is wrapped and any failure is reported
        // instead of thrown.
        try {if (unbinder != null)unbinder.unbind();
        }catch (Exception e){StatMethod.sendCrashlytics(e);}
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Set header
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.bearish));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // Cleared before init so that the inMoney.performClick at the end of init gets past its
        // isFirstTab guard and loads the first tab with request code 111.
        isFirstTab = false;
        requestCode = 111;
        init();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void init() {
        if (getActivity() == null)return;
        // Column 0 is the contract name, 1 the bid price and 2 the return percentage; only these
        // three columns trigger sorting in onColClick.
        ColHeads ch = new ColHeads(getActivity().findViewById(R.id.colHeadBB), 0, this);
        ch.setHeaderText(0, getString(R.string.contract));
        ch.setHeaderText(1, getString(R.string.bid_price));
        ch.setHeaderText(2, getString(R.string.return_perc));
        ch.setHeaderText(4, getString(R.string.tot_premium));
        ch.setHeaderText(5, getString(R.string.underlying_price));
        ch.setRatio(3, 3.5f, 3.5f);

        iAdapter = new CustomAdapter(getActivity());
        FragBearish.PageSelector pageSelector = new FragBearish.PageSelector();

        pager.addOnPageChangeListener(pageSelector);
        pager.setAdapter(iAdapter);
        inMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFirstTab)return;
                getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                pager.setCurrentItem(0);
                tvInMoney.setSelected(true);
                tvOutMoney.setSelected(false);
                isFirstTab = true;
                // Nulled so that the views of the newly chosen page are looked up again instead of
                // the previous page's views being reused.
                viewSwitch = null;
                callApi();
            }
        });
        outMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFirstTab)return;
                pager.setCurrentItem(1);
                tvInMoney.setSelected(false);
                tvOutMoney.setSelected(true);
                getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                isFirstTab = false;
                viewSwitch = null;
                callApi();
            }
        });
        // Selects the first tab on start; isFirstTab is false at this point, so the handler runs
        // in full and sends the first request.
        inMoney.performClick();
    }
    private void callApi(){
        if(isNotVisible())return;
        // viewSwitch stays null when its id is not yet in the activity's hierarchy, so the loading
        // state is shown only when the page's views were found.
        initilisedSwitcher(); if(viewSwitch != null){viewSwitch.setDisplayedChild(0); tvLoad.setText(getString(R.string.stdLoad));}
        // The second element of the returned array is parsed as a JSON object and becomes the
        // request body handed to the presenter.
        String[] reqStr = new RequestHeader().createRequestHeader(requestCode,data, Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(reqStr[1]).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        BullishAndBearishP p=new BullishAndBearishP(new BullishAndBearishP.BullishI() {
            @Override
            public void successBullish(ArrayList<GetSetBullBear> list) {
                if (seq == requestSeq) FragBearish.this.successBullish(list);
            }

            @Override
            public void errorBullish() {
                if (seq == requestSeq) FragBearish.this.errorBullish();
            }

            @Override
            public void internetErrorBullish() {
                if (seq == requestSeq) FragBearish.this.internetErrorBullish();
            }

            @Override
            public void paramErrorBullish() {
                if (seq == requestSeq) FragBearish.this.paramErrorBullish();
            }
        }, getActivity());
        p.bullAndBear(obj);
    }
    @Override
    public void onRefresh() {
        // Waits one second on the UI thread, stops the spinner and reloads the active tab; both
        // branches send the same request because callApi reads the tab from the fields.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                if (isFirstTab) callApi();
                else callApi();
            }
        },1000);
    }
    @Override
    public void onColClick(int position, boolean isSelected){
        switch (position){
            case 0:
                if(isSelected)sortSym(0); else sortSym(1);
                break;
            case 1:
                if(isSelected)sortBidPrice(0); else sortBidPrice(1);
                break;
            case 2:
                if(isSelected)sortReturn(0); else sortReturn(1);
                break;
        }
    }
    /**
     * Sorts through indices: each row's key and position go into SortArrayList, and the sorted
     * positions rebuild the row order. For example, if the sort returns positions 2, 0, 1 for rows
     * A, B, C, the list becomes C, A, B. Sort kind 0 is used with the names set here.
     */
    private void sortSym(int type){
        if(list==null)return;
        SortArrayList sortArrList = new SortArrayList();
        GetSetSort setSort;
        for(int i=0;i<list.size();i++){
            GetSetBullBear obj= list.get(i);
            setSort = new GetSetSort();
            setSort.setName(obj.getSymbol());
            setSort.setIndex(i);
            sortArrList.add(setSort);
        }
        if(type==0) sortArrList = sortArrList.sort(0,true);
        else if(type==1) sortArrList = sortArrList.sort(0,false);
        ArrayList<GetSetBullBear> myList=new ArrayList<>();
        for(int i=0;i<sortArrList.size();i++){ myList.add(list.get(sortArrList.get(i).getIndex()));
        }
        // myList is built before clear, so it keeps its references; refilling the same object
        // leaves it the list that the adapter was built with.
        list.clear(); list.addAll(myList); notifyAdapter();
    }
    /**
     * Same index-based sort as sortSym, keyed on bid price through setdValue and sort kind 1.
     */
    private void sortBidPrice(int type){
        if(list==null)return;
        SortArrayList sortArrList = new SortArrayList();
        GetSetSort setSort;
        for(int i=0;i<list.size();i++){
            GetSetBullBear obj= list.get(i);
            setSort = new GetSetSort();
            setSort.setdValue(obj.getBidPrice());
            setSort.setIndex(i);
            sortArrList.add(setSort);
        }
        if(type==0) sortArrList = sortArrList.sort(1,true);
        else if(type==1) sortArrList = sortArrList.sort(1,false);
        ArrayList<GetSetBullBear> myList=new ArrayList<>();
        for(int i=0;i<sortArrList.size();i++){ myList.add(list.get(sortArrList.get(i).getIndex()));
        }
        list.clear(); list.addAll(myList); notifyAdapter();
    }
    /**
     * Same index-based sort, keyed on the percentage return with sort kind 1.
     */
    private void sortReturn(int type){
        if(list==null)return;
        SortArrayList sortArrList = new SortArrayList();
        GetSetSort setSort;
        for(int i=0;i<list.size();i++){
            GetSetBullBear obj= list.get(i);
            setSort = new GetSetSort();
            setSort.setdValue(obj.getPerReturn());
            setSort.setIndex(i);
            sortArrList.add(setSort);
        }
        if(type==0) sortArrList = sortArrList.sort(1,true);
        else if(type==1) sortArrList = sortArrList.sort(1,false);
        ArrayList<GetSetBullBear> myList=new ArrayList<>();
        for(int i=0;i<sortArrList.size();i++){ myList.add(list.get(sortArrList.get(i).getIndex()));
        }
        list.clear(); list.addAll(myList); notifyAdapter();
    }
    /**
     * Both branches do the same: build and attach an adapter on first use, otherwise refresh the
     * existing one.
     */
    private void notifyAdapter(){
        if(isFirstTab) {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }else {
            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void successBullish(ArrayList<GetSetBullBear> list) {
        if (isNotVisible())return;
        this.list = list;
        if (viewSwitch == null) initilisedSwitcher();
        adapter = new ILBA_BullBear(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeView.setOnRefreshListener(this);
        // Child 1 shows the list; child 0 holds the loading or message text.
        viewSwitch.setDisplayedChild(1);
    }
    @Override
    public void errorBullish() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.bearishError));
    }
    @Override
    public void paramErrorBullish() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }
    @Override
    public void internetErrorBullish() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }
    /**
     * Shows the message in child 0 and arms swipe-to-refresh so the user can retry the request.
     */
    private void showMsg(String msg){
        if (isNotVisible())return;
        if (viewSwitch == null) initilisedSwitcher();
        viewSwitch.setDisplayedChild(0); tvLoad.setText(msg);
        swipeView.setOnRefreshListener(this);
    }
    private boolean isNotVisible(){
        // True means not usable: no activity or not visible.
        return getActivity() == null || !isVisible();
    }
    /**
     * Picks the first or second page's switcher, recycler view, loading text and swipe layout
     * according to isFirstTab; findViewById returns null for an id that is not yet in the
     * activity's view hierarchy.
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
    public void getPosI(int position, String type) {
        if (position == -1) return;
        GetSetBullBear obj = null;
        if (isFirstTab) obj= adapter.getList().get(position);
        else obj= adapter.getList().get(position);
        if(type.equalsIgnoreCase("trade")) return;
        String exch = obj.getExch();
        ESI_Master emObj = new ESI_Master();
        StatMethod.action(emObj.getExchID(exch),emObj.getSegID(exch,"D"),""+obj.getScripId(),type,getActivity(),"Bearish");
    }
    /**
     * requestCode is set before the click, so the request the click starts asks for the chosen
     * tab's data.
     */
    private void onTabClick(int pos){
        switch (pos){
            case 0:
                requestCode = 111;
                inMoney.performClick();
                break;
            case 1:
                requestCode = 112;
                outMoney.performClick();
                break;
        }
    }

    private Dialog showDialog(String msg){
        Dialog dialog= new StatUI(getActivity()).createOneBtnDialog(true,msg,false);
        dialog.show(); return dialog;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; nothing happens when no executor
     * was set.
     */
    private void killThreadSvc() {
        if (tlThreadSvc != null) tlThreadSvc.shutdownNow();
    }


    /**
     * Swiping to a page goes through onTabClick, so swipes and tab clicks share one request path.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) { }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override
        public void onPageSelected(int position) {
            onTabClick(position);
        }
    }
    /**
     * Supplies the two tab pages; each page's view is also the key object the pager tracks it by.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() { return 2; }
        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }
        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are destroyed and rebuilt.
         */
        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            switch (position){
                case 0:
                    itemView = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;
                case 1:
                    itemView = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }

            container.addView(itemView);
            return itemView;
        }
        /**
         * The cast requires each page layout's root to be a LinearLayout; any other root type
         * would throw ClassCastException here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((LinearLayout) object);
        }
    }

}
