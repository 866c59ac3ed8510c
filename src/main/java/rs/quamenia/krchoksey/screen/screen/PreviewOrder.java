/*
 * Shows a confirmation screen for an order built from Intent extras, then converts those values
 * into short codes and sends them through PlaceOrderP, either as a new order or as a modification
 * of an existing one. The fields that init fills are read and rewritten in place by createParams,
 * so init must run first. The activity passes itself as the listener for the order, fund-transfer
 * and order-path interfaces, and their callbacks drive the dialogs. dialogLoad is shared state:
 * createParams creates it, successOrder replaces it with a result dialog, and the error handlers
 * dismiss it before showing a one-button dialog whose dismissal opens Main. An add-funds path
 * builds its dialogs from the application's bank list.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.OrderEntry.PlaceOrderP;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.markets.FundTransferP;
import rs.quamenia.krchoksey.screen.markets.GetSetBankAcc;
import rs.quamenia.krchoksey.screen.markets.GetSetFundDetails;
import rs.quamenia.krchoksey.screen.trade_reports.OrderPathP;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Activity that previews one order and handles the result callbacks for placing it, for fund
 * transfer and for order paths; every screen value it keeps lives in the string fields below.
 */
public class PreviewOrder extends Activity implements OrderPathP.OrderPathI, PlaceOrderP.PlaceOrderI, FundTransferP.FundTransferI {

    private String TAG = "screen.PreviewOrder";

    /**
     * Each field starts as an empty string, but init overwrites most of them with getStringExtra,
     * which returns null for a missing key. Any extra that is later compared or parsed (for
     * example isAmo, isModify, price, product, validity, seg, action) must therefore be supplied
     * by the caller.
     */
    private String modifiedQty = "", remainingQty = "", price = "", ordType = "", product = "", etSLBO = "", etTSLBO = "", etSqOffBO = "",
            exch = "", symbol = "", symLong = "", action = "", trigPrc = "", dQty = "", validity = "",
            orderNum = "", secID = "", seg = "", fillQty = "", serialNum = "", status = "",
            amountTI = "", isAmo = "false", ordValue = "", marketProflag = "", marketProVal = "", ParticipantType = "", settlor = "", Gtcflag = "", EncashFlag = "", showSym = "", slPrice = "", pfPrice = "", date = "";

    /**
     * Only the value "yes" (any case) makes init load the order number, remaining, filled, serial
     * and status extras needed for a modification.
     */
    private String isModify;

    /**
     * Holds whichever dialog is current: the sending dialog, the order result dialog or the
     * fund-transfer progress dialog. Callbacks dismiss it or attach listeners to it, so it is
     * overwritten rather than kept per dialog.
     */
    private Dialog dialogLoad;

    /**
     * Default shortfall shown in the insufficient-funds prompt when the response carries no
     * "value" key.
     */
    private String value = "0.00";

    @BindView(R.id.tvModifyPO)
    ImageView tvModifyPO;

    @BindView(R.id.tvLongSymbolN)
    TextView tvLongSymbolN;

    @BindView(R.id.llValidDatePO)
    LinearLayout llValidDatePO;

    @BindView(R.id.tvValidDatePO)
    TextView tvValidDatePO;

    @BindView(R.id.llamo_order)
    LinearLayout llamo_order;

    @BindView(R.id.tvValidDateamo)
    TextView tvValidDateamo;

    @BindView(R.id.llTrgPrcPO)
    LinearLayout llTrgPrcPO;

    @BindView(R.id.llBO_PO)
    LinearLayout llBO_PO;

    @BindView(R.id.btnModifyLO)
    TextView btnModifyLO;

