/*
 * Adapter that shows an option chain in a RecyclerView, one row per strike, with call-side and
 * put-side figures on either side of the strike price. The row order comes from stkList, whose
 * strings are both the keys into mapObj and the strike text that is displayed. getItemCount
 * reports the size of mapObj, so the two collections must hold the same strikes. Clicks on any row
 * control come to this adapter, which passes the row's strike string and an action word to
 * SendBuySellI.
 */
package rs.quamenia.krchoksey.screen.snapquote;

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
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatVar;

/*
 * <p>Class is used to manage the option chain stock list. It shows the option chain of selected stock </p>
 */

public class ILBA_Options extends RecyclerView.Adapter<ILBA_Options.ViewHolder>  implements View.OnClickListener {

    private HashMap<String, GetSetCEPE> mapObj;
    private SendBuySellI buySell;
    private ArrayList<String> stkList;
    private Context context;
    /**
     * Position of the row whose action panel and highlight are shown, or -1 for none.
     */
    private int open = -1;

    /**
     * The map and the list are kept by reference, not copied, so the caller's later changes show
     * through and the adapter must be notified after them.
     */
    public ILBA_Options(Context context, HashMap<String, GetSetCEPE> mapObj, SendBuySellI buySell, ArrayList<String> stkList) {
        this.context = context;
        this.mapObj = mapObj;
        this.buySell = buySell;
        this.stkList = stkList;
    }

    @Override
    public ILBA_Options.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_options, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        // Each stkList entry must be a key in mapObj; a missing key gives null, and the next line
        // then throws.
        GetSetCEPE getSetCEPE= mapObj.get(stkList.get(position));

        // Open interest is shown in units of 100000 with an L suffix; the same step is repeated
        // below for the put side.
        double oi = getSetCEPE.getCallObj().getOI() / 100000L;
        holder.tvOICE.setText(oi + "L");
        holder.tvChngCE.setText(df.format(getSetCEPE.getCallObj().getC()));
        holder.tvLtpCE.setText(df.format(getSetCEPE.getCallObj().getLtp()));
        holder.tvPchngCE.setText(df.format(getSetCEPE.getCallObj().getPC()) + "%");
        // The strike text must parse as a double, or Double.parseDouble throws
        // NumberFormatException.
        holder.tvStkPrcO.setText(df.format(Double.parseDouble(stkList.get(position))));
        holder.tvLtpPE.setText(df.format(getSetCEPE.getPutObj().getLtp()));
        holder.tvPChngPE.setText(df.format(getSetCEPE.getPutObj().getPC()) + "%");
         oi = getSetCEPE.getPutObj().getOI() / 100000L;
         holder.tvOIPE.setText(oi + "L");
         holder.tvChngPE.setText(df.format(getSetCEPE.getPutObj().getC()));
        // The buy, sell and chart buttons are hidden on every bind, whatever the row.
        holder.llBuyW.setVisibility(View.GONE);
        holder.llSellW.setVisibility(View.GONE);
        holder.llChart.setVisibility(View.GONE);
        // Positions go into the tags so the shared onClick can find the strike; they are rewritten
        // on each bind because holders are recycled.
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llChart.setTag(position);
        holder.llDetail.setTag(position);
        holder.lladd.setTag(position);
        holder.llMainOpt.setTag(position);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llDetail.setOnClickListener(this);
        holder.lladd.setOnClickListener(this);
        holder.llMainOpt.setOnClickListener(this);
        // Both branches set the background and the visibility, so a recycled holder does not keep
        // another row's expanded look.
        if (open == position) {
            holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
            holder.llAction.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
            holder.llAction.setVisibility(View.VISIBLE);
        } else {
            holder.llMainOpt.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        // Only the call side's change text is coloured from getLtpColor: red for -1, green for 1
        // and black for anything else.
        switch (getSetCEPE.getCallObj().getLtpColor()) {
            case -1:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                break;
            case 1:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                break;
            default:
                holder.tvChngCE.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from mapObj while rows are read from stkList, so stkList needs at least
        // this many entries.
        return mapObj.size();
    }

    @Override
    public void onClick(View v) {
        int p = (int) v.getTag();
        // Each case reads the row position from the tag and sends the strike string at that
        // position with an action word; the row body and the detail button both send 'details'.
        switch (v.getId()) {
            case R.id.llBuyW:
                int position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "buy");
                break;
            case R.id.llSellW:
                position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "buy");
                break;
            case R.id.llChartW:
                position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "buy");
                break;
            case R.id.llDetail:
                position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "details");
                break;
            case R.id.lladd:
                position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "add");
                break;
            case R.id.llMainOpt:
                position = (int) v.getTag();
                buySell.sendBuySell(stkList.get(position), "details");
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvOICE, tvChngCE, tvLtpCE, tvPchngCE, tvStkPrcO;

        private TextView tvLtpPE, tvPChngPE, tvOIPE, tvChngPE;

        private LinearLayout llBuyW, llSellW, llChart,llDetail,lladd, llAction, llMainOpt;


        public ViewHolder(View itemView) {
            super(itemView);
            tvOICE = (TextView) itemView.findViewById(R.id.tvOICE);
            tvChngCE = (TextView) itemView.findViewById(R.id.tvChngCE);
            tvLtpCE = (TextView) itemView.findViewById(R.id.tvLtpCE);
            tvPchngCE = (TextView) itemView.findViewById(R.id.tvPchngCE);
            tvStkPrcO = (TextView) itemView.findViewById(R.id.tvStkPrcO);

            tvLtpPE = (TextView) itemView.findViewById(R.id.tvLtpPE);
            tvPChngPE = (TextView) itemView.findViewById(R.id.tvPChngPE);
            tvOIPE = (TextView) itemView.findViewById(R.id.tvOIPE);
            tvChngPE = (TextView) itemView.findViewById(R.id.tvChngPE);

            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) itemView.findViewById(R.id.llSellW);
            // llChart is bound to the view with id llChartW, which is the id onClick matches for
            // this button.
            llChart = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llDetail = (LinearLayout) itemView.findViewById(R.id.llDetail);
            lladd = (LinearLayout) itemView.findViewById(R.id.lladd);
            llAction = (LinearLayout) itemView.findViewById(R.id.llAction);
            llMainOpt = (LinearLayout) itemView.findViewById(R.id.llMainOpt);
        }
    }

    /**
     * The host implements this to act on a strike; action is the word chosen in onClick, such as
     * 'details' or 'add'.
     */
    public interface SendBuySellI{
        void sendBuySell(String symbol, String action);
    }

}
