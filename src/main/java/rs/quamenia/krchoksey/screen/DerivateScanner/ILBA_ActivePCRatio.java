/*
 * Shows GetSetActivePCRatio rows in a RecyclerView, and each row can expand into a panel with buy,
 * sell, details and chart actions. The adapter keeps its own copy of the rows; datasetChange swaps
 * in a new copy and redraws. One click handler serves every row: each clickable view carries its
 * row position as a tag set in onBindViewHolder. onClick uses the view id either to toggle the
 * expanded row or to pass that row's object and an action string to the SendBuySellI callback. At
 * most one row is expanded, tracked by the open index.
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

class ILBA_ActivePCRatio extends RecyclerView.Adapter<ILBA_ActivePCRatio.ViewHolder> implements View.OnClickListener {

    private ArrayList<GetSetActivePCRatio> list;
    private Context context;
    /**
     * Position of the expanded row, or -1 when none is. It is an index, not an item, and
     * datasetChange leaves it unchanged, so after new data the same index stays expanded.
     */
    private int open = -1;
    private SendBuySellI buySell;
    private DecimalFormat df = StatVar.EQUITY_FORMATTER;

    public ILBA_ActivePCRatio(Context context, List<GetSetActivePCRatio> list, SendBuySellI buySell) {
        this.context = context;
        this.buySell = buySell;
        // Copies the rows, so later changes to the caller's list do not reach the adapter until
        // datasetChange is called. A null list throws here.
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }

    public void datasetChange(ArrayList<GetSetActivePCRatio> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ILBA_ActivePCRatio.ViewHolder holder, int position) {
        GetSetActivePCRatio obj = list.get(position);
        holder.tvSymbolACR.setText(obj.getUndSymbol());
        holder.tvRtoACR.setText(df.format(obj.getRto()));
        holder.tvNearLtpACR.setText(df.format(obj.getSpotV()));
        holder.tvNearVolACR.setText(df.format(obj.getSpotP()));
        holder.tvOiChngACR.setText(df.format(obj.getOIC()));
        holder.tvOiPerChngACR.setText(df.format(obj.getOIP()));

        // Positions are stored as tags at bind time because onClick receives only the view.
        // notifyDataSetChanged rebinds every row, which keeps the tags current.
        holder.llMainClickACR.setTag(position);
        holder.llMainClickACR.setOnClickListener(this);

        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);

        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);

        int attlight = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set background and visibility because holders are recycled. Without the
        // else, a holder last used for the expanded row would show its detail panel on another
        // row.
        if (open == position) {
            holder.llMainClickACR.setBackgroundColor(ContextCompat.getColor(context, attlight));
            holder.llDetailACR.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickACR.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailACR.setVisibility(View.GONE);
        }
    }

    @Override
    public ILBA_ActivePCRatio.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_activepcratio, parent, false);
        return new ILBA_ActivePCRatio.ViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        int pos;
        switch (view.getId()) {
            case R.id.llBuyN:
                pos = (int) view.getTag();
                buySell.sendBuySell(list.get(pos), "buy");
                break;
            case R.id.llSellN:
                pos = (int) view.getTag();
                buySell.sendBuySell(list.get(pos), "sell");
                break;
            case R.id.llQuoteN:
                pos = (int) view.getTag();
                buySell.sendBuySell(list.get(pos), "details");
                break;
            case R.id.llChartN:
                pos = (int) view.getTag();
                buySell.sendBuySell(list.get(pos), "chart");
                break;
            case R.id.llMainClickACR:
                pos = (int) view.getTag();
                // With open at 2, tapping row 2 sets -1 and collapses it. Tapping row 5 instead
                // sets 5, so the full redraw collapses row 2 and expands row 5.
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The action views are found by the same ids onClick switches on, such as R.id.llBuyN. If
         * the layout lacks an id, the field is null and onBindViewHolder throws.
         */
        private TextView tvSymbolACR, tvRtoACR, tvNearLtpACR, tvNearVolACR, tvOiChngACR, tvOiPerChngACR,
                llBuyW, llSellW, llDetailW, llChart;
        private LinearLayout llMainClickACR, llDetailACR;

        public ViewHolder(View view) {
            super(view);
            tvSymbolACR = (TextView) view.findViewById(R.id.tvSymbolACR);
            tvRtoACR = (TextView) view.findViewById(R.id.tvRtoACR);
            tvNearLtpACR = (TextView) view.findViewById(R.id.tvNearLtpACR);
            tvNearVolACR = (TextView) view.findViewById(R.id.tvNearVolACR);
            tvOiChngACR = (TextView) view.findViewById(R.id.tvOiChngACR);
            tvOiPerChngACR = (TextView) view.findViewById(R.id.tvOiPerChngACR);
            llBuyW = (TextView) view.findViewById(R.id.llBuyN);
            llSellW = (TextView) view.findViewById(R.id.llSellN);
            llDetailW = (TextView) view.findViewById(R.id.llQuoteN);
            llChart = (TextView) view.findViewById(R.id.llChartN);

            llMainClickACR = (LinearLayout) view.findViewById(R.id.llMainClickACR);
            llDetailACR = (LinearLayout) view.findViewById(R.id.llDetailACR);
        }
    }

    /**
     * Receives the tapped row's object and one of the strings "buy", "sell", "details" or "chart".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetActivePCRatio obj, String action);
    }
}
