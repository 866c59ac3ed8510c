/*
 * Shows two pages of contract rows fetched from the analytics service, one per tab of a two-page
 * ViewPager, each with a loading or message panel and a sortable list. Choosing a tab, by click or
 * by swiping the pager, sets the request code, points the shared view fields at that page's views
 * through initilisedSwitcher and calls callApi. BullishAndBearishP hands the reply to the success
 * or error callbacks, which fill the list or show a message only while the fragment is visible and
 * the reply belongs to the newest request. Column-header clicks reorder the shared list in place,
 * and row clicks pass exchange, segment and scrip IDs to StatMethod.action.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.BullishAndBearishP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragBullish extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface, BullishAndBearishP.BullishI {
    @BindView(R.id.rlInB)
    RelativeLayout inMoney;
    @BindView(R.id.rlOutB)
    RelativeLayout outMoney;
    @BindView(R.id.tvInMoney)
    TextView tvInMoney;
    @BindView(R.id.tvOutMoney)
    TextView tvOutMoney;
    @BindView(R.id.pagerBullBear)
    ViewPager pager;
    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    GetSetSymbol futSymObj, eqSymObj, optSymObj;


    /**
     * These three fields, along with tvLoad, point at whichever page initilisedSwitcher last chose
     * from isFirstTab, so every use refers to that page.
     */
    private ViewSwitcher viewSwitch;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeView;

    private ILBA_BullBear adapter;
    private CustomAdapter iAdapter;
    /**
     * True while the first page is selected; the tab click guards read it to ignore a click on the
     * tab already shown.
     */
    private boolean isFirstTab;
    /**
     * Incremented by each callApi; reply callbacks compare their captured value against it.
     */
    private int requestSeq = 0;
    private Dialog dialogResult;
    /**
     * 111 for the first page and 112 for the second; set by onActivityCreated and onTabClick and
     * sent in the request header.
     */
    private int requestCode = 111;//for Fetching Data
    private String data = "CE";

    private boolean isEquity = false;
    private String entityID = "";
    private String tokenID = "";
    private String exchClientID = "";
    private String clientType = "";
    private String userID = "";
    private String userType = "";

    private TextView tvSpot, tvLoad;
    private TextView tvLtp1, tvLtp2;
    private DecimalFormat df = new DecimalFormat("#0.00");
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Rows of the last delivered reply; the adapter holds this same object, so the sort methods
     * rearrange it in place instead of replacing it.
     */
    private ArrayList<GetSetBullBear> list;
    Dialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bullbear, null);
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
        // A failed unbind is reported through StatMethod.sendCrashlytics instead of being thrown.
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
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.bullish));
        ((Main) ((getActivity()))).enableViews(true);

        // Starting with isFirstTab false lets the inMoney.performClick at the end of init pass its
        // guard and load the first page with request code 111.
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
        if (getActivity() == null)
            return;

        // Header indices 0, 1 and 2 are the ones onColClick sorts by; 4 and 5 only get labels.
        ColHeads cH = new ColHeads(getActivity().findViewById(R.id.colHeadBB), 0, this);
        cH.setHeaderText(0, getString(R.string.contract));
        cH.setHeaderText(1, getString(R.string.bid_price));
        cH.setHeaderText(2, getString(R.string.return_perc));
        cH.setHeaderText(4, getString(R.string.tot_premium));
        cH.setHeaderText(5, getString(R.string.underlying_price));
        cH.setRatio(3, 3.5f, 3.5f);


        iAdapter = new CustomAdapter(getActivity());

        PageSelector pageselector = new PageSelector();
        pager.addOnPageChangeListener(pageselector);
        pager.setAdapter(iAdapter);

        // When setCurrentItem changes the page, onPageSelected re-enters a tab listener through
        // onTabClick before isFirstTab is flipped, so the request code is set first and callApi
        // may run twice; the sequence check in callApi delivers only the last reply.
        inMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFirstTab)
                    return;

                getActivity().findViewById(R.id.viewInMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sky_blue));
                getActivity().findViewById(R.id.viewOutMoney).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

                pager.setCurrentItem(0);
                tvInMoney.setSelected(true);
                tvOutMoney.setSelected(false);

                isFirstTab = true;
                // Cleared before callApi, which looks the page views up again for the new
                // isFirstTab value.
                viewSwitch = null;
                callApi();
            }
        });


        outMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFirstTab)
                    return;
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

        // Loads the first page when the screen opens.
        inMoney.performClick();
    }

    private void callApi() {

        // isNotVisible returns true when the fragment is detached or hidden. In that case nothing is
        // requested and no views are touched.
        if (isNotVisible()) return;
        // Rebinds the shared view fields to the current page before the loading text is set on it;
        // if that page is not inflated yet, viewSwitch stays null and the loading state is
        // skipped.
        initilisedSwitcher();
        if (viewSwitch != null) {
            viewSwitch.setDisplayedChild(0);
            tvLoad.setText(getString(R.string.stdLoad));
        }
        RequestHeader requestHeader = new RequestHeader();
        // The second element of the built header is the JSON body; parse or getAsJsonObject throws
        // if it is not a JSON object.
        String[] mMessage = requestHeader.createRequestHeader(requestCode, data, Service.analyticUrl);
        String vtInfo = mMessage[1];
        JsonParser parser = new JsonParser();
        JsonObject gsonObj = parser.parse(vtInfo).getAsJsonObject();
        // Only the latest request's result is delivered, so an older reply cannot fill the page
        // of a tab chosen after it was sent.
        final int seq = ++requestSeq;
        // The anonymous listener forwards to this fragment's own callbacks, adding the sequence
        // check in front of each.
        new BullishAndBearishP(new BullishAndBearishP.BullishI() {
            @Override
            public void successBullish(ArrayList<GetSetBullBear> list) {
                if (seq == requestSeq) FragBullish.this.successBullish(list);
            }

            @Override
            public void errorBullish() {
                if (seq == requestSeq) FragBullish.this.errorBullish();
            }

            @Override
            public void internetErrorBullish() {
                if (seq == requestSeq) FragBullish.this.internetErrorBullish();
            }

            @Override
            public void paramErrorBullish() {
                if (seq == requestSeq) FragBullish.this.paramErrorBullish();
            }
        }, getActivity()).bullAndBear(gsonObj);

    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull, once the spinner is stopped; both branches
        // do the same, since callApi reads isFirstTab itself.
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

    @Override
    public void onColClick(int colData, boolean isClick) {
        // isClick true maps to code 0 and false to code 1, which each sort method turns into the
        // true or false direction flag of SortArrayList.sort; other column indices do nothing.
        switch (colData) {
            case 0:
                if (isClick)
                    sortSym(0);
                else
                    sortSym(1);
                break;


            case 1:
                if (isClick)
                    sortBidPrice(0);
                else
                    sortBidPrice(1);
                break;

            case 2:
                if (isClick)
                    sortReturn(0);
                else
                    sortReturn(1);
                break;

        }
    }

    /**
     * Wraps each row's symbol with its position, sorts with key kind 0 and rebuilds the rows from
     * the saved positions; for symbols B, A, C an order of A, B, C yields positions 1, 0, 2. A
     * null list, before any reply, leaves everything unchanged.
     */
    private void sortSym(int code) {
        if (this.list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < this.list.size(); i++) {
                GetSetBullBear obj = this.list.get(i);
                GetSetSort ewObj = new GetSetSort();
                ewObj.setName(obj.getSymbol());
                ewObj.setIndex(i);

                sortArrayList.add(ewObj);
            }

            if (code == 0)
                sortArrayList = sortArrayList.sort(0, true);
            else if (code == 1)
                sortArrayList = sortArrayList.sort(0, false);

            // tempList is filled before the clear because the saved positions refer to the
            // unsorted list.
            ArrayList<GetSetBullBear> tempList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++)
                tempList.add(this.list.get(sortArrayList.get(i).getIndex()));

            // Refilling the same list object keeps the adapter's reference valid, so notifyAdapter
            // only has to signal a data change.
            this.list.clear();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }

    /**
     * Same steps as sortSym, keyed on bid price with key kind 1, which sorts on the dValue field.
     */
    private void sortBidPrice(int code) {
        if (this.list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < this.list.size(); i++) {
                GetSetBullBear obj = this.list.get(i);
                GetSetSort ewObj = new GetSetSort();
                ewObj.setdValue(obj.getBidPrice());
                ewObj.setIndex(i);

                sortArrayList.add(ewObj);
            }

            if (code == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (code == 1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetBullBear> tempList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++)
                tempList.add(this.list.get(sortArrayList.get(i).getIndex()));

            this.list.clear();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }

    /**
     * Same steps again, keyed on the percent return with key kind 1.
     */
    private void sortReturn(int code) {
        if (this.list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < this.list.size(); i++) {
                GetSetBullBear obj = this.list.get(i);
                GetSetSort ewObj = new GetSetSort();
                ewObj.setdValue(obj.getPerReturn());
                ewObj.setIndex(i);

                sortArrayList.add(ewObj);
            }

            if (code == 0)
                sortArrayList = sortArrayList.sort(1, true);
            else if (code == 1)
                sortArrayList = sortArrayList.sort(1, false);

            ArrayList<GetSetBullBear> tempList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++)
                tempList.add(this.list.get(sortArrayList.get(i).getIndex()));

            this.list.clear();
            this.list.addAll(tempList);
            notifyAdapter();
        }
    }


    /**
     * Both branches behave alike: an adapter is created and attached when none exists, otherwise
     * the existing one is told its data changed.
     */
    private void notifyAdapter() {
        if (isFirstTab) {

            if (adapter == null) {
                adapter = new ILBA_BullBear(getActivity(), list, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {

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
        if (isNotVisible()) return;
        this.list = list;
        if (viewSwitch == null)
            initilisedSwitcher();

        // A new adapter is built for every reply because recyclerView may now be the other page's
        // list.
        adapter = new ILBA_BullBear(getActivity(), this.list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The refresh listener is set only here and in showMsg, so pull-to-refresh on a page
        // reloads only after that page has shown a result or a message.
        swipeView.setOnRefreshListener(this);
        // Child 1 of the switcher is the list and child 0 the loading or message panel.
        viewSwitch.setDisplayedChild(1);

    }

    @Override
    public void errorBullish() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.bullishError));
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
     * Shows the text in the current page's loading panel in place of the list.
     */
    private void showMsg(String message) {
        if (isNotVisible()) return;
        if (viewSwitch == null)
            initilisedSwitcher();
        viewSwitch.setDisplayedChild(0);
        tvLoad.setText(message);
        swipeView.setOnRefreshListener(this);
    }

    private boolean isNotVisible() {

        // Fragment.isVisible is false when the fragment is not added, is hidden or its view is not
        // attached, so callApi and every reply callback stop there.
        return getActivity() == null || !isVisible();

    }

    /**
     * Serves the two page layouts; their inner views are later found through the activity, so
     * initilisedSwitcher only finds them once a page is instantiated.
     */
    class CustomAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public CustomAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;

            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.pagercontent1, container, false);
                    break;

                case 1:
                    view = inflater.inflate(R.layout.pagercontent2, container, false);
                    break;
            }
            // getCount limits positions to 0 and 1, so view is never null here in practice.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires each page layout's root to be a LinearLayout, or a
            // ClassCastException is thrown.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate its pages whenever this adapter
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
            // Swiping routes through onTabClick, as does setCurrentItem called from the tab
            // listeners.
            FragBullish.this.onTabClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void getPosI(int pos, String clickAction) {
        // -1 means no row and is ignored.
        if (pos == -1) return;

        GetSetBullBear obj;

        // Both branches read the current adapter's list, which holds the rows of the last reply.
        if (isFirstTab)
            obj = adapter.getList().get(pos);
        else
            obj = adapter.getList().get(pos);

        // Trade actions are ignored here; other actions are passed on with IDs derived from the
        // row's exchange string.
        if (!clickAction.equalsIgnoreCase("trade")) {
            String exch = obj.getExch();
            ESI_Master esiMaster = new ESI_Master();
            int exchID = esiMaster.getExchID(exch);
            int segID = esiMaster.getSegID(exch, "D");
            int scripID = obj.getScripId();

            StatMethod.action(exchID, segID, "" + scripID, clickAction, getActivity(), "Bullis");
        }
    }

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

    private void onTabClick(int position) {
        // The request code has to be set before the click, which triggers the API call
        switch (position) {
            // The click then runs only if its guard sees the other tab as selected.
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

    /**
     * Builds a one-button dialog through StatUI, shows it and returns it so the caller can dismiss
     * it later.
     */
    private Dialog showDialog(String errMsg) {
        StatUI statUI = new StatUI(getActivity());
        Dialog dialog = statUI.createOneBtnDialog(true, errMsg, false);
        dialog.show();
        return dialog;
    }

    private void killThreadSvc() {

        // shutdownNow interrupts running tasks; nothing happens when the executor was never
        // created.
        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();

    }

}
