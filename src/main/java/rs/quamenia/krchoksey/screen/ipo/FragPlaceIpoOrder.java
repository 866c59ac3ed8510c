/*
 * Lets the user enter or edit up to three bids for an IPO and sends them as one order. The bids
 * are three rows, each with a quantity field, a price field and a cut-off checkbox. The IPO
 * details come in as the serializable "object" argument. If an "action" of "modify" is also
 * passed, the stored bids and reference numbers prefill the form. Tapping place runs validate(),
 * which checks the non-empty rows and packs them into a JSONArray for a preview dialog. Confirming
 * in the preview calls IpoOrderPlaceP, which reports back through the four IpoPlaceI callbacks at
 * the end of the class.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragPlaceIpoOrder extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IpoOrderPlaceP.IpoPlaceI {
    @BindView(R.id.etQtyIpo1)
    EditText etQtyIpo1;
    @BindView(R.id.etPriceIpo1)
    EditText etPriceIpo1;
    @BindView(R.id.etQtyIpo2)
    EditText etQtyIpo2;
    @BindView(R.id.etPriceIpo2)
    EditText etPriceIpo2;
    @BindView(R.id.etQtyIpo3)
    EditText etQtyIpo3;
    @BindView(R.id.etPriceIpo3)
    EditText etPriceIpo3;
    @BindView(R.id.cbCutOffIpo1)
    CheckBox cbCutOffIpo1;
    @BindView(R.id.cbCutOffIpo2)
    CheckBox cbCutOffIpo2;
    @BindView(R.id.cbCutOffIpo3)
    CheckBox cbCutOffIpo3;
    @BindView(R.id.rbIpoPlace)
    RadioButton rbIpoPlace;
    @BindView(R.id.tvSymbolIpo)
    TextView tvSymbolIpo;
    @BindView(R.id.tvPlaceOrderIpo)
    TextView tvPlaceOrderIpo;
    Unbinder unbinder;
    /**
     * IPO details read from the arguments. Bands, lot sizes, series and company id are all read
     * from here, so every method after init assumes it is non-null.
     */
    private GetSetIpo object;
    /**
     * Preview dialog built in showPreview. Its place and close handlers dismiss it through this
     * field.
     */
    private AlertDialog ipoPreviewAD;
    /**
     * Trimmed text of the three quantity fields, captured by validate() and shown again in
     * showPreview().
     */
    private String qty1, qty2, qty3;
    /**
     * Trimmed text of the three price fields. For a cut-off row this is the high-band text that
     * onCheckedChanged wrote.
     */
    private String price1, price2, price3;
    /**
     * Cut-off checkbox states captured by validate(). A true value makes the bid use the high band
     * as its price and sets iCutOff to 1.
     */
    private boolean cb1, cb2, cb3;
    /**
     * Loading dialog shown while the request runs, and later the result dialog. The callbacks
     * dismiss it before showing their own message.
     */
    private Dialog dialog;
    /**
     * Order-level reference. It stays 0 for a new order and is set only by fillModifyDetails. The
     * preview's place button sends a modify request when it is non-zero and a new entry otherwise.
     */
    private long refNo = 0;
    /**
     * Per-bid references copied into each bid's RefNo. They stay 0 for a new order.
     */
    private long refNo1 = 0;
    private long refNo2 = 0;
    private long refNo3 = 0;

    public FragPlaceIpoOrder() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here and root layout params
        // come only from the inflated XML.
        View view = inflater.inflate(R.layout.ipo_place_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, or without an "object" in them, init is skipped. The views then stay
        // without hints or listeners, so the place button does nothing.
        if (getArguments() == null)
            return;
        Bundle bun = getArguments();
        object = (GetSetIpo) bun.getSerializable("object");
        if (object == null)
            return;
        init(bun);
    }

    /**
     * Sets the symbol and hints, and attaches listeners before any prefill. This order matters:
     * fillModifyDetails can then check a cut-off box and have onCheckedChanged fill and lock that
     * row's price.
     */
    private void init(Bundle bun) {
        if (getActivity() == null)
            return;

        tvSymbolIpo.setText(object.getsYMBOLNAME());

        cbCutOffIpo1.setOnCheckedChangeListener(this);
        cbCutOffIpo2.setOnCheckedChangeListener(this);
        cbCutOffIpo3.setOnCheckedChangeListener(this);
        tvPlaceOrderIpo.setOnClickListener(this);

        // The quantity hint uses getmINBIDLOT, but validate checks multiples against getqTYMUL.
        etQtyIpo1.setHint("Multiple of " + object.getmINBIDLOT());
        etQtyIpo2.setHint("Multiple of " + object.getmINBIDLOT());
        etQtyIpo3.setHint("Multiple of " + object.getmINBIDLOT());
        etPriceIpo1.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
        etPriceIpo2.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
        etPriceIpo3.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));

        // Only the "modify" action changes anything. Any other action value leaves a blank form
        // for a new order.
        if (bun.containsKey("action"))
            switch (bun.getString("action")) {
                case "modify":
                    fillModifyDetails(bun);
                    break;
            }
    }

    /**
     * Prefills the three rows from parallel arrays in the bundle. bidQty, bidPrice and bidCutOff
     * are read at indexes 0 to 2. bidRefNo is read at indexes 0 to 3, with each bid's reference
     * one slot after its own index. A missing array, a short array or an unparseable reference
     * throws and is only logged. Whatever was assigned before the failure stays; for example,
     * refNo can be set while refNo1 to refNo3 remain 0.
     */
    private void fillModifyDetails(Bundle bun) {
        try {
            int[] bidQtyArray = bun.getIntArray("bidQty");
            double[] bidPriceArray = bun.getDoubleArray("bidPrice");
            String[] bidCutOffArray = bun.getStringArray("bidCutOff");
            String[] sBidRefNoArray = bun.getStringArray("bidRefNo");

            // first entry is the order reference, the rest belong to the individual bids
            refNo = Long.parseLong(sBidRefNoArray[0].trim());

            refNo1 = Long.parseLong(sBidRefNoArray[1].trim());
            refNo2 = Long.parseLong(sBidRefNoArray[2].trim());
            refNo3 = Long.parseLong(sBidRefNoArray[3].trim());

            int bidQty1 = bidQtyArray[0];
            int bidQty2 = bidQtyArray[1];
            int bidQty3 = bidQtyArray[2];

            double bidPrice1 = bidPriceArray[0];
            double bidPrice2 = bidPriceArray[1];
            double bidPrice3 = bidPriceArray[2];

            String bidCutOff1 = bidCutOffArray[0];
            String bidCutOff2 = bidCutOffArray[1];
            String bidCutOff3 = bidCutOffArray[2];

            // A bid with quantity 0 is treated as an unused slot. Its row is cleared and all three
            // of its controls are disabled, so a modify cannot add a new bid in that slot.
            if (bidQty1 != 0) {
                etQtyIpo1.setText("" + bidQty1);
                // A cut-off value of "1" checks the box instead of writing the stored price. The
                // checked listener then shows the high band and disables the price field.
                if (bidCutOff1.equals("1")) {
                    cbCutOffIpo1.setChecked(true);
                } else {
                    etPriceIpo1.setText(StatVar.EQUITY_FORMATTER.format(bidPrice1));
                }
            } else {
                etPriceIpo1.setText("");
                etPriceIpo1.setEnabled(false);
                etQtyIpo1.setText("");
                etQtyIpo1.setEnabled(false);
                cbCutOffIpo1.setEnabled(false);
            }

            if (bidQty2 != 0) {
                etQtyIpo2.setText("" + bidQty2);
                if (bidCutOff2.equals("1")) {
                    cbCutOffIpo2.setChecked(true);
                } else {
                    etPriceIpo2.setText(StatVar.EQUITY_FORMATTER.format(bidPrice2));
                }
            } else {
                etPriceIpo2.setText("");
                etPriceIpo2.setEnabled(false);
                etQtyIpo2.setText("");
                etQtyIpo2.setEnabled(false);
                cbCutOffIpo2.setEnabled(false);
            }

            if (bidQty3 != 0) {
                etQtyIpo3.setText("" + bidQty3);
                if (bidCutOff3.equals("1")) {
                    cbCutOffIpo3.setChecked(true);
                } else {
                    etPriceIpo3.setText(StatVar.EQUITY_FORMATTER.format(bidPrice3));
                }
            } else {
                etPriceIpo3.setText("");
                etPriceIpo3.setEnabled(false);
                etQtyIpo3.setText("");
                etQtyIpo3.setEnabled(false);
                cbCutOffIpo3.setEnabled(false);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps each row's price in step with its cut-off box. Checking the box writes the formatted
     * high band into the price field and locks it. Unchecking unlocks the field and focuses it,
     * but leaves the high-band text in place.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbCutOffIpo1:
                if (isChecked) {
                    etPriceIpo1.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo1.setEnabled(false);
                } else {
                    etPriceIpo1.setEnabled(true);
                    etPriceIpo1.requestFocus();
                }
                break;
            case R.id.cbCutOffIpo2:
                if (isChecked) {
                    etPriceIpo2.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo2.setEnabled(false);
                } else {
                    etPriceIpo2.setEnabled(true);
                    etPriceIpo2.requestFocus();
                }
                break;
            case R.id.cbCutOffIpo3:
                if (isChecked) {
                    etPriceIpo3.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo3.setEnabled(false);
                } else {
                    etPriceIpo3.setEnabled(true);
                    etPriceIpo3.requestFocus();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // validate parses the quantities and prices with Integer.parseInt and Double.parseDouble.
        // Any text that will not parse, such as "12a" or a lone ".", ends up in this one generic
        // message.
        switch (v.getId()) {
            case R.id.tvPlaceOrderIpo:
                try {
                    validate();
                } catch (NumberFormatException ex) {
                    createDialog("Please enter valid quantity and price!").show();
                }
                break;
        }
    }

    /**
     * This returns true when the fragment cannot show UI, that is when it is
     * detached or hidden. Callers return early when it is true.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a dialog and focuses
     * the offending field. First at least one quantity must be present. Next, each filled row
     * needs a quantity that is a multiple of the lot and a price or cut-off. Last, every non-empty
     * price must be within the band, even in a row whose quantity is empty. Only then are the
     * filled rows packed into JSON and previewed.
     */
    private void validate() {
        if (isNotVisible())
            return;

        qty1 = etQtyIpo1.getText().toString().trim();
        qty2 = etQtyIpo2.getText().toString().trim();
        qty3 = etQtyIpo3.getText().toString().trim();

        price1 = etPriceIpo1.getText().toString().trim();
        price2 = etPriceIpo2.getText().toString().trim();
        price3 = etPriceIpo3.getText().toString().trim();

        cb1 = cbCutOffIpo1.isChecked();
        cb2 = cbCutOffIpo2.isChecked();
        cb3 = cbCutOffIpo3.isChecked();
        double lowBand = object.getlOWBAND();
        double highBand = object.gethIGHBAND();

        if (qty1.equals("") && qty2.equals("") && qty3.equals("")) {
            createDialog("Please enter valid quantity!").show();
            etQtyIpo1.requestFocus();
            return;
        }

        int minBidLot = object.getqTYMUL();

        // Example: with a multiplier of 15, a quantity of 45 gives 45 % 15 = 0 and passes. A
        // quantity of 50 leaves 5, so the multiple-of-15 dialog is shown.
        if (!qty1.equals("")) {
            if (Integer.parseInt(qty1) % minBidLot != 0) {  // condn. for check multiplication of min bid lot qty
                createDialog("Quantity should be multiple of " + minBidLot + " !").show();
                etQtyIpo1.requestFocus();
                return;
            } else if (price1.equals("") && !cb1) {
                createDialog("Please enter Bid1 Price!").show();
                etPriceIpo1.requestFocus();
                return;
            }
        }

        if (!qty2.equals("")) {
            if (Integer.parseInt(qty2) % minBidLot != 0) {  // condn. for check multiplication of min bid lot qty
                createDialog("Quantity should be multiple of " + minBidLot + " !").show();
                etQtyIpo2.requestFocus();
                return;
            } else if (price2.equals("") && !cb2) {
                createDialog("Please enter Bid2 Price!").show();
                etPriceIpo2.requestFocus();
                return;
            }
        }

        if (!qty3.equals("")) {
            if (Integer.parseInt(qty3) % minBidLot != 0) {  // condn. for check multiplication of min bid lot qty
                createDialog("Quantity should be multiple of " + minBidLot + " !").show();
                etQtyIpo3.requestFocus();
                return;
            } else if (price3.equals("") && !cb3) {
                createDialog("Please enter Bid3 Price!").show();
                etPriceIpo3.requestFocus();
                return;
            }
        }

        // The band check is inclusive. With a band of 100 to 110, the values 100 and 110 pass and
        // 110.5 is rejected. A cut-off row holds the high-band text, so it is checked here as
        // well.
        if (!price1.equals("")) {
            double priceValue = Double.parseDouble(price1);
            if (priceValue < lowBand || priceValue > highBand) {
                createDialog("Please enter price in the given range : " + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand)).show();
                etPriceIpo1.requestFocus();
                return;
            }
        }

        if (!price2.equals("")) {
            double priceValue = Double.parseDouble(price2);
            if (priceValue < lowBand || priceValue > highBand) {
                createDialog("Please enter price in the given range : " + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand)).show();
                etPriceIpo2.requestFocus();
                return;
            }
        }

        if (!price3.equals("")) {
            double priceValue = Double.parseDouble(price3);
            if (priceValue < lowBand || priceValue > highBand) {
                createDialog("Please enter price in the given range : " + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand)).show();
                etPriceIpo3.requestFocus();
                return;
            }

        }

        // Only rows with a quantity become bids, so the list holds one to three entries in row
        // order. An empty middle row is skipped rather than sent as zero.
        ArrayList<GetSetDataList> iPOList = new ArrayList<>();

        if (!qty1.equals("")) {
            GetSetDataList pojo = new GetSetDataList();

            // A cut-off bid is priced at the high band with iCutOff 1, whatever the price field
            // shows. Otherwise the typed price is used with iCutOff 0.
            if (cb1) {
                pojo.setfPrice(highBand);
                pojo.setiCutOff(1);

            } else {
                pojo.setfPrice(Double.parseDouble(price1));
                pojo.setiCutOff(0);
            }
            pojo.setiQty(Integer.parseInt(qty1));
            pojo.setsSeries("Y");
            pojo.setRefNo(refNo1);
            iPOList.add(pojo);
        }
        if (!qty2.equals("")) {
            GetSetDataList pojo = new GetSetDataList();

            if (cb2) {
                pojo.setfPrice(highBand);
                pojo.setiCutOff(1);

            } else {
                pojo.setfPrice(Double.parseDouble(price2));
                pojo.setiCutOff(0);
            }
            pojo.setiQty(Integer.parseInt(qty2));
            pojo.setsSeries("Y");
            pojo.setRefNo(refNo2);
            iPOList.add(pojo);
        }
        if (!qty3.equals("")) {
            GetSetDataList pojo = new GetSetDataList();

            if (cb3) {
                pojo.setfPrice(highBand);
                pojo.setiCutOff(1);

            } else {
                pojo.setfPrice(Double.parseDouble(price3));
                pojo.setiCutOff(0);
            }
            pojo.setiQty(Integer.parseInt(qty3));
            pojo.setsSeries("Y");
            pojo.setRefNo(refNo3);
            iPOList.add(pojo);
        }

        // Each bid becomes one JSON object with the keys RefNo, sSeries, fPrice, iQty and iCutOff.
        // If a put throws, only that bid is left out of the array.
        JSONArray jArray = new JSONArray();
        for (GetSetDataList st : iPOList) {

            JSONObject jObject = new JSONObject();

            try {
                jObject.put("RefNo", st.getRefNo());
                jObject.put("sSeries", st.getsSeries());
                jObject.put("fPrice", st.getfPrice());
                jObject.put("iQty", st.getiQty());
                jObject.put("iCutOff", st.getiCutOff());

                jArray.put(jObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showPreview(jArray);
    }

    /**
     * Shows the raw field text for all three rows, so unused rows appear blank and cut-off rows
     * show the high-band text. The place button sends jArray as built by validate. The close
     * button only dismisses, and nothing is sent.
     */
    private void showPreview(JSONArray jArray) {

        ipoPreviewAD = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = ipoPreviewAD.getLayoutInflater();
        View view = inflater.inflate(R.layout.ipo_preview, null);
        ipoPreviewAD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ipoPreviewAD.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvQty1 = (TextView) view.findViewById(R.id.tvQty1);
        TextView tvQty2 = (TextView) view.findViewById(R.id.tvQty2);
        TextView tvQty3 = (TextView) view.findViewById(R.id.tvQty3);

        TextView tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        TextView tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        TextView tvPrice3 = (TextView) view.findViewById(R.id.tvPrice3);

        TextView tvCutOff1 = (TextView) view.findViewById(R.id.tvCutOff1);
        TextView tvCutOff2 = (TextView) view.findViewById(R.id.tvCutOff2);
        TextView tvCutOff3 = (TextView) view.findViewById(R.id.tvCutOff3);

        ImageView ivClose = (ImageView) view.findViewById(R.id.ivCloseIPO);
        TextView tvPlaceOrder = (TextView) view.findViewById(R.id.tvPlaceOrderIPO);

        tvQty1.setText(qty1);
        tvQty2.setText(qty2);
        tvQty3.setText(qty3);

        tvPrice1.setText(price1);
        tvPrice2.setText(price2);
        tvPrice3.setText(price3);

        tvCutOff1.setText(cb1 ? "Yes" : "No");
        tvCutOff2.setText(cb2 ? "Yes" : "No");
        tvCutOff3.setText(cb3 ? "Yes" : "No");

        tvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The loading dialog is kept in the dialog field so that whichever IpoPlaceI
                    // callback arrives can dismiss it.
                    dialog = new StatUI(getActivity()).createLoadingDialog("Placing IPO Order", "Please Wait!");
                    dialog.show();

                    IpoOrderPlaceP p = new IpoOrderPlaceP(FragPlaceIpoOrder.this, getActivity());

                    // A zero refNo means no modify details were loaded, so a new entry is
                    // requested. Otherwise the existing order is modified. Both paths send the
                    // same exchange, category, series, company id and bid array.
                    if (refNo == 0)
                        p.getIpoOrderEntry(refNo, object.getcATEGORYALLOWED(), object.getsERIES(), "NSE", object.getcMPYID(), jArray);
                    else
                        p.getIpoOrderModify(refNo, object.getcATEGORYALLOWED(), object.getsERIES(), "NSE", object.getcMPYID(), jArray);

                    // Runs only if starting the request did not throw. On an exception the preview
                    // stays open and the error is only logged.
                    ipoPreviewAD.dismiss();

                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ipoPreviewAD.dismiss();
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        });

        ipoPreviewAD.setView(view);
        ipoPreviewAD.show();
    }

    private Dialog createDialog(String message) {
        return new StatUI(getActivity()).createOneBtnDialog(true, message, false);
    }

    /**
     * Result callbacks from IpoOrderPlaceP. Each one returns quietly when the fragment is gone or
     * hidden, then closes the loading dialog before showing its own message.
     */
    @Override
    public void successIPOPlace(String status, String msg) {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // The result message replaces the loading dialog in the same field. Dismissing it sends
        // the user to the IPO order book, which assumes the host activity is Main.
        dialog = new StatUI(getActivity()).createOneBtnDialog(false, msg, false);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Main) getActivity()).gotoIPOORderbook();
            }
        });
    }

    @Override
    public void errorIPOPlace() {
        // Generic failure: shows the shared somethingWentWrong text.
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        createDialog(getString(R.string.somethingWentWrong)).show();
    }

    @Override
    public void paramErrorIPOPlace() {
        // Shows the shared paramError text, with no details from the request.
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        createDialog(getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorIPOPlace() {
        // Shows the shared internetError text. The entered bids stay in the form, so the user can
        // place the order again.
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        createDialog(getString(R.string.internetError)).show();
    }
}
