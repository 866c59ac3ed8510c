/*
 * Runs a single-instrument order form: it gathers quantity, price, trigger, disclosed quantity,
 * product, order type and validity, checks them, and then either opens the PreviewOrder screen or
 * adds or edits a scrip in a basket through BasketsP. The instrument arrives serialized in the
 * arguments or is fetched by security id or ISIN on a background task, and only after that do init
 * (listeners, filters, spinners, prefill) and initParams (formats, cover-order percentage,
 * order-book request) run. Quote objects posted on EventBus fill bid, ask and the first price and
 * recompute the cover-order trigger windows that validate later enforces. Spinner choices in
 * onItemSelected and the side buttons in onClick enable, clear and hide the dependent fields, so
 * the form's state lives in the views plus shared fields for the windows, the AMO flag and the
 * prior order's values.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.baskets.BasketsP;
import rs.quamenia.krchoksey.screen.baskets.GetSetBaskets;
import rs.quamenia.krchoksey.screen.baskets.GetSetBasketsScrips;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.DecimalDigitsInputFilter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetOrderbook;
import rs.quamenia.krchoksey.screen.trade_reports.OrderPathP;
import rs.quamenia.krchoksey.screen.trade_reports.OrderbookP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Serves as its own click and spinner-selection listener and as the callback target of OrderbookP
 * and OrderPathP; of those callbacks only successOrder and countOrder keep anything, and the
 * order-path ones do nothing.
 */
