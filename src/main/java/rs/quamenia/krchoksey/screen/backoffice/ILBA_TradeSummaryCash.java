/*
 * Shows a list of GetSetTradeSummaryEQ rows in a RecyclerView, where each row can expand a detail
 * section. onCreateViewHolder inflates list_tradesummary_cash and the ViewHolder caches seventeen
 * text views and two layouts. onBindViewHolder fills the buy, sell and net figures plus exchange,
 * scrip, date, party code, type, levies and brokerage, then colours eight of the numeric values by
 * sign through setColor. The shared field open holds the one expanded position; onClick toggles it
 * from the tapped row's tag and rebinds all rows. Exceptions are passed to
 * StatMethod.sendCrashlytics instead of being thrown.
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

/**
 * Trade summary (cash) list adapter
 */
class ILBA_TradeSummaryCash extends RecyclerView.Adapter<ILBA_TradeSummaryCash.ViewHolder> implements View.OnClickListener
{
    /**
     * Stores the caller's list reference and reads it on each bind and count, so later changes to
     * that list show only after a notify call.
     */
    private List<GetSetTradeSummaryEQ> list;
    private Activity activity;
    /**
     * Adapter position whose detail section is visible, or -1 when none is; only onClick changes
     * it.
     */
    private int open = -1;

