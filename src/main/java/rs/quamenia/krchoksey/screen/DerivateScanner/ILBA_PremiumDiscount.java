/*
 * Shows each premium or discount record as a row in a RecyclerView list, with one row at a time
 * able to expand into a detail strip. The indicator passed at construction chooses whether rows
 * show the premium or the discount pair of figures. A single click listener, the adapter itself,
 * serves the row header and the four action views; each view carries its row position as a tag.
 * The header toggles which row is expanded, and the actions hand the record and an action word to
 * a SendBuySellI callback.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_PremiumDiscount extends RecyclerView.Adapter<ILBA_PremiumDiscount.ViewHolder> implements View.OnClickListener {
    /**
     * Private copy of the caller's records, so later changes to the caller's list do not change
     * what the adapter shows until datasetChange is called.
     */
    private ArrayList<GetSetPremiumDiscount> list;
    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    private int open = -1;
    /**
     * Must be "Premium" or "Discount" to fill the two value fields; any other value leaves them as
     * the recycled view last had them.
     */
    private String indicator;
    private Context context;
    /**
     * Receives the record and an action word when buy, sell, details or chart is tapped.
     */
    private SendBuySellI buySell;

    public ILBA_PremiumDiscount(Context context, List<GetSetPremiumDiscount> list, String indicator, SendBuySellI buySell) {
        this.indicator = indicator;
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    /**
     * Replaces the whole backing list with a copy of the new one and rebinds every row, so tags
     * and the expanded index refer to the new order.
     */
    public void datasetChange(ArrayList<GetSetPremiumDiscount> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetSetPremiumDiscount get = list.get(position);
        holder.tvSymbolLPD.setText(get.getSymbol());
        holder.tvExchLPD.setText(get.getExch());
        // For "Premium" the value field shows getPremium() and the percent field shows
        // getPremiumPer() through EQUITY_FORMATTER; "Discount" uses the discount pair in the same
        // way.
        switch (indicator) {
            case "Premium": {
                holder.tvValueLPD.setText("" + get.getPremium());
                holder.tvValuePerLPD.setText("" + StatVar.EQUITY_FORMATTER.format(get.getPremiumPer()));
            }
            break;
            case "Discount": {
                holder.tvValueLPD.setText("" + get.getDiscount());
                holder.tvValuePerLPD.setText("" + StatVar.EQUITY_FORMATTER.format(get.getDiscountPer()));
            }
            break;
        }
        holder.tvSpotLtpLPD.setText("" + get.getSpotLtp());
        holder.tvSpotPerLPD.setText("" + get.getSpotPchng());
        // The position tag is how onClick finds the row, because one listener is shared by all
        // rows; it is reset on each bind since holders are recycled across positions.
        holder.llMainClickLPD.setTag(position);
        holder.llMainClickLPD.setOnClickListener(this);
        // Selecting the text views lets them scroll long text when the layout sets marquee
        // ellipsizing.
        holder.tvExchLPD.setSelected(true);
        holder.tvSymbolLPD.setSelected(true);
        holder.tvSpotLtpLPD.setSelected(true);
        holder.tvSpotPerLPD.setSelected(true);
        holder.tvValueLPD.setSelected(true);
        holder.tvValuePerLPD.setSelected(true);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        // Resolves the theme's background color for the expanded row once per bind.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Only the row whose position equals open gets the highlight and a visible detail strip;
        // every other row is reset to transparent and hidden, which clears state left over from a
        // recycled holder.
        if (open == position) {
            holder.llMainClickLPD.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llDetailLPD.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLPD.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLPD.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_premium_discount, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so the ids set in the row layout decide which branch runs.
        switch (v.getId()) {
            case R.id.llMainClickLPD: {
                int pos = (int) v.getTag();
                // Tapping the expanded row collapses it; tapping any other row moves the
                // expansion. With open 2, tapping row 2 sets -1 and tapping row 5 sets 5, and the
                // full refresh collapses row 2.
                if (open == pos) open = -1;
                else open = pos;
                notifyDataSetChanged();
            }
            break;
            case R.id.llBuyN: {
                int pos = (int) v.getTag();
                // The action words sent are "buy", "sell", "details" and "chart"; the receiver
                // tells them apart by these strings.
                buySell.sendBuySell(list.get(pos), "buy");
            }
            break;
            case R.id.llSellN: {
                int pos = (int) v.getTag();
                buySell.sendBuySell(list.get(pos), "sell");
            }
            break;
            case R.id.llQuoteN: {
                int pos = (int) v.getTag();
                buySell.sendBuySell(list.get(pos), "details");
            }
            break;
            case R.id.llChartN: {
                int pos = (int) v.getTag();
                buySell.sendBuySell(list.get(pos), "chart");
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface SendBuySellI {
        void sendBuySell(GetSetPremiumDiscount get, String type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four action views are held as TextView although their ids are llBuyN, llSellN,
         * llQuoteN and llChartN.
         */
        private TextView tvSymbolLPD, tvExchLPD, tvValueLPD, tvValuePerLPD, tvSpotLtpLPD, tvSpotPerLPD,
                llBuyW, llSellW, llDetailW, llChart;
        private LinearLayout llMainClickLPD, llDetailLPD;

        public ViewHolder(View v) {
            super(v);
            tvSymbolLPD = v.findViewById(R.id.tvSymbolLPD);
            tvExchLPD = v.findViewById(R.id.tvExchLPD);
            tvValueLPD = v.findViewById(R.id.tvValueLPD);
            tvValuePerLPD = v.findViewById(R.id.tvValuePerLPD);
            tvSpotLtpLPD = v.findViewById(R.id.tvSpotLtpLPD);
            tvSpotPerLPD = v.findViewById(R.id.tvSpotPerLPD);
            llBuyW = v.findViewById(R.id.llBuyN);
            llSellW = v.findViewById(R.id.llSellN);
            llDetailW = v.findViewById(R.id.llQuoteN);
            llChart = v.findViewById(R.id.llChartN);
            llMainClickLPD = v.findViewById(R.id.llMainClickLPD);
            llDetailLPD = v.findViewById(R.id.llDetailLPD);
        }
    }
}
