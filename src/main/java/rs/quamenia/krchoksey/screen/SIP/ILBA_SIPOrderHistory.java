/*
 * Lists a SIP order's history entries, one row per GetSetSIPOrderHistory. The constructor copies
 * the given list, and onCreateViewHolder inflates list_siporderhistory. onBindViewHolder writes
 * quantity, status, price, order type, serial number, trade price, order number and validity
 * straight into the row. It derives two fields: the time shown is one token of the trade time
 * string, and the error text falls back to "-".
 */
package rs.quamenia.krchoksey.screen.SIP;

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

public class ILBA_SIPOrderHistory extends RecyclerView.Adapter<ILBA_SIPOrderHistory.ViewHolder> {

    private List<GetSetSIPOrderHistory> list;
    private LayoutInflater inflater;
    private Context context;
    private DecimalFormat df;

    public ILBA_SIPOrderHistory(Context activity, List<GetSetSIPOrderHistory> list)
    {
        this.context = activity;
        this.df = new DecimalFormat("#.##");
        // The entries are copied into a new list, so later adds or removes on the caller's list do
        // not change what this adapter shows.
        this.list = new ArrayList<GetSetSIPOrderHistory>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View convertView = inflater.inflate(R.layout.list_siporderhistory, parent, false);
        return new ViewHolder(convertView);
    }

    public List<GetSetSIPOrderHistory> getList()
    {
        return list;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        GetSetSIPOrderHistory data = list.get(position);

        // Appending "" makes each value a string, so setText never reads a numeric getter result
        // as a resource id.
        holder.qty.setText(data.getqTYREMAINING() + "");
        holder.status.setText(data.getsTATUS());
        holder.price.setText(data.getpRICE() + "");
        holder.ordType.setText(data.getoRDERTYPE());
        holder.serialNum.setText(data.getoRDSERIALNO());
        holder.tradeValue.setText(data.gettRDTRADEPRICE() + "");
        holder.orderNo.setText(data.getoRDERNO());
        holder.validity.setText(data.getoRDERVALIDITY() + "");

        // The time field is only set when the trade time splits into more than two tokens. For
        // example, "12/05/2020 10:15:30 AM" gives the token at index 1, "10:15:30". With exactly
        // two tokens, or no space at all, the time field is left empty.
        holder.time.setText("");
        // temp starts as a two-slot array. When the trade time is null or has no space, split is
        // skipped, the length test fails and no token is read.
        String temp[] = new String[2];
        if(data.getoRDTRDTRADETIME()!=null) {
            if (data.getoRDTRDTRADETIME().contains(" "))
                temp = data.getoRDTRDTRADETIME().split("\\s+");
            if (temp.length > 2) {
                holder.time.setText(temp[1]);
            }
        }

        // A null message and an empty message both show "-", so a reused row never keeps another
        // row's error text.
        if(data.geteRRORMESSAGE()!=null)
        {
            if(!data.geteRRORMESSAGE().equals(""))
            {
                holder.errMsg.setText(data.geteRRORMESSAGE());
                // Marking the view selected is what lets a marquee-ellipsized TextView scroll a
                // long message.
                holder.errMsg.setSelected(true);
            }
            else
            {
                holder.errMsg.setText("-");
            }
        }
        else
        {
            holder.errMsg.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each field holds a TextView found by id in list_siporderhistory when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView qty;
        TextView status;
        TextView price;
        TextView ordType;
        TextView time;
        TextView tradeValue;
        TextView orderNo;
        TextView validity;
        TextView serialNum;
        TextView source;
        TextView errMsg;

        public ViewHolder(View convertView) {
            super(convertView);

            qty = (TextView) convertView.findViewById(R.id.tvQtyLOH);
            status = (TextView) convertView.findViewById(R.id.tvStatusLOH);
            price = (TextView) convertView.findViewById(R.id.tvPriceLOH);
            ordType = (TextView) convertView.findViewById(R.id.tvOrdTypeLOH);
            time = (TextView) convertView.findViewById(R.id.tvTimeLOH);
            tradeValue = (TextView) convertView.findViewById(R.id.tvTradeValue);
            orderNo = (TextView) convertView.findViewById(R.id.tvOrderno);
            validity = (TextView) convertView.findViewById(R.id.tvValidityLOH);
            serialNum = (TextView) convertView.findViewById(R.id.tvSerialNumLOH);
            source = (TextView) convertView.findViewById(R.id.tvSrcLOH);
            errMsg = (TextView) convertView.findViewById(R.id.tvErrMsgLOH);
        }
    }
}
