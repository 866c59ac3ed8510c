/*
 * Shows stock holding rows in a RecyclerView where tapping a row expands its detail section, with
 * at most one row expanded at a time. openPos holds the expanded position or -1. onBindViewHolder
 * reads it to pick each row's background and detail visibility, and onClick, which the adapter
 * serves as listener for every row, toggles it and rebinds the whole list. datasetChange swaps in
 * a copy of new data and refreshes without touching openPos, so the same position stays expanded
 * after new data arrives.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class ILBA_StockView extends RecyclerView.Adapter<ILBA_StockView.ViewHolder> implements View.OnClickListener {

    private List<GetSetStockView> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Position of the expanded row, or -1 when all rows are collapsed.
     */
    private int openPos = -1;

    /**
     * The caller's entries are copied into a new list, so later edits to the caller's list do not
     * reach the adapter until datasetChange is called.
     */
    public ILBA_StockView(Context context, List<GetSetStockView> list) {
        this.context = context;
        this.list = new ArrayList<GetSetStockView>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A new list object replaces the old one, so a list obtained earlier from getList no longer
     * reflects what the adapter shows.
     */
    public void datasetChange(List<GetSetStockView> addList) {
        this.list = new ArrayList<>(addList.size());
        this.list.addAll(addList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ILBA_StockView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_stock_view, parent, false);
        return new ILBA_StockView.ViewHolder(v);
    }

    public List<GetSetStockView> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_StockView.ViewHolder holder, int position) {
        GetSetStockView obj = list.get(position);
        holder.tvSymbolSV.setText(obj.getSymbol());
        holder.tvQtySV.setText(obj.getdPPQty());
        holder.tvDpAvailSV.setText(obj.getdPAvail());
        holder.tvPoolAvailSV.setText(obj.getAvailwithPOOL());
        holder.tvRcAvailSV.setText(obj.getRecvAvail());
        holder.tvTodAvailSV.setText(obj.getTodayAvail());

        holder.tvDpBlockSV.setText(obj.getdPBlock());
        holder.tvPoolBlockSV.setText(obj.getBlockwithPOOL());
        holder.tvRvBlockSV.setText(obj.getRecvBlock());
        holder.tvTodBlockSV.setText(obj.getTodayBlock());

        // The four MTF columns are always blanked; no field of the record feeds them.
        holder.tvDpMtfSV.setText("");
        holder.tvPoolMtfSV.setText("");
        holder.tvRcMtfSV.setText("");
        holder.tvTodMtfSV.setText("");

        holder.tvDpfrSV.setText(obj.getdPFree());
        holder.tvPoolfrSV.setText(obj.getFreewithPOOL());
        holder.tvRcfrSV.setText(obj.getRecvFree());
        holder.tvTodfrSV.setText(obj.getTodayFree());

        holder.tvMktValueSV.setText(obj.getMktValue());
        holder.tvDaysGainLossSV.setText(obj.getDayGl());

        holder.tvLtpSV.setText(obj.getlTP());

        // The returned value is used as a color resource id in the getColor call for the expanded
        // row.
        int appCol = StatMethod.convertAttToColorBackgroud(context);

        // Both branches set background and visibility so a recycled holder never keeps an earlier
        // row's state: with openPos 3, row 3 gets the app color and visible details while every
        // other row is transparent with details GONE.
        if (openPos == position) {
            holder.llMainTSV.setBackgroundColor(ContextCompat.getColor(context, appCol));
            holder.llDetailsSV.setVisibility(View.VISIBLE);
        } else {
            holder.llMainTSV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailsSV.setVisibility(View.GONE);
        }

        // An LTP color flag of -1 paints the price red, 1 paints it green, and any other value
        // paints it white.
        switch (obj.getLtpColor()) {
            case -1:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                break;
            case 1:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                break;
            default:
                holder.tvLtpSV.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
        }

        // The tag carries the position at bind time for onClick; the full refresh after each
        // toggle rebinds all rows, so the tags are rewritten then.
        holder.llMainSV.setTag(position);
        holder.llMainSV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llMainSV) {
            int pos = (int) v.getTag();

            // Tapping the open row closes it and tapping any other row opens that one: with
            // openPos -1, tapping row 2 sets 2, tapping row 2 again sets -1, and tapping row 5
            // while row 2 is open sets 5.
            if (openPos == pos) {
                openPos = -1;
            } else {
                openPos = pos;
            }

            // The whole list is rebound because both the row being closed and the row being opened
            // must redraw.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the data is replaced.
        return position;
    }

    /**
     * Fields are package-private and are looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSymbolSV;
        TextView tvQtySV;
        TextView tvLtpSV;
        TextView tvMktValueSV;
        TextView tvDaysGainLossSV;

        TextView tvDpAvailSV;
        TextView tvPoolAvailSV;
        TextView tvRcAvailSV;
        TextView tvTodAvailSV;

        TextView tvDpBlockSV;
        TextView tvPoolBlockSV;
        TextView tvRvBlockSV;
        TextView tvTodBlockSV;

        TextView tvDpMtfSV;
        TextView tvPoolMtfSV;
        TextView tvRcMtfSV;
        TextView tvTodMtfSV;

        TextView tvDpfrSV;
        TextView tvPoolfrSV;
        TextView tvRcfrSV;
        TextView tvTodfrSV;

        LinearLayout llMainSV;
        LinearLayout llDetailsSV;
        LinearLayout llMainTSV;

        public ViewHolder(View v) {
            super(v);

            tvSymbolSV = (TextView) v.findViewById(R.id.tvSymbolSV);
            tvQtySV = (TextView) v.findViewById(R.id.tvQtySV);
            tvLtpSV = (TextView) v.findViewById(R.id.tvLtpSV);
            tvMktValueSV = (TextView) v.findViewById(R.id.tvMktValueSV);
            tvDaysGainLossSV = (TextView) v.findViewById(R.id.tvDaysGainLossSV);

            tvDpAvailSV = (TextView) v.findViewById(R.id.tvDpAvailSV);
            tvPoolAvailSV = (TextView) v.findViewById(R.id.tvPoolAvailSV);
            tvRcAvailSV = (TextView) v.findViewById(R.id.tvRcAvailSV);
            tvTodAvailSV = (TextView) v.findViewById(R.id.tvTodAvailSV);

            tvDpBlockSV = (TextView) v.findViewById(R.id.tvDpBlockSV);
            tvPoolBlockSV = (TextView) v.findViewById(R.id.tvPoolBlockSV);
            tvRvBlockSV = (TextView) v.findViewById(R.id.tvRvBlockSV);
            tvTodBlockSV = (TextView) v.findViewById(R.id.tvTodBlockSV);

            tvDpMtfSV = (TextView) v.findViewById(R.id.tvDpMtfSV);
            tvPoolMtfSV = (TextView) v.findViewById(R.id.tvPoolMtfSV);
            tvRcMtfSV = (TextView) v.findViewById(R.id.tvRcMtfSV);
            tvTodMtfSV = (TextView) v.findViewById(R.id.tvTodMtfSV);

            tvDpfrSV = (TextView) v.findViewById(R.id.tvDpfrSV);
            tvPoolfrSV = (TextView) v.findViewById(R.id.tvPoolfrSV);
            tvRcfrSV = (TextView) v.findViewById(R.id.tvRcfrSV);
            tvTodfrSV = (TextView) v.findViewById(R.id.tvTodfrSV);

            llMainSV = (LinearLayout) v.findViewById(R.id.llMainSV);
            llDetailsSV = (LinearLayout) v.findViewById(R.id.llDetailsSV);
            llMainTSV = (LinearLayout) v.findViewById(R.id.llMainTSV);
        }
    }

}
