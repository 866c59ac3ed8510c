/*
 * Shows GetSetOptIntLimit rows in a RecyclerView. Each row shows a dash-separated symbol split
 * into name and exchange text, four open-interest figures, and a hidden strip of four action
 * buttons. One stored index marks which row is expanded, and a tap on a row toggles it and rebinds
 * all rows, so at most one strip shows. The adapter is the single click listener for all rows and
 * buttons: positions are stored as view tags during binding, and onClick looks up that row and
 * hands it, with an action word, to the SendBuySellI callback.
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

public class ILBA_OptIntLimit extends RecyclerView.Adapter<ILBA_OptIntLimit.ViewHolder> implements View.OnClickListener {

    /**
     * Index of the expanded row, -1 meaning none. It is kept across datasetChange, so the same
     * index stays open after a data swap.
     */
    private int open = -1;
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;
    private ArrayList<GetSetOptIntLimit> list;
    private Context context;
    private SendBuySellI buySell;

    /**
     * Copies the given entries into an adapter-owned list. Later structural changes to the
     * caller's list are not seen, but the entry objects are shared.
     */
    public ILBA_OptIntLimit(Context context, List<GetSetOptIntLimit> slList, SendBuySellI buySell) {
        this.context = context;
        this.buySell = buySell;
        this.list = new ArrayList<GetSetOptIntLimit>();
        list.addAll(slList);
    }

    /**
     * Replaces the list with a new presized copy and triggers a full rebind, so every tag is
     * refreshed for the new positions.
     */
    public void datasetChange(ArrayList<GetSetOptIntLimit> slList) {
        this.list = new ArrayList<GetSetOptIntLimit>(slList.size());
        list.addAll(slList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_optintlimit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetOptIntLimit data = list.get(position);
        // The symbol needs at least three dash-separated parts, or the indexing below throws. For
        // example, "A-B-C" yields symbol text "A" and exchange text "B C", and extra parts are
        // dropped.
        String[] spText = data.getSymbol().split("-");
        holder.tvSymbolOIl.setText(spText[0]);
        holder.tvExchOIl.setText(spText[1] + " " + spText[2]);
        holder.tvNearLtpOIl.setText(df.format(data.getNearOI()));
        // This view shows the previous OI value through the shared formatter.
        holder.tvNearVolOIl.setText(df.format(data.getPrevOI()));
        holder.tvOIlpChange.setText(df.format(data.getOILimitChange()));
        holder.tvOIlOverCost.setText(df.format(data.getOILimitPChange()));

        // Position tags and listeners are applied on every bind because holders are reused across
        // positions.
        holder.llMainClickOIl.setTag(position);
        holder.llMainClickOIl.setOnClickListener(this);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);

        // Color resource id used only as the expanded row's background.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set the background and the visibility, so a reused holder shows the
        // correct state for its new position.
        if (open == position) {
            holder.llMainClickOIl.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llDetailOIl.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickOIl.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailOIl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id. Every row has the same ids, so the position tag is what
        // identifies the row.
        switch (v.getId()) {
            case R.id.llBuyN:
                // Unboxes the Integer tag set during binding.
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

            case R.id.llMainClickOIl:
                int pos = (int) v.getTag();
                // Tapping the expanded row collapses it, and tapping another row expands that one
                // instead. With open = 1, a tap on row 1 gives -1 and a tap on row 4 gives 4.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh is required so that the previously expanded row also rebinds and
                // collapses.
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the child views once per inflated item. The llDetailW field is the llQuoteN view,
     * whose click sends "details".
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolOIl;
        private TextView tvExchOIl;
        private TextView tvNearLtpOIl;
        private TextView tvNearVolOIl;
        private TextView tvOIlpChange;
        private TextView tvOIlOverCost;
        private TextView llBuyW;
        private TextView llSellW;
        private TextView llDetailW;
        private TextView llChart;
        private LinearLayout llMainClickOIl;
        private LinearLayout llDetailOIl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolOIl = (TextView) itemView.findViewById(R.id.tvSymbolOIl);
            tvExchOIl = (TextView) itemView.findViewById(R.id.tvExchOIl);
            tvNearLtpOIl = (TextView) itemView.findViewById(R.id.tvNearLtpOIl);
            tvNearVolOIl = (TextView) itemView.findViewById(R.id.tvNearVolOIl);
            tvOIlpChange = (TextView) itemView.findViewById(R.id.tvOIlpChange);
            tvOIlOverCost = (TextView) itemView.findViewById(R.id.tvOIlOverCost);
            llBuyW = (TextView) itemView.findViewById(R.id.llBuyN);
            llSellW = (TextView) itemView.findViewById(R.id.llSellN);
            llDetailW = (TextView) itemView.findViewById(R.id.llQuoteN);
            llChart = (TextView) itemView.findViewById(R.id.llChartN);
            llMainClickOIl = (LinearLayout) itemView.findViewById(R.id.llMainClickOIl);
            llDetailOIl = (LinearLayout) itemView.findViewById(R.id.llDetailOIl);

        }
    }

    /**
     * Called with the tapped entry and one of "buy", "sell", "chart" or "details".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetOptIntLimit mstActInd, String whichOne);
    }
}
