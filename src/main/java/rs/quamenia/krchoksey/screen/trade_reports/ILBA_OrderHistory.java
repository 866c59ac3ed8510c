/*
 * Feeds a RecyclerView with one row per order-history record, inflating list_orderhistory for each
 * holder and filling its text views from the record's getters on each bind. The constructor copies
 * the caller's records into a new list, so later changes to the caller's list do not reach the
 * adapter, while getList hands out that internal list itself. Binding also splits the record's
 * trade time string into date and time and writes both back onto the record before showing the
 * time. It then picks the row's status message from the record's status and error message.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_OrderHistory extends RecyclerView.Adapter<ILBA_OrderHistory.ViewHolder> {

    private List<GetSetOrderHistory> list;
    private LayoutInflater inflater;
    private DecimalFormat df;
    private Context context;


    /**
     * addAll copies the entries one by one, so a null list argument fails here; the inflater is
     * fetched once and reused for every row created in onCreateViewHolder.
     */
    public ILBA_OrderHistory(Context context, List<GetSetOrderHistory> list) {
        this.context = context;
        this.df = new DecimalFormat("#.##");
        this.list = new ArrayList<GetSetOrderHistory>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ILBA_OrderHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row root's layout params apply while
        // leaving it to the RecyclerView to add the row.
        View v = inflater.inflate(R.layout.list_orderhistory, parent, false);
        return new ILBA_OrderHistory.ViewHolder(v);
    }

    public List<GetSetOrderHistory> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_OrderHistory.ViewHolder holder, int position) {
        GetSetOrderHistory obj = list.get(position);
        // Appending "" turns the value into its string form, so setText receives text rather than
        // a number; a null object value shows as the word null.
        holder.qty.setText(obj.getORDQTYORIGINAL() + "");
        holder.status.setText(obj.getSTATUS());
        holder.price.setText(obj.getPRICE() + "");
        holder.ordType.setText(obj.getORDERTYPE());

        holder.dq.setText(obj.getDISCLOSEQTY() + "");
        holder.trigPrc.setText(obj.getTRGPRICE() + "");
        holder.validity.setText(obj.getORDERVALIDITY());

        holder.serialNum.setText(obj.getORDSERIALNO());
        holder.source.setText(obj.getORDSOURCEFLG());
        holder.tvExchNo.setText(obj.getORDEXCHORDERNO());

        //Get Date and Time
        if (obj.getORDTRDTRADETIME() != null) {

            // The trade time is split on single spaces: the first token becomes the date and the
            // rest the time, so a value shaped like "D T AM" gives date "D" and time "T AM".
            if (obj.getORDTRDTRADETIME().contains(" ")) {
                String str[] = obj.getORDTRDTRADETIME().split(" ");
                obj.setDate(str[0]);
                try {
                    // With only two tokens, reading str[2] throws ArrayIndexOutOfBoundsException
                    // and the catch keeps str[1] alone as the time.
                    obj.setTime(str[1] + " " + str[2]);
                } catch (Exception ex) {
                    obj.setTime(str[1]);
                }
            } else {
                // With no space the whole string is taken as the date, and the time shown is
                // whatever the record already held.
                obj.setDate(obj.getORDTRDTRADETIME());
            }

            // When the trade time is null this view is cleared below, so a recycled holder does
            // not keep the time from an earlier row.
            holder.time.setText(obj.getTime());

        } else {
            holder.time.setText("");
        }


        // A non-empty error message does not always reach the screen: for traded, part-traded and
        // executed statuses (any case) and for pending, a fixed success text replaces it, and only
        // other statuses show the raw message.
        if (obj.getERRORMESSAGE() != null && !obj.getERRORMESSAGE().equals("")) {
            String status = obj.getSTATUS();
            if (status.equalsIgnoreCase("traded") || status.equalsIgnoreCase("part-traded") || status.equalsIgnoreCase("executed")) {
                holder.errMsg.setText("Order Traded Successfully");
            } else if (status.equalsIgnoreCase("pending")) {

                holder.errMsg.setText("Order Added Successfully");
            } else
                holder.errMsg.setText(obj.getERRORMESSAGE());
            // Selecting the view is what lets a TextView set to marquee ellipsize scroll a long
            // message.
            holder.errMsg.setSelected(true);
        } else {
            // Writing "-" here also overwrites any message a recycled holder kept from an earlier
            // row.
            holder.errMsg.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move and does not identify a
        // record.
        return position;
    }

    /**
     * Looks up every row view once per inflated row, so binding never has to call findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView qty;
        private TextView status;
        private TextView price;
        private TextView ordType;
        private TextView time;
        private TextView dq;
        private TextView trigPrc;
        private TextView validity;
        private TextView serialNum;
        private TextView source;
        private TextView errMsg;
        private TextView tvExchNo;

        public ViewHolder(View itemView) {
            super(itemView);
            qty = (TextView) itemView.findViewById(R.id.tvQtyLOH);
            status = (TextView) itemView.findViewById(R.id.tvStatusLOH);
            price = (TextView) itemView.findViewById(R.id.tvPriceLOH);
            ordType = (TextView) itemView.findViewById(R.id.tvOrdTypeLOH);
            time = (TextView) itemView.findViewById(R.id.tvTimeLOH);

            dq = (TextView) itemView.findViewById(R.id.tvDQ_LOH);
            trigPrc = (TextView) itemView.findViewById(R.id.tvTrigPrcLOH);
            validity = (TextView) itemView.findViewById(R.id.tvValidityLOH);

            serialNum = (TextView) itemView.findViewById(R.id.tvSerialNumLOH);
            source = (TextView) itemView.findViewById(R.id.tvSrcLOH);
            errMsg = (TextView) itemView.findViewById(R.id.tvErrMsgLOH);
            tvExchNo = (TextView) itemView.findViewById(R.id.tvExchNo);
        }
    }
}
