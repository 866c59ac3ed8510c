/*
 * Binds each basket scrip (an order line inside a basket) into a list_basketscrips row, formatting
 * symbol, side, price, order type, product and quantities from a GetSetBasketsScrips. The adapter
 * is the click listener for every row body and checkbox, and it reads the row position back from
 * the view tag set during binding. Tapping a row toggles one expanded detail panel, tracked in
 * open. Tapping the checkbox writes the checked flag onto the list item, which callers can read
 * through getList.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

/*
    Baskets, List of Baskets Screen, Adapter for List of Scrips of a Basket
 */
public class ILBA_BasketScrips extends RecyclerView.Adapter<ILBA_BasketScrips.ViewHolder> implements View.OnClickListener {
    /**
     * The list object is a copy, but addAll stores the same item objects, so setChecked in onClick
     * also changes the items the caller passed in.
     */
    private ArrayList<GetSetBasketsScrips> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Adapter position of the one row whose detail panel is shown; -1 means every panel is
     * collapsed, and only onClick changes it.
     */
    private int open = -1;

    /**
     * Failures while copying are passed to StatMethod.sendCrashlytics instead of being thrown to
     * the caller.
     */
    public ILBA_BasketScrips(List<GetSetBasketsScrips> list, Context context) {
        try {
            this.list = new ArrayList<GetSetBasketsScrips>();
            this.list.addAll(list);
            this.context = context;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the adapter's own list, so a caller sees the checked flags as the user left them.
     */
    public List<GetSetBasketsScrips> getList() {return list;}

    @Override
    public ILBA_BasketScrips.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_basketscrips, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Listeners and tags are set on every bind because holders are recycled, and the tag
            // must hold the current position that onClick casts back to int.
            holder.llMainLBS.setOnClickListener(this);
            holder.cbLBS.setOnClickListener(this);
            holder.llMainLBS.setTag(position);
            holder.cbLBS.setTag(position);

            GetSetBasketsScrips object = list.get(position);

            DecimalFormat priceFormat;
            // Segment "C" in any case picks the currency formatter; every other segment uses the
            // equity formatter, for both price and trigger price.
            if (object.getsEGMENT().equalsIgnoreCase("C"))
                priceFormat = StatVar.CURRENCY_FORMATTER;
            else
                priceFormat = StatVar.EQUITY_FORMATTER;

            String symbol = object.getoRDSYMBOL();
            // A hyphenated symbol is split: the first piece is the name and later pieces go to the
            // extra line, e.g. "A-B-C-D" shows "A" and "B C D", "A-B-C" shows "B C", and any other
            // piece count shows only the second piece.
            if (symbol.contains("-")) {
                String[] array = symbol.split("-");
                holder.tvSymLBS.setText(array[0]);
                holder.tvFutInfoLBS.setVisibility(View.VISIBLE);
                if (array.length == 4)
                    holder.tvFutInfoLBS.setText(array[1] + " " + array[2] + " " + array[3]);
                else if (array.length == 3)
                    holder.tvFutInfoLBS.setText(array[1] + " " + array[2]);
                else
                    holder.tvFutInfoLBS.setText(array[1]);
            }
            else {
                // The extra line is hidden here so a recycled row keeps no text from an earlier
                // hyphenated symbol.
                holder.tvSymLBS.setText(symbol);
                holder.tvFutInfoLBS.setVisibility(View.GONE);
            }

            String act = object.getbUYSELLIND();
            // Only "buy", in any case, counts as a buy; every other value is coloured and labelled
            // as a sell.
            if (act.equalsIgnoreCase("buy")) {
                holder.tvActionLBS.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                holder.tvQtyTypeLBS.setText("Buy Qty");
            }
            else {
                holder.tvActionLBS.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                holder.tvQtyTypeLBS.setText("Sell Qty");
            }
            holder.tvActionLBS.setText(act);

            holder.tvPriceLBS.setText(priceFormat.format(object.getoRDPRICE()));

            // Codes other than MKT and LMT leave the label empty.
            String orderType = "";
            switch (object.getoRDTYPE()) {
                case "MKT": orderType = "Market";
                    break;
                case "LMT": orderType = "Limit";
                    break;
            }
            holder.tvOrderTypeLBS.setText(orderType);

            holder.tvQtyLBS.setText(object.getoRDQTY()+"");

            // Single-letter product codes map to display names; an unknown code leaves the label
            // empty.
            String product = "";
            switch (object.getpRODUCT()) {
                case "H": product = "NORMAL";
                    break;
                case "F": product = "MTF";
                    break;
                case "B": product = "BO";
                    break;
                case "I": product = "INTRADAY";
                    break;
                case "C": product = "CNC";
                    break;
                case "V": product = "CO";
                    break;
            }
            holder.tvProductLBS.setText(product);

            holder.tvValidityLBS.setText(object.getoRDVALIDITY());

            holder.tvTriggerPriceLBS.setText(priceFormat.format(object.getoRDTRIGGPRICE()));

            holder.tvDqQtyLBS.setText(object.getoRDDISCQTY()+"");

            holder.tvExchangeLBS.setText(object.geteXCHID());

            // Every row not matching open is explicitly hidden, since a reused holder may still
            // show an earlier panel.
            if (open == position)
                holder.llMoreLBS.setVisibility(View.VISIBLE);
            else
                holder.llMoreLBS.setVisibility(View.GONE);

            // Setting the box from the item on each bind clears state left by a recycled holder;
            // since only a click listener is attached, this does not trigger onClick.
            if (object.isChecked())
                holder.cbLBS.setChecked(true);
            else
                holder.cbLBS.setChecked(false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymLBS, tvActionLBS, tvPriceLBS, tvOrderTypeLBS, tvQtyTypeLBS, tvProductLBS,
                tvValidityLBS, tvTriggerPriceLBS, tvQtyLBS, tvDqQtyLBS, tvFutInfoLBS, tvExchangeLBS;
        private LinearLayout llMainLBS, llMoreLBS;
        private CheckBox cbLBS;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvSymLBS = itemView.findViewById(R.id.tvSymLBS);
                tvActionLBS = itemView.findViewById(R.id.tvActionLBS);
                tvPriceLBS = itemView.findViewById(R.id.tvPriceLBS);
                tvOrderTypeLBS = itemView.findViewById(R.id.tvOrderTypeLBS);
                tvQtyTypeLBS = itemView.findViewById(R.id.tvQtyTypeLBS);
                tvProductLBS = itemView.findViewById(R.id.tvProductLBS);
                tvValidityLBS = itemView.findViewById(R.id.tvValidityLBS);
                tvTriggerPriceLBS = itemView.findViewById(R.id.tvTriggerPriceLBS);
                tvQtyLBS = itemView.findViewById(R.id.tvQtyLBS);
                tvDqQtyLBS = itemView.findViewById(R.id.tvDqQtyLBS);
                tvFutInfoLBS = itemView.findViewById(R.id.tvFutInfoLBS);
                tvExchangeLBS = itemView.findViewById(R.id.tvExchangeLBS);

                llMainLBS = itemView.findViewById(R.id.llMainLBS);
                llMoreLBS = itemView.findViewById(R.id.llMoreLBS);

                cbLBS = itemView.findViewById(R.id.cbLBS);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.llMainLBS:
                    // Tapping the open row collapses it and tapping another row opens that one
                    // instead, so at most one panel is open; the full refresh rebinds all rows so
                    // the earlier row hides its panel.
                    int position = (int) view.getTag();

                    if (open == position)
                        open = -1;
                    else
                        open = position;

                    notifyDataSetChanged();

                    break;

                case R.id.cbLBS:
                    position = (int) view.getTag();
                    // The clicked view is the checkbox itself, and findViewById on a view with
                    // that id returns the view; its state after the click is copied onto the item.
                    CheckBox cb = view.findViewById(R.id.cbLBS);

                    if (cb.isChecked())
                        list.get(position).setChecked(true);
                    else
                        list.get(position).setChecked(false);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
