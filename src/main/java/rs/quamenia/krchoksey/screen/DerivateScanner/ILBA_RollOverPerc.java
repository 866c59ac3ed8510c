/*
 * Shows roll-over records as rows in a RecyclerView list, with one row at a time able to expand
 * into a detail strip. Each row splits the record's symbol into a name and an exchange label and
 * formats the near price, roll change and roll cost with the shared equity formatter. The adapter
 * is the click listener for every row: the header toggles the expanded index, and the four action
 * views pass the record and an action word to a SendBuySellI callback, with the row position read
 * from each view's tag.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_RollOverPerc extends RecyclerView.Adapter<ILBA_RollOverPerc.ViewHolder> implements View.OnClickListener {
    /**
     * Private copy of the caller's records, replaced only through datasetChange.
     */
    private ArrayList<GetSetRollOverPerc> list;
    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    private int open = -1;
    /**
     * Formatter shared by the price, roll change and roll cost fields.
     */
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;
    private Context context;
    private SendBuySellI buySell;

    /**
     * Copies the given list, so the caller's later edits do not reach the adapter.
     */
    public ILBA_RollOverPerc(Context context, List<GetSetRollOverPerc> list, SendBuySellI buySell) {
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    /**
     * Swaps in a copy of the new list and rebinds all rows so positions, tags and the expanded
     * index line up with the new data.
     */
    public void datasetChange(ArrayList<GetSetRollOverPerc> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GetSetRollOverPerc get = list.get(position);
        // The symbol must hold at least three hyphen-separated parts, since parts 0, 1 and 2 are
        // read; "ABC-P-Q" shows "ABC" as the symbol and "P Q" as the exchange text.
        String[] exch = get.getSymbol().split("-");
        holder.tvSymbolRO.setText(exch[0]);
        holder.tvExchRO.setText(exch[1] + " " + exch[2]);
        holder.tvNearLtpRO.setText(df.format(get.getNearLTP()));
        // Volume is shown as a raw number, without the formatter used for the other figures.
        holder.tvNearVolRO.setText("" + get.getNearVolume());
        holder.tvRollpChange.setText(df.format(get.getRollPChange()));
        holder.tvRollOverCost.setText(df.format(get.getRollOverCost()));

        // Each clickable view gets the current position as its tag on every bind, because recycled
        // holders move between positions.
        holder.llMainClickRO.setTag(position);
        holder.llMainClickRO.setOnClickListener(this);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        // Theme background color for the highlighted row, looked up on each bind.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Only the row at open is highlighted with its detail strip shown; the else branch resets
        // recycled rows to transparent and hidden.
        if (open == position) {
            holder.llMainClickRO.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llDetailRO.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickRO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailRO.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rolloverperc, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the clicked view's id from the row layout.
        switch (v.getId()) {
            case R.id.llMainClickRO: {
                int pos = (int) v.getTag();
                // Tapping the already expanded row collapses it; tapping another row expands that
                // one instead, and the full refresh collapses the old one.
                if (open == pos) open = -1;
                else open = pos;
                notifyDataSetChanged();
            }
            break;
            case R.id.llBuyN: {
                int pos = (int) v.getTag();
                // The receiver tells the actions apart by the words "buy", "sell", "details" and
                // "chart".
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
        void sendBuySell(GetSetRollOverPerc get, String type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolRO, tvExchRO, tvNearLtpRO, tvNearVolRO, tvRollpChange, tvRollOverCost,
                llBuyW, llSellW, llDetailW, llChart;
        private LinearLayout llMainClickRO, llDetailRO;

        public ViewHolder(View v) {
            super(v);
            tvSymbolRO = v.findViewById(R.id.tvSymbolRO);
            tvExchRO = v.findViewById(R.id.tvExchRO);
            tvNearLtpRO = v.findViewById(R.id.tvNearLtpRO);
            tvNearVolRO = v.findViewById(R.id.tvNearVolRO);
            tvRollpChange = v.findViewById(R.id.tvRollpChange);
            tvRollOverCost = v.findViewById(R.id.tvRollOverCost);
            llBuyW = v.findViewById(R.id.llBuyN);
            llSellW = v.findViewById(R.id.llSellN);
            llDetailW = v.findViewById(R.id.llQuoteN);
            llChart = v.findViewById(R.id.llChartN);
            llMainClickRO = v.findViewById(R.id.llMainClickRO);
            // The detail strip is found under the id llDetailROP.
            llDetailRO = v.findViewById(R.id.llDetailROP);
        }
    }
}
