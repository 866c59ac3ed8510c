/*
 * Lists the detail entries of a SIP order, one row per GetSetSIPDetails. The constructor copies
 * the given list, onCreateViewHolder inflates list_siporderdetails, and onBindViewHolder writes
 * the order, start and end times, the status in upper case, the total quantity and the period into
 * the cached views.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

class ILBA_SIPOrderDetails extends RecyclerView.Adapter<ILBA_SIPOrderDetails.ViewHolder>
{
    private List<GetSetSIPDetails> list;
    private LayoutInflater inflater;
    private Context context;
    private DecimalFormat df;

    public ILBA_SIPOrderDetails(Context activity, List<GetSetSIPDetails> list)
    {
        this.context = activity;
        this.df = new DecimalFormat("#.##");
        // The entries are copied into a new list, so later adds or removes on the caller's list do
        // not change what this adapter shows.
        this.list = new ArrayList<GetSetSIPDetails>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View convertView = inflater.inflate(R.layout.list_siporderdetails, parent, false);
        return new ViewHolder(convertView);
    }

    public List<GetSetSIPDetails> getList()
    {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        try
        {
            GetSetSIPDetails data = list.get(position);

            holder.tvOrderTime.setText(data.getoRDERDATETIME());
            holder.tvStartTime.setText(data.getsTARTDATETIME());
            holder.tvEndTime.setText(data.geteNDDATETIME());
            // The status is shown in upper case, while the check below ignores case. It colors
            // only an exact "confirm" green, so "Confirmed" does not match.
            holder.tvStatus.setText(data.getsTATUS().toUpperCase());
            if(data.getsTATUS().equalsIgnoreCase("confirm"))
            {
                holder.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.green));
            }
            // Appending "" turns the value into a string whatever type the getter returns, so
            // setText never takes it as a resource id.
            holder.tvTotQty.setText(data.gettOTALQTY()+"");
            holder.tvPeriod.setText(data.getpERIOD()+"");
        }
        catch (Exception ex)
        {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Each item's id is its position, so the id changes when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Each field holds a TextView found by id in list_siporderdetails.
         */
        TextView tvOrderTime, tvStartTime, tvEndTime , tvStatus, tvTotQty, tvPeriod, tvMessage;

        public ViewHolder(View convertView)
        {
            super(convertView);

            tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
            tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            tvTotQty = (TextView) convertView.findViewById(R.id.tvTotQty);
            tvPeriod = (TextView) convertView.findViewById(R.id.tvPeriod);
            tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
        }
    }
}
