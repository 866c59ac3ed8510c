/*
 * Shows GetSetMstActInd rows in a RecyclerView. Each row shows a pipe-separated symbol parsed into
 * name and exchange text, plus price, volume, OI and percent-change figures, and a hidden strip of
 * four action buttons. One stored index marks the single expanded row, and tapping a row toggles
 * it and rebinds every row. The adapter handles all clicks itself, reading the position each view
 * was tagged with during binding and passing that row and an action word to the SendBuySellI
 * callback. Binding is wrapped in exception handlers that report failures through
 * StatMethod.sendCrashlytics instead of letting them propagate.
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

public class ILBA_MstActInd extends RecyclerView.Adapter<ILBA_MstActInd.ViewHolder> implements View.OnClickListener {

    /**
     * Expanded row index, or -1 for none. It survives datasetChange, so the same index stays
     * expanded after a data swap.
     */
    private int open = -1;
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;
    private ArrayList<GetSetMstActInd> list;
    private Context context;
    private SendBuySellI buySell;

    /**
     * Builds a private list from the caller's entries. Adding or removing items on the source list
     * afterwards has no effect here, though the entry objects are shared.
     */
    public ILBA_MstActInd(Context context, List<GetSetMstActInd> mstActIndList, SendBuySellI sendBuySellI) {
        this.context = context;
        this.buySell = sendBuySellI;
        this.list = new ArrayList<GetSetMstActInd>();
        list.addAll(mstActIndList);
    }

    /**
     * Replaces the whole list with a presized copy, then redraws every row so texts, tags and the
     * expanded state are reapplied.
     */
    public void datasetChange(ArrayList<GetSetMstActInd> mstActIndList) {
        this.list = new ArrayList<GetSetMstActInd>(mstActIndList.size());
        list.addAll(mstActIndList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_mstactind, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetMstActInd data = list.get(position);
        // Any exception during binding is caught and reported. The remaining setters for that row
        // are then skipped, so its click tags and expand state are not set on that pass.
        try {
            String spText = data.getSymbol();
            try {
                // The pipe is escaped because split takes a regular expression, and an unescaped
                // pipe would not split on the literal character.
                String[] exchSym = spText.split("\\|");
                // The fifth part decides the exchange text. For example, "S|E|x|T|futxyz" shows
                // "E", because the part starts with "fut" in any letter case, while "S|E|x|T|opt"
                // shows "E T". The symbol text is "S" in both cases.
                if (exchSym[4].toLowerCase().startsWith("fut")) {
                    holder.tvExchMAI.setText(exchSym[1]);
                } else {
                    holder.tvExchMAI.setText(exchSym[1] + " " + exchSym[3]);
                }
                holder.tvSymbolMAI.setText(exchSym[0]);
            } catch (Exception e) {
                holder.tvExchMAI.setText("NSE");
                holder.tvSymbolMAI.setText(spText);
                StatMethod.sendCrashlytics(e);
            }
            holder.tvNearLtpMAI.setText(df.format(data.getLTP()));
            // Volume is concatenated into a string as is, with no decimal formatting.
            holder.tvNearVolMAI.setText(data.getVol() + "");
            holder.tvMAIpChange.setText(df.format(data.getOI()));
            // Shows the percent change in the field named for over cost, and the OI in the field
            // named for percent change.
            holder.tvMAIOverCost.setText(df.format(data.getPerChng()));


            // Tags are rewritten on each bind because recycled holders may still carry the
            // position of an earlier row.
            holder.llMainClickMAI.setTag(position);
            holder.llMainClickMAI.setOnClickListener(this);
            holder.llBuyW.setOnClickListener(this);
            holder.llSellW.setOnClickListener(this);
            holder.llDetailW.setOnClickListener(this);
            holder.llChart.setOnClickListener(this);
            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChart.setTag(position);

            // Color resource id, applied only as the background of the expanded row.
            int color = StatMethod.convertAttToColorBackgroud(context);
            // Both branches set the background and the detail visibility, clearing any expanded
            // state left on a recycled holder.
            if (open == position) {
                holder.llMainClickMAI.setBackgroundColor(ContextCompat.getColor(context, color));
                holder.llDetailMAI.setVisibility(View.VISIBLE);
            } else {
                holder.llMainClickMAI.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llDetailMAI.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case reads the position from the tag and fetches that row from the current list.
        // The same ids appear in every row, so the tag alone identifies which row was tapped.
        switch (v.getId()) {
            case R.id.llBuyN:
                // Unboxes the Integer tag that onBindViewHolder stored.
                int posBuy = (int) v.getTag();
                buySell.sendBuySell(list.get(posBuy), "buy");
                break;

            case R.id.llSellN:
                int posSell = (int) v.getTag();
                buySell.sendBuySell(list.get(posSell), "sell");
                break;

            case R.id.llChartN:
                int posChart = (int) v.getTag();
                buySell.sendBuySell(list.get(posChart), "chart");
                break;

            case R.id.llQuoteN:
                int posDetails = (int) v.getTag();
                buySell.sendBuySell(list.get(posDetails), "details");
                break;

            case R.id.llMainClickMAI:
                int pos = (int) v.getTag();
                // Toggles the expansion. With open = 3, a tap on row 3 gives -1 and a tap on row 0
                // gives 0.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh makes the previously expanded row rebind and collapse.
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Resolves the child views once per inflated item. llDetailW is the llQuoteN view, which
     * triggers "details".
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolMAI;
        private TextView tvExchMAI;
        private TextView tvNearLtpMAI;
        private TextView tvNearVolMAI;
        private TextView tvMAIpChange;
        private TextView tvMAIOverCost;
        private TextView llBuyW;
        private TextView llSellW;
        private TextView llDetailW;
        private TextView llChart;
        private LinearLayout llMainClickMAI;
        private LinearLayout llDetailMAI;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolMAI = (TextView) itemView.findViewById(R.id.tvSymbolMAI);
            tvExchMAI = (TextView) itemView.findViewById(R.id.tvExchMAI);
            tvNearLtpMAI = (TextView) itemView.findViewById(R.id.tvNearLtpMAI);
            tvNearVolMAI = (TextView) itemView.findViewById(R.id.tvNearVolMAI);
            tvMAIpChange = (TextView) itemView.findViewById(R.id.tvMAIpChange);
            tvMAIOverCost = (TextView) itemView.findViewById(R.id.tvMAIOverCost);
            llBuyW = (TextView) itemView.findViewById(R.id.llBuyN);
            llSellW = (TextView) itemView.findViewById(R.id.llSellN);
            llDetailW = (TextView) itemView.findViewById(R.id.llQuoteN);
            llChart = (TextView) itemView.findViewById(R.id.llChartN);
            llMainClickMAI = (LinearLayout) itemView.findViewById(R.id.llMainClickMAI);
            llDetailMAI = (LinearLayout) itemView.findViewById(R.id.llDetailMAI);
        }
    }

    /**
     * The callback receives the tapped entry and one of "buy", "sell", "chart" or "details".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetMstActInd mstActInd, String whichOne);
    }
}