    @BindView(R.id.btnSubmitPO)
    TextView btnSubmit;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before the window and its views are
        // created.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preview_order);
        // Fills the @BindView fields from the layout set just above; binding before setContentView
        // would find no views.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Copies the order extras into fields and fills every preview row; it also wires the back,
     * modify and submit buttons.
     */
    private void init() {
        Intent i = getIntent();
        modifiedQty = i.getStringExtra("qty");
        price = i.getStringExtra("price");
        ordType = i.getStringExtra("orderType");
        product = i.getStringExtra("prod");
        exch = i.getStringExtra("exch");
        symbol = i.getStringExtra("tradeSym");
        symLong = i.getStringExtra("symLong");
        action = i.getStringExtra("buySell");
        trigPrc = i.getStringExtra("trgPrc");
        dQty = i.getStringExtra("dqty");
        validity = i.getStringExtra("validity");
        ordValue = i.getStringExtra("ordValue");
        secID = i.getStringExtra("secID");
        seg = i.getStringExtra("seg");
        amountTI = i.getStringExtra("amountToI");
        isAmo = i.getStringExtra("isAmo");
        marketProflag = i.getStringExtra("marketProflag");
        marketProVal = i.getStringExtra("marketProVal");
        ParticipantType = i.getStringExtra("ParticipantType");
        settlor = i.getStringExtra("settlor");
        Gtcflag = i.getStringExtra("Gtcflag");
        EncashFlag = i.getStringExtra("EncashFlag");
        slPrice = i.getStringExtra("slBO");
        pfPrice = i.getStringExtra("sqOffBO");
        date = i.getStringExtra("DateDays");
        isModify = i.getStringExtra("isModify");

        // The after-market row is shown with YES only for "true" in any case; any other value
        // hides the row and sets NO.
        if (isAmo.equalsIgnoreCase("true")) {
            llamo_order.setVisibility(View.VISIBLE);
            tvValidDateamo.setText("YES");
        } else {
            llamo_order.setVisibility(View.GONE);
            tvValidDateamo.setText("NO");
        }

        if (isModify.equalsIgnoreCase("yes")) {
            orderNum = i.getStringExtra("orderNum");
            remainingQty = i.getStringExtra("remainQty");
            fillQty = i.getStringExtra("fillQty");
            serialNum = i.getStringExtra("serialNum");
            status = i.getStringExtra("status");
        }

        // Prices use two decimals, or four for segment "C"; for example price "12.5" shows as
        // "12.50", or as "12.5000" in segment C.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (seg.equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        }
        ((TextView) findViewById(R.id.tvQtyPO)).setText(modifiedQty);

        TextView tvPricePO = (TextView) findViewById(R.id.tvPricePO);
        // An empty price means no limit price was entered, so the row shows the word Market
        // instead of a number; a non-numeric price would make parseDouble throw here.
        if (!price.equalsIgnoreCase("")) {
            tvPricePO.setText(df.format(Double.parseDouble(price)));
        } else {
            tvPricePO.setText("Market");
        }

        ((TextView) findViewById(R.id.tvOrdertype)).setText(ordType);
        ((TextView) findViewById(R.id.tvSymExchPO)).setText(exch);
        ((TextView) findViewById(R.id.tvTrigPrcPO)).setText(trigPrc);

        TextView tvProdPO = (TextView) findViewById(R.id.tvProdPO);
        // Products other than bo and co show upper-cased, so "intraday" displays as "INTRADAY";
        // "bo" and "co" get full names.
        String pro = product.toUpperCase();
        if (product.equalsIgnoreCase("bo")) {
            pro = "Bracket Order";
        } else if (product.equalsIgnoreCase("co")) {
            pro = "Cover Order";
        }
        tvProdPO.setText(pro);
        ((TextView) findViewById(R.id.tvValidPO)).setText(validity);
        // The validity date row appears only for GTD orders and shows the DateDays extra.
        if (validity.equalsIgnoreCase("gtd")) {
            llValidDatePO.setVisibility(View.VISIBLE);
            tvValidDatePO.setText(date);
        } else {
            llValidDatePO.setVisibility(View.GONE);
        }

        TextView tvDQtyPO = (TextView) findViewById(R.id.tvDQtyPO);
        LinearLayout llDqty = (LinearLayout) findViewById(R.id.llDqty);

        tvDQtyPO.setText(dQty);
        ((TextView) findViewById(R.id.tvOrdValuePO)).setText(ordValue);

        ImageSwitcher imgSBuySell = (ImageSwitcher) findViewById(R.id.imgSBuySell);
        // Child 0 of the switcher is shown for "buy" in any case; every other action shows child
        // 1.
        if (action.equalsIgnoreCase("buy")) {
            imgSBuySell.setDisplayedChild(0);
        } else {
            imgSBuySell.setDisplayedChild(1);
        }

        ((TextView) findViewById(R.id.tvSymNamePO)).setText(symbol);
        tvLongSymbolN.setText(symLong);

        // Stop-loss and square-off prices are shown only for bracket orders, matched either by the
        // short code or by the full name.
        if (product.equalsIgnoreCase("BO") || product.equalsIgnoreCase("bracket order")) {
            llBO_PO.setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.tvSqOffBOPO)).setText(pfPrice);
            ((TextView) findViewById(R.id.tvSLBOPO)).setText(slPrice);

        } else {
            llBO_PO.setVisibility(View.GONE);
        }

        tvModifyPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnModifyLO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The submit button disables itself before sending, so a second tap cannot send the order
        // twice. Only showAddFundsDialog enables it again.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                createParams();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is released only when one has been stored.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, and a right-slide transition is
        // applied to the exit.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Turns the readable values into the short codes the order request uses, then opens the
     * sending dialog and calls placeOrder or placeModify. Several fields are changed in place
     * here.
     */
    private void createParams() {
        // The default code is the product's first character, for example "xyz" becomes "x"; an
        // empty product makes substring throw. The switch below replaces it for the known product
        // names.
        String productShort = product.substring(0, 1);
        switch (product.toLowerCase()) {
            case "normal":
            case "hybrid":
                productShort = "H";
                break;
            case "cnc":
                productShort = "C";
                break;
            case "bo":
                productShort = "B";
                break;
            case "co":
                productShort = "V";
                break;
            case "intraday":
                productShort = "I";
                break;
            case "mtf":
                productShort = "F";
                break;
            default:
                break;
        }

        // Side is the first character of the action with its case kept, so "Buy" gives "B" and
        // "sell" gives "s".
        String side = action.substring(0, 1);
        String validityShort;

        // Market and SL-M orders send no price and carry MKT in validityShort; every other order
        // type carries LMT with the price unchanged.
        if (ordType.equalsIgnoreCase("market") || ordType.equalsIgnoreCase("sl-m")) {
            price = "";
            validityShort = "MKT";
        } else {
            validityShort = "LMT";
        }

        // An empty trigger price or disclosed quantity is sent as "0" rather than as an empty
        // string.
        if (trigPrc.equals("")) {
            trigPrc = "0";
        }

        if (dQty.equals("")) {
            dQty = "0";
        }

        // Only E and D are expanded, to EQ and DR; any other segment, such as C, is sent
        // unchanged. The field itself is rewritten, so a second call sees "EQ" and leaves it as it
        // is.
        switch (seg) {
            case "E":
                seg = "EQ";
                break;
            case "D":
                seg = "DR";
        }

        // GFD is sent as DAY; every other validity, such as GTD, is sent as entered.
        if (validity.equalsIgnoreCase("gfd")) {
            validity = "DAY";
        }

        String amo = isAmo;

        // The sending dialog is kept in dialogLoad so the error callbacks can dismiss it and
        // successOrder can replace it.
        dialogLoad = new StatUI(PreviewOrder.this).sendOrderDialog("Sending Order....", "");
        dialogLoad.show();
        PlaceOrderP placeOrderP = new PlaceOrderP(PreviewOrder.this, PreviewOrder.this);
        // orderNum is filled only on the modify path in init, so an empty value chooses a new
        // order. Modification also sends serial number, order number, filled quantity and status.
        if (orderNum.equals("")) {
            placeOrderP.placeOrder(exch, seg, secID, productShort, side, dQty, modifiedQty, price, validity, trigPrc,
                    validityShort, marketProflag, marketProVal, ParticipantType, settlor, Gtcflag, EncashFlag, amo,
                    pfPrice, slPrice, date, PreviewOrder.this);
        } else {
            placeOrderP.placeModify(exch, seg, secID, productShort, side, dQty, modifiedQty, price, validity, trigPrc,
                    validityShort, marketProflag, marketProVal, ParticipantType, settlor, Gtcflag, EncashFlag, serialNum,
                    orderNum, fillQty, status, date, amo, PreviewOrder.this);
        }
    }

    /**
     * Handles a placed or modified order. The response has encrypted "data" and "iv" fields;
     * RequestHeader decrypts them into JSON with "status" and "message", and a result dialog is
     * built from those.
     */
    @Override
    public void successOrder(JSONObject jsonObject) {

        try {
            try {
                try {
                    String encryptedData = jsonObject.getString("data").trim();
                    String encryptedIV = jsonObject.getString("iv").trim();
                    String decryptData = new RequestHeader().decryptResponse(PreviewOrder.this, encryptedIV, encryptedData);
                    JSONObject responseJson = new JSONObject(decryptData);

                    String stat = responseJson.getString("status").trim();

                    String msg = responseJson.getString("message").trim();
                    // Removes the fixed confirmation prefix so only the rest of the message, such
                    // as the reference number, is shown. replaceAll reads its first argument as a
                    // regular expression, so each dot in the prefix matches any character.
                    String newMSG = msg.replaceAll("Order submitted successfully. Your Order Ref. No.", "");

                    // dialogLoad now points to a new dialog that carries the message; the
                    // navigation listeners further down are attached to this one.
                    dialogLoad = new StatUI(PreviewOrder.this).sendOrderDialog("Sending Order....", newMSG);
                    dialogLoad.show();

                    // "success" in any case shows the success text and icon; every other status
                    // shows the rejection text and icon.
                    if (stat.equalsIgnoreCase("success")) {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order placed successfully");
                        View ivLoadSO = dialogLoad.findViewById(R.id.ivLoadSO);
                        ivLoadSO.setBackgroundResource(R.mipmap.success_order);
                    } else {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order has been Rejected");
                        View ivLoadSO = dialogLoad.findViewById(R.id.ivLoadSO);
                        ivLoadSO.setBackgroundResource(R.mipmap.ic_rejection);
                    }

                    if (newMSG != null) {
                        if (stat.equalsIgnoreCase("success")) {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Order confirmation No.");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(newMSG);
                        } else {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Rejection Reason");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(newMSG);
                        }
                    }
                } catch (Exception e) {
                    // Decryption or parsing failures are logged, and the listeners below are still
                    // attached to whatever dialogLoad holds at that point, which may still be the
                    // sending dialog.
                    Crashlytics.logException(e);
                }

                ((TextView) dialogLoad.findViewById(R.id.tvOdBook)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each shortcut sends the "finish" broadcast, then opens Main with a
                        // whichScreen and subWhich pair and closes this screen. Order book uses 1
                        // and 0, the net-positions shortcut uses 1 and 2, and the watchlist
                        // shortcut uses 2 and 1.
                        sendBroadcast(new Intent("finish"));
                        startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 0));
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });

                ((TextView) dialogLoad.findViewById(R.id.tvNetPos)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("finish"));
                        startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 2));
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });

                ((TextView) dialogLoad.findViewById(R.id.tvWlist)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("finish"));
                        startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 2).putExtra("subWhich", 1));
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            } catch (Exception e) {
                // Failures while attaching listeners, such as a view missing from the dialog, are
                // reported here. The outer catch runs only when this reporting itself throws; it
                // then dismisses the dialog and opens the order book.
                StatMethod.sendCrashlytics(e);

            }

        } catch (Exception e) {
            if (dialogLoad != null) {
                dialogLoad.dismiss();
            }
            gotoOrderBook();
        }
    }

    @Override
    public void errorSendOrder() {

        // Each error callback shows its own string resource through showError, so the closing
        // steps are the same for all three.
        showError(getString(R.string.stdErrMsg));
    }

    @Override
    public void paramError() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        showError(getString(R.string.internetError));
    }

    /**
     * Dismisses the sending dialog if it is showing, then shows a one-button message. Dismissing
     * the message opens the order book, so after an error the user does not return to this screen.
     */
    private void showError(String message) {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }

            Dialog errDialog = new StatUI(PreviewOrder.this).createOneBtnDialog(false, message, false);
            errDialog.show();

            errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoOrderBook();
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*Add Funds*/

    private void addFunds(JSONObject jsonObject) {
        // Builds the insufficient-funds prompt from a response. Add Funds opens the amount dialog
        // and Modify goes back to the order entry screen.
        try {
            // The shortfall comes from "value" when present, otherwise the last stored value,
            // which is "0.00" at first.
            if (jsonObject.has("value")) {
                value = jsonObject.getString("value");
            }
            // For value "250.00" the prompt reads "Insufficient fund by 250.00" followed by the
            // add-funds question.
            String msg_1 = "Insufficient fund by " + value + "\n" +
                    "Would you like to add funds ?";

            AlertDialog.Builder ad;
            StatUI statUI = new StatUI(PreviewOrder.this);
            ad = statUI.createTwoBtnDialog(false,
                    msg_1, " Add Funds ", " Modify ");

            // Setting the positive and negative buttons here replaces any text and listener the
            // builder already had for those slots.
            ad.setPositiveButton("Add Funds", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    List<GetSetBankAcc> bankAccList = ((MyApplication) PreviewOrder.this.getApplication()).getBankList();

                    // An empty bank list shows a toast and stops, so showAddFundsDialog always
                    // gets at least one account.
                    if (bankAccList.size() == 0) {
                        StatUI statUI = new StatUI(PreviewOrder.this);
                        statUI.showToast("No Details Available!", 17, 0, 0);
                        return;
                    }

                    showAddFundsDialog(bankAccList, value);
                }
            });

            ad.setNegativeButton("Modify", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });

            ad.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a dialog for choosing an account and entering an amount that starts at the shortfall;
     * a valid entry starts a fund transfer.
     */
    private void showAddFundsDialog(List<GetSetBankAcc> bankAccList, final String amount) {
        try {

            // Submit is enabled again here, since this path leaves the order unsent and the user
            // may submit it later.
            btnSubmit.setEnabled(true);

            final AlertDialog aDialog = new AlertDialog.Builder(PreviewOrder.this, R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = aDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            LayoutInflater layoutInflater = aDialog.getLayoutInflater();
            // A null parent means any layout parameters on the layout's root are not applied; the
            // view gets its size from setView and the window layout instead.
            View fundsDialog = layoutInflater.inflate(R.layout.add_funds, null);

            Spinner spAccTypeFT = (Spinner) fundsDialog.findViewById(R.id.spAccTypeFT);
            TextView tvBankNameFT = (TextView) fundsDialog.findViewById(R.id.tvBankNameFT);
            final Spinner spAccNoFT = (Spinner) fundsDialog.findViewById(R.id.spAccNoFT);
            final EditText etAmtFT = (EditText) fundsDialog.findViewById(R.id.etAmtFT);
            etAmtFT.setText(amount);
            TextView tvSubmitF = (TextView) fundsDialog.findViewById(R.id.tvSubmitF);

            List<String> accType = new ArrayList<>();
            List<String> accNo = new ArrayList<>();
            // The bank name shown comes only from the first account; the caller guarantees the
            // list is not empty.
            tvBankNameFT.setText(bankAccList.get(0).getBankName());

            // Types and numbers are added in the same loop, so index i in both spinners refers to
            // the same account. The spinners are not linked, though, so each can show a different
            // position.
            for (int i = 0; i < bankAccList.size(); i++) {
                GetSetBankAcc getSetBankAcc = bankAccList.get(i);
                accType.add(getSetBankAcc.getAccType());
                accNo.add(getSetBankAcc.getAccNo());
            }

            ArrayAdapter<String> prodAdapter = new ArrayAdapter<>(this,
                    R.layout.sp_prod_valid, accType);
            prodAdapter.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(prodAdapter);

            ArrayAdapter<String> accNoAdapter = new ArrayAdapter<>(this,
                    R.layout.sp_prod_valid, accNo);
            accNoAdapter.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(accNoAdapter);

            tvSubmitF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A progress dialog is shown before the amount is checked. On the too-low path
                    // it is dismissed and a warning dialog is shown.
                    dialogLoad = new StatUI(PreviewOrder.this).progressDialog("Loading");
                    dialogLoad.show();
                    String amt = etAmtFT.getText().toString().trim();
                    // An empty or non-numeric amount is treated as below the shortfall.
                    double enetredAMt;
                    try {
                        enetredAMt = Double.parseDouble(amt);
                    } catch (NumberFormatException e) {
                        enetredAMt = Double.NEGATIVE_INFINITY;
                    }
                    // Example: with a shortfall of "250", entering 100 dismisses the progress
                    // dialog and shows the minimum-amount warning, and the funds dialog stays
                    // open. Entering 300 closes the funds dialog and passes the selected account
                    // number and the typed text to callFundTransfer, with the progress dialog
                    // still showing.
                    double actualAmt = Double.parseDouble(amount);

                    if (enetredAMt < actualAmt) {
                        StatUI statUI = new StatUI(PreviewOrder.this);
                        dialogLoad.dismiss();
                        statUI.createOneBtnDialog(false, "Minimum Amount Required to Place an Order is " + amount, false).show();
                    } else {
                        aDialog.dismiss();
                        String payoutId = spAccNoFT.getSelectedItem().toString();
                        callFundTransfer(payoutId, etAmtFT.getText().toString().trim());
                    }
                }
            });

            aDialog.setView(fundsDialog);
            aDialog.show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String payOutId, String amount) {
    }

    @Override
    public void successFundTransfer(JSONObject jsonObject) {

        // On a fund-transfer result only the progress dialog is dismissed; nothing else on the
        // screen changes.
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject jsonObject) {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailsList) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankAccList, List<String> payinList, List<String> payoutList) {

    }

    @Override
    public void errorBankList(String message) {
        // Same steps as showError, but the message comes from the callback and nothing here is
        // wrapped in a try block.
        if (dialogLoad != null && dialogLoad.isShowing()) {
            dialogLoad.dismiss();
        }

        Dialog errDialog = new StatUI(PreviewOrder.this).createOneBtnDialog(false, message, false);
        errDialog.show();
        errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoOrderBook();
            }
        });
    }

    @Override
    public void successOrderPath(JSONObject jsonObject) {

        try {
            // On a true ResponseStatus, ResponseObject is split at the pipe character, which is
            // escaped because split takes a regular expression. A value without a pipe makes the
            // index-1 access throw, and the catch below handles it.
            boolean success = jsonObject.getBoolean("ResponseStatus");

            if (success) {
                String pathDownload = jsonObject.getString("ResponseObject");

                String[] splitPathFile = pathDownload.split("\\|");

                String path = splitPathFile[0];
                String file = splitPathFile[1];
            }

        } catch (Exception e) {
            // The failure is logged; the method returns early only when that logging itself
            // throws, otherwise it goes on to set up the dialog.
            try {
                Crashlytics.logException(e);
            } catch (Exception e1) {
                StatMethod.sendCrashlytics(e1);
                return;
            }
        }

        try {
            ((TextView) dialogLoad.findViewById(R.id.tvOdBook)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 0));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

            ((TextView) dialogLoad.findViewById(R.id.tvNetPos)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 2));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

            ((TextView) dialogLoad.findViewById(R.id.tvWlist)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 2).putExtra("subWhich", 1));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

            ImageView ivLoadSO = (ImageView) dialogLoad.findViewById(R.id.ivLoadSO);
            // The success drawable is set both as background and as image, so it shows whichever
            // way the view draws it.
            ivLoadSO.setBackgroundResource(R.drawable.order_success);
            ivLoadSO.setImageResource(R.drawable.order_success);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);

        }
    }

    @Override
    public void errorOrderPath() {

    }

    @Override
    public void paramErrorOrderPath() {

    }

    @Override
    public void internetErrorOrderPath() {

    }

    /**
     * Sends the "finish" broadcast, opens Main with whichScreen 1 and no subWhich, and closes this
     * screen. Unlike the dialog shortcuts, it uses the left-slide transition.
     */
    private void gotoOrderBook() {
        try {
            sendBroadcast(new Intent("finish"));
            Intent navigateOrderBook = new Intent(PreviewOrder.this, Main.class);
            navigateOrderBook.putExtra("whichScreen", 1);
            startActivity(navigateOrderBook);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

}
