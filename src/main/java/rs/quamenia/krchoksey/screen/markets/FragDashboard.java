/*
 * Shows a market dashboard: quotes and small line charts for two indices, open-position counts
 * with profit and loss, the available and utilised limits, and a stock portfolio summary with a
 * two-slice chart of stock value against the available limit. Each data source is a presenter
 * object (IndicesP, PositionsP, LimitP, PortfolioNewP, ChartDrawP) that is built with this
 * fragment as its listener, and its results come back through the interface methods below, which
 * write into the views ButterKnife binds in onCreateView. init runs once the activity exists and
 * starts positions, portfolio and limits only for user type C. onResume restarts the index feed
 * and both charts, and onPause stops the polling presenters and sets pollingPaused so onResume
 * knows to restart them. Fields carry state between callbacks: niftyPerChange and sensexPerChange
 * set the chart line colour, and availableLimit, set by successLimit, becomes the second slice of
 * the portfolio chart.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.portfolio.FragPortfolio_Back;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.trade_reports.FragReports;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetLimits;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetMgnUtilized;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetNiftyChart;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioD;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPosition;
import rs.quamenia.krchoksey.screen.trade_reports.HoldingP;
import rs.quamenia.krchoksey.screen.trade_reports.LimitP;
import rs.quamenia.krchoksey.screen.trade_reports.PositionsP;

/**
 * Implements one listener interface per presenter, plus the click listener for the four dashboard
 * panels. Callbacks with empty bodies ignore that result or error, so the views keep whatever they
 * last showed.
 */
