/*
 * Shows a live quote snapshot for one instrument taken from the fragment arguments under "object",
 * and hosts a chart page inside a WebView. EventBus delivers GetSetValues ticks while the fragment
 * is started. Ticks whose key matches the instrument refresh last price, change, bid/ask, the
 * high/low bar and session figures, and a sticky fundamentals event fills the market-cap field.
 * init wires the WebView so that a blank page load leads to the chart page, whose completion
 * pushes the instrument JSON and theme through JavaScript. Period tabs, a period spinner and a
 * chart-type spinner then send further script calls, and all of this needs object set from the
 * arguments before init runs.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Serves as the callback target handed to SecurityInfoP and as the shared click listener for the
 * six period tabs ll1 to ll6.
 */
public class FragSnapOverview extends Fragment implements SecurityInfoP.SecurityInfoI, View.OnClickListener {
    @BindView(R.id.imgRotateSO)
    ImageView imgRotateSO;
    Unbinder unbinder;
    private SecurityInfoP securityInfoP;
    @BindView(R.id.tvBidQ)
    TextView tvBidQ;
    @BindView(R.id.tvBidP)
    TextView tvBidP;
    @BindView(R.id.tvAskQ)
    TextView tvAskQ;
    @BindView(R.id.tvAskP)
    TextView tvAskP;
    @BindView(R.id.tvHighO)
    TextView tvHigh;
    @BindView(R.id.tvLowO)
    TextView tvLow;
    @BindView(R.id.tvLtpO)
    TextView tvLtpO;
    @BindView(R.id.tvChangeS)
    TextView tvChangeS;
    @BindView(R.id.tvChangePerS)
    TextView tvChangePerS;
    @BindView(R.id.imgSwitchO)
    ImageSwitcher imgSwitchO;
    @BindView(R.id.tvPrevCloseO)
    TextView tvPrevCloseO;
    @BindView(R.id.tvOpenO)
    TextView tvOpenO;
    @BindView(R.id.tvVolumeO)
    TextView tvVolumeO;
    @BindView(R.id.tvVolumeO2)
    TextView tvVolumeO2;
    @BindView(R.id.tvOiO)
    TextView tvOiO;
    @BindView(R.id.tvSelectedPeriod)
    TextView tvSelectedPeriod;
    @BindView(R.id.tv52WeekHighO)
    TextView tv52WeekHighO;
    @BindView(R.id.tvTradeValueO)
    TextView tvTradeValueO;
    @BindView(R.id.tvVWAPO)
    TextView tvVWAPO;
    @BindView(R.id.tvMidCapO)
    TextView tvMidCapO;
    @BindView(R.id.tvLUTO)
    TextView tvLUTO;
    @BindView(R.id.spChart)
    Spinner spChart;
    @BindView(R.id.webViewC)
    WebView webView;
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
    @BindView(R.id.spChartPeriod)
    Spinner spChartPeriod;
    @BindView(R.id.llLUTO)
    LinearLayout llLUTO;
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
    @BindView(R.id.llEq)
    LinearLayout llEq;
    @BindView(R.id.llDer)
    LinearLayout llDer;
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
    @BindView(R.id.seekBarHighLow)
    SeekBar seekBarHighLow;
    /**
     * Last price seen by fillTLData, compared with each new tick to pick the price colour; it
     * starts at 0, so the first tick with a positive price shows as a rise.
     */
    double prevLtp = 0;
    /**
     * Keeps its previous value when a tick's price fails to parse, so that tick compares equal to
     * prevLtp and gets the neutral colour.
     */
    double dCurrLtp = 0;
    /**
     * Instrument read from the arguments in onActivityCreated; it stays null when no arguments
     * were supplied, and init and the tick handlers dereference it.
     */
    private GetSetSymbol object = null;
    private boolean rotateCheck = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.snap_overview2, null);
        // The binder is kept so the bound views can be released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();

        if (getArguments() != null)
            object = (GetSetSymbol) bundle.getSerializable("object");

        // init runs here, after onCreateView has bound the views it configures, and after object
        // has been read from the arguments.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits tick, message and fundamentals
        // delivery to the started period; on registration the sticky subscriber still receives the
        // last fundamentals event posted earlier.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages are shown only while the fragment is attached and visible; the snackbar is
        // anchored to the activity's llMainD view.
        if (!isVisibleActivity())
            return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues feedData) {
        try {
            // Ticks for other instruments are ignored, using a case-insensitive key match. Any
            // exception, such as an unparsable number, is printed and ends this tick's update, so
            // a failure inside fillData leaves the fields set by fillValData showing the previous
            // tick.
            if (feedData.getKey().equalsIgnoreCase(object.getKey())) {
                fillTLData(feedData);
                fillData(feedData);
                fillValData(feedData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the top bid/ask level, then the high/low labels and the position bar.
     */
    private void fillData(GetSetValues feedData) {
        calculateBidAsk(feedData);
        calculateHighLow(feedData.getHigh(), feedData.getLow(), feedData.getLtp());
    }

    private void calculateCircuitLowHigh(String circuitH, String circuitL, String ltp) {
        double dCircuitH, dCircuitL, dLtp;
        dCircuitH = Double.parseDouble(circuitH);
        dCircuitL = Double.parseDouble(circuitL);
        dLtp = Double.parseDouble(ltp);
    }

    private void calculate52WeekHighLow(String yrH, String yrL, String ltp) {
        double dYrH, dYrL, dLtp;
        dYrH = Double.parseDouble(yrH);
        dYrL = Double.parseDouble(yrL);
        dLtp = Double.parseDouble(ltp);
    }

    private void calculateBidAsk(GetSetValues feedData
    ) {
        // Only the first depth level of each array is shown; an empty array throws and aborts the
        // rest of this tick in onValObj.
        tvBidQ.setText(feedData.getbOrdArray()[0]);
        tvAskQ.setText(feedData.getaOrdArray()[0]);
        tvBidP.setText(feedData.getBpArray()[0]);
        tvAskP.setText(feedData.getApArray()[0]);
        double totBuy, totSell;
        if (!feedData.getTotalBuy().equalsIgnoreCase("")) {
            totBuy = Double.parseDouble(feedData.getTotalBuy());
        }
        if (!feedData.getTotalSell().equalsIgnoreCase("")) {
            totSell = Double.parseDouble(feedData.getTotalSell());
        }
    }

    /**
     * Sets the high and low labels and places the read-only bar at the last price's percentage
     * position between low and high.
     */
    private void calculateHighLow(String highVal, String lowVal, String ltpVal) {
        double dHigh, dLow, dLtp, seekPos;
        tvHigh.setText(highVal);
        tvLow.setText(lowVal);
        // The bar starts disabled in init and is enabled by the first matching tick.
        seekBarHighLow.setEnabled(true);
        // consume all touches so the bar only displays the LTP position
        seekBarHighLow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // A non-numeric value throws NumberFormatException to onValObj after the two labels above
        // have already been updated.
        dHigh = Double.parseDouble(highVal);
        dLow = Double.parseDouble(lowVal);
        dLtp = Double.parseDouble(ltpVal);
        // Example: high 110, low 100, LTP 105 gives (105 - 100) / (110 - 100) * 100 = 50. When
        // high equals low the division yields NaN, which casts to 0, or infinity, which casts to
        // Integer.MAX_VALUE. A price outside the range gives a value below 0 or above 100, and
        // setProgress clamps it to the bar's range.
        seekPos = dLtp - dLow;
        seekPos = (seekPos / (dHigh - dLow)) * 100;
        seekBarHighLow.setProgress((int) seekPos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; any failure is reported to crash reporting instead of
        // being thrown.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        if (getActivity() == null)
            return;
        FragmentActivity activity = getActivity();
        // Loading about:blank directly, not through loadWeb, skips the visibility check and starts
        // the page chain in MyWebViewClient. The blank page's finish loads the chart page, and the
        // chart page's finish draws the chart.
        webView.loadUrl("about:blank");
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on because every chart control in this class is sent as a javascript:
        // URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));
        MyWebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        seekBarHighLow.setEnabled(false);
        // Security info is requested only for logged-in users, and object must be non-null here;
        // the result comes back through successSecInfo.
        if (StatMethod.checkUserIsLogin(activity, false)) {
            securityInfoP = new SecurityInfoP(this, getActivity());
            ESI_Master eSI_master = new ESI_Master();
            int segIDSMC = eSI_master.getSegIDSMC(object.getExch(), object.getInst());
            securityInfoP.getSecInfo(segIDSMC, object.getSecID());
        }
        // Opens the Chart activity with the instrument both as JSON from sendData and as the
        // serializable object.
        imgRotateSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
            }
        });
        // All six tabs share onClick, which tells them apart by view id.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        // performClick runs onClick for ll1 so the 1D tab starts highlighted and its periodicity
        // is requested.
        ll1.performClick();
        initSpin();
        // Spinner items come from R.array.chartPeriod and are matched by their text in the
        // listener below, so that array's labels must match the cases.
        ArrayAdapter<CharSequence> adapterPeriod = ArrayAdapter.createFromResource(getActivity(), R.array.chartPeriod, R.layout.spinnertv_list_blue);
        adapterPeriod.setDropDownViewResource(R.layout.splist);
        spChartPeriod.setAdapter(adapterPeriod);

        spChartPeriod.setTag(0);
        spChartPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getSelectedItem().toString();
                // The label is upper-cased before matching, and labels not listed do nothing.
                // Example: "6m" becomes "6M", calls callPeriod(2) and sends
                // changePeriodicity('D').
                switch (item.toUpperCase()) {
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
        // The instrument type is compared case-insensitively; anything other than equity shows the
        // derivative block and hides the equity block.
        if (!object.getInst().equalsIgnoreCase("equity")) {
            llEq.setVisibility(View.GONE);
            llDer.setVisibility(View.VISIBLE);
        } else {
            llEq.setVisibility(View.VISIBLE);
            llDer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the period label, sends that tab's index to callPeriod, marks the
        // matching text views selected and paints one indicator view white with the other five
        // transparent.
        switch (v.getId()) {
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
        }
    }

    private void callPeriod(int position) {
        // Maps an index to the periodicity argument: 0 to '5', 1 to '15', 2 to 'D', 3 to 'W', 4 to
        // 'M', 5 to 'Y', 6 to '30'; any other index sends nothing.
        switch (position) {
            case 0:
                loadWeb("javascript:changePeriodicity('5')");
                break;
            case 1:
                loadWeb("javascript:changePeriodicity('15')");
                break;
            case 2:
                loadWeb("javascript:changePeriodicity('D')");
                break;
            case 3:
                loadWeb("javascript:changePeriodicity('W')");
                break;
            case 4:
                loadWeb("javascript:changePeriodicity('M')");
                break;
            case 5:
                loadWeb("javascript:changePeriodicity('Y')");
                break;
            case 6:
                loadWeb("javascript:changePeriodicity('30')");
                break;
        }
    }


    private void callChartType(int position) {
        // Index 0 sends 'M', 1 sends 'L' and 2 sends 'C'. This order must match imgArr and the
        // preference mapping in initSpin.
        switch (position) {
            case 0:
                loadWeb("javascript:changecharttypei('M')");
                break;
            case 1:
                loadWeb("javascript:changecharttypei('L')");
                break;
            case 2:
                loadWeb("javascript:changecharttypei('C')");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rotateCheck = false;
    }

    private void checkOrientation() {
        OrientationEventListener listener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (object == null)
                    return;
                if (orientation >= 240 && orientation <= 300) {
                    if (StatVar.posSnap == 0 && !rotateCheck) {
                        rotateCheck = true;
                        if (getActivity() == null)
                            return;
                        Intent intent = new Intent(getActivity(), Chart.class);
                        intent.putExtra("data", sendData(object));
                        intent.putExtra("object", object);
                        startActivity(intent);
                    }
                }
            }
        };

        if (listener.canDetectOrientation()) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    private String sendData(GetSetSymbol obj) {
        // Builds the instrument description passed both to the Chart activity and to displayChart
        // in the page.
        JSONObject json = new JSONObject();
        try {
            ESI_Master eSI_master = new ESI_Master();
            // Exchange and segment ids are looked up from the exchange and segment names through
            // ESI_Master.
            int exchID = eSI_master.getExchID(obj.getExch());
            int segID = eSI_master.getSegID(obj.getExch(), obj.getSeg());
            json.put("eid", exchID);
            json.put("sid", segID);
            json.put("exch", obj.getExch());
            json.put("seg", obj.getSeg());
            json.put("inst", obj.getInst());
            json.put("expCode", obj.getExpCode());
            json.put("optnType", obj.getOptnType());
            json.put("strkPrc", obj.getStrkPrc());
            json.put("src", "A");
            // The stored login id is read with the preference key itself as the default value.
            json.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            json.put("Series", obj.getSeries());
            json.put("symbol", obj.getUnderlying());
            json.put("secID", obj.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * isNotVisible() returns true when the fragment is detached or hidden. Script and page loads are
     * therefore only sent while the fragment is attached and visible; calls made at other times
     * are dropped, not queued.
     */
    private void loadWeb(String url) {
        if (isNotVisible())
            return;
        webView.loadUrl(url);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFundObj(GetSetOverviewFundamental getSetOverviewFundamental) {
        // Fundamentals are ignored while detached; because the subscription is sticky, the last
        // event is applied again on each re-registration in onStart.
        if (getActivity() == null)
            return;
        fillFundData(getSetOverviewFundamental);
    }


    private boolean isNotVisible() {
        // True when detached or not visible; loadWeb uses it to drop script calls.
        if (getActivity() == null || !isVisible())
            return true;
        return false;
    }

    private void fillFundData(GetSetOverviewFundamental getSetOverviewFundamental) {
        // The currency formatter is used only when the instrument type starts with "CURR", a
        // case-sensitive match; the local variable is reassigned and StatVar's formatters stay
        // unchanged.
        DecimalFormat EQUITY_FORMATTER = StatVar.EQUITY_FORMATTER;
        if (object.getInst().startsWith("CURR")) {
            EQUITY_FORMATTER = StatVar.CURRENCY_FORMATTER;
        }
        tvMidCapO.setText(EQUITY_FORMATTER.format(getSetOverviewFundamental.getcDCOMCAP()));
    }

    /**
     * Copies session figures from the tick into their labels; failures are printed so the
     * remaining ticks keep updating.
     */
    private void fillValData(GetSetValues feedData) {
        try {
            tvPrevCloseO.setText(feedData.getClose());
            tvOpenO.setText(feedData.getOpen());
            tvVolumeO.setText(feedData.getVolume());
            tvVolumeO2.setText(feedData.getVolume());
            tvOiO.setText(feedData.getOi());
            // The 52-week field shows the low value, a hyphen, then the high value.
            tv52WeekHighO.setText(feedData.getYrLow() + "-" + feedData.getYrHigh());
            String strTradeVal;
            try {
                // Trade value times the instrument multiplier, expressed in units of 100000.
                // Example: 2,500,000 times multiplier 1 gives 25.0, shown as "25.00L". A failure
                // here is reported and leaves the previous text, while the remaining fields still
                // update.
                double dTradeVal = feedData.getTradeValue() * object.getMultiplier() / 100000.0;
                strTradeVal = String.format("%.2fL", dTradeVal);
                tvTradeValueO.setText(strTradeVal);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // The exchange is compared case-insensitively; the last-update-time row is shown only
            // for MCX, but its text is set for every exchange.
            if (object.getExch().equalsIgnoreCase("MCX"))
                llLUTO.setVisibility(View.VISIBLE);
            else
                llLUTO.setVisibility(View.GONE);
            tvLUTO.setText(feedData.getLut());
            // High and low are written again from the tick after calculateHighLow has set them.
            tvHigh.setText(feedData.getHigh());
            tvLow.setText(feedData.getLow());
            tvVWAPO.setText(feedData.getAtp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVisibleActivity() {
        // The inverse of isNotVisible; it guards snackbar messages.
        if (getActivity() == null || !isVisible())
            return false;
        return true;
    }


    @Override
    public void successSecInfo(GetSetSecurityInfo getSetSecurityInfo) {
        if (getActivity() == null)
            return;
        try {
            double dMCap = Double.parseDouble(getSetSecurityInfo.getNIssuedCapital());
            String strMCap;
            if (dMCap > 10000000) {
                dMCap = dMCap / 10000000d;
                strMCap = StatVar.EQUITY_FORMATTER.format(dMCap) + " Cr";
            } else if (dMCap > 100000) {
                dMCap = dMCap / 100000d;
                strMCap = StatVar.EQUITY_FORMATTER.format(dMCap) + " Lakhs";
            } else
                strMCap = dMCap + "";
        } catch (NumberFormatException nfe) {

        }
    }

    private void fillTLData(GetSetValues feedData) {
        // A null tick returns here, before any view is touched.
        if (feedData == null)
            return;
        try {
            String strLTP = feedData.getLtp();
            try {
                dCurrLtp = Double.parseDouble(strLTP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int color = StatMethod.convertAttToColor(getActivity());
            // Colour follows the move from the previous tick: equal gives the theme colour from
            // StatMethod, higher gives green and lower gives red. Example: prev 100, current 101
            // gives green, then prevLtp becomes 101.
            if (dCurrLtp == prevLtp) {
                tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), color));
                prevLtp = dCurrLtp;
            } else if (dCurrLtp > prevLtp) {
                tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                prevLtp = dCurrLtp;
            } else {
                tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                prevLtp = dCurrLtp;
            }
            tvLtpO.setText(feedData.getLtp());
            tvChangeS.setText(feedData.getChange());
            tvChangePerS.setText(" (" + feedData.getPercChng() + "%)");
            // The sign is taken from the change text. A leading minus gives red text and switcher
            // child 1; anything else, including zero, gives green and child 0.
            if (feedData.getChange().startsWith("-")) {
                tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                imgSwitchO.setDisplayedChild(1);
            } else {
                tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                imgSwitchO.setDisplayedChild(0);
            }
        } catch (Exception e) {
            // Any failure in this block goes to crash reporting and leaves the rest of onValObj
            // running.
            StatMethod.sendCrashlytics(e);
        }
    }

    private void changeTheme() {
        try {
            // The theme name is placed into the call without quotes, so the value from
            // getThemeName must already be a valid JavaScript argument.
            String jScript = "javascript:changeTheme(" + StatMethod.getThemeName(getActivity()) + ")";
            loadWeb(jScript);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        try {
            int pos = 0;
            // The stored chart type is used only if the preference key exists. It is lower-cased
            // and trimmed, and unknown values keep position 0.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.selectChartType, StatVar.selectChartType)) {
                String selType = StatMethod.getStrPref(getActivity(), StatVar.selectChartType, StatVar.selectChartType).toLowerCase().trim();
                switch (selType) {
                    case "candle":
                        pos = 2;
                        break;
                    case "mountain":
                        pos = 0;
                        break;
                    case "line":
                        pos = 1;
                        break;
                }
            }
            int[] imgArr = new int[]{R.drawable.ic_area, R.drawable.ic_line, R.drawable.ic_candlestick};
            MySpinnerAdaper mySpinnerAdaper = new MySpinnerAdaper(getActivity().getApplicationContext(), imgArr);
            spChart.setAdapter(mySpinnerAdaper);
            // Applies the stored chart type before the listener is attached.
            spChart.setSelection(pos);
            spChart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 2 are forwarded to callChartType unchanged; any other
                    // position is ignored.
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
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Drives the two-step page load: the blank page leads to the chart page, which then receives
     * the chart data and theme.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Only a finished http or https page is treated as the chart page. It receives
                // displayChart with the instrument JSON and true, then the theme, and both calls
                // go through loadWeb's visibility check.
                if (url.startsWith("http")) {
                    String js = "javascript:displayChart(" + sendData(object) + ",true)";
                    loadWeb(js);
                    changeTheme();
                } else if (url.equalsIgnoreCase("about:blank")) {
                    // The finish of the blank page from init loads the chart page URL from
                    // Service.
                    loadWeb(Service.chartHtmlUrl);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
