/*
 * Collects a stock SIP order for one symbol and hands it to StockSIPOrderP. onActivityCreated
 * reads the symbol from the arguments, wires the click and text listeners, sets the date field to
 * today and fills both spinners. Live prices arrive over EventBus between onStart and onStop and
 * are kept in valObjltp. Tapping the set button runs validation, then confirmDialog, whose Buy
 * button sends the order. successSIPOrder decrypts the reply and opens the SIP order book. Shared
 * fields such as c, seekProg, value and dialogLoad carry state from one step to the next.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.markets.FundTransferP;
import rs.quamenia.krchoksey.screen.markets.GetSetBankAcc;
import rs.quamenia.krchoksey.screen.markets.GetSetFundDetails;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Acts as its own click and spinner listener, and as the callback target for both presenters, so
 * replies come back into this fragment.
 */
public class FragSipOrderEntry extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, StockSIPOrderP.StockSIPOrderPI, FundTransferP.FundTransferI {

    /**
     * Symbol passed in under "object"; its exchange and security id seed exch and securityId, and
     * getSymLong feeds the confirmation text.
     */
    private GetSetSymbol object;

    /**
     * exch is compared case-insensitively with "NSE" or "BSE" to choose which stockObject entries
     * to read; iAction only decides whether switching to quantity pre-fills "1".
     */
    private String iAction = "", exch = "";

    private ArrayAdapter<CharSequence> amtQtyAdapter, sipFreqstockAdapter;
    /**
     * Entries 1 to 4 are read by getScripCode, getToken and getSymbol, with NSE and BSE values at
     * neighbouring indexes.
     */
    private String[] stockObject;