    public ILBA_TradeSummaryCash(Activity activity, List<GetSetTradeSummaryEQ> list)
    {
        try
        {
            this.list = list;
            this.activity = activity;
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflating against parent with attachToRoot false lets the row's layout parameters
        // resolve against the RecyclerView, while leaving the attaching to the RecyclerView
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tradesummary_cash, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        try
        {
            GetSetTradeSummaryEQ item = list.get(position);
            holder.tvBuyQty.setText(item.getBUYQUANTITY());
            holder.tvBuyRate.setText(item.getBUYRATE());
            holder.tvBuyAmt.setText(item.getBUYAMOUNT());
            holder.tvSellQty.setText(item.getSELLQUANTITY());
            holder.tvSellRate.setText(item.getSELLAVGRATE());
            holder.tvSellAmt.setText(item.getSELLAMOUNT());
            holder.tvNetQty.setText(item.getNETQUANTITY());
            holder.tvNetRate.setText(item.getNETAVGRATE());
            holder.tvNetAmt.setText(item.getNETAMOUNT());

            holder.tvExch.setText(item.getEXCHANGE());
            holder.tvScripName.setText(item.getSCRIPNAME());
            holder.tvTradeDate.setText(item.getTRADEDATE());
            holder.tvTradingCode.setText(item.getPARTYCODE());
            // The view names do not follow the data: TYPE goes into tvSettleNO here and LEVIES
            // into tvOtherCh below.
            holder.tvSettleNO.setText(item.getTYPE());
            holder.tvOtherCh.setText(item.getLEVIES());
            holder.tvBrokerage.setText(item.getBROKERAGE());

            // Each value is coloured on its own by its sign, so one row can mix green and red; the
            // three quantities keep their layout colour. Values that are empty or cannot be parsed
            // keep whatever colour the view already had.
            setColor(item.getBUYRATE(), holder.tvBuyRate);
            setColor(item.getBUYAMOUNT(), holder.tvBuyAmt);
            setColor(item.getSELLAVGRATE(), holder.tvSellRate);
            setColor(item.getSELLAMOUNT(), holder.tvSellAmt);
            setColor(item.getNETAVGRATE(), holder.tvNetRate);
            setColor(item.getNETAMOUNT(), holder.tvNetAmt);
            setColor(item.getLEVIES(), holder.tvOtherCh);
            setColor(item.getBROKERAGE(), holder.tvBrokerage);
//>>> detail section
            if (open == position)
            {
                // Both branches are needed because a recycled holder may still be expanded from
                // the position it showed before.
                holder.llDetailTSC.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.llDetailTSC.setVisibility(View.GONE);
            }
            holder.llMainTSC.setOnClickListener(this);
            // The tag is reset on every bind because holders are reused for other positions, and
            // onClick reads it to learn which row was tapped.
            holder.llMainTSC.setTag(position);

        }
        catch (Exception e)
        {
            // An exception here ends the bind at the step that threw. Parse failures do not reach
            // this catch, because setColor catches its own.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * set color
     */
    private void setColor(String s, TextView tvt)
    {
        try
        {
            // An empty string leaves the current colour. Otherwise "310.75" gives green, while "0"
            // and "-12" give red. Non-numeric text makes parseDouble throw, which is reported and
            // caught here so that the remaining setColor calls still run.
            if (!s.equals(""))
            {
                double value = Double.parseDouble(s);
                if (value > 0)
                {
                    tvt.setTextColor(ContextCompat.getColor(activity, R.color.green));
                }
                else
                {
                    tvt.setTextColor(ContextCompat.getColor(activity, R.color.red));
                }
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);

        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.llMainTSC)
        {
            // The position comes back as the Integer set by setTag. With open at -1, tapping row 2
            // sets open to 2, tapping it again returns it to -1, and tapping row 4 while 2 is open
            // moves it to 4.
            int pos = (int) v.getTag();
            if (open == pos)
                open = -1;
            else
                open = pos;
            // Rebinding every row is what collapses the previously open row as well as expanding
            // the tapped one.
            notifyDataSetChanged();
        }
    }

    /**
     * View Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvBuyQty, tvBuyRate, tvBuyAmt, tvSellQty;
        TextView tvSellRate, tvSellAmt, tvNetQty, tvNetRate, tvNetAmt;
        TextView tvExch, tvScripName, tvTradeDate;
        TextView tvTradingCode, tvSettleNO, tvOtherCh, tvBrokerage;

        LinearLayout llDetailTSC;
        LinearLayout llMainTSC;

        public ViewHolder(View itemView)
        {
            super(itemView);
            try
            {
                // The buy, sell and net views use IDs ending in EQ, as do the trading-code,
                // settlement, other-charge and brokerage views. The exchange, scrip and date views
                // use plain IDs.
                tvBuyQty = itemView.findViewById(R.id.tvBuyQtyEQ);
                tvBuyRate = itemView.findViewById(R.id.tvBuyRateEQ);
                tvBuyAmt = itemView.findViewById(R.id.tvBuyAmtEQ);
                tvSellQty = itemView.findViewById(R.id.tvSellQtyEQ);
                tvSellRate = itemView.findViewById(R.id.tvSellRateEQ);
                tvSellAmt = itemView.findViewById(R.id.tvSellAmtEQ);
                tvNetQty = itemView.findViewById(R.id.tvNetQtyEQ);
                tvNetRate = itemView.findViewById(R.id.tvNetRateEQ);
                tvNetAmt = itemView.findViewById(R.id.tvNetAmtEQ);

                tvExch = itemView.findViewById(R.id.tvExch);
                tvScripName = itemView.findViewById(R.id.tvScripName);
                tvTradeDate = itemView.findViewById(R.id.tvTradeDate);
                tvTradingCode = itemView.findViewById(R.id.tvTradCodeEQ);
                tvSettleNO = itemView.findViewById(R.id.tvSetNOEQ);
                tvOtherCh = itemView.findViewById(R.id.tvOthChEQ);
                tvBrokerage = itemView.findViewById(R.id.tvBrkEQ);
                // The two layouts pair up: llMainTSC receives the click and llDetailTSC is the
                // section it shows or hides.
                llDetailTSC = itemView.findViewById(R.id.llDetailTSC);
                llMainTSC = itemView.findViewById(R.id.llMainTSC);
            }
            catch (Exception e)
            {
                StatMethod.sendCrashlytics(e);
            }
        }

    }

}
