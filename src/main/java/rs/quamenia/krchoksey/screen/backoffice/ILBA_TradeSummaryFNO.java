/*
 * Shows a list of futures-and-options trade summaries, one row per GetSetTradeSummaryFNO item,
 * copying its string fields into text views and colouring rate, amount and charge fields green
 * when positive and red otherwise. A tap on a row's main layout toggles that row's detail section.
 * The adapter keeps the expanded position in a single field, stores each row's position as the tag
 * of its clickable layout, and redraws all rows after each tap, so at most one row is expanded.
 * Errors while constructing, binding or colouring are sent to StatMethod.sendCrashlytics instead
 * of being thrown.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

class ILBA_TradeSummaryFNO extends RecyclerView.Adapter<ILBA_TradeSummaryFNO.ViewHolder> implements View.OnClickListener {
    /**
     * Position of the row whose detail section is visible, or -1 when none is, since no adapter
     * position is negative.
     */
    private int open = -1;
    private List<GetSetTradeSummaryFNO> list;
    private Activity activity;

    public ILBA_TradeSummaryFNO(Activity activity, List<GetSetTradeSummaryFNO> list) {
        try {
            this.list = list;
            this.activity = activity;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tradesummary_fno, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            GetSetTradeSummaryFNO pos = list.get(position);
            holder.tvBuyQty.setText(pos.getBUYQUANTITY());
            holder.tvBuyRate.setText(pos.getBUYRATE());
            holder.tvBuyAmt.setText(pos.getBUYAMOUNT());
            holder.tvSellQty.setText(pos.getSELLQUANTITY());
            holder.tvSellRate.setText(pos.getSELLAVGRATE());
            holder.tvSellAmt.setText(pos.getSELLAMOUNT());
            holder.tvNetQty.setText(pos.getNETQUANTITY());
            holder.tvNetRate.setText(pos.getNETAVGRATE());
            holder.tvNetAmt.setText(pos.getNETAMOUNT());
            holder.tvExch.setText(pos.getEXCHANGE());
            holder.tvTradeDate.setText(pos.getTRADEDATE());
            holder.tvTradingCode.setText(pos.getPARTYCODE());
            holder.tvClosingRtFNO.setText(pos.getTYPE());
            holder.tvOtherCh.setText(pos.getLEVIES());
            holder.tvBrokerage.setText(pos.getBROKERAGE());

            // show the scrip name without its bracketed suffix
            String[] arr = {pos.getSCRIPNAME()};
            // split takes a regular expression, so the bracket is escaped; for example "NIFTY
            // 25JAN [FUT]" gives "NIFTY 25JAN " (trailing space kept), and a name starting with
            // "[" gives an empty first element.
            if (pos.getSCRIPNAME().contains("[")) {
                arr = pos.getSCRIPNAME().split("\\[");
            }
            holder.tvScripName.setText(arr[0]);

            // Only rates, amounts, levies and brokerage are coloured; quantities, dates and codes
            // keep the colour set in the layout.
            setColor(pos.getBUYRATE(), holder.tvBuyRate);
            setColor(pos.getBUYAMOUNT(), holder.tvBuyAmt);
            setColor(pos.getSELLAVGRATE(), holder.tvSellRate);
            setColor(pos.getSELLAMOUNT(), holder.tvSellAmt);
            setColor(pos.getNETAVGRATE(), holder.tvNetRate);
            setColor(pos.getNETAMOUNT(), holder.tvNetAmt);
            setColor(pos.getLEVIES(), holder.tvOtherCh);
            setColor(pos.getBROKERAGE(), holder.tvBrokerage);

            // Views are recycled, so visibility must be set in both branches, or a reused view
            // would keep another row's expanded state.
            if (open == position)
                holder.llDetailTSFNO.setVisibility(View.VISIBLE);
            else
                holder.llDetailTSFNO.setVisibility(View.GONE);

            // The adapter itself handles every row's click, and the tag is rewritten on each bind
            // so a recycled view reports its current position to onClick.
            holder.llMainTSFNO.setOnClickListener(this);
            holder.llMainTSFNO.setTag(position);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * An empty string leaves the view's current colour unchanged. Any value above zero turns
     * green, and zero or negative turns red, so "0.00" shows red. Text that is not a number throws
     * NumberFormatException, which is reported and also leaves the colour unchanged.
     */
    private void setColor(String data, TextView tvBuyRate) {
        try {
            if (!data.equals("")) {
                double value = Double.parseDouble(data);
                if (value > 0)
                    tvBuyRate.setTextColor(ContextCompat.getColor(activity, R.color.green));
                else
                    tvBuyRate.setTextColor(ContextCompat.getColor(activity, R.color.red));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Only the main row layout is registered with this listener, so the id check filters to
        // those clicks.
        if (v.getId() == R.id.llMainTSFNO) {
            int pos = (int) v.getTag();
            // A tap on the expanded row collapses it, and a tap on another row moves the expansion
            // there; for example, with open at 2, tapping row 5 sets open to 5 and row 2 collapses
            // on rebind.
            if (open == pos)
                open = -1;
            else
                open = pos;
            // A full refresh rebinds both the previously expanded row and the newly expanded one,
            // since each needs its visibility changed.
            notifyDataSetChanged();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBuyQty;
        TextView tvBuyRate;
        TextView tvBuyAmt;

        TextView tvSellQty;
        TextView tvSellRate;
        TextView tvSellAmt;

        TextView tvNetQty;
        TextView tvNetRate;
        TextView tvNetAmt;

        TextView tvExch;
        TextView tvScripName;
        TextView tvTradeDate;
        TextView tvTradingCode;
        TextView tvClosingRtFNO;
        TextView tvOtherCh;
        TextView tvBrokerage;

        LinearLayout llDetailTSFNO;
        LinearLayout llMainTSFNO;


        /**
         * Looks up every child view once per inflated row so onBindViewHolder only sets values; a
         * missing id leaves that field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvBuyQty = itemView.findViewById(R.id.tvBuyQtyFNO);
                tvBuyRate = itemView.findViewById(R.id.tvBuyRateFNO);
                tvBuyAmt = itemView.findViewById(R.id.tvBuyAmtFNO);

                tvSellQty = itemView.findViewById(R.id.tvSellQtyFNO);
                tvSellRate = itemView.findViewById(R.id.tvSellRateFNO);
                tvSellAmt = itemView.findViewById(R.id.tvSellAmtFNO);

                tvNetQty = itemView.findViewById(R.id.tvNetQtyFNO);
                tvNetRate = itemView.findViewById(R.id.tvNetRateFNO);
                tvNetAmt = itemView.findViewById(R.id.tvNetAmtFNO);

                tvExch = itemView.findViewById(R.id.tvExchFNO);
                tvScripName = itemView.findViewById(R.id.tvScripNameFNO);
                tvTradeDate = itemView.findViewById(R.id.tvTradeDateFNO);
                tvTradingCode = itemView.findViewById(R.id.tvTradCodeFNO);
                tvClosingRtFNO = itemView.findViewById(R.id.tvClosingRtFNO);
                tvOtherCh = itemView.findViewById(R.id.tvOthChFNO);
                tvBrokerage = itemView.findViewById(R.id.tvBrkFNO);

                llDetailTSFNO = itemView.findViewById(R.id.llDetailTSFNO);
                llMainTSFNO = itemView.findViewById(R.id.llMainTSFNO);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }
    }
}