public class FragOrderEntry extends Fragment implements OrderPathP.OrderPathI, OrderbookP.OrderbookI, View.OnClickListener, AdapterView.OnItemSelectedListener {
    Unbinder unbinder;
    @BindView(R.id.tvBidPrc)
    TextView tvBid;
    @BindView(R.id.tvAskPrc)
    TextView tvAsk;
    @BindView(R.id.tvTickSize)
    TextView tvTickSize;
    @BindView(R.id.spinProdPO)
    Spinner spProduct;
    @BindView(R.id.spinOrdTypePO)
    Spinner spOrdType;
    @BindView(R.id.etQtyPO)
    EditText etQty;
    @BindView(R.id.posQtyPO)
    TextView posQty;
    @BindView(R.id.negQtyPO)
    TextView negQty;
    @BindView(R.id.etPricePO)
    EditText etPrc;
    @BindView(R.id.etTrigPrcPO)
    EditText etTrgPrc;
    @BindView(R.id.negPrcPO)
    TextView negPrc;
    @BindView(R.id.posPrcPO)
    TextView posPrc;
    @BindView(R.id.negTrigPrcPO)
    TextView negTrigPrc;
    @BindView(R.id.posTrigPrcPO)
    TextView posTrigPrc;
    @BindView(R.id.etDQPO)
    EditText etDqty;
    @BindView(R.id.negDQPO)
    TextView negDQ;
    @BindView(R.id.posDQPO)
    TextView posDQ;
    @BindView(R.id.tvBuyPerPO)
    TextView tvBuyPerPO;
    @BindView(R.id.tvSellPerPO)
    TextView tvSellPerPO;
    @BindView(R.id.tvBuyRangePO)
    TextView tvBuyRangePO;
    @BindView(R.id.tvSellRangePO)
    TextView tvSellRangePO;
    @BindView(R.id.tvOrdValuePO)
    TextView tvCost;
    @BindView(R.id.spinValidPO)
    Spinner spValid;
    @BindView(R.id.checkAMO)
    CheckBox checkAMO;
    @BindView(R.id.llAMOPO)
    LinearLayout llAMOPO;
    @BindView(R.id.btnPreviewPO)
    TextView btnSubmit;
    @BindView(R.id.btnMoreLessPO)
    TextView btnMoreLessPO;
    @BindView(R.id.buyPO)
    ImageView buy;
    @BindView(R.id.sellPO)
    ImageView sell;
    @BindView(R.id.llTriggerBuy)
    LinearLayout llTriggerBuy;
    @BindView(R.id.llTriggereSell)
    LinearLayout llTriggereSell;
    @BindView(R.id.llTriggerRangePO)
    LinearLayout llTriggerRangePO;
    @BindView(R.id.negSLSellBO)
    TextView negSLSellBO;
    @BindView(R.id.posSLSellBO)
    TextView posSLSellBO;
    @BindView(R.id.negTSLSellBO)
    TextView negTSLSellBO;
    @BindView(R.id.posTSLSellBO)
    TextView posTSLSellBO;
    @BindView(R.id.negSqOffSellBO)
    TextView negSqOffSellBO;
    @BindView(R.id.posSqOffSellBO)
    TextView posSqOffSellBO;
    @BindView(R.id.etSqOffBO)
    EditText etSqOffBO;
    @BindView(R.id.etSLBO)
    EditText etSLBO;
    @BindView(R.id.etTSLBO)
    EditText etTSLBO;
    @BindView(R.id.tvAvllmt)
    TextView tvAvllmt;
    /**
     * The instrument being traded. Almost every method reads its segment, tick size, lot size or
     * exchange, so it must be set before init or initParams run; in the fetch paths it stays null
     * until a reply arrives.
     */
    private GetSetSymbol object;
    private ArrayAdapter<String> prodAdapter;
    private ArrayAdapter<CharSequence> otAdapter, validAdapter;
    /**
     * df formats prices with four decimals for segment C and two otherwise, as chosen in
     * initParams, and is used for every stepped price, window bound and order value; it is null
     * until initParams runs.
     */
    private DecimalFormat df, tick_df;
    /**
     * isAMO holds the text "true" or "false": the AMO checkbox toggles it, a modify of an
     * O-Pending or o-modified order forces it on, and validate passes it unchanged as the "isAmo"
     * extra. buySell is the side requested in the arguments.
     */
    private String triggerRangeBuy, triggerRangeSell, buySell, etATI, isAMO = "false";
    private boolean isModify = false;
    /**
     * Prior-order values read by fillModifyData (and oldQty by fillSquareOffData), with separators
     * removed and zero trigger or disclosed values turned into empty strings; fillOrder puts
     * oldPrc back into the price field on the first quote of a modify.
     */
    private String oldQty = "", oldPrc = "", oldTrgPrc = "", oldDQty = "", oldOrdType = "", oldValidity = "";
    /**
     * Set only by fillModifyData; a non-empty orderNum is what makes validate send the preview as
     * a modify with these values attached.
     */
    private String orderNum = "", fillQty = "", status = "", serialNum = "";
    private String TAG = "screen.FragOrderEntry";
    /**
     * Set by validate to "BUY" or "SELL" from the selected side button; its first letter is what
     * the basket calls receive.
     */
    private String action = "";
    /**
     * Reloaded from the instrument in calculateRange and validate; validate skips the tick-size
     * decimal checks while it is not above zero.
     */
    private double dTickSize = 0.00;
    /**
     * Lets only the first quote seed the price field. MARKET and SL-M selections set it to false,
     * while LIMIT and SL set it back to true, so the next quote after choosing them rewrites the
     * price field.
     */
    private boolean isFirst = true;
    private boolean isCOProd = false;
    /**
     * Filled by successOrder from the order-book request made in initParams; count is set by
     * countOrder to the reported count plus one.
     */
    private ArrayList<GetSetOrderbook> list_orders;
    private Snackbar snackbar;
    private long count = 0;
    private String gateWayOrderNo = "";
    /**
     * Registered in validate just before the preview screen opens; when a "finish" broadcast
     * arrives it unregisters itself and closes the hosting activity, so that broadcast ends this
     * form's activity as well.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("finish")) {
                try {
                    Objects.requireNonNull(getActivity()).unregisterReceiver(finish_activity);
                } catch (Exception ignored) {
                }
                Objects.requireNonNull(getActivity()).finish();
            }
        }
    };
    /**
     * coPer is the cover-order percentage picked per segment in initParams. The four bounds stay
     * zero until the first quote reaches calculateRange, and validate skips the cover-order window
     * check while either bound for the chosen side is still zero.
     */
    private double coPer = 0.00, minValBuy = 0.00, maxValBuy = 0.00, minValSell = 0.00, maxValSell = 0.00;
    /**
     * Lets another component run the same checks as the submit button by sending an
     * "orderValidate" broadcast; it is registered in onResume and removed in onPause, so it only
     * acts while the fragment is resumed.
     */
    BroadcastReceiver Ordervalidate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("orderValidate")) {
                validate();
            }
        }
    };
    /**
     * Last price taken from the first quote; selecting LIMIT puts it back into the price field
     * when that field reads exactly "0.00".
     */
    private String ltp = "0.00";

    @Override
    public void onResume() {
        super.onResume();
        regReceiver();
    }

    /**
     * Registration errors, such as having no activity attached, are swallowed so they do not stop
     * onResume.
     */
    private void regReceiver() {
        try {
            Objects.requireNonNull(getActivity()).registerReceiver(Ordervalidate, new IntentFilter("orderValidate"));
        } catch (Exception ignored) {
        }
    }

    private void unRegReceiver() {
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(Ordervalidate);
        } catch (Exception ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderentry, null);
        // Binding happens here, before onActivityCreated or a task's onPostExecute calls init,
        // which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an "object" argument the instrument is ready and the form is wired at once;
        // otherwise it is looked up by security id or ISIN and the form is wired when the reply
        // arrives. Missing arguments throw here.
        if (Objects.requireNonNull(getArguments()).containsKey("object")) {
            object = (GetSetSymbol) getArguments().getSerializable("object");
            buySell = getArguments().getString("buySell");
            init();
            initParams();
        } else {
            // When opened from a research notification, the notification whose id was passed is
            // cancelled; a missing id (the -1 default) cancels nothing.
            if (getArguments().containsKey("resrch")) {
                int notiId = getArguments().getInt("noti_id", -1);
                if (notiId != -1) {
                    NotificationManager manager = (NotificationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NOTIFICATION_SERVICE);
                    Objects.requireNonNull(manager).cancel(notiId);
                }
            }
            String exch_d = getArguments().getString("exch");
            String seg_d = getArguments().getString("seg");
            String buySell_d = getArguments().getString("buySell");
            buySell = buySell_d;
            // A null or empty segment loads nothing, leaving the form unwired with every field
            // empty.
            if (seg_d != null && !seg_d.equals("")) {
                // A security id is sent as {Exch, ScripId, Segment} built by createScriptObject,
                // and GetScripDetail keeps the first symbol in the reply.
                if (getArguments().containsKey("secid")) {
                    String secId = getArguments().getString("secid");
                    ESI_Master master = new ESI_Master();
                    int exch = master.getExchID(exch_d);
                    // Segment names longer than one character are resolved with getSegIDByInst, single
                    // letters with getSegID.
                    int seg = seg_d.length() > 1 ? master.getSegIDByInst(exch_d, seg_d.toUpperCase()) : master.getSegID(exch_d, seg_d.toUpperCase());

                    String json = createScriptObject(exch, seg, secId);

                    RequestHeader requestHeader = new RequestHeader();
                    // The returned array is passed whole to the task, whose doInBackground uses
                    // element 0 as the URL and element 1 as the POST body.
                    String[] data = requestHeader.createRequestHeader(StatVar.tokenReqCode, json, Service.getScripData());
                    GetScripDetail symbolData = new GetScripDetail(buySell_d);
                    symbolData.execute(data);
                } else {
                    // Without a security id the ISIN is sent as a one-element ScripIdISIN array
                    // with request code 215; here the segment is always resolved with getSegID and
                    // is not upper-cased. FetchScripCode then keeps a symbol whose exchange equals
                    // exch_d.
                    String isin = getArguments().getString("isin");
                    JSONArray arrScrip = new JSONArray();
                    arrScrip.put(isin);
                    ESI_Master master = new ESI_Master();
                    int exch = master.getExchID(exch_d);
                    int seg = master.getSegID(exch_d, seg_d);
                    JSONObject objScrip = new JSONObject();
                    try {
                        objScrip.put("Exch", exch);
                        objScrip.put("Seg", seg);
                        objScrip.put("ScripIdISIN", arrScrip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RequestHeader requestHeader = new RequestHeader();
                    String[] data = requestHeader.createRequestHeader(215, objScrip.toString(), Service.getScripData());
                    FetchScripCode scripCode = new FetchScripCode(exch_d, buySell_d);
                    scripCode.execute(data[0], data[1]);
                }
            }
        }
    }

    /**
     * Picks the price format and cover-order percentage from the segment letter: C gets four
     * decimals and StatVar.coCurr, E, D and M get two decimals and coEq, coFno or coComm. A
     * segment outside these four keeps coPer at its earlier value, 0 at first.
     */
    private void initParams() {
        String seg = object.getSeg();
        tick_df = new DecimalFormat("#");
        if (object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
            coPer = StatVar.coCurr;
        } else {
            df = new DecimalFormat("#0.00");
            if (seg.equalsIgnoreCase("E")) {
                coPer = StatVar.coEq;
            } else if (seg.equalsIgnoreCase("D")) {
                coPer = StatVar.coFno;
            } else if (seg.equalsIgnoreCase("M")) {
                coPer = StatVar.coComm;
            }
        }
        // Requests the order book; the result arrives in successOrder or one of the error
        // callbacks below.
        new OrderbookP(this, getActivity()).orders();
    }

    /**
     * Builds the JSON body for a lookup by security id; a JSON error is ignored and whatever was
     * put so far is returned.
     */
    private String createScriptObject(int exch, int seg, String secId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Exch", exch);
            obj.put("ScripId", secId);
            obj.put("Segment", seg);
        } catch (Exception ignored) {
        }
        return obj.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing only between onStart and onStop means quotes and messages arriving while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // isNotVisible returns true when the fragment is detached or
        // hidden, so events are dropped then.
        if (isNotVisible())
            return;
        // Shows the event's message as a snackbar anchored on llMainD.
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues obj) {
        if (isNotVisible())
            return;
        fillOrder(obj);
    }

    /**
     * Fills bid and ask from the first level of the quote's depth arrays. For modify or edit the
     * first quote restores the old price and no window is computed; otherwise the first quote
     * seeds the price with its last price and every quote recomputes the cover-order windows.
     */
    private void fillOrder(GetSetValues obj) {
        if (obj != null) {
            tvBid.setText(obj.getBpArray()[0]);
            tvAsk.setText(obj.getApArray()[0]);
            tvTickSize.setText(String.valueOf(object.getTickSize()));
            // Arguments are known to be present here because onActivityCreated already required
            // them.
            String action = getArguments().getString("action");
            if (action != null && (action.equalsIgnoreCase("modify") || action.equalsIgnoreCase("edit"))) {
                if (isFirst) {
                    isFirst = false;
                    etPrc.setText(oldPrc);
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    ltp = obj.getLtp();
                    etPrc.setText(ltp);
                }
                String ltpStr = obj.getLtp();
                calculateRange(ltpStr);
            }
        }
    }

    /**
     * Derives the cover-order trigger windows from the last price. Buy runs from ltp minus coPer
     * percent, snapped down to a tick and raised one tick, up to ltp; sell runs from ltp up to ltp
     * plus coPer percent, lowered one tick and snapped down. With ltp 100.10, coPer 3 and tick
     * 0.25: perVal 3.003, buy 97.097 → 97.00 → 97.25, giving 97.25 - 100.10; sell 103.103 →
     * 102.853 → 102.75, giving 100.10 - 102.75.
     */
    private void calculateRange(String ltpStr) {
        // Thousands separators are removed first, so "1,234.50" parses as 1234.5.
        double ltp = Double.parseDouble(ltpStr.replace(",", ""));
        double perVal = ltp * coPer / 100;

        minValBuy = ltp - perVal;
        String instSeg = object.getSeg();
        // Segment C keeps the unsnapped bounds with no tick adjustment, e.g. ltp 74.5 and coPer 2
        // give a buy window from 73.01 to 74.5.
        if (!instSeg.equalsIgnoreCase("C")) {
            dTickSize = object.getTickSize();
            minValBuy = getPrice(minValBuy, dTickSize, object.getSeg().equalsIgnoreCase("C"));
            minValBuy += dTickSize;
        }

        maxValBuy = ltp;

        minValSell = ltp;

        maxValSell = ltp + perVal;
        if (!instSeg.equalsIgnoreCase("C")) {
            maxValSell -= object.getTickSize();
            maxValSell = getPrice(maxValSell, object.getTickSize(), object.getSeg().equalsIgnoreCase("C"));
        }

        // Bounds are shown in df's precision, while the unrounded doubles stay in the fields that
        // validate compares against.
        triggerRangeBuy = df.format(minValBuy) + " - " + df.format(maxValBuy);
        triggerRangeSell = df.format(minValSell) + " - " + df.format(maxValSell);
        tvBuyRangePO.setText(triggerRangeBuy);
        tvSellRangePO.setText(triggerRangeSell);
        // The percentage label uses two decimals whatever the segment, e.g. coPer 3 shows "3.00%".
        DecimalFormat df2 = new DecimalFormat("#0.00");
        tvBuyPerPO.setText(df2.format(coPer) + "%");
        tvSellPerPO.setText(df2.format(coPer) + "%");
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Views are unbound here, so nothing may touch the bound fields afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Wires every click and checkbox listener, picks the side, sets price input filters, seeds
     * quantity with one lot, builds the spinners (which also pre-fills modify or square-off data)
     * and finally re-clicks the selected side so its side-specific setup runs. Any exception is
     * logged and the rest of the setup is skipped.
     */
    private void init() {
        try {
            if (getActivity() == null)
                return;
            buy.setOnClickListener(this);
            sell.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            negPrc.setOnClickListener(this);
            posPrc.setOnClickListener(this);
            negTrigPrc.setOnClickListener(this);
            posTrigPrc.setOnClickListener(this);
            negDQ.setOnClickListener(this);
            posDQ.setOnClickListener(this);
            negQty.setOnClickListener(this);
            posQty.setOnClickListener(this);
            negSLSellBO.setOnClickListener(this);
            posSLSellBO.setOnClickListener(this);
            negTSLSellBO.setOnClickListener(this);
            posTSLSellBO.setOnClickListener(this);
            negSqOffSellBO.setOnClickListener(this);
            posSqOffSellBO.setOnClickListener(this);
            btnMoreLessPO.setOnClickListener(this);
            checkAMO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkAMO, boolean isChecked) {
                    if (isChecked)
                        isAMO = "true";
                    else
                        isAMO = "false";
                }
            });
            // The text "null" or an empty side means buy; any value other than "buy" selects sell.
            if (buySell.equalsIgnoreCase("null") || buySell.equalsIgnoreCase("")) {
                buy.setSelected(true);
            } else {
                if (buySell.equalsIgnoreCase("buy")) {
                    buy.setSelected(true);
                } else {
                    sell.setSelected(true);
                }
            }
            // Segment C gets a (7, 4) decimal filter and the rest (7, 2), in line with the four-
            // and two-decimal price formats chosen for df.
            if (object.getSeg().equalsIgnoreCase("C")) {
                etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4)});
                etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4)});
            } else {
                etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
            }
            // One watcher serves both quantity and price so the order value is recomputed when
            // either changes. It is attached to quantity before the lot size is written, so that
            // write already runs it; with the price still empty the value label is cleared.
            OnTextChange MyTextWatcher = new OnTextChange();
            etQty.addTextChangedListener(MyTextWatcher);
            etQty.setText("" + object.getLotSize());
            etPrc.addTextChangedListener(MyTextWatcher);
            initSpinner();
            // Segment D opens with disclosed quantity disabled and cleared; onItemSelected keeps
            // it that way for D.
            if (object.getSeg().equalsIgnoreCase("D")) {
                enableDisableDQ(false);
            }
            // performClick runs onClick for the already-selected side, which for a CO product
            // shows the matching trigger row and seeds the trigger from the current window.
            if (buy.isSelected())
                buy.performClick();
            if (sell.isSelected())
                sell.performClick();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds product, order-type and validity spinners. Product names come from the application
     * per segment; if that lookup throws, fixed lists are used, seven products for E and four
     * otherwise. The positions used by fillModifyData and fillSquareOffData (for E: 0 CNC, 1
     * INTRADAY, 2 MARGIN, 3 CO, 4 BO, 6 MTF; otherwise 0 INTRADAY, 1 MARGIN, 2 CO, 3 BO) assume
     * this order.
     */
    private void initSpinner() {
        ArrayList<String> prodsList = null;
        try {
            prodsList = ((MyApplication) Objects.requireNonNull(getActivity()).getApplication()).getProds(object.getSeg());
        } catch (Exception e) {
            prodsList = new ArrayList<>();
            if (object.getSeg().equalsIgnoreCase("E")) {
                prodsList.add("CNC");
                prodsList.add("INTRADAY");
                prodsList.add("MARGIN");
                prodsList.add("CO");
                prodsList.add("BO");
                prodsList.add("NORMAL");
                prodsList.add("MTF");
            } else {
                prodsList.add("INTRADAY");
                prodsList.add("MARGIN");
                prodsList.add("CO");
                prodsList.add("BO");
            }
        }
        getResources().getStringArray(R.array.prodNSEEQ_O);
        prodAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinnertv_list, prodsList);
        prodAdapter.setDropDownViewResource(R.layout.splist);
        spProduct.setAdapter(prodAdapter);

        otAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.ordTypeO, R.layout.spinnertv_list);
        otAdapter.setDropDownViewResource(R.layout.splist);
        spOrdType.setAdapter(otAdapter);
        // Position 1 is treated as LIMIT throughout this class, with MARKET at 0, SL at 2 and SL-M
        // at 3.
        spOrdType.setSelection(1);

        spValid = Objects.requireNonNull(getActivity()).findViewById(R.id.spinValidPO);
        validAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.validO, R.layout.spinnertv_list);
        validAdapter.setDropDownViewResource(R.layout.splist);
        spValid.setAdapter(validAdapter);
        // Listeners are attached after the adapters and first selections are set; onItemSelected
        // ignores a callback whose position equals the one stored in the spinner's tag.
        spProduct.setOnItemSelectedListener(this);
        spOrdType.setOnItemSelectedListener(this);
        spValid.setOnItemSelectedListener(this);

        // fillData runs last because the modify and square-off prefill selects positions in the
        // adapters created above.
        fillData();
    }

    /**
     * Chooses the prefill: "modify" and "edit" load the prior order, "squareOff" loads the open
     * position, and with no action but a side argument SELL is clicked and, for segment E, a saved
     * default trade quantity replaces the one-lot quantity.
     */
    private void fillData() {
        if (getArguments() != null && getArguments().containsKey("action")) {
            String action = getArguments().getString("action");
            if (action != null && (action.equalsIgnoreCase("modify") || action.equalsIgnoreCase("edit"))) {
                fillModifyData();
                // A basket scrip's Edit opens with its own values, its product and side left free.
                if (action.equalsIgnoreCase("edit")) {
                    spProduct.setEnabled(true);
                    buy.setEnabled(true);
                    sell.setEnabled(true);
                }
            } else if (action != null && action.equalsIgnoreCase("squareOff")) {
                fillSquareOffData();
            }
        } else if (getArguments() != null && getArguments().containsKey("buySell")) {
            String action = getArguments().getString("buySell");
            if (action.equalsIgnoreCase("SELL"))
                sell.performClick();
            // Only segment E applies the saved default quantity; other segments keep the one lot
            // written by init.
            if (object.getSeg().equalsIgnoreCase("E")) {
                if (StatMethod.hasPrefKey(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity)) {
                    String defaultQuantity = StatMethod.getStrPref(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity);
                    etQty.setText(defaultQuantity);
                }
            }
        }
    }

    /**
     * Pre-fills closing a position: quantity from the arguments without separators or sign,
     * product chosen from the position's product name and locked, order type MARKET, validity at
     * position 0, and the side locked after it is applied. Product names not listed leave the
     * spinner where it was.
     */
    private void fillSquareOffData() {
        String buySell = getArguments().getString("buySell");
        oldQty = Objects.requireNonNull(getArguments().getString("qty")).replaceAll(",", "");
        isModify = getArguments().getBoolean("isModify", false);
        if (oldDQty.equals("0")) {
            oldDQty = "";
        }
        String product = Objects.requireNonNull(getArguments().getString("product")).toUpperCase();
        spProduct.setEnabled(false);
        // Passing false selects without animation; position 0 is MARKET.
        spOrdType.setSelection(0, false);
        if (object.getSeg().equalsIgnoreCase("E")) {
            switch (product.toLowerCase()) {
                case "cnc":
                case "delivery":
                case "carryforward":
                    spProduct.setSelection(0, false);
                    break;
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;
                case "margin":
                case "nrml":
                case "m":
                    spProduct.setSelection(2, false);
                    break;
                case "co":
                    spProduct.setSelection(3, false);
                    break;
                case "bo":
                    spProduct.setSelection(4, false);
                    break;
            }
        } else {
            // Outside segment E the list starts with INTRADAY, so names map one position lower
            // than for E, and margin, carryforward, m and nrml all land on position 1.
            switch (product.toLowerCase()) {
                case "mis":
                case "intraday":
                    spProduct.setSelection(0, false);
                    break;
                case "margin":
                case "carryforward":
                case "m":
                    spProduct.setSelection(1, false);
                    break;
                case "nrml":
                    spProduct.setSelection(1, false);
                    break;
                case "co":
                    spProduct.setSelection(2, false);
                    break;
                case "bo":
                    spProduct.setSelection(3, false);
                    break;
            }
        }

        spValid.setSelection(0, false);
        // An open quantity reported as negative, e.g. "-50", is entered as 50.
        etQty.setText(oldQty.replace("-", ""));
        if (!oldPrc.equals("")) {
            etPrc.setText(oldPrc);
        }
        // The side is applied by clicking first, then both buttons are disabled so a square-off
        // cannot change direction.
        if (buySell.equalsIgnoreCase("buy")) {
            buy.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        } else {
            sell.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }
    }

    /**
     * Pre-fills a modify from the order book entry (or a basket scrip's Edit, with the basket's
     * one-letter products and MKT/LMT) and locks product, side and AMO. Prices and
     * order type come from the arguments, with separators stripped. Zero trigger and disclosed
     * values are shown as empty fields. Any missing required argument throws and is reported,
     * leaving the form partly filled.
     */
    private void fillModifyData() {
        try {
            String buySell = getArguments().getString("buySell");
            String price, ordType;
            // A missing qty or dqty argument throws here, is reported by the catch at the end, and
            // leaves the remaining fields as they were.
            oldQty = getArguments().getString("qty").replaceAll(",", "");
            isModify = getArguments().getBoolean("isModify", false);
            oldDQty = getArguments().getString("dqty").replaceAll(",", "");
            if (oldDQty.equals("0")) {
                oldDQty = "";
            }
            // The trigger read as a number becomes text such as "0.0", which is parsed back and
            // cleared when zero; for SL and SL-M it is read again as a string further down.
            oldTrgPrc = "" + getArguments().getDouble("trigPrc");
            if (!oldTrgPrc.equals("")) {
                if (Double.parseDouble(oldTrgPrc) == 0) {
                    oldTrgPrc = "";
                }
            }
            oldOrdType = Objects.requireNonNull(getArguments().getString("ordType")).toLowerCase();
            oldValidity = getArguments().getString("validity");
            orderNum = getArguments().getString("orderNum");
            fillQty = getArguments().getString("fillQty");
            serialNum = getArguments().getString("serialNum");
            status = getArguments().getString("status", "");
            gateWayOrderNo = getArguments().getString("gateWayOrderNo");

            String product = Objects.requireNonNull(getArguments().getString("product")).toUpperCase();
            // Orders still pending as after-market orders keep the AMO flag on with the checkbox
            // locked, so a modify cannot drop it.
            if (status.equalsIgnoreCase("O-Pending") || status.equalsIgnoreCase("o-modified")) {
                isAMO = "true";
                checkAMO.setChecked(true);
                checkAMO.setEnabled(false);
            }
            // The product is locked for every modify; only a basket edit re-enables it afterwards
            // in fillData.
            spProduct.setEnabled(false);
            if (object.getSeg().equalsIgnoreCase("E")) {
                switch (product.toLowerCase()) {
                    case "cnc":
                    case "c":
                    case "delivery":
                    case "carryforward":
                        spProduct.setSelection(0, false);
                        break;
                    case "mis":
                    case "intraday":
                    case "i":
                        spProduct.setSelection(1, false);
                        break;
                    case "margin":
                    case "m":
                        spProduct.setSelection(2, false);
                        break;
                    case "mtf":
                    case "f":
                        spProduct.setSelection(6, false);
                        break;
                    case "co":
                    case "v":
                        spProduct.setSelection(3, false);
                        break;
                    case "bo":
                    case "b":
                        spProduct.setSelection(4, false);
                        break;
                }
            } else {
                // The non-E list has no CNC or MTF entry, so delivery-type names and mtf fall on
                // position 1 together with the margin and normal names.
                switch (product.toLowerCase()) {
                    case "cnc":
                    case "delivery":
                    case "carryforward":
                        spProduct.setSelection(1, false);
                        break;
                    case "mis":
                    case "intraday":
                    case "i":
                        spProduct.setSelection(0, false);
                        break;
                    case "margin":
                    case "nrml":
                    case "normal":
                    case "m":
                        spProduct.setSelection(1, false);
                        break;
                    case "mtf":
                        spProduct.setSelection(1, false);
                        break;
                    case "co":
                    case "v":
                        spProduct.setSelection(2, false);
                        break;
                    case "bo":
                    case "b":
                        spProduct.setSelection(3, false);
                        break;
                }
            }
            // Validity day selects position 0 and eos position 2; any other value selects 1, and a
            // missing validity throws.
            if (oldValidity.equalsIgnoreCase("day"))
                spValid.setSelection(0, false);
            else if (oldValidity.equalsIgnoreCase("eos"))
                spValid.setSelection(2, false);
            else
                spValid.setSelection(1, false);
            // rl, limit and lmt become LIMIT with the old price; sl keeps both price and trigger;
            // sl-m keeps only the trigger; any other order type, mkt included, becomes MARKET with
            // neither.
            switch (oldOrdType.toLowerCase()) {
                case "rl":
                case "limit":
                case "lmt":
                    oldPrc = Objects.requireNonNull(getArguments().getString("price")).replaceAll(",", "");
                    ordType = "LIMIT";
                    break;
                case "sl":
                    price = Objects.requireNonNull(getArguments().getString("price")).replaceAll(",", "");
                    oldPrc = price;
                    price = Objects.requireNonNull(getArguments().getString("trigPrc")).replaceAll(",", "");
                    oldTrgPrc = price;
                    ordType = "SL";
                    break;
                case "sl-m":
                    oldTrgPrc = Objects.requireNonNull(getArguments().getString("trigPrc")).replaceAll(",", "");
                    ordType = "SL-M";
                    break;
                default:
                    ordType = "MARKET";
                    break;
            }
            etQty.setText(oldQty);
            switch (ordType.toLowerCase()) {
                case "limit":
                    spOrdType.setSelection(1, false);
                    break;
                case "market":
                    spOrdType.setSelection(0, false);
                    break;
                case "sl-m":
                    spOrdType.setSelection(3, false);
                    break;
                case "sl":
                    spOrdType.setSelection(2, false);
                    break;
            }
            // Disabling a field clears it, so this runs before the old price and trigger are
            // written back below.
            if (ordType.equalsIgnoreCase("MARKET")) {
                enableDisablePrc(false);
                enableDisableTrigPrc(false);
            } else if (ordType.equalsIgnoreCase("LIMIT")) {
                enableDisableTrigPrc(false);
            } else if (ordType.equalsIgnoreCase("SL-M")) {
                enableDisablePrc(false);
            }

            if (!oldPrc.equals("")) etPrc.setText(oldPrc);
            // Zero triggers in any of these textual forms leave the field empty, as does an empty
            // or "0" disclosed quantity below.
            if (oldTrgPrc.equals("") || oldTrgPrc.equals("00.00") || oldTrgPrc.equals("0.00") || oldTrgPrc.equals("0.0000") || oldTrgPrc.equals("00.0000"))
                ;
            else
                etTrgPrc.setText(oldTrgPrc);
            if (oldDQty.equals("") || oldDQty.equals("0"))
                ;
            else
                etDqty.setText(oldDQty);

            // Same lock as square-off: the prior side is applied and then both buttons are frozen.
            if (buySell.equalsIgnoreCase("buy")) {
                buy.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
            } else {
                sell.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
            }
            // The AMO row is hidden for modifies and edits; the more-options toggle in onClick
            // keeps it hidden for a "modify" action.
            llAMOPO.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Even codes passed to changeValue step a value down and odd codes step it up; every handler
     * here is wrapped so a failure is only reported.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.negQtyPO:
                    changeValue(0);
                    break;
                case R.id.posQtyPO:
                    changeValue(1);
                    break;
                case R.id.negPrcPO:
                    changeValue(2);
                    break;
                case R.id.posPrcPO:
                    changeValue(3);
                    break;
                case R.id.negTrigPrcPO:
                    changeValue(4);
                    break;
                case R.id.posTrigPrcPO:
                    changeValue(5);
                    break;
                case R.id.negDQPO:
                    changeValue(6);
                    break;
                case R.id.posDQPO:
                    changeValue(7);
                    break;
                case R.id.negSqOffSellBO:
                    changeValue(8);
                    break;
                case R.id.posSqOffSellBO:
                    changeValue(9);
                    break;
                case R.id.negSLSellBO:
                    changeValue(10);
                    break;
                case R.id.posSLSellBO:
                    changeValue(11);
                    break;
                case R.id.negTSLSellBO:
                    changeValue(12);
                    break;
                case R.id.posTSLSellBO:
                    changeValue(13);
                    break;
                // Toggles the extra options. Expanding shows the trigger row and the AMO row (not
                // for CO or BO, nor for a modify) and enables disclosed quantity except for CO and
                // BO. Collapsing hides the trigger row unless the order type starts with SL or the
                // product is CO, and hides the AMO row only when AMO is unchecked.
                case R.id.btnMoreLessPO:
                    LinearLayout llMoreOptions = Objects.requireNonNull(getActivity()).findViewById(R.id.llmoreOptionsPO);
                    LinearLayout llTrgPrcPO = Objects.requireNonNull(getActivity()).findViewById(R.id.llTrgPrcPO);
                    TextView btnPO = (TextView) v;
                    if (llMoreOptions.getVisibility() == View.GONE) {
                        llMoreOptions.setVisibility(View.VISIBLE);
                        llTrgPrcPO.setVisibility(View.VISIBLE);
                        btnPO.setText(getString(R.string.lessFields));
                        String action = getArguments().getString("action");
                        try {
                            String prod = getProduct().toLowerCase();
                            switch (prod) {
                                case "co":
                                case "bo":
                                    llAMOPO.setVisibility(View.GONE);
                                    enableDisableDQ(false);
                                    break;
                                default:
                                    if (action != null && action.equals("modify")) {
                                        llAMOPO.setVisibility(View.GONE);
                                    } else {
                                        llAMOPO.setVisibility(View.VISIBLE);
                                    }
                                    enableDisableDQ(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (llMoreOptions.getVisibility() == View.VISIBLE) {
                        try {
                            llMoreOptions.setVisibility(View.GONE);
                            if (!getOrderType().startsWith("SL"))
                                llTrgPrcPO.setVisibility(View.GONE);
                            if (getProduct().equalsIgnoreCase("co")) {
                                llTrgPrcPO.setVisibility(View.VISIBLE);
                                enableDisableDQ(false);
                            }
                            if (!checkAMO.isChecked())
                                llAMOPO.setVisibility(View.GONE);
                            btnPO.setText(getString(R.string.moreFields));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The preview button runs the same validate as the "orderValidate" broadcast.
                case R.id.btnPreviewPO:
                    validate();
                    break;
                // Selecting buy for a CO product shows the sell-side trigger row, disables
                // disclosed quantity and seeds the trigger with the lower bound of the buy window;
                // selecting sell for CO shows the buy-side row and seeds minValSell, which equals
                // the last price.
                case R.id.buyPO:
                    try {
                        buy.setSelected(true);
                        sell.setSelected(false);
                        if (getProduct().equalsIgnoreCase("co")) {
                            enableDisableDQ(false);
                            llTriggereSell.setVisibility(View.VISIBLE);
                            llTriggerBuy.setVisibility(View.GONE);
                            etTrgPrc.setText(df.format(minValBuy));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.sellPO:
                    try {
                        sell.setSelected(true);
                        buy.setSelected(false);
                        if (getProduct().equalsIgnoreCase("co")) {
                            llTriggereSell.setVisibility(View.GONE);
                            llTriggerBuy.setVisibility(View.VISIBLE);
                            etTrgPrc.setText(df.format(minValSell));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Steps one field by one tick or one lot. An empty field counts as 0, and a parse error in any
     * case is printed and leaves the field unchanged.
     */
    private void changeValue(int pos) {
        double changeVal = 0.00, prcV = 0, prcVal = 0;
        long dqty = 0, qty = 0;
        switch (pos) {
            case 0:
                try {
                    // Quantity steps go through getQty, e.g. with lot 25, 60 stepped down becomes
                    // 50 and 50 stepped down becomes 25.
                    String qtyStr = etQty.getText().toString().trim();
                    qty = qtyStr.equals("") ? 0 : Long.parseLong(qtyStr);
                    qty = getQty(qty, object.getLotSize(), false);
                    etQty.setText("" + qty);
                    etQty.setSelection(etQty.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    String qtyStr = etQty.getText().toString().trim();
                    qty = qtyStr.equals("") ? 0 : Long.parseLong(qtyStr);
                    qty = getQty(qty, object.getLotSize(), true);
                    etQty.setText("" + qty);
                    etQty.setSelection(etQty.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    String prcStr = etPrc.getText().toString().trim();
                    prcVal = prcStr.equals("") ? 0 : Double.parseDouble(prcStr);
                    // Down: subtract one tick, then snap. With tick 0.05, 10.37 becomes 10.32 and
                    // then 10.30.
                    changeVal = object.getTickSize();
                    prcV = prcVal - changeVal;
                    prcV = getPrice(prcV, changeVal, object.getSeg().equalsIgnoreCase("C"));
                    etPrc.setText(df.format(prcV));
                    etPrc.setSelection(etPrc.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    String prcStr = etPrc.getText().toString().trim();
                    prcVal = prcStr.equals("") ? 0 : Double.parseDouble(prcStr);
                    changeVal = object.getTickSize();
                    // Up: snap first, then add one tick, so 10.37 becomes 10.35 and then 10.40,
                    // while an on-tick 10.35 becomes 10.40.
                    prcV = prcVal;
                    prcV = getPrice(prcV, changeVal, object.getSeg().equalsIgnoreCase("C"));
                    prcV += changeVal;
                    etPrc.setText(df.format(prcV));
                    etPrc.setSelection(etPrc.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    String prcStr = etTrgPrc.getText().toString().trim();
                    prcVal = prcStr.equals("") ? 0 : Double.parseDouble(prcStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal - changeVal;
                    prcV = getPrice(prcV, object.getTickSize(), object.getSeg().equalsIgnoreCase("C"));
                    etTrgPrc.setText(df.format(prcV));
                    etTrgPrc.setSelection(etTrgPrc.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    String prcStr = etTrgPrc.getText().toString().trim();
                    prcVal = prcStr.equals("") ? 0 : Double.parseDouble(prcStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal;
                    prcV = getPrice(prcV, object.getTickSize(), object.getSeg().equalsIgnoreCase("C"));
                    prcV += changeVal;
                    etTrgPrc.setText(df.format(prcV));
                    etTrgPrc.setSelection(etTrgPrc.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    String qtyStr = etDqty.getText().toString().trim();
                    dqty = qtyStr.equals("") ? 0 : Long.parseLong(qtyStr);
                    // Disclosed quantity steps by the lot size and a step down stops at one lot:
                    // with lot 25, 30 minus 25 gives 5, which is raised to 25.
                    changeVal = object.getLotSize();
                    dqty -= changeVal;
                    if (dqty < changeVal) {
                        dqty = object.getLotSize();
                    }
                    etDqty.setText("" + dqty);
                    etDqty.setSelection(etDqty.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    String qtyStr = etDqty.getText().toString().trim();
                    dqty = qtyStr.equals("") ? 0 : Long.parseLong(qtyStr);
                    changeVal = object.getLotSize();
                    // Stepping up has no upper limit here; validate rejects a disclosed quantity
                    // above the quantity.
                    dqty += changeVal;
                    etDqty.setText("" + dqty);
                    etDqty.setSelection(etDqty.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    String qtyStr = etSqOffBO.getText().toString().trim();
                    prcVal = qtyStr.equals("") ? 0 : Double.parseDouble(qtyStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal - changeVal;
                    // The square-off and stop-loss steps snap with the two-decimal rule whatever
                    // the segment, but are formatted with df.
                    prcV = getPrice(prcV, changeVal, false);
                    etSqOffBO.setText(df.format(prcV));
                    etSqOffBO.setSelection(etSqOffBO.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    String qtyStr = etSqOffBO.getText().toString().trim();
                    prcVal = qtyStr.equals("") ? 0 : Double.parseDouble(qtyStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal;
                    prcV = getPrice(prcV, object.getTickSize(), false);
                    prcV += changeVal;
                    etSqOffBO.setText(df.format(prcV));
                    etSqOffBO.setSelection(etSqOffBO.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    String qtyStr = etSLBO.getText().toString().trim();
                    prcVal = qtyStr.equals("") ? 0 : Double.parseDouble(qtyStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal - changeVal;
                    prcV = getPrice(prcV, changeVal, false);
                    etSLBO.setText(df.format(prcV));
                    etSLBO.setSelection(etSLBO.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    String qtyStr = etSLBO.getText().toString().trim();
                    prcVal = qtyStr.equals("") ? 0 : Double.parseDouble(qtyStr);
                    changeVal = object.getTickSize();
                    prcV = prcVal;
                    prcV = getPrice(prcV, object.getTickSize(), false);
                    prcV += changeVal;
                    etSLBO.setText(df.format(prcV));
                    etSLBO.setSelection(etSLBO.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Snaps a price that is not a multiple of the tick size down to the nearest tick
    private double getPrice(double prcV, double tickSize, boolean isCurr) {
        // Negative inputs are clamped to 0. The remainder of price over tick is rounded to four
        // decimals (segment C) or two (others), and the price is cut down to a whole number of
        // ticks only when that rounded remainder is neither 0 nor the tick itself. With tick 0.05,
        // 10.37 has remainder 0.02 and becomes 10.35.
        double val = 0.00;
        if (prcV < 0)
            prcV = 0.00;
        if (isCurr) {
            val = (prcV % tickSize) * 100;
            val = val / 100;
            // Locale.US fixes the decimal point so the formatted text parses back with
            // Double.valueOf under any device locale.
            DecimalFormat format = new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US));
            val = Double.valueOf(format.format(val));
            if (val != tickSize && val != 0.00)
                prcV = ((int) (prcV / tickSize)) * tickSize;
        } else {
            val = (prcV % tickSize) * 100;
            val = val / 100;
            DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            val = Double.valueOf(format.format(val));
            if (val != tickSize && val != 0.00)
                prcV = ((int) (prcV / tickSize)) * tickSize;
        }
        return prcV;
    }

    /**
     * Snaps or steps a quantity by lots. Below one lot it returns one lot; off a lot multiple it
     * rounds down to a multiple without stepping; on a multiple it adds or removes one lot; the
     * result is at least one lot. With lot 25: 10 → 25, 60 → 50 either way, 50 → 75 up or 25 down,
     * 25 down → 0 → 25.
     */
    private long getQty(long qty, long lotsize, boolean isPos) {
        if (qty < lotsize) {
            qty = lotsize;
            return qty;
        }
        long quantity = 0;
        if (!(qty % lotsize == 0)) {
            quantity = (qty / lotsize) * lotsize;
        } else {
            if (isPos)
                quantity = qty + lotsize;
            else
                quantity = qty - lotsize;
        }
        if (quantity < lotsize) {
            quantity = lotsize;
        }
        return quantity;
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a one-button dialog and
     * focus on the offending field: side, quantity, lot multiple, square-off limit, price and
     * trigger per order type, cover-order rules, bracket-order fields and disclosed quantity. When
     * all pass it edits or adds a basket scrip or opens the preview with the order as intent
     * extras.
     */
    private void validate() {
        // Separators are removed from every number before checking, so "1,000" counts as 1000.
        String qty = etQty.getText().toString().trim().replaceAll(",", "");
        String prc = etPrc.getText().toString().trim().replaceAll(",", "");
        String dqty = etDqty.getText().toString().trim().replaceAll(",", "");
        String trgPrc = etTrgPrc.getText().toString().trim().replaceAll(",", "");
        String product = spProduct.getSelectedItem().toString();
        String ordType = spOrdType.getSelectedItem().toString();
        String validity = spValid.getSelectedItem().toString();
        if (buy.isSelected()) {
            action = "BUY";
        } else if (sell.isSelected()) {
            action = "SELL";
        } else {
            StatUI ui = new StatUI(getActivity());
            Dialog dialog = ui.createOneBtnDialog(true, "Please select Buy/Sell", false);
            dialog.show();
            return;
        }
        String inst = object.getInst();
        dTickSize = object.getTickSize();

        // Quantity must pass isZeroBlankNull before it is parsed below.
        if (StatMethod.isZeroBlankNull(qty)) {
            Dialog dialog = createDialog("Please enter valid quantity!");
            dialog.show();
            etQty.requestFocus();
            return;
        }
        String segment = object.getSeg().toUpperCase();
        long Qty = Long.parseLong(qty);
        // Outside segment E the quantity must be a whole number of lots: with lot 50, 100 passes
        // and 120 is rejected.
        if (!segment.equals("E")) {
            long LotSize = object.getLotSize();
            if (Qty % LotSize != 0) {
                createDialog("Quantity should be multiple of " + LotSize + " !").show();
                etQty.requestFocus();
                return;
            }
        }
        // Square off quantity cannot exceed the open quantity
        if (getArguments() != null && getArguments().containsKey("action") && getArguments().getString("action").equalsIgnoreCase("squareOff")) {
            // The open quantity may be negative for a short position; its absolute value is the
            // limit, so with -75 open, 80 is rejected and 75 passes.
            long getQty = Long.parseLong(getArguments().getString("qty").replaceAll(",", ""));
            if (Qty > Math.abs(getQty)) {
                createDialog("Quantity cannot be greater than " + Math.abs(getQty) + " for Square Off!").show();
                etQty.requestFocus();
                return;
            }
        }
        // LIMIT needs a price; the tick-size decimal check runs only when the instrument's tick
        // size is above zero, and a false result stops with focus on the price.
        if (ordType.equalsIgnoreCase("limit")) {
            if (StatMethod.isZeroBlankNull(prc)) {
                createDialog("Please enter valid price!").show();
                etPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0.00) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
            }
        } else if (ordType.equalsIgnoreCase("sl")) {
            if (StatMethod.isZeroBlankNull(prc)) {
                createDialog("Please enter valid price!").show();
                etPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0.00) {
                    if (!StatMethod.decimalCheck(getActivity(), prc, inst, dTickSize, false)) {
                        etPrc.requestFocus();
                        return;
                    }
                }
            }
            if (StatMethod.isZeroBlankNull(trgPrc)) {
                createDialog("Please enter valid trigger price!").show();
                etTrgPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0.00) {
                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, false)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
            }
            // SL side rule, equality allowed: a buy trigger may not exceed the price and a sell
            // trigger may not be below it. If either value fails to parse, the comparison is
            // skipped.
            try {
                float prcf = Float.parseFloat(prc);
                float trgPrcF = Float.parseFloat(trgPrc);
                if (action.equalsIgnoreCase("buy")) {
                    if (trgPrcF > prcf) {
                        createDialog("Trigger Price should be less than Price !").show();
                        etTrgPrc.requestFocus();
                        return;
                    }
                } else if (action.equalsIgnoreCase("sell")) {
                    if (trgPrcF < prcf) {
                        createDialog("Trigger Price should be greater than Price !").show();
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ordType.equalsIgnoreCase("sl-m") || product.equalsIgnoreCase("co")) {
            // SL-M, and CO with any order type other than LIMIT or SL, need a trigger; here
            // decimalCheck is called with true as its last argument instead of false.
            if (StatMethod.isZeroBlankNull(trgPrc)) {
                createDialog("Please enter valid trigger price!").show();
                etTrgPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0.00) {
                    if (!StatMethod.decimalCheck(getActivity(), trgPrc, inst, dTickSize, true)) {
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
            }
        }
        // Cover orders add stricter rules: the trigger must be strictly below the price for buy
        // and strictly above it for sell, then inside the window from calculateRange. For a MARKET
        // cover order the empty price fails to parse, so only the window is checked.
        if (product.equalsIgnoreCase("co")) {
            if (buy.isSelected() || sell.isSelected()) {
                if (StatMethod.isZeroBlankNull(trgPrc)) {
                    createDialog("Please enter valid trigger price!").show();
                    etTrgPrc.requestFocus();
                    return;
                } else {
                    try {
                        float prcf = Float.parseFloat(prc);
                        float trgPrcF = Float.parseFloat(trgPrc);
                        if (action.equalsIgnoreCase("buy")) {
                            if (!(trgPrcF < prcf)) {
                                createDialog("Trigger Price should be less than Price !").show();
                                etTrgPrc.requestFocus();
                                return;
                            }
                        } else if (action.equalsIgnoreCase("sell")) {
                            if (!(trgPrcF > prcf)) {
                                createDialog("Trigger Price should be greater than Price !").show();
                                etTrgPrc.requestFocus();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        double trgPrcF = Double.parseDouble(trgPrc);
                        // Compares against the unrounded bounds, e.g. a buy window of 97.25 -
                        // 100.10 rejects a trigger of 97.20; the check is skipped until a quote
                        // has set the bounds.
                        if (buy.isSelected() && minValBuy != 0 && maxValBuy != 0) {
                            if (!(trgPrcF >= minValBuy && trgPrcF <= maxValBuy)) {
                                createDialog("Please enter trigger price in the given range : " + df.format(minValBuy) + " - " + df.format(maxValBuy)).show();
                                etTrgPrc.requestFocus();
                                return;
                            }
                        } else if (sell.isSelected() && minValSell != 0 && maxValSell != 0) {
                            if (!(trgPrcF >= minValSell && trgPrcF <= maxValSell)) {
                                createDialog("Please enter trigger price in the given range : " + df.format(minValSell) + " - " + df.format(maxValSell)).show();
                                etTrgPrc.requestFocus();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                StatUI ui = new StatUI(getActivity());
                Dialog dialog = ui.createOneBtnDialog(true, "Please select Buy/Sell", false);
                dialog.show();
                return;
            }
        }
        // Bracket orders need square-off and stop-loss values and allow an empty trailing stop
        // loss. Each must be an optional minus sign, digits, then an optional point and digits, so
        // "12.5" and "12." pass while ".5" and "" do not; then each goes through decimalCheck and
        // must be above zero.
        if (product.equalsIgnoreCase("bo") || product.equalsIgnoreCase("bracket order")) {
            String sqOffBO = etSqOffBO.getText().toString().trim();
            if (!sqOffBO.matches("^-?\\d+\\.?\\d*$")) {
                createDialog("Please enter valid Square Off price!").show();
                etSqOffBO.requestFocus();
                return;
            }

            String slBO = etSLBO.getText().toString().trim();
            if (!slBO.matches("^-?\\d+\\.?\\d*$")) {
                createDialog("Please enter valid Stop Loss price!").show();
                etSLBO.requestFocus();
                return;
            }

            String tslBO = etTSLBO.getText().toString().trim();
            if (!tslBO.equals("") && !tslBO.matches("^-?\\d+\\.?\\d*$")) {
                createDialog("Please enter valid Trailing Stop Loss price!").show();
                etTSLBO.requestFocus();
                return;
            }

            double tickSize = object.getTickSize();
            if (!StatMethod.decimalCheck(getActivity(), sqOffBO, object.getInst(), tickSize, false)) {
                etSqOffBO.requestFocus();
                return;
            }

            tickSize = object.getTickSize();
            if (!StatMethod.decimalCheck(getActivity(), slBO, object.getInst(), tickSize, false)) {
                etSLBO.requestFocus();
                return;
            }

            if (!tslBO.equals("")) {
                tickSize = object.getTickSize();
                if (!StatMethod.decimalCheck(getActivity(), tslBO, object.getInst(), tickSize, false)) {
                    etTSLBO.requestFocus();
                    return;
                }
            }

            // A parse failure here is printed and the remaining bracket checks are treated as
            // passed.
            try {
                if (Double.parseDouble(sqOffBO) <= 0) {
                    createDialog("Please enter valid Square Off price!").show();
                    etSqOffBO.requestFocus();
                    return;
                }

                if (Double.parseDouble(slBO) <= 0) {
                    createDialog("Please enter valid Stop Loss price!").show();
                    etSLBO.requestFocus();
                    return;
                }

                if (!tslBO.equals("")) {
                    if (Double.parseDouble(tslBO) <= 0) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A disclosed quantity, when given, may not exceed the quantity and must be at least 25%
        // of it on MCX or 10% elsewhere: for quantity 1000, MCX needs 250 while elsewhere 99 is
        // rejected and 100 passes. Values beyond int range make the parse throw, and these checks
        // are then skipped.
        if (!StatMethod.isZeroBlankNull(dqty)) {
            try {
                int qtyInt = Integer.parseInt(qty);
                int dqtyInt = Integer.parseInt(dqty);
                if (dqtyInt > qtyInt) {
                    createDialog("Disclose quantity cannot be greater than quantity!").show();
                    etDqty.requestFocus();
                    return;
                }
                if (object.getExch().equalsIgnoreCase("MCX")) {
                    if (dqtyInt < (qtyInt * .25)) {
                        createDialog("Disclose quantity cannot be less than 25% of Quantity !").show();
                        etDqty.requestFocus();
                        return;
                    }
                } else {
                    if (dqtyInt < (qtyInt * .10)) {
                        createDialog("Disclose quantity cannot be less than 10% of Quantity !").show();
                        etDqty.requestFocus();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A basket scrip's Edit (FragBasketsScrips) changes that scrip in its basket, and a buy or
        // sell from the baskets' symbol search adds the scrip to that basket, instead of placing
        // an order; the presenter shows the reply.
        if ("edit".equalsIgnoreCase(getArguments().getString("action"))) {
            GetSetBasketsScrips b = (GetSetBasketsScrips) getArguments().getSerializable("edit");
            new BasketsP(getActivity(), null).modifyScripToBasket(b.getsCRIPTCODE(), action.substring(0, 1), ordType, validity,
                    product, prc, qty, dqty, trgPrc, b.getbASKETNAME(), b.getsEGMENT(), b.getbASKETID(), b.geteXCHID(), b.getsCRIPTSTATUS(), b.getoRDSEQID());
            return;
        }
        // A "basket" argument turns the submit into adding this scrip to that basket with status
        // "A"; the side is sent as its first letter, "B" or "S".
        GetSetBaskets basket = (GetSetBaskets) getArguments().getSerializable("basket");
        if (basket != null) {
            new BasketsP(getActivity(), null).addScripToBasket(object.getSecID(), action.substring(0, 1), ordType, validity,
                    product, prc, qty, dqty, trgPrc, basket.getbASKETNAME(), object.getSeg(), "" + basket.getbASKETID(), object.getExch(), "A");
            return;
        }
        // Unregistering first keeps a single registration of the finish receiver when validate
        // runs more than once.
        try {
            getActivity().unregisterReceiver(finish_activity);
        } catch (Exception ignored) {
        }
        try {
            getActivity().registerReceiver(finish_activity, new IntentFilter("finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String exchange = object.getExch();
        String segment1 = object.getSeg();
        if (!segment1.equalsIgnoreCase("C") && !segment1.equalsIgnoreCase("E") && !exchange.startsWith("N")) {
            exchange.startsWith("B");
        }
        // The label shown in the preview depends on the instrument type's first letter: E uses the
        // short symbol, F the underlying with "FUT" and expiry, O the underlying, expiry, option
        // type and rupee strike; any other type keeps the short symbol.
        String labelName = object.getSymShort();
        if (inst.startsWith("E")) {
            labelName = object.getSymShort();
        } else if (inst.startsWith("F")) {
            labelName = object.getUnderlying() + " FUT " + object.getExpDate();
        } else if (inst.startsWith("O")) {
            labelName = object.getUnderlying() + " " + object.getExpDate() + " " + object.getOptnType() + " " + getString(R.string.rupee) + " " + object.getStrkPrc();
        }

        String symName = object.getUnderlying();
        String Symbol = object.getSymLong();
        object.getSecID();
        // The order value is taken as displayed by the text watcher, already in df's format.
        String ordValue = tvCost.getText().toString().trim();

        // The market-protection, participant, settlor, GTC and encash extras are fixed values;
        // isModify is "No" unless an order number from a modify is present.
        Intent intent = new Intent(getActivity(), PreviewOrder.class);
        intent.putExtra("exch", exchange);
        intent.putExtra("tradeSym", symName);
        intent.putExtra("symLong", Symbol);
        intent.putExtra("buySell", action);
        intent.putExtra("validity", validity);
        intent.putExtra("qty", qty);
        intent.putExtra("price", prc);
        intent.putExtra("trgPrc", trgPrc);
        intent.putExtra("orderType", ordType);
        intent.putExtra("prod", product);
        intent.putExtra("dqty", dqty);
        intent.putExtra("ordValue", ordValue);
        intent.putExtra("secID", object.getSecID());
        intent.putExtra("seg", object.getSeg());
        intent.putExtra("amountToI", etATI);
        intent.putExtra("marketProflag", "N");
        intent.putExtra("marketProVal", "0");
        intent.putExtra("ParticipantType", "");
        intent.putExtra("settlor", "");
        intent.putExtra("Gtcflag", "N");
        intent.putExtra("EncashFlag", "N");
        intent.putExtra("isModify", "No");
        intent.putExtra("isAmo", isAMO);
        // Only a BO product adds the square-off and stop-loss values to the extras.
        if (product.equalsIgnoreCase("BO")) {
            intent.putExtra("sqOffBO", etSqOffBO.getText().toString().trim());
            intent.putExtra("slBO", etSLBO.getText().toString().trim());
        }
        // A modify also carries the order number, the original quantity as remainQty, filled
        // quantity, serial number and status.
        if (!orderNum.equals("")) {
            intent.putExtra("isModify", "Yes");
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("remainQty", oldQty);
            intent.putExtra("fillQty", fillQty);
            intent.putExtra("serialNum", serialNum);
            intent.putExtra("status", status);
        }
        intent.putExtra("showSym", labelName);
        // FLAG_ACTIVITY_SINGLE_TOP reuses a PreviewOrder already on top of the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Order-path results are not used by this form.
     */
    @Override
    public void successOrderPath(JSONObject result) {
    }

    @Override
    public void errorOrderPath() {
    }

    @Override
    public void internetErrorOrderPath() {
    }

    @Override
    public void paramErrorOrderPath() {
    }

    /**
     * Handles all three spinners. The keyboard is hidden on every selection; a selection equal to
     * the position stored in the spinner's tag is ignored, and every handled selection stores its
     * position there at the end.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id) {
        StatMethod.hideKeyboard(getActivity());
        String action = adapter.getSelectedItem().toString().trim();
        // The tag is compared as text, so the Integer stored by setTag matches "" + pos; this is
        // how the re-selection made in the validity branch is ignored when it reports back.
        if (adapter.getTag() != null && adapter.getTag().toString().equals("" + pos))
            return;
        switch (adapter.getId()) {
            case R.id.spinProdPO:
                // CO swaps in the ordTypeIOC_O order types at position 1, turns on price and
                // trigger, turns off disclosed quantity and validity, hides the BO panel and shows
                // the trigger window. The trigger is seeded from the current window: minValSell
                // when buy is selected, minValBuy otherwise.
                if (action.equalsIgnoreCase("CO")) {
                    llAMOPO.setVisibility(View.GONE);
                    isCOProd = true;
                    spOrdType.setEnabled(true);
                    enableDisablePrc(true);
                    otAdapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.ordTypeIOC_O, R.layout.sp_ord_type);
                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                    spOrdType.setSelection(1);
                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                    spValid.setEnabled(false);
                    if (buy.isSelected())
                        etTrgPrc.setText(df.format(minValSell));
                    else
                        etTrgPrc.setText(df.format(minValBuy));
                    Objects.requireNonNull(getActivity()).findViewById(R.id.llBOPO).setVisibility(View.GONE);
                    StatUI ui = new StatUI(getActivity());
                    Dialog dialog = ui.createLoadingDialog(getString(R.string.stdLoad), "");
                    dialog.show();
                    llTriggerRangePO.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    dialog.dismiss();
                } else if (action.equalsIgnoreCase("BO") || action.equalsIgnoreCase("Bracket order")) {
                    // BO sets the order type to position 1, price on, trigger and disclosed
                    // quantity off, shows the BO panel and forces validity to position 0, locked.
                    // The square-off and stop-loss labels name the side opposite the selected one.
                    llAMOPO.setVisibility(View.GONE);
                    llTriggerRangePO.setVisibility(View.GONE);
                    isCOProd = false;
                    spOrdType.setSelection(1);
                    spOrdType.setEnabled(true);
                    enableDisablePrc(true);
                    enableDisableTrigPrc(false);
                    enableDisableDQ(false);
                    Objects.requireNonNull(getActivity()).findViewById(R.id.llBOPO).setVisibility(View.VISIBLE);
                    spValid.setSelection(0, false);
                    spValid.setEnabled(false);
                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        enableDisableDQ(false);
                    }
                    if (buy.isSelected()) {
                        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_sell));
                        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_sell));
                    } else if (sell.isSelected()) {
                        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_buy));
                        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_buy));
                    } else {
                        // With no side selected, the buy and sell listeners are replaced by ones
                        // that only flip the selection and labels, so later taps on them no longer
                        // go through onClick.
                        if (!buy.isSelected() && !sell.isSelected()) {
                            buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buy.setSelected(true);
                                    sell.setSelected(false);
                                    ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_sell));
                                    ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_sell));
                                }
                            });
                            sell.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sell.setSelected(true);
                                    buy.setSelected(false);
                                    ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_buy));
                                    ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_buy));
                                }
                            });
                        }
                    }
                } else {
                    // Any other product clears the CO and BO state, re-enables order type and
                    // validity, enables disclosed quantity outside segment D, and enables the
                    // trigger only for the SL and SL-M positions. With extra options open, the AMO
                    // row is hidden for a modify and shown when there is no action argument.
                    llTriggerRangePO.setVisibility(View.GONE);
                    isCOProd = false;
                    spOrdType.setEnabled(true);
                    spValid.setEnabled(true);
                    Objects.requireNonNull(getActivity()).findViewById(R.id.llBOPO).setVisibility(View.GONE);
                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        enableDisableDQ(true);
                    }
                    if (Objects.requireNonNull(getActivity()).findViewById(R.id.llmoreOptionsPO).getVisibility() == View.VISIBLE) {
                        if (getArguments() != null && getArguments().containsKey("action")) {
                            String action1 = getArguments().getString("action");
                            if (action1 != null && action1.equalsIgnoreCase("modify")) {
                                llAMOPO.setVisibility(View.GONE);
                            }
                        } else {
                            llAMOPO.setVisibility(View.VISIBLE);
                        }
                    }
                    int spinOTPos = spOrdType.getSelectedItemPosition();
                    if (spinOTPos == 2 || spinOTPos == 3) {
                        enableDisableTrigPrc(true);
                    } else {
                        enableDisableTrigPrc(false);
                    }
                    try {
                        // An adapter that already holds four entries, or a CO product, is kept;
                        // otherwise the standard ordTypeO list is restored at position 1.
                        if (otAdapter.getCount() == 4 || getProduct().equalsIgnoreCase("co")) {
                        } else {
                            otAdapter = ArrayAdapter.createFromResource(getActivity(),
                                    R.array.ordTypeO, R.layout.sp_ord_type);
                            otAdapter.setDropDownViewResource(R.layout.splist);
                            spOrdType.setAdapter(otAdapter);
                            spOrdType.setSelection(1);
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.spinOrdTypePO:
                // MARKET clears price and trigger and sets isFirst false so later quotes do not
                // refill the price; outside CO it also disables the trigger and re-enables
                // validity, and disclosed quantity is on except in segment D.
                if (action.equalsIgnoreCase("MARKET")) {
                    try {
                        etPrc.setText("");
                        etTrgPrc.setText("");
                        isFirst = false;
                        enableDisablePrc(false);
                        if (!getProduct().equalsIgnoreCase("co")) {
                            enableDisableTrigPrc(false);
                            spValid.setEnabled(true);
                        }
                        if (!object.getSeg().equalsIgnoreCase("D")) {
                            enableDisableDQ(true);
                        } else {
                            enableDisableDQ(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equalsIgnoreCase("LIMIT")) {
                    enableDisablePrc(true);
                    isFirst = true;
                    // An existing price is kept after removing the rupee sign, commas and spaces,
                    // and exactly "0.00" is replaced with the stored last price. With isFirst back
                    // to true, the next quote then rewrites it: its last price for a new order,
                    // the old price for a modify.
                    String priceTag = etPrc.getText().toString().trim();
                    if (!priceTag.equals("0.00")) {
                        priceTag = priceTag.replace("₹", "");
                        priceTag = priceTag.replace(",", "");
                        priceTag = priceTag.replace(" ", "");
                        etPrc.setText(priceTag);
                        etPrc.setSelection(etPrc.length());
                    } else {
                        etPrc.setText(ltp);
                    }
                    etTrgPrc.setText("");
                    try {
                        if (getProduct().equalsIgnoreCase("co")) {
                            enableDisableTrigPrc(true);
                        } else {
                            enableDisableTrigPrc(false);
                        }
                        if (!object.getSeg().equalsIgnoreCase("D")) {
                            enableDisableDQ(true);
                        }
                        // A BO product outside segment D keeps disclosed quantity on and leaves
                        // validity locked; otherwise validity is re-enabled unless the product is
                        // CO.
                        if (getProduct().equalsIgnoreCase("bo") && !object.getSeg().equalsIgnoreCase("D")) {
                            enableDisableDQ(true);
                        } else {
                            try {
                                if (!getProduct().equalsIgnoreCase("co")) {
                                    spValid.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equalsIgnoreCase("SL-M")) {
                    // SL-M takes no price and no disclosed quantity, only a trigger.
                    isFirst = false;
                    etPrc.setText("");
                    enableDisablePrc(false);
                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                } else if (action.equalsIgnoreCase("SL")) {
                    // SL needs both prices, turns off disclosed quantity and forces validity to
                    // position 0, locked.
                    enableDisablePrc(true);
                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                    spValid.setSelection(0);
                    spValid.setEnabled(false);
                    isFirst = true;
                }
                break;
            case R.id.spinValidPO:
                // Here the selected item is a validity label. IOC swaps in the ordTypeIOC_O order
                // types and turns off trigger and disclosed quantity; any other validity restores
                // the trigger for SL positions, sets disclosed quantity outside segment D, and
                // rebuilds the order-type list as the product and action require.
                String productp = action;
                int spOTPos = spOrdType.getSelectedItemPosition();

                //If IOC is selected...
                if (productp.equalsIgnoreCase("IOC")) {
                    enableDisableTrigPrc(false);
                    enableDisableDQ(false);
                    otAdapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.ordTypeIOC_O, R.layout.sp_ord_type);
                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                } else {
                    int ordTypePos = spOrdType.getSelectedItemPosition();
                    if (ordTypePos == 2 || ordTypePos == 3) {
                        enableDisableTrigPrc(true);
                    }
                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        if (ordTypePos == 2 || ordTypePos == 3) {
                            enableDisableDQ(false);
                        } else {
                            enableDisableDQ(true);
                        }
                    }
                    try {
                        if (getArguments().containsKey("action")) {
                            String action1 = getArguments().getString("action");
                            try {
                                if (action1.equalsIgnoreCase("modify")) {
                                    // A modify on MCX or NCDEX of an order that was not SL or SL-M
                                    // uses the ordTypeOnew list.
                                    if ((object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) && (!oldOrdType.equalsIgnoreCase("sl") && !oldOrdType.equalsIgnoreCase("sl-m"))) {
                                        otAdapter = ArrayAdapter.createFromResource(getActivity(),
                                                R.array.ordTypeOnew, R.layout.sp_ord_type);
                                        otAdapter.setDropDownViewResource(R.layout.splist);
                                        spOrdType.setAdapter(otAdapter);
                                    }
                                } else {
                                    if (otAdapter.getCount() == 4 || getProduct().equalsIgnoreCase("co")) {
                                    } else {
                                        otAdapter = ArrayAdapter.createFromResource(getActivity(),
                                                R.array.ordTypeO, R.layout.sp_ord_type);
                                        otAdapter.setDropDownViewResource(R.layout.splist);
                                        spOrdType.setAdapter(otAdapter);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (otAdapter.getCount() == 4 || getProduct().equalsIgnoreCase("co")) {
                            } else {
                                otAdapter = ArrayAdapter.createFromResource(getActivity(),
                                        R.array.ordTypeO, R.layout.sp_ord_type);
                                otAdapter.setDropDownViewResource(R.layout.splist);
                                spOrdType.setAdapter(otAdapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The position taken before the adapter swap is reapplied when it was MARKET or
                // LIMIT, and stored as the tag so the selection callback it causes is ignored.
                if (spOTPos == 0 || spOTPos == 1) {
                    spOrdType.setSelection(spOTPos);
                    spOrdType.setTag(spOTPos);
                }
                break;
        }

        adapter.setTag(pos);
    }

    /**
     * Disabling also clears the price, so a price typed before switching to MARKET or SL-M is
     * dropped.
     */
    private void enableDisablePrc(boolean en) {
        etPrc.setEnabled(en);
        negPrc.setEnabled(en);
        posPrc.setEnabled(en);
        if (!en)
            etPrc.setText("");
    }

    /**
     * Visibility of the trigger row follows the enabled state; disabling also clears the trigger
     * text.
     */
    private void enableDisableTrigPrc(boolean en) {
        etTrgPrc.setEnabled(en);
        negTrigPrc.setEnabled(en);
        posTrigPrc.setEnabled(en);
        if (!en) {
            etTrgPrc.setText("");
            Objects.requireNonNull(getActivity()).findViewById(R.id.llTrgPrcPO).setVisibility(View.GONE);
        } else
            Objects.requireNonNull(getActivity()).findViewById(R.id.llTrgPrcPO).setVisibility(View.VISIBLE);
    }

    /**
     * Disabling also clears any disclosed quantity typed so far.
     */
    private void enableDisableDQ(boolean en) {
        etDqty.setEnabled(en);
        negDQ.setEnabled(en);
        posDQ.setEnabled(en);
        if (!en)
            etDqty.setText("");
    }

    /**
     * Returns the selected product label trimmed, e.g. "CO", which callers compare ignoring case.
     */
    private String getProduct() {
        return spProduct.getSelectedItem().toString().trim();
    }

    private String getOrderType() {
        return spOrdType.getSelectedItem().toString().trim();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Keeps a copy of the order book returned by the request made in initParams.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> objects) {
        list_orders = new ArrayList<>();
        list_orders.addAll(objects);
    }

    @Override
    public void errorOrder() {
    }

    @Override
    public void paramErrorOrder() {
    }

    @Override
    public void internetErrorOrder() {
    }

    /**
     * Stores one more than the reported count.
     */
    @Override
    public void countOrder(long count) {
        this.count = count + 1;
    }

    /**
     * Builds but does not show the dialog; callers call show().
     */
    private Dialog createDialog(String msg) {
        StatUI ui = new StatUI(getActivity());
        return ui.createOneBtnDialog(true, msg, false);
    }

    /**
     * Pairs with regReceiver in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        unRegReceiver();
    }

    /**
     * Looks up the instrument by security id on a background thread behind a loading dialog, then
     * wires the form on the main thread.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {
        private String action = "";
        private Dialog dialog;

        private GetScripDetail(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatUI ui = new StatUI(getActivity());
            dialog = ui.createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String postdata = params[1];
            HttpFetch httpdata = new HttpFetch();
            return httpdata.postJsonUrl(url, postdata);
        }

        /**
         * Empty replies close the loading dialog and leave the form unwired. The first match is
         * used, and a reply without symbols throws.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("")) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(result);
                object = list.get(0);
                // The symbol's type becomes the upper-cased first letter of the side, e.g. "buy"
                // gives "B"; in this path initParams runs before init.
                object.setType(action.substring(0, 1).toUpperCase());
                dialog.dismiss();
                initParams();
                init();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Looks up the instrument by ISIN and keeps the symbol whose exchange equals the requested
     * one; when several match, the last one wins.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {
        private String exch = "", action = "";
        private Dialog dialog;

        private FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatUI ui = new StatUI(getActivity());
            dialog = ui.createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String postdata = params[1];
            HttpFetch httpdata = new HttpFetch();
            return httpdata.postJsonUrl(url, postdata);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("")) {
                JsonReader jsonReader = new JsonReader();
                ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(result);
                for (GetSetSymbol obj : list) {
                    if (obj.getExch().equalsIgnoreCase(exch)) {
                        object = obj;
                        object.setType(action.substring(0, 1).toUpperCase());
                    }
                }
                dialog.dismiss();
                initParams();
                init();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Recomputes the order value label from price × quantity whenever either field changes.
     */
    private class OnTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String prcStr = etPrc.getText().toString().trim();
            String qtyStr = etQty.getText().toString().trim();
            // Segment M multiplies by the instrument's multiplier when it is nonzero and segment C
            // by 1000; e.g. price 74.5 and quantity 2 in segment C show 149000.0000, and 250.50 ×
            // 10 in segment E shows 2505.00. An empty field clears the label and an unparsable one
            // leaves it unchanged.
            if (!prcStr.equals("") && !qtyStr.equals("")) {
                try {
                    double prc = Double.parseDouble(prcStr);
                    int qty = Integer.parseInt(qtyStr);
                    double totalPrc = prc * qty;
                    if (object.getSeg().equals("M")) {
                        if (object.getMultiplier() != 0)
                            totalPrc = totalPrc * object.getMultiplier();
                        tvCost.setText(df.format(totalPrc));
                    } else if (object.getSeg().equalsIgnoreCase("C")) {
                        tvCost.setText(df.format(totalPrc * 1000));
                    } else
                        tvCost.setText(df.format(totalPrc));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvCost.setText("");
            }
        }
    }
}
