/*
 * Lets the user edit a list of stock orders before placing them: each row shows the chosen
 * exchange, its last price, the return and an order value of quantity times price, with an
 * editable quantity and minus and plus buttons. Typed quantities, button steps and exchange
 * choices all write into the shared StockLst items and then rebind every row, so getView
 * recomputes and stores each item's order value. A per-row MutableWatcher carries typed text into
 * the model and is switched off while getView sets the text itself. Removing a row sends an
 * "rmodel" broadcast with that row's index.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

class ILBA_PlaceOrderRModelAct extends BaseAdapter implements View.OnClickListener{

    private Activity context;
    /**
     * A copy of the caller's list holding the same items, so getList and the caller see the
     * quantities, exchanges and order values written here.
     */
    private List<StockLst> list;
    private LayoutInflater inflater;
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_PlaceOrderRModelAct(Activity context, List<StockLst> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    public List<StockLst> getList(){
        return list;
    }

    //************ get number of items and list *********************
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //***************************  Adapter methods ends here  ********************

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            if (convertView != null){
                holder = (ViewHolder) convertView.getTag();
            }else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_placeorder_mod_act, null);
                // One watcher per inflated view, kept when the view is recycled; getView points it
                // at the current position on every bind.
                holder.mWatcher = new MutableWatcher();
                holder.symbolActPOM = (TextView) convertView.findViewById(R.id.symbolActPOM);
                holder.exchPOM = (TextView) convertView.findViewById(R.id.exchPOM);
                holder.tvLtpLPMA = (TextView) convertView.findViewById(R.id.tvLtpLPMA);
                holder.tvReturnLPMA = (TextView) convertView.findViewById(R.id.tvReturnLPMA);
                holder.tvOrderValueLPMA = (TextView) convertView.findViewById(R.id.tvOrderValueLPMA);
                holder.llClickLPMO = (LinearLayout) convertView.findViewById(R.id.llClickLPMO);
                holder.llBlurLPMA = (LinearLayout) convertView.findViewById(R.id.llBlurLPMA);
                holder.etQtyLPMA = (EditText) convertView.findViewById(R.id.etQtyLPMA);
                holder.negQtyLPMA = (TextView) convertView.findViewById(R.id.negQtyLPMA);
                holder.posQtyLPMA = (TextView) convertView.findViewById(R.id.posQtyLPMA);
                holder.imgDropLPMA = (ImageView) convertView.findViewById(R.id.imgDropLPMA);
                holder.vwAddRemoveLPMA = (ViewSwitcher) convertView.findViewById(R.id.vwAddRemoveLPMA);
                holder.llClickLPMO.setOnClickListener(this);
                holder.vwAddRemoveLPMA.setOnClickListener(this);
                holder.negQtyLPMA.setOnClickListener(this);
                holder.posQtyLPMA.setOnClickListener(this);
                holder.etQtyLPMA.addTextChangedListener(holder.mWatcher);
                convertView.setTag(holder);
            }
            final StockLst s = list.get(position);

            // Each bind first resets the switcher, shade, step buttons and input field, because a
            // recycled view may still show state from another row.
            holder.vwAddRemoveLPMA.setDisplayedChild(0);
            holder.llBlurLPMA.setBackgroundColor(ContextCompat.getColor(context ,R.color.transparent));
            holder.negQtyLPMA.setVisibility(View.VISIBLE);
            holder.posQtyLPMA.setVisibility(View.VISIBLE);
            holder.etQtyLPMA.setEnabled(true);

            // These tags carry the position that onClick reads, and are refreshed on each bind for
            // recycled views.
            holder.llClickLPMO.setTag(position);
            holder.negQtyLPMA.setTag(position);
            holder.posQtyLPMA.setTag(position);
            holder.vwAddRemoveLPMA.setTag(position);

            if(!s.isInBothExch())
                holder.imgDropLPMA.setVisibility(View.GONE);
            else
                holder.imgDropLPMA.setVisibility(View.VISIBLE);

            // The watcher is off while the quantity text is set here, so this programmatic change
            // neither writes back into the model nor starts another rebind.
            holder.mWatcher.setActive(false);

            holder.etQtyLPMA.setText(s.getQty()+"");
            // The watcher sets hasFocus after the user types, and the rebind that follows replaces
            // the field's text, so focus is requested again and the cursor moved to the end to let
            // typing continue, then the flag is cleared.
            if (holder.mWatcher.hasFocus){
                holder.etQtyLPMA.requestFocus();
                holder.etQtyLPMA.setSelection(holder.etQtyLPMA.getText().toString().length());
                holder.mWatcher.setHasFocus(false);
            }

            // The position has to be set before the watcher is turned back on, so that later
            // typing updates this row's item.
            holder.mWatcher.setPosition(position);

            holder.mWatcher.setActive(true);

            String exch = s.getExch();

            double ltp =0.0;
            // Any exchange other than "nse", ignoring case, uses the BSE price. When isInBothExch
            // is true the common symbol is shown, otherwise the exchange's own trading symbol.
            if (s.isInBothExch()){
                holder.exchPOM.setText(exch);
                if (exch.equalsIgnoreCase("nse")){
                    holder.symbolActPOM.setText(s.getSymbol());
                    holder.tvLtpLPMA.setText(df.format(s.getNseLtp()));
                    ltp = s.getNseLtp();
                }else{
                    holder.symbolActPOM.setText(s.getSymbol());
                    holder.tvLtpLPMA.setText(df.format(s.getBseLtp()));
                    ltp = s.getBseLtp();
                }
            }else{
                holder.exchPOM.setText(exch);
                if (exch.equalsIgnoreCase("nse")){
                    holder.symbolActPOM.setText(s.getNseTrdsym());
                    holder.tvLtpLPMA.setText(df.format(s.getNseLtp()));
                    ltp = s.getNseLtp();
                }else{
                    holder.symbolActPOM.setText(s.getBseTrdsym());
                    holder.tvLtpLPMA.setText(df.format(s.getBseLtp()));
                    ltp = s.getBseLtp();
                }
            }

            // Stored on the item so it can be read later through getOrderValue, as the confirm
            // adapter does; for example 10 shares at 245.50 give 2455.00.
            double orderValue = list.get(position).getQty()*ltp;
            s.setOrderValue(orderValue);

            holder.tvOrderValueLPMA.setText(df.format(orderValue));

            holder.symbolActPOM.setSelected(true);
            holder.tvOrderValueLPMA.setSelected(true);
            holder.tvLtpLPMA.setSelected(true);

            double retun = s.getRetPer();
            // Only a negative return changes the text colour here.
            if (retun<0)
                holder.tvReturnLPMA.setTextColor(ContextCompat.getColor(context ,R.color.red));

            holder.tvReturnLPMA.setText(df.format(retun)+"%");

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return convertView;
    }

    //************** Views Holder **************
    private class ViewHolder {
        private TextView symbolActPOM;
        private TextView exchPOM;
        private TextView tvLtpLPMA;
        private TextView tvReturnLPMA;
        private LinearLayout llClickLPMO;
        private EditText etQtyLPMA;
        private LinearLayout llBlurLPMA;
        private TextView negQtyLPMA;
        private TextView posQtyLPMA;
        private ViewSwitcher vwAddRemoveLPMA;
        private TextView tvOrderValueLPMA;
        private ImageView imgDropLPMA;
        private MutableWatcher mWatcher;
    }
    //************** Views Holder ends Here **************

    @Override
    public void onClick(View view) {
        Intent intent;
        int tag;
        try {
            // Each branch reads the row position from the tag that getView set on the tapped view.
            switch (view.getId()){
                case R.id.negQtyLPMA:
                    tag = (int) view.getTag();
                    changeValue(tag, "negative");
                    break;
                case R.id.posQtyLPMA:
                    tag = (int) view.getTag();
                    changeValue(tag, "positive");
                    break;
                case R.id.llClickLPMO:
                    tag = (int) view.getTag();
                    showExchDialog(tag);
                    break;
                // Only the broadcast is sent here; this adapter's list is not changed, so the
                // rebind shows the same items.
                case R.id.vwAddRemoveLPMA:
                    int index = (int) view.getTag();
                    intent = new Intent("rmodel").putExtra("type", "remove").putExtra("pos", index);
                    context.sendBroadcast(intent);
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void changeValue(final int pos, String type){
        try {
            // The quantity is stepped with a lot size of 1, so minus takes 5 to 4 and plus takes 5
            // to 6, while 0 becomes 1 in either direction; the result is narrowed back to int for
            // the item.
            String text = String.valueOf(list.get(pos).getQty());
            long qty = 0, step = 1;
            switch (type){
                case "negative":
                    qty = (!text.equals("")) ? Long.parseLong(text) : 0;
                    qty = getQty(qty, step, false);
                    list.get(pos).setQty((int) qty);
                    break;
                case "positive":
                    qty = (!text.equals("")) ? Long.parseLong(text) : 0;
                    qty = getQty(qty, step, true);
                    list.get(pos).setQty((int) qty);
                    break;
            }
            // The keyboard is hidden and every row rebound, so the quantity field shows the
            // stepped value.
            StatMethod.hideKeyboard(context);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Steps qty by the lot size, lotSize, with a floor of lotSize. A value below one lot becomes one
     * lot. A value off a lot boundary is rounded down to the boundary. Otherwise one lot is added
     * or removed. With step 1, 5 becomes 6 or 4, and 1 minus one stays 1. lotSize must not be 0, or
     * the modulo throws and the method returns 0.
     */
    private long getQty(long qty, long lotSize, boolean plus){
        if (qty<lotSize){
            return lotSize;
        }else{
            try {
                // With a lot size of 50: 120 is off a boundary and becomes 100 in either
                // direction, 100 becomes 150 or 50, and 50 minus one lot gives 0, which the floor
                // below raises back to 50.
                long remainder = qty%lotSize;
                long quantity;
                if (remainder!=0.0){
                    quantity = qty/lotSize;
                    quantity*=lotSize;
                }
                else {
                    if (plus){
                        quantity = qty+lotSize;
                    }else{
                        quantity = qty-lotSize;
                    }
                }
                if (quantity<lotSize){
                    return lotSize;
                }else{
                    return quantity;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return 0;
        }
    }

    /**
     * Only items for which isInBothExch is true get a dialog; for the others the tap does nothing.
     * BSE is the positive button and NSE the negative one, and either choice stores the exchange
     * on the item and rebinds, which switches the symbol, price and order value shown.
     */
    private void showExchDialog(final int pos){
        try {
            final String symbol = list.get(pos).getSymbol();
            if (!list.get(pos).isInBothExch()){
            }else {
                AlertDialog.Builder builder = new StatUI(context).createTwoBtnDialog(true, "Select Exchange for " + symbol+" :", "BSE", "NSE");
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
                builder.create().show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Text watcher for one row's quantity field: mPosition selects the item, mActive decides
     * whether edits are written, and hasFocus tells the next bind to restore focus.
     */
    private class MutableWatcher implements TextWatcher {

        private int mPosition;
        private boolean mActive;
        private boolean hasFocus;

        public boolean isHasFocus() {
            return hasFocus;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }

        void setPosition(int position) {
            mPosition = position;
        }
        void setActive(boolean active) {
            mActive = active;
        }
        @Override
        public void beforeTextChanged (CharSequence c, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged (CharSequence c, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged (Editable editable) {
            try {
                // A typed "0" is stored as 1, and other text is parsed as an int and stored, after
                // which the rebind rewrites the field from the item. Text that does not parse,
                // such as an empty field, stores 0 without a rebind, so the field keeps what was
                // typed.
                if(mActive) {
                    try{
                        if (editable.toString().equals("0")){
                            list.get(mPosition).setQty(1);
                        }else {
                            list.get(mPosition).setQty(Integer.parseInt(editable.toString()));
                        }
                        hasFocus= true;
                        ILBA_PlaceOrderRModelAct.this.notifyDataSetChanged();
                    }catch (Exception e){ list.get(mPosition).setQty(0);}
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
