/*
 * Binds time-and-sales rows into a RecyclerView, showing each trade's time, traded quantity and
 * last traded price, with the price colored by a tick indicator. The adapter keeps its own copy of
 * the list passed in, so later changes to the caller's list do not appear here. The segment code
 * given at construction picks the number format used for every row.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_TimeSales extends RecyclerView.Adapter<ILBA_TimeSales.ViewHolder> {
    private ArrayList<GetSetTimeSales> list;
    private String seg;
    private Context context;

    public ILBA_TimeSales(Context context, ArrayList<GetSetTimeSales> list, String seg) {
        this.list = new ArrayList<>(list);
        this.seg = seg;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_timesales, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetTimeSales getsetMTF = list.get(position);
        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
        // Segment "C", in any case, switches to the currency formatter; every other segment value
        // uses the equity formatter.
        if(seg.equalsIgnoreCase("C")){
           formatter = StatVar.CURRENCY_FORMATTER;
        }
        holder.tvTimeT.setText(getsetMTF.getTime());
        holder.tvTQtyT.setText(getsetMTF.getQtyTraded());
        // The price arrives as a string; a non-numeric value makes parseDouble throw
        // NumberFormatException, which is not caught here.
        double ltp = Double.parseDouble(getsetMTF.getLtp());
        holder.tvLtpT.setText(formatter.format(ltp));

        // Indicator "U" paints the price green and "D" red, ignoring case; anything else sets
        // white, so a recycled row never keeps an earlier row's color.
        if(getsetMTF.getIndicator().equalsIgnoreCase("U")){
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }else if(getsetMTF.getIndicator().equalsIgnoreCase("D")){
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        }else{
            holder.tvLtpT.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTimeT,tvTQtyT,tvLtpT;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTimeT =  itemView.findViewById(R.id.tvTimeT);
            tvTQtyT =  itemView.findViewById(R.id.tvTQtyT);
            tvLtpT =  itemView.findViewById(R.id.tvLtpT);
        }
    }
}
