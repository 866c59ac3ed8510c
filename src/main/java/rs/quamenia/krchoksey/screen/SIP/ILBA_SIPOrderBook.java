/*
 * Shows SIP orders as a list whose rows expand and collapse, and turns taps on a row's buttons
 * into broadcasts. The adapter keeps its own copy of the orders, which datasetChange replaces and
 * getList exposes. onBindViewHolder fills each row from its order and tags every clickable view
 * with the row's position. It also expands the single row whose position equals openPos. The
 * adapter is the one click listener for all rows. A tap on the main area changes openPos and
 * redraws every row. A tap on a button sends an Intent with the action "SipOrderBook", a "type"
 * extra naming the action and a "pos" extra indexing into the adapter's list.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_SIPOrderBook extends RecyclerView.Adapter<ILBA_SIPOrderBook.ViewHolder>  implements View.OnClickListener
{
    /**
     * Index of the one expanded row, or -1 when none is open. Because it is a single int, at most
     * one row can be expanded. For example, tapping row 3 stores 3, tapping row 5 next moves it to
     * 5, and tapping row 5 again resets it to -1.
     */
    private int openPos = -1;

    private List<GetSetSipOrderBook> list = null;
    private Context context;
    private LayoutInflater inflater;

    public ILBA_SIPOrderBook(Context context, List<GetSetSipOrderBook> list)
    {
        this.context = context;
        // The caller's list is copied into a new ArrayList, so later adds or removes on the
        // caller's list do not reach the adapter until datasetChange is called. The order objects
        // themselves are shared.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the adapter's copy and redraws every row. openPos is kept, so the same position
     * stays expanded even if a different order now sits there.
     */
    public void datasetChange(List<GetSetSipOrderBook> list) {

        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View convertView = inflater.inflate(R.layout.list_siporderbook, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Returns the adapter's internal list rather than a copy. The "pos" extra in each broadcast is
     * an index into this list.
     */
    public List<GetSetSipOrderBook> getList()
    {
        return list;
    }

    /**
     * Every branch below sets both states of a view, so a recycled holder does not carry over
     * state from another row. This includes the pause button's text and the visibility of the
     * cancel and pause buttons.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        try
        {
            GetSetSipOrderBook data = list.get(position);
            // The result is used as a color resource id for the expanded row's background.
            final int colorID = StatMethod.convertAttToColorBackgroud(context);

            if(openPos == position)
            {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, colorID));
                holder.lldetailsLO.setVisibility(View.VISIBLE);
                holder.vMainOB.setVisibility(View.GONE);
            }
            else
            {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLO.setVisibility(View.GONE);
                holder.vMainOB.setVisibility(View.VISIBLE);
            }

            // The position is stored on every bind because a holder is reused for other positions.
            // onClick reads these tags to learn which row was tapped.
            holder.llMainLO.setTag(position);
            holder.btnCancelLO.setTag(position);
            holder.btnPauseLO.setTag(position);
            holder.btnTrailLO.setTag(position);
            holder.btnDetails.setTag(position);

            holder.llMainLO.setOnClickListener(this);
            holder.btnCancelLO.setOnClickListener(this);
            holder.btnPauseLO.setOnClickListener(this);
            holder.btnTrailLO.setOnClickListener(this);
            holder.btnDetails.setOnClickListener(this);

            StatMethod.setRoundedDrawable(holder.btnCancelLO, R.color.red, R.color.red, context);
            StatMethod.setRoundedDrawable(holder.btnDetails, R.color.spinner_text_color, R.color.transparent, context);
            StatMethod.setRoundedDrawable(holder.btnPauseLO, R.color.green_bid, R.color.green_bid, context);
            StatMethod.setRoundedDrawable(holder.btnTrailLO, R.color.blue_submit, R.color.blue_submit, context);

            holder.tvTimePeriod.setText(data.getpERIOD());
            holder.tvFreq.setText(data.getfREQUENCY());
            holder.tvSymbolLO.setText(data.getsYMBOL());
            holder.tvsymLongLO.setVisibility(View.GONE);
            holder.tvExchangeLO.setText(data.geteXCHANGE());

            // The error area is hidden first and shown only for a non-empty reason description.
            // Without the reset, a reused holder would keep showing another row's error.
            holder.llError.setVisibility(View.GONE);
            if (!data.getrEASONDESCRIPTION().equalsIgnoreCase("")){
                holder.llError.setVisibility(View.VISIBLE);
                holder.tvErrorMsg.setText(data.getrEASONDESCRIPTION());
            }
            // Only the exact string "0" switches the line to the amount. For example, status
            // "Confirmed", quantity "0" and amount "5000" give "Confirmed @ Amt=5000". Any other
            // quantity string, such as "0.0", shows "@ Qty=".
            if(!data.gettOTALQTY().equals("0"))
            {
                holder.tvStatusLO.setText(data.getsTATUS()+" @ Qty="+data.gettOTALQTY());
            }
            else
            {
                holder.tvStatusLO.setText(data.getsTATUS()+" @ Amt="+data.getaMOUNT());
            }
            // The match on "Confirm" is case-sensitive. The cancelled check below runs after this
            // one, so for a cancelled order its red color replaces the orange set here.
            if(data.getsTATUS().startsWith("Confirm"))
            {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.light_green_start));
            }
            else
            {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
            }
            // On a recycled holder, the "Continue" text is changed back for rows that are not
            // paused.
            if(data.getsTATUS().equalsIgnoreCase("paused"))
            {
                holder.btnPauseLO.setText("Continue");
            }
            else
            {
                holder.btnPauseLO.setText("Pause");
            }
            // A cancelled order loses its pause and cancel buttons. The trail and details buttons
            // stay visible.
            if(data.getsTATUS().equalsIgnoreCase("cancelled"))
            {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.btnPauseLO.setVisibility(View.GONE);
                holder.btnCancelLO.setVisibility(View.GONE);
            }
            else
            {
                holder.btnPauseLO.setVisibility(View.VISIBLE);
                holder.btnCancelLO.setVisibility(View.VISIBLE);
            }
            String date = data.getoRDERDATETIME();

            holder.tvOrderNo.setText(data.getoRDERNUMBER());
            holder.tvProdType.setText(data.getpRODUCT());
            holder.tvStartDate.setText(data.getsTARTDATETIME());
            holder.tvValidityLO.setText(data.getoRDERVALIDITY());
            holder.tvDateTimeLO.setText(date);
            holder.tvPreOrderLO.setText("");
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

    /**
     * The pause button sends "continue" for a paused row and "pause" otherwise, based on its own
     * row's status.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnCancelLO:
            {
                // The tag was set in onBindViewHolder, so pos is the position at the row's most
                // recent bind.
                int pos = (int) view.getTag();
                // Each action is sent as a broadcast and not handled here. Whatever receives
                // "SipOrderBook" decides what "cancel", "details", "continue", "pause" or "trails"
                // do with the position.
                context.sendBroadcast(new Intent("SipOrderBook").putExtra("type", "cancel").putExtra("pos", pos));
                break;
            }
            case R.id.btnDetailsLO:
            {
                int pos = (int) view.getTag();
                context.sendBroadcast(new Intent("SipOrderBook").putExtra("type", "details").putExtra("pos", pos));
                break;
            }
            case R.id.btnPauseLO:
            {
                int pos = (int) view.getTag();
                String type = list.get(pos).getsTATUS().equalsIgnoreCase("paused") ? "continue" : "pause";
                context.sendBroadcast(new Intent("SipOrderBook").putExtra("type", type).putExtra("pos", pos));
                break;
            }
            case R.id.btnTrailLO:
            {
                int pos = (int) view.getTag();
                context.sendBroadcast(new Intent("SipOrderBook").putExtra("type", "trails").putExtra("pos", pos));
                break;
            }
            case R.id.llMainLO:
            {
                int pos = (int) view.getTag();

                // Tapping the open row closes it, and tapping any other row opens that row
                // instead.
                if(openPos == pos)
                {
                    openPos = -1;
                }
                else
                {
                    openPos = pos;
                }

                // Every row is redrawn, so the row that was open before collapses in the same
                // pass.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up a row's child views once, when the row layout is inflated, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvSymbolLO;
        TextView tvExchangeLO;
        TextView tvsymLongLO;
        TextView tvTimePeriod;
        TextView tvFreq;
        TextView tvStatusLO;
        TextView tvErrorMsg;
        TextView tvProdType;
        TextView tvOrderNo;
        TextView tvStartDate;
        TextView tvNextDate;
        TextView tvValidityLO, tvDisQtyLO;
        TextView tvDateTimeLO;
        TextView tvInitiatedFormLO, ModifiedFormLO;
        TextView tvPreOrderLO;
        ImageView tvActionLO;

        RelativeLayout llBtnsLO;
        LinearLayout llMainLO, lldetailsLO,llError;

        private TextView btnCancelLO ;
        private TextView btnPauseLO;
        private TextView btnTrailLO;
        private TextView btnDetails;

        /**
         * Visible only while the row is collapsed. The expanded branch of onBindViewHolder hides
         * it.
         */
        View vMainOB;

        public ViewHolder(View convertView)
        {
            super(convertView);

            tvSymbolLO = (TextView)convertView.findViewById(R.id.tvSymbolLO);
            tvExchangeLO = (TextView)convertView.findViewById(R.id.tvExchangeLO);
            tvsymLongLO = (TextView)convertView.findViewById(R.id.tvsymLongLO);
            tvTimePeriod = (TextView)convertView.findViewById(R.id.tvTimePeriod);
            tvFreq = (TextView)convertView.findViewById(R.id.tvFreq);
            tvStatusLO = (TextView)convertView.findViewById(R.id.tvStatusLO);
            tvErrorMsg = (TextView)convertView.findViewById(R.id.tvErrorMsg);
            tvProdType = (TextView)convertView.findViewById(R.id.tvProdType);
            tvOrderNo = (TextView)convertView.findViewById(R.id.tvOrderNo);
            tvStartDate = (TextView)convertView.findViewById(R.id.tvStartDate);
            tvNextDate = (TextView)convertView.findViewById(R.id.tvNextDate);
            tvValidityLO = (TextView)convertView.findViewById(R.id.tvValidityLO);
            tvDisQtyLO = (TextView)convertView.findViewById(R.id.tvDisQtyLO);
            tvDateTimeLO = (TextView)convertView.findViewById(R.id.tvDateTimeLO);
            tvInitiatedFormLO = (TextView)convertView.findViewById(R.id.tvInitiatedFormLO);
            ModifiedFormLO = (TextView)convertView.findViewById(R.id.ModifiedFormLO);
            tvPreOrderLO = (TextView)convertView.findViewById(R.id.tvPreOrderLO);

            llMainLO = (LinearLayout)convertView.findViewById(R.id.llMainLO);
            lldetailsLO = (LinearLayout)convertView.findViewById(R.id.lldetailsLO);
            llError = (LinearLayout)convertView.findViewById(R.id.llError);
            llBtnsLO = (RelativeLayout) convertView.findViewById(R.id.llBtnsLO);
            vMainOB = convertView.findViewById(R.id.vMainOB);

            btnCancelLO = (TextView) convertView.findViewById(R.id.btnCancelLO);
            btnPauseLO = (TextView) convertView.findViewById(R.id.btnPauseLO);
            btnTrailLO = (TextView) convertView.findViewById(R.id.btnTrailLO);
            btnDetails = (TextView) convertView.findViewById(R.id.btnDetailsLO);
        }
    }
}
