/*
 * Shows the user's equity holdings on a tabbed portfolio screen whose pages are inflated on demand
 * by CustomAdapter, with each page's populate method storing that page's views in fields. init
 * starts the holdings request, and successHolding fills those fields: it splits holdings into
 * gainers and losers, sums totals, keeps the full list in portList and then requests news, which
 * successNews filters against portList. Row actions from the list adapters come back through
 * sendData(GetSetHolding, String), which records the action in actionP and fetches symbol detail;
 * successSymDetail then opens the screen that matches the action. The result callbacks rely on the
 * page views having been bound first, and any failure inside them is caught and logged.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.AdapAllNews_NP;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetCorpNewsGson;
import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;
import rs.quamenia.krchoksey.screen.markets.GetSetSectionNGson;
import rs.quamenia.krchoksey.screen.markets.NewsP;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.PortfolioP;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;
import rs.quamenia.krchoksey.screen.trade_reports.HoldingP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Fragment that receives results from the holdings, symbol-detail, alerts and news presenters and
 * row actions from the three holding list adapters, routing them into the portfolio pages.
 */
public class FragPortfolio extends Fragment implements HoldingP.HoldingI,
        ILBA_Port_New.SendTransactI, ILBA_Over_L.SendTransactI,
        ILBA_Hold_portfolio.SendTransactI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, NewsP.NewsI, View.OnClickListener {

    @BindView(R.id.viewPagerPortfolio)
    ViewPager viewPagerPortfolio;

    @BindView(R.id.tabPortfolio)
    TabLayout tabPortfolio;

    Unbinder unbinder;

    /**
     * Page views that the callbacks read are assigned by the populate methods when their pager
     * page is inflated, and they stay null until then.
     */
    private TextView tvPortValue, tvInvestValue, tvProfitLossPer, tvTodMovShk, tvOvMovShk, tvNameSC[],
            tvBestPer1[], tvLoadWL, tvLoadPyamid, tvAboutPort, tvLoadStockC, tvLoadScrip,
            tvLoadScripL, tvLoadRNNews, tvPortfolioScoreA, tvPortfolioScoreO, tvWinningP, tvLoadAllocChart,
            tvLossingP, tvLoadHP, tvLoadHSSP, tvWinning, tvMoversP, tvShakersP, tvLossing, tvLoadBestWorst, tvLoadSector,
            tvMov[], tvMovP[], tvShk[], tvShP[], namesWL[];
    private WebView webViewPortChart, webViewPyramidChart;
    private ViewPager viewPagerSSP;

    private TabLayout tabStockSec;


    private Spinner spSector;
    private RecyclerView rvScrip, rvScripL, rvScripHP, rvScripHSSP, lvRNNews;
    private Dialog dialog;
    private GetSetSymbol object;
    private GetSetHolding objectHol;
    ArrayList<String> names;
    private HoldingP holdingP;
    private SymbolDetailP symbolDetailP;
    private PortfolioP portfolioP;
    private String loginID;

    private ArrayList<GetSetSector> sectorsList;
    /**
     * portList is a copy of the holdings from the last successHolding; successSector, createESMap
     * and successNews iterate it, so they need successHolding to have run first.
     */
    private ArrayList<GetSetHolding> portList, gainerList, losserList;

    /**
     * Each switcher shows a loading or message text as child 0 and the content as child 1; the
     * callbacks switch to 1 once data is bound, or back to 0 with a message when there is nothing
     * to show.
     */
    private ViewSwitcher vsWL, vsStockC, vsSector, vsBestWorst, vsPyramid, viewSwitchScrip, viewSwitchL,
            viewSwitchHP, viewSwitchHSSP, viewSwitchRNNews;
    private TextView[] stockP, nameArrayD;
    String perSmallCap = "", perMedCap = "", perLargeCap = "";
    private JSONArray jArrStocks;
    /**
     * adv and dec are counters that loadWinloss increments, advRatio and decRatio are the chart
     * ratios it derives from them, and Maxcount is set to the holding count in successSector.
     */
    int adv = 0, decRatio, advRatio, dec = 0, total, Maxcount = 0;
    private ProgressBar progshk[], progmov[], progSC1[], progWin, progLossing;
    private LinearLayout[] llArrayD, llMove, llSh;
    private LinearLayout llDataAll, llNoDataAll, llDataAnaltics, llNoDataAnaltics,
            llAlloChart, llPortChart;
    private JSONArray jsonArrayRatio;

    /**
     * positionMain is written from onPageScrolled by both PageSelectorMain and PageSelectorSS, so
     * it holds whichever pager scrolled last; posMF is written by PageSelectorMF.
     */
    private int positionMain = 0, posMF = 0;
    /**
     * Pending action set by sendData(GetSetHolding, String) just before the symbol-detail request
     * and read by successSymDetail to pick the screen; the empty initial value matches no case
     * there.
     */
    private String actionP = "";
    WebView  wvStockI, webViewCircleAn;
    GetSetPHolding getSetPHolding;
    private boolean isTod = true;
    /**
     * Adapters created in successHolding and kept so sendUpdatedValuesHold can push new lists into
     * them through datasetChange.
     */
    private ILBA_Port_New adapPort;
    private ILBA_Over_L adapPortL;
    private ILBA_Hold_portfolio adapPortHP;
    private ILBA_Sector_portfolio adapPortSector;
    /**
     * list_RNNews is the raw news list from the last successNews, and list_newsF holds the items
     * that matched a holding.
     */
    private List<GetSetNewsNew> list_RNNews;
    private List<GetSetNewsNew> list_newsF;
    private AdapAllNews_NP adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the ViewPager and TabLayout in this layout are bound just
        // below.
        View view = inflater.inflate(R.layout.portfolio_new, null);
        // Binds every @BindView field, including viewSwitchMainP and tvLoadMainP declared further
        // down the class.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.portfolio));
        // Casts the host activity to Main, so the fragment expects to be hosted by Main.
        Objects.requireNonNull(((Main) getActivity())).enableViews(false);
        init();

    }

    /**
     * Sets up the top-level pager and tabs and then starts the holdings request; it returns early
     * when the fragment is detached, and any exception is logged instead of thrown.
     */
    private void init() {
        try {
            if (getActivity() == null)
                return;

            CustomAdapter customAdapter = new CustomAdapter(getActivity());
            viewPagerPortfolio.setAdapter(customAdapter);
            viewPagerPortfolio.setCurrentItem(0);
            // Keeps up to 7 pages on each side alive for a logged-in user, and 5 otherwise, so
            // inflated pages and the fields bound from them are not torn down while results
            // arrive.
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                viewPagerPortfolio.setOffscreenPageLimit(7);
            } else
                viewPagerPortfolio.setOffscreenPageLimit(5);


            PageSelectorMain pageSelectorMain = new PageSelectorMain();
            pageSelectorMain.onPageSelected(0);
            viewPagerPortfolio.addOnPageChangeListener(pageSelectorMain);

            // The tabs take their labels from CustomAdapter.getPageTitle, which means the titles
            // come from R.array.portfolio.
            tabPortfolio.setupWithViewPager(viewPagerPortfolio);


            // The answer arrives asynchronously in successHolding, errorHolding,
            // internetErrorHolding or paramErrorHolding.
            holdingP = new HoldingP(this, getActivity());
            holdingP.getHolding();


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Listener for the top-level pager; it only records the scrolled position in positionMain.
     */
    public class PageSelectorMain implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            positionMain = position;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Counts holdings with negative overall percent change as losing and positive as winning,
     * while zero counts toward neither. It derives whole-number percentages and an integer ratio
     * of the larger share to the smaller, then renders them in a chart page held in an HTML asset.
     * Example: adv 6 and dec 2 give total 8, advPer 75 and decPer 25, so advRatio is 75/25 = 3 and
     * decRatio is 1. An empty or null list returns before any view is touched.
     */
    public void loadWinloss(ArrayList<GetSetPHolding> winLossList) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            if (winLossList == null || winLossList.size() == 0)
                return;

            for (int i = 0; i < winLossList.size(); i++) {
                double chng = winLossList.get(i).getOverAllperchange();


                if (chng < 0)
                    dec++;
                else if (chng > 0)
                    adv++;
            }

            total = adv + dec;

            progWin.setMax(total);
            progWin.setProgress(adv);

            progLossing.setMax(total);
            progLossing.setProgress(dec);

            tvWinning.setText(adv + "");
            tvLossing.setText(dec + "");

            // The int cast truncates, so 5 winners out of 8 gives 62 rather than 62.5.
            int advPer = Math.abs((int) (((double) adv / total) * 100));
            int decPer = Math.abs((int) (((double) dec / total) * 100));

            // Math.max equals advPer whenever advPer is at least decPer, so a tie goes to this
            // branch: 50 and 50 give advRatio 1 and decRatio 1. Integer division also truncates
            // the ratio, so 62 against 37 gives 1.
            if (Math.max(advPer, decPer) == advPer) {
                advRatio = advPer / decPer;
                decRatio = 1;
            } else {
                decRatio = decPer / advPer;
                advRatio = 1;
            }

            tvWinningP.setText("Winning Stocks (" + advPer + "%)");
            tvLossingP.setText("Losing Stocks (" + decPer + "%)");

            // Each chart entry is an object with label, y and color, where y holds the ratio as a
            // string, in the order winning then losing.
            jsonArrayRatio = new JSONArray();

            ArrayList<String> nameList = new ArrayList<>();

            nameList.add("Winning Stocks");
            nameList.add("Losing Stocks");

            ArrayList<String> colorList = new ArrayList<>();

            colorList.add("#00a651");
            colorList.add("#d41d15");

            ArrayList<String> ratioList = new ArrayList<>();

            ratioList.add(advRatio + "");
            ratioList.add(decRatio + "");

            for (int i = 0; i < 2; i++) {
                JSONObject Jobj = new JSONObject();
                try {
                    Jobj.put("label", nameList.get(i));
                    Jobj.put("y", ratioList.get(i));
                    Jobj.put("color", colorList.get(i));
                    jsonArrayRatio.put(Jobj);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            webViewCircleAn.loadUrl("about:blank");
            WebSettings webSettings = webViewCircleAn.getSettings();
            // JavaScript must be enabled for the asset's script and for the javascript: call made
            // after the page loads.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webViewCircleAn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            webViewCircleAn.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewCircleAn != null) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jsonArrayRatio) + "," + advRatio + "," + decRatio + ")");
                        webViewCircleAn.loadUrl("javascript:showChart(" + String.valueOf(jsonArrayRatio) + "," + advRatio + "," + decRatio + ")");
                    }
                }
            });
            webViewCircleAn.loadUrl("file:///android_asset/html/portfolio_chart2.html");

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Handles a symbol-detail response requested by getSymDetail. It closes the progress dialog
     * opened there, stores the symbol in object, and dispatches on actionP to place an order, show
     * the quote, open the chart or open the alert form.
     */
    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {

            // The dialog is closed first so it does not stay on screen behind the screen opened
            // below.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            this.object = object;

            switch (actionP) {
                case "BUY":
                    callPlaceOrder(object, "BUY");
                    break;

                case "SELL":
                    callPlaceOrder(object, "SELL");
                    break;

                case "details":
                    callSnapQuote(object);
                    break;

                case "chart":
                    Intent intent = new Intent(getActivity(), Chart.class);
                    intent.putExtra("data", sendData(object));
                    intent.putExtra("object", object);
                    startActivity(intent);
                    break;

                case "alert":
                    // The alert form is opened only after the login check passes.
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        Bundle args = new Bundle();
                        FragSetAlerts fragSetAlerts = new FragSetAlerts();
                        args.putSerializable("object", this.object);
                        fragSetAlerts.setArguments(args);
                        // Replaces the main frame with the alert form and adds it to the back
                        // stack, so Back returns to the portfolio; executePendingTransactions runs
                        // the replacement at once instead of on a later loop pass.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,
                                fragSetAlerts).addToBackStack("FragSetAlert").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Builds the chart parameters for the given symbol as a JSON string.
     *
     * @param object              contains the initial parameters.
     */
    private String sendData(GetSetSymbol object) {
        // eid and sid come from ESI_Master lookups on the symbol's exchange and segment, and
        // userID is read from preferences, with the key name itself as the default.
        JSONObject jsonObject = new JSONObject();

        try {
            ESI_Master esiMaster = new ESI_Master();
            int eid = esiMaster.getExchID(object.getExch());
            int sid = esiMaster.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID", object.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Opens PlaceOrder with the symbol and the BUY or SELL side passed as extras.
     */
    private void callPlaceOrder(GetSetSymbol object, String actionP) {
        try {
            Intent placeOrderScreen = new Intent(getActivity(), PlaceOrder.class);
            placeOrderScreen.putExtra("whichScreen", 1);
            placeOrderScreen.putExtra("object", object);
            placeOrderScreen.putExtra("buySell", actionP);
            startActivity(placeOrderScreen);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Opens the Snapquote screen for the symbol.
     */
    private void callSnapQuote(GetSetSymbol object) {
        try {
            Intent snapQuoteScreen = new Intent(getActivity(), Snapquote.class);
            snapQuoteScreen.putExtra("object", object);
            startActivity(snapQuoteScreen);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Called by the holding list adapters with a one-letter action code, matched
     * case-insensitively: b maps to BUY, s to SELL, d to details, c to chart and a to alert. Each
     * maps to an actionP value and starts a symbol-detail fetch. Any other code does nothing, and
     * a null code throws inside the try and is only logged.
     */
    @Override
    public void sendData(GetSetHolding object, String actionP) {
        try {
            if (holdingP == null)
                holdingP = new HoldingP(this, getActivity());

            switch (actionP.toLowerCase()) {
                case "b":
                    this.actionP = "BUY";
                    getSymDetail(object);
                    break;

                case "s":
                    this.actionP = "SELL";
                    getSymDetail(object);
                    break;

                case "d":
                    this.actionP = "details";
                    getSymDetail(object);
                    break;

                case "c":
                    this.actionP = "chart";
                    getSymDetail(object);
                    break;

                case "a":
                    this.actionP = "alert";
                    getSymDetail(object);
                    break;
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Builds a scrip key of the form code-E-exchange from the holding, where the exchange value
     * ALL is mapped to NSE. It then splits the key back into parts to look up exchange and segment
     * ids and sends the request with a progress dialog. Example: code 2885 with exchange ALL gives
     * 2885-E-NSE, split into 2885, E and NSE, so eid comes from NSE and sid from NSE with segment
     * E.
     */
    private void getSymDetail(GetSetHolding object) {
        try {
            this.objectHol = object;
            RequestObj reqObj = new RequestObj();
            String req;
            String EXMExid = object.getsEMEXMEXCHID();
            String key;
            if (EXMExid.equalsIgnoreCase("ALL"))
                key = object.getnSESCRIPCODE() + "-E-NSE";
            else
                key = object.getnSESCRIPCODE() + "-E-" + EXMExid;

            object.setKey(key);


            String[] arrayKey = object.getKey().split("-");

            // A key containing "--" means an empty part between dashes, so the method returns
            // before any dialog is shown or request sent.
            if ((object.getKey()).contains("--"))
                return;

            ESI_Master esiMaster = new ESI_Master();
            int eid = esiMaster.getExchID(arrayKey[2]);
            int sid = esiMaster.getSegID(arrayKey[2], arrayKey[1]);
            req = reqObj.createScriptObject(eid, sid, arrayKey[0]);


            // createRequestHeader returns an array, and element 1 is the request body sent below.
            req = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, req, Service.getScripData())[1];

            // The dialog is closed either in successSymDetail or through StatUI.symDetailFailed in
            // the three failure callbacks.
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();

            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, req);


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Binds the news page's views, which successNews later fills or switches to the message.
     */
    private void populateAnalytics(View view) {
        viewSwitchRNNews = view.findViewById(R.id.viewSwitchRNNews);
        tvLoadRNNews = view.findViewById(R.id.tvLoadRNNews);
        lvRNNews = view.findViewById(R.id.lvRNNews);

    }

    /**
     * Binds the overview page's value texts, gainer and loser lists and their switchers, which
     * successHolding and sendUpdatedValuesHold write to.
     */
    private void populateOverview(View view) {
        try {
            tvPortValue = view.findViewById(R.id.tvPortValue);
            tvInvestValue = view.findViewById(R.id.tvInvestValue);
            tvProfitLossPer = view.findViewById(R.id.tvProfitLossPer);
            rvScrip = view.findViewById(R.id.rvScrip);
            rvScripL = view.findViewById(R.id.rvScripL);
            wvStockI = view.findViewById(R.id.wvStockI);

            // Holders for the two summary rows
            nameArrayD = new TextView[2];
            stockP = new TextView[2];
            llArrayD = new LinearLayout[2];

            nameArrayD[0] = view.findViewById(R.id.tv1);
            nameArrayD[1] = view.findViewById(R.id.tv2);
            stockP[0] = view.findViewById(R.id.tvStockP1);
            stockP[1] = view.findViewById(R.id.tvStockP1);

            llArrayD[0] = view.findViewById(R.id.ll1);
            llArrayD[1] = view.findViewById(R.id.ll2);


            tvLoadScrip = view.findViewById(R.id.tvLoadScrip);
            tvLoadScripL = view.findViewById(R.id.tvLoadScripL);


            viewSwitchScrip = view.findViewById(R.id.viewSwitchScrip);
            viewSwitchL = view.findViewById(R.id.viewSwitchL);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * True when the fragment is detached from its activity or not currently visible.
     */
    private boolean isNotVisible() {
        return !(getActivity() != null && isVisible());
    }


    /**
     * Builds the nested pager for the stock and sector pages; inflating those pages through
     * CustomAdapterSS is what binds rvScripHP and rvScripHSSP.
     */
    private void populateAllocation(View views) {
        try {
            tabStockSec = views.findViewById(R.id.tabStockSec);
            viewPagerSSP = views.findViewById(R.id.viewPagerSSP);
            CustomAdapterSS customAdapterHP = new CustomAdapterSS(getActivity());
            viewPagerSSP.setAdapter(customAdapterHP);
            viewPagerSSP.setCurrentItem(0);

            PageSelectorSS pageSelectorSS = new PageSelectorSS();
            pageSelectorSS.onPageSelected(0);
            viewPagerSSP.addOnPageChangeListener(pageSelectorSS);

            tabStockSec.setupWithViewPager(viewPagerSSP);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Records the selected page index in posMF.
     */
    private class PageSelectorMF implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            posMF = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Fills the overview from a holdings response in three separately guarded steps, so a failure
     * in the totals still lets the lists bind and the news request go out. A holding is a loser
     * when its market value is below its quantity times cost price, and a gainer otherwise.
     * Example: quantity 10 at cost 150 gives 1500 invested, and a market value of "1800" gives 300
     * unrealized profit, so the holding goes to gainerList.
     */
    @Override
    public void successHolding(List<GetSetHolding> holdingL) {
        try {
            viewSwitchMainP.setDisplayedChild(1);
            gainerList = new ArrayList<GetSetHolding>();
            losserList = new ArrayList<GetSetHolding>();
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            double currMktVal = 0, unealizedPL = 0, currInvtVal = 0;

            for (int id = 0; id < holdingL.size(); id++) {
                GetSetHolding getSetHolding =holdingL.get(id);

                // The quantity is cast to int before Math.abs, so a negative quantity counts as
                // positive and any fraction is dropped.
                double invtVal = (Math.abs((int)getSetHolding.getrEMQTY()))*getSetHolding.getcOSTPRICE();
                currInvtVal = currInvtVal + invtVal;
                double pl = Double.parseDouble(getSetHolding.getmARKETVALUE());
                currMktVal = currMktVal + pl;
                double uPl = pl - invtVal;
                // A holding with exactly zero unrealized profit or loss lands in gainerList.
                if(uPl<0)
                    losserList.add(getSetHolding);
                else
                    gainerList.add(getSetHolding);

            }

            // The totals from the first loop are discarded; the displayed figures are recomputed
            // from getMktVal, getPl and getHoldVal.
            currMktVal = 0;
            currInvtVal = 0;
            for (GetSetHolding loGSHolding : holdingL) {
                currMktVal = currMktVal + loGSHolding.getMktVal();
                unealizedPL = unealizedPL + loGSHolding.getPl();
                currInvtVal = currInvtVal + loGSHolding.getHoldVal();
             }
            tvInvestValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(currInvtVal));
            tvPortValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(currMktVal));
            // Percent is profit or loss over invested value times 100, so 300 on 1500 shows 20.
            // With zero invested value, the double division gives Infinity or NaN instead of
            // throwing.
            tvProfitLossPer.setText("(" + df.format(((unealizedPL / currInvtVal) * 100)) + "%)");

            // A loss is shown in red, while zero or a profit is shown in green.
            if (unealizedPL < 0)
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {
            // portList gets its own copy of the response list, and that copy backs the full
            // holdings list here and the later sector and news matching.
            portList = new ArrayList<GetSetHolding>();
            portList.addAll(holdingL);

            adapPort = new ILBA_Port_New(getActivity(), gainerList, this);
            rvScrip.setAdapter(adapPort);
            rvScrip.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchScrip.setDisplayedChild(1);

            adapPortL = new ILBA_Over_L(getActivity(), losserList, this);
            rvScripL.setAdapter(adapPortL);
            rvScripL.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchL.setDisplayedChild(1);

            adapPortHP = new ILBA_Hold_portfolio(getActivity(), portList, this);
            // rvScripHP lives in the nested stock page, so it is set only once that page has been
            // inflated by CustomAdapterSS.
            rvScripHP.setAdapter(adapPortHP);
            rvScripHP.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchHP.setDisplayedChild(1);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try{
            // News is requested after portList is filled because successNews keeps only items that
            // match these holdings.
            callALLNews();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    /**
     * Tags each holding with the sector whose ISIN matches its own, ignoring case, so when several
     * sectors match the last one wins. It then counts holdings per sector and binds the counts,
     * together with the total holding count, to the sector list. Holdings that match no sector
     * keep whatever getSector already returns, and they are counted under that value.
     */
    @Override
    public void successSector(List<GetSetSector> sector) {
        sectorsList = new ArrayList<>();

        Maxcount = portList.size();

        for (int i = 0; i < sector.size(); i++) {

            GetSetSector getSetSector = sector.get(i);
            for (int id = 0; id < portList.size(); id++) {

                GetSetHolding getSetHolding = portList.get(id);
                if (getSetSector.iSINCodeS.equalsIgnoreCase(getSetHolding.getiSINCODE()))
                    getSetHolding.setSector(getSetSector.sectorS);
            }

        }

        HashMap<String, Integer> esList = createESMap();

        // The sector names follow HashMap iteration order, which is unspecified, so the rows are
        // not sorted.
        ArrayList<String> nameList = new ArrayList<>(esList.keySet());

        adapPortSector = new ILBA_Sector_portfolio(getActivity(), nameList, esList, Maxcount);
        rvScripHSSP.setAdapter(adapPortSector);
        rvScripHSSP.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewSwitchHSSP.setDisplayedChild(1);
    }

    /**
     * Counts holdings per sector value from portList. Example: sectors Banks, IT, Banks give
     * Banks=2 and IT=1; a null sector is a valid HashMap key and is counted like any other.
     */
    private HashMap<String, Integer> createESMap() {
        HashMap<String, Integer> esList = new HashMap<>();
        for (int i = 0; i < portList.size(); i++) {
            String key = portList.get(i).getSector();
            if (esList.containsKey(key)) {
                esList.put(key, esList.get(key) + 1);
            } else {
                esList.put(key, 1);
            }
        }

        return esList;
    }

    /**
     * Splits holdings by getChange alone: a positive change goes to gainerList, and zero or a
     * negative change goes to losserList, unlike the profit-and-loss split in successHolding.
     */
    private void topGainerLoser(List<GetSetHolding> stockList) {
        gainerList = new ArrayList<>();
        losserList = new ArrayList<>();

        for (int id = 0; id < stockList.size(); id++) {

            GetSetHolding getSetHolding = stockList.get(id);

            double invtVal = (Math.abs((int)getSetHolding.getrEMQTY()))*getSetHolding.getcOSTPRICE();
            double pl = Double.parseDouble(getSetHolding.getmARKETVALUE());
            double uPl = pl - invtVal;

            if(getSetHolding.getChange()>0)
                gainerList.add(getSetHolding);
            else
                losserList.add(getSetHolding);
        }


    }

    /**
     * Shows the no-holdings message on the main switcher's text child.
     */
    @Override
    public void errorHolding() {
        tvLoadMainP.setText("No Holding present in Portfolio");
        viewSwitchMainP.setDisplayedChild(0);
    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> sectionList) {

    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> corpNewsList) {

    }

    @Override
    public void internetErrorHolding() {

    }

    @Override
    public void paramErrorHolding() {

    }

    /**
     * Each of the three symbol-detail failures passes the progress dialog from getSymDetail to
     * StatUI.symDetailFailed.
     */
    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void errorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    /**
     * Receives refreshed holdings from a list adapter. It re-splits them into gainers and losers
     * with the same rule as successHolding, pushes the three lists into the existing adapters, and
     * recomputes market value and percent. The adapters must already exist from successHolding.
     * The colours differ from successHolding: profit uses R.color.partly, loss red, and exactly
     * zero white. The invested-value text is not rewritten here.
     */
    @Override
    public void sendUpdatedValuesHold(String buyQty, String sellQty, String totQty, List<GetSetHolding> mlist) {
        try {
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            losserList = new ArrayList<GetSetHolding>();
            gainerList = new ArrayList<GetSetHolding>();
            for (int id = 0; id < mlist.size(); id++) {

                GetSetHolding getSetHolding = mlist.get(id);

                double invtVal = (Math.abs((int)getSetHolding.getrEMQTY()))*getSetHolding.getcOSTPRICE();
                double pl = Double.parseDouble(getSetHolding.getmARKETVALUE());
                double uPl = pl - invtVal;
                if(uPl<0)
                    losserList.add(getSetHolding);
                else
                    gainerList.add(getSetHolding);

            }

            adapPort.datasetChange(gainerList);
            adapPortL.datasetChange(losserList);
            adapPortHP.datasetChange(mlist);


            double currMktVal = 0, unealizedPL = 0, currInvtVal = 0;
            for (GetSetHolding loGSHolding : mlist) {

                currMktVal = currMktVal + loGSHolding.getMktVal();
                unealizedPL = unealizedPL + loGSHolding.getPl();
                currInvtVal = currInvtVal + loGSHolding.getHoldVal();

            }
            tvPortValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(currMktVal));
            tvProfitLossPer.setText("(" + df.format(((unealizedPL / currInvtVal) * 100)) + "%)");
            if (unealizedPL > 0)
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
            else if (unealizedPL < 0)
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            else
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    /**
     * Requests news through NewsP, and the result arrives in successNews or one of the news error
     * callbacks.
     */
    private void callALLNews() {
        new NewsP(this, getActivity()).allNews("","","" ,1,100);
    }

    /**
     * Keeps news items whose symbol starts with a holding's NSE symbol and copies that holding's
     * price, change, percent change, colour and BSE scrip code onto the item. Matching is by
     * prefix, so a holding ABC also matches news for ABCD. An item that matches two holdings is
     * added twice, and it carries the fields of the last match. When nothing matches, the message
     * child is shown.
     */
    @Override
    public void successNews(List<GetSetNewsNew> list) {
        try {
            list_RNNews = list;
            list_newsF = new ArrayList<>();
            for(int i=0;i<list_RNNews.size();i++){
                GetSetNewsNew gsnn = list_RNNews.get(i);
                for(int id=0;id<portList.size();id++){
                    GetSetHolding getSetHolding = portList.get(id);
                    if(gsnn.getRnSymbol().startsWith(getSetHolding.getnSESYMBOL())){
                        gsnn.setlTP(getSetHolding.getlTP());
                        gsnn.setChange(getSetHolding.getChange());
                        gsnn.setPerChange(getSetHolding.getPerChange());
                        gsnn.setLtpColor(getSetHolding.getLtpColor());
                        gsnn.setScripcode(getSetHolding.getbSESCRIPCODE());
                        list_newsF.add(gsnn);
                    }
                }

            }
            if(list_RNNews.size()==0 || list_newsF.size() == 0){
                tvLoadRNNews.setText("No news for your Portfolio Stock");
                viewSwitchRNNews.setDisplayedChild(0);
            }
            else {
                adapter = new AdapAllNews_NP(getActivity(), list_newsF, new OnItemListener());
                RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                lvRNNews.setLayoutManager(lm);
                lvRNNews.getLayoutManager().canScrollVertically();
                lvRNNews.setAdapter(adapter);
                // Nested scrolling is turned off so the list scrolls together with its containing
                // layout instead of on its own.
                lvRNNews.setNestedScrollingEnabled(false);
                adapter.notifyDataSetChanged();
                viewSwitchRNNews.setDisplayedChild(1);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorNews() {

    }

    @Override
    public void paramErrorNews() {

    }

    @Override
    public void errorNews() {

    }

    /**
     * Binds the sector page's list and switcher that successSector fills.
     */
    private void populateSetcor(View view) {

        viewSwitchHSSP = view.findViewById(R.id.viewSwitchHSSP);
        tvLoadHSSP = view.findViewById(R.id.tvLoadHSSP);

        rvScripHSSP = view.findViewById(R.id.rvScripHSSP);
    }

    /**
     * Binds the stock page's list and switcher that successHolding and sendUpdatedValuesHold fill.
     */
    private void populateStock(View views) {

        viewSwitchHP = views.findViewById(R.id.viewSwitchHP);
        tvLoadHP = views.findViewById(R.id.tvLoadHP);

        rvScripHP = views.findViewById(R.id.rvScripHP);
    }


    @BindView(R.id.viewSwitchMainP)
    ViewSwitcher viewSwitchMainP;

    @BindView(R.id.tvLoadMainP)
    TextView tvLoadMainP;

    /**
     * Adapter for the top-level pager, whose page count and titles come from R.array.portfolio.
     * When StatVar.userType is C, pages 0 to 2 get the overview, allocation and news layouts and
     * run their populate methods; every other page, and all pages for other user types, show
     * no_data_pager. Each inflation rebinds the page's fields to the newly created views.
     */
    private class CustomAdapter extends PagerAdapter {
        private Context context;
        private String[] title;
        private LayoutInflater layoutInflater;

        public CustomAdapter(Context context) {
            try {
                this.context = context;
                title = context.getResources().getStringArray(R.array.portfolio);
                layoutInflater = LayoutInflater.from(context);

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            try {
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    switch (position) {
                        case 0:
                            view = layoutInflater.inflate(R.layout.overview_portfolio, container, false);
                            populateOverview(view);
                            break;
                        case 1:
                            view = layoutInflater.inflate(R.layout.hold_portfolio, container, false);
                            populateAllocation(view);
                            break;
                        case 2:
                            view = layoutInflater.inflate(R.layout.news_portfolio, container, false);
                            populateAnalytics(view);
                            break;
                    }
                }

                if (view == null) {
                    view = layoutInflater.inflate(R.layout.no_data_pager, container, false);
                }
                // The page has to be added to the container here, since the pager only tracks the
                // returned object.
                container.addView(view);

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return view;
        }

        /**
         * Removes the page view, but the fields bound from it keep pointing at the detached views.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
    }

    /**
     * Adapter for the nested stock and sector pager, with titles from R.array.portfolioSS. When
     * userType is C, page 0 binds the holdings list and page 1 binds the sector list; any other
     * page, or any other user type, gets no_data_pager.
     */
    private class CustomAdapterSS extends PagerAdapter {
        private Context context;
        private String[] title;
        private LayoutInflater layoutInflater;

        public CustomAdapterSS(Context context) {
            try {
                this.context = context;
                title = context.getResources().getStringArray(R.array.portfolioSS);
                layoutInflater = LayoutInflater.from(context);

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            try {
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    switch (position) {
                        case 0:
                            view = layoutInflater.inflate(R.layout.holding_portfolio, container, false);
                            populateStock(view);
                            break;
                        case 1:
                            view = layoutInflater.inflate(R.layout.sector_portfolio, container, false);
                            populateSetcor(view);
                            break;
                    }
                }

                if (view == null) {
                    view = layoutInflater.inflate(R.layout.no_data_pager, container, false);
                }
                container.addView(view);

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertList) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void successBuySell(GetSetSymbol getSetSymbol, int position, String segment) {

    }

    /**
     * Opens a tapped news item's link with ACTION_VIEW and skips empty links; a null link throws
     * and is only logged.
     */
    private class OnItemListener implements OnItemClickListener {

        @Override
        public void onItemClick(GetSetNewsNew item) {
            try {
                String tempLink = item.getRnLink();
                if (!tempLink.equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempLink));
                    startActivity(intent);
                }

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

    }

    /**
     * Listener for the nested pager; it writes the scrolled position into the same positionMain
     * field as PageSelectorMain.
     */
    public class PageSelectorSS implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            positionMain = position;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
