/*
 * Shows a portfolio screen as a tabbed pager whose pages (overview, allocation with a nested
 * holdings and sector pager, and news) are filled in by asynchronous presenter callbacks. init
 * builds the pager first and then fires the limit, valuation and stock-portfolio requests; each
 * response writes into view fields captured when the matching page was instantiated, so those
 * pages must exist before the replies arrive. A holdings response sums invested value, current
 * value and profit, splits rows into gainers and losers, fills three row lists and a per-sector
 * count list, and then requests news that is matched against the held company names. Row actions
 * go through a symbol-detail request whose reply opens an order, quote, chart or alert screen,
 * chosen by the pending action. Charts are bundled HTML pages in WebViews that receive their data
 * through a javascript call once the page has loaded.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.AdapAllNews_NP;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.FragSetAlerts;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetCorpNewsGson;
import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;
import rs.quamenia.krchoksey.screen.markets.GetSetSectionNGson;
import rs.quamenia.krchoksey.screen.markets.NewsP;
import rs.quamenia.krchoksey.screen.markets.PortfolioNewP;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.PortfolioP;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetLimits;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetMgnUtilized;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioD;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;
import rs.quamenia.krchoksey.screen.trade_reports.LimitP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FragPortfolio_Back extends Fragment implements ILBA_Port_New_back.SendTransactI, ILBA_Over_L_back.SendTransactI, OnClickInterface, ILBA_Hold_portfolio_back.SendTransactI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, NewsP.NewsI, View.OnClickListener, BackOfficePP.BackOfficeI, LimitP.LimitI, PortfolioNewP.PortfolioNewI {

    /**
     * Chart views. wvStockI is bound in populateOverview and draws the stock/cash split in
     * callChart; webViewCircleAn is the target of loadWinloss.
     */
    WebView webViewCircleAn, wvStockI;
    @BindView(R.id.viewPagerPortfolio)
    ViewPager viewPagerPortfolio;
    @BindView(R.id.tabPortfolio)
    TabLayout tabPortfolio;

    @BindView(R.id.tvLoadMainP)
    TextView tvLoadMainP;
    @BindView(R.id.viewSwitchMainP)
    ViewSwitcher viewSwitchMainP;
    private TabLayout tabStockSec;
    /**
     * Labels for the stock/cash chart, rebuilt on every callChart run.
     */
    ArrayList<String> names;
    /**
     * Winner and loser counters plus their whole-number ratio, read again by the chart callback in
     * loadWinloss after the page loads.
     */
    int adv = 0, dec =0, total, advRatio, decRatio;
    /**
     * Number of holdings from the last stock-portfolio response, handed to the sector adapter as
     * the total that the per-sector counts belong to.
     */
    int Maxcount = 0;
    /**
     * positionMain is written by both the outer and the nested pager listeners, so it holds
     * whichever pager scrolled last.
     */
    private int positionMain = 0, posMF = 0;
    private String loginID;
    /**
     * Action waiting for the symbol-detail reply: set in sendData to BUY, SELL, chart, details or
     * alert, and read in successSymDetail to pick the screen to open.
     */
    private String actionP = "";

    private PortfolioP portfolioP;
    private PortfolioNewP portfolioNewP;
    /**
     * isFirst makes sendUpdatedValues draw the stock/cash chart only on its first call; later
     * updates refresh the lists but not the chart.
     */
    private boolean isTod = true, isFirst = true;
    private GetSetPortfolioStocks objectHol;
    private TextView tvInvestValue, tvPortValue, tvProfitLoss, tvProfitLossPer, tvLoadStockC, tvLoadAllocChart, tvLoadPortChart, tvMoversP, tvLoadRNNews;
    private TextView tvShakersP, tvOvMovShk, tvTodMovShk, tvLoadPyamid;
    private TextView tvWinning, tvLossing, tvWinningP, tvLossingP, tvLoadScrip, tvLoadScripL, tvAboutPort, tvLoadSector, tvLoadWL, tvLoadBestWorst;
    private TextView tvPortfolioScoreA, tvPortfolioScoreO, tvLoadHSSP, tvLoadHP;
    String perSmallCap = "", perMedCap = "", perLargeCap = "";
    private RecyclerView rvScrip, rvScripL, rvRNNews, rvScripHSSP, rvScripHP;
    /**
     * portList feeds news matching and sector counts; mainList is the holdings table in its
     * current display order and is shared with the presenter through setList; gainerList and
     * losserList split rows by the sign of their profit.
     */
    private ArrayList<GetSetPortfolioStocks> portList, gainerList, losserList, mainList;
    private AdapAllNews_NP adapter;
    private List<GetSetNewsNew> list_newsF, list_newsF2, list_RNNews;
    private ILBA_Sector_portfolio adapPortSector;
    private ILBA_Port_New_back adapPort;
    private ILBA_Hold_portfolio_back adapPortHP;
    private ILBA_Over_L_back adapPortL;

    private Dialog dialog;
    private GetSetSymbol object;
    private BackOfficePP backOfficePP;
    /**
     * Kept as fields because the WebViewClient callbacks read them after the asset page finishes
     * loading, well after the method that built them has returned.
     */
    private JSONArray jArrStocks;
    private LinearLayout llAlloChart, llPortChart, llDataAll, llNoDataAll, llDataAnaltics, llNoDataAnaltics;
    private TextView[] nameArrayD, stockP, namesWL, tvNameSC, tvMovP, tvShP, tvBestPer1, tvMov, tvShk;
    private LinearLayout llArrayD[];
    private LinearLayout[] llSh, llMove;
    private ProgressBar progSC1[], progmov[], progshk[];
    private WebView webViewPyramidChart, webViewPortChart;
    private GetSetLimits limitObj;
    private List<GetSetLimits> listLimit;
    /**
     * Available balance from the first limit record; stays 0.0 until successLimit runs, so a chart
     * drawn before the limit reply shows zero cash.
     */
    private double availableLimit;
    private JSONArray jsonArrayRatio;
    private ProgressBar progWin, progLossing;
    private ViewPager viewPagerSSP;
    private ViewSwitcher viewSwitchRNNews, viewSwitchScrip, vsStockC, vsSector, viewSwitchL, vsWL, vsPyramid, vsBestWorst, viewSwitchHSSP, viewSwitchHP;
    private Spinner spSector;

    private SymbolDetailP symbolDetailP;
    GetSetPHolding getSetPHolding;

    private ArrayList<GetSetSector> sectorsList;
    Unbinder unbinder;

    /**
     * Inflates the layout without a parent and binds the annotated fields; the returned Unbinder
     * is released in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.portfolio_new, null);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    /**
     * Sets the toolbar title and builds the pager once the host activity exists, because init
     * needs getActivity for the adapter, the login check and the presenters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.portfolio));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        init();
    }

    /**
     * Stops the back-office presenter thread whenever the fragment leaves the foreground; the
     * presenter exists only after a row action has run sendData.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (backOfficePP != null)
                backOfficePP.stopThread();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Stops the same thread again, since onPause may not have seen the presenter, and releases the
     * ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (backOfficePP != null)
                backOfficePP.stopThread();
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds the outer pager and then starts three requests. Their replies write into views that
     * live inside pager pages, so the adapter and the offscreen limit must be in place before the
     * calls are made.
     */
    private void init() {
        try {
            if (getActivity() == null) return;
            CustomAdapter adapter = new CustomAdapter(getActivity());
            viewPagerPortfolio.setAdapter(adapter);
            viewPagerPortfolio.setCurrentItem(0);
            // Logged-in users get a larger offscreen limit; the pager keeps that many pages on
            // each side alive, so pages stay bound to the fields that later callbacks update.
            if (StatMethod.checkUserIsLogin(getActivity(), false))
                viewPagerPortfolio.setOffscreenPageLimit(7);
            else
                viewPagerPortfolio.setOffscreenPageLimit(5);
            PageSelectorMain psM = new PageSelectorMain();
            psM.onPageSelected(0);
            viewPagerPortfolio.addOnPageChangeListener(psM);
            tabPortfolio.setupWithViewPager(viewPagerPortfolio);

            // callValuationPort must run before callStockPot: it creates the PortfolioNewP
            // instance that callStockPot then reuses, so both requests report to the same
            // presenter.
            callLimits();
            callValuationPort();
            callStockPot();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Reuses the presenter made by callValuationPort and creates one only if that step failed to
     * set it.
     */
    private void callStockPot() {
        try {
            if (portfolioNewP == null)
                portfolioNewP = new PortfolioNewP(getActivity(), this);
            portfolioNewP.callStockPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always replaces portfolioNewP with a new presenter, so any earlier instance no longer
     * receives the setList calls made by the sort methods.
     */
    private void callValuationPort() {
        try {
            portfolioNewP = new PortfolioNewP(getActivity(), this);
            portfolioNewP.callPortfolio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Call Limits
    private void callLimits() {
        // Skips the request while detached; the reply arrives in successLimit and sets
        // availableLimit for the cash slice of the chart.
        try {
            if (getActivity() == null) return;
            LimitP limitP = new LimitP(this, getActivity());
            limitP.getLimit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Winning and losing stocks chart
    public void loadWinloss(ArrayList<GetSetPHolding> itemListHol) {
        // Counts each holding by the sign of its overall percentage change; a change of exactly
        // zero counts as neither winning nor losing.
        try {
            DecimalFormat frmt = StatVar.EQUITY_FORMATTER;
            if (itemListHol == null || itemListHol.size() == 0) return;
            for (int i = 0; i < itemListHol.size(); i++) {
                double val = itemListHol.get(i).getOverAllperchange();
                if (val < 0.0) dec++;
                else if (val > 0.0) adv++;
            }
            // The counters are fields, so their totals and ratios stay available to the WebView
            // callback below.
            total = adv + dec;

            progWin.setMax(total);
            progWin.setProgress(adv);

            progLossing.setMax(total);
            progLossing.setProgress(dec);

            tvWinning.setText(adv + "");
            tvLossing.setText(dec + "");

            // Percentages are truncated to ints, then the larger one is divided by the smaller
            // with integer division. Example: 3 winners and 1 loser give total 4, winVal 75,
            // lossVal 25, advRatio 75/25 = 3 and decRatio 1; 60 against 40 would give a ratio of 1
            // to 1.
            int winVal = Math.abs((int) ((double) adv / (double) total * 100.0));
            int lossVal = Math.abs((int) ((double) dec / (double) total * 100.0));
            int maxValue = Math.max(winVal, lossVal);
            // When both percentages are equal, maxValue equals winVal, so this branch sets both
            // ratios to 1.
            if (maxValue == winVal) {
                advRatio = winVal / lossVal;
                decRatio = 1;
            } else {
                decRatio = lossVal / winVal;
                advRatio = 1;
            }

            tvWinningP.setText("Winning Stocks" + " (" + winVal + "%)");
            tvLossingP.setText("Losing Stocks" + " (" + lossVal + "%)");

            // Builds one object per slice with a label, a value and a colour; index 0 is winners
            // and index 1 is losers in all three lists.
            jsonArrayRatio = new JSONArray();
            ArrayList<String> ratioNames = new ArrayList<>();
            ratioNames.add("Winning Stocks");
            ratioNames.add("Losing Stocks");
            List<String> color = new ArrayList<>();
            color.add("#00a651");
            color.add("#d41d15");
            List<String> ratioValues = new ArrayList<>();
            ratioValues.add(advRatio + "");
            ratioValues.add(decRatio + "");
            for (int i = 0; i < 2; i++) {
                JSONObject objValues = new JSONObject();
                try {
                    objValues.put("label", ratioNames.get(i));
                    objValues.put("y", ratioValues.get(i));
                    objValues.put("color", color.get(i));
                    jsonArrayRatio.put(objValues);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
            // Clears the view, enables JavaScript and DOM storage, and installs the client before
            // loading the asset, so the onPageFinished callback is in place when the chart page
            // completes.
            webViewCircleAn.loadUrl("about:blank");
            WebSettings webSettings1 = webViewCircleAn.getSettings();
            webSettings1.setJavaScriptEnabled(true);
            webSettings1.setDomStorageEnabled(true);
            webViewCircleAn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            webViewCircleAn.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Once the page has loaded, passes the slice array and both ratios to the
                    // page's showChart function.
                    if (null != webViewCircleAn) {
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

    @Override
    public void successSymDetail(GetSetSymbol obj) {
        try {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            object = obj;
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
                    // The chart screen gets both the JSON request string from sendData and the
                    // symbol object itself.
                    Intent in = new Intent(getActivity(), Chart.class);
                    in.putExtra("data", sendData(object));
                    in.putExtra("object", object);
                    startActivity(in);
                    break;
                case "alert":
                    // The alert screen opens only when the login check passes; otherwise nothing
                    // is shown after the dialog closes.
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        Bundle b = new Bundle();
                        FragSetAlerts fragAAlerts = new FragSetAlerts();
                        b.putSerializable("object", object);
                        fragAAlerts.setArguments(b);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragAAlerts).addToBackStack("FragSetAlert").commit();
                        // Runs the committed replace at once instead of waiting for the next
                        // frame.
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    //Build chart request data
    private String sendData(GetSetSymbol obj) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master eMaster = new ESI_Master();
            int eID = eMaster.getExchID(obj.getExch());
            int sID = eMaster.getSegID(obj.getExch(), obj.getSeg());
            jsonObject.put("eid", eID);
            jsonObject.put("sid", sID);
            jsonObject.put("exch", obj.getExch());
            jsonObject.put("seg", obj.getSeg());
            jsonObject.put("inst", obj.getInst());
            jsonObject.put("expCode", obj.getExpCode());
            jsonObject.put("optnType", obj.getOptnType());
            jsonObject.put("strkPrc", obj.getStrkPrc());
            jsonObject.put("src", "A");
            // The login id is read from preferences, with the preference key itself given as the
            // default value.
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", obj.getSeries());
            jsonObject.put("symbol", obj.getUnderlying());
            jsonObject.put("secID", obj.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //Place Buy Sell Order
    private void callPlaceOrder(GetSetSymbol objectModel, String buysell) {
        try {
            Intent i = new Intent(getActivity(), PlaceOrder.class);
            i.putExtra("whichScreen", 1);
            i.putExtra("object", objectModel);
            i.putExtra("buySell", buysell);
            startActivity(i);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    //Call Snap Quote Activity
    private void callSnapQuote(GetSetSymbol objectModel) {
        try {
            Intent i = new Intent(getActivity(), Snapquote.class);
            i.putExtra("object", objectModel);
            startActivity(i);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void sendData(GetSetPortfolioStocks objectModel, String action) {
        try {
            if (null == backOfficePP) {
                backOfficePP = new BackOfficePP(this, getActivity());
            }
            switch (action.toLowerCase()) {
                case "b":
                    actionP = "BUY";
                    getSymDetail(objectModel);
                    break;
                case "s":
                    actionP = "SELL";
                    getSymDetail(objectModel);
                    break;
                case "c":
                    actionP = "chart";
                    getSymDetail(objectModel);
                    break;
                case "d":
                    actionP = "details";
                    getSymDetail(objectModel);
                    break;
                case "a":
                    actionP = "alert";
                    getSymDetail(objectModel);
                    break;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    //Get SymDetail
    private void getSymDetail(GetSetPortfolioStocks ob) {
        // Builds a scrip key from the row and requests full symbol details. The reply goes to
        // successSymDetail, or to one of the three error callbacks, which close the dialog opened
        // here.
        try {
            objectHol = ob;
            String termName = "";
            String type = objectHol.getExchange();

            // Exchange ALL maps to NSE; every other value, including those that start with NSE,
            // maps to BSE.
            if (type.equalsIgnoreCase("ALL")) {
                termName = "NSE";
            } else if (type.startsWith("NSE")) {
                termName = "BSE";
            } else {
                termName = "BSE";
            }

            // The key takes the form secID-E-exchange; after the split, index 0 is the security
            // id, index 1 the segment letter E and index 2 the exchange name.
            objectHol.setKey(objectHol.getSecID() + "-E-" + termName);
            String scripID = objectHol.getKey();
            // A key containing a double dash is dropped before any request or dialog is created.
            if (scripID.contains("--")) return;
            String[] key = scripID.split("-");
            ESI_Master eMaster = new ESI_Master();
            int eID = eMaster.getExchID(key[2]);
            int sID = eMaster.getSegID(key[2], key[1]);
            String sendReqObj = new RequestObj().createScriptObject(eID, sID, key[0]);
            // StatVar.tokenReqCode goes to the request header builder, and element [1] of the result is
            // the body that gets sent.
            String[] sendReqHeader = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, sendReqObj, Service.getScripData());
            // The dialog is held in a field so the success and error callbacks can dismiss it.
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, sendReqHeader[1]);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            v.getId();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Adapter for the nested pager on the allocation page. Titles and page count come from the
     * portfolioSS string array. For user type C, page 0 is the holdings table and page 1 the
     * sector list; every other page and user type gets the no-data layout.
     */
    private class CustomAdapterSS extends PagerAdapter {

        private LayoutInflater inflater;
        private String[] titleArray;
        private Context context;

        public CustomAdapterSS(Context contextMain) {
            try {
                context = contextMain;
                titleArray = context.getResources().getStringArray(R.array.portfolioSS);
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            try {
                // Only user type C gets real pages; for any other type view stays null and falls
                // through to the no-data layout below.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    switch (position) {
                        case 0:
                            view = inflater.inflate(R.layout.holding_portfolio, container, false);
                            populateStock(view);
                            break;
                        case 1:
                            view = inflater.inflate(R.layout.sector_portfolio, container, false);
                            populateSetcor(view);
                            break;
                    }
                }
                // Makes sure a view is always added and returned; if inflating fails, the catch
                // leaves view null.
                if (view == null)
                    view = inflater.inflate(R.layout.no_data_pager, container, false);
                container.addView(view);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so removing it is
            // all the cleanup a page needs.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Adapter for the outer pager. Titles and count come from the portfolio string array. For user
     * type C, page 0 is the overview, page 1 the allocation page with its own nested pager, and
     * page 2 the news list; other positions and user types get the no-data layout.
     */
    private class CustomAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private String[] titleArray;
        private Context context;

        public CustomAdapter(Context contextMain) {
            try {
                context = contextMain;
                titleArray = context.getResources().getStringArray(R.array.portfolio);
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            try {
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    switch (position) {
                        case 0:
                            // Each populate method stores the page's views in fields, and the
                            // presenter callbacks later write into those fields.
                            view = inflater.inflate(R.layout.overview_portfolio, container, false);
                            populateOverview(view);
                            break;
                        case 1:
                            view = inflater.inflate(R.layout.hold_portfolio, container, false);
                            populateAllocation(view);
                            break;
                        case 2:
                            view = inflater.inflate(R.layout.news_portfolio, container, false);
                            populateAnalytics(view);
                            break;
                    }
                }
                if (view == null)
                    view = inflater.inflate(R.layout.no_data_pager, container, false);
                container.addView(view);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Records the selected page of a pager in posMF.
     */
    private class PageSelectorMF implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            posMF = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Records the scrolled position of the nested pager in positionMain, the same field the outer
     * pager's listener writes.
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

    /**
     * Records the scrolled position of the outer pager in positionMain.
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

    @Override
    public void errorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    /*Analytics*/
    private void populateAnalytics(View view) {
        try {
            viewSwitchRNNews = (ViewSwitcher) view.findViewById(R.id.viewSwitchRNNews);
            tvLoadRNNews = (TextView) view.findViewById(R.id.tvLoadRNNews);
            rvRNNews = (RecyclerView) view.findViewById(R.id.lvRNNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the overview page views: the invested, current and profit totals, the gainer and
     * loser lists, and the stock/cash chart with its two legend rows.
     */
    private void populateOverview(View view) {
        try {
            tvPortValue = (TextView) view.findViewById(R.id.tvPortValue);
            tvInvestValue = (TextView) view.findViewById(R.id.tvInvestValue);
            tvProfitLoss = (TextView) view.findViewById(R.id.tvProfitLoss);
            tvProfitLossPer = (TextView) view.findViewById(R.id.tvProfitLossPer);

            // Marks the profit text as selected, like the two stock values below.
            tvProfitLoss.setSelected(true);

            rvScrip = (RecyclerView) view.findViewById(R.id.rvScrip);
            rvScripL = (RecyclerView) view.findViewById(R.id.rvScripL);
            wvStockI = (WebView) view.findViewById(R.id.wvStockI);
            // Clears the chart view and enables JavaScript and DOM storage ahead of callChart,
            // which loads the chart page into it.
            wvStockI.loadUrl("about:blank");
            WebSettings webSettings2 = wvStockI.getSettings();
            webSettings2.setJavaScriptEnabled(true);
            webSettings2.setDomStorageEnabled(true);
            wvStockI.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));
            // Index 0 of each legend array is the Stocks row and index 1 the Cash row, matching
            // the value order used in callChart.
            nameArrayD = new TextView[2];
            stockP = new TextView[2];
            llArrayD = new LinearLayout[2];
            nameArrayD[0] = (TextView) view.findViewById(R.id.tv1);
            nameArrayD[1] = (TextView) view.findViewById(R.id.tv2);
            stockP[0] = (TextView) view.findViewById(R.id.tvStockP1);
            stockP[1] = (TextView) view.findViewById(R.id.tvStockP2);

            stockP[0].setSelected(true);
            stockP[1].setSelected(true);

            llArrayD[0] = (LinearLayout) view.findViewById(R.id.llSP1);
            llArrayD[1] = (LinearLayout) view.findViewById(R.id.llSP2);

            tvLoadScrip = (TextView) view.findViewById(R.id.tvLoadScrip);
            tvLoadScripL = (TextView) view.findViewById(R.id.tvLoadScripL);
            viewSwitchScrip = (ViewSwitcher) view.findViewById(R.id.viewSwitchScrip);
            viewSwitchL = (ViewSwitcher) view.findViewById(R.id.viewSwitchL);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private boolean isNotVisible() {
        // This returns true when the fragment is not attached or not visible.
        return getActivity() == null || !isVisible();
    }

    /**
     * Sets up the nested pager on the allocation page. Its adapter creates the holdings and sector
     * pages, so the holdings table and sector list views exist only after this runs.
     */
    private void populateAllocation(View view) {
        try {
            tabStockSec = (TabLayout) view.findViewById(R.id.tabStockSec);
            viewPagerSSP = (ViewPager) view.findViewById(R.id.viewPagerSSP);
            CustomAdapterSS adapter = new CustomAdapterSS(getActivity());
            viewPagerSSP.setAdapter(adapter);
            viewPagerSSP.setCurrentItem(0);
            PageSelectorSS psM = new PageSelectorSS();
            psM.onPageSelected(0);
            viewPagerSSP.addOnPageChangeListener(psM);
            tabStockSec.setupWithViewPager(viewPagerSSP);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /*Sector*/
    private void populateSetcor(View view) {
        // Captures the sector page views that successStockPort fills with per-sector counts.
        try {
            viewSwitchHSSP = (ViewSwitcher) view.findViewById(R.id.viewSwitchHSSP);
            tvLoadHSSP = (TextView) view.findViewById(R.id.tvLoadHSSP);
            rvScripHSSP = (RecyclerView) view.findViewById(R.id.rvScripHSSP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Holding*/
    private void populateStock(View view) {
        // Sets up the holdings table header. Passing this as the click target routes header taps
        // to onColClick, where columns 0, 1 and 2 sort by name, average cost and market value.
        try {
            ColHeads colHeads = new ColHeads(view.findViewById(R.id.colHeadHP), 0, this);
            colHeads.setHeaderText(0, "Scrip");
            colHeads.setHeaderText(1, "Avg Buy Price");
            colHeads.setHeaderText(2, "Current Value");
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, getString(R.string.qty));
            colHeads.setHeaderText(5, "P/L");
            colHeads.setRatio(2.5f, 4.0f, 3.5f);
            viewSwitchHP = (ViewSwitcher) view.findViewById(R.id.viewSwitchHP);
            tvLoadHP = (TextView) view.findViewById(R.id.tvLoadHP);
            rvScripHP = (RecyclerView) view.findViewById(R.id.rvScripHP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts holdings per sector name from portList, which must already be set. Example: sectors
     * Bank, IT, Bank give Bank=2 and IT=1. Key order follows the HashMap, not the list order.
     */
    private HashMap<String, Integer> createESMap() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < portList.size(); i++) {
            String secName = portList.get(i).getSectorname();
            if (map.containsKey(secName)) {
                map.put(secName, map.get(secName).intValue() + 1);
            } else {
                map.put(secName, 1);
            }
        }
        return map;
    }

    private void topGainerLoser(List<GetSetBackO> backO) {
        gainerList = new ArrayList<>();
        losserList = new ArrayList<>();
        for (int i = 0; i < backO.size(); i++) {
            GetSetBackO ob = backO.get(i);
            ob.getNET_RATE();
            Math.abs(ob.getNET_QUANTITY());
        }
    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void sendUpdatedValuesHold(String investedValue, String portValue, String profitValue, List<GetSetBackO> backO) {

    }

    /**
     * Shows the empty message. In each switcher child 0 holds the message and child 1 the list.
     */
    @Override
    public void errorNews() {
        try {
            tvLoadRNNews.setText("No news for your Portfolio Stock");
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successNewsSection(List<GetSetSectionNGson> list) {

    }

    @Override
    public void successNews(List<GetSetNewsNew> list_RNNews) {
        try {
            this.list_RNNews = list_RNNews;
            list_newsF = new ArrayList<>();
            for (int i = 0; i < this.list_RNNews.size(); i++) {
                GetSetNewsNew js = this.list_RNNews.get(i);
                for (int j = 0; j < portList.size(); j++) {
                    GetSetPortfolioStocks holdingStock = portList.get(j);
                    // Items with an empty or single-space symbol are never matched.
                    if (js.getRnSymbol().equalsIgnoreCase(" ") || js.getRnSymbol().equalsIgnoreCase("")) {
                    } else {
                        if (holdingStock.getCompanyname().replace(" ", "").contains(js.getRnSymbol().replace(" ", ""))) {
                            // The symbol is overwritten as soon as a match is found, so later
                            // holdings in the inner loop are checked against the full company
                            // name, and an item that matches more than one holding is added once
                            // per match.
                            js.setRnSymbol(holdingStock.getCompanyname());
                            list_newsF.add(js);
                        } else if (holdingStock.getCompanyname().replace(" ", "").contains(js.getRnSymbol().replace(" ", ""))) {
                            js.setRnSymbol(holdingStock.getCompanyname());
                            list_newsF.add(js);
                        }
                    }
                }
            }
            // The list is shown only when at least one item matched; otherwise, or after the empty
            // list that successBackOffice leaves in portList, the empty message is shown.
            if (this.list_RNNews.size() != 0 && list_newsF.size() != 0) {
                // Taps on a news row go to OnItemListener, which opens the item's link.
                adapter = new AdapAllNews_NP(getActivity(), list_newsF, new OnItemListener());
                LinearLayoutManager lLM = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvRNNews.setLayoutManager(lLM);
                rvRNNews.getLayoutManager().canScrollVertically();
                rvRNNews.setAdapter(adapter);
                rvRNNews.setNestedScrollingEnabled(false);
                adapter.notifyDataSetChanged();
                viewSwitchRNNews.setDisplayedChild(1);
            } else {
                tvLoadRNNews.setText("No news for your Portfolio Stock");
                viewSwitchRNNews.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successCorpNews(List<GetSetCorpNewsGson> list) {

    }

    @Override
    public void paramErrorNews() {
        try {
            tvLoadRNNews.setText("No news for your Portfolio Stock");
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void internetErrorNews() {
        try {
            tvLoadRNNews.setText("No news for your Portfolio Stock");
            viewSwitchRNNews.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void countOrder(long countOrd) {

    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> detailLimitList) {

    }

    @Override
    public void successLimit(List<GetSetLimits> listLimit) {
        try {
            this.listLimit = listLimit;
            limitObj = listLimit.get(0);
            availableLimit = limitObj.getaVAILABLEBALANCE();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paramErrorLimit() {

    }

    @Override
    public void internetErrorLimit() {

    }

    @Override
    public void errorLimit() {

    }

    @Override
    public void successPortD(GetSetPortfolioD getSetPortfolioD) {

    }

    @Override
    public void paramErrorOrder() {

    }

    /**
     * Shows the empty-portfolio message on the main switcher when the order request has no
     * network.
     */
    @Override
    public void internetErrorOrder() {
        try {
            tvLoadMainP.setText("No Holding present in Portfolio");
            viewSwitchMainP.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successSector(List<GetSetSector> sector) {

    }

    /*Main Stock + Sector*/
    @Override
    public void successStockPort(List<GetSetPortfolioStocks> portfolioStocks) {
        try {
            ArrayList<GetSetPortfolioStocks> itemListHs = new ArrayList<>(portfolioStocks);
            mainList = new ArrayList<>();
            gainerList = new ArrayList<>();
            losserList = new ArrayList<>();
            double investValue = 0, curValue = 0, countValue = 0;
            for (int i = 0; i < itemListHs.size(); i++) {
                GetSetPortfolioStocks ob = portfolioStocks.get(i);
                // Quantity is truncated to an int and made positive, so short positions count like
                // long ones. Example: quantity -10, average cost 100 and current price 90 give
                // invested 1000, current 900 and profit -100, and the row goes to the losers.
                int qty = Math.abs((int) ob.getQuantity());
                double avg = ob.getAvgcost();
                double investVal = qty * avg;
                investValue = investValue + investVal;

                double ltp = ob.getCurrentprice();
                double curVal = qty * ltp;
                curValue = curValue + curVal;

                countValue = countValue + curVal - investVal;

                // A profit of exactly zero puts the row among the gainers.
                if ((curVal - investVal) < 0) losserList.add(ob);
                else gainerList.add(ob);
            }
            // The percentage is total profit over total invested value. Example: invested 1000 and
            // profit -100 give -10.0, shown in red.
            double profitPer = (countValue / investValue) * 100.0;
            viewSwitchMainP.setDisplayedChild(1);
            DecimalFormat frmt = StatVar.EQUITY_FORMATTER;
            tvInvestValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(investValue));
            tvPortValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(curValue));
            tvProfitLoss.setText(StatVar.EQUITY_SINGLE_COMMA.format(countValue));
            tvProfitLossPer.setText("(" + frmt.format(profitPer) + "%)");
            if (profitPer < 0.0) {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            // mainList gets the rows in response order; the header sort methods reorder it later.
            mainList.addAll(itemListHs);

            adapPort = new ILBA_Port_New_back(getActivity(), gainerList, this);
            rvScrip.setAdapter(adapPort);
            rvScrip.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchScrip.setDisplayedChild(1);

            adapPortL = new ILBA_Over_L_back(getActivity(), losserList, this);
            rvScripL.setAdapter(adapPortL);
            rvScripL.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchL.setDisplayedChild(1);

            adapPortHP = new ILBA_Hold_portfolio_back(getActivity(), mainList, this);
            rvScripHP.setAdapter(adapPortHP);
            rvScripHP.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewSwitchHP.setDisplayedChild(1);
            // Sector counts run in their own try so a failure here does not block the news request
            // below.
            try {
                // portList must be filled before createESMap and before the news reply arrives,
                // because both read it.
                portList = new ArrayList<>();
                portList.addAll(itemListHs);
                Maxcount = portList.size();
                HashMap<String, Integer> eMap = createESMap();
                ArrayList<String> strings = new ArrayList<String>(eMap.keySet());
                adapPortSector = new ILBA_Sector_portfolio(getActivity(), strings, eMap, Maxcount);
                rvScripHSSP.setAdapter(adapPortSector);
                rvScripHSSP.setLayoutManager(new LinearLayoutManager(getActivity()));
                viewSwitchHSSP.setDisplayedChild(1);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            try {
                callALLNews();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests up to the first 100 news items with empty filters; the reply arrives in successNews
     * or one of the news error callbacks.
     */
    private void callALLNews() {
        try {
            new NewsP(this, getActivity()).allNews("", "", "", 1, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorBackOffice() {
        try {
            tvLoadMainP.setText("No Holding present in Portfolio");
            viewSwitchMainP.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successBackOffice(List<GetSetBackO> backO) {
        try {
            viewSwitchMainP.setDisplayedChild(1);
            gainerList = new ArrayList<>();
            losserList = new ArrayList<>();
            DecimalFormat frmt = StatVar.EQUITY_FORMATTER;
            double investValue = 0.0;
            for (int i = 0; i < backO.size(); i++) {
                GetSetBackO ob = backO.get(i);
                investValue = investValue + Math.abs(ob.getNET_QUANTITY()) * ob.getNET_RATE();
                ob.getNOT_PROFIT();
            }
            // Second pass over the same rows, this time for profit.
            Iterator<GetSetBackO> iterator = backO.iterator();
            double profitVal = 0.0;
            while (iterator.hasNext()) {
                profitVal = profitVal + iterator.next().getNOT_PROFIT();
            }
            tvInvestValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(investValue));
            tvProfitLoss.setText(StatVar.EQUITY_SINGLE_COMMA.format(profitVal));
            tvProfitLossPer.setText("(" + frmt.format(profitVal / investValue * 100.0) + "%)");
            if (profitVal < 0.0) {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            // Replaces portList with an empty list, so the news request below finds no holdings to
            // match and shows the empty message.
            portList = new ArrayList<>();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            callALLNews();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void sendUpdatedValues(String investedValue, String portValue, String profitValue, List<GetSetPortfolioStocks> portfolioStocks) {
        try {
            ArrayList<GetSetPortfolioStocks> itemList = new ArrayList<>(portfolioStocks);
            gainerList = new ArrayList<>();
            losserList = new ArrayList<>();
            mainList = new ArrayList<>();
            double investValue = 0, curValue = 0, proValue = 0;
            for (int i = 0; i < itemList.size(); i++) {
                GetSetPortfolioStocks ob = portfolioStocks.get(i);
                int qty = Math.abs((int) ob.getQuantity());
                double avg = ob.getAvgcost();
                double investVal = qty * avg;
                investValue = investValue + investVal;

                double ltp = ob.getlTP();
                double curVal = qty * ltp;
                curValue = curValue + curVal;

                proValue = proValue + curVal - investVal;
                if ((curVal - investVal) < 0) losserList.add(ob);
                else gainerList.add(ob);
            }
            // Example: invested 2000 and current value 2300 give profit 300 and 15.0 percent,
            // shown in green.
            double profitPer = (proValue / investValue) * 100.0;
            try {
                DecimalFormat frmt = StatVar.EQUITY_FORMATTER;
                tvInvestValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(investValue));
                tvPortValue.setText(StatVar.EQUITY_SINGLE_COMMA.format(curValue));
                tvProfitLoss.setText(StatVar.EQUITY_SINGLE_COMMA.format(proValue));
                tvProfitLossPer.setText("(" + frmt.format(profitPer) + "%)");
                if (profitPer < 0.0) {
                    tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                    tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                    tvProfitLossPer.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            mainList.addAll(itemList);

            // An empty gainer list shows the leaders message in child 0 instead of the list.
            if (null == gainerList || gainerList.size() == 0) {
                tvLoadScrip.setText("No Leaders present in your Portfolio.");
                tvLoadScrip.setTextSize(11);
                viewSwitchScrip.setDisplayedChild(0);
            } else {
                ArrayList<GetSetPortfolioStocks> strValues = new ArrayList<>();
                // Sorts by P/L percentage into a new list, then copies it into a fresh gainerList
                // before it goes to the adapter.
                strValues = sortLaggards(1, gainerList);
                gainerList = new ArrayList<>();
                gainerList.addAll(strValues);
                // When the adapter already exists its data is swapped instead of rebuilding it.
                if (adapPort == null) {
                    adapPort = new ILBA_Port_New_back(getActivity(), gainerList, this);
                    rvScrip.setAdapter(adapPort);
                    rvScrip.setLayoutManager(new LinearLayoutManager(getActivity()));
                    viewSwitchScrip.setDisplayedChild(1);
                } else {
                    adapPort.datasetChange(gainerList);
                }
            }

            if (null == losserList || losserList.size() == 0) {
                tvLoadScripL.setText("No Laggards present in your Portfolio.");
                tvLoadScripL.setTextSize(11);
                viewSwitchL.setDisplayedChild(0);
            } else {
                ArrayList<GetSetPortfolioStocks> strValues = new ArrayList<>();
                strValues = sortLaggards(1, losserList);
                losserList = new ArrayList<>();
                losserList.addAll(strValues);
                if (adapPortL == null) {
                    adapPortL = new ILBA_Over_L_back(getActivity(), losserList, this);
                    rvScripL.setAdapter(adapPortL);
                    rvScripL.setLayoutManager(new LinearLayoutManager(getActivity()));
                    viewSwitchL.setDisplayedChild(1);
                } else {
                    adapPortL.datasetChange(losserList);
                }
            }

            if (adapPortHP == null) {
                adapPortHP = new ILBA_Hold_portfolio_back(getActivity(), mainList, this);
                rvScripHP.setAdapter(adapPortHP);
                rvScripHP.setLayoutManager(new LinearLayoutManager(getActivity()));
                viewSwitchHP.setDisplayedChild(1);
            } else {
                adapPortHP.dataChange(mainList);
            }

            // The chart uses availableLimit as it stands now, so the cash slice depends on the
            // limit reply having arrived first.
            if (isFirst) {
                isFirst = false;
                callChart(curValue);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            tvLoadMainP.setText("No Scrip Present in Portfolio");
            viewSwitchMainP.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Stocks and Cash slices and loads the chart page; once it finishes loading, the
     * page's showChart function receives the slice array.
     */
    private void callChart(double stockValueD) {
        try {
            nameArrayD[0].setText("Stocks");
            nameArrayD[1].setText("Cash");

            // Slice values are truncated to whole numbers. Example: 12345.67 of stocks becomes
            // 12345.
            int actualInt = Math.abs((int) stockValueD);

            stockP[0].setText(StatVar.EQUITY_SINGLE_COMMA.format(stockValueD));
            // The cash label shows the raw limit even when it is negative; only the slice value
            // below is clamped.
            stockP[1].setText(StatVar.EQUITY_SINGLE_COMMA.format(availableLimit));

            int fundInt = 0;
            // A negative limit gives a zero cash slice. Example: a limit of -500 shows -500 in the
            // label and 0 in the chart.
            if (availableLimit < 0.0) {
                fundInt = 0;
            } else {
                fundInt = Math.abs((int) availableLimit);
            }

            names = new ArrayList<String>();
            List<String> color = new ArrayList<String>();
            color.add("#fc9d37");
            color.add("#f0ca4d");

            List<Integer> values = new ArrayList<Integer>();
            names.add("Stocks");
            names.add("Cash");
            values.add(actualInt);
            values.add(fundInt);
            jArrStocks = new JSONArray();

            // Index i of names, values and colours describes the same slice, so all three lists
            // must stay in the same order.
            for (int i = 0; i < values.size(); i++) {
                JSONObject objValues = new JSONObject();
                try {
                    objValues.put("label", names.get(i));
                    objValues.put("y", values.get(i));
                    objValues.put("color", color.get(i));
                    jArrStocks.put(objValues);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }

            wvStockI.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (null != wvStockI) {
                        Log.e("Port Chart", "javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                        wvStockI.loadUrl("javascript:showChart(" + String.valueOf(jArrStocks) + ")");
                    }
                }
            });

            wvStockI.loadUrl("file:///android_asset/html/portfolio_expoding.html");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int pos, boolean isAsc) {
        switch (pos) {
            case 0:
                if (!isAsc)
                    sortSym(1);
                else sortSym(0);
                break;
            case 1:
                if (!isAsc)
                    sortLast(1);
                else sortLast(0);
                break;
            case 2:
                if (!isAsc)
                    sortperc(1);
                else sortperc(0);
                break;
        }
    }

    /**
     * Sorts mainList by market value. Each row goes into SortArrayList as a value with its
     * original index, and the sorted index order is used to rebuild the list. Example: if the sort
     * returns indices 2, 0, 1, the rows come back in that order.
     */
    private void sortperc(int orderNo) {
        try {
            if (null != mainList) {
                SortArrayList sortList = new SortArrayList();
                for (int i = 0; i < mainList.size(); i++) {
                    GetSetPortfolioStocks ob = mainList.get(i);
                    GetSetSort sortClass = new GetSetSort();
                    double value = ob.getMktVal();
                    sortClass.setdValue(value);
                    sortClass.setIndex(i);
                    sortList.add(sortClass);
                }

                if (orderNo == 0)
                    sortList = sortList.sort(1, true);
                else if (orderNo == 1)
                    sortList = sortList.sort(1, false);

                ArrayList<GetSetPortfolioStocks> holdList = new ArrayList<GetSetPortfolioStocks>();
                for (int i = 0; i < sortList.size(); i++) {
                    holdList.add(mainList.get(sortList.get(i).getIndex()));
                }

                // mainList is cleared and refilled in place instead of being replaced, because the
                // presenter and the adapter hold this list.
                mainList.clear();
                mainList.addAll(holdList);
                notifyAdapter();
            }
        } catch (Exception e) {
            // On failure the presenter still gets the current list.
            portfolioNewP.setList(mainList);
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sorting by company name goes through a map from name to index. When two rows share a company
     * name, the map moves on to the next row with that name each time one is taken, so every row
     * appears once.
     */
    private void sortSym(int sortType) {
        try {
            if (null != mainList) {
                ArrayList<String> strValues = new ArrayList<>();
                // The map starts at each name's first row index, and the inner loop below moves it
                // to the next row with that name. Example: names B, A, B sort to A, B, B; A takes
                // row 1, the first B takes row 0 and moves the map to row 2, and the second B
                // takes row 2.
                HashMap<String, Integer> map = new HashMap<>();
                for (int i = 0; i < mainList.size(); i++) {
                    GetSetPortfolioStocks ob = mainList.get(i);
                    strValues.add(ob.getCompanyname());
                    if (!map.containsKey(ob.getCompanyname()))
                        map.put(ob.getCompanyname(), i);
                }

                if (sortType == 0) {
                    // Order 1 sorts ascending and then reverses; any other value leaves the names
                    // in their original order.
                    Collections.sort(strValues);
                } else if (sortType == 1) {
                    Collections.sort(strValues);
                    Collections.reverse(strValues);
                }
                ArrayList<GetSetPortfolioStocks> positionsList = new ArrayList<GetSetPortfolioStocks>();
                for (int i = 0; i < strValues.size(); i++) {
                    int position = map.get(strValues.get(i));
                    positionsList.add(mainList.get(position));
                    for (int j = position + 1; j < mainList.size(); j++) {
                        if (Objects.equals(mainList.get(j).getCompanyname(), strValues.get(i))) {
                            map.put(strValues.get(i), j);
                            break;
                        }
                    }
                }
                mainList.clear();
                mainList.addAll(positionsList);
                notifyAdapter();
            }
        } catch (Exception e) {
            portfolioNewP.setList(mainList);
            Crashlytics.logException(e);
        }
    }

    /**
     * Sorts mainList by average cost the same way sortperc sorts by market value, then passes the
     * result to the presenter and the adapter.
     */
    private void sortLast(int orderNo) {
        try {
            if (null != mainList) {
                SortArrayList sortList = new SortArrayList();
                for (int i = 0; i < mainList.size(); i++) {
                    GetSetPortfolioStocks ob = mainList.get(i);
                    GetSetSort sortClass = new GetSetSort();
                    double value = ob.getAvgcost();
                    sortClass.setdValue(value);
                    sortClass.setIndex(i);
                    sortList.add(sortClass);
                }

                if (orderNo == 0)
                    sortList = sortList.sort(1, true);
                else if (orderNo == 1)
                    sortList = sortList.sort(1, false);

                ArrayList<GetSetPortfolioStocks> holdList = new ArrayList<GetSetPortfolioStocks>();
                for (int i = 0; i < sortList.size(); i++) {
                    holdList.add(mainList.get(sortList.get(i).getIndex()));
                }

                mainList.clear();
                mainList.addAll(holdList);
                notifyAdapter();
            }
        } catch (Exception e) {
            portfolioNewP.setList(mainList);
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns a copy of the given rows ordered by P/L percentage; the input list is not changed.
     * Two sorts are chained and the rows follow the order returned by the last one. If sorting
     * throws before the copy is rebuilt, the copy is returned in its original order.
     */
    private ArrayList<GetSetPortfolioStocks> sortLaggards(int orderNo, ArrayList<GetSetPortfolioStocks> strValues) {
        ArrayList<GetSetPortfolioStocks> holdList = new ArrayList<GetSetPortfolioStocks>();
        holdList.addAll(strValues);
        try {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < holdList.size(); i++) {
                GetSetPortfolioStocks ob = holdList.get(i);
                GetSetSort sortClass = new GetSetSort();
                double value = ob.getPlPer();
                sortClass.setdValue(value);
                sortClass.setIndex(i);
                sortList.add(sortClass);
            }

            if (orderNo == 0)
                sortList = sortList.sort(1, true).sort(1, false);
            else if (orderNo == 1)
                sortList = sortList.sort(1, false).sort(1, true);

            ArrayList<GetSetPortfolioStocks> strValuesSM = new ArrayList<GetSetPortfolioStocks>();
            for (int i = 0; i < sortList.size(); i++) {
                strValuesSM.add(holdList.get(sortList.get(i).getIndex()));
            }

            holdList.clear();
            holdList.addAll(strValuesSM);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return holdList;
    }

    /**
     * Hands the reordered mainList to the presenter, then refreshes the holdings adapter, or
     * creates and attaches it if no stock reply has created it yet.
     */
    private void notifyAdapter() {
        try {
            portfolioNewP.setList(mainList);
            if (adapPortHP == null) {
                adapPortHP = new ILBA_Hold_portfolio_back(getActivity(), mainList, this);
                rvScripHP.setAdapter(adapPortHP);
                rvScripHP.setLayoutManager(new LinearLayoutManager(getActivity()));
                viewSwitchHP.setDisplayedChild(1);
            } else {
                adapPortHP.dataChange(mainList);
            }
        } catch (Exception e) {
            portfolioNewP.setList(mainList);
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void updateRows(int position, GetSetPortfolioStocks object) {
        if (null != adapPortHP) {
            adapPortHP.updateRow(position, object);
        }
    }

    /**
     * Opens a news item's link in an external viewer through ACTION_VIEW; items with an empty link
     * do nothing.
     */
    private class OnItemListener implements OnItemClickListener {

        @Override
        public void onItemClick(GetSetNewsNew gsn) {
            try {
                String rnLink = gsn.getRnLink();
                if (!rnLink.equalsIgnoreCase("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rnLink));
                    startActivity(i);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
