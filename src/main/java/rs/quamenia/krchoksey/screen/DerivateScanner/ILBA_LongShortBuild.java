/*
 * Shows GetSetLongShortBuild rows in a RecyclerView: each row shows a symbol split into name and
 * exchange text, a formatted price, volume and open-interest figures, and a hidden detail strip of
 * four action buttons. The adapter holds its own copy of the rows and one expanded-row index.
 * Tapping a row toggles that index and rebinds every row, so at most one detail strip is visible.
 * The adapter is also the click listener for every row and button: each view is tagged with its
 * position at bind time, and onClick reads that tag to fetch the row and pass it, with an action
 * word, to the SendBuySellI callback.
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

class ILBA_LongShortBuild extends RecyclerView.Adapter<ILBA_LongShortBuild.ViewHolder> implements View.OnClickListener {

    /**
     * Index of the single expanded row, or -1 when none is expanded. datasetChange does not reset
     * it, so after new data arrives the row at the same index stays expanded if that index still
     * exists.
     */
    private int open = -1;
    /**
     * Shared formatter from StatVar, used for every decimal figure in the row.
     */
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;
    private ArrayList<GetSetLongShortBuild> list;
    private Context context;
    private SendBuySellI buySell;

    /**
     * Copies the entries into a new list, so later adds or removes on the caller's list do not
     * change what is shown. The element objects themselves are shared, not copied.
     */
    public ILBA_LongShortBuild(Context context, List<GetSetLongShortBuild> slList, SendBuySellI buySell) {
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<GetSetLongShortBuild>();
        list.addAll(slList);
    }

    /**
     * Swaps in a fresh presized copy and redraws all rows. Item positions restart from the new
     * list, and every tag is rewritten on the rebind that follows.
     */
    public void datasetChange(ArrayList<GetSetLongShortBuild> slList) {
        this.list = new ArrayList<GetSetLongShortBuild>(slList.size());
        list.addAll(slList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_longshortbuild, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetLongShortBuild data = list.get(position);
        // The symbol must have at least three dash-separated parts, or indexing below throws. For
        // example, "A-B-C" splits to ["A","B","C"], giving symbol text "A" and exchange text "B
        // C"; any parts after the third are ignored.
        String[] spText = data.getSymbol().split("-");
        holder.tvSymbolLSB.setText(spText[0]);
        holder.tvExchLSB.setText(spText[1] + " " + spText[2]);
        holder.tvNearLtpLSB.setText(df.format(data.getNearLTP()));
        // Volume is shown through plain string concatenation, without the decimal formatter.
        holder.tvNearVolLSB.setText(data.getNearVolume() + "");
        holder.tvOiChngLSB.setText(df.format(data.getoIChange()));
        holder.tvOiPerChngLSB.setText(df.format(data.getoIPChange()));
        // Listeners and position tags are set on every bind because holders are recycled and may
        // carry a previous row's position.
        holder.llMainClickLSB.setOnClickListener(this);
        holder.llMainClickLSB.setTag(position);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        // Resolves a color resource id, which is used only as the background of the expanded row.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set the background and the visibility, so a recycled holder never keeps
        // the expanded look of another row.
        if (open == position) {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llDetailLSB.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLSB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The ids come from the item layout, so the same ids repeat in
        // every row, and the tag is what tells rows apart.
        switch (v.getId()) {
            case R.id.llBuyN:
                // The tag was stored as a boxed Integer, and the cast unboxes it back to the
                // position.
                int posBuy = (int) v.getTag();
                buySell.sendBuySell(list.get(posBuy),"buy");
                break;

            case R.id.llSellN:
                int posSell = (int) v.getTag();
                buySell.sendBuySell(list.get(posSell),"sell");
                break;

            case R.id.llChartN:
                int posChart = (int) v.getTag();
                buySell.sendBuySell(list.get(posChart),"chart");
                break;

            case R.id.llQuoteN:
                int posDetails = (int) v.getTag();
                buySell.sendBuySell(list.get(posDetails),"details");
                break;

            case R.id.llMainClickLS:
                int pos = (int) v.getTag();
                // Tapping the open row collapses it, and tapping any other row moves the expansion
                // there. For example, with open = 2, a tap on row 2 sets -1 and a tap on row 5
                // sets 5.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh is used so that the previously expanded row is rebound and
                // collapses as well.
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the child views once per inflated item. The button fields are TextViews, and
     * llDetailW is bound to llQuoteN, whose click sends "details".
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolLSB;
        private TextView tvExchLSB;
        private TextView tvNearLtpLSB;
        private TextView tvNearVolLSB;
        private TextView tvOiChngLSB;
        private TextView tvOiPerChngLSB;
        private LinearLayout llMainClickLSB;
        private LinearLayout llDetailLSB;
        private TextView llBuyW;
        private TextView llSellW;
        private TextView llDetailW;
        private TextView llChart;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolLSB = (TextView) itemView.findViewById(R.id.tvSymbolLSB);
            tvExchLSB = (TextView) itemView.findViewById(R.id.tvExchLSB);
            tvNearLtpLSB = (TextView) itemView.findViewById(R.id.tvNearLtpLSB);
            tvNearVolLSB = (TextView) itemView.findViewById(R.id.tvNearVolLSB);
            tvOiChngLSB = (TextView) itemView.findViewById(R.id.tvOiChngLSB);
            tvOiPerChngLSB = (TextView) itemView.findViewById(R.id.tvOiPerChngLSB);
            llBuyW = (TextView) itemView.findViewById(R.id.llBuyN);
            llSellW = (TextView) itemView.findViewById(R.id.llSellN);
            llDetailW = (TextView) itemView.findViewById(R.id.llQuoteN);
            llChart = (TextView) itemView.findViewById(R.id.llChartN);
            llMainClickLSB = (LinearLayout) itemView.findViewById(R.id.llMainClickLS);
            llDetailLSB = (LinearLayout) itemView.findViewById(R.id.llDetailLSB);

        }
    }

    /**
     * Receives the tapped row together with one of "buy", "sell", "chart" or "details".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetLongShortBuild mstActInd, String whichOne);
    }
}
