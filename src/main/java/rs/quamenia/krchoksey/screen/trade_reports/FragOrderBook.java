/*
 * Shows the user's order book as a list that can be filtered and sorted, and lets each row be
 * opened, modified, cancelled or traced. OrderP loads the book, and its callbacks fill
 * list_orders, build the adapter and set up three spinners that filter by instrument class, status
 * and symbol. Row actions arrive as broadcasts that carry a type and a list position. For most
 * products, modify opens PlaceOrder; for BO and CO it first fetches price and scrip data in
 * AsyncTasks and then shows a modify dialog on this screen. Modify and cancel requests are posted
 * as JSON wrapped by RequestHeader, and their success dialogs reload the book when dismissed.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Implements OnClickInterface for column-header sort clicks, OnRefreshListener for swipe reloads
 * and OrderP.OrderI for the network callbacks. Every callback first checks isNotVisible, so
 * results that arrive after the fragment is hidden or detached are dropped.
 */
public class FragOrderBook extends Fragment implements OnClickInterface, SwipeRefreshLayout.OnRefreshListener, OrderP.OrderI {
    private String cancelResponse;
    /**
     * Passed to PlaceOrder as the isModify extra. Nothing in this class assigns it again, so that
     * extra is always false.
     */
    private boolean isModify = false;
    /**
     * Header row above the list; successOrder makes it visible once orders arrive.
     */
    @BindView(R.id.llOBHeader)
    LinearLayout llOBHeader;
    @BindView(R.id.llMainO)
    LinearLayout llMainO;
    /**
     * Filled from the orderFilter array in initSpin. Its selection is the status choice that
     * filterList passes to segFilter as item.
     */
    @BindView(R.id.spinSegO)
    Spinner spinSegO;
    /**
     * Message text shown in the first child of vsOrderB: no data, no orders, parameter error or
     * internet error.
     */
    @BindView(R.id.tvLoadO)
    TextView tvLoad;
    @BindView(R.id.rvO)
    RecyclerView rvO;
    /**
     * Child 0 shows tvLoad and child 1 shows the rvO list. Every load path and every filter path
     * switches between these two.
     */
    @BindView(R.id.vsOrderB)
    ViewSwitcher vsOrderB;
    /**
     * Holds All plus each distinct symbol prefix. scripFilter matches rows against the current
     * choice.
     */
    @BindView(R.id.spinScrip)
    Spinner spinScrip;
    /**
     * Filled from the segList array. filterList reads its selection as the instrument class: all,
     * equity, derivative, currency or commodities.
     */
    @BindView(R.id.spinStatO)
    Spinner spinStatO;
    Unbinder unbinder;
    OrderPathP orderPathP;
    SymbolDetailP symbolDetailP;
    private OrderP orderP;
    /**
     * Lets initSpin apply the spinItem argument only on its first run. Later reloads keep the
     * position the spinner already has.
     */
    private boolean isFirst = true;
    /**
     * Shared formatter. modifyCOObject and modifyBOObject replace it with a two- or four-decimal
     * pattern by segment. Their listeners, and the CO branch of cancelOrder, format with whichever
     * pattern was set last.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * The full, unfiltered book from the last successful load. It is null until then, and
     * internetErrorOrder sets it back to null; onMessageEvent uses that null as its cue to reload.
     */
    private ArrayList<GetSetOrderbook> list_orders;
    /**
     * The adapter currently on rvO. It may hold a filtered subset, and the broadcast receiver
     * indexes into this adapter's list, not into list_orders.
     */
    private ILBA_OrderBook adapterO;
    /**
     * Edit fields of whichever modify dialog was built last. Each dialog binds them again when it
     * is created, and its listeners read them through these fields.
     */
    private EditText etTP_CO, etDQ_CO, etQty_CO;
    /**
     * The order waiting for its scrip lookup. callSymDetail sets it and successSymDetail reads it,
     * because the callback receives only the symbol JSON.
     */
    private GetSetOrderbook orderObj;
    /**
     * Request code passed to RequestHeader.createRequestHeader for scrip lookups.
     */
    private int tokenLookup = StatVar.tokenReqCode;
    /**
     * Scratch value that segFilter overwrites with each row's status while filtering.
     */
    private String status;
    /**
     * Progress dialog shared by callSymDetail, cancelOrder and ModifyAsyn. dialogDismiss and
     * createModifyIntent close it and reset it to null, so the next request builds a new one.
     */
    private Dialog dialog;
    /**
     * Points at swipe_listO after a successful load and at swipe_loadO after an error. onRefresh
     * uses whichever was assigned last, so it depends on one of those callbacks having run.
     */
    private SwipeRefreshLayout swipeView;
    /**
     * Receives row actions from the list. It is registered in onResume under the OrderBook action
     * and removed in onPause. The pos extra indexes the adapter's current list, so it must match
     * the rows on screen when the broadcast is sent.
     */
    private BroadcastReceiver OrderBook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check ignores case, so broadcasts sent under the registered OrderBook
            // action pass it.
            if (intent.getAction().equalsIgnoreCase("orderbook")) {
                String type = intent.getStringExtra("type");
                int pos = intent.getIntExtra("pos", -1);
                // -1 is the value used when the intent has no pos extra; such broadcasts are
                // ignored.
                if (pos == -1) {
                    return;
                }
                GetSetOrderbook object = adapterO.getList().get(pos);
                // main is handled in its own if, apart from the modify, cancel and trails chain
                // below; a single type string matches only one of them.
                if (type.equalsIgnoreCase("main")) {
                    FragOrderInfo frag = new FragOrderInfo();
                    Bundle b = new Bundle();
                    b.putSerializable("object", object);
                    frag.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag)
                            .addToBackStack("FragOrderInfo")
                            .commit();
                    // Runs the replace at once instead of waiting for the next main-loop pass.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                if (type.equalsIgnoreCase("modify")) {
                    String prod = object.getpRODUCT().toLowerCase().trim();
                    // The BO and CO modify dialogs need the last traded price and the tick size.
                    // Those products therefore go through GetSymDetail with a visible progress
                    // dialog. Every other product goes through callSymDetail and ends on the
                    // PlaceOrder screen.
                    switch (prod) {
                        case "bo":
                        case "co":
                            Dialog dialog = new StatUI(getActivity()).progressDialog(getString(R.string.stdLoad));
                            dialog.show();
                            new GetSymDetail(dialog, object).execute();
                            break;
                        default:
                            callSymDetail(object);
                    }

                } else if (type.equalsIgnoreCase("cancel")) {
                    // Only the wording of the prompt changes. CO orders, and BO legs other than 1,
                    // are called Exit instead of Cancel. The product test here is case-sensitive,
                    // unlike the lower-cased switch used for modify.
                    String tempStatus = "Cancel";
                    String orderNum = "" + object.getoRDERNUMBER();
                    if (object.getpRODUCT().equals("co") || (object.getpRODUCT().equals("bo") && !object.getlEGNO().equals("1"))) {
                        tempStatus = "Exit";
                    }
                    String message = "Are you sure you want to " + tempStatus + " Order no. " + orderNum + " ?";
                    AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, message, "Yes", "No");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cancel request starts only after the user confirms; choosing No
                            // sends nothing.
                            cancelOrder(object);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (type.equalsIgnoreCase("trails")) {
                    // FragOrderHistory receives the order number, segment, security id and
                    // exchange of the tapped row.
                    Bundle b = new Bundle();
                    b.putString("orderNum", "" + object.getoRDERNUMBER());
                    b.putString("seg", object.getsEGMENT());
                    b.putString("secID", object.getsEMSECURITYID());
                    b.putString("exch", object.geteXCHANGE());
                    FragOrderHistory orderHistory = new FragOrderHistory();
                    orderHistory.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, orderHistory)
                            .addToBackStack("FragOrderHistory")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
            }
        }
    };
    /**
     * Allowed trigger range for the CO modify dialog. modifyCOObject sets it, and the dialog's
     * step buttons and MODIFY handler read it.
     */
    private double minTrigPrc = 0.0, maxTrigPrc = 0.0;
    private String message = "", subMessage = "";

    /**
     * Builds and shows the CO modify dialog. An SL-M order edits its trigger (leg value 2) inside
     * a band derived from ltp. Any other order type edits its limit price (leg value 1) with no
     * band. MODIFY validates the entry and posts CoModifyOrder through ModifyAsyn.
     */
    private void modifyCOObject(GetSetOrderbook object, GetSetSymbol object_sym, final double ltp) {
        // Currency symbols get four decimals and others get two. The segment test below sets df
        // again from the order's own segment, and that later choice is the one used.
        df = new DecimalFormat("#0.00");
        if (object_sym.getSeg().equals("C")) {
            df = new DecimalFormat("#0.0000");
        }
        final int legValue;
        if (object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
            legValue = 2;
        } else {
            legValue = 1;
        }
        String status = object.getsTATUS().toLowerCase().trim();
        // per is a percentage taken from StatVar by segment. A segment not listed keeps 1.0, which
        // means a one percent band.
        double per = 1.0, modifier = 0.0;
        String segmnt = object.getsEGMENT();
        if (segmnt.equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
            per = StatVar.coCurr;
        } else {
            df = new DecimalFormat("#0.00");
            if (segmnt.equalsIgnoreCase("E")) {
                per = StatVar.coEq;
            } else if (segmnt.equalsIgnoreCase("D")) {
                per = StatVar.coFno;
            } else if (segmnt.equalsIgnoreCase("M")) {
                per = StatVar.coComm;
            }
        }
        // Example: ltp 200 and per 2 give a modifier of 4. A buy then accepts triggers from 200 to
        // 204, and a sell accepts triggers from 196 to 200.
        modifier = ((per / 100) * ltp);
        try {
            if (object.getbUYSELL().toLowerCase().startsWith("b")) {
                minTrigPrc = ltp;
                maxTrigPrc = ltp + modifier;
            } else {
                minTrigPrc = ltp - modifier;
                maxTrigPrc = ltp;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        final double tickSize = object_sym.getTickSize();
        String title = object.getsYMBOL();
        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, title, "MODIFY", "EXIT");
        AlertDialog msg = builder.create();
        View view = msg.getLayoutInflater().inflate(R.layout.dialog_modify_co, null);
        etTP_CO = (EditText) view.findViewById(R.id.etTP_MC);
        // Leg value 2 shows the current trigger price. Leg value 1 relabels the field as Price and
        // shows the limit price, with thousands separators removed before formatting.
        String priceTxt = "" + object.gettRGPRICE();
        if (legValue == 1) {
            TextView tvLbl = (TextView) view.findViewById(R.id.tvLbl1DMC);
            tvLbl.setText(getString(R.string.price));
            priceTxt = object.getpRICE();
        }
        etTP_CO.setText(df.format(Double.parseDouble(priceTxt.replace(",", ""))));

        // Steps the entry down by one tick. For a trigger, an empty, unparseable or
        // at-or-below-minimum entry snaps to minTrigPrc. For a price, an empty or unparseable
        // entry falls back to the order's price. Example: minimum 100, entry 100.10 and tick 0.05
        // give 100.05.
        view.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempPrice = etTP_CO.getText().toString().trim();
                if (tempPrice.equals("")) {
                    if (legValue == 2) {
                        etTP_CO.setText(df.format(minTrigPrc));
                    } else {
                        etTP_CO.setText(object.getpRICE());
                    }
                    return;
                }
                double diff = 0.0;
                if (legValue == 2) {
                    try {
                        diff = Double.parseDouble(tempPrice);
                    } catch (Exception e) {
                        diff = minTrigPrc;
                    }
                    if (diff <= minTrigPrc) {
                        etTP_CO.setText(df.format(minTrigPrc));
                        return;
                    }
                } else {
                    try {
                        diff = Double.parseDouble(tempPrice);
                    } catch (Exception e) {
                        diff = Double.parseDouble(object.getpRICE());
                    }

                }

                // The result never drops below one tick: stepping down from 0.07 with tick 0.05
                // gives 0.05.
                diff = diff - tickSize;
                if (diff <= tickSize) {
                    diff = tickSize;
                }
                etTP_CO.setText(df.format(diff));

            }
        });
        // Mirrors the minus button. Triggers clamp at maxTrigPrc, while prices step up by one tick
        // with no upper limit.
        view.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempPrice = etTP_CO.getText().toString().trim();
                if (tempPrice.equals("")) {
                    if (legValue == 2) {
                        etTP_CO.setText(df.format(maxTrigPrc));
                    } else {
                        etTP_CO.setText(object.getpRICE());
                    }
                    return;
                }
                double diff = 0.0;
                if (legValue == 2) {
                    try {
                        diff = Double.parseDouble(tempPrice);
                    } catch (Exception e) {
                        diff = maxTrigPrc;

                    }
                    if (diff >= maxTrigPrc) {
                        etTP_CO.setText(df.format(maxTrigPrc));
                        return;
                    }
                } else {
                    try {
                        diff = Double.parseDouble(tempPrice);
                    } catch (Exception e) {
                        diff = Double.parseDouble(object.getpRICE());

                    }
                }

                diff = diff + tickSize;
                etTP_CO.setText(df.format(diff));
            }
        });
        msg.setButton(DialogInterface.BUTTON_POSITIVE, "MODIFY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String etPrice_Str = etTP_CO.getText().toString().trim();
                // isZeroBlankNull rejects an empty or zero entry before any parsing. The range
                // hint is added only when both bounds are non-zero.
                if (StatMethod.isZeroBlankNull(etPrice_Str)) {
                    String message = "";
                    if (legValue == 2) {
                        message = "Please enter valid Trigger Price!";
                        if (minTrigPrc != 0 && maxTrigPrc != 0)
                            message += "\nTrigger price should be between " + df.format(minTrigPrc) + " - " + df.format(maxTrigPrc);
                    } else {
                        message = "Please enter valid Price!";
                    }
                    showErrorMsg(message);
                    return;
                }
                if (legValue == 2) {
                    double trigVal = Double.parseDouble(etPrice_Str);
                    // Both bounds are exclusive: with minimum 100 and maximum 104, only values
                    // strictly between them are accepted.
                    if (trigVal <= minTrigPrc || trigVal >= maxTrigPrc) {
                        String message = "Please enter valid Trigger Price!";
                        message += "\nTrigger price should be between " + df.format(minTrigPrc) + " - " + df.format(maxTrigPrc);
                        showErrorMsg(message);
                        return;
                    }
                }
                boolean isTrig;
                if (legValue == 2) {
                    isTrig = true;
                } else {
                    isTrig = false;
                }
                // decimalCheck is told whether a trigger or a price is being checked; when it
                // returns false, the submit stops.
                if (!StatMethod.decimalCheck(getActivity(), etPrice_Str, object_sym.getInst(), object_sym.getTickSize(), isTrig)) {
                    return;
                }
                String userID = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
                String clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID, StatVar.loginID).toUpperCase();
                MyApplication app = (MyApplication) getActivity().getApplication();
                String tokenId = app.getTokenID();
                JSONObject jobj = new JSONObject();
                // The buy/sell and product codes are the first letters of the order's fields,
                // except that product co is sent as V.
                String buySell = "" + object.getbUYSELL().substring(0, 1);
                String prodType = "" + object.getpRODUCT().substring(0, 1);
                if (object.getpRODUCT().equalsIgnoreCase("co")) {
                    prodType = "V";
                }
                String segment = object.getsEGMENT();
                String inrumentType = segment;
                // E becomes EQ and D becomes DR; any other segment letter is sent unchanged.
                switch (segment) {
                    case "E":
                        inrumentType = "EQ";
                        break;
                    case "D":
                        inrumentType = "DR";
                        break;
                }
                try {
                    String order_type = "LMT";
                    // Market and SL-M orders are sent as MKT and every other type as LMT. The same
                    // value goes into both modorder_type and quantitytype.
                    if (object.getoRDERTYPE().equalsIgnoreCase("market") || object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
                        order_type = "MKT";
                    }
                    jobj.put("exchange", object.geteXCHANGE());
                    jobj.put("user_id", userID);
                    jobj.put("source", "M");
                    jobj.put("inst_type", inrumentType);
                    jobj.put("securityid", object_sym.getSecID());
                    jobj.put("client_id", clientID);
                    jobj.put("modproductlist", prodType);
                    jobj.put("buysell", buySell);
                    jobj.put("offline_flag", false);
                    jobj.put("disclosequantity", object.getdISCLOSEQTY());
                    jobj.put("modquantity", object.getrEMAININGQUANTITY());
                    jobj.put("modqty_remng", object.getrEMAININGQUANTITY());
                    jobj.put("fillQty", object.gettRADEDQTY());
                    jobj.put("iLegValue", "" + object.getlEGNO());
                    jobj.put("modorder_number", object.getoRDERNUMBER());
                    jobj.put("modorder_serial_number", object.getsERIALNO());
                    jobj.put("modorder_type", order_type);
                    jobj.put("modorder_validity", object.getoRDERVALIDITY());
                    jobj.put("modtraded_qty", object.gettRADEDQTY());
                    jobj.put("marketProflag", "N");
                    jobj.put("marketProVal", "0");
                    jobj.put("ParticipantType", "");
                    jobj.put("settlor", "");
                    jobj.put("Gtcflag", "N");
                    jobj.put("EncashFlag", "N");
                    jobj.put("pan_id", StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan));
                    // Leg value 1 sends the edited price with the existing trigger. Leg value 2
                    // keeps the existing price and sends the edited trigger.
                    if (legValue == 1) {
                        jobj.put("modprice", etPrice_Str);
                        jobj.put("modfTriggerPrice", df.format(object.gettRGPRICE()));
                    } else {
                        jobj.put("modprice", object.getpRICE());
                        jobj.put("modfTriggerPrice", etPrice_Str);
                    }
                    jobj.put("quantitytype", order_type);
                    jobj.put("user_type", "C");
                    jobj.put("token_id", tokenId);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                // createServiceHeader wraps the JSON body, and ModifyAsyn posts it. Its success
                // dialog reloads the book when closed.
                String header = new RequestHeader().createServiceHeader(getActivity(), jobj.toString());
                String url = Service.mainUrl + "CoModifyOrder";
                new ModifyAsyn().execute(url, header);
            }
        });
        msg.setView(view);
        msg.show();


    }

    /**
     * Builds and shows the BO modify dialog for a pending order. Stop-loss types edit the trigger
     * price and other types edit the price. When isLeg is false, quantity and disclosed quantity
     * can be edited too. MODIFY validates the entries, counts the changed fields and posts to
     * StatVar.boModifyOrder only if at least one field changed.
     */
    private void modifyBOObject(GetSetOrderbook object, GetSetSymbol object_sym) {
        df = new DecimalFormat("#0.00");
        if (object_sym.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        }
        String status = object.getsTATUS().toLowerCase().trim();
        // The status is compared lower-cased and trimmed. Any status outside this list, such as
        // traded or cancelled, stops here with an error dialog.
        switch (status) {
            case "open":
            case "open pending":
            case "pending":
            case "trigger pending":
            case "modify pending":
            case "modified":
            case "part-traded":

                break;
            default:
                showErrorMsg("Only pending orders can be modified!");
                return;

        }
        final double tickSize = object_sym.getTickSize();
        final long lotSize = object_sym.getLotSize();
        String title = object.getsYMBOL();
        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, title, "MODIFY", "CANCEL");
        AlertDialog msg = builder.create();
        View view = msg.getLayoutInflater().inflate(R.layout.dialog_modify_co, null);
        TextView tvLbl = (TextView) view.findViewById(R.id.tvLbl1DMC);
        etTP_CO = (EditText) view.findViewById(R.id.etTP_MC);
        boolean isLeg = object.isLeg();
        // contains("sl") covers both the SL and SL-M order types.
        if (object.getoRDERTYPE().toLowerCase().contains("sl")) {
            tvLbl.setText("Trigger Price");
            etTP_CO.setText("" + df.format(object.gettRGPRICE()));
        } else {
            tvLbl.setText("Price");
            etTP_CO.setText(df.format(Double.parseDouble(object.getpRICE().replace(",", ""))));
            if (!isLeg) {
                view.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
                etQty_CO = (EditText) view.findViewById(R.id.etQ_MC);
            }
        }
        // llField3MC stays visible only for segment D.
        if (!isLeg) {
            view.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
            if (!object.getsEGMENT().equalsIgnoreCase("d")) {
                view.findViewById(R.id.llField3MC).setVisibility(View.GONE);
            }
            etQty_CO = (EditText) view.findViewById(R.id.etQ_MC);
            etDQ_CO = (EditText) view.findViewById(R.id.etDQ_MC);
            etQty_CO.setText("" + object.getrEMAININGQUANTITY());
            if (!object.getdISCLOSEQTY().equals("0")) {
                etDQ_CO.setText("" + object.getdISCLOSEQTY());
            }
            // Quantity steps by lot size and never goes below one lot. With a lot of 50, 120
            // becomes 70 and 80 becomes 50. An empty field is filled with one lot.
            view.findViewById(R.id.negQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tempQty = etQty_CO.getText().toString().trim();
                    if (tempQty.equals("")) {
                        etQty_CO.setText("" + lotSize);
                        return;
                    }
                    long diff = Long.parseLong(tempQty);
                    diff = diff - lotSize;
                    if (diff <= lotSize) {
                        diff = lotSize;
                    }
                    etQty_CO.setText("" + diff);

                }
            });
            view.findViewById(R.id.posQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tempQty = etQty_CO.getText().toString().trim();
                    if (tempQty.equals("")) {
                        etQty_CO.setText("" + lotSize);
                        return;
                    }
                    long diff = Long.parseLong(tempQty);
                    diff = diff + lotSize;
                    etQty_CO.setText("" + diff);
                }
            });

            // Disclosed quantity also steps by lot size with the same one-lot floor. An empty
            // field, however, is filled with 1 rather than a lot.
            view.findViewById(R.id.negDQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tempQty = etDQ_CO.getText().toString().trim();
                    if (tempQty.equals("")) {
                        etDQ_CO.setText("1");
                        return;
                    }
                    long diff = Long.parseLong(tempQty);
                    diff = diff - lotSize;
                    if (diff <= lotSize) {
                        diff = lotSize;
                    }
                    etDQ_CO.setText("" + diff);

                }
            });
            view.findViewById(R.id.posDQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tempQty = etDQ_CO.getText().toString().trim();
                    if (tempQty.equals("")) {
                        etDQ_CO.setText("1");
                        return;
                    }
                    long diff = Long.parseLong(tempQty);
                    diff = diff + lotSize;
                    etDQ_CO.setText("" + diff);
                }
            });
        }
        // Price or trigger steps by one tick with a one-tick floor. Unlike the CO dialog there is
        // no band, and an empty field starts at one tick.
        view.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempPrice = etTP_CO.getText().toString().trim();
                if (tempPrice.equals("")) {
                    etTP_CO.setText(df.format(tickSize));
                    return;
                }
                double diff = Double.parseDouble(tempPrice);
                diff = diff - tickSize;
                if (diff <= tickSize) {
                    diff = tickSize;
                }
                etTP_CO.setText(df.format(diff));

            }
        });
        view.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempPrice = etTP_CO.getText().toString().trim();
                if (tempPrice.equals("")) {
                    etTP_CO.setText(df.format(tickSize));
                    return;
                }
                double diff = Double.parseDouble(tempPrice);
                diff = diff + tickSize;
                etTP_CO.setText(df.format(diff));
            }
        });
        msg.setButton(DialogInterface.BUTTON_POSITIVE, "MODIFY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String etPrice_Str = etTP_CO.getText().toString().trim();
                // Same blank-or-zero check as in the CO dialog, with the message chosen by order
                // type.
                if (StatMethod.isZeroBlankNull(etPrice_Str)) {
                    String message = "";
                    if (object.getoRDERTYPE().toLowerCase().contains("sl")) {
                        message = "Please enter valid Trigger Price!";
                    } else {
                        message = "Please enter valid Price!";
                    }
                    showErrorMsg(message);
                    return;
                }
                boolean isTrig;
                if (object.getoRDERTYPE().toLowerCase().contains("sl")) {
                    isTrig = true;
                } else {
                    isTrig = false;
                }
                if (!StatMethod.decimalCheck(getActivity(), etPrice_Str, object_sym.getInst(), object_sym.getTickSize(), isTrig)) {
                    return;
                }
                String userID = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
                String clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID, StatVar.loginID).toUpperCase();
                MyApplication app = (MyApplication) getActivity().getApplication();
                String tokenId = app.getTokenID();
                String etQty_Str = "", etDQ_Str = "";
                int count = 0;
                // The quantity checks apply only to non-leg orders, because only those show
                // quantity fields.
                if (!isLeg) {
                    etQty_Str = etQty_CO.getText().toString().trim();
                    etDQ_Str = etDQ_CO.getText().toString().trim();
                    if (StatMethod.isZeroBlankNull(etQty_Str)) {
                        showErrorMsg("Please enter valid Quantity!");
                        return;
                    }
                    long qty = Long.parseLong(etQty_Str);
                    // An empty or 0 disclosed quantity skips both checks. Example: quantity 500
                    // needs a disclosed quantity from 50 to 500, so 40 and 600 are both rejected.
                    if (!etDQ_Str.equals("") && !etDQ_Str.equals("0")) {
                        long dqty = Long.parseLong(etDQ_Str);
                        if (dqty > qty) {
                            showErrorMsg("Disclose quantity cannot be greater than quantity!").show();
                            return;
                        }
                        double per = qty * 0.1;
                        if (dqty < per) {
                            showErrorMsg("Disclose quantity cannot be less than 10% of Quantity !").show();
                            return;
                        }
                    }
                }


                //IF Price CHANGED
                double priceNew = Double.parseDouble(etPrice_Str);
                // count tallies how many fields differ from the order. The entry is compared with
                // the order's price string after separators are removed.
                double priceOld = Double.parseDouble(object.getpRICE().replace(",", ""));
                if (priceOld != priceNew)
                    count++;
                if (!isLeg) {
                    etQty_Str = etQty_CO.getText().toString().trim();
                    etDQ_Str = etDQ_CO.getText().toString().trim();
                    // The quantity entry is compared with the order's total quantity (qtyNew), and
                    // the disclosed entry with its current disclosed quantity (qtyOld).
                    long qtyNew = Long.parseLong(object.getqUANTITY());
                    long qtyOld = Long.parseLong(object.getdISCLOSEQTY());
                    if (qtyNew != Long.parseLong(etQty_Str)) {
                        count++;
                    }


                    // The first test reduces to a non-empty disclosed entry, which is then
                    // compared as a number. An empty entry counts as a change only when the order
                    // had a non-zero disclosed quantity.
                    if ((!etDQ_Str.equals("") && qtyOld != 0) || (!etDQ_Str.equals("") && qtyOld == 0)) {
                        if (qtyOld != Long.parseLong(etDQ_Str)) {
                            count++;
                        }
                    } else if (((etDQ_Str.equals("") || etDQ_Str.equals("0")) && qtyOld != 0) || (!etDQ_Str.equals("") && !etDQ_Str.equals("0") && qtyOld == 0)) {
                        count++;
                    }

                }

                // Nothing differs from the order, so no request is sent.
                if (count == 0) {
                    String message = "No parameters have been changed for modification !!!";
                    showErrorMsg(message);
                    return;
                }
                JSONObject jobj = new JSONObject();
                String buySell = "" + object.getbUYSELL().substring(0, 1);
                String prodType = "" + object.getpRODUCT().substring(0, 1);
                if (object.getpRODUCT().equalsIgnoreCase("co")) {
                    prodType = "V";
                }

                String trigPrice = "0.00", price = "0.00", qty = "0";
                // Leg 1 sends the edited price and quantity with the existing trigger. Leg 2 sends
                // only the edited trigger, with the remaining quantity and price 0.00. Leg 3 sends
                // only the edited price, with trigger 0.00. Any other leg number sends empty
                // strings.
                if (object.getlEGNO().equalsIgnoreCase("1")) {
                    trigPrice = "" + df.format(object.gettRGPRICE());
                    price = etTP_CO.getText().toString().trim();
                    qty = etQty_CO.getText().toString().trim();
                } else if (object.getlEGNO().equalsIgnoreCase("2")) {
                    price = "0.00";
                    trigPrice = etTP_CO.getText().toString().trim();
                    qty = "" + object.getrEMAININGQUANTITY();
                } else if (object.getlEGNO().equalsIgnoreCase("3")) {
                    price = etTP_CO.getText().toString().trim();
                    trigPrice = "0.00";
                    qty = "" + object.getrEMAININGQUANTITY();
                } else {
                    trigPrice = "";
                    price = "";
                    qty = "";
                }
                String segment = object.getsEGMENT();
                String inrumentType = segment;
                switch (segment) {
                    case "E":
                        inrumentType = "EQ";
                        break;
                    case "D":
                        inrumentType = "DR";
                        break;
                }
                String order_type = "LMT";
                if (object.getoRDERTYPE().equalsIgnoreCase("market") || object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
                    order_type = "MKT";
                }
                try {
                    jobj.put("user_type", "C");
                    jobj.put("modorder_validity", object.getoRDERVALIDITY());
                    jobj.put("modorder_number", object.getoRDERNUMBER());
                    jobj.put("modproductlist", prodType);
                    jobj.put("modfTriggerPrice", trigPrice);
                    jobj.put("offline_flag", false);
                    jobj.put("disclosequantity", object.getdISCLOSEQTY());
                    jobj.put("securityid", object_sym.getSecID());
                    jobj.put("modquantity", qty);
                    jobj.put("inst_type", inrumentType);
                    jobj.put("buysell", buySell);
                    jobj.put("modorder_serial_number", object.getsERIALNO());
                    jobj.put("source", "M");
                    jobj.put("iLegValue", "" + object.getlEGNO());
                    jobj.put("user_id", userID);
                    jobj.put("client_id", clientID);
                    jobj.put("modqty_remng", qty);
                    jobj.put("modprice", price);
                    jobj.put("exchange", object.geteXCHANGE());
                    // The BO request also carries the order's profit and stop-loss tick values,
                    // trailing stop value, algo order number and child-leg id.
                    jobj.put("fPBTikAbsValue", object.getpRABSTICKVALUE());
                    jobj.put("fSLTikAbsValue", object.getsLABSTICKVALUE());
                    jobj.put("modtraded_qty", object.gettRADEDQTY());
                    jobj.put("modorder_type", order_type);
                    jobj.put("mod_fTrailingSLValue", "" + object.gettRAILINGSLVALUE());
                    jobj.put("mod_algo_ord_number", "" + object.getaLGOORDNO());
                    jobj.put("mod_iChildLegsUniqId", "" + object.getcHILDLEGUNQID());
                    jobj.put("marketProflag", "N");
                    jobj.put("marketProVal", "0");
                    jobj.put("ParticipantType", "");
                    jobj.put("settlor", "");
                    jobj.put("Gtcflag", "N");
                    jobj.put("EncashFlag", "N");
                    jobj.put("pan_id", StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan));
                } catch (Exception e) {
                    // The error dialog does not stop the flow; the request below is posted either
                    // way.
                    showErrorMsg(getString(R.string.stdErrMsg));
                    e.printStackTrace();
                }

                String header = new RequestHeader().createServiceHeader(getActivity(), jobj.toString());
                String url = Service.mainUrl + StatVar.boModifyOrder;
                new ModifyAsyn().execute(url, header);


            }
        });

        msg.setView(view);
        msg.show();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without a parent and binds the annotated views; onDestroy releases
        // the Unbinder.
        View view = inflater.inflate(R.layout.orderbook, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title, column header and swipe layouts belong to the activity, so they are looked up
        // through it. The host must be Main, because it is cast to Main for enableViews(false).
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports));
        getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        init();
    }

    /**
     * ColHeads sends column-header clicks back to onColClick. The first load of the book starts
     * here.
     */
    private void init() {
        if (getActivity() == null) return;
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.ColHeadsOrderbook), 0, this);
        colHeads.setHeaderText(1, "Action");
        colHeads.setHeaderText(2, getString(R.string.excute_qty));
        colHeads.setHeaderText(3, "");
        colHeads.setHeaderText(4, "Price");
        colHeads.setHeaderText(5, getString(R.string.total_qty));
        colHeads.setRatio(2.3f, 2.7f, 2.0f);
        callOrderBook();
    }

    /**
     * The order key is split on '-': index 1 is the segment and index 2 the exchange. ESI_Master
     * maps them to numeric ids for the scrip request. The result arrives in successSymDetail or
     * errorSymDetail.
     */
    private void callSymDetail(GetSetOrderbook object) {

        String key = object.getKey();
        String[] info = key.split("-");
        int segment, exchange;
        String seg;
        String exch;
        seg = info[1];
        exch = info[2];
        ESI_Master sym_master = new ESI_Master();
        exchange = sym_master.getExchID(exch);
        segment = sym_master.getSegID(exch, seg);
        this.orderObj = object;
        RequestObj requestObj = new RequestObj();
        String script = requestObj.createScriptObject(exchange, segment, object.getsEMSECURITYID());
        String[] params = new RequestHeader().createRequestHeader(tokenLookup, script, Service.getScripData());
        // Reuses an existing progress dialog. dialogDismiss or createModifyIntent clears it
        // afterwards.
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }
        orderP = new OrderP(this, getActivity());
        orderP.getSynDetails(Service.analyticUrl, params[1]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isNotVisible()) return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainO);
        if (event.getMessage()) {
            if (list_orders == null) {
                list_orders = new ArrayList<>();
                callOrderBook();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; a failure is only logged.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Switches to the message child first so the old list is hidden while loading. It then asks a
     * new OrderP for the book, and the result arrives in successOrder or one of the error
     * callbacks.
     */
    private void callOrderBook() {
        if (vsOrderB != null) {
            vsOrderB.setDisplayedChild(0);
        }
        orderP = new OrderP(this, getActivity());
        orderP.getOrder();
    }

    /**
     * Rebuilds all three spinners after each successful load. The symbol list is All followed by
     * each distinct prefix before the first '-', in list order; a row with no symbol adds NA. All
     * three listeners rebuild the adapter from filterList, which combines the current choice of
     * every spinner.
     */
    private void initSpin() {
        try {
            if (getActivity() == null) {
                return;
            }
            ArrayAdapter adapter;
            ArrayList<String> scriplist = new ArrayList<>();
            scriplist.add("All");
            for (GetSetOrderbook object : list_orders) {
                if (object.getsYMBOL() != null) {
                    String[] arr = object.getsYMBOL().split("-");
                    if (!scriplist.contains(arr[0]))
                        scriplist.add(arr[0]);
                } else {
                    scriplist.add("NA");
                }
            }
            adapter = ArrayAdapter.createFromResource(getActivity(), R.array.orderFilter, R.layout.spinnertv_list_blue);
            adapter.setDropDownViewResource(R.layout.splist_whiteo);
            spinSegO.setAdapter(adapter);
            spinSegO.setTag(0);
            adapter = ArrayAdapter.createFromResource(getActivity(), R.array.segList, R.layout.spinnertv_list_blue);
            adapter.setDropDownViewResource(R.layout.splist_whiteo);
            spinStatO.setAdapter(adapter);
            spinStatO.setTag(0);
            adapter = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, scriplist);
            adapter.setDropDownViewResource(R.layout.splist_whiteo);
            spinScrip.setAdapter(adapter);
            spinScrip.setTag(0);
            spinSegO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String item = spinSegO.getSelectedItem().toString().toLowerCase();
                    List<GetSetOrderbook> filter_list = filterList();
                    // An empty result shows the no-data text instead of the list.
                    if (filter_list.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;
                    }
                    adapterO = new ILBA_OrderBook(getActivity(), filter_list);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(manager);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinScrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String item = spinScrip.getSelectedItem().toString().toLowerCase();
                    List<GetSetOrderbook> filter_list = filterList();
                    if (filter_list.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;
                    }
                    adapterO = new ILBA_OrderBook(getActivity(), filter_list);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(manager);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    List<GetSetOrderbook> filter_list = filterList();
                    if (filter_list.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;
                    }
                    adapterO = new ILBA_OrderBook(getActivity(), filter_list);
                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(manager);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // setSelection fires the listener of spinSegO, which applies the filters. On the first
            // run the position comes from the spinItem argument.
            int position = spinSegO.getSelectedItemPosition();
            if (isFirst && getArguments() != null) {
                position = getArguments().getInt("spinItem", 0);
                isFirst = false;
            }
            spinSegO.setSelection(position);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Filters list_orders by the instrument class chosen in spinStatO. Each row that passes goes
     * to segFilter for the status in spinSegO and then to scripFilter for the symbol in spinScrip.
     * A class not listed here yields an empty list. A failure partway through is logged, and the
     * rows collected so far are returned.
     */
    private List<GetSetOrderbook> filterList() {

        ArrayList<GetSetOrderbook> filter_list = new ArrayList<>();
        String segment = spinStatO.getSelectedItem().toString().toLowerCase();
        String item = spinSegO.getSelectedItem().toString().toLowerCase();
        String script = spinScrip.getSelectedItem().toString().toLowerCase();
        try {
            switch (segment) {
                case "all":
                    for (GetSetOrderbook object : list_orders) {
                        segFilter(item, filter_list, object, script);

                    }
                    break;
                case "equity":
                    for (GetSetOrderbook object : list_orders) {
                        // Instrument names are compared without case; equity accepts EQUITY or
                        // EQUITIES.
                        String inst = object.getiNSTRUMENT().toLowerCase();
                        if (inst.equalsIgnoreCase("EQUITY") || inst.equalsIgnoreCase("EQUITIES")) {
                            segFilter(item, filter_list, object, script);
                        }
                    }
                    break;
                case "derivative":
                    for (GetSetOrderbook object : list_orders) {
                        String inst = object.getiNSTRUMENT().toLowerCase();
                        if (inst.equalsIgnoreCase("OPTIDX") || inst.equalsIgnoreCase("FUTIDX") || inst.equalsIgnoreCase("OPTSTK") || inst.equalsIgnoreCase("FUTSTK")) {
                            segFilter(item, filter_list, object, script);
                        }
                    }
                    break;
                case "currency":
                    for (GetSetOrderbook object : list_orders) {
                        String inst = object.getiNSTRUMENT().toLowerCase();
                        if (inst.equalsIgnoreCase("FUTCUR") || inst.equalsIgnoreCase("OPTCUR")) {
                            segFilter(item, filter_list, object, script);
                        }
                    }
                    break;
                case "commodities":
                    for (GetSetOrderbook object : list_orders) {
                        String inst = object.getiNSTRUMENT().toLowerCase();
                        if (inst.equalsIgnoreCase("FUTCOM") || inst.equalsIgnoreCase("OPTCOM") || inst.equalsIgnoreCase("OPTFUT")) {
                            segFilter(item, filter_list, object, script);
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return filter_list;
    }

    /**
     * Maps the status choice to the statuses it accepts. Traded also takes executed, pending also
     * takes o-pending, and part traded matches part-traded. Each of the four offline choices
     * accepts all four offline statuses. A choice not listed here adds nothing.
     */
    public void segFilter(String item, ArrayList<GetSetOrderbook> filter_list, GetSetOrderbook object, String script_name) {
        try {
            switch (item.toLowerCase()) {
                case "all":
                    scripFilter(filter_list, object, script_name);
                    break;
                case "modified":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase("modified")) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "after market":
                case "o-pending":
                case "o-cancelled":
                case "o-modified":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase("after market") || status.equalsIgnoreCase("o-pending")
                            || status.equalsIgnoreCase("o-cancelled") || status.equalsIgnoreCase("o-modified")) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "triggered":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase(item)) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "traded":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase(item) || status.equalsIgnoreCase("executed")) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "part traded":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase("part-traded")) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "pending":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase(item) || status.equalsIgnoreCase("o-pending")) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "cancelled":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase(item)) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
                case "rejected":
                    status = object.getsTATUS();
                    if (status.equalsIgnoreCase(item)) {
                        scripFilter(filter_list, object, script_name);
                    }
                    break;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Matches the part of the symbol before its first '-', ignoring case; a row ABC-EQ passes when
     * the spinner shows ABC. A row with a null symbol throws inside the try and is skipped after
     * logging.
     */
    private void scripFilter(ArrayList<GetSetOrderbook> filter_list, GetSetOrderbook object, String script_name) {
        try {
            if (script_name.equalsIgnoreCase("all")) {
                filter_list.add(object);
            } else {
                String symbol = object.getsYMBOL();
                String[] arr = symbol.split("-");
                if (script_name.equalsIgnoreCase(arr[0])) {
                    filter_list.add(object);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {

            @Override
            public void run() {
                callOrderBook();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void successSymDetail(JSONObject obj) {
        if (isNotVisible()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        GetSetSymbol symbol_object = new JsonReader().srchSymbol(obj.toString()).get(0);
        createModifyIntent(orderObj, symbol_object);
    }

    @Override
    public void successOrder(List<GetSetOrderbook> result) {
        try {
            if (isNotVisible()) return;
            if (getActivity() == null) return;
            llOBHeader.setVisibility(View.VISIBLE);
            swipeView = getActivity().findViewById(R.id.swipe_listO);
            swipeView.setOnRefreshListener(this);
            list_orders = new ArrayList<>();
            list_orders.addAll(result);
            adapterO = new ILBA_OrderBook(getContext(), list_orders);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvO.setLayoutManager(manager);
            rvO.setAdapter(adapterO);
            vsOrderB.setDisplayedChild(1);
            initSpin();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successCancel(String msg) {
        try {
            if (isNotVisible()) {
                dialogDismiss();
                return;
            }
            dialogDismiss();
            String message = msg;
            Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callOrderBook();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void errorOrder() {
        try {
            if (isNotVisible()) return;
            tvLoad.setText(getString(R.string.no_order));
            swipeView = getActivity().findViewById(R.id.swipe_loadO);
            swipeView.setOnRefreshListener(this);
            vsOrderB.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCancel(String msg) {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        showErrorMsg(msg);
    }

    @Override
    public void paramErrorOrder() {
        try {
            if (isNotVisible()) return;
            if (getActivity() == null) return;
            tvLoad.setText(getString(R.string.paramError));
            swipeView = getActivity().findViewById(R.id.swipe_loadO);
            swipeView.setOnRefreshListener(this);
            vsOrderB.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorOrder() {
        try {
            if (isNotVisible()) return;
            if (getActivity() == null) return;
            list_orders = null;
            tvLoad.setText(getString(R.string.internet_Error));
            swipeView = getActivity().findViewById(R.id.swipe_loadO);
            swipeView.setOnRefreshListener(this);
            vsOrderB.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSymDetail() {
        try {
            if (isNotVisible()) {
                dialogDismiss();
                return;
            }
            dialogDismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Returns the dialog that was shown, or null if building it failed.
     */
    private Dialog showErrorMsg(String msg) {
        try {
            Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that exists but is hidden is
     * kept and reused.
     */
    private void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onColClick(int colID, boolean isAscending) {
        if (colID == 0) {
            if (isAscending) {
                sortSymI(0);
            } else {
                sortSymI(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerB();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterB();
    }

    /**
     * Sorts list_orders by symbol through SortArrayList, which keeps each row's original index so
     * the rows can be put back together in sorted order. notifyAdapter then hands the whole
     * list_orders to the adapter.
     */
    private void sortSymI(int type) {
        try {
            if (list_orders != null) {
                SortArrayList obj = new SortArrayList();
                for (int x = 0; x < list_orders.size(); x++) {
                    GetSetOrderbook symObj = list_orders.get(x);
                    GetSetSort sObj = new GetSetSort();
                    sObj.setName(symObj.getsYMBOL());
                    sObj.setIndex(x);
                    obj.add(sObj);
                }
                // Example: symbols C, A and B at indexes 0, 1 and 2 sort ascending to A(1), B(2),
                // C(0), and temp is rebuilt from those indexes.
                if (type == 0)
                    obj = obj.sort(0, true);
                else if (type == 1)
                    obj = obj.sort(0, false);
                ArrayList<GetSetOrderbook> temp = new ArrayList<>();
                for (int i = 0; i < obj.size(); i++) {
                    GetSetSort sObj = obj.get(i);
                    GetSetOrderbook object = list_orders.get(sObj.getIndex());
                    temp.add(object);
                }
                // Cleared and refilled rather than replaced, so the same list object is kept.
                list_orders.clear();
                list_orders.addAll(temp);
                notifyAdapter();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * With no adapter yet, creates one and a layout manager. Otherwise it passes the list to
     * datasetChange.
     */
    private void notifyAdapter() {
        if (getActivity() == null) return;
        if (adapterO == null) {
            adapterO = new ILBA_OrderBook(getActivity(), list_orders);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvO.setLayoutManager(manager);
        } else {
            adapterO.datasetChange(list_orders);
        }
    }

    /**
     * True when the fragment is detached or not visible; callbacks use it to drop late results.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || isVisible() == false) {
            return true;
        }
        return false;
    }

    /**
     * Opens PlaceOrder in modify mode, with the symbol object and the order's fields as extras.
     * gtdDate keeps the text before the first space. If reading it fails, the exception is printed
     * and an empty string is sent.
     */
    private void createModifyIntent(GetSetOrderbook object, GetSetSymbol symObj) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        String gtdDate = "";
        try {
            gtdDate = object.getGtDdate().split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), PlaceOrder.class);
        intent.putExtra("object", symObj);
        intent.putExtra("action", "modify");
        intent.putExtra("qty", object.getrEMAININGQUANTITY());
        intent.putExtra("ordType", object.getoRDERTYPE());
        intent.putExtra("price", object.getpRICE());
        intent.putExtra("dqty", object.getdISCLOSEQTY());
        intent.putExtra("trigPrc", "" + object.gettRGPRICE());
        intent.putExtra("product", object.getpRODUCT());
        intent.putExtra("validity", object.getoRDERVALIDITY());
        intent.putExtra("buySell", object.getbUYSELL());
        intent.putExtra("tradeSym", object.getsYMBOL());
        intent.putExtra("orderNum", object.getoRDERNUMBER());
        intent.putExtra("serialNum", object.getsERIALNO());
        intent.putExtra("fillQty", object.gettRADEDQTY());
        intent.putExtra("status", object.getsTATUS());
        intent.putExtra("gtdDate", gtdDate);
        intent.putExtra("isModify", isModify);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Builds and sends the cancel request for one order. A generic payload is built first. Product
     * V (CO) replaces it with a new object and posts to cancelCoOrder. Product B (BO) adds its own
     * fields to the generic payload and posts to cancelBoOrder. Every other product posts the
     * generic payload to cancelOrder. The result arrives in successCancel or errorCancel.
     */
    private void cancelOrder(GetSetOrderbook object) {
        if (dialog == null)
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        // Returns without sending a request when the fragment is detached or hidden.
        if (getActivity() == null) return;
        if (!isVisible()) return;
        Activity activity = getActivity();
        String segment = object.getsEGMENT().toUpperCase();
        switch (segment) {
            case "E":
                segment = "EQ";
                break;
            case "D":
                segment = "DR";
                break;
        }
        String buySell = "" + object.getbUYSELL().charAt(0);
        // Only limit and market are converted here. Other order types, such as sl or sl-m, stay as
        // lower-case text in the generic payload.
        String quantityType = object.getoRDERTYPE().toLowerCase();
        switch (quantityType) {
            case "limit":
                quantityType = "LMT";
                break;
            case "market":
                quantityType = "MKT";
                break;
        }
        String product = "" + object.getpRODUCT().charAt(0);
        switch (object.getpRODUCT().toLowerCase()) {
            case "normal":
            case "hybrid":
                product = "H";
                break;
            case "intraday":
                product = "I";
                break;
            case "cnc":
                product = "C";
                break;
            case "mtf":
                product = "F";
                break;
            case "co":
                product = "V";
                break;
            case "bo":
                product = "B";
                break;
        }
        String limit = object.getpRICE().replace(",", "");

        String offFlag = "false";
        // offFlag is the string true for statuses that start with O- (case-sensitive), for example
        // O-PENDING.
        if (object.getsTATUS().startsWith("O-")) {
            offFlag = "true";
        }
        String exchClientId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String clientID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        MyApplication app = (MyApplication) activity.getApplication();
        String tokenId = app.getTokenID();
        String userid = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        JSONObject order = new JSONObject();
        try {
            order.put("token_id", tokenId);
            order.put("client_id", clientID);
            order.put("user_type", "C");
            order.put("user_id", userid);
            order.put("source", "M");
            order.put("exch_client_id", exchClientId);
            order.put("modinst_type", segment);
            order.put("modexchange", object.geteXCHANGE());
            order.put("modorder_serial_number", object.getsERIALNO());
            order.put("modorder_number", object.getoRDERNUMBER());
            order.put("modscripname", "");
            order.put("modbuysell", buySell);
            order.put("modquantitytype", quantityType);
            order.put("modquantity", object.getqUANTITY());
            order.put("modprice", limit);
            order.put("modtriggerprice", StatVar.EQUITY_FORMATTER.format(object.gettRGPRICE()));
            order.put("moddisclosequantity", object.getdISCLOSEQTY());
            order.put("modproductlist", product);
            order.put("modOrderType", object.getoRDERVALIDITY());
            // GTD dates are reformatted from dd-MMM-yyyy to yyyy-MM-dd. A parse failure jumps to
            // the catch, so the fields after it are left out of the payload.
            if (object.getoRDERVALIDITY().equalsIgnoreCase("GTD")) {
                String gtdDate = object.getGtDdate();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                Date dt = sdf.parse(gtdDate);
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                order.put("GTDdate", sdf.format(dt));
            }
            order.put("modsecurityid", object.getsEMSECURITYID());
            order.put("modqty_remng", object.getrEMAININGQUANTITY());
            order.put("offline_flag", offFlag);
            order.put("marketProflag", "N");
            order.put("marketProVal", "0");
            order.put("ParticipantType", "");
            order.put("settlor", "");
            order.put("Gtcflag", object.getgTCFLG());
            order.put("EncashFlag", "N");
            order.put("pan_id", StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        String cancel_url = StatVar.cancelOrder;
        if (product.equalsIgnoreCase("v")) {
            // limit and market were already converted above, so only sl and sl-m can match here;
            // LMT and MKT pass through unchanged.
            switch (quantityType) {
                case "limit":
                case "sl":
                    quantityType = "LMT";
                    break;
                case "sl-m":
                case "market":
                    quantityType = "MKT";
                    break;
            }
            cancel_url = StatVar.cancelCoOrder;
            try {
                // A new object replaces the generic payload, so none of its fields reach the CO
                // endpoint. The trigger price is formatted with df as the last modify dialog left
                // it.
                order = new JSONObject();
                order.put("exchange", object.geteXCHANGE());
                order.put("user_id", userid);
                order.put("source", "M");
                order.put("inst_type", segment);
                order.put("securityid", object.getsEMSECURITYID());
                order.put("client_id", clientID);
                order.put("modproductlist", product);
                order.put("buysell", object.getbUYSELL().substring(0, 1));
                order.put("offline_flag", false);
                order.put("disclosequantity", object.getdISCLOSEQTY());
                order.put("modquantity", object.getrEMAININGQUANTITY());
                order.put("modqty_remng", object.getrEMAININGQUANTITY());
                order.put("fillQty", object.gettRADEDQTY());
                order.put("iLegValue", "" + object.getlEGNO());
                order.put("modorder_number", object.getoRDERNUMBER());
                order.put("modorder_serial_number", object.getsERIALNO());
                order.put("modorder_type", quantityType);
                order.put("modorder_validity", object.getoRDERVALIDITY());
                order.put("modtraded_qty", object.gettRADEDQTY());
                order.put("modprice", object.getpRICE().replace(",", ""));
                order.put("modfTriggerPrice", df.format(object.gettRGPRICE()));
                order.put("quantitytype", quantityType);
                order.put("user_type", "C");
                order.put("token_id", tokenId);
                order.put("marketProflag", "N");
                order.put("marketProVal", "0");
                order.put("ParticipantType", "");
                order.put("settlor", "");
                order.put("Gtcflag", "N");
                order.put("EncashFlag", "N");
                order.put("pan_id", StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan));
            } catch (Exception e) {

            }
        } else if (product.equalsIgnoreCase("b")) {
            cancel_url = StatVar.cancelBoOrder;
            try {
                // put overwrites keys already in the generic payload. The BO request therefore
                // carries both the generic fields and these, and these win where a key appears in
                // both.
                order.put("user_type", "C");
                order.put("modorder_validity", object.getoRDERVALIDITY());
                order.put("modorder_number", object.getoRDERNUMBER());
                order.put("modproductlist", product);
                order.put("modtriggerprice", object.gettRGPRICE());
                order.put("offline_flag", offFlag);
                order.put("disclosequantity", object.getdISCLOSEQTY());
                order.put("modtraded_qty", object.gettRADEDQTY());
                order.put("securityid", object.getsEMSECURITYID());
                order.put("inst_type", segment);
                order.put("buysell", object.getbUYSELL().substring(0, 1));
                order.put("modorder_serial_number", object.getsERIALNO());
                order.put("iLegValue", object.getlEGNO());
                order.put("client_id", clientID);
                order.put("user_id", userid);
                order.put("modqty_remng", object.getrEMAININGQUANTITY());
                order.put("modprice", limit);
                order.put("exchange", object.geteXCHANGE());
                order.put("fPBTikAbsValue", object.getpRABSTICKVALUE());
                order.put("fSLTikAbsValue", object.getsLABSTICKVALUE());
                order.put("source", "M");
                order.put("mod_fTrailingSLValue", "" + object.gettRAILINGSLVALUE());
                order.put("modquantity", object.getqUANTITY());
                order.put("modorder_type", quantityType);
                order.put("mod_algo_ord_number", "" + object.getaLGOORDNO());
                order.put("mod_iChildLegsUniqId", "" + object.getcHILDLEGUNQID());
                order.put("marketProflag", "N");
                order.put("marketProVal", "0");
                order.put("ParticipantType", "");
                order.put("settlor", "");
                order.put("Gtcflag", "N");
                order.put("EncashFlag", "N");
                order.put("pan_id", StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan));
            } catch (Exception e) {

            }
        }
        // The wrapped header comes back as JSON text and is parsed with Gson, because
        // OrderP.cancelOrder takes a JsonObject.
        String header = new RequestHeader().createServiceHeader(getActivity(), order.toString());
        JsonParser parser = new JsonParser();
        JsonObject orderInfo = parser.parse(header).getAsJsonObject();
        orderP = new OrderP(this, getActivity());
        orderP.cancelOrder(orderInfo, cancel_url);

    }

    /**
     * Builds the scrip lookup body with Exch, ScripId and Segment for the two AsyncTasks;
     * callSymDetail builds its body through RequestObj instead.
     */
    private String createScriptObject(int exchangeSegment, int instrument, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("Exch", exchangeSegment);
            object.put("ScripId", id);
            object.put("Segment", instrument);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void registerB() {
        try {
            getActivity().registerReceiver(OrderBook, new IntentFilter("OrderBook"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unRegisterB() {
        try {
            getActivity().unregisterReceiver(OrderBook);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts a modify request off the main thread. The parameters are the URL and then the wrapped
     * body. The response is an envelope whose iv and data are decrypted into a status and a
     * message.
     */
    private class ModifyAsyn extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the shared dialog field and replaces any earlier reference.
            dialog = new StatUI(getActivity()).progressDialog("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            return new HttpFetch().postJsonUrl(url[0], url[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // authCheck runs first, and handling ends here when it returns false.
            if (!StatMethod.authCheck(getActivity(), s)) return;
            if (s != null && !s.equals("")) {
                try {
                    JSONObject obj = new JSONObject(s);
                    String iv = obj.getString("iv").trim();
                    String data = obj.getString("data").trim();
                    RequestHeader header = new RequestHeader();
                    String responseDesc = header.decryptResponse(getActivity(), iv, data);
                    JSONObject responseJson = new JSONObject(responseDesc);
                    String response_status = responseJson.getString("status").trim();
                    String message = responseJson.getString("message").trim();
                    dialog.dismiss();
                    // On success the message is shown and the book reloads when that dialog
                    // closes. Any other status shows the server message as an error.
                    if (response_status.equalsIgnoreCase("success")) {
                        Dialog msg = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
                        msg.show();
                        msg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callOrderBook();
                            }
                        });
                    } else {
                        showErrorMsg(message);

                    }
                } catch (Exception e) {
                    // A missing key, bad JSON or a failed decrypt all end in the generic error
                    // message.
                    dialog.dismiss();
                    showErrorMsg(getString(R.string.stdErrMsg));
                }
            } else {
                dialog.dismiss();
                showErrorMsg(getString(R.string.stdErrMsg));
            }
        }
    }

    /**
     * Fetches the last traded price and the scrip record for a BO or CO order in one background
     * run. It then routes to the CO dialog, the BO chain or PlaceOrder. It uses its own progress
     * dialog, separate from the fragment's field.
     */
    private class GetSymDetail extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private GetSetOrderbook object;
        private double ltp;

        public GetSymDetail(Dialog dialog, GetSetOrderbook object) {
            this.dialog = dialog;
            this.object = object;
        }

        @Override
        protected String doInBackground(String... strings) {
            int segment, exchange;
            String segmentStr;
            String exch;
            String key = object.getKey();
            String[] info = key.split("-");
            // info[0] is sent as the only entry of the price request; info[1] and info[2] give the
            // segment and exchange, as in callSymDetail.
            segmentStr = info[1];
            exch = info[2];
            ESI_Master sym_master = ((MyApplication) getActivity().getApplication()).getMaster();
            exchange = sym_master.getExchID(exch);
            segment = sym_master.getSegID(exch, segmentStr);
            JSONArray arrayJSon = null;
            arrayJSon = new JSONArray();
            arrayJSon.put(info[0]);

            String[] params_LTP = StatMethod.fetchTlParams(exchange, segment, arrayJSon);
            HttpFetch fetch = new HttpFetch();
            String response = fetch.postJsonUrl(params_LTP[0], params_LTP[1]);
            // ltp is fLastTradedPrice from the first array element. Any failure, including an
            // empty or non-array response, leaves it at 0.0.
            try {
                JSONArray temp = new JSONArray(response);
                JSONObject LTPObj = temp.getJSONObject(0);
                ltp = LTPObj.getDouble("fLastTradedPrice");
            } catch (Exception e) {
                ltp = 0.0;
            }


            String[] params = new RequestHeader().createRequestHeader(tokenLookup, createScriptObject(exchange, segment, object.getsEMSECURITYID()), Service.getScripData());
            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("")) {
                ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(result);
                if (list.size() == 0) {
                    dialog.dismiss();
                    showErrorMsg(getString(R.string.stdErrMsg));
                    return;
                }
                GetSetSymbol object_sym = list.get(0);
                dialog.dismiss();
                String product = object.getpRODUCT();
                // co opens modifyCOObject with the fetched price. bo starts GetSymDetailModify,
                // which fetches the scrip record again and then opens modifyBOObject.
                if (product.equalsIgnoreCase("co")) {
                    modifyCOObject(object, object_sym, ltp);
                } else if (product.equalsIgnoreCase("bo")) {
                    new GetSymDetailModify(dialog, object).execute();
                } else {
                    createModifyIntent(object, object_sym);
                }

            } else {
                dialog.dismiss();
                showErrorMsg(getString(R.string.stdErrMsg));
            }
        }
    }

    /**
     * Loads the scrip record for a BO order and opens modifyBOObject. It also sets ltp from
     * list_orders: among rows with the same order number, it keeps the price of the last row on
     * the opposite side, sell for a buy and buy for a sell.
     */
    private class GetSymDetailModify extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private GetSetOrderbook object;
        private double ltp;

        public GetSymDetailModify(Dialog dialog, GetSetOrderbook object) {
            this.dialog = dialog;
            this.object = object;
        }

        @Override
        protected String doInBackground(String... strings) {
            int segment, exchange;
            String segmentStr;
            String exch;
            String key = object.getKey();
            String[] info = key.split("-");
            segmentStr = info[1];
            exch = info[2];
            ESI_Master sym_master = ((MyApplication) getActivity().getApplication()).getMaster();
            exchange = sym_master.getExchID(exch);
            segment = sym_master.getSegID(exch, segmentStr);
            String buySell = object.getbUYSELL();
            String buy_sell = "sell";
            // Any buySell value other than sell, in any case, makes the loop look for sell rows.
            if (buySell.equalsIgnoreCase("sell")) {
                buy_sell = "buy";
            }
            for (GetSetOrderbook listedOrder : list_orders) {
                String orderNum = String.valueOf(object.getoRDERNUMBER());
                String listedOrderNum = String.valueOf(listedOrder.getoRDERNUMBER());
                if (orderNum.equalsIgnoreCase(listedOrderNum)) {
                    if (listedOrder.getbUYSELL().equalsIgnoreCase(buy_sell)) {
                        String ltp_str = listedOrder.getpRICE().replace(",", "");
                        ltp = Double.parseDouble(ltp_str);
                    }
                }
            }
            String[] params = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, createScriptObject(exchange, segment, object.getsEMSECURITYID()), Service.getScripData());
            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("")) {
                try {
                    // Parsing as a JSONObject first means a response that is not a JSON object
                    // lands in the catch with the generic error.
                    JSONObject obj = new JSONObject(result);
                    ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(result);
                    if (list == null || list.equals("")) {
                        dialog.dismiss();
                        showErrorMsg(getString(R.string.stdErrMsg));
                        return;
                    }
                    GetSetSymbol object_sym = list.get(0);
                    dialog.dismiss();
                    modifyBOObject(object, object_sym);

                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showErrorMsg(getString(R.string.stdErrMsg));
                }
            } else {
                dialog.dismiss();
                showErrorMsg(getString(R.string.stdErrMsg));
            }
        }
    }


}
