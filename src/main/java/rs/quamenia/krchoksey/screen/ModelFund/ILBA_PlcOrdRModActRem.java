/*
 * Shows each stock of a model portfolio as one row with its symbol, exchange, last traded price,
 * quantity, order value and return percentage. The constructor copies the caller's items into the
 * adapter's own list, which getList hands back. getView reads each item, picks the exchange whose
 * price it shows, and writes the computed order value back into the item, so that value exists
 * only for rows that have been bound. Tapping a row's switcher broadcasts an "rmodel" intent with
 * the row position. Quantity steps and exchange picks change items in the list and call
 * notifyDataSetChanged, so getView recomputes what it shows.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

class ILBA_PlcOrdRModActRem extends BaseAdapter implements View.OnClickListener {

    private Activity context;
    private List<StockLst> list;
    private LayoutInflater inflater;
    /**
     * At least one integer digit and exactly two decimals, with no grouping: 1234.5 becomes
     * "1234.50" and 0.456 becomes "0.46".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_PlcOrdRModActRem(Activity context, List<StockLst> list) {

        this.context = context;
        // Only the list is copied, not its items. Adding to or removing from the caller's list
        // leaves the rows alone, but changes made to a StockLst show up on both sides.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    public List<StockLst> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        try {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_placeorder_mod_act, null);

                holder.symbolActPOM = (TextView) view.findViewById(R.id.symbolActPOM);
                holder.exchPOM = (TextView) view.findViewById(R.id.exchPOM);
                holder.tvReturnLPMA = (TextView) view.findViewById(R.id.tvReturnLPMA);
                holder.tvLtpLPMA = (TextView) view.findViewById(R.id.tvLtpLPMA);
                holder.tvOrderValueLPMA = (TextView) view.findViewById(R.id.tvOrderValueLPMA);
                holder.etQtyLPMA = (EditText) view.findViewById(R.id.etQtyLPMA);
                holder.negQtyLPMA = (TextView) view.findViewById(R.id.negQtyLPMA);
                holder.posQtyLPMA = (TextView) view.findViewById(R.id.posQtyLPMA);
                holder.imgDropLPMA = (ImageView) view.findViewById(R.id.imgDropLPMA);
                holder.vwAddRemoveLPMA = (ViewSwitcher) view.findViewById(R.id.vwAddRemoveLPMA);
                // The listener is attached once, when the row view is created. Each bind then
                // refreshes the switcher's tag, because a recycled view can show a different
                // position.
                holder.vwAddRemoveLPMA.setOnClickListener(this);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // onClick reads this tag back to learn which row was tapped.
            holder.vwAddRemoveLPMA.setTag(position);

            StockLst obj_modelFund = list.get(position);

            // Every bind resets the row to the same read-only state: switcher child 1, no minus or
            // plus controls, and a disabled quantity field.
            holder.vwAddRemoveLPMA.setDisplayedChild(1);
            holder.negQtyLPMA.setVisibility(View.GONE);
            holder.posQtyLPMA.setVisibility(View.GONE);
            holder.etQtyLPMA.setEnabled(false);

            // The NSE symbol and price come first. An empty NSE symbol switches to the BSE pair. A
            // null NSE symbol throws here, and the catch below logs it, leaving the row partly
            // bound.
            String symbol = obj_modelFund.getNseTrdsym();
            double ltp = obj_modelFund.getNseLtp();
            if (symbol.equals("")) {
                symbol = obj_modelFund.getBseTrdsym();
                ltp = obj_modelFund.getBseLtp();
            }

            if (!obj_modelFund.isInBothExch()) {
                holder.imgDropLPMA.setVisibility(View.GONE);
            } else {
                holder.imgDropLPMA.setVisibility(View.VISIBLE);
            }


            holder.symbolActPOM.setText(symbol);
            holder.etQtyLPMA.setText(obj_modelFund.getQty() + "");
            holder.tvLtpLPMA.setText(df.format(ltp));

            // For a stock on both exchanges, the exchange picked on the item overrides the symbol
            // and shown price set above. The order value below uses that exchange's price.
            if (obj_modelFund.isInBothExch()) {
                String exch = obj_modelFund.getExch();
                holder.exchPOM.setText(exch);

                // The comparison ignores case, and any other value, "BSE" included, takes the BSE
                // price. A null exchange throws and is caught below.
                if(exch.equalsIgnoreCase("nse")) {
                    holder.symbolActPOM.setText(obj_modelFund.getSymbol());
                    ltp = obj_modelFund.getNseLtp();
                    holder.tvLtpLPMA.setText(df.format(ltp));
                } else {
                    holder.symbolActPOM.setText(obj_modelFund.getSymbol());
                    ltp = obj_modelFund.getBseLtp();
                    holder.tvLtpLPMA.setText(df.format(ltp));
                }
            } else {
                holder.exchPOM.setText(obj_modelFund.getExch());
            }

            // For example, qty 10 at ltp 245.5 gives 2455.0, shown as "2455.00". It is stored on
            // the item so that callers of getList can read it.
            double value = list.get(position).getQty() * ltp;
            obj_modelFund.setOrderValue(value);
            holder.tvOrderValueLPMA.setText(df.format(value));

            double retPer = obj_modelFund.getRetPer();
            // The colour is set only for a negative return; a zero or positive return leaves the
            // text colour as it was.
            if (retPer < 0) {
                holder.tvReturnLPMA.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            // retPer is a whole number, so -3 is shown as "-3.00%".
            holder.tvReturnLPMA.setText(df.format(retPer) + "%");

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vwAddRemoveLPMA) {
            int pos = (int) v.getTag();
            // The intent always carries type "add", whichever child the switcher shows, plus the
            // tapped position taken from the tag.
            context.sendBroadcast(new Intent("rmodel").putExtra("type","add").putExtra("pos",pos));
            notifyDataSetChanged();
        }
    }

    /**
     * "negative" moves the quantity one step down and "positive" one step up, through getQty with
     * a lot size of 1. Any other type leaves the quantity unchanged but still hides the keyboard
     * and redraws. The result is narrowed to int before it is stored.
     */
    private void changeValue(int pos, String type) {
        String entered = String.valueOf(list.get(pos).getQty());
        switch (type) {
            case "negative":
                long qty = entered.equals("") ? 0 : Long.parseLong(entered);
                qty = getQty(qty, 1, false);
                list.get(pos).setQty((int) qty);
                break;
            case "positive":
                qty = entered.equals("") ? 0 : Long.parseLong(entered);
                qty = getQty(qty, 1, true);
                list.get(pos).setQty((int) qty);
                break;
        }
        StatMethod.hideKeyboard(context);
        notifyDataSetChanged();
    }

    /**
     * Snaps a quantity to a multiple of lotSize. With lotSize 5: qty 3 becomes 5; qty 12 rounds
     * down to 10 in either direction; qty 10 becomes 15 when increasing and 5 when decreasing; qty
     * 5 decreasing gives 0, which the final clamp raises back to 5. The result is never below
     * lotSize.
     */
    private long getQty(long qty, long lotSize, boolean isIncrease) {

        if (qty < lotSize) {
            return lotSize;
        }
        long val = 0;
        if (qty % lotSize != 0) {
            val = (qty / lotSize) * lotSize;
        } else {
            if (isIncrease) {
                val = qty + lotSize;
            } else {
                val = qty - lotSize;
            }
        }
        val = val < lotSize ? lotSize : val;
        return val;
    }





    // show exchange dialog
    private void showExchDialog(final int pos) {

        String symbol = list.get(pos).getSymbol();
        // Stocks listed on only one exchange get no dialog.
        if (!list.get(pos).isInBothExch())
            return;
        AlertDialog.Builder builder = new StatUI(context).createTwoBtnDialog(true, "Select Exchange for " + symbol + " :", "BSE", "NSE");

        // The positive button stores "BSE" and the negative one stores "NSE". The redraw then
        // makes getView show that exchange's price and order value.
        builder.setPositiveButton("BSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                list.get(pos).setExch("BSE");
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("NSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                list.get(pos).setExch("NSE");
                notifyDataSetChanged();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row view is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView imgDropLPMA;
        private ViewSwitcher vwAddRemoveLPMA;
        private TextView symbolActPOM, exchPOM, tvReturnLPMA, tvLtpLPMA, tvOrderValueLPMA;
        private EditText etQtyLPMA;
        private TextView negQtyLPMA, posQtyLPMA;
    }
}
