/*
 * Shows a futures chain for the symbol passed in the fragment arguments: up to three expiry tiles,
 * OHLC and bid/ask detail rows for the chosen contract, and a chart page in a WebView that is
 * driven by javascript: calls. The flow starts in onActivityCreated, where init asks FuturesP for
 * the chain, and successFutures fills the tiles, selects the near contract and loads the chart.
 * When an EventBus GetSetPosView with position 2 arrives, startFutTimer submits FutDataPull to an
 * executor. That task polls prices about every second, rewrites the shared futObj contracts and
 * the futData list, and posts tile and detail updates to the main thread. onPause unregisters from
 * the bus and shuts the executor down, which interrupts polling; tapping a chain row fetches that
 * contract's symbol detail and opens a new Snapquote screen.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.PullLargeP;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Serves as the view for FuturesP, the row listener for ILBA_FutChain, the view for SymbolDetailP
 * and the click handler for the period tabs and expiry tiles.
 */
public class FragFutures extends Fragment implements FuturesP.FuturesI, ILBA_FutChain.ILBA_FutI, SymbolDetailP.SymDetailI, View.OnClickListener {

    /**
     * Shows the expiry date of the tile picked in onClick.
     */
    @BindView(R.id.tvSelectedP)
    TextView tvSelectedP;