    /**
     * Holds the ButterKnife binding made in onCreateView for the views below.
     */
    Unbinder unbinder;
    //ButterKnife Code
    @BindView(R.id.ivRoundrecSOSIP)
    ImageView ivRoundrecSOSIP;
    @BindView(R.id.tvSymbolSOSIP)
    TextView tvSymbolSOSIP;
    @BindView(R.id.tvExhBseSOSIP)
    TextView tvExhBseSOSIP;
    @BindView(R.id.tvExhNseSOSIP)
    TextView tvExhNseSOSIP;
    @BindView(R.id.tvLTPSOSIP)
    TextView tvLTPSOSIP;
    @BindView(R.id.tvChangePerSOSIP)
    TextView tvChangePerSOSIP;
    @BindView(R.id.tvAmountSOSIP)
    TextView tvAmountSOSIP;
    @BindView(R.id.tvFreqMO)
    TextView tvFreqMO;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvDateOfSIP)
    TextView tvDateOfSIP;
    @BindView(R.id.tvSetSOSIP)
    TextView tvSetSOSIP;
    @BindView(R.id.spAmountSOSIP)
    Spinner spAmountSOSIP;
    @BindView(R.id.llMainSOSIPSIP)
    RelativeLayout llMainSOSIPSIP;
    @BindView(R.id.ivBackSOSIP)
    ImageView ivBackSOSIP;
    @BindView(R.id.etStockSOSIP)
    EditText etStockSOSIP;
    @BindView(R.id.spFreqSIPSO)
    Spinner spFreqSIPSO;

    /**
     * securityId is sent as the order's security id in callStockSIPOrder.
     */
    private String TAG = "stock.sip.placeorder", securityId;
    private boolean isChangeValue = true;
    /**
     * Progress dialog created when Buy or Submit is tapped; successSIPOrder dismisses it when a
     * reply is parsed.
     */
    private Dialog dialogLoad;
    /**
     * Last traded price from the latest GetSetValues event; it stays 0 until one arrives, so the
     * amount check then passes for any non-negative entry.
     */
    private double valObjltp;

    public FragSipOrderEntry() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sip_orderentry, null);
        // Binding must happen here, because onActivityCreated runs later and init, dateSIP and
        // initSpinner all touch the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the "object" key nothing is set up: no listeners, an empty date field and
        // spinners with no adapter.
        if (getArguments().containsKey("object")) {
            object = (GetSetSymbol) getArguments().getSerializable("object");
            exch = object.getExch();
            securityId = object.getSecID();
            // Order matters: dateSIP fills c, which the date picker in onClick opens on, and
            // initSpinner must run before getAmtQty or getFreq can return text.
            init();
            dateSIP();
            initSpinner();
        }

    }

    /**
     * Stores the current time in c and shows today; Calendar.MONTH is zero-based, so index 2
     * becomes month 3 for showDate, which expects 1 to 12.
     */
    private void dateSIP() {
        c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        showDate(day, month, year);

    }

    /**
     * Returns true when the fragment cannot show anything (detached or hidden);
     * callers return early on true.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Delivered on the main thread; events that arrive while the fragment is hidden are dropped,
     * so valObjltp keeps its earlier value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObj) {
        if (isNotVisible()) {
            return;
        }
        fillOrder(valObj);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits both subscriber methods to the
        // time the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isNotVisible()) {
            return;
        }
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        boolean flag = event.getMessage();
    }

    /**
     * Parses the price text into valObjltp; a null event keeps the previous price.
     */
    private void fillOrder(GetSetValues valObj) {

        if (valObj != null) {
            valObjltp = Double.parseDouble(valObj.getLtp());
        }

    }

    /**
     * Routes date and set taps to onClick, and the duration watcher keeps the duration field at
     * "1" or more.
     */
    private void init() {
        tvDateOfSIP.setOnClickListener(this);
        tvSetSOSIP.setOnClickListener(this);

        OnTextChange onTextChange = new OnTextChange();

        tvDuration.addTextChangedListener(onTextChange);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * dpd is rebuilt on every date tap; c is the chosen SIP date, written by dateSIP and by
     * accepted picks and read when the picker opens; sdf is replaced on each showDate call.
     */
    private DatePickerDialog dpd;
    private Calendar c;
    private SimpleDateFormat sdf;

    /**
     * The picker reports a zero-based month, which is compared as-is with the zero-based Calendar
     * fields.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Rejects picks up to one day after today, in any month or year.
            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.DAY_OF_MONTH, 1);
            int minYear = minDate.get(Calendar.YEAR);
            int minMonth = minDate.get(Calendar.MONTH);
            if (year < minYear || (year == minYear && (month < minMonth || (month == minMonth && day <= minDate.get(Calendar.DAY_OF_MONTH)))))
                createDialog("Only future dates allowed!");
            else {

                // Converts to 1-based for showDate; the Calendar update below subtracts it back.
                month = month + 1;

                // Keeps c in step with the accepted pick so the next dialog opens on it.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, (month - 1));
                c.set(Calendar.DAY_OF_MONTH, day);

                showDate(day, month, year);
            }

        }
    };

    /**
     * Names the weekday for date strings; the month is made zero-based for Calendar, and
     * DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so 7 maps to week[6], "SATURDAY".
     * Non-numeric strings throw NumberFormatException.
     */
    public static String getDay(String day, String month, String year) {

        String[] week = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

        // Starts from now, so only year, month and day change; the time of day stays, which does
        // not affect the weekday.
        Calendar cal = Calendar.getInstance();

        int days = Integer.parseInt(day);
        int months = Integer.parseInt(month);
        int years = Integer.parseInt(year);

        cal.set(years, (months - 1), days);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        return week[day_of_week - 1];
    }

    /**
     * Builds a d/M/yyyy string, parses it with dd/MM/yyyy, which also accepts single digits, and
     * shows it as yyyy-MM-dd; day 5, month 3 becomes year-03-05. validation and the order request
     * both read this yyyy-MM-dd text.
     */
    private void showDate(int day, int month, int year) {

        String dates = day + "/" + month + "/" + year;

        sdf = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date pickedDate = sdf.parse(dates);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            tvDateOfSIP.setText(sdf.format(pickedDate));
        } catch (Exception e) {
            // A parse failure leaves the field's previous text and only reports the exception.
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Takes index 1 when exch is NSE and index 2 for any other value.
     */
    private String getScripCode() {
        return exch.equalsIgnoreCase("NSE") ? stockObject[1] : stockObject[2];
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvDateOfSIP:

                // Opens on the date held in c, passing its zero-based month as DatePickerDialog
                // expects.
                dpd = new DatePickerDialog(getActivity(), myDateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;

            case R.id.tvSetSOSIP:
                // validation opens confirmDialog only when all its checks pass.
                validation();
                break;
        }
    }

    /***************************************************************************************************
     * Date Picker Code Ends Here
     ***************************************************************************************************/

    private void initSpinner() {

        // The spinner texts come from these resource arrays; getAmtQty and getFreq results are
        // matched against "Amount", "Quantity", "Daily", "Weekly" and "Monthly", so the array
        // entries must match.
        amtQtyAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.amtQty, R.layout.spinnertv_sectors_and_indicator_list);
        amtQtyAdapter.setDropDownViewResource(R.layout.splist);
        spAmountSOSIP.setAdapter(amtQtyAdapter);

        sipFreqstockAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.sipFreqstock, R.layout.spinnertv_sectors_and_indicator_list);
        sipFreqstockAdapter.setDropDownViewResource(R.layout.splist);
        spFreqSIPSO.setAdapter(sipFreqstockAdapter);


        spAmountSOSIP.setOnItemSelectedListener(this);
        spFreqSIPSO.setOnItemSelectedListener(this);

    }

    /**
     * Checks the entry before confirming: in amount mode the amount must be at least the price,
     * and the start date must not fall on a weekend. Any exception is reported and ends the flow
     * without a dialog.
     */
    private void validation() {

        try {

            String spStr = getAmtQty();

            String qty = etStockSOSIP.getText().toString().trim();
            String ltp = String.valueOf(valObjltp);

            // Empty input counts as 0; with price 250.5 and amount 200, 200 < 250.5 shows the LTP
            // dialog, while quantity mode skips this check.
            double dQty = qty.equalsIgnoreCase("") ? 0 : Double.parseDouble(qty);
            double dLtp = ltp.equalsIgnoreCase("") ? 0 : Double.parseDouble(ltp);

            if (spStr.equalsIgnoreCase("Amount")) {
                if (dQty < dLtp) {
                    createDialog("Amount entered is less than the current LTP.");
                    return;
                }
            }

            String date = tvDateOfSIP.getText().toString().trim();
            // Relies on the text written by showDate; if the field is empty, dateParts[2] throws and
            // the catch below swallows it, so no dialog appears.
            String[] dateParts = date.split("-");

            // tvDateOfSIP holds yyyy-MM-dd, so dateParts[0] is the year, dateParts[1] the month and
            // dateParts[2] the day; getDay takes day, month, year in that order.
            String weekDay = getDay(dateParts[2], dateParts[1], dateParts[0]);       /*For Getting Day*/

            // getDay returns upper-case names, and the comparison ignores case.
            if (weekDay.equalsIgnoreCase("SATURDAY") || weekDay.equalsIgnoreCase("SUNDAY")) {
                createDialog("Selected Start Date is Holiday");
                return;
            }

            confirmDialog();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Takes index 3 unless exch is BSE, then index 4; unlike getScripCode, any exchange other than
     * BSE falls back to the NSE entry.
     */
    private String getSymbol() {

        String str = stockObject[3];

        if (exch.equalsIgnoreCase("BSE"))
            str = stockObject[4];

        return str;
    }

    /**
     * Same rule as getSymbol over indexes 1 and 2: BSE gives index 2, anything else index 1.
     */
    private String getToken() {

        String str = stockObject[1];

        if (exch.equalsIgnoreCase("BSE"))
            str = stockObject[2];

        return str;
    }

    /**
     * seekProg is the duration in months, refreshed from tvDuration in each confirmDialog and sent
     * with the order; value is the fund shortfall, "0.00" until addFunds reads one.
     */
    private String seekProg = "1";
    private String value = "0.00";

    /**
     * Builds the bold HTML summary, maps the inputs to request fields, and shows a dialog whose
     * Buy button sends the order. Errors while building it are reported, and no dialog appears.
     */
    private void confirmDialog() {

        try {
            String quantity;
            String amount;
            String frequency;
            String qty = etStockSOSIP.getText().toString().trim();
            final String date = tvDateOfSIP.getText().toString().trim();

            // Amount mode starts with the rupee sign; quantity mode replaces the start, giving for
            // example "10 shares SYMBOL will be bought Monthly for a period of 6 month starting
            // from" the date.
            String messageWithBoldText = getString(R.string.rupee) + " " + qty + " of ";
            if (getAmtQty().equalsIgnoreCase("Quantity")) {
                messageWithBoldText = qty + " shares ";
            }
            //getting duration value
            seekProg = tvDuration.getText().toString().trim();
            messageWithBoldText = StatMethod.getBoldSpanned(messageWithBoldText, true, "")
                    + StatMethod.getBoldSpanned(object.getSymLong(), true, "") + " will be bought "
                    + StatMethod.getBoldSpanned(getFreq(), true, "") + " for a period of "
                    + " " + StatMethod.getBoldSpanned(seekProg, true, "") + " month starting from "
                    + "  " + StatMethod.getBoldSpanned(date, true, "");

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.sip_order_confirm_dialog);
            TextView tvmsgs = dialog.findViewById(R.id.tvMsgOC);
            TextView tvBuy = dialog.findViewById(R.id.tvConfirmsBtnOC);
            TextView tvTriggerPrc = dialog.findViewById(R.id.tvTriggerPrcOC);
            TextView tvProduct = dialog.findViewById(R.id.tvProductOC);
            TextView tvDiscloseQty = dialog.findViewById(R.id.tvDiscloseQtyOC);
            TextView tvValidity = dialog.findViewById(R.id.tvValidityOC);
            ImageView ivCancel = dialog.findViewById(R.id.ivCancelSO);
            LinearLayout llProduct = dialog.findViewById(R.id.llProductOC);
            LinearLayout llTriggerPrc = dialog.findViewById(R.id.llTriggerPrcOC);
            LinearLayout llDiscloseQty = dialog.findViewById(R.id.llDiscloseQtyOC);
            LinearLayout llValidity = dialog.findViewById(R.id.llValidityOC);
            tvmsgs.setText(Html.fromHtml(messageWithBoldText));

            //calculating quantity and amount
            if (getAmtQty().equalsIgnoreCase("amount")) {
                amount = etStockSOSIP.getText().toString().trim();
                quantity = "0";
            } else {
                quantity = etStockSOSIP.getText().toString().trim();
                amount = "0";
            }

            //Deciding the frequency option for SIP purchase
            String freq = getFreq();
            // Maps the spinner text to a one-letter code; any other text sends an empty frequency.
            switch (freq) {
                case "Daily":
                    frequency = "D";
                    break;
                case "Weekly":
                    frequency = "W";
                    break;
                case "Monthly":
                    frequency = "M";
                    break;
                default:
                    frequency = "";
            }

            // Hides the trigger price, disclosed quantity, product and validity rows, which this
            // order does not fill.
            llTriggerPrc.setVisibility(View.GONE);
            llDiscloseQty.setVisibility(View.GONE);
            llProduct.setVisibility(View.GONE);
            llValidity.setVisibility(View.GONE);


            // Final copies, so the Buy listener below can capture them.
            final String finalQuantity = quantity;
            final String finalAmount = amount;
            final String finalFrequency = frequency;
            tvBuy.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    dialogLoad = new StatUI(getActivity()).progressDialog("Sending Order....");
                    dialogLoad.show();

                    // The presenter replies through the StockSIPOrderPI callbacks such as
                    // successSIPOrder; the confirm dialog closes at once, while the progress
                    // dialog stays until a reply is parsed.
                    StockSIPOrderP stockSIPOrderP = new StockSIPOrderP(getActivity(), FragSipOrderEntry.this);
                    stockSIPOrderP.callStockSIPOrder(exch, finalQuantity, finalAmount, finalFrequency, seekProg, securityId, date);
                    dialog.dismiss();
                }
            });

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            // The width is set after show, so the dialog spans the screen width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void createDialog(String message) {

        new StatUI(getActivity())
                .createOneBtnDialog(true, message, false)
                .show();

    }

    /**
     * Reads the selected spinner text; with no adapter set, getSelectedItem gives null and
     * toString throws, which the callers' catch blocks absorb.
     */
    private String getAmtQty() {
        return spAmountSOSIP.getSelectedItem().toString().trim();

    }

    private String getFreq() {
        return spFreqSIPSO.getSelectedItem().toString().trim();
    }

    /***************************************************************************************************
     * Spinner Code Starts Here
     ***************************************************************************************************/

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Only the amount spinner changes the form; the frequency is read later, in
            // confirmDialog.
            switch (parent.getId()) {

                case R.id.spAmountSOSIP:
                    switch (parent.getSelectedItem().toString().trim().toLowerCase()) {
                        case "amount":
                            // Switching to amount clears the field, so no quantity is carried over
                            // as an amount.
                            etStockSOSIP.setText("");
                            tvAmountSOSIP.setText("Enter Amount");
                            break;

                        case "quantity":
                            // "1" is filled in only when iAction is null; otherwise the current
                            // entry stays.
                            if (iAction != null) {

                            } else {
                                etStockSOSIP.setText("1");
                            }
                            tvAmountSOSIP.setText("Enter Quantity");
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void errorSip() {

    }

    /**
     * The reply holds an encrypted "data" string and its "iv"; RequestHeader decrypts them to
     * JSON. Success is decided only by whether the message contains "Successfully". Either way the
     * user ends in the SIP order book; on failure this happens after the message dialog is
     * dismissed. A JSONException is only printed.
     */
    @Override
    public void successSIPOrder(JSONObject response) {
        try {

            String data = response.getString("data").trim();
            String iv = response.getString("iv").trim();

            RequestHeader requestHeader = new RequestHeader();
            String jsonData = requestHeader.decryptResponse(getActivity(), iv, data);

            JSONObject jsonObject = new JSONObject(jsonData);

            String status = jsonObject.getString("status").trim();
            String message = jsonObject.getString("message").trim();
            if (message.contains("Successfully")) {
                if (dialogLoad != null) {
                    dialogLoad.dismiss();
                }

                gotoSipOrderBook();
            } else {

                if (dialogLoad != null) {
                    dialogLoad.dismiss();
                }

                Dialog dialogS = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
                dialogS.show();
                dialogS.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gotoSipOrderBook();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the shortfall into value, so the Add Funds button can pass it on. An empty bank list
     * shows a toast instead of the funds dialog.
     */
    private void addFunds(JSONObject result) {
        try {

            if (result.has("value")) {
                value = result.getString("value");
            }

            String message = "Insufficient fund by " + value + "\nWould you like to add funds ?";
            AlertDialog.Builder builder = new StatUI(getActivity())
                    .createTwoBtnDialog(false, message, " Add Funds ", " Modify ");

            // These listeners decide what each button does; Add Funds reads the bank list cached
            // in MyApplication.
            builder.setPositiveButton("Add Funds", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    List<GetSetBankAcc> bankList = ((MyApplication) getActivity().getApplication()).getBankList();

                    if (bankList.size() == 0) {
                        new StatUI(getActivity()).showToast("No Details Available!", Gravity.CENTER, 0, 0);
                        return;
                    }

                    showAddFundsDialog(bankList, value);

                }
            });

            builder.setNegativeButton("Modify", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                }
            });


            builder.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Opens Main with whichScreen 10; the null check matters because this runs from network
     * callbacks and dialog dismissals, when the fragment may be detached.
     */
    private void gotoSipOrderBook() {

        try {

            if (getActivity() == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), Main.class);
            intent.putExtra("whichScreen", 10); //SIP ORDER BOOK
            startActivity(intent);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Shows the bank name of the first account and lists every account type and number in list
     * order, with the amount pre-filled with the shortfall. Submit compares the entry with value:
     * with value "500.00", entering 300 shows the minimum-amount dialog and keeps this dialog
     * open.
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> list, String value) {
        try {

            if (getActivity() == null) {
                return;
            }

            final AlertDialog aDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout is set before show here, unlike confirmDialog.
            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


            LayoutInflater inflater = aDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.add_funds, null);

            Spinner spinAccType = dialogView.findViewById(R.id.spAccTypeFT);
            TextView tvBankName = dialogView.findViewById(R.id.tvBankNameFT);
            Spinner spAccNo = dialogView.findViewById(R.id.spAccNoFT);
            final EditText etAmount = dialogView.findViewById(R.id.etAmtFT);
            etAmount.setText(value);

            TextView tvSubmit = dialogView.findViewById(R.id.tvSubmitF);

            List<String> listAccType = new ArrayList<>();
            List<String> listAccNo = new ArrayList<>();

            // The list is not empty here, because addFunds returns early on an empty list before
            // calling this method.
            tvBankName.setText(list.get(0).getBankName());

            for (int i = 0; i < list.size(); i++) {
                GetSetBankAcc acc = list.get(i);
                listAccType.add(acc.getAccType());
                listAccNo.add(acc.getAccNo());
            }

            ArrayAdapter<String> accTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, listAccType);
            accTypeAdapter.setDropDownViewResource(R.layout.splist);
            spinAccType.setAdapter(accTypeAdapter);

            ArrayAdapter<String> accNoAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, listAccNo);
            accNoAdapter.setDropDownViewResource(R.layout.splist);
            spAccNo.setAdapter(accNoAdapter);

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogLoad = new StatUI(getActivity()).progressDialog("Loading");
                    dialogLoad.show();

                    // Both amounts are parsed as doubles, so "500" and "500.00" compare as equal.
                    double enterAmt = Double.parseDouble(etAmount.getText().toString().trim());
                    double requireAmt = Double.parseDouble(value);

                    if (enterAmt < requireAmt) {
                        new StatUI(getActivity()).createOneBtnDialog(false, "Minimum Amount Required to Place an Order is " + value, false).show();
                        return;
                    }

                    aDialog.dismiss();
                    callFundTransfer(spAccNo.getSelectedItem().toString(), etAmount.getText().toString().trim());
                }
            });

            aDialog.setView(dialogView);
            aDialog.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String accNo, String amount) {

    }

    /**
     * The FundTransferI callbacks do nothing here.
     */
    @Override
    public void successFundTransfer(JSONObject result) {
        /* do nothing */
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> list, List<String> listAccType, List<String> listAccNo) {
        /* do nothing */
    }

    @Override
    public void errorBankList(String error) {
        /* do nothing */
    }

    @Override
    public void successFundTransferPayout(JSONObject response) {
        /* do nothing */
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> listFundDetails) {
        /* do nothing */
    }

    @Override
    public void errorFundDetails() {
        /* do nothing */
    }

    /**
     * Keeps the duration at least "1": afterTextChanged replaces "" or "0" with "1". The setText
     * call fires the watcher again, but the second pass sees "1" and stops, so it does not loop.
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

            try {
                String qty_Duration = tvDuration.getText().toString().trim();

                if (qty_Duration.equals("") || qty_Duration.equals("0")) {
                    tvDuration.setText("1");
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

}
