/*
 * Builds the markets overview screen from several sections: top gainer and loser tiles, a
 * three-page index pager, a news list, research recommendations, an advance/decline bar driven by
 * a sector spinner, and order and profit summaries. onActivityCreated calls init, which looks up
 * the tile views, starts each presenter request and attaches the click listeners. The presenters
 * report back through the callback methods this class implements, and those with a body fill their
 * own section. Loaded lists are kept in fields, and news is also kept in MyApplication, so that
 * later clicks and error callbacks can reuse them. The advance/decline presenter's timers are
 * stopped whenever it is replaced, on pause and on destroy, while EventBus registration follows
 * resume and pause.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.FragLinksWebView;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetOrderbook;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPosition;
import rs.quamenia.krchoksey.screen.trade_reports.OrderbookP;
import rs.quamenia.krchoksey.screen.trade_reports.PositionsP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Acts as the listener for the orderbook, positions, movers, research, news and advance/decline
 * presenters, and for clicks on its own tiles and headers. Many of the inherited callbacks have
 * empty bodies and do nothing.
 */
public class FragOverView extends Fragment implements OrderbookP.OrderbookI, PositionsP.PositionsI,
        TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, NewsP.NewsI, AdvDecP.AdvDecI, View.OnClickListener, ILBA_NewsAll.ILBA_NewsAllI {

    @BindView(R.id.llGainLos)
    LinearLayout llGainLos;

    @BindView(R.id.rvReccos)
    RecyclerView rvReccos;

    @BindView(R.id.tvExecuteOver)
    TextView tvExecuteOver;

    @BindView(R.id.tvPendingOver)
    TextView tvPendingOver;

    @BindView(R.id.tvOtherOver)
    TextView tvOtherOver;

    @BindView(R.id.tvRealizedOver)
    TextView tvRealizedOver;

    @BindView(R.id.tvUnrealizedOver)
    TextView tvUnrealizedOver;

    @BindView(R.id.tvAdvP)
    TextView tvAdvP;

    @BindView(R.id.tvDecP)
    TextView tvDecP;

    @BindView(R.id.advProgress)
    ProgressBar advProgress;

    @BindView(R.id.llMoreOver)
    LinearLayout llMoreOver;

    @BindView(R.id.llPositionOver)
    LinearLayout llPositionOver;

    @BindView(R.id.spSectorAdv)
    Spinner spSectorAdv;

    @BindView(R.id.tvLoadNewsM)
    TextView tvLoadNewsM;

    @BindView(R.id.viewSwitchNewsM)
    ViewSwitcher viewSwitchNewsM;

    @BindView(R.id.viewSwitchReccos)
    ViewSwitcher viewSwitchReccos;

    @BindView(R.id.viewPagerI)
    ViewPager viewPagerI;

    /**
     * Gainer and loser tile containers, indexed 0 to 3 in screen order and filled in init.
     * successMoversOver paints them, and gotoQuote uses the same index to pick the row in the
     * matching list.
     */
    private LinearLayout[] llGainer, llLosers;
    /**
     * Symbol text views inside the gainer tiles, and below them the change text views and the
     * loser equivalents. Each is taken from the tvSymNameHMI or tvValueHMI child of its tile.
     */
    private TextView[] gNameArray;
    private TextView[] gPercChangeArray;
    private TextView[] lNameArray;
    private TextView[] lPercChangeArray;

    /**
     * Latest news list from successNews. The same list is also stored in MyApplication so that the
     * error callbacks can fall back to it.
     */
    private ArrayList<GetSetNewsNew> listNewsNew;

    @BindView(R.id.lvNewsM)
    ListView lvNewsM;
    private ILBA_NewsAll adapterNews;
    private Context context;

    @BindView(R.id.tvCommodityReal)
    TextView tvCommodityReal;
    @BindView(R.id.tvCurrencyReal)
    TextView tvCurrencyReal;
    @BindView(R.id.tvEquityReal)
    TextView tvEquityReal;
    @BindView(R.id.tvFuturesReal)
    TextView tvFuturesReal;

    @BindView(R.id.tvCommodityUnreal)
    TextView tvCommodityUnreal;
    @BindView(R.id.tvCurrencyUnreal)
    TextView tvCurrencyUnreal;
    @BindView(R.id.tvEquityUnreal)
    TextView tvEquityUnreal;
    @BindView(R.id.tvFutureUnreal)
    TextView tvFutureUnreal;

    private AdvDecP advDecP;

    /**
     * Two instances of the same presenter class, one asked for gainers and one for losers. Both
     * report to successMoversOver, which tells them apart by the type string.
     */
    private TopMoversOverviewP topMoversP, topLosersP;
    private RsrchReccoP rsrchReccoP;
    private ILBA_ResearchR adapResearch;
    private LinearLayout green1M, green2M, green3M, green4M, red1M, red2M, red3M, red4M;
    /**
     * The three dot indicators under the index pager, one per FragIndex page.
     */
    private ImageView[] ivArray;
    /**
     * Index of the dot currently drawn black. It starts at 1 so that the first onPageSelected(0)
     * greys the second dot while highlighting the first.
     */
    private int pos = 1;
    private ImageView[] dots;
    private int dotscount;

    /**
     * Maps each sector name shown in the spinner to the sector code sent to the presenters. The
     * "all" entry maps to -1.
     */
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    /**
     * Both codes start at -1 and are set together from the spinner selection. sectorCodeTAD also
     * decides which advance/decline row successAdvDec shows.
     */
    private int sectorCodeTGL = -1, sectorCodeTAD = -1;
    /**
     * Order counts by status, written to the three order summary fields by successOrder.
     */
    private long execute = 0, pending = 0, others = 0;

    @BindView(R.id.tvLoadReccos)
    TextView tvloadR;

    @BindView(R.id.rlMarketMoverO)
    RelativeLayout rlMarketMoverO;

    @BindView(R.id.llNews)
    RelativeLayout llNews;

    /**
     * Formats the net price change with two decimals, for example 1.5 becomes "1.50" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    @BindView(R.id.IVMoreOver)
    ImageView IVMoreOver;

    Unbinder unbinder;
    /**
     * Copies of the last gainers and losers responses. gotoQuote reads listTopGainLoser for
     * indices 0 to 3 and listLosers for 4 to 7.
     */
    private ArrayList<GetSetTopGainers> listTopGainLoser;
    private ArrayList<GetSetTopGainers> listLosers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the layout is not attached here. The fragment manager adds
        // the returned view to its container.
        View view = inflater.inflate(R.layout.overview, null);
        // ButterKnife fills every @BindView field from this view, and the returned Unbinder is
        // kept in the field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
        // init runs here rather than in onCreateView because it looks views up through the
        // activity. The activity finds them only once this fragment's view is part of its
        // hierarchy.
        init();
    }

    private void init() {
        // Returns early when the fragment is no longer attached, since every lookup below goes
        // through getActivity().
        if(getActivity()==null){
            return;
        }
        // Dots for the three index pages, recoloured by PageSelector.
        ivArray = new ImageView[3];
        ivArray[0] = ((ImageView) getActivity().findViewById(R.id.ivSelector1P));
        ivArray[1] = ((ImageView) getActivity().findViewById(R.id.ivSelector2P));
        ivArray[2] = ((ImageView) getActivity().findViewById(R.id.ivSelector3P));

        // The same four gainer tiles are stored both in llGainer, for indexed painting, and in
        // green1M to green4M, for click registration below. The loser tiles are handled the same
        // way.
        llGainer = new LinearLayout[4];
        llGainer[0] = ((LinearLayout) getActivity().findViewById(R.id.green1M));
        llGainer[1] = ((LinearLayout) getActivity().findViewById(R.id.green2M));
        llGainer[2] = ((LinearLayout) getActivity().findViewById(R.id.green3M));
        llGainer[3] = ((LinearLayout) getActivity().findViewById(R.id.green4M));

        green1M = ((LinearLayout) getActivity().findViewById(R.id.green1M));
        green2M = ((LinearLayout) getActivity().findViewById(R.id.green2M));
        green3M = ((LinearLayout) getActivity().findViewById(R.id.green3M));
        green4M = ((LinearLayout) getActivity().findViewById(R.id.green4M));

        llLosers = new LinearLayout[4];
        llLosers[0] = ((LinearLayout) getActivity().findViewById(R.id.red1M));
        llLosers[1] = ((LinearLayout) getActivity().findViewById(R.id.red2M));
        llLosers[2] = ((LinearLayout) getActivity().findViewById(R.id.red3M));
        llLosers[3] = ((LinearLayout) getActivity().findViewById(R.id.red4M));

        red1M = ((LinearLayout) getActivity().findViewById(R.id.red1M));
        red2M = ((LinearLayout) getActivity().findViewById(R.id.red2M));
        red3M = ((LinearLayout) getActivity().findViewById(R.id.red3M));
        red4M = ((LinearLayout) getActivity().findViewById(R.id.red4M));

        lNameArray = new TextView[4];
        // Every tile uses the same child ids, so the tile is found first and the child is looked
        // up inside it.
        lNameArray[0] = ((TextView) getActivity().findViewById(R.id.red1M).findViewById(R.id.tvSymNameHMI));
        lNameArray[1] = ((TextView) getActivity().findViewById(R.id.red2M).findViewById(R.id.tvSymNameHMI));
        lNameArray[2] = ((TextView) getActivity().findViewById(R.id.red3M).findViewById(R.id.tvSymNameHMI));
        lNameArray[3] = ((TextView) getActivity().findViewById(R.id.red4M).findViewById(R.id.tvSymNameHMI));

        gNameArray = new TextView[4];
        gNameArray[0] = ((TextView) getActivity().findViewById(R.id.green1M).findViewById(R.id.tvSymNameHMI));
        gNameArray[1] = ((TextView) getActivity().findViewById(R.id.green2M).findViewById(R.id.tvSymNameHMI));
        gNameArray[2] = ((TextView) getActivity().findViewById(R.id.green3M).findViewById(R.id.tvSymNameHMI));
        gNameArray[3] = ((TextView) getActivity().findViewById(R.id.green4M).findViewById(R.id.tvSymNameHMI));

        gPercChangeArray = new TextView[4];
        gPercChangeArray[0] = ((TextView) getActivity().findViewById(R.id.green1M).findViewById(R.id.tvValueHMI));
        gPercChangeArray[1] = ((TextView) getActivity().findViewById(R.id.green2M).findViewById(R.id.tvValueHMI));
        gPercChangeArray[2] = ((TextView) getActivity().findViewById(R.id.green3M).findViewById(R.id.tvValueHMI));
        gPercChangeArray[3] = ((TextView) getActivity().findViewById(R.id.green4M).findViewById(R.id.tvValueHMI));

        lPercChangeArray = new TextView[4];
        lPercChangeArray[0] = ((TextView) getActivity().findViewById(R.id.red1M).findViewById(R.id.tvValueHMI));
        lPercChangeArray[1] = ((TextView) getActivity().findViewById(R.id.red2M).findViewById(R.id.tvValueHMI));
        lPercChangeArray[2] = ((TextView) getActivity().findViewById(R.id.red3M).findViewById(R.id.tvValueHMI));
        lPercChangeArray[3] = ((TextView) getActivity().findViewById(R.id.red4M).findViewById(R.id.tvValueHMI));

        // The research request starts here. Until success or error arrives, the switcher shows its
        // first child with the loading text.
        rsrchReccoP = new RsrchReccoP(this, getActivity());
        rsrchReccoP.getCalls();
        tvloadR.setText(getString(R.string.stdLoad));
        viewSwitchReccos.setDisplayedChild(0);

        // Sets up the index pager and its dot indicator before any data arrives.
        addTabs(viewPagerI);

        // Cached news from MyApplication is shown at once when present, and then a fresh request
        // is sent. successNews later replaces both the list and the cache.
        final ArrayList<GetSetNewsNew> listNewsNew = ((MyApplication) getActivity().getApplication()).getNewsList();
        if (listNewsNew != null && listNewsNew.size() != 0) {
            showNewsList(listNewsNew);
        }
        new NewsP(this, getActivity()).allNews("", "", "", 1, 30);
        // Runs after the tile arrays are filled, since it sends the movers requests whose replies
        // successMoversOver paints into those arrays.
        initSpinAdv();

        // Every tile and header shares one listener, onClick, which dispatches by view id.
        green1M.setOnClickListener(this);
        green2M.setOnClickListener(this);
        green3M.setOnClickListener(this);
        green4M.setOnClickListener(this);
        red1M.setOnClickListener(this);
        red2M.setOnClickListener(this);
        red3M.setOnClickListener(this);
        red4M.setOnClickListener(this);
        llGainLos.setOnClickListener(this);
        llNews.setOnClickListener(this);
        llMoreOver.setOnClickListener(this);

        rlMarketMoverO.setOnClickListener(this);
    }

    private void initSpinAdv() {
        // Spinner entries are "All" first, then the NSE sector names from MyApplication. The map
        // receives each name's code so that a selection can be turned into a code.
        ArrayList<String> gainers = new ArrayList<>();
        ArrayList<String> list = ((MyApplication) getActivity().getApplication()).getSINameList("NSE");
        gainers.add("All");
        sectorIndexMapTGL.put(getString(R.string.all), -1);
        gainers.addAll(list);

        HashMap<String, Integer> map = ((MyApplication) getActivity().getApplication()).getHashMap("NSE");
        sectorIndexMapTGL.putAll(map);

        ArrayAdapter Adapter = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, gainers);
        Adapter.setDropDownViewResource(R.layout.splist);
        spSectorAdv.setAdapter(Adapter);
        spSectorAdv.setTag(0);
        String sectorPref = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);

        // With no saved sector the first entry, "All", is selected. Otherwise the selection is the
        // position of the saved name in the list.
        if (sectorPref == null || sectorPref.equalsIgnoreCase("")) {
            int cityPosition = gainers.indexOf(gainers.get(0));
            spSectorAdv.setSelection(cityPosition);
        } else {
            int cityPosition = gainers.indexOf(sectorPref);
            spSectorAdv.setSelection(cityPosition);
        }
        spSectorAdv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs for the initial selection as well as for user changes. Both sector codes take
            // the code of the chosen name and the advance/decline request is sent again; the
            // movers requests below are not repeated here.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getSelectedItem().toString().trim();
                sectorCodeTAD = sectorIndexMapTGL.get(selectedItem);
                sectorCodeTGL = sectorIndexMapTGL.get(selectedItem);
                callAdvDecline();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The presenters are created only once per fragment instance and are reused if init runs
        // again.
        if (topMoversP == null)
            topMoversP = new TopMoversOverviewP(this, getActivity());
        if (topLosersP == null)
            topLosersP = new TopMoversOverviewP(this, getActivity());

        // The movers requests use sectorCodeTGL as it stands now, which is -1 until a spinner
        // selection has been handled. Replies reach successMoversOver, which tells them apart by
        // the type string "G" or "L".
        topMoversP.gainers(120, 1, 1, sectorCodeTGL, 1, StatVar.GAINERS);
        topLosersP.gainers(120, 1, 1, sectorCodeTGL, 1, StatVar.LOSERS);
    }

    private void callAdvDecline() {
        // Skips the request once the fragment is detached, since the presenter needs the activity.
        if(getActivity()==null)
            return;
        // Stops the timers of the previous presenter before replacing it, so that only the newest
        // one remains active.
        if (advDecP != null)
            advDecP.killAllTimer();
        advDecP = new AdvDecP(this, getActivity());
        // The reply arrives in successAdvDec, which then asks for the follow-up updates.
        advDecP.advDecline(sectorCodeTAD);
    }

    private void addTabs(ViewPager viewPagerI) {
        // Any exception while building the pager goes to StatMethod.sendCrashlytics, and the pager
        // may be left without an adapter.
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter
                    (getActivity().getSupportFragmentManager());

            // The three FragIndex pages differ only in the "which" argument, 0, 1 and 2, and all
            // carry the title "Indices". The adapter uses the activity's fragment manager.
            Fragment indicesGainer = new FragIndex();
            Bundle bundle = new Bundle();
            bundle.putInt("which", 0);
            indicesGainer.setArguments(bundle);
            adapter.addFrag(indicesGainer, "Indices");

            Fragment indicesLoser = new FragIndex();
            Bundle bundleL = new Bundle();
            bundleL.putInt("which", 1);
            indicesLoser.setArguments(bundleL);
            adapter.addFrag(indicesLoser, "Indices");

            Fragment indicesActive = new FragIndex();
            Bundle bundleA = new Bundle();
            bundleA.putInt("which", 2);
            indicesActive.setArguments(bundleA);
            adapter.addFrag(indicesActive, "Indices");

            // Calling onPageSelected(0) by hand draws the first dot before any swipe. With pos at
            // 1, it blackens dot 0 and greys dot 1.
            PageSelector pageSel = new PageSelector();
            pageSel.onPageSelected(0);
            viewPagerI.addOnPageChangeListener(pageSel);
            viewPagerI.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Keeps the dot row in step with the pager. Only page selection matters here, and the scroll
     * callbacks are empty.
     */
    public class PageSelector implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions run from 0 to 2, matching the three dots. The new dot is drawn black first
            // and the previous one greyed; for example, moving from page 0 to 2 blackens
            // ivArray[2], greys ivArray[0] and stores 2 in pos.
            ivArray[position].setBackgroundResource(R.drawable.circle_black);
            ivArray[pos].setBackgroundResource(R.drawable.circle_dullgray);
            pos = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so MessageEvents reach this
        // fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the advance/decline timers while the fragment is not in the foreground.
        if (advDecP != null)
            advDecP.killAllTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops the advance/decline timers when the fragment is destroyed.
        if (advDecP != null)
            advDecP.killAllTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events that arrive while the fragment is hidden or detached are dropped.
        if (isNotVisible()) {
            return;
        }
        // Shows the event's message as a snackbar anchored in the activity's llMainMO view.
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainMO);
        if (event.getMessage() && listTopGainLoser != null) {
        }
    }

    // true when the fragment is detached or hidden
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successMoversOver(List<GetSetTopGainers> getSet, String type) {
        // Replies that arrive after the fragment has detached are ignored, because the colour
        // lookups below need resources.
        if(getActivity()==null){
            return;
        }
        // A copy is kept so that gotoQuote can index it later. Gainers and losers are kept in
        // separate lists.
        ArrayList<GetSetTopGainers> listTopGainLoser = new ArrayList<>(getSet);
        // Any type string other than "G" or "L" leaves both lists and all tiles untouched.
        if (type.equalsIgnoreCase("G"))
            this.listTopGainLoser = listTopGainLoser;
        else if (type.equalsIgnoreCase("L"))
            listLosers = listTopGainLoser;

        // colours carry over from the previous row when a change is not in the expected direction
        int color = R.color.thiryfive_white, percentColour = R.color.thirytwo_white, background = R.drawable.gray_gradient;

        if (type.equalsIgnoreCase("G")) {
            for (int i = 0; i < Math.min(4, listTopGainLoser.size()); i++) {
                // At most four entries are read, indices 0 to 3. For gainers, 0.5 gives dark
                // green, 2.0 gives medium green
                // and 4.5 gives light green. A change of 0 or below keeps the colours of the
                // previous row.
                double d = listTopGainLoser.get(i).getTperChange();
                if (d > 0) {
                    if (d <= 1) {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.dark_green_gradient;
                    } else if (d <= 3) {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.med_green_gradient;
                    } else {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.light_green_gradient;
                    }
                }
                // Tiles past the list size keep their old content, since the loop stops at the
                // smaller of 4 and the list size.
                llGainer[i].setBackgroundResource(background);
                gNameArray[i].setTextColor(getResources().getColor(color));
                gPercChangeArray[i].setTextColor(getResources().getColor(percentColour));
                gNameArray[i].setText(getSet.get(i).getSSymbol());
                // Shows the net change with two decimals followed by the raw percent, for example
                // 1.5 and 2.3 give "1.50 (2.3%)".
                gPercChangeArray[i].setText(df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + listTopGainLoser.get(i).getTperChange() + "%)");
                gNameArray[i].setSelected(true);
            }
        } else if (type.equalsIgnoreCase("L")) {
            for (int i = 0; i < Math.min(4, listTopGainLoser.size()); i++) {
                // Losers mirror the gainers: -0.5 gives dark red, -2.0 medium red and -4.5 light
                // red. A change of 0 or above keeps the previous row's colours, which for the
                // first row are the grey defaults set above the loops.
                double d = listTopGainLoser.get(i).getTperChange();
                if (d < 0) {
                    if (d >= -1) {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.dark_red_gradient;
                    } else if (d >= -3) {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.med_red_gradient;
                    } else {
                        percentColour = R.color.white;
                        color = R.color.white;
                        background = R.drawable.light_red_gradient;
                    }
                }
                llLosers[i].setBackgroundResource(background);
                lNameArray[i].setTextColor(getResources().getColor(color));
                lPercChangeArray[i].setTextColor(getResources().getColor(percentColour));
                lNameArray[i].setText(getSet.get(i).getSSymbol());
                // The loser text uses the same format as the gainer text, so a change of -0.75 at
                // -1.2 percent reads "-0.75 (-1.2%)".
                lPercChangeArray[i].setText(df.format(listTopGainLoser.get(i).getBcastdata().getFNetPriceChange()) + " (" + listTopGainLoser.get(i).getTperChange() + "%)");
                lNameArray[i].setSelected(true);
            }
        }
    }

    @Override
    public void successBuySell(JSONObject jsonObject) {
    }

    @Override
    public void successCate(List<GetSetRsrchCate> list) {
    }

    @Override
    public void success(List<GetSetRsrchModel> lst) {
        // Research results that arrive after the fragment is hidden are dropped.
        if (isNotVisible()) {
            return;
        }
        // A new adapter and layout manager are set on every response, with auto-measure turned off
        // on the layout manager. Switcher child 1 then shows the list in place of the loading
        // text.
        adapResearch = new ILBA_ResearchR(getActivity(), lst);
        rvReccos.setAdapter(adapResearch);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(false);
        rvReccos.setLayoutManager(mLayoutManager);
        viewSwitchReccos.setDisplayedChild(1);
    }

    @Override
    public void successConvert(String list) {
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> lst) {
    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> lst) {
    }

    @Override
    public void countOrder(long count) {
    }

    @Override
    public void updateAdapter(List<GetSetPosition> netPositionList, double realPL, double unrealizedPL, int count, double currencyReal, double currencyUnreal) {
        if(getActivity()==null){
            return;
        }
        // Both totals pass through EQUITY_FORMATTER. The other arguments, including the currency
        // figures, are not shown here.
        tvRealizedOver.setText(StatVar.EQUITY_FORMATTER.format(realPL));
        tvUnrealizedOver.setText(StatVar.EQUITY_FORMATTER.format(unrealizedPL));

        // The colour is chosen from the formatted text: text starting with "-" turns red, and
        // anything else turns green.
        if (tvRealizedOver.getText().toString().startsWith("-"))
            tvRealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvRealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        if (tvUnrealizedOver.getText().toString().startsWith("-"))
            tvUnrealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        else
            tvUnrealizedOver.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

    }

    @Override
    public void updateSegment(double equityReal, double equityUnreal, double fnoReal, double fnoUnreal, double currencyReal, double currencyUnreal, double commodityReal, double commodityUnreal) {
        if(getActivity()==null){
            return;
        }
        // Currency figures use CURRENCY_FORMATTER and the other segments use EQUITY_FORMATTER.
        // Unlike the totals, these fields get no colour change.
        tvEquityReal.setText(StatVar.EQUITY_FORMATTER.format(equityReal));
        tvEquityUnreal.setText(StatVar.EQUITY_FORMATTER.format(equityUnreal));

        tvFuturesReal.setText(StatVar.EQUITY_FORMATTER.format(fnoReal));
        tvFutureUnreal.setText(StatVar.EQUITY_FORMATTER.format(fnoUnreal));

        tvCurrencyReal.setText(StatVar.CURRENCY_FORMATTER.format(currencyReal));
        tvCurrencyUnreal.setText(StatVar.CURRENCY_FORMATTER.format(currencyUnreal));

        tvCommodityReal.setText(StatVar.EQUITY_FORMATTER.format(commodityReal));
        tvCommodityUnreal.setText(StatVar.EQUITY_FORMATTER.format(commodityUnreal));
    }

    @Override
    public void parseError() {
        if (isNotVisible()) {
            return;
        }
        // Puts the parameter error text in the news section and shows the switcher's text child in
        // place of the list.
        tvLoadNewsM.setText(getString(R.string.paramError));
        viewSwitchNewsM.setDisplayedChild(0);
    }

    @Override
    public void error() {
        if (isNotVisible()) {
            return;
        }
        // A research failure shows a fixed message in place of the list.
        tvloadR.setText("No research at this moment");
        viewSwitchReccos.setDisplayedChild(0);
    }

    @Override
    public void networkError() {
        if (isNotVisible()) {
        }
    }

    @Override
    public void errorMoversOver(String error) {
    }

    @Override
    public void internetErrorMoversOver(String msg) {
    }

    @Override
    public void paramErrorMoversOver(String s) {
    }

    @Override
    public void successNews(List<GetSetNewsNew> list) {
        if (isNotVisible()) {
            return;
        }
        // The copy is stored in the application, so later error callbacks and the next init can
        // show it without a request. An empty response still replaces the cache and shows the
        // no-news message.
        listNewsNew = new ArrayList<>(list);
        ((MyApplication) getActivity().getApplication()).setNewsList(listNewsNew);
        if (listNewsNew.size() == 0) {
            tvLoadNewsM.setText("No news at this moment");
            viewSwitchNewsM.setDisplayedChild(0);
        } else {
            showNewsList(listNewsNew);
        }
    }

    private void showNewsList(ArrayList<GetSetNewsNew> listNewsNew) {
        // Builds the adapter with this fragment as its ILBA_NewsAllI callback. The list height is
        // then set from its children through StatMethod and child 1 shows the list, while any
        // failure goes to sendCrashlytics.
        try {
            adapterNews = new ILBA_NewsAll(getActivity(), listNewsNew, this);
            lvNewsM.setAdapter(adapterNews);
            StatMethod.setListViewHeightBasedOnChildren(lvNewsM, 900);
            viewSwitchNewsM.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAdvDec(List<GetSetAdvDecline> list) {
        if (isNotVisible()) {
            return;
        }
        // Only the row whose ID equals sectorCodeTAD is shown. For example, 30 advances and 20
        // declines set max 50 and progress 30, so the bar is 60 percent full; with no matching row
        // the views keep their old values.
        for (int i = 0; i < list.size(); ++i) {
            GetSetAdvDecline item = list.get(i);
            if (sectorCodeTAD == item.getID()) {
                int max = item.getAdv() + item.getDec();
                tvAdvP.setText(item.getAdv() + "");
                tvDecP.setText(item.getDec() + "");
                advProgress.setMax(max);
                advProgress.setProgress(item.getAdv());
            }
        }
        // Asks for updates for the same sector. They arrive in successUpdatedAdvDec, which repeats
        // the display step without asking again.
        advDecP.pullAdvDec(sectorCodeTAD);
    }

    @Override
    public void successUpdatedAdvDec(List<GetSetAdvDecline> list) {
        if (isNotVisible()) {
            return;
        }
        // Same matching and bar maths as successAdvDec, applied to each update.
        for (int i = 0; i < list.size(); ++i) {
            GetSetAdvDecline item = list.get(i);
            if (sectorCodeTAD == item.getID()) {
                int max = item.getAdv() + item.getDec();
                tvAdvP.setText(item.getAdv() + "");
                tvDecP.setText(item.getDec() + "");
                advProgress.setMax(max);
                advProgress.setProgress(item.getAdv());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMarketMoverO:
                // Replaces the main frame with the market statistics screen and adds it to the
                // back stack. executePendingTransactions applies the change at once instead of on
                // a later pass.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragMarketStat())
                        .addToBackStack("FragMarketStat")
                        .commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

            case R.id.llNews:
                // Same pattern, opening the full news screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragNewsAll())
                        .addToBackStack("FragNewsAll")
                        .commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

            // Gainer tiles pass indices 0 to 3 to gotoQuote, matching positions in
            // listTopGainLoser.
            case R.id.green1M:
                gotoQuote(0);
                break;

            case R.id.green2M:
                gotoQuote(1);
                break;

            case R.id.green3M:
                gotoQuote(2);
                break;

            case R.id.green4M:
                gotoQuote(3);
                break;

            case R.id.red1M:
                // Indices 4 to 7 map to positions 0 to 3 of listLosers, the list from the latest
                // losers response.
                gotoQuote(4);
                break;

            case R.id.red2M:
                gotoQuote(5);
                break;

            case R.id.red3M:
                gotoQuote(6);
                break;

            case R.id.red4M:
                gotoQuote(7);
                break;

            // Clicks on the gainers and losers header are received but do nothing.
            case R.id.llGainLos:
                break;

            case R.id.llMoreOver:
                // Toggles the position details. A visible section is hidden and shows the up
                // arrow, while a hidden one is shown with the down arrow.
                if (llPositionOver.getVisibility() == View.VISIBLE) {
                    llPositionOver.setVisibility(View.GONE);
                    IVMoreOver.setImageResource(R.drawable.up_arrow_dash_orange);
                } else {
                    llPositionOver.setVisibility(View.VISIBLE);
                    IVMoreOver.setImageResource(R.drawable.down_arrow_dash_orange);
                }
                break;
        }
    }

    /**
     * An index below 4 selects listTopGainLoser and one from 4 upward selects listLosers, with i %
     * 4 picking the row; for example, 6 opens row 2 of the losers. The row's header exchange code
     * gives the exchange and segment ids through ESI_Master, with "E" as the segment argument, and
     * StatMethod.action opens the snap quote for the row's security id. Any exception is passed to
     * sendCrashlytics and nothing opens.
     */
    private void gotoQuote(int i) {
        try {
            ESI_Master masterdata = new ESI_Master();
            List<GetSetTopGainers> list = i < 4 ? listTopGainLoser : listLosers;
            String exchange = list.get(i % 4).getBcastdata().getBHeader().getEi();
            int exchangeNoSeg = masterdata.getExchID(exchange);
            int SegID = masterdata.getSegID(exchange, "E");
            String securityId = list.get(i % 4).getBcastdata().getIExchSecurityId() + "";
            StatMethod.action(exchangeNoSeg, SegID, securityId, "snapQuote", getActivity(), "FragOverView");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorOrder() {
    }

    @Override
    public void successOrder(List<GetSetOrderbook> list) {
        // Each order is counted as executed or pending by a case-insensitive status match, and
        // every other status goes to others. The three totals are then written as text.
        for (int i = 0; i < list.size(); i++) {
            GetSetOrderbook order = list.get(i);
            if (order.getsTATUS().equalsIgnoreCase("executed")) {
                ++execute;
            } else if (order.getsTATUS().equalsIgnoreCase("pending")) {
                ++pending;
            } else {
                ++others;
            }
        }
        tvExecuteOver.setText("" + execute);
        tvPendingOver.setText("" + pending);
        tvOtherOver.setText("" + others);
    }

    @Override
    public void internetErrorOrder() {
    }

    @Override
    public void paramErrorOrder() {
    }

    @Override
    public void errorNews() {
        if (isNotVisible()) {
            return;
        }
        // All three news error callbacks share this fallback: the cached list from MyApplication
        // if it has entries, otherwise the no-news message.
        ArrayList<GetSetNewsNew> listNewsNew = ((MyApplication) getActivity().getApplication()).getNewsList();

        if (listNewsNew != null && listNewsNew.size() != 0) {
            showNewsList(listNewsNew);
        } else {
            tvLoadNewsM.setText("No news at this moment");
            viewSwitchNewsM.setDisplayedChild(0);
        }
    }

    @Override
    public void paramErrorNews() {
        if (isNotVisible()) {
            return;
        }
        ArrayList<GetSetNewsNew> listNewsNew = ((MyApplication) getActivity().getApplication()).getNewsList();

        if (listNewsNew != null && listNewsNew.size() != 0) {
            showNewsList(listNewsNew);
        } else {
            tvLoadNewsM.setText("No news at this moment");
            viewSwitchNewsM.setDisplayedChild(0);
        }
    }

    @Override
    public void internetErrorNews() {
        if (isNotVisible()) {
            return;
        }
        ArrayList<GetSetNewsNew> listNewsNew = ((MyApplication) getActivity().getApplication()).getNewsList();

        if (listNewsNew != null && listNewsNew.size() != 0) {
            showNewsList(listNewsNew);
        } else {
            tvLoadNewsM.setText("No news at this moment");
            viewSwitchNewsM.setDisplayedChild(0);
        }
    }

    @Override
    public void getUrl(String url) {
        // Opens the link in FragLinksWebView with "NEWS" as its text argument, replacing the main
        // frame and adding a back stack entry that is applied at once.
        FragLinksWebView fragobj = new FragLinksWebView();
        Bundle bundleObj = new Bundle();
        bundleObj.putString("url", url);
        bundleObj.putString("text", "NEWS");
        fragobj.setArguments(bundleObj);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.flFrameMain, fragobj)
                .addToBackStack("FragLinksWebView")
                .commit();
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void successPos(List<GetSetPosition> list) {
    }

    @Override
    public void errorPos() {
    }

    @Override
    public void internetErrorPos() {
    }

    @Override
    public void paramErrorPos() {
    }

    private class OnItemListener implements OnItemClickListener {
        @Override
        public void onItemClick(GetSetNewsNew newsNew) {
            String url = newsNew.getRnLink();
        }
    }
}