public class FragDashboard extends Fragment implements IndicesP.IndicesI, HoldingP.HoldingI, PositionsP.PositionsI, LimitP.LimitI,
        ChartDrawP.ChartDrawI, View.OnClickListener, PortfolioNewP.PortfolioNewI {


    /**
     * Holds the binding made in onCreateView. onDestroyView releases it, which sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    /**
     * Kept across resumes so callIndices can stop the old timers before asking again, and onPause
     * can stop them.
     */
    private IndicesP indicesP;
    /**
     * Created once by callPosition and then reused. A non-null value also marks that positions
     * were started, which onResume checks before restarting them.
     */
    private PositionsP positionsP;
    /**
     * Replaced by a new instance on each callLimits.
     */
    private LimitP limitP;
    private HoldingP holdingP;
    /**
     * Last percent change received for each index, stored as text. The starting value of "0" lets
     * the chart colour parse succeed before any quote arrives. successNifty and successSensex read
     * these.
     */
    private String niftyPerChange = "0";
    private String sensexPerChange = "0";
    private String usdPerChange = "0";

    @BindView(R.id.tvOverallPLD)
    TextView tvOverallPLD;
    @BindView(R.id.tvOverallPLPD)
    TextView tvOverallPLPD;
    @BindView(R.id.tvStockCount)
    TextView tvStockCount;
    @BindView(R.id.tvCashCount)
    TextView tvCashCount;
    @BindView(R.id.tvPurchaseValueD)
    TextView tvPurchaseValueD;
    @BindView(R.id.tvOptionCount)
    TextView tvOptionCount;
    @BindView(R.id.tvNiftyHi)
    MyTextView tvNiftyHi;
    @BindView(R.id.tvNiftyLo)
    MyTextView tvNiftyLo;
    @BindView(R.id.tvNiftyLtp)
    MyTextView tvNiftyLtp;
    @BindView(R.id.tvNiftyChngP)
    MyTextView tvNiftyChngP;
    @BindView(R.id.tvSensexHi)
    MyTextView tvSensexHi;
    @BindView(R.id.tvSensexLo)
    MyTextView tvSensexLo;
    @BindView(R.id.tvSensexLtp)
    TextView tvSensexLtp;
    @BindView(R.id.tvSensexChngP)
    MyTextView tvSensexChngP;

    @BindView(R.id.webviewNifty)
    WebView webviewNifty;
    @BindView(R.id.webviewSensex)
    WebView webviewSensex;

    @BindView(R.id.tvOpenOrder)
    MyTextView tvOpenO;
    @BindView(R.id.llFundTransfer)
    LinearLayout llFundTransfer;
    @BindView(R.id.llLimitD)
    LinearLayout llLimitD;
    @BindView(R.id.llPortfolioD)
    LinearLayout llPortfolioD;
    @BindView(R.id.llPositionD)
    LinearLayout llPositionD;

    @BindView(R.id.tvAdv)
    MyTextView tvAdv;
    @BindView(R.id.tvDec)
    MyTextView tvDec;
    @BindView(R.id.tvNetProfitD)
    MyTextView tvNetProfitD;
    @BindView(R.id.tvNetPLP)
    MyTextView tvNetPLP;
    @BindView(R.id.tvProfitD)
    MyTextView tvProfitD;
    @BindView(R.id.tvLossD)
    MyTextView tvLossD;
    @BindView(R.id.tvAvailLmt)
    MyTextView tvAvailLmt;
    @BindView(R.id.tvUtilLmt)
    MyTextView tvUtilLmt;
    @BindView(R.id.webViewCircleAn)
    WebView webViewCircleAn;
    /**
     * Available balance from the first limit row, cut to an int and clamped at zero. It stays 0
     * until successLimit runs and is used as the second slice in loadWinloss.
     */
    private int availableLimit;
    /**
     * Last list passed to successLimit; populateLimit reads only element 0.
     */
    private List<GetSetLimits> listLimit;
    /**
     * Rebuilt on each loadWinloss call and read later inside the page-finished callback.
     */
    private JSONArray jsonArrayRatio;
    @BindView(R.id.tvTodaysPnLP)
    TextView tvTodaysPnLP;
    @BindView(R.id.tvTodaysPnLPP)
    TextView tvTodaysPnLPP;
    /**
     * Created lazily by callStockPot and then reused. Null means the portfolio poll was never
     * started.
     */
    private PortfolioNewP portfolioNewP;
    /**
     * Set in onPause. onResume clears it and only then restarts portfolio and position polling, so
     * the first resume after init does not request them a second time.
     */
    private boolean pollingPaused;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overview_new, null);
        // Binds every @BindView field to this view and keeps the unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs getActivity() for colours and drawables, so it runs here, after the activity
        // is attached, and not in onCreateView.
        init();
    }


    /**
     * Builds a new ChartDrawP on each call, with this fragment as its listener, and asks it for
     * portfolio data.
     */
    private void callPortfolio() {
        new ChartDrawP(getActivity(), this).callPortfolio();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The index feed and both charts are requested on every resume, including the first. This
        // is needed because onPause stops the index timers.
        callIndices();
        callNiftyChart();
        callSensexChart();
        // Only after a pause. init already started these polls the first time, so restarting them
        // here without the flag would repeat the first request.
        if (pollingPaused) {
            pollingPaused = false;
            // The null checks keep these polls from starting for users that init never started
            // them for, which covers every user type other than C.
            if (portfolioNewP != null) {
                callStockPot();
            }
            if (positionsP != null) {
                callPosition();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling threads and index timers when the fragment leaves the foreground.
        // onResume restarts the index feed, and restarts positions and portfolio once they were
        // started from init and then paused here.
        pollingPaused = true;
        if (portfolioNewP != null) {
            portfolioNewP.stopThread();
        }
        if (positionsP != null) {
            positionsP.stopThread();
        }
        if (indicesP != null) {
            indicesP.killAllDataTimer();
        }
    }

    /**
     * Wires the four panel clicks, makes the chart web views transparent and starts the account
     * data requests. An exception anywhere in here is reported through StatMethod.sendCrashlytics
     * and not thrown, so a failure partway through leaves the later steps undone.
     */
    private void init() {
        try {
            llFundTransfer.setOnClickListener(this);
            llPositionD.setOnClickListener(this);
            llLimitD.setOnClickListener(this);
            llPortfolioD.setOnClickListener(this);

            webviewNifty.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            webviewSensex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            webViewCircleAn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

            // A TextView must be selected for marquee scrolling to run, if the layout turns
            // marquee on.
            tvPurchaseValueD.setSelected(true);

            // The background drawables are set in their own try, so a failure here does not skip
            // the data requests below.
            try {
                tvAdv.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.profit_dashboard));
                tvDec.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.loss_dashboard));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Positions, portfolio and limits are requested only for user type "C", so other users
            // get just the index quotes and charts. A null userType throws here, and the outer
            // catch reports it.
            if (StatVar.userType.equalsIgnoreCase("C")) {
                callStockPot();
                callPosition();
                callLimits();
            }
            tvOverallPLD.setSelected(true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reuses one PortfolioNewP so that onPause stops the same instance that was started.
     * callStockPort is issued on every call.
     */
    private void callStockPot() {
        try {
            if (portfolioNewP == null) {
                portfolioNewP = new PortfolioNewP(getActivity(), this);
            }
            portfolioNewP.callStockPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fresh ChartDrawP on each call, with this fragment as its listener, and asks it to
     * draw the Nifty chart.
     */
    private void callNiftyChart() {
        ChartDrawP chartDrawP = new ChartDrawP(getActivity(), this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Sym", "Nifty 50");
            jsonObject.put("E", "IDX");
            jsonObject.put("Period", "5");
            jsonObject.put("IntHist", "I");
            jsonObject.put("I", "");
            jsonObject.put("Exp", "");
            jsonObject.put("OT", "");
            jsonObject.put("S", "I");
            jsonObject.put("Stk", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        chartDrawP.drawChartNifty();
    }

    /**
     * Same as callNiftyChart, for the Sensex chart.
     */
    private void callSensexChart() {
        ChartDrawP chartDrawP = new ChartDrawP(getActivity(), this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Sym", "Sensex");
            jsonObject.put("E", "IDX");
            jsonObject.put("Period", "5");
            jsonObject.put("IntHist", "I");
            jsonObject.put("I", "");
            jsonObject.put("Exp", "");
            jsonObject.put("OT", "");
            jsonObject.put("S", "I");
            jsonObject.put("Stk", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        chartDrawP.drawChartSensex();
    }

    /**
     * A new LimitP is made on each call, unlike positions and portfolio, which reuse theirs.
     * Limits are fetched from init only, not on resume.
     */
    private void callLimits() {
        try {
            limitP = new LimitP(this, getActivity());
            limitP.getLimit();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Reuses PositionsP for the same reason as callStockPot: onPause stops the instance held here.
     */
    private void callPosition() {
        try {
            if (positionsP == null) {
                positionsP = new PositionsP(this, getActivity());
            }
            positionsP.positions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a new HoldingP on each call and asks it for holdings. The holding callbacks in this
     * class have empty bodies.
     */
    private void callHolding() {
        try {
            holdingP = new HoldingP(this, getActivity());
            holdingP.getHolding();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Stops any running index timers before asking again, so repeated resumes do not pile timers
     * onto the same presenter. The presenter is created once and reused.
     */
    private void callIndices() {
        try {
            if (indicesP != null) {
                indicesP.killAllDataTimer();
            }
            if (indicesP == null) {
                indicesP = new IndicesP(this, getActivity());
            }
            indicesP.getIndices(false, "");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //region Indexes
    @Override
    public void successIndex(List<GetSetIndices> list) {
        // Each item is matched by its index id: 51 fills the Sensex views and 13 the Nifty views,
        // and any other id is skipped. An exception on one item stops the loop for the items after
        // it.
        try {
            for (GetSetIndices getSet : list) {
                switch (getSet.getiIdxId()) {
                    case 51:
                        // compare must run before setText because it reads the old displayed
                        // price. If that text does not parse as a number, compare returns its
                        // default colour.
                        int color = compare(tvSensexLtp.getText().toString(), String.valueOf(getSet.getfIndexValue()));
                        tvSensexLtp.setText(StatVar.EQUITY_FORMATTER.format(getSet.getfIndexValue()));
                        tvSensexLtp.setTextColor(ContextCompat.getColor(getActivity(), color));
                        tvSensexChngP.setText(StatVar.EQUITY_FORMATTER.format(getSet.getfChange()) + " (" + StatVar.EQUITY_FORMATTER.format(getSet.getfPercentChange()) + "%)");
                        tvSensexHi.setText("Hi: " + StatVar.EQUITY_FORMATTER.format(getSet.getfHighIndexValue()));
                        tvSensexLo.setText("Lo: " + StatVar.EQUITY_FORMATTER.format(getSet.getfLowIndexValue()));
                        // Stored unformatted for successSensex, which parses it to choose the line
                        // colour.
                        sensexPerChange = "" + getSet.getfPercentChange();
                        // The colour follows the sign of the formatted change text, not the raw
                        // number.
                        if (StatVar.EQUITY_FORMATTER.format(getSet.getfChange()).startsWith("-")) {
                            tvSensexChngP.setTextColor(ContextCompat.getColor(getActivity(), R.color.askred));
                        } else {
                            tvSensexChngP.setTextColor(ContextCompat.getColor(getActivity(), R.color.bid_green));
                        }
                        break;
                    // Same steps for the Nifty row. niftyPerChange then decides the line colour in
                    // successNifty.
                    case 13:
                        color = compare(tvNiftyLtp.getText().toString(), String.valueOf(getSet.getfIndexValue()));
                        tvNiftyLtp.setText(StatVar.EQUITY_FORMATTER.format(getSet.getfIndexValue()));
                        tvNiftyLtp.setTextColor(ContextCompat.getColor(getActivity(), color));
                        tvNiftyChngP.setText(StatVar.EQUITY_FORMATTER.format(getSet.getfChange()) + " (" + StatVar.EQUITY_FORMATTER.format(getSet.getfPercentChange()) + "%)");
                        tvNiftyHi.setText("Hi: " + StatVar.EQUITY_FORMATTER.format(getSet.getfHighIndexValue()));
                        tvNiftyLo.setText("Lo: " + StatVar.EQUITY_FORMATTER.format(getSet.getfLowIndexValue()));
                        niftyPerChange = "" + getSet.getfPercentChange();
                        if (StatVar.EQUITY_FORMATTER.format(getSet.getfChange()).startsWith("-")) {
                            tvNiftyChngP.setTextColor(ContextCompat.getColor(getActivity(), R.color.askred));
                        } else {
                            tvNiftyChngP.setTextColor(ContextCompat.getColor(getActivity(), R.color.bid_green));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns a colour resource id: bid_green when the new value is higher than the old one,
     * askred when it is lower, and the value from convertAttToColor when the two are equal or
     * either string fails to parse. Example: old "100.5" and new "101.0" give bid_green; old "abc"
     * gives the default.
     */
    private int compare(String previousValue1, String newvalue2) {
        int color = StatMethod.convertAttToColor(getActivity());
        try {
            double value1 = Double.parseDouble(previousValue1);
            double value2 = Double.parseDouble(newvalue2);
            if (value1 < value2) {
                color = R.color.bid_green;
            } else if (value1 > value2) {
                color = R.color.askred;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * The three index error callbacks do nothing, so the quotes keep their last values.
     */
    @Override
    public void paramErrorIndex() {

    }

    @Override
    public void errorIndex() {

    }

    @Override
    public void internetErrorIndex() {

    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound views are null. sendUpdatedValues checks for this itself, while
        // the other callbacks fall into their catch blocks.
        unbinder.unbind();
    }

    //region Positions
    @Override
    public void successPos(List<GetSetPosition> list) {
        // Counts the positions whose net quantity is not zero and shows that count in the
        // open-order view. Example: net quantities 5, 0 and -3 give 2.
        try {
            int myTrades = 0;
            for (int i = 0; i < list.size(); i++) {
                int netQty = list.get(i).getNETQTY();
                if (netQty != 0) {
                    myTrades += 1;
                }
            }
            tvOpenO.setText("" + myTrades);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Position errors are ignored, and the count keeps its last value.
     */
    @Override
    public void paramErrorPos() {

    }

    @Override
    public void errorPos() {

    }

    @Override
    public void internetErrorPos() {

    }

    @Override
    public void updateAdapter(List<GetSetPosition> listNetPosition, double unrlsedPLTotal, double realsePLTotal, int PW, double prftPOS, double loss) {
        // Recomputes total cost, profit and loss from each row's quantity, average prices and last
        // traded price, then fills the advance/decline counts and the net P/L views.
        try {
            // Returns early when the fragment is detached, because the colour lookups below need
            // the activity.
            if (getActivity() == null) {
                return;
            }
            double total = 0;
            int adv = 0;
            int dec = 0;
            double Loss = 0;
            double Profit = 0;
            for (int i = 0; i < listNetPosition.size(); i++) {
                GetSetPosition getSet = listNetPosition.get(i);
                int NETQTY = getSet.getNETQTY();
                double BUYAVG = getSet.getBUYAVG();
                double SELLAVG = getSet.getSELLAVG();
                double LTP = getSet.getLASTTRADEDPRICE();
                // The advance and decline counts come from each row's unrealised text, separately
                // from the P/L worked out below. A value that is not numeric throws and sends the
                // whole update into the catch.
                double unrealised = Double.parseDouble(getSet.getUnrealised());
                if (unrealised < 0.00) {
                    dec += 1;
                } else if (unrealised > 0.00) {
                    adv += 1;
                }
                // Flat positions add nothing to total, Profit or Loss, though they can still count
                // as an advance or decline above.
                if (NETQTY != 0) {
                    if (NETQTY > 0) {
                        // Long position: the cost at the buy average is compared with the value at
                        // LTP. Example: 10 bought at 100 with LTP 105 gives 1050 - 1000 = +50 to
                        // Profit and 1000 to total.
                        double AggPrice = (NETQTY * BUYAVG);
                        double CurrentPrice = (NETQTY * LTP);
                        double UnrealisedPL = CurrentPrice - AggPrice;
                        total = total + AggPrice;
                        if (UnrealisedPL >= 0) {
                            Profit = Profit + UnrealisedPL;
                        } else {
                            Loss = Loss + UnrealisedPL;
                        }
                    } else {
                        // Short position: NETQTY is negative, so AggPrice and CurrentPrice are
                        // both negative. CurrentPrice - AggPrice is positive when the price
                        // falls. For example, -10 sold at 100 with LTP 95 gives -950 - (-1000) =
                        // +50 here, so a falling price lands in Profit. The absolute cost is added
                        // to total.
                        double AggPrice = (NETQTY * SELLAVG);
                        double CurrentPrice = (NETQTY * LTP);
                        double UnrealisedPL = CurrentPrice - AggPrice;
                        total = total + Math.abs(AggPrice);
                        if (UnrealisedPL >= 0) {
                            Profit = Profit + UnrealisedPL;
                        } else {
                            Loss = Loss + UnrealisedPL;
                        }
                    }
                }
            }
            // Loss holds negative sums, so adding it to Profit gives the net. NetPLP is the net
            // over total cost. With no open positions both are 0, and the double division 0/0
            // gives NaN.
            double NetPL = Profit + Loss;
            double NetPLP = (NetPL / total) * 100;
            tvAdv.setText(adv + "");
            tvDec.setText(dec + "");
            tvProfitD.setText(StatVar.EQUITY_FORMATTER.format(Profit));
            tvLossD.setText(StatVar.EQUITY_FORMATTER.format(Loss));
            tvNetProfitD.setText(StatVar.EQUITY_FORMATTER.format(NetPL));
            tvNetPLP.setText(StatVar.EQUITY_FORMATTER.format(NetPLP) + "%");
            // A net of exactly zero is shown in green.
            if (NetPL < 0) {
                tvNetPLP.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvNetProfitD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvNetPLP.setTextColor(ContextCompat.getColor(getActivity(), R.color.bid_green));
                tvNetProfitD.setTextColor(ContextCompat.getColor(getActivity(), R.color.bid_green));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Conversion and order results from the positions presenter are not used on the dashboard.
     */
    @Override
    public void successConvert(String msg) {

    }

    @Override
    public void successBuySell(JSONObject jsonObject) {

    }

    @Override
    public void successBuySell(GetSetSymbol getSet, int Qty, String Price) {

    }
    //endregion Positions


    //region Holdings
    @Override
    public void successHolding(List<GetSetHolding> list) {

    }

    @Override
    public void paramErrorHolding() {

    }

    @Override
    public void errorHolding() {

    }

    @Override
    public void sendUpdatedValuesHold(String overAllPLP, String todaysPnLP, String todaysPnLPP, List<GetSetHolding> listHold) {

    }

    @Override
    public void internetErrorHolding() {

    }
    //endregion Holdings


    //region Limits
    @Override
    public void successLimit(List<GetSetLimits> list) {
        // Only the first limit row is used. A negative available balance is stored as 0 for the
        // chart; otherwise the cast to int drops the fraction, so 1234.75 becomes 1234. An empty
        // list throws at get(0), and the exception is reported.
        try {
            listLimit = list;
            double availableBalance = list.get(0).getaVAILABLEBALANCE();
            if (availableBalance < 0) {
                availableLimit = 0;
            } else {
                availableLimit = Math.abs((int) availableBalance);
            }
            // The labels are filled from the raw row, so they can show a negative balance while
            // the chart uses 0.
            populateLimit();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The amount utilised arrives as text and is parsed, while the available balance is already a
     * double. Both use the single-comma formatter and are coloured by sign through setTextColor.
     */
    private void populateLimit() {
        try {
            GetSetLimits getSet = listLimit.get(0);
            DecimalFormat formatter = StatVar.EQUITY_SINGLE_COMMA;
            double a = Double.parseDouble(getSet.getaMOUNTUTILIZED());
            double b = getSet.getaVAILABLEBALANCE();
            tvAvailLmt.setText(formatter.format(b));
            tvUtilLmt.setText(formatter.format(a));
            setTextColor(b, tvAvailLmt);
            setTextColor(a, tvUtilLmt);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Negative values turn red, and zero or positive values turn green. getResources() throws once
     * the fragment is detached; that exception is caught and reported.
     */
    private void setTextColor(double a, TextView textView) {
        try {
            if (a < 0.00) {
                textView.setTextColor(getResources().getColor(R.color.askred));
            } else {
                textView.setTextColor(getResources().getColor(R.color.green_bid));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Margin detail rows and limit errors are ignored here.
     */
    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> list) {

    }

    @Override
    public void paramErrorLimit() {

    }

    @Override
    public void errorLimit() {

    }

    @Override
    public void internetErrorLimit() {

    }
    //endregion


    //region Nifty Chart
    @Override
    public void successNifty(JSONArray jResultNifty) {

        // Parses the result with Gson into chart rows, keeps each close price in order, loads a
        // local HTML page and calls its drawLine function once the page finishes. The data and
        // colour are captured by the WebViewClient, so they are fixed at the moment this response
        // was handled.
        try {
            List<GetSetNiftyChart> listNifty = Arrays.asList(new GsonBuilder().create().fromJson(jResultNifty.toString(), GetSetNiftyChart[].class));
            JSONArray jArrChartData = new JSONArray();
            for (int i = 0; i < listNifty.size(); i++) {
                GetSetNiftyChart dayWise = listNifty.get(i);
                float closePrc = dayWise.getClose();
                jArrChartData.put(closePrc);
            }

            // The colour depends on the last Nifty percent change stored by successIndex. It is
            // still "0" if no quote has arrived, which picks the second string. A percent text
            // that does not parse throws and is reported.
            String color = (Double.parseDouble(niftyPerChange) < 0) ? "#DA2128" : "#00B137";

            webviewNifty.setBackgroundColor(0);
            final WebSettings webSettings = webviewNifty.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);

            getResources().getDimension(R.dimen.hundreddp);
            getResources().getDimension(R.dimen.sixtydp);

            // The client is set before loadUrl so that it is in place when this load finishes and
            // the line gets drawn.
            webviewNifty.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The page can finish after onDestroyView has unbound this field, hence the
                    // null check.
                    if (webviewNifty != null) {
                        // Passes the close array, the numbers 80 and 30 as they stand, and the
                        // colour string. For example, closes 100.5 and 101.2 produce
                        // javascript:drawLine([100.5,101.2],80,30,'#00B137') when the change is
                        // not negative.
                        webviewNifty.loadUrl("javascript:drawLine(" + jArrChartData + "," + 80 + "," + 30 + ",'" + color + "')");
                    }
                }
            });
            webviewNifty.loadUrl("file:///android_asset/html/mktLine.html");
        } catch (Exception e) {
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                StatMethod.sendCrashlytics(e1);
            }
        }
    }

    @Override
    public void successSensex(JSONArray jResultOil) {
        // Same flow as successNifty, for the Sensex chart. The Gson parse sits outside the try, so
        // a malformed response throws out of this callback instead of being caught here.
        List<GetSetNiftyChart> listGold = Arrays.asList(new GsonBuilder().create().fromJson(jResultOil.toString(), GetSetNiftyChart[].class));
        JSONArray jArrChartData = new JSONArray();
        try {
            for (int i = 0; i < listGold.size(); i++) {
                GetSetNiftyChart dayWise = listGold.get(i);
                float closePrc = dayWise.getClose();
                jArrChartData.put(closePrc);
            }
            final String color = (Double.parseDouble(sensexPerChange) < 0) ? "#DA2128" : "#00B137";
            webviewSensex.setBackgroundColor(0);
            final WebSettings webSettings = webviewSensex.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webviewSensex.setClickable(false);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webviewSensex.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webviewSensex != null) {
                        webviewSensex.loadUrl("javascript:drawLine(" + jArrChartData + "," + 80 + "," + 30 + ",'" + color + "')");
                    }
                }
            });
            // Consuming long clicks and then disabling them turns off the web view's own
            // long-press handling on this chart.
            webviewSensex.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webviewSensex.setLongClickable(false);

            webviewSensex.loadUrl("file:///android_asset/html/mktLine.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion Nifty Chart

    //region Portfolio
    @Override
    public void successStockPort(List<GetSetPortfolioStocks> list) {
        // Copies the list only to count it; the values are read from the original list. Each row
        // adds |quantity| × average cost to the purchase value and current price × |quantity| to
        // the current value. The cast to int drops any fractional quantity. Example: quantity -10,
        // cost 50 and price 55 add 500 and 550, so short rows count the same way as long ones.
        try {
            List<GetSetPortfolioStocks> listStocks = new ArrayList<>(list);
            tvStockCount.setText("Stock(" + listStocks.size() + ")");
            double currentval = 0;
            double purchaseval = 0;
            for (int i = 0; i < listStocks.size(); i++) {
                GetSetPortfolioStocks getSet = list.get(i);
                int qty = Math.abs((int) getSet.getQuantity());
                double avgcost = getSet.getAvgcost();
                double valTemp = qty * avgcost;
                purchaseval = purchaseval + valTemp;
                double ltpTemp = getSet.getCurrentprice() * qty;
                currentval = currentval + ltpTemp;
            }
            // Shows the panel again if error() had hidden it.
            llPortfolioD.setVisibility(View.VISIBLE);
            double overallPL = currentval - purchaseval;
            // The overall percent is P/L over purchase value. An empty portfolio gives 0/0, which
            // is NaN.
            double overallPLPerc = (overallPL / purchaseval) * 100;
            DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
            // This headline label shows the current value, not the purchase value.
            tvPurchaseValueD.setText(StatVar.EQUITY_SINGLE_COMMA.format(currentval));
            tvOverallPLD.setText(StatVar.EQUITY_SINGLE_COMMA.format(overallPL));
            tvOverallPLPD.setText("(" + formatter.format(overallPLPerc) + "%)");
            if (overallPLPerc < 0) {
                tvOverallPLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvOverallPLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvOverallPLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvOverallPLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            // Draws the chart with the stock value as its first slice. The separate try keeps a
            // chart failure away from the outer handler and logs it straight to Crashlytics.
            try {
                loadWinloss(currentval);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void updateRows(int position, GetSetPortfolioStocks getSet) {

    }

    @Override
    public void successSector(List<GetSetSector> list) {

    }

    @Override
    public void sendUpdatedValues(String true_reference, String overAllPLP, String todaysPnLP, List<GetSetPortfolioStocks> list) {
        // No try/catch, unlike the other callbacks: a price round posted before onPause stopped
        // the poller can arrive after onDestroyView unbound the views, so it is dropped then.
        if (tvPurchaseValueD == null) return;
        double currentval = 0;
        double purchaseval = 0;
        double yesterdayVal = 0;
        double todayPnLValue = 0;
        // Works like successStockPort, but takes the price from getlTP and builds yesterday's
        // value as (current price − change) × |quantity| to derive today's P/L. Example: 10 shares
        // with LTP 110, current price 110 and change 5 give current 1100, yesterday 1050 and today
        // +50, about 4.76%.
        for (int i = 0; i < list.size(); i++) {
            GetSetPortfolioStocks getSet = list.get(i);
            int qty = Math.abs((int) getSet.getQuantity());
            double avgcost = getSet.getAvgcost();
            double valTemp = qty * avgcost;
            purchaseval = purchaseval + valTemp;
            double ltpTemp = getSet.getlTP() * qty;
            yesterdayVal = yesterdayVal + ((getSet.getCurrentprice() - getSet.getChange()) * qty);
            currentval = currentval + ltpTemp;
        }
        double overallPL = currentval - purchaseval;
        double overallPLPerc = (overallPL / purchaseval) * 100;
        todayPnLValue = currentval - yesterdayVal;
        // With no rows both denominators are 0, so both percentages come out as NaN.
        double todayPnLPerc = (todayPnLValue / yesterdayVal) * 100;
        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
        tvPurchaseValueD.setText(StatVar.EQUITY_SINGLE_COMMA.format(currentval));
        tvOverallPLD.setText(StatVar.EQUITY_SINGLE_COMMA.format(overallPL));
        tvTodaysPnLP.setText(StatVar.EQUITY_SINGLE_COMMA.format(todayPnLValue));
        tvTodaysPnLPP.setText("(" + formatter.format(todayPnLPerc) + "%)");
        tvOverallPLPD.setText("(" + formatter.format(overallPLPerc) + "%)");

        // A percent of zero counts as green here and in today's colours below.
        if (overallPLPerc < 0) {
            tvOverallPLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            tvOverallPLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

        } else {
            tvOverallPLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            tvOverallPLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));

        }

        if (todayPnLPerc < 0) {
            tvTodaysPnLP.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            tvTodaysPnLPP.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

        } else {
            tvTodaysPnLP.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            tvTodaysPnLPP.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }
    }

    /**
     * Segment totals and portfolio detail are not shown on the dashboard.
     */
    @Override
    public void updateSegment(double BOC, double BOT, double BOF, double NCC, double NCF, double NOT, double NOF, double MCD) {

    }

    @Override
    public void successPortD(GetSetPortfolioD getSet) {

    }

    /**
     * A portfolio failure hides the whole portfolio panel until the next successful result makes
     * it visible again.
     */
    @Override
    public void error() {
        try {
            llPortfolioD.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion Portfolio

    public void loadWinloss(double totalVal) {
        // Builds two chart slices, stock value and available limit, each with a label, a value and
        // a colour. It hands them to a local HTML page through showChart once the page loads. Both
        // values are whole, non-negative ints: the stock value is cut then made absolute, so
        // 15230.9 becomes 15230, and availableLimit is already clamped by successLimit, or 0 if
        // limits have not arrived.
        try {
            jsonArrayRatio = new JSONArray();
            int profit = (int) totalVal;
            profit = Math.abs(profit);

            ArrayList<String> arrLabels = new ArrayList<>();
            arrLabels.add("Stocks");
            arrLabels.add("Cash");

            ArrayList<String> arrColor = new ArrayList<>();
            arrColor.add("#f3ea6b");
            arrColor.add("#f0ca4d");

            ArrayList<Integer> arrValues = new ArrayList<>();
            arrValues.add(profit);
            arrValues.add(availableLimit);
            // The three lists are read by the same index, so they must keep the same length and
            // order.
            for (int i = 0; i < arrValues.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("label", arrLabels.get(i));
                    jsonObject.put("y", arrValues.get(i));
                    jsonObject.put("color", arrColor.get(i));
                    jsonArrayRatio.put(jsonObject);

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            // Loading a blank page first clears the previous chart before the chart page loads
            // again.
            webViewCircleAn.loadUrl("about:blank");
            final WebSettings webSettings = webViewCircleAn.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webViewCircleAn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            final int finalPositiveValue = profit;
            webViewCircleAn.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (webViewCircleAn != null) {
                        // The exact script is also written to the log at error level.
                        Log.e("Port Chart", "javascript:showChart(" + jsonArrayRatio + ","
                                + finalPositiveValue + "," + availableLimit + ")");
                        // jsonArrayRatio and availableLimit are read when the page finishes, not
                        // when this method ran. So a later loadWinloss or successLimit call in
                        // between changes what is drawn, while finalPositiveValue stays fixed.
                        webViewCircleAn.loadUrl("javascript:showChart(" + jsonArrayRatio + ","
                                + finalPositiveValue + "," + availableLimit + ")");
                    }
                }
            });
            webViewCircleAn.loadUrl("file:///android_asset/html/portfolio_chart2.html");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Each panel opens its screen in flFrameMain and adds it to the back stack, but only when
        // checkUserIsLogin passes. executePendingTransactions runs the commit at once instead of
        // later on the main loop.
        switch (view.getId()) {
            case R.id.llLimitD:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragReports fragReports = new FragReports();
                    Bundle bundle = new Bundle();
                    // subwhich selects the sub-screen of FragReports: 4 for the limits panel here,
                    // 2 for the positions panel below.
                    bundle.putInt("subwhich", 4);
                    fragReports.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, fragReports)
                            .addToBackStack("FragReports").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llPositionD:
                // Only this branch catches exceptions; a failure in the other branches propagates
                // out of onClick.
                try {
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {

                        FragReports fragReports = new FragReports();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 2);
                        fragReports.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.flFrameMain, fragReports)
                                .addToBackStack("FragNetPosition").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case R.id.llPortfolioD:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragPortfolio_Back())
                            .addToBackStack("FragPortfolio_Back").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
            case R.id.llFundTransfer:
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, new FragManageFund())
                            .addToBackStack("FragManageFund").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
        }
    }

}
