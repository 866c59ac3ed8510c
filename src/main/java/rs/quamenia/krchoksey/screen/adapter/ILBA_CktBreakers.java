/*
 * Shows circuit-breaker entries from a caller-owned list as RecyclerView rows with symbol, volume,
 * prices, trade time and percent change, and lets one row at a time expand to show an action
 * strip. The adapter is the click listener for each row and action view, and each of those views
 * carries its row position as an Integer tag. onClick turns a tag and a fixed action word into a
 * GetPosI callback, or toggles the expanded row. The open field is the only state shared by
 * binding and clicks: onClick changes it and rebinds every row, and onBindViewHolder reads it to
 * style each row.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetCircuitBreakers;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_CktBreakers extends RecyclerView.Adapter<ILBA_CktBreakers.MyCktBreakers> implements View.OnClickListener {

    /**
     * Position of the expanded row, or -1 when none is expanded; one int means at most one row is
     * expanded at a time.
     */
    private int open=-1;
    private Context context;
    /**
     * Two decimals with at least one integer digit, so 0.5 shows as "0.50" and -1.234 as "-1.23".
     */
    private  DecimalFormat df= new DecimalFormat("#0.00");
    private GetPosI getPosI;

    private ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList;


    /**
     * Stores the caller's list reference, not a copy, so getItemCount and getList see later
     * changes the caller makes to it.
     */
    public ILBA_CktBreakers(Context context, ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList, GetPosI getPosI) {
        this.context = context;
        this.circuitBreakersArrayList = circuitBreakersArrayList;
        this.getPosI=getPosI;
    }

    @NonNull
    @Override
    public MyCktBreakers onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ckt_breakers, parent, false);
        return new MyCktBreakers(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCktBreakers holder, int position) {

        GetSetCircuitBreakers circuitBreakers=circuitBreakersArrayList.get(position);

        // Listeners and tags are set again on every bind because holders are reused for other
        // positions, and a stale tag would report the wrong row.
        holder.llMainClickCB.setOnClickListener(this);
        holder.llMainClickCB.setTag((Integer) position);
        // The returned value is used as a colour resource id for the expanded row's background.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set the background and the visibility, or a recycled holder that was
        // expanded would keep its highlight on another row.
        if (open==position){
            holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llAction.setVisibility(View.VISIBLE);
        }else {
            holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }


        if (circuitBreakers.isStar()){
            holder.imgStarCB.setVisibility(View.VISIBLE);

        }else {
            holder.imgStarCB.setVisibility(View.GONE);
        }


        holder.symName.setText(circuitBreakers.getSymbolName());
        // Volume is printed raw with a " shares" suffix and does not go through df.
        holder.volume.setText(circuitBreakers.getTouchLineMbp().getIVolTradedToday()+" shares");
        holder.last.setText(df.format(circuitBreakers.getTouchLineMbp().getFLastTradedPrice()));
        holder.ltt.setText(circuitBreakers.getTouchLineMbp().getSLastTradeTime());
        holder.avgPrc.setText(df.format(circuitBreakers.getTouchLineMbp().getFAverageTradePrice()));
        double chng=circuitBreakers.getTouchLineMbp().getFNetPriceChange();
        double closePrc=circuitBreakers.getTouchLineMbp().getFClosePrice();
        // Percent change is net change over close times 100, so a change of 2.5 on a close of 50
        // gives "5.00 %". A zero close leaves 0 and shows "0.00 %", not an infinite or NaN result.
        double percentage=0.0;
        if (closePrc!=0) {
            percentage = (chng / closePrc) * 100;
        }
        holder.percChng.setText(df.format(percentage)+" %");
        // Colour follows the sign of the net change, so a change of exactly zero counts as a gain
        // and shows green.
        if (circuitBreakers.getTouchLineMbp().getFNetPriceChange()<0){
            holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else {
            holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        //text view select
        holder.symName.setSelected(true);
        // Marking each text view selected starts a marquee scroll when the layout sets marquee
        // ellipsizing.
        holder.volume.setSelected(true);
        holder.avgPrc.setSelected(true);
        holder.ltt.setSelected(true);
        holder.last.setSelected(true);
        holder.percChng.setSelected(true);

        //action view
        holder.llBuyN.setOnClickListener(ILBA_CktBreakers.this);
        holder.llSellN.setOnClickListener(ILBA_CktBreakers.this);
        holder.snapQuote.setOnClickListener(ILBA_CktBreakers.this);
        holder.llChartN.setOnClickListener(ILBA_CktBreakers.this);
        // onClick has no case for the action strip's id, so a tap on the strip's own background
        // does nothing instead of toggling the row.
        holder.llAction.setOnClickListener(this);

        //set tag
        holder.llAction.setTag((Integer) position);
        holder.llBuyN.setTag((Integer) position);
        holder.llSellN.setTag((Integer) position);
        holder.snapQuote.setTag((Integer) position);
        holder.llChartN.setTag((Integer) position);
        // The row toggle in onClick reads the position from this tag on the symbol view, so it
        // must be set on every bind.
        holder.symName.setTag((Integer) position);
    }
    /**
     * Returns the adapter's own list, so a caller can map a position from GetPosI back to the
     * entry that was bound there.
     */
    public ArrayList<GetSetCircuitBreakers> getList(){
        return circuitBreakersArrayList;
    }

    @Override
    public int getItemCount() {
        return circuitBreakersArrayList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets values.
     */
    public class MyCktBreakers extends RecyclerView.ViewHolder{

        private TextView symName,volume,avgPrc,last,ltt,percChng;
        private TextView llBuyN, llSellN, snapQuote,  llChartN;
        private LinearLayout llAction;
        private ImageView imgStarCB;
        private LinearLayout llMainClickCB,llMainCB;
        private TextView tvAddCB,tvQuotesCB,tvTradeCB;
        private ImageButton tvChartCB;

        public MyCktBreakers(View itemView) {
            super(itemView);
            symName=(TextView)itemView.findViewById(R.id.tvSymNameCB);
            volume=(TextView)itemView.findViewById(R.id.tvVolCB);
            avgPrc=(TextView)itemView.findViewById(R.id.tvCktCB);
            ltt=(TextView)itemView.findViewById(R.id.tvAvgPrcCB);
            last=(TextView)itemView.findViewById(R.id.tvLastCB);
            percChng=(TextView)itemView.findViewById(R.id.tvPercCB);

            //action view
            llAction=(LinearLayout)itemView.findViewById(R.id.llAction);
            llBuyN = (TextView) itemView.findViewById(R.id.llBuyN);
            llSellN = (TextView) itemView.findViewById(R.id.llSellN);
            snapQuote = (TextView) itemView.findViewById(R.id.llQuoteN);
            llChartN = (TextView) itemView.findViewById(R.id.llChartN);
            llMainClickCB = (LinearLayout) itemView.findViewById(R.id.llMainClickCB);
            imgStarCB=(ImageView)itemView.findViewById(R.id.imgStarCB);
        }
    }

    @Override
    public void onClick(View v) {
        // Each action branch unboxes the clicked view's Integer tag as the row position and passes
        // it with a fixed action word to getPosI.
        switch (v.getId()){
            case R.id.llAddN:
                int pos=(Integer)v.getTag();
                getPosI.getPosI(pos,"add");
                break;
            case R.id.llBuyN:
                int posBuy=(Integer)v.getTag();
                getPosI.getPosI(posBuy,"buy");
                break;
            case R.id.llChartN:
                int posChart=(Integer)v.getTag();
                getPosI.getPosI(posChart,"chart");
                break;
            case R.id.llMainClickCB:
                // findViewById searches the clicked row container and its children, so this
                // reaches the symbol view in the same row and reads its position tag.
                int val=(int)v.findViewById(R.id.tvSymNameCB).getTag();
                // Tapping the expanded row collapses it, and tapping any other row moves the
                // expansion there. For example, with open at 3, tapping row 3 sets -1 and tapping
                // row 5 sets 5.
                if (open==val) {
                    open=-1;

                }else {
                    open=val;

                }
                // The full rebind redraws both the row that closed and the row that opened.
                notifyDataSetChanged();
                break;
            case R.id.llQuoteN:
                int posQuote=(Integer)v.getTag();
                getPosI.getPosI(posQuote,"snapQuote");
                break;
            case R.id.llSellN:
                int posSell=(Integer)v.getTag();
                getPosI.getPosI(posSell,"sell");
                break;

        }
    }
}
