/*
 * Shows a list of GetSetLedger rows in a RecyclerView, where each row can expand a detail section.
 * onCreateViewHolder inflates list_ledger and the ViewHolder caches its views. onBindViewHolder
 * copies exchange, narration, voucher number, closing balance, deposit and withdrawal text into
 * them and colours the balance by its sign through setColor. The shared field open records which
 * position is expanded; onClick toggles it from the tapped row's tag and rebinds every row, so at
 * most one row shows its detail. Exceptions in construction, view lookup and binding are passed to
 * StatMethod.sendCrashlytics instead of being thrown.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.annotation.SuppressLint;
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
 * Ledger list adapter
 */
class ILBA_Ledger extends RecyclerView.Adapter<ILBA_Ledger.ViewHolder> implements View.OnClickListener
{
    /**
     * Stores the caller's list reference and reads it on each bind and count, so later changes to
     * that list show only after a notify call.
     */
    private List<GetSetLedger> list;
    private Activity activity;
    /**
     * Adapter position whose detail section is visible, or -1 when none is; only onClick changes
     * it.
     */
    private int open = -1;

    public ILBA_Ledger(Activity activity, List<GetSetLedger> list)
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
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ledger, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        try
        {
            GetSetLedger item = list.get(position);
            holder.tvExchLed.setText(item.getEXCHANGE());
            holder.tvPartLed.setText(item.getNARRATION());
            holder.tvSettDateLed.setText(item.getVOUCHERNO());

            holder.tvClosingRtLed.setText(item.getCLOSINGBALANCE());
            holder.tvDebitLed.setText(item.getDEPOSIT());
            holder.tvCreditLed.setText(item.getWITHDRAWAL());

            // Deposit and withdrawal colours are fixed, green and red, whatever the amount; only
            // the closing balance is coloured by its sign.
            holder.tvDebitLed.setTextColor(ContextCompat.getColor(activity, R.color.green));
            holder.tvCreditLed.setTextColor(ContextCompat.getColor(activity, R.color.red));

            setColor(item.getCLOSINGBALANCE(), holder.tvClosingRtLed);

//>>>detail section

            if (open == position)
            {
                // Both branches are needed because a recycled holder may still be expanded from
                // the position it showed before.
                holder.llDetailB.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.llDetailB.setVisibility(View.GONE);
            }
            // The tag is reset on every bind because holders are reused for other positions, and
            // onClick reads it to learn which row was tapped.
            holder.llMainLD.setOnClickListener(this);
            holder.llMainLD.setTag(position);

        }
        catch (Exception e)
        {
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
            // An empty string leaves the current colour. Otherwise "1200.50" gives green, while
            // "0" and "-75" give red. Non-numeric text makes parseDouble throw, and the catch
            // below keeps that from stopping the rest of onBindViewHolder.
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
        if (v.getId()==R.id.llMainLD)
        {
            // The position comes back as the Integer set by setTag. With open at -1, tapping row 3
            // sets open to 3, tapping row 3 again sets it back to -1, and tapping row 5 while 3 is
            // open moves it to 5.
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
        TextView tvExchLed, tvPartLed, tvSettDateLed;
        TextView tvClosingRtLed, tvDebitLed, tvCreditLed;

        private LinearLayout llDetailB;
        private LinearLayout llMainLD;

        public ViewHolder(View itemView)
        {
            super(itemView);
            try
            {
                tvExchLed = itemView.findViewById(R.id.tvExchLed);
                tvPartLed = itemView.findViewById(R.id.tvPartLed);
                tvSettDateLed = itemView.findViewById(R.id.tvSettDateLed);
                tvClosingRtLed = itemView.findViewById(R.id.tvClosingRtLed);
                tvDebitLed = itemView.findViewById(R.id.tvDebitLed);
                tvCreditLed = itemView.findViewById(R.id.tvCreditLed);

                llDetailB = itemView.findViewById(R.id.llDetailB);
                llMainLD = itemView.findViewById(R.id.llMainLD);
            }
            catch (Exception e)
            {
                StatMethod.sendCrashlytics(e);
            }
        }

    }

}
