/*
 * Shows one order-book entry, received as a serialized "object" argument, and lets the user trail,
 * modify or cancel it. init fills the views, colors the status and shows Modify and Cancel only
 * for open-like statuses. For products "bo" and "co", Modify runs background lookups and then
 * opens an in-place edit dialog whose request goes out through ModifyAsyn. Other products get
 * their scrip details through OrderP, and successSymDetail then opens PlaceOrder in modify mode.
 * Cancel builds a product-specific JSON body that OrderP sends, and its callbacks return here to
 * report the result and go back to the order book. The `object` field, the shared progress
 * `dialog`, the `df` formatter and the trigger-price bounds are shared between these paths.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Screen for a single order. It also acts as the OrderP.OrderI callback target, so OrderP reports
 * order-book, symbol-detail and cancel results back into this fragment.
 */
public class FragOrderInfo extends Fragment implements View.OnClickListener, OrderP.OrderI {
    @BindView(R.id.tvSymbolLO)
    TextView tvSymbolLO;
    @BindView(R.id.tvsymLongLO)
    TextView tvsymLongLO;
    @BindView(R.id.tvExchangeLO)
    TextView tvExchangeLO;
    @BindView(R.id.tvQtyLO)
    TextView tvQtyLO;
    @BindView(R.id.tvTotQtyLO)
    TextView tvTotQtyLO;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvProdType)
    TextView tvProdType;
    @BindView(R.id.trigPrcLO)
    TextView trigPrcLO;
    @BindView(R.id.tvStatusLO)
    TextView tvStatusLO;
    @BindView(R.id.tvExchOrderno)
    TextView tvExchOrderno;
    @BindView(R.id.tvInitiated)
    TextView tvInitiated;
    @BindView(R.id.tvDateTimeLO)
    TextView tvDateTimeLO;
    @BindView(R.id.btnCancelLO)
    TextView btnCancelLO;
    @BindView(R.id.btnModifyLO)
    TextView btnModifyLO;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.tvBuySell)
    TextView tvBuySell;
    @BindView(R.id.tvValidityLO)
    TextView tvValidityLO;
    @BindView(R.id.tvDisQtyLO)
    TextView tvDisQtyLO;
    @BindView(R.id.tvLoadinfo)
    TextView tvLoadinfo;
    @BindView(R.id.vsOrderInfo)
    ViewSwitcher vsOrderInfo;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.btnTrailLO)
    TextView btnTrailLO;

    /**
     * Shared progress dialog used by callSymDetail, cancelOrder and ModifyAsyn. dialogDismiss and
     * createModifyIntent dismiss it and set it to null, but only when it is showing. The
     * GetSymDetail tasks keep their own separate dialog.
     */
    private Dialog dialog;
    /**
     * Input fields of the modify dialog currently open. They are assigned when modifyBOObject or
     * modifyCOObject builds its view and are read later by that dialog's listeners.
     */
    private EditText etTP_CO, etQty_CO, etDQ_CO;
    /**
     * Price formatter. Each modify dialog replaces it with a two- or four-decimal pattern, and the
     * "V" branch of cancelOrder formats the trigger price with whatever pattern it holds at that
     * moment.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * The order on display, taken from the arguments in onActivityCreated. Every action reads its
     * fields from here.
     */
    private GetSetOrderbook object;
    /**
     * Request code passed to RequestHeader.createRequestHeader for every scrip-data lookup.
     */
    private int tokenLookup = StatVar.tokenReqCode;
    /**
     * Allowed trigger range for an SL-M cover order, set by modifyCOObject from the last traded
     * price. Its minus, plus and MODIFY handlers read these values after the method has returned.
     */
    private double minTrigPrc=0.0d, maxTrigPrc=0.0d;
    /**
     * Text for the most recent validation error raised by the modify dialogs' MODIFY handlers.
     */
    private String message = "", subMessage = "";
    /**
     * Sent to PlaceOrder as the "isModify" extra.
     */
    private boolean isModify=false;
    /**
     * Replaced with a new OrderP for each request. Results come back through the OrderI methods at
     * the end of this class.
     */
    private OrderP orderP;
    private String cancelResponse;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_info, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets the host's title and calls enableViews on it. This cast throws ClassCastException
     * unless the host is Main. The argument must be read before init runs, because init
     * dereferences `object`.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.orderinfo));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        if (getArguments() != null) {
            object = (GetSetOrderbook) getArguments().getSerializable("object");
        }
        init();
    }

    /**
     * Registers the button listeners, styles the three buttons and copies the order's fields into
     * the views. Any exception goes to Crashlytics, and views that come after the failing step
     * keep their layout defaults.
     */
    private void init() {
        try {
            btnCancelLO.setOnClickListener(this);
            btnModifyLO.setOnClickListener(this);
            btnTrailLO.setOnClickListener(this);

            StatMethod.setRoundedDrawable(btnModifyLO, R.color.spinner_text_color, R.color.transparent, getActivity());
            StatMethod.setRoundedDrawable(btnCancelLO, R.color.spinner_text_color, R.color.transparent, getActivity());
            StatMethod.setRoundedDrawable(btnTrailLO, R.color.spinner_text_color, R.color.transparent, getActivity());

            // Shows the ViewSwitcher's child at index 1.
            vsOrderInfo.setDisplayedChild(1);

         //set values
            if (object.getiNSTRUMENT().startsWith("FUT") || object.getiNSTRUMENT().startsWith("OPT")) {
                // Derivative symbols are dash-separated. For an option, "A-B-C-D" shows "A" in the
                // main label and "B-C-D" in the long label. For a future, "A-B-C" shows "A" and
                // "B-C". A symbol with fewer parts throws an index exception, and the catch below
                // handles it.
                String[] symbolArray = object.getsYMBOL().split("-");
                tvSymbolLO.setText(symbolArray[0]);
                tvsymLongLO.setVisibility(View.VISIBLE);
                if (object.getiNSTRUMENT().startsWith("OPT")) {
                    tvsymLongLO.setText(symbolArray[1] + "-" + symbolArray[2] + "-" + symbolArray[3]);
                } else {
                    tvsymLongLO.setText(symbolArray[1] + "-" + symbolArray[2]);
                }
            } else {
                tvSymbolLO.setText(object.getsYMBOL());
                tvsymLongLO.setVisibility(View.GONE);
            }

            tvExchangeLO.setText(object.geteXCHANGE());
            tvQtyLO.setText(object.gettRADEDQTY()); //fill qty
            tvTotQtyLO.setText(object.getqUANTITY()); //total qty
            tvPrice.setText(object.getpRICE());

            tvProdType.setText(object.getpRODUCT());
            // The trigger price is numeric, so concatenating it with "" turns it into text. It is
            // shown unformatted, for example 105.5 appears as "105.5".
            trigPrcLO.setText("" + object.gettRGPRICE());

            tvExchOrderno.setText(object.geteXCHORDERNO());
            tvValidityLO.setText(object.getoRDERVALIDITY());

            tvDisQtyLO.setText(object.getdISCLOSEQTY());
            tvInitiated.setText(object.getsOURCEFLG());
            tvDateTimeLO.setText(object.getoRDERDATETIME());
            // The rejection or other reason text is shown only when it is non-empty. Otherwise
            // tvErrorMsg keeps the text from the layout.
            if(!object.getrEASONDESCRIPTION().equalsIgnoreCase("")){
                tvErrorMsg.setText(object.getrEASONDESCRIPTION());
            }

            String status = object.getsTATUS();
            tvStatusLO.setText(status);

            // 0 Pending, 1 O-Pending, 2 Modified, 3 O-Modified, 4 Executed, 5 Traded, 6 Part-Traded, 7 Rejected, 8 Cancelled, 9 O-Cancelled
            int statusCode;
            // Matches the lowercased status exactly. Any status not listed, such as "open" or
            // "trigger pending", maps to -1.
            switch (object.getsTATUS().toLowerCase()) {
                case "pending":
                    statusCode = 0;
                    break;
                case "o-pending":
                    statusCode = 1;
                    break;
                case "modified":
                    statusCode = 2;
                    break;
                case "o-modified":
                    statusCode = 3;
                    break;
                case "executed":
                    statusCode = 4;
                    break;
                case "traded":
                    statusCode = 5;
                    break;
                case "part-traded":
                    statusCode = 6;
                    break;
                case "rejected":
                    statusCode = 7;
                    break;
                case "cancelled":
                    statusCode = 8;
                    break;
                case "o-cancelled":
                    statusCode = 9;
                    break;
                default:
                    // With -1, the switch below has no case, so the status label and icon keep
                    // their layout color.
                    statusCode = -1;
                    break;
            }

            // Groups the codes into five colors: pending and modified (online and "o-") share one,
            // executed and traded share one, part-traded has its own, rejected has its own, and
            // both cancelled forms share one.
            switch (statusCode) {
                case 0:
                case 1:
                case 2:
                case 3:
                    setStatusColor(R.color.footer_icon_bg);
                    break;
                case 4:
                case 5:
                    setStatusColor(R.color.executed);
                    break;
                case 6:
                    setStatusColor(R.color.partly);
                    break;
                case 7:
                    setStatusColor(R.color.light_red);
                    break;
                case 8:
                case 9:
                    setStatusColor(R.color.orange);
                    break;
            }

            // Any side whose uppercase form starts with "B" is shown as BUY. Every other value,
            // including empty text, is shown as SELL.
            if (object.getbUYSELL().toUpperCase().startsWith("B")) {
                tvBuySell.setText("BUY");
                tvBuySell.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
            } else {
                tvBuySell.setText("SELL");
                tvBuySell.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            }

            // Uses a broader test than the color switch. "open" matches exactly, and prefixes
            // catch values such as "Trigger Pending" ("trig") and "Part-Traded" ("part"). The
            // trail button's visibility is never changed here.
            if (status.equalsIgnoreCase("pending") || status.equalsIgnoreCase("open") || status.equalsIgnoreCase("modified") || status.toLowerCase().startsWith("trig") || status.toLowerCase().startsWith("part") || status.toLowerCase().startsWith("o-pending") || status.toLowerCase().startsWith("o-modified")) {
                btnCancelLO.setVisibility(View.VISIBLE);
                btnModifyLO.setVisibility(View.VISIBLE);

            } else {
                btnCancelLO.setVisibility(View.GONE);
                btnModifyLO.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The argument is a color resource id, not a status code. The same color tints both the status
     * text and the status icon.
     */
    private void setStatusColor(int status) {
        try {
            tvStatusLO.setTextColor(ContextCompat.getColor(getActivity(), status));
            imgStatus.setColorFilter(ContextCompat.getColor(getActivity(), status));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Routes each button to its action. Exceptions thrown on the click path are sent to
     * Crashlytics.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnModifyLO:
                    cancelModify();
                    break;
                case R.id.btnCancelLO:
                    cancelDialog();
                    break;
                case R.id.btnTrailLO:
                    cancelTrail();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens FragOrderHistory for this order, passing the order number, segment, security id and
     * exchange. The transaction is added to the back stack so that Back returns here.
     * executePendingTransactions applies it at once instead of on the next frame.
     */
    private void cancelTrail() {
        try {
            Bundle bundle = new Bundle();
            // Concatenating with "" makes this a String whatever type the getter returns.
            bundle.putString("orderNum", object.getoRDERNUMBER()+"");
            bundle.putString("seg", object.getsEGMENT());
            bundle.putString("secID", object.getsEMSECURITYID());
            bundle.putString("exch", object.geteXCHANGE());
            FragOrderHistory fm = new FragOrderHistory();
            fm.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fm).addToBackStack("FragOrderHistory").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Chooses the modify path by the trimmed, lowercased product. For "bo" and "co", GetSymDetail
     * shows its own progress dialog and fetches the price and scrip data. Every other product goes
     * through callSymDetail, and the answer arrives in successSymDetail.
     */
    private void cancelModify() {
        String productType = object.getpRODUCT().toLowerCase().trim();
        switch (productType) {
            case "bo":
            case "co":
                Dialog dialog = new StatUI(getActivity()).progressDialog(getString(R.string.stdLoad));
                dialog.show();
                new GetSymDetail(dialog, object).execute();
                break;

            default:
                callSymDetail(object);
                break;
        }

    }

    /**
     * Builds the PlaceOrder modify intent from the order and the looked-up symbol. The quantity
     * sent is the remaining quantity, not the total. The shared progress dialog is closed first,
     * because successSymDetail reaches this method while that dialog may be showing.
     */
    private void createModifyIntent(GetSetOrderbook object, GetSetSymbol getSetSymbol) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        Intent i = null;
        String gtdDate = "";

        // Keeps only the text before the first space of the GTD value. If the value is null, split
        // throws, the exception is printed, and gtdDate stays empty.
        try {
            String tmpGtdDate = object.getGtDdate();
            String gtdDateArray[] = tmpGtdDate.split(" ");
            gtdDate = gtdDateArray[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        i = new Intent(getActivity(), PlaceOrder.class);

        i.putExtra("object", getSetSymbol);
        i.putExtra("action", "modify");
        i.putExtra("qty", object.getrEMAININGQUANTITY()); //rem qty
        i.putExtra("ordType", object.getoRDERTYPE());
        i.putExtra("price", object.getpRICE());
        i.putExtra("dqty", object.getdISCLOSEQTY());
        i.putExtra("trigPrc", "" + object.gettRGPRICE());
        i.putExtra("product", object.getpRODUCT());
        i.putExtra("validity", object.getoRDERVALIDITY());
        i.putExtra("buySell", object.getbUYSELL());
        i.putExtra("tradeSym", object.getsYMBOL());
        i.putExtra("orderNum", object.getoRDERNUMBER());
        i.putExtra("serialNum", object.getsERIALNO());
        i.putExtra("fillQty", object.gettRADEDQTY());
        i.putExtra("status", object.getsTATUS());
        i.putExtra("gtdDate", gtdDate);
        i.putExtra("isModify",isModify);

        // overridePendingTransition has to follow startActivity directly for the slide animation
        // to apply to this transition.
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Builds and shows the bracket-order modify dialog. Only listed statuses get past the first
     * check. The price field edits the trigger price for "sl" order types and the limit price
     * otherwise. Non-leg orders also get quantity and disclosed-quantity fields with plus and
     * minus buttons that step by lot size. MODIFY validates the input, counts the changed
     * parameters, fills fields according to the leg number, and posts through ModifyAsyn.
     */
    private void modifyBOObject(GetSetOrderbook object, final GetSetSymbol getSetSymbol) {
        df = new DecimalFormat("#0.00");
        // The symbol's segment picks the precision. Segment "C" uses four decimals, so 1.23456 is
        // shown as "1.2346"; every other segment uses two, giving "1.23".
        if (getSetSymbol.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        }

        final String status = object.getsTATUS().toLowerCase().trim();

        // The status is trimmed and lowercased, so "Open Pending" or " Modified " pass the check.
        // Any other status shows the message and returns before a dialog is built.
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

        // Tick size and lot size are captured as finals so the anonymous listeners below can step
        // the fields with them.
        final double tick_size = getSetSymbol.getTickSize();


        //Price/Qty/disc_qty
        final long lot_size = getSetSymbol.getLotSize();
        String title = object.getsYMBOL();

        // StatUI's two-button builder creates the dialog. The positive button is replaced further
        // down by setButton with the MODIFY handler.
        final AlertDialog alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true, title, "MODIFY", "CANCEL").create();
        LayoutInflater factory = alertDialog.getLayoutInflater();
        View view = factory.inflate(R.layout.dialog_modify_co, null);
        TextView lbl1 = view.findViewById(R.id.tvLbl1DMC);


        etTP_CO = view.findViewById(R.id.etTP_MC);
        boolean isLeg = object.isLeg();
        // Any order type containing "sl" edits the trigger price. Other types edit the limit
        // price, which is parsed from the stored string with its thousands separators removed.
        if (object.getoRDERTYPE().toLowerCase().contains("sl")) {
            lbl1.setText("Trigger Price");
            etTP_CO.setText("" + df.format(object.gettRGPRICE()));
        } else {
            lbl1.setText("Price");
            etTP_CO.setText(df.format(Double.parseDouble(object.getpRICE().replace(",", ""))));
            if (!isLeg) {
                view.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
                etQty_CO = view.findViewById(R.id.etQ_MC);
            }
        }
        // Non-leg orders show the quantity row. The third row is hidden unless the segment is "d"
        // (case-insensitive). Quantity is prefilled with the remaining quantity. Disclosed
        // quantity is prefilled only when it is not "0".
        if (!isLeg) {
            view.findViewById(R.id.llField2MC).setVisibility(View.VISIBLE);
            if (!object.getsEGMENT().equalsIgnoreCase("d")) {
                view.findViewById(R.id.llField3MC).setVisibility(View.GONE);
            }
            etQty_CO = view.findViewById(R.id.etQ_MC);
            etDQ_CO = view.findViewById(R.id.etDQ_MC);
            etQty_CO.setText("" + object.getrEMAININGQUANTITY());
            if (!object.getdISCLOSEQTY().equals("0")) {
                etDQ_CO.setText("" + object.getdISCLOSEQTY());
            }

            // Minus for quantity: an empty field becomes one lot. Otherwise one lot is subtracted,
            // with one lot as the floor. For a lot of 50, 120 becomes 70, and both 100 and 80
            // become 50.
            view.findViewById(R.id.negQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmp_quantity = etQty_CO.getText().toString().trim();
                    long qty_value = 0L;
                    if (tmp_quantity.equals("")) {
                        etQty_CO.setText("" + lot_size);
                    } else {
                        qty_value = Long.parseLong(tmp_quantity);
                        qty_value = qty_value - lot_size;
                        qty_value = qty_value <= lot_size ? lot_size : qty_value;
                        etQty_CO.setText("" + qty_value);
                    }
                }
            });
            // Plus for quantity: an empty field becomes one lot. Otherwise one lot is added, so 70
            // becomes 120 for a lot of 50.
            view.findViewById(R.id.posQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmp_quantity = etQty_CO.getText().toString().trim();
                    long qty_value = 0L;
                    if (tmp_quantity.equals("")) {
                        etQty_CO.setText("" + lot_size);
                    } else {
                        qty_value = Long.parseLong(tmp_quantity);
                        qty_value = qty_value + lot_size;
                        etQty_CO.setText("" + qty_value);
                    }
                }
            });

            // Minus for disclosed quantity: an empty field becomes "1". Otherwise one lot is
            // subtracted with a floor of one lot, the same way as for quantity.
            view.findViewById(R.id.negDQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmp_quantity = etDQ_CO.getText().toString().trim();
                    long qty_value = 0L;
                    if (tmp_quantity.equals("")) {
                        etDQ_CO.setText("1");
                    } else {
                        qty_value = Long.parseLong(tmp_quantity);
                        qty_value = qty_value - lot_size;
                        qty_value = qty_value <= lot_size ? lot_size : qty_value;
                        etDQ_CO.setText("" + qty_value);
                    }
                }
            });
            // Plus for disclosed quantity: an empty field becomes "1". Otherwise one lot is added.
            view.findViewById(R.id.posDQ_MC).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmp_quantity = etDQ_CO.getText().toString().trim();
                    long qty_value = 0L;
                    if (tmp_quantity.equals("")) {
                        etDQ_CO.setText("1");
                    } else {
                        qty_value = Long.parseLong(tmp_quantity);
                        qty_value = qty_value + lot_size;
                        etDQ_CO.setText("" + qty_value);
                    }
                }
            });
        }

        // Minus for price: an empty field becomes one tick. Otherwise one tick is subtracted with
        // one tick as the floor, then formatted with df. For a tick of 0.05, 10.00 becomes 9.95
        // and 0.07 becomes 0.05.
        view.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trading_price = etTP_CO.getText().toString().trim();
                double trading_quantity = 0d;
                if (trading_price.equals("")) {
                    etTP_CO.setText("" + df.format(tick_size));
                } else {
                    trading_quantity = Double.parseDouble(trading_price);
                    trading_quantity = trading_quantity - tick_size;
                    trading_quantity = trading_quantity <= tick_size ? tick_size : trading_quantity;
                    etTP_CO.setText(df.format(trading_quantity));
                }
            }
        });

        // Plus for price: an empty field becomes one tick. Otherwise one tick is added, so 9.95
        // becomes 10.00 for a tick of 0.05.
        view.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trading_price = etTP_CO.getText().toString().trim();
                double trading_quantity = 0d;
                if (trading_price.equals("")) {
                    etTP_CO.setText("" + df.format(tick_size));
                } else {
                    trading_quantity = Double.parseDouble(trading_price);
                    trading_quantity = trading_quantity + tick_size;
                    etTP_CO.setText(df.format(trading_quantity));
                }
            }
        });

        // Validates the entry, then sends the bracket-order modification. Each failed check shows
        // a message and returns without sending anything.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "MODIFY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String trading_price = etTP_CO.getText().toString().trim();
                String tmp_quantity = "";

                // The wording depends on whether the field holds a trigger price ("sl" order
                // types) or a limit price.
                if (StatMethod.isZeroBlankNull(trading_price)) {
                    message = "";
                    if (object.getoRDERTYPE().toLowerCase().contains("sl")) {
                        message = "Please enter valid Trigger Price!";
                    } else {
                        message = "Please enter valid Price!";
                    }
                    showErrorMsg(message);
                    return;
                }

                boolean isTriggerPrice = object.getoRDERTYPE().toLowerCase().contains("sl");
                // decimalCheck is told whether the value is a trigger price. A false result ends
                // this click without a request.
                if (!StatMethod.decimalCheck(getActivity(),trading_price,getSetSymbol.getInst(),getSetSymbol.getTickSize(),isTriggerPrice))
                {
                    return;
                }

                // The user id and the client id come from stored preferences, and the client id is
                // uppercased before it is sent.
                String userID = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
                String clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID, StatVar.loginID).toUpperCase();
                String token = ((MyApplication) getActivity().getApplication()).getTokenID();

                // Checks disclosed quantity only when it is neither empty nor "0". It must lie
                // between 10% of the quantity and the quantity itself. For a quantity of 100, 5
                // and 150 are rejected, while 10 and 100 pass.
                if (!isLeg) {
                    tmp_quantity = etQty_CO.getText().toString().trim();
                    String disclose_quantity = etDQ_CO.getText().toString().trim();

                    if (StatMethod.isZeroBlankNull(tmp_quantity)) {
                        message = "Please enter valid Quantity!";
                        showErrorMsg(message);
                        return;
                    }
                    long qValue = Long.parseLong(tmp_quantity);
                    if (!(disclose_quantity.equals("") || disclose_quantity.equals("0"))) {
                        long dqValue = Long.parseLong(disclose_quantity);
                        if (dqValue > qValue) {
                            message = "Disclose quantity cannot be greater than quantity!";
                            showErrorMsg(message).show();
                            return;
                        } else if (dqValue < qValue * 0.1) {
                            message = "Disclose quantity cannot be less than 10% of Quantity !";
                            showErrorMsg(message).show();
                            return;
                        }
                    }
                }

                // rowCount scores what changed. A different price adds 2, a different quantity
                // adds 1, and a different disclosed quantity adds 1. The stored price has its
                // commas removed before comparing, so "1,250.50" compares as 1250.5.
                int rowCount = 0;
                if (!(Double.parseDouble(object.getpRICE().replace(",", "")) == Double.parseDouble(trading_price))) {
                    rowCount = 2;
                }
                if (!isLeg) {
                    tmp_quantity = etQty_CO.getText().toString().trim();
                    String dqStr = etDQ_CO.getText().toString().trim();
                    long ntmp_quantity = Long.parseLong(object.getqUANTITY());
                    long ndqStr = Long.parseLong(object.getdISCLOSEQTY());
                    // Compares the entered quantity with the order's total quantity from
                    // getqUANTITY.
                    if (ntmp_quantity != Long.parseLong(tmp_quantity)) {
                        rowCount++;
                    }
                    // The first condition amounts to "the field is not empty", and then the
                    // entered and stored values are compared numerically ("0" against 0 counts as
                    // unchanged). With an empty field, a stored 0 is unchanged, while a stored 20
                    // falls to the final else and adds 1.
                    if ((!dqStr.equals("") && ndqStr != 0) || (!dqStr.equals("") && ndqStr == 0)) {
                        if (ndqStr != Long.parseLong(dqStr)) {
                            rowCount++;
                        }
                    } else if (((dqStr.equals("") || dqStr.equals("0")) && ndqStr == 0) || (!(dqStr.equals("") || dqStr.equals("0")) && ndqStr != 0)) {
                        // disclosed quantity unchanged
                    } else {
                        rowCount++;
                    }
                }
                if (rowCount == 0) {
                    message = "No parameters have been changed for modification !!!";
                    showErrorMsg(message);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Side and product are sent as single letters taken from the first character.
                // Product "co" is sent as "V".
                String side = object.getbUYSELL().substring(0, 1);
                String product = object.getpRODUCT().substring(0, 1);
                if (object.getpRODUCT().equalsIgnoreCase("co")) {
                    product = "V";
                }
                String price = "",trigPrice = "",qty="";
                // Leg 1 puts the formatted stored trigger price into `price` and the entered value
                // and quantity into `trigPrice` and `qty`. Leg 2 uses the entered value as
                // `price`, "0.00" as `trigPrice` and the remaining quantity. Leg 3 uses "0.00" as
                // `price` and the entered value as `trigPrice`. Any other leg leaves all three
                // empty. Below, `price` goes out as "modfTriggerPrice" and `trigPrice` as
                // "modprice".
                if (object.getlEGNO().equalsIgnoreCase("1")) {
                    price = "" + df.format(object.gettRGPRICE());
                    trigPrice = etTP_CO.getText().toString().trim();
                    qty = etQty_CO.getText().toString().trim();
                } else if (object.getlEGNO().equalsIgnoreCase("2")) {
                    price = etTP_CO.getText().toString().trim();
                    trigPrice = "0.00";
                    qty = "" + object.getrEMAININGQUANTITY();
                } else if (object.getlEGNO().equalsIgnoreCase("3")) {
                    qty = "" + object.getrEMAININGQUANTITY();
                    price = "0.00";
                    trigPrice = etTP_CO.getText().toString().trim();
                }

                // Only the exact codes "E" and "D" are expanded, to "EQ" and "DR". Every other
                // segment code is sent unchanged.
                String Inst_Type = object.getsEGMENT();

                switch (Inst_Type) {
                    case "E":
                        Inst_Type = "EQ";
                        break;
                    case "D":
                        Inst_Type = "DR";
                        break;
                }

                // "market" and "sl-m" order types are sent as MKT. Everything else is sent as LMT.
                String lmtType = "LMT";
                if ((object.getoRDERTYPE().equalsIgnoreCase("market")) || object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
                    lmtType = "MKT";
                }

                try {
                    jsonObject.put("user_type", "C");
                    jsonObject.put("modorder_validity", object.getoRDERVALIDITY()); // Order Validity
                    jsonObject.put("modorder_number", object.getoRDERNUMBER());
                    jsonObject.put("modproductlist", product);
                    jsonObject.put("modfTriggerPrice", price);
                    jsonObject.put("offline_flag", false);
                    jsonObject.put("disclosequantity", object.getdISCLOSEQTY());
                    jsonObject.put("securityid", getSetSymbol.getSecID());
                    jsonObject.put("modquantity", qty);
                    jsonObject.put("inst_type", Inst_Type);
                    jsonObject.put("buysell", side);
                    jsonObject.put("modorder_serial_number", object.getsERIALNO());
                    jsonObject.put("source", "M");
                    jsonObject.put("iLegValue", "" + object.getlEGNO());
                    jsonObject.put("user_id", userID);
                    jsonObject.put("client_id", clientID);
                    jsonObject.put("modqty_remng", qty);
                    jsonObject.put("modprice", trigPrice);
                    jsonObject.put("exchange", object.geteXCHANGE());
                    jsonObject.put("fPBTikAbsValue", object.getpRABSTICKVALUE());
                    jsonObject.put("fSLTikAbsValue", object.getsLABSTICKVALUE());
                    jsonObject.put("modtraded_qty", object.gettRADEDQTY());
                    jsonObject.put("modorder_type", lmtType); // LMT/MKT
                    jsonObject.put("mod_fTrailingSLValue", "" + object.gettRAILINGSLVALUE());
                    jsonObject.put("mod_algo_ord_number", "" + object.getaLGOORDNO());
                    jsonObject.put("mod_iChildLegsUniqId", "" + object.getcHILDLEGUNQID());

                    jsonObject.put("marketProflag", "N");
                    jsonObject.put("marketProVal", "0");
                    jsonObject.put("ParticipantType", "");
                    jsonObject.put("settlor", "");
                    jsonObject.put("Gtcflag", "N");
                    jsonObject.put("EncashFlag", "N");
                    jsonObject.put("pan_id",StatMethod.getStrPref(getActivity(),StatVar.pan,StatVar.pan));
                } catch (Exception ex) {
                    showErrorMsg(getString(R.string.stdErrMsg));
                    ex.printStackTrace();
                }

                // createServiceHeader wraps the JSON text into the request parameters. ModifyAsyn
                // shows its own progress dialog and posts them to the bracket-order modify
                // endpoint.
                RequestHeader requestHeader = new RequestHeader();
                String params = requestHeader.createServiceHeader(getActivity(), jsonObject.toString());
                String url = Service.mainUrl + StatVar.boModifyOrder;
                new ModifyAsyn().execute(url, params);
            }
        });
        // The view is attached after all listeners and buttons are set, and then the dialog is
        // shown.
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Returns the {"Exch","ScripId","Segment"} request body as text. If a put fails, the exception
     * is printed and the keys added so far are still returned. GetSymDetailModify calls this
     * method. GetSymDetail has its own copy.
     */
    private String createScriptObject(int i, int j, String secId) {
        JSONObject scriptObject = new JSONObject();

        try {
            scriptObject.put("Exch", i);
            scriptObject.put("ScripId", secId);
            scriptObject.put("Segment", j);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scriptObject.toString();
    }


    /**
     * Builds and shows the cover-order modify dialog. Order type "sl-m" (type 2) edits the trigger
     * price, which must stay inside a percentage band next to the last traded price. Every other
     * order type (type 1) edits the limit price, stepped only by tick size. MODIFY checks the
     * range, then posts to the cover-order modify endpoint through ModifyAsyn.
     */
    private void modifyCOObject(GetSetOrderbook object, final GetSetSymbol getSetSymbol, double ltp) {
        df = new DecimalFormat("#0.00");
        if (getSetSymbol.getSeg().equals("C")) {
            df = new DecimalFormat("#0.0000");
        }
        int type = 1;
        if (object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
            type = 2;
        }
        final double tick_size = getSetSymbol.getTickSize();

        final String status = object.getsTATUS().toLowerCase().trim();
        double band_range = 1.00;

        // The order's own segment sets the final precision and the band percentage taken from
        // StatVar. "C", "E", "D" and "M" each read their own value. Any other segment keeps the
        // default band of 1.00.
        String segment = object.getsEGMENT();
        if (segment.equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
            band_range = StatVar.coCurr;
        } else {
            df = new DecimalFormat("#0.00");
            if (segment.equalsIgnoreCase("E")) {
                band_range = StatVar.coEq;
            } else if (segment.equalsIgnoreCase("D")) {
                band_range = StatVar.coFno;
            } else if (segment.equalsIgnoreCase("M")) {
                band_range = StatVar.coComm;
            }
        }
        // The tolerance is band percent times the last traded price. With a band of 3 and an LTP
        // of 200, the tolerance is 6.
        double tolerance = (band_range / 100) * ltp;

        // A buy allows triggers from LTP up to LTP + tolerance, and a sell allows LTP − tolerance
        // up to LTP. With the numbers above, that is 200–206 for a buy and 194–200 for a sell. An
        // LTP of 0 sets both bounds to 0.
        try {
            if (object.getbUYSELL().toLowerCase().startsWith("b")) {
                minTrigPrc = ltp;
                maxTrigPrc = ltp + tolerance;
            } else {
                minTrigPrc = ltp - tolerance;
                maxTrigPrc = ltp;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        String title = object.getsYMBOL();

        final AlertDialog alertDialog = new StatUI(getActivity()).createTwoBtnDialog(true, title, "MODIFY", "EXIT").create();
        LayoutInflater factory = alertDialog.getLayoutInflater();
        View view = factory.inflate(R.layout.dialog_modify_co, null);

        etTP_CO = view.findViewById(R.id.etTP_MC);

        // The field starts with the trigger price for type 2, or with the stored price for type 1,
        // where the label also changes to "price". Commas are removed before parsing and
        // formatting.
        String input_str = "" + object.gettRGPRICE();
        if (type == 1) {
            ((TextView) view.findViewById(R.id.tvLbl1DMC)).setText(getString(R.string.price));
            input_str = object.getpRICE();
        }
        etTP_CO.setText(df.format(Double.parseDouble(input_str.replace(",", ""))));
        // Final copy of the type so the listeners below can read it.
        final int typ = type;


        // Minus: an empty field is filled with the lower bound (type 2) or the stored price text
        // (type 1). For type 2, a value at or below the lower bound snaps to it. Otherwise one
        // tick is subtracted with one tick as the floor. With a range of 194–200 and a tick of
        // 0.05, 195.00 becomes 194.95 and 194.00 stays 194.00.
        view.findViewById(R.id.negTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trading_price = etTP_CO.getText().toString().trim();
                double trading_quantity = 0d;
                if (trading_price.equals("")) {
                    if (typ == 2)
                        etTP_CO.setText(df.format(minTrigPrc));
                    else
                        etTP_CO.setText(object.getpRICE());
                } else {

                    if (typ == 2) {
                        try {
                            trading_quantity = Double.parseDouble(trading_price);
                        } catch (Exception e) {
                            trading_quantity = minTrigPrc;
                        }
                        if (trading_quantity <= minTrigPrc) {
                            etTP_CO.setText(df.format(minTrigPrc));
                            return;
                        }
                    } else {
                        try {
                            trading_quantity = Double.parseDouble(trading_price);
                        } catch (Exception e) {
                            trading_quantity = Double.parseDouble(object.getpRICE());
                        }
                    }
                    trading_quantity = trading_quantity - tick_size;
                    trading_quantity = trading_quantity <= tick_size ? tick_size : trading_quantity;
                    etTP_CO.setText(df.format(trading_quantity));
                }
            }
        });

        // Plus: an empty field is filled with the upper bound (type 2) or the stored price text
        // (type 1). For type 2, a value at or above the upper bound snaps to it. Otherwise one
        // tick is added. With 200–206, 205.00 becomes 205.05 and 206.00 stays 206.00.
        view.findViewById(R.id.posTP_MC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trading_price = etTP_CO.getText().toString().trim();
                double trading_quantity = 0d;
                if (trading_price.equals("")) {
                    if (typ == 2)
                        etTP_CO.setText(df.format(maxTrigPrc));
                    else
                        etTP_CO.setText(object.getpRICE());
                } else {
                    if (typ == 2) {
                        try {
                            trading_quantity = Double.parseDouble(trading_price);
                        } catch (Exception e) {
                            trading_quantity = maxTrigPrc;
                        }
                        if (trading_quantity >= maxTrigPrc) {
                            etTP_CO.setText(df.format(maxTrigPrc));
                            return;
                        }
                    } else {
                        try {
                            trading_quantity = Double.parseDouble(trading_price);
                        } catch (Exception e) {
                            trading_quantity = Double.parseDouble(object.getpRICE());
                        }
                    }
                    trading_quantity = trading_quantity + tick_size;
                    etTP_CO.setText(df.format(trading_quantity));
                }
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "MODIFY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String trading_price = etTP_CO.getText().toString().trim();

                // For type 2 the message also states the allowed range, but only when both bounds
                // are non-zero, that is, when an LTP was obtained.
                if (StatMethod.isZeroBlankNull(trading_price)) {
                    message = "Please enter valid Trigger Price!";
                    if (typ == 2) {
                        message = "Please enter valid Trigger Price!";
                        if ((minTrigPrc != 0.00) && (maxTrigPrc != 0.00)) {
                            message = "Please enter valid Trigger Price!" + "\n" + "Trigger price should be between " + df.format(minTrigPrc) + " - " + df.format(maxTrigPrc);

                        }
                    } else {
                        message = "Please enter valid Price!";
                    }
                    showErrorMsg(message);
                    return;
                }

                boolean isSlm = false;
                // The range check is strict. With 200–206, both 200 and 206 are rejected and 203
                // passes. For a buy this means the LTP itself is never accepted.
                if (typ == 2) {
                    isSlm = true;
                    double priceCheck = Double.parseDouble(trading_price);
                    if (!((priceCheck > minTrigPrc) && (priceCheck < maxTrigPrc))) {
                        message = "Please enter valid Trigger Price!";
                        message = "Please enter valid Trigger Price!" + "\n" + "Trigger price should " +
                                "be between " + df.format(minTrigPrc) + " - " + df.format(maxTrigPrc);
                        showErrorMsg(message);
                        return;
                    }
                }
                if (!StatMethod.decimalCheck(getActivity(),trading_price,getSetSymbol.getInst(),getSetSymbol.getTickSize(),isSlm))
                {
                    return;
                }
                String userID = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
                String clientID = StatMethod.getStrPref(getActivity(), StatVar.loginID, StatVar.loginID).toUpperCase();
                String token = ((MyApplication) getActivity().getApplication()).getTokenID();

                // Quantities are sent as the remaining quantity, and both side and product are
                // single letters as in modifyBOObject.
                JSONObject jsonObject = new JSONObject();
                String side = object.getbUYSELL().substring(0, 1);
                String product = object.getpRODUCT().substring(0, 1);
                if (object.getpRODUCT().equalsIgnoreCase("co")) {
                    product = "V";
                }
                String Inst_Type = object.getsEGMENT();

                switch (Inst_Type) {
                    case "E":
                        Inst_Type = "EQ";
                        break;
                    case "D":
                        Inst_Type = "DR";
                        break;
                }

                String lmtType = "LMT";
                if ((object.getoRDERTYPE().equalsIgnoreCase("market")) || object.getoRDERTYPE().equalsIgnoreCase("sl-m")) {
                    lmtType = "MKT";
                }

                try {

                    jsonObject.put("exchange", object.geteXCHANGE());
                    jsonObject.put("user_id", userID);
                    jsonObject.put("source", "M");
                    jsonObject.put("inst_type", Inst_Type);
                    jsonObject.put("securityid", getSetSymbol.getSecID());
                    jsonObject.put("client_id", clientID);
                    jsonObject.put("modproductlist", product);
                    jsonObject.put("buysell", side);
                    jsonObject.put("offline_flag", false);
                    jsonObject.put("disclosequantity", object.getdISCLOSEQTY());
                    jsonObject.put("modquantity", object.getrEMAININGQUANTITY());
                    jsonObject.put("modqty_remng", object.getrEMAININGQUANTITY());
                    jsonObject.put("fillQty", object.gettRADEDQTY());
                    jsonObject.put("iLegValue", "" + object.getlEGNO());
                    jsonObject.put("modorder_number", object.getoRDERNUMBER());
                    jsonObject.put("modorder_serial_number", object.getsERIALNO());
                    jsonObject.put("modorder_type", lmtType); // LMT/MKT
                    jsonObject.put("modorder_validity", object.getoRDERVALIDITY()); // Order_Validity
                    jsonObject.put("modtraded_qty", object.gettRADEDQTY());
                    jsonObject.put("marketProflag", "N");
                    jsonObject.put("marketProVal", "0");
                    jsonObject.put("ParticipantType", "");
                    jsonObject.put("settlor", "");
                    jsonObject.put("Gtcflag", "N");
                    jsonObject.put("EncashFlag", "N");
                    jsonObject.put("pan_id",StatMethod.getStrPref(getActivity(),StatVar.pan,StatVar.pan));

                    // Type 1 sends the entered value as "modprice" and the formatted stored
                    // trigger price. Type 2 sends the stored price text and the entered value as
                    // "modfTriggerPrice".
                    if (typ == 1) {
                        jsonObject.put("modprice", trading_price);
                        jsonObject.put("modfTriggerPrice", df.format(object.gettRGPRICE()));
                    } else {
                        jsonObject.put("modprice", object.getpRICE());
                        jsonObject.put("modfTriggerPrice", trading_price);
                    }
                    jsonObject.put("quantitytype", lmtType);
                    jsonObject.put("user_type", "C");
                    jsonObject.put("token_id", token);
                } catch (Exception ex) {
                    StatMethod.sendCrashlytics(ex);
                }
                RequestHeader requestHeader = new RequestHeader();
                String params = requestHeader.createServiceHeader(getActivity(), jsonObject.toString());
                // The endpoint name is appended directly to the main service URL.
                String url = Service.mainUrl + "CoModifyOrder";
                new ModifyAsyn().execute(url, params);
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Asks OrderP for the order book. The result arrives in successOrder or errorOrder.
     */
    private void callOrderBook() {
        orderP = new OrderP(this, getActivity());
        orderP.getOrder();
    }

    /**
     * Fetches scrip details for the non-bracket, non-cover modify path. The order key is split on
     * "-", with index 1 as the segment and index 2 as the exchange. A key with fewer than three
     * parts throws here. ESI_Master turns these into numeric ids for the scrip request body.
     * OrderP posts the body to the analytics URL and answers through successSymDetail or
     * errorSymDetail.
     */
    private void callSymDetail(GetSetOrderbook object) {
        String key = object.getKey();
        String keyArray[] = key.split("-");
        String seg = keyArray[1];
        String exch = keyArray[2];

        ESI_Master esi_master = new ESI_Master();
        int exch_id = esi_master.getExchID(exch);
        int seg_id = esi_master.getSegID(exch, seg);

        RequestObj requestObj = new RequestObj();
        String scrip = requestObj.createScriptObject(exch_id, seg_id, object.getsEMSECURITYID());

        RequestHeader requestHeader = new RequestHeader();
        String param[] = requestHeader.createRequestHeader(tokenLookup, scrip, Service.getScripData());
        // Creates the shared progress dialog only if none is held. createModifyIntent closes it
        // when the answer arrives.
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }
        orderP = new OrderP(this, getActivity());
        orderP.getSynDetails(Service.analyticUrl, param[1]);

    }


    /**
     * Two-step background lookup for "bo" and "co" orders. It first fetches the last traded price,
     * then fetches the scrip data. onPostExecute then sends the order to the matching next step.
     */
    private class GetSymDetail extends AsyncTask<String, Void, String> {

        /**
         * The progress dialog that cancelModify shows before executing this task. It is dismissed
         * on every outcome of onPostExecute.
         */
        private Dialog dialog;
        private GetSetOrderbook object;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes values set in
         * doInBackground visible in onPostExecute.
         */
        private double ltp;

        public GetSymDetail(Dialog dialog, GetSetOrderbook object) {
            this.dialog = dialog;
            this.object = object;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The order key is split on "-" into token, segment and exchange, in that order.
            // Unlike callSymDetail, this uses the application's shared ESI_Master.
            String key = object.getKey();
            String keyArray[] = key.split("-");
            String token = keyArray[0];
            String seg = keyArray[1];
            String exch = keyArray[2];

            ESI_Master esi_master = ((MyApplication) getActivity().getApplication()).getMaster();
            int exch_id = esi_master.getExchID(exch);
            int seg_id = esi_master.getSegID(exch, seg);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(token);

            // fetchTlParams returns a URL and body pair for a price request on the one-token
            // array.
            String param[] = StatMethod.fetchTlParams(exch_id, seg_id, jsonArray);
            String result = new HttpFetch().postJsonUrl(param[0], param[1]);
            try {
                // Expects a JSON array and reads "fLastTradedPrice" from its first element. Any
                // failure, including a null or non-array response, leaves the LTP at 0.00, which
                // later zeroes the cover-order trigger bounds.
                double tmp_ltp = new JSONArray(result).getJSONObject(0).getDouble("fLastTradedPrice");
                ltp = tmp_ltp;
            } catch (Exception ex) {
                ltp = 0.00;
            }


            // Second request, made on the same background thread: scrip data for the security id.
            // Its raw response becomes the argument of onPostExecute.
            RequestHeader requestHeader = new RequestHeader();
            String par[] = requestHeader.createRequestHeader(tokenLookup,
                    createScriptObject(exch_id, seg_id, object.getsEMSECURITYID()), Service.getScripData());
            return new HttpFetch().postJsonUrl(par[0], par[1]);
        }

        private String createScriptObject(int i, int j, String secId) {
            JSONObject scriptObject = new JSONObject();

            try {
                scriptObject.put("Exch", i);
                scriptObject.put("ScripId", secId);
                scriptObject.put("Segment", j);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return scriptObject.toString();
        }

        /**
         * A null or empty response, or an empty symbol list, closes the dialog and shows the
         * generic error. Otherwise the first symbol is used. "co" opens the cover-order dialog
         * with the fetched LTP, "bo" starts GetSymDetailModify, and any other product goes to
         * createModifyIntent.
         */
        @Override
        protected void onPostExecute(String s) {
            GetSetSymbol getSetSymbol = null;
            super.onPostExecute(s);
            if (s != null && !s.equals("")) {
                ArrayList<GetSetSymbol> arrSymbol = new JsonReader().srchSymbol(s);
                if (arrSymbol.size() != 0) {
                    getSetSymbol = arrSymbol.get(0);
                    dialog.dismiss();
                    String product = object.getpRODUCT();
                    if (product.equalsIgnoreCase("co")) {
                        modifyCOObject(object, getSetSymbol, ltp);
                    } else if (product.equalsIgnoreCase("bo")) {
                        // The dialog object handed on here was already dismissed a few lines
                        // above.
                        new GetSymDetailModify(dialog, object).execute();
                    } else {
                        createModifyIntent(object, getSetSymbol);
                    }
                } else {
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
     * Second scrip-data lookup for bracket orders. Its result opens modifyBOObject.
     */
    private class GetSymDetailModify extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private double ltp;
        private GetSetOrderbook object;


        public GetSymDetailModify(Dialog dialog, GetSetOrderbook object) {
            this.dialog = dialog;
            this.object = object;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Splits the key and resolves exchange and segment ids exactly as GetSymDetail does.
            String key = object.getKey();
            String keyArray[] = key.split("-");
            String seg = keyArray[1];
            String exch = keyArray[2];
            ESI_Master esi_master = ((MyApplication) getActivity().getApplication()).getMaster();
            int exch_id = esi_master.getExchID(exch);
            int seg_id = esi_master.getSegID(exch, seg);

            String transactionType="";
            transactionType=object.getbUYSELL().equalsIgnoreCase("sell")?"buy":"sell";
            if(object.getbUYSELL().equalsIgnoreCase(transactionType)){
                ltp = Double.parseDouble(object.getpRICE().replace(",", ""));
            }


            RequestHeader requestHeader = new RequestHeader();
            String par[] = requestHeader.createRequestHeader(tokenLookup,
                    createScriptObject(exch_id, seg_id, object.getsEMSECURITYID()), Service.getScripData());
            return new HttpFetch().postJsonUrl(par[0], par[1]);
        }

        /**
         * Parsing the response as a JSONObject first sends any non-object response to the catch,
         * which shows the generic error. A null symbol list also shows the error. An empty list
         * makes get(0) throw, and the same catch handles it.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                GetSetSymbol getSetSymbol = null;
                super.onPostExecute(s);
                if (s != null && !s.equals("")) {
                    JSONObject jsonObject = new JSONObject(s);
                    ArrayList<GetSetSymbol> arrSymbol = new JsonReader().srchSymbol(s);
                    if (arrSymbol == null || arrSymbol.equals("")) {
                        dialog.dismiss();
                        showErrorMsg(getString(R.string.stdErrMsg));
                        return;
                    }
                    getSetSymbol = arrSymbol.get(0);
                    dialog.dismiss();
                    modifyBOObject(object, getSetSymbol);

                } else {
                    dialog.dismiss();
                    showErrorMsg(getString(R.string.stdErrMsg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                showErrorMsg(getString(R.string.stdErrMsg));

            }
        }
    }

    /**
     * Picks the confirmation wording with case-sensitive product checks. "co" and bracket legs
     * other than "1" say Exit, and leg 1 of "bo" and every other product say Cancel. Only a Yes
     * tap goes on to cancelOrder.
     */
    private void cancelDialog() {
        String product = object.getpRODUCT();
        String orderNo = object.getoRDERNUMBER() + "";
        String text = "";

        if (product.equals("co")) {
            text = "Are you sure you want to Exit Order no. " + orderNo + " ?";

        } else if (product.equals("bo")) {
            String leg = object.getlEGNO();
            if (leg.equals("1")) {
                text = "Are you sure you want to Cancel Order no. " + orderNo + " ?";

            } else {
                text = "Are you sure you want to Exit Order no. " + orderNo + " ?";
            }
        } else {
            text = "Are you sure you want to Cancel Order no. " + orderNo + " ?";
        }

        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, text, "Yes", "No");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                cancelOrder(object);
            }
        });
        // This local dialog shadows the shared progress-dialog field.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the cancel request body and endpoint from the product letter and hands them to
     * OrderP.cancelOrder. The outcome comes back through successCancel or errorCancel. Any
     * exception is logged to Crashlytics and nothing is sent.
     */
    private void cancelOrder(GetSetOrderbook object) {
        try {
            // Creates the shared progress dialog if none is held, then returns early when the
            // fragment is detached or not visible.
            if (dialog == null) {
                dialog = new StatUI(getActivity()).progressDialog("Loading...");
            }
            if (getActivity() == null) {
                return;
            }
            if (!isVisible()) {
                return;
            }

            String url = "";
            Activity context = getActivity();
            // The segment is uppercased first, so "e" and "d" also become "EQ" and "DR". Other
            // codes are sent as they are.
            String segment = object.getsEGMENT().toUpperCase();
            switch (segment) {
                case "E":
                    segment = "EQ";
                    break;
                case "D":
                    segment = "DR";
                    break;
            }

            String bsFlag = object.getbUYSELL().charAt(0) + "";
            // The order type is lowercased. "limit" and "market" become LMT and MKT. Other types,
            // such as "sl-m", stay lowercase, which the "V" branch below depends on.
            String orderType=object.getoRDERTYPE().toLowerCase();
            switch (orderType){
                case "limit":
                    orderType="LMT";
                    break;
                case "market":
                    orderType="MKT";
                    break;
            }


            // The product letter is the first character, except that "co" becomes "V" and "normal"
            // becomes "H". So "bo" gives "b", which picks the bracket branch below.
            String product=object.getpRODUCT().charAt(0)+"";
            if (object.getpRODUCT().equalsIgnoreCase("co")) {
                product = "V";
            }
            if (object.getpRODUCT().equalsIgnoreCase("normal")) {
                product = "H";
            }

            String price = object.getpRICE().replace(",", "");
            String offlineFlag = "false";
            // The offline flag depends on a case-sensitive leading "O-", as in the "O-Pending"
            // style statuses.
            if (object.getsTATUS().startsWith("O-")) {
                offlineFlag = "true";
            }
            // The stored login id is uppercased and sent as the client id. The stored user id is
            // sent as the user id.
            String userID = StatMethod.getStrPref(context, StatVar.loginID, StatVar.loginID).toUpperCase();
            String tokenID = ((MyApplication) context.getApplication()).getTokenID();
            String loginID = StatMethod.getStrPref(context, StatVar.userid, StatVar.userid);

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("token_id", tokenID);
                jsonObject.put("client_id", userID);
                jsonObject.put("user_type", "C");
                jsonObject.put("user_id", loginID);
                jsonObject.put("source", "M");

                jsonObject.put("exch_client_id", userID);
                jsonObject.put("modinst_type", segment);
                jsonObject.put("modexchange", object.geteXCHANGE());
                jsonObject.put("modorder_serial_number", object.getsERIALNO());
                jsonObject.put("modorder_number", object.getoRDERNUMBER());
                jsonObject.put("modscripname", "");
                jsonObject.put("modbuysell", bsFlag);

                jsonObject.put("modquantitytype", orderType);
                jsonObject.put("modquantity", object.getqUANTITY());
                jsonObject.put("modprice", price);
                jsonObject.put("modtriggerprice", StatVar.EQUITY_FORMATTER.format(object.gettRGPRICE()));
                jsonObject.put("moddisclosequantity", object.getdISCLOSEQTY());

                jsonObject.put("modproductlist", product);
                jsonObject.put("modOrderType", object.getoRDERVALIDITY());
                // GTD orders convert their date from "dd-MMM-yyyy" to "yyyy-MM-dd". Locale.US
                // makes the month abbreviations parse in English. A parse failure jumps to the
                // catch below, so the remaining keys are not added.
                if (object.getoRDERVALIDITY().equalsIgnoreCase("GTD")) {
                    SimpleDateFormat spl = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    SimpleDateFormat newSP = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = spl.parse(object.getGtDdate());
                    jsonObject.put("GTDdate", newSP.format(date));
                }
                jsonObject.put("modsecurityid", object.getsEMSECURITYID());
                jsonObject.put("modqty_remng", object.getrEMAININGQUANTITY());
                jsonObject.put("offline_flag", offlineFlag);
                jsonObject.put("marketProflag", "N");
                jsonObject.put("marketProVal", "0");
                jsonObject.put("ParticipantType", "");
                jsonObject.put("settlor", "");
                jsonObject.put("Gtcflag", object.getgTCFLG());
                jsonObject.put("EncashFlag", "N");
                jsonObject.put("pan_id",StatMethod.getStrPref(getActivity(),StatVar.pan,StatVar.pan));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // Default endpoint. Product letter "v" or "b" (case-insensitive) switches it.
            url = StatVar.cancelOrder;

            // Cover orders discard the general body and build a fresh one. "sl" and "limit" map to
            // LMT, and "sl-m" and "market" map to MKT. Values already turned into LMT or MKT above
            // match no case and pass through unchanged. Quantities are remaining quantities.
            if (product.equalsIgnoreCase("v")) {
                url = StatVar.cancelCoOrder;

                jsonObject = new JSONObject();

                switch (orderType) {
                    case "sl":
                        orderType = "LMT";
                        break;
                    case "limit":
                        orderType = "LMT";
                        break;
                    case "sl-m":
                        orderType = "MKT";
                        break;
                    case "market":
                        orderType = "MKT";
                        break;

                }

                try {

                    jsonObject.put("exchange", object.geteXCHANGE());
                    jsonObject.put("user_id", loginID);
                    jsonObject.put("source", "M");
                    jsonObject.put("inst_type", segment);
                    jsonObject.put("securityid", object.getsEMSECURITYID());
                    jsonObject.put("client_id", userID);
                    jsonObject.put("modproductlist", product);
                    jsonObject.put("buysell", object.getbUYSELL().substring(0, 1));
                    jsonObject.put("offline_flag", false);
                    jsonObject.put("disclosequantity", object.getdISCLOSEQTY());
                    jsonObject.put("modquantity", object.getrEMAININGQUANTITY());
                    jsonObject.put("modqty_remng", object.getrEMAININGQUANTITY());
                    jsonObject.put("fillQty", object.gettRADEDQTY());
                    jsonObject.put("iLegValue", "" + object.getlEGNO());
                    jsonObject.put("modorder_number", object.getoRDERNUMBER());
                    jsonObject.put("modorder_serial_number", object.getsERIALNO());
                    jsonObject.put("modorder_type", orderType); // LMT/MKT
                    jsonObject.put("modorder_validity", object.getoRDERVALIDITY());
                    jsonObject.put("modtraded_qty", object.gettRADEDQTY());
                    jsonObject.put("modprice", object.getpRICE().replace(",", ""));
                    jsonObject.put("modfTriggerPrice", df.format(object.gettRGPRICE()));
                    jsonObject.put("quantitytype", orderType);
                    jsonObject.put("user_type", "C");
                    jsonObject.put("token_id", tokenID);
                    jsonObject.put("marketProflag", "N");
                    jsonObject.put("marketProVal", "0");
                    jsonObject.put("ParticipantType", "");
                    jsonObject.put("settlor", "");
                    jsonObject.put("Gtcflag", "N");
                    jsonObject.put("EncashFlag", "N");
                    jsonObject.put("pan_id",StatMethod.getStrPref(getActivity(),StatVar.pan,StatVar.pan));

                } catch (Exception ex) {
                }
            } else if (product.equalsIgnoreCase("b")) {
                // Bracket orders keep the general body and add or overwrite keys on it.
                // "modtriggerprice", for example, is overwritten with the raw number, and the leg
                // number, tick values and algo ids are added.
                url = StatVar.cancelBoOrder;
                try {
                    jsonObject.put("user_type", "C");
                    jsonObject.put("modorder_validity", object.getoRDERVALIDITY());
                    jsonObject.put("modorder_number", object.getoRDERNUMBER());
                    jsonObject.put("modproductlist", product);
                    jsonObject.put("modtriggerprice", object.gettRGPRICE());
                    jsonObject.put("offline_flag", offlineFlag);
                    jsonObject.put("disclosequantity", object.getdISCLOSEQTY());
                    jsonObject.put("modtraded_qty", object.gettRADEDQTY());
                    jsonObject.put("securityid", object.getsEMSECURITYID());
                    jsonObject.put("inst_type", segment);
                    jsonObject.put("buysell", object.getbUYSELL().substring(0, 1));
                    jsonObject.put("modorder_serial_number", object.getsERIALNO());
                    jsonObject.put("iLegValue", object.getlEGNO());
                    jsonObject.put("client_id", userID);
                    jsonObject.put("user_id", loginID);
                    jsonObject.put("modqty_remng", object.getrEMAININGQUANTITY());
                    jsonObject.put("modprice", price);
                    jsonObject.put("exchange", object.geteXCHANGE());
                    jsonObject.put("fPBTikAbsValue", object.getpRABSTICKVALUE());
                    jsonObject.put("fSLTikAbsValue", object.getsLABSTICKVALUE());
                    jsonObject.put("source", "M");
                    jsonObject.put("mod_fTrailingSLValue", "" + object.gettRAILINGSLVALUE());
                    jsonObject.put("modquantity", object.getqUANTITY());
                    jsonObject.put("modorder_type", orderType);
                    jsonObject.put("mod_algo_ord_number", "" + object.getaLGOORDNO());
                    jsonObject.put("mod_iChildLegsUniqId", "" + object.getcHILDLEGUNQID());
                    jsonObject.put("marketProflag", "N");
                    jsonObject.put("marketProVal", "0");
                    jsonObject.put("ParticipantType", "");
                    jsonObject.put("settlor", "");
                    jsonObject.put("Gtcflag", "N");
                    jsonObject.put("EncashFlag", "N");
                    jsonObject.put("pan_id",StatMethod.getStrPref(getActivity(),StatVar.pan,StatVar.pan));
                } catch (Exception ex) {
                }
            }


            // The body is wrapped by createServiceHeader, then parsed with Gson, because
            // OrderP.cancelOrder takes a Gson JsonObject.
            RequestHeader requestHeader = new RequestHeader();
            String params = requestHeader.createServiceHeader(getActivity(), jsonObject.toString());

            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(params).getAsJsonObject();

            orderP = new OrderP(this, getActivity());
            orderP.cancelOrder(obj, url);

        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * The order list from OrderP is not used here.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> reportBookList) {

    }

    /**
     * OrderP calls this when an order-book request fails.
     */
    @Override
    public void errorOrder() {
        try {
            // isNotVisible returns true when the fragment is detached or hidden. Either way,
            // only the dialog is dismissed.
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
     * Clears the shared dialog field only when the dialog is showing. A dialog that was created
     * but never shown stays referenced and is reused by the null checks in callSymDetail and
     * cancelOrder.
     */
    private void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * True when the fragment has no activity or is not currently visible. The callbacks use it to
     * avoid showing dialogs on a detached or hidden screen.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * A parameter error from OrderP causes no action, whether the fragment is visible or not.
     */
    @Override
    public void paramErrorOrder() {
        if (isNotVisible()) {
            return;
        }
    }

    /**
     * An internet error from OrderP causes no action here.
     */
    @Override
    public void internetErrorOrder() {

    }

    /**
     * Closes the progress dialog in both cases, but shows the error message only while the
     * fragment is visible.
     */
    @Override
    public void errorCancel(String msg) {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        showErrorMsg(msg);
    }

    /**
     * While visible, shows the success message. Closing that message dialog replaces this screen
     * with the order book.
     */
    @Override
    public void successCancel(String msg) {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, msg, false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoOrderbook();
            }
        });
    }

    /**
     * Replaces the main frame with FragReports on its first tab ("subwhich" 0) and adds the change
     * to the back stack. executePendingTransactions applies it at once. Failures go to
     * Crashlytics.
     */
    private void gotoOrderbook() {
        try {
            FragReports orderBook = new FragReports();
            Bundle bundle = new Bundle();
            bundle.putInt("subwhich", 0);
            orderBook.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, orderBook).addToBackStack("FragOrderBook").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Posts a modify request built by modifyBOObject or modifyCOObject. It replaces the shared
     * progress dialog with a new one before starting. The response is a JSON object with "iv" and
     * "data", and RequestHeader decrypts it into a "status" and "message" pair.
     */
    private class ModifyAsyn extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(getActivity()).progressDialog("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the endpoint URL and strings[1] the wrapped request parameters.
            return new HttpFetch().postJsonUrl(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // When authCheck returns false, nothing else in this method runs.
            if (!StatMethod.authCheck(getActivity(),s))
            {
                return;
            }
            if (s != null && !s.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String iv = jsonObject.getString("iv").trim();
                    String data = jsonObject.getString("data").trim();

                    RequestHeader requestHeader = new RequestHeader();
                    String result = requestHeader.decryptResponse(getActivity(), iv, data);
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status").trim();
                    String message = obj.getString("message").trim();
                    // The progress dialog is closed before the result is shown. A "success" status
                    // (any case) leads to a message dialog that opens the order book when
                    // dismissed. Any other status shows the server's message.
                    dialog.dismiss();
                    if (status.equalsIgnoreCase("success")) {
                        Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                gotoOrderbook();
                            }
                        });

                    } else {
                        showErrorMsg(message);
                    }
                } catch (Exception ex) {
                    // Parse or decryption failures close the dialog and show a generic message.
                    dialog.dismiss();
                    showErrorMsg("Oops! Something went wrong with the request...");

                }

            } else {
                dialog.dismiss();
                showErrorMsg("Oops! Something went wrong with the request...");
            }
        }
    }

    /**
     * Receives the scrip data requested by callSymDetail. When the fragment is not visible, the
     * progress dialog is closed without clearing the field. Otherwise the first parsed symbol goes
     * to createModifyIntent, which also closes the dialog.
     */
    @Override
    public void successSymDetail(JSONObject jsonObject) {
        GetSetSymbol getSetSymbol;
        if (isNotVisible()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        JsonReader jsonReader = new JsonReader();
        ArrayList<GetSetSymbol> arrayList = jsonReader.srchSymbol(jsonObject.toString());
        getSetSymbol = arrayList.get(0);
        createModifyIntent(object, getSetSymbol);

    }

    /**
     * Symbol lookup failed. The progress dialog is closed, and no message is shown.
     */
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
     * Shows a one-button message dialog and returns it. If creating or showing it fails, it
     * returns null after reporting the exception. Most callers ignore the returned dialog.
     */
    private Dialog showErrorMsg(String msg) {
        try {
            Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return null;
    }
}
