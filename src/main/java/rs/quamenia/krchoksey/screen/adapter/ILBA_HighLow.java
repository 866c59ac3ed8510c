/*
 * Shows high/low entries, held as GetSetCircuitBreakers objects in a caller-owned list, as
 * RecyclerView rows with symbol, volume, time, last price, percent change and a period label. One
 * row at a time can expand to show buy, sell, quote and chart actions. The adapter is the listener
 * for those actions and for each row tap. Each tapped view carries its position as an Integer tag,
 * which onClick passes with an action word to the GetPosI callback or uses to toggle the open
 * field. isHigh is fixed when the adapter is built and sets the period label's colour on every
 * row.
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

public class ILBA_HighLow extends RecyclerView.Adapter<ILBA_HighLow.MyHighLow> implements View.OnClickListener {

    /**
     * Position of the expanded row, or -1 for none; onClick changes it and onBindViewHolder reads
     * it to style each row.
     */
    private int open=-1;
    private Context context;
    /**
     * Set only by the constructor. true colours every row's period label green, false colours it
     * red.
     */
    private boolean isHigh=false;
    private  DecimalFormat df= new DecimalFormat("#0.00");
    private GetPosI getPosI;

    private ArrayList<GetSetCircuitBreakers> highLowArrayList;


    /**
     * The list is kept by reference, so entries the caller adds or removes show up in getItemCount
     * and getList.
     */
    public ILBA_HighLow(Context context, ArrayList<GetSetCircuitBreakers> highLowArrayList, boolean isHigh,GetPosI getPosI) {
        this.context = context;
        this.highLowArrayList = highLowArrayList;
        this.isHigh=isHigh;
        this.getPosI=getPosI;
    }

    @NonNull
    @Override
    public MyHighLow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as a RecyclerView row must be.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_highlow, parent, false);
        return new MyHighLow(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHighLow holder, int position) {

        GetSetCircuitBreakers highLow=highLowArrayList.get(position);

        // Set on each bind because holders are reused for other positions, and an old position tag
        // would misreport the row.
        holder.llMainClickHL.setOnClickListener(this);
        holder.llMainClickHL.setTag((Integer) position);
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Both branches reset the background and the action strip, so a recycled holder that was
        // expanded does not carry its state to another row.
        if (open==position){
            holder.llMainClickHL.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llAction.setVisibility(View.VISIBLE);
        }else {
            holder.llMainClickHL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        if (highLow.isStar()){
            holder.imgStarHL.setVisibility(View.VISIBLE);

        }else {
            holder.imgStarHL.setVisibility(View.GONE);
        }

        holder.symbol.setText(highLow.getSymbolName());
        // Volume is not run through df; it is printed as returned, with " shares" appended.
        holder.volume.setText(highLow.getTouchLineMbp().getIVolTradedToday()+" shares");
        holder.time.setText(highLow.getTime());
        holder.last.setText(df.format(highLow.getTouchLineMbp().getFLastTradedPrice()));
        double chng=highLow.getTouchLineMbp().getFNetPriceChange();
        double closePrc=highLow.getTouchLineMbp().getFClosePrice();
        // Percent change is net change divided by close, times 100: a change of -1 on a close of
        // 40 gives "-2.50 %". A zero close keeps the default 0 and avoids dividing by zero.
        double percentage=0.0;
        if (closePrc!=0) {
            percentage = (chng / closePrc) * 100;
        }
        holder.pChange.setText(df.format(percentage)+" %");
        holder.time.setText(highLow.getTime());

        // Here the colour follows the computed percentage, so a row with a zero close shows green
        // even when its net change is negative.
        if (percentage<0){
            holder.pChange.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else {
            holder.pChange.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        //text select
        holder.symbol.setSelected(true);
        holder.volume.setSelected(true);
        holder.last.setSelected(true);
        holder.pChange.setSelected(true);
        // Being selected starts a marquee scroll on views whose layout sets marquee ellipsizing.
        holder.indicator.setSelected(true);

        // Each case sets a fixed period label. Any value without a case, such as 3, leaves
        // periodLabel empty, so the indicator shows blank text.
        int dayIndi=highLow.getDayLevelIndicator();
        String periodLabel="";

        switch(dayIndi) {
            case 0:
                periodLabel = "Day";
                break;
            case 1:
                periodLabel = "1 Week";
                break;
            case 2:
                periodLabel = "2 Week";
                break;
            case 4:
                periodLabel = "1 Month";
                break;
            case 52:
                periodLabel = "52 Week";
                break;
        }
        holder.indicator.setText(periodLabel);
        // The label colour depends only on isHigh and not on the row's data, so every row in one
        // adapter shares it.
        if (isHigh){
            holder.indicator.setTextColor(ContextCompat.getColor(context,R.color.green));
        }else {
            holder.indicator.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        //action view
        holder.llBuyN.setOnClickListener(ILBA_HighLow.this);
        holder.llSellN.setOnClickListener(ILBA_HighLow.this);
        holder.snapQuote.setOnClickListener(ILBA_HighLow.this);
        holder.llChartN.setOnClickListener(ILBA_HighLow.this);
        // onClick has no case for the action strip's id, so a tap on the strip's background does
        // nothing.
        holder.llAction.setOnClickListener(this);

        //set tag
        holder.llAction.setTag((Integer) position);
        holder.llBuyN.setTag((Integer) position);
        holder.llSellN.setTag((Integer) position);
        holder.snapQuote.setTag((Integer) position);
        holder.llChartN.setTag((Integer) position);
        // The row toggle reads the position from this tag on the symbol view, not from the tapped
        // container.
        holder.symbol.setTag((Integer) position);

    }
    /**
     * Returns the same list the adapter binds from, not a copy.
     */
    public ArrayList<GetSetCircuitBreakers> getList(){
        return highLowArrayList;
    }

    @Override
    public int getItemCount() {
        return highLowArrayList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding only fills them.
     */
    public class MyHighLow extends RecyclerView.ViewHolder{

        private TextView highLow;
        private TextView symbol,volume,last,pChange,indicator,time;
        private TextView llBuyN, llSellN, snapQuote,  llChartN;
        private LinearLayout llAction;
        ImageView imgStarHL;
        private LinearLayout llMainClickHL,llMainHL;
        private TextView tvAddHL,tvQuotesHL,tvTradeHL;
        private ImageButton tvChartHL;

        public MyHighLow(View itemView) {
            super(itemView);
            symbol=(TextView)itemView.findViewById(R.id.tvSymNameLHL);
            volume=(TextView)itemView.findViewById(R.id.tvVolLHL);
            last=(TextView)itemView.findViewById(R.id.tvLastLHL);
            pChange=(TextView)itemView.findViewById(R.id.tvPercChngLHL);
            indicator=(TextView)itemView.findViewById(R.id.tvIndiLHL);
            time=(TextView)itemView.findViewById(R.id.tvTimeLHL);
            //action view
            llAction=(LinearLayout)itemView.findViewById(R.id.llAction);
            llBuyN = (TextView) itemView.findViewById(R.id.llBuyN);
            llSellN = (TextView) itemView.findViewById(R.id.llSellN);
            snapQuote = (TextView) itemView.findViewById(R.id.llQuoteN);
            llChartN = (TextView) itemView.findViewById(R.id.llChartN);
            llMainClickHL = (LinearLayout) itemView.findViewById(R.id.llMainClickHL);
            imgStarHL=(ImageView)itemView.findViewById(R.id.imgStarHL);
        }
    }

    @Override
    public void onClick(View v) {
        // Each action branch unboxes the Integer tag set in onBindViewHolder and reports it with a
        // fixed action word.
        switch (v.getId()){
            case R.id.llBuyN:
                int posBuy=(Integer)v.getTag();
                getPosI.getPosI(posBuy,"buy");
                break;
            case R.id.llChartN:
                int posChart=(Integer)v.getTag();
                getPosI.getPosI(posChart,"chart");
                break;
            case R.id.llMainClickHL:
                // findViewById searches the tapped row and its children, so this reaches the
                // symbol view in the same row. Tapping the expanded row sets -1, and tapping
                // another row moves the expansion to it.
                int val=(int)v.findViewById(R.id.tvSymNameLHL).getTag();
                if (open==val) {
                    open=-1;

                }else {
                    open=val;

                }
                // Rebinds every row so the row that collapsed and the row that expanded both
                // redraw.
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