    /**
     * Six period tabs; onClick maps ll1 to ll6 to the labels 1D, 1M, 6M, 1Y, 5Y and MAX and to
     * callPeriod indexes 0 to 5.
     */
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll6)
    LinearLayout ll6;

    /**
     * Tab labels whose selected state onClick toggles together with the view1 to view6 underlines.
     */
    @BindView(R.id.tvMinCh)
    TextView tvMinCh;
    @BindView(R.id.tv15MCh)
    TextView tv15MCh;
    @BindView(R.id.tv1HCh)
    TextView tv1HCh;
    @BindView(R.id.tv1DCh)
    TextView tv1DCh;
    @BindView(R.id.tv1WCh)
    TextView tv1WCh;
    @BindView(R.id.tv1YCh)
    TextView tv1YCh;

    /**
     * Underlines below the six tabs; onClick paints the chosen one white and the others
     * transparent.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view6)
    View view6;

    /**
     * Near, next and far expiry tiles; successFutures fills them from array indexes 0, 1 and 2,
     * and the polling thread recolours whichever one is selected.
     */
    @BindView(R.id.llNearF)
    LinearLayout llNearF;
    @BindView(R.id.llNextF)
    LinearLayout llNextF;
    @BindView(R.id.llFarNext)
    LinearLayout llFarNext;

    @BindView(R.id.rvViewSF)
    RecyclerView rvViewSF;
    /**
     * Spot price and volume, taken from the futures response in successFutures.
     */
    @BindView(R.id.tvSpotPrcSF)
    TextView tvSpotPrcSF;
    @BindView(R.id.tvSpotVolSF)
    TextView tvSpotVolSF;

    /**
     * Child 0 holds the futures content and child 1 holds the tvLoadF message, which is shown
     * while loading or after an error.
     */
    @BindView(R.id.viewSwitchSF)
    ViewSwitcher viewSwitchSF;
    @BindView(R.id.tvLoadF)
    TextView tvLoadF;

    @BindView(R.id.llSpotVolSF)
    LinearLayout llSpotVolSF;

    /**
     * Shows the period label chosen in onClick.
     */
    @BindView(R.id.tvSelectedPeriod)
    TextView tvSelectedPeriod;
    /**
     * Period spinner filled from R.array.chartPeriod; init maps its labels to callPeriod.
     */
    @BindView(R.id.spChartPeriod)
    Spinner spChartPeriod;
    /**
     * Hosts the chart page; loadChart prepares it and MyWebViewClient chains the page loads.
     */
    @BindView(R.id.webViewC)
    WebView webView;
    /**
     * Opens the Chart activity for the same symbol.
     */
    @BindView(R.id.imgRotateSO)
    ImageView imgRotateSO;

    /**
     * Detail rows that fillFutD fills from the contract whose expiry matches the chosen tile.
     */
    @BindView(R.id.tvOpenO)
    TextView tvOpenO;
    @BindView(R.id.tvPrevCloseO)
    TextView tvPrevCloseO;
    @BindView(R.id.tvVolumeValue)
    TextView tvVolumeValue;
    @BindView(R.id.tvOiValue)
    TextView tvOiValue;
    @BindView(R.id.tvDaysRange)
    TextView tvDaysRange;
    @BindView(R.id.tvChnageOi)
    TextView tvChnageOi;
    @BindView(R.id.tvBidQ)
    TextView tvBidQ;
    @BindView(R.id.tvBidP)
    TextView tvBidP;
    @BindView(R.id.tvAskP)
    TextView tvAskP;
    @BindView(R.id.tvAskQ)
    TextView tvAskQ;

    /**
     * Buy and sell buttons whose listeners fillFutD rebinds on each match.
     */
    @BindView(R.id.ivBuyF)
    ImageView ivBuyF;
    @BindView(R.id.ivSellF)
    ImageView ivSellF;

    private LinearLayout[] llArrayD = new LinearLayout[5];
    private TextView[] nameArrayD;
    /**
     * Chart-type spinner set up by initSpin; positions 0 to 2 go to callChartType.
     */
    @BindView(R.id.spChart)
    Spinner spChart;

    /**
     * Texts of the near tile (array index 0); the next and far groups below use indexes 1 and 2.
     */
    @BindView(R.id.tvNearDate)
    TextView tvNearDate;
    @BindView(R.id.tvNearPrice)
    TextView tvNearPrice;
    @BindView(R.id.tvNearChangeP)
    TextView tvNearChangeP;

    @BindView(R.id.tvNextDate)
    TextView tvNextDate;
    @BindView(R.id.tvNextPrice)
    TextView tvNextPrice;
    @BindView(R.id.tvNextChangeP)
    TextView tvNextChangeP;

    @BindView(R.id.tvFarDate)
    TextView tvFarDate;
    @BindView(R.id.tvFarPrice)
    TextView tvFarPrice;
    @BindView(R.id.tvFarChnageP)
    TextView tvFarChnageP;

    /**
     * Symbol read from the "object" argument in onActivityCreated; init, sendData and the chart
     * intent all depend on it being present.
     */
    private GetSetSymbol object;
    /**
     * Fetches the futures chain and answers through successFutures or one of the three error
     * callbacks.
     */
    private FuturesP futuresP;
    private OptionsP optionsP;

    /**
     * Set in init when the instrument code starts with "E"; startFutTimer uses it only to choose
     * the executor size.
     */
    private boolean isEquity = false;
    private boolean isChart = false;
    private boolean isLoad = true;

    /**
     * Chain parsed by the last successFutures. The polling thread rewrites its contracts while the
     * main thread reads them, and no locking is done between the two.
     */
    private GetSetFutures futObj;
    private JSONArray jArrStocks;

    /**
     * Read only by EqDataPull, which skips the refresh while this is null.
     */
    private ILBA_FutChain adapFut;

    private SymbolDetailP symbolDetailP;
    private PullLargeP pullLargeP;
    /**
     * Progress dialog shown by getSymDetail and by the expiry tiles; successSymDetail and fillFutD
     * dismiss it if it is showing, and the failure callbacks pass it to StatUI.symDetailFailed.
     */
    private Dialog dialog;
    /**
     * Pending action set by sendSelectedFut and read by successSymDetail; only "MAIN" opens a new
     * screen.
     */
    private String actionP = "";

    private Unbinder unbinder;

    /**
     * Executor that runs FutDataPull; it is null when no polling is set up, and killFutTimer sets
     * it back to null after shutdown.
     */
    private ScheduledExecutorService threadSvcFut;

    private String TAG = "Snapquote.FragFutures";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; ButterKnife binds every @BindView field here,
        // and the returned Unbinder is released in onDestroy.
        View view = inflater.inflate(R.layout.futures, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after the views are bound, so init can use both. Without an
        // "object" argument, init hits the null symbol and the exception goes to Crashlytics.
        Bundle bundle = getArguments();
        if (bundle != null) {
            object = (GetSetSymbol) bundle.getSerializable("object");
        }


        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, so onValObj can start polling only
        // between onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Shutting the executor down interrupts FutDataPull, so no network polling continues while
        // the fragment is paused.
        killFutTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the ButterKnife bindings; a failure is reported rather than thrown.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs on the main thread. A GetSetPosView with position 2 starts price polling, but
     * startFutTimer returns early until successFutures has set futObj.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView posView) {
        if (posView.getPos() == 2) {
            startFutTimer();
        }
    }

    private void init() {
        try {
            // Skips all setup when detached, because the adapters, resources and application
            // master all need the activity.
            if (getActivity() == null) {
                return;
            }

            llNearF.setOnClickListener(this);
            llNextF.setOnClickListener(this);
            llFarNext.setOnClickListener(this);

            // The period labels come from R.array.chartPeriod. The listener below upper-cases the
            // chosen label and maps 1D, 1M, 6M, 1Y, 5Y and MAX to callPeriod 0 to 5; any other
            // label is ignored.
            ArrayAdapter spinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.chartPeriod, R.layout.spinnertv_list_blue);
            spinnerAdapter.setDropDownViewResource(R.layout.splist);
            spChartPeriod.setAdapter(spinnerAdapter);
            spChartPeriod.setTag(0);

            spChartPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String value = parent.getSelectedItem().toString().toUpperCase();
                    switch (value) {
                        case "1D":
                            callPeriod(0);
                            break;
                        case "1M":
                            callPeriod(1);
                            break;
                        case "6M":
                            callPeriod(2);
                            break;
                        case "1Y":
                            callPeriod(3);
                            break;
                        case "5Y":
                            callPeriod(4);
                            break;
                        case "MAX":
                            callPeriod(5);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ll1.setOnClickListener(this);
            ll2.setOnClickListener(this);
            ll3.setOnClickListener(this);
            ll4.setOnClickListener(this);
            ll5.setOnClickListener(this);
            ll6.setOnClickListener(this);

            // Simulates a tap on the 1Y tab, so the tab highlight and tvSelectedPeriod start on 1Y
            // and callPeriod(3) is sent.
            ll4.performClick();

            imgRotateSO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Chart activity receives the same JSON that sendData builds for the page,
                    // plus the symbol object itself.
                    Intent intent = new Intent(getActivity(), Chart.class);
                    intent.putExtra("data", sendData(object));
                    intent.putExtra("object", object);
                    startActivity(intent);
                }
            });

            tvLoadF.setText(getString(R.string.stdLoad));
            // The loading message stays up until a FuturesP callback switches to the content or to
            // an error text.
            viewSwitchSF.setDisplayedChild(1);

            futuresP = new FuturesP(this, getActivity());
            ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
            String exch = object.getExch();
            int expId = master.getExchID(exch);
            String seg = object.getSeg();
            String inst = object.getInst();

            if (inst.startsWith("E")) {
                isEquity = true;
            }

            // A "D" segment is looked up as "E", so derivative symbols request the chain under the
            // equity segment id; other segments are looked up as given.
            int segId = master.getSegID(exch, seg.equalsIgnoreCase("D") ? "E" : seg);
            // An "E" segment uses the symbol's own security id, and any other segment uses its
            // underlying's id. Long.parseLong throws on a non-numeric id, and the catch below
            // reports it.
            String secId = object.getSeg().equalsIgnoreCase("E") ? object.getSecID() : object.getUnderlyingSecID();

            long secID = Long.parseLong(secId);
            // The request is asynchronous; its result arrives in successFutures, errorFutures,
            // errorParams or internetError.
            futuresP.getFutures(expId, segId, secID);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True means the fragment has no
     * activity or is not visible, so callers skip their UI work.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void successFutures(JSONObject jsonObject) {
        try {
            // Responses that arrive after the fragment is hidden or detached are dropped without
            // touching any views.
            if (isNotVisible()) {
                return;
            }

            // The parsed chain replaces futObj and array, and the order of array sets the near,
            // next and far tiles (indexes 0, 1 and 2).
            futObj = new JsonReader().fetchSymFutData(jsonObject.toString());
            array = futObj.getArray();
            tvSpotPrcSF.setText(futObj.getSpotPrc());
            tvSpotVolSF.setText(futObj.getSpotVol());
            // An empty chain shows the no-data text; if polling starts later, FutDataPull returns
            // at once for the empty array.
            if (array.length == 0) {
                tvLoadF.setText(getString(R.string.no_data));
                viewSwitchSF.setDisplayedChild(1);
                return;
            }
            // Tiles beyond the number of listed expiries are left blank.
            tvNearDate.setText(array[0].getExpDate());
            tvNextDate.setText(array.length > 1 ? array[1].getExpDate() : "");
            tvFarDate.setText(array.length > 2 ? array[2].getExpDate() : "");


            tvNearPrice.setText(array[0].getLtp());
            // The change is shown as given here; the polling thread later rewrites it as the
            // change followed by the percentage in brackets.
            tvNearChangeP.setText(array[0].getChange());

            tvNextPrice.setText(array.length > 1 ? array[1].getLtp() : "");
            tvNextChangeP.setText(array.length > 1 ? array[1].getChange() : "");

            tvFarPrice.setText(array.length > 2 ? array[2].getLtp() : "");
            tvFarChnageP.setText(array.length > 2 ? array[2].getChange() : "");

            // Tapping the near tile through performClick marks it selected and asks fillFutD for
            // its detail rows.
            llNearF.performClick();

            // The chart page is set up only after the chain has been received.
            loadChart();

            viewSwitchSF.setDisplayedChild(0);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void loadChart() {
        try {
            initSpin();

            // Loading about:blank first means MyWebViewClient.onPageFinished sees that URL and
            // then loads the chart page. JavaScript and DOM storage are enabled because the chart
            // is driven by the javascript: URLs from callPeriod, callChartType and
            // MyWebViewClient.
            webView.loadUrl("about:blank");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));

            MyWebViewClient webViewClient = new MyWebViewClient();
            webView.setWebViewClient(webViewClient);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorFutures() {
        if (isNotVisible()) {
            return;
        }
        // Each error callback shows its own message in the loading child; this one uses a literal
        // text instead of a string resource.
        tvLoadF.setText("No Futures at the moment");
        viewSwitchSF.setDisplayedChild(1);
    }

    @Override
    public void errorParams() {
        if (isNotVisible()) {
            return;
        }
        tvLoadF.setText(getString(R.string.paramError));
        viewSwitchSF.setDisplayedChild(1);
    }

    @Override
    public void internetError() {
        if (isNotVisible()) {
            return;
        }
        tvLoadF.setText(getString(R.string.internetError));
        viewSwitchSF.setDisplayedChild(1);
    }

    private void killFutTimer() {
        // shutdownNow interrupts the running FutDataPull, which ends its while loop or its sleep.
        // The field is then cleared so startFutTimer can create a fresh executor, and with no
        // executor the call does nothing.
        if (threadSvcFut != null && !threadSvcFut.isShutdown()) {
            threadSvcFut.shutdownNow();
            threadSvcFut = null;
        }
    }

    private void startFutTimer() {
        // Returns until successFutures has parsed a chain, because FutDataPull reads futObj in its
        // constructor.
        if (futObj == null) {
            return;
        }

        // The pull task is built before the old executor is killed, and its constructor computes
        // the request parameters from the current chain.
        FutDataPull futDataPull = new FutDataPull();
        // Repeated position-2 events therefore replace the previous polling loop rather than
        // adding a second one.
        killFutTimer();

        String seg = object.getSeg();
        GetSetFutures.GetSetFutData[] array = futObj.getArray();
        // With no contract array an executor is created but nothing is submitted. Otherwise
        // FutDataPull is submitted once and its run method loops until interrupted; equity symbols
        // get a single-thread executor and others a pool of two, with one task submitted in each
        // case.
        if (array == null) {
            threadSvcFut = Executors.newSingleThreadScheduledExecutor();
        } else if (isEquity) {
            threadSvcFut = Executors.newSingleThreadScheduledExecutor();
            threadSvcFut.submit(futDataPull);
        } else {
            threadSvcFut = Executors.newScheduledThreadPool(2);
            threadSvcFut.submit(futDataPull);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol object) {
        try {
            if (isNotVisible()) {
                return;
            }
            // The progress dialog opened by getSymDetail is closed before navigating.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Only the "MAIN" action set by sendSelectedFut opens Snapquote for the returned
            // symbol, with a left-push transition; any other value just closes the dialog.
            switch (actionP) {
                case "MAIN":
                    Intent intent = new Intent(getActivity(), Snapquote.class);
                    intent.putExtra("object", object);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSymDetail() {
        // All three failure callbacks hand the current dialog to StatUI.symDetailFailed.
        StatUI.symDetailFailed(this, dialog);
    }


    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void sendSelectedFut(GetSetFutures.GetSetFutData valObject, String action) {
        if (isNotVisible()) {
            return;
        }

        // Only the "main" action is handled: it records "MAIN" so successSymDetail will navigate,
        // and then requests the contract's symbol detail.
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "main":
                actionP = "MAIN";
                getSymDetail(valObject);
                break;
            default:
                break;
        }
    }

    private void getSymDetail(GetSetFutures.GetSetFutData obj) {
        try {
            String secID = obj.getKey();

            // The key has the layout secID-seg-exch, the same one FutDataPull builds for matching.
            // For example "500-D-X" splits into ["500", "D", "X"], giving security 500, segment D
            // and exchange X; a key with fewer than three parts throws, and the catch below
            // reports it.
            String[] key = secID.split("-");
            ESI_Master master = new ESI_Master();
            int exId = master.getExchID(key[2]);
            int segId = master.getSegID(key[2], key[1]);

            RequestObj requestObj = new RequestObj();
            String scriptObject = requestObj.createScriptObject(exId, segId, key[0]);

            RequestHeader header = new RequestHeader();
            // requestStr[1] is the body posted to Service.analyticUrl below.
            String[] requestStr = header.createRequestHeader(StatVar.tokenReqCode, scriptObject, Service.getScripData());

            // Any dialog still showing is closed before a new one is created, so this path keeps
            // one progress dialog on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new StatUI(getActivity()).progressDialog("Loading...");

            // A new SymbolDetailP is created for each request; its answer comes back to
            // successSymDetail or to one of the failure callbacks.
            symbolDetailP = new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl, requestStr[1]);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Each period tab updates tvSelectedPeriod, sends a periodicity change to the chart,
            // and moves the selected state and the white underline to the tapped tab.
            switch (view.getId()) {
                case R.id.ll1:
                    tvSelectedPeriod.setText("1D");
                    callPeriod(0);
                    tvMinCh.setSelected(true);
                    tv15MCh.setSelected(false);
                    tv1HCh.setSelected(false);
                    tv1DCh.setSelected(true);
                    tv1WCh.setSelected(false);
                    tv1YCh.setSelected(false);
                    view1.setBackgroundColor(Color.WHITE);
                    view2.setBackgroundColor(Color.TRANSPARENT);
                    view3.setBackgroundColor(Color.TRANSPARENT);
                    view4.setBackgroundColor(Color.TRANSPARENT);
                    view5.setBackgroundColor(Color.TRANSPARENT);
                    view6.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case R.id.ll2:
                    tvSelectedPeriod.setText("1M");
                    callPeriod(1);
                    tvMinCh.setSelected(false);
                    tv15MCh.setSelected(true);
                    tv1HCh.setSelected(false);
                    tv1DCh.setSelected(false);
                    tv1WCh.setSelected(false);
                    tv1YCh.setSelected(false);
                    view1.setBackgroundColor(Color.TRANSPARENT);
                    view2.setBackgroundColor(Color.WHITE);
                    view3.setBackgroundColor(Color.TRANSPARENT);
                    view4.setBackgroundColor(Color.TRANSPARENT);
                    view5.setBackgroundColor(Color.TRANSPARENT);
                    view6.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case R.id.ll3:
                    tvSelectedPeriod.setText("6M");
                    callPeriod(2);
                    tvMinCh.setSelected(false);
                    tv15MCh.setSelected(false);
                    tv1HCh.setSelected(true);
                    tv1DCh.setSelected(false);
                    tv1WCh.setSelected(false);
                    tv1YCh.setSelected(false);
                    view1.setBackgroundColor(Color.TRANSPARENT);
                    view2.setBackgroundColor(Color.TRANSPARENT);
                    view3.setBackgroundColor(Color.WHITE);
                    view4.setBackgroundColor(Color.TRANSPARENT);
                    view5.setBackgroundColor(Color.TRANSPARENT);
                    view6.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case R.id.ll4:
                    tvSelectedPeriod.setText("1Y");
                    callPeriod(3);
                    tvMinCh.setSelected(false);
                    tv15MCh.setSelected(false);
                    tv1HCh.setSelected(false);
                    tv1DCh.setSelected(false);
                    tv1WCh.setSelected(false);
                    tv1YCh.setSelected(true);
                    view1.setBackgroundColor(Color.TRANSPARENT);
                    view2.setBackgroundColor(Color.TRANSPARENT);
                    view3.setBackgroundColor(Color.TRANSPARENT);
                    view4.setBackgroundColor(Color.WHITE);
                    view5.setBackgroundColor(Color.TRANSPARENT);
                    view6.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case R.id.ll5:
                    tvSelectedPeriod.setText("5Y");
                    callPeriod(4);
                    tvMinCh.setSelected(false);
                    tv15MCh.setSelected(false);
                    tv1HCh.setSelected(false);
                    tv1DCh.setSelected(false);
                    tv1WCh.setSelected(true);
                    tv1YCh.setSelected(false);
                    view1.setBackgroundColor(Color.TRANSPARENT);
                    view2.setBackgroundColor(Color.TRANSPARENT);
                    view3.setBackgroundColor(Color.TRANSPARENT);
                    view4.setBackgroundColor(Color.TRANSPARENT);
                    view5.setBackgroundColor(Color.WHITE);
                    view6.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case R.id.ll6:
                    tvSelectedPeriod.setText("MAX");
                    callPeriod(5);
                    tvMinCh.setSelected(true);
                    tv15MCh.setSelected(false);
                    tv1HCh.setSelected(false);
                    tv1DCh.setSelected(false);
                    tv1WCh.setSelected(false);
                    tv1YCh.setSelected(false);
                    view1.setBackgroundColor(Color.TRANSPARENT);
                    view2.setBackgroundColor(Color.TRANSPARENT);
                    view3.setBackgroundColor(Color.TRANSPARENT);
                    view4.setBackgroundColor(Color.TRANSPARENT);
                    view5.setBackgroundColor(Color.TRANSPARENT);
                    view6.setBackgroundColor(Color.WHITE);
                    break;

                // Each expiry tile looks up its contract in array by index (2 far, 0 near, 1
                // next), shows its date, and fills the detail rows through fillFutD, leaving only
                // that tile selected. An index past the chain length throws, and the catch below
                // reports it.
                case R.id.llFarNext:
                    // fillFutD dismisses this dialog as its first step.
                    dialog = new StatUI(getActivity()).progressDialog("Logging In...");
                    tvSelectedP.setText(array[2].getExpDate());
                    fillFutD(futData, array[2].getExpDate());

                    llFarNext.setSelected(true);
                    llNearF.setSelected(false);
                    llNextF.setSelected(false);
                    break;

                case R.id.llNearF:
                    dialog = new StatUI(getActivity()).progressDialog("Logging In...");
                    tvSelectedP.setText(array[0].getExpDate());
                    fillFutD(futData, array[0].getExpDate());

                    llNearF.setSelected(true);
                    llNextF.setSelected(false);
                    llFarNext.setSelected(false);
                    break;

                case R.id.llNextF:
                    dialog = new StatUI(getActivity()).progressDialog("Logging In...");
                    tvSelectedP.setText(array[1].getExpDate());
                    fillFutD(futData, array[1].getExpDate());

                    llNextF.setSelected(true);
                    llNearF.setSelected(false);
                    llFarNext.setSelected(false);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void loadWeb(String javaScript) {
        try {
            // Every chart call goes through here, so nothing is sent to the WebView while the
            // fragment is hidden or detached.
            if (isNotVisible()) {
                return;
            }
            webView.loadUrl(javaScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callPeriod(int value) {
        // Maps period indexes to the argument of the page's changePeriodicity function: 0 '5', 1
        // '15', 2 'D', 3 'W', 4 'M', 5 'Y' and 6 '30'. Any other index sends nothing.
        switch (value) {
            case 0:
                try {
                    loadWeb("javascript:changePeriodicity('5')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 1:
                try {
                    loadWeb("javascript:changePeriodicity('15')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 2:
                try {
                    loadWeb("javascript:changePeriodicity('D')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 3:
                try {
                    loadWeb("javascript:changePeriodicity('W')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 4:
                try {
                    loadWeb("javascript:changePeriodicity('M')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 5:
                try {
                    loadWeb("javascript:changePeriodicity('Y')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 6:
                try {
                    loadWeb("javascript:changePeriodicity('30')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Two-stage load: when about:blank finishes, the chart page at
                // Service.chartHtmlUrl is loaded, and when an http or https page finishes,
                // displayChart is called with the sendData JSON and true. Any other URL is
                // ignored.
                if (url.startsWith("http")) {
                    String javaScript = "javascript:displayChart(" + sendData(object) + ",true)";
                    loadWeb(javaScript);
                } else if (url.equalsIgnoreCase("about:blank")) {
                    loadWeb(Service.chartHtmlUrl);
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Contracts from the last successFutures; indexes 0, 1 and 2 back the near, next and far
     * tiles.
     */
    GetSetFutures.GetSetFutData[] array;

    /**
     * Contracts updated by the latest poll. FutDataPull assigns a new list each cycle and the main
     * thread reads it, so it stays null until the first poll.
     */
    public ArrayList<GetSetFutures.GetSetFutData> futData;
    /**
     * The contract shown in the detail rows; the buy and sell listeners read this field when
     * tapped, not when they are created.
     */
    GetSetFutures.GetSetFutData valObject;
    /**
     * Makes the first poll fill the detail rows with the near contract, once per fragment
     * instance.
     */
    private boolean isFirst = true;

    public void fillFutD(ArrayList<GetSetFutures.GetSetFutData> futData, String expDate) {
        try {
            // The dialog from the tile taps is dismissed before anything else, so it closes even
            // when the loop below throws.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // valObject is a field and is set only on a match, so when nothing matches the
            // listeners keep their earlier target.
            for (int i = 0; i < futData.size(); i++) {
                GetSetFutures.GetSetFutData futItem = futData.get(i);
                String itemExpDate = futItem.getExpDate();

                // Matching is by expiry date, ignores case, and stops at the first contract with
                // that date.
                if (itemExpDate.equalsIgnoreCase(expDate)) {
                    valObject = futItem;
                    tvPrevCloseO.setText(valObject.getClose());
                    tvOpenO.setText(valObject.getOpen());
                    tvVolumeValue.setText(valObject.getVolume());
                    // The day range is shown as high-low; for example, high 105.20 and low 99.80
                    // give "105.20-99.80".
                    tvDaysRange.setText(valObject.getHigh() + "-" + valObject.getLow());
                    tvOiValue.setText(valObject.getOi());

                    tvBidP.setText(valObject.getPrcB());
                    tvBidQ.setText(valObject.getQtyB());
                    tvAskP.setText(valObject.getPrcS());
                    tvAskQ.setText(valObject.getQtyS());

                    // The listeners are replaced on each match and read valObject when tapped, so
                    // they act on the contract matched most recently.
                    ivBuyF.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (valObject == null) {
                                return;
                            }
                            // checkUserIsLogin decides whether the order goes ahead; when it
                            // returns false the tap does nothing.
                            boolean isLogin = StatMethod.checkUserIsLogin(getActivity(), true);

                            if (isLogin) {
                                String exch = valObject.getExch();
                                ESI_Master master = new ESI_Master();
                                int eid = master.getExchID(exch);
                                // The segment id is looked up as "D" for the contract's exchange,
                                // and StatMethod.action receives a "buy" tagged "Future".
                                int sid = master.getSegID(exch, "D");

                                StatMethod.action(eid, sid, valObject.getSecID(), "buy", getActivity(), "Future");
                            }
                        }
                    });

                    ivSellF.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isLogin = StatMethod.checkUserIsLogin(getActivity(), true);
                            if (isLogin) {
                                String exch = valObject.getExch();
                                ESI_Master master = new ESI_Master();
                                int eid = master.getExchID(exch);
                                int sid = master.getSegID(exch, "D");

                                StatMethod.action(eid, sid, valObject.getSecID(), "sell", getActivity(), "Future");
                            }
                        }
                    });

                    // keep valObject on the shown contract for the buy/sell listeners
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as futData still being null, is logged to Crashlytics, and the
            // rows keep their previous text.
            Crashlytics.logException(e);
        }

    }

    /**
     * Polling task that startFutTimer submits as a Runnable; the constructor builds the request
     * once, and run reuses it on every cycle.
     */
    private class FutDataPull extends Thread {
        GetSetFutures.GetSetFutData[] futArray;
        String[] ltpParams;

        public FutDataPull() {
            try {
                // Without a chain, ltpParams stays null; run checks the chain again and returns
                // before using it.
                if (futObj == null) {
                    return;
                }

                futArray = futObj.getArray();
                if (futArray == null || futArray.length == 0) {
                    return;
                }

                // All contract security ids go into one request under the exchange and segment of
                // the first contract. fetchTlLargeStr returns the two strings that run passes to
                // postJsonUrlI.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < futArray.length; i++) {
                    jsonArray.put(futArray[i].getSecID());
                }

                ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                String exch = futArray[0].getExch();
                String seg = futArray[0].getSeg();
                int eid = master.getExchID(exch);
                int sid = master.getSegID(exch, seg);
                ltpParams = StatMethod.fetchTlLargeStr(eid, sid, jsonArray);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void run() {
            super.run();
            if (futObj == null) {
                return;
            }

            futArray = futObj.getArray();
            if (futArray == null || futArray.length == 0) {
                return;
            }

            try {
                // Loops until shutdownNow interrupts the thread; an interrupt during the sleep
                // lands in the InterruptedException catch and ends the task.
                while (!Thread.currentThread().isInterrupted()) {
                    // Each cycle posts the same request and starts a fresh futData list, so the
                    // list holds only contracts present in this response.
                    String response = new HttpFetch().postJsonUrlI(ltpParams[0], ltpParams[1]);
                    futData = new ArrayList<>();

                    // A null or empty response ends the task through the else branch below, and
                    // polling stays stopped until startFutTimer runs again.
                    if (response != null && !response.equals("")) {
                        try {
                            // Records are separated by ^ and fields by |, and the first field
                            // loses its leading quote. Fields 3 to 10 are parsed as ltp, atp,
                            // open, high, low, close, change and change percent; 19 is the volume,
                            // 16 the open interest, and 23 a #-separated block whose entries 1, 2,
                            // 4 and 5 are read as bid quantity, bid price, sell quantity and sell
                            // price.
                            String[] split = response.split("\\^");
                            // Both formats round to two decimals; for example, 1234.567 becomes
                            // "1234.57".
                            DecimalFormat format = new DecimalFormat("#0.00");
                            DecimalFormat oiFormat = new DecimalFormat("#0.00");

                            for (int i = 0; i < split.length; i++) {
                                String[] valArray = split[i].split("\\|");
                                String exch = valArray[0].replaceFirst("\"", "");
                                String seg = valArray[1];
                                String secID = valArray[2];

                                double ltp = Double.parseDouble(valArray[3]);
                                double atp = Double.parseDouble(valArray[4]);
                                double open = Double.parseDouble(valArray[5]);
                                double high = Double.parseDouble(valArray[6]);
                                double low = Double.parseDouble(valArray[7]);
                                double close = Double.parseDouble(valArray[8]);
                                double chng = Double.parseDouble(valArray[9]);
                                double chngP = Double.parseDouble(valArray[10]); //perc
                                String volume = valArray[19];

                                String[] bidValues = valArray[23].split("#");
                                int qtyB = Integer.parseInt(bidValues[1]);
                                double ltpB = Double.parseDouble(bidValues[2]);

                                int qtyS = Integer.parseInt(bidValues[4]);
                                double ltpS = Double.parseDouble(bidValues[5]);

                                // This key layout matches getKey of the stored contracts, and the
                                // comparison ignores case.
                                String key = secID + "-" + seg + "-" + exch;
                                for (int j = 0; j < futArray.length; j++) {
                                    GetSetFutures.GetSetFutData futVal = futArray[j];
                                    String futKey = futVal.getKey();
                                    if (futKey.equalsIgnoreCase(key)) {
                                        // A "C" segment switches to four decimals, for example
                                        // 82.5 becomes "82.5000". Because format is shared across
                                        // the loop, the later records in this response also use
                                        // four decimals.
                                        if (seg.equalsIgnoreCase("C")) {
                                            format = new DecimalFormat("#0.0000");
                                        }

                                        // The stored ltp is compared with the new one before it is
                                        // overwritten. Old 100.00 and new 101.50 give colour 1,
                                        // old 101.50 and new 100.00 give -1, and equal values give
                                        // 0.
                                        double fLtpNew = Double.parseDouble(valArray[3]);
                                        double fPercNew = Double.parseDouble(valArray[10]);
                                        double fLtpCv = Double.parseDouble(futVal.getLtp());
                                        if (fLtpCv > fLtpNew) {
                                            futVal.setLtpColor(-1);
                                        } else if (fLtpCv < fLtpNew) {
                                            futVal.setLtpColor(1);
                                        } else {
                                            futVal.setLtpColor(0);
                                        }
                                        final String ltpPercNew = format.format(fPercNew);

                                        futVal.setLtp(format.format(fLtpNew));
                                        futVal.setPercChng(ltpPercNew);
                                        futVal.setVolume(volume);

                                        futVal.setLtp(format.format(ltp));
                                        futVal.setAtp(format.format(atp));
                                        futVal.setOpen(format.format(open));
                                        futVal.setHigh(format.format(high));
                                        futVal.setLow(format.format(low));
                                        futVal.setClose(format.format(close));
                                        futVal.setChange(format.format(chng));
                                        futVal.setPercChng(format.format(chngP));
                                        futVal.setVolume(volume);

                                        futVal.setQtyB(qtyB + "");
                                        futVal.setQtyS(qtyS + "");
                                        futVal.setPrcB(format.format(ltpB));
                                        futVal.setPrcS(format.format(ltpS));


                                        // Open interest uses oiFormat, which keeps two decimals
                                        // whatever the segment.
                                        String oiStr = valArray[16];
                                        futVal.setOi(oiFormat.format(Double.parseDouble(oiStr)));
                                        // Writes the updated contract back into futObj at its
                                        // index, then sets j to the array length so the inner loop
                                        // stops at the first key match.
                                        futObj.setDataObj(j, futVal);
                                        j = futArray.length;

                                        // Matched contracts are collected for the UI update; a
                                        // record with no matching key is skipped.
                                        futData.add(futVal);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse error drops the rest of this response, but contracts already
                            // matched still reach the UI update below.
                            Log.e(TAG, "FutDataPull");
                        }

                        // View updates are posted to the main thread because this loop runs on the
                        // executor's thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The first cycle fills the detail rows from the near
                                    // contract's expiry.
                                    if (isFirst) {
                                        fillFutD(futData, array[0].getExpDate());
                                        isFirst = false;
                                    }

                                    // Each updated contract is compared by expiry date with tiles
                                    // 0, 1 and 2. The matching tile shows its ltp and
                                    // "change(percent%)"; for example, change -1.25 and percent
                                    // -0.50 give "-1.25(-0.50%)".
                                    GetSetFutures.GetSetFutData[] array = futObj.getArray();
                                    for (int i = 0; i < futData.size(); i++) {
                                        GetSetFutures.GetSetFutData futValForFut = futData.get(i);

                                        if (array[0].getExpDate().equalsIgnoreCase(futValForFut.getExpDate())) {
                                            tvNearPrice.setText(futValForFut.getLtp());
                                            tvNearChangeP.setText(futValForFut.getChange() + "(" + futValForFut.getPercChng() + "%)");

                                            // The selected tile is filled red when the change text
                                            // starts with "-" and green otherwise; unselected
                                            // tiles get the black fill.
                                            if (llNearF.isSelected()) {
                                                if (futValForFut.getChange().startsWith("-")) {
                                                    llNearF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_red_fill));
                                                } else {
                                                    llNearF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_green_fill));
                                                }
                                            } else {
                                                llNearF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));
                                            }
                                        }

                                        if (array[1].getExpDate().equalsIgnoreCase(futValForFut.getExpDate())) {
                                            tvNextPrice.setText(futValForFut.getLtp());
                                            tvNextChangeP.setText(futValForFut.getChange() + "(" + futValForFut.getPercChng() + "%)");

                                            if (llNextF.isSelected()) {
                                                if (futValForFut.getChange().startsWith("-")) {
                                                    llNextF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_red_fill));
                                                } else {
                                                    llNextF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_green_fill));
                                                }
                                            } else {
                                                llNextF.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));
                                            }
                                        }

                                        if (array[2].getExpDate().equalsIgnoreCase(futValForFut.getExpDate())) {
                                            tvFarPrice.setText(futValForFut.getLtp());
                                            tvFarChnageP.setText(futValForFut.getChange() + "(" + futValForFut.getPercChng() + "%)");

                                            if (llFarNext.isSelected()) {
                                                if (futValForFut.getChange().startsWith("-")) {
                                                    llFarNext.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_red_fill));
                                                } else {
                                                    llFarNext.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_green_fill));
                                                }
                                            } else {
                                                llFarNext.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Crashlytics.logException(e);
                                }
                            }
                        });
                    } else {
                        return;
                    }

                    // The loop body runs once (z starts at 0, then 1000 is past 750), so each
                    // cycle sleeps one second on top of the request time.
                    for (int z = 0; z < 750; z += 1000) {
                        Thread.sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
                // An interruption from shutdownNow arrives here and the task returns.
                Log.e(TAG, "thread interrupted");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ChartDataPull extends Thread {
        @Override
        public void run() {
            super.run();

            try {
                while (!Thread.currentThread().isInterrupted()) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    for (int i = 0; i < 750; i += 1000) {
                        Thread.sleep(5000);
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "thread interrupted");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the JSON handed to the page's displayChart and to the Chart activity: exchange and
     * segment ids from ESI_Master, the symbol's fields, source "A" and the stored login id. If a
     * put fails, the keys already added are still returned as JSON text.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int sExch = master.getExchID(object.getExch());
            int sSeg = master.getSegID(object.getExch(), object.getSeg());
            jsonObject.put("eid", sExch);
            jsonObject.put("sid", sSeg);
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

    private void initSpin() {
        try {
            int[] icons = {R.drawable.ic_area, R.drawable.ic_line, R.drawable.ic_candlestick};

            if (StatMethod.hasPrefKey(getActivity(), StatVar.selectChartType, StatVar.selectChartType)) {
                String value = StatMethod.getStrPref(getActivity(), StatVar.selectChartType, StatVar.selectChartType);
                switch (value) {
                    case "Mountain":
                        spChart.setSelection(2);
                        break;
                    case "Candle":
                        spChart.setSelection(0);
                        break;
                    case "Line":
                        spChart.setSelection(1);
                        break;
                }
            }
            // Positions 0, 1 and 2 are forwarded to callChartType; other positions are ignored.
            spChart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            callChartType(position);
                            break;
                        case 1:
                            callChartType(position);
                            break;
                        case 2:
                            callChartType(position);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The adapter shows the three icons listed above, and position 0 is selected after the
            // adapter is set.
            MySpinnerAdaper mySpinnerAdaper = new MySpinnerAdaper(getActivity().getApplicationContext(), icons);
            spChart.setAdapter(mySpinnerAdaper);
            spChart.setSelection(0);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callChartType(int position) {
        // Positions 0, 1 and 2 call the page's changecharttypei with 'M', 'L' and 'C'; any other
        // position sends nothing.
        switch (position) {
            case 0:
                try {
                    loadWeb("javascript:changecharttypei('M')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 1:
                try {
                    loadWeb("javascript:changecharttypei('L')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            case 2:
                try {
                    loadWeb("javascript:changecharttypei('C')");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }

    /**
     * Polls the spot price of the symbol's equity, using its own id for segment "E" and otherwise
     * its underlying's id, and always looks it up under segment "E".
     */
    private class EqDataPull extends Thread {
        String secID = "";
        String[] ltpParams;

        public EqDataPull() {
            if (object.getSeg().equalsIgnoreCase("E")) {
                secID = object.getSecID();
            } else {
                secID = object.getUnderlyingSecID();
            }

            JSONArray secArray = new JSONArray();
            secArray.put(secID);

            ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();

            String exch = object.getExch();
            String seg = "E";
            int evId = master.getExchID(exch);
            int segId = master.getSegID(exch, seg);
            ltpParams = StatMethod.fetchTlParamsStr(evId, segId, secArray);
        }

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    String response = new HttpFetch().postJsonUrlI(ltpParams[0], ltpParams[1]);

                    if (response != null && !response.equals("")) {
                        try {
                            DecimalFormat format = new DecimalFormat("#0.00");
                            // The response is parsed into a map keyed by security id; if there is
                            // no entry for secID, the task ends.
                            GetSetTL tlVal = new JsonReader().readMiniTlString(response).get(secID);
                            if (tlVal == null) {
                                return;
                            }
                            double eqLtp = Double.parseDouble(tlVal.getLtp());
                            String eqVol = tlVal.getVolume();

                            // The old spot is compared with the new one as in FutDataPull: old
                            // above new gives -1, below gives 1 and equal gives 0. The new price
                            // is then stored with two decimals along with the volume.
                            double ltp = Double.parseDouble(futObj.getSpotPrc());
                            if (ltp > eqLtp) {
                                futObj.setSpotPrcColor(-1);
                            } else if (ltp < eqLtp) {
                                futObj.setSpotPrcColor(1);
                            } else {
                                futObj.setSpotPrcColor(0);
                            }

                            String strVal = format.format(eqLtp);
                            futObj.setSpotPrc(strVal);
                            futObj.setSpotVol(eqVol);
                        } catch (Exception e) {
                            Log.e(TAG, "EqDataPull");
                        }
                    } else {
                        return;
                    }

                    // On the main thread, adapFut is refreshed with the contract array when both
                    // are present.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetSetFutures.GetSetFutData[] array = futObj.getArray();
                            if (adapFut != null && array != null) {
                                adapFut.datasetChange(array);
                            }
                        }
                    });

                    // As in FutDataPull, the body runs once, so each cycle sleeps one second after
                    // the request.
                    for (int z = 0; z < 750; z += 1000) {
                        Thread.sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "thread interrupted");
            }
        }
    }
}
