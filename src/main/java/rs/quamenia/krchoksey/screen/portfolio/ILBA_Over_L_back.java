/*
 * Shows GetSetPortfolioStocks in the compact list_port_item_l row. Unlike the holdings list, it
 * computes the P/L percentage itself from cost value, quantity and last traded price. A tap on a
 * row sends its stock with the code "D" through SendTransactI. Data enters by reference through
 * the constructor or as a copy through dataChange and datasetChange. updateRow and updateSparkLine
 * each replace one entry and refresh only that row.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;

public class ILBA_Over_L_back extends RecyclerView.Adapter<ILBA_Over_L_back.MyPort> {
    private Context context;
    private ArrayList<GetSetPortfolioStocks> getsetport;

    /**
     * Compared with each bound position to choose between the highlighted and transparent
     * background.
     */
    private int openPos = -1;
    private SendTransactI sendTransactI;

    public ILBA_Over_L_back(Context context, ArrayList<GetSetPortfolioStocks> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    public void dataChange(ArrayList<GetSetPortfolioStocks> getsetport){
        this.getsetport = new ArrayList<>();
        this.getsetport.addAll(getsetport);
        notifyDataSetChanged();
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_port_item_l, viewGroup, false);

        return new MyPort(itemView);
    }

    public void datasetChange(List<GetSetPortfolioStocks> getsetport) {
        this.getsetport = new ArrayList<>();
        this.getsetport.addAll(getsetport);
        this.context = context;
        notifyDataSetChanged();
    }

    /**
     * Does the same as updateSparkLine; a pos out of range throws IndexOutOfBoundsException.
     */
    public void updateRow(int pos, GetSetPortfolioStocks getset){
        getsetport.set(pos, getset);
        notifyItemChanged(pos, getset);
    }

    @Override
    public void onBindViewHolder(MyPort myPort, final int position) {
        try {
            final GetSetPortfolioStocks object = getsetport.get(position);
            int lastColor = StatMethod.convertAttToColorBackgroud(context);

            if (openPos == position) {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, lastColor));
                myPort.viewPort.setVisibility(View.GONE);
            } else {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                myPort.viewPort.setVisibility(View.VISIBLE);
            }
            DecimalFormat single = StatVar.EQUITY_FORMATTER;
            myPort.tvSymNameShortPort.setText(object.getCompanyname());
            myPort.tvLtpP.setText(single.format(object.getlTP()));
            // overall P/L percentage of the current value against the cost value
            double cV = object.getCostvalue();
            // Quantity is cast to int and its sign dropped, so -10.6 counts as 10 units.
            int qty = Math.abs((int) object.getQuantity());
            double lTP = object.getlTP();
            // With cV 1000, qty 10 and lTP 110: (1100 - 1000) / 1000 * 100 = 10, shown as the
            // formatted 10 plus %. The math is double, so a cV of 0 gives Infinity or NaN rather
            // than an exception.
            double pl = ((lTP * qty) - cV) / cV * 100;
            myPort.tvOverPerPl.setText(single.format(pl) + "%");
            // The listener captures this row's stock, so a tap always reports the item bound last.
            myPort.llMainPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTransactI.sendData(object, "D");
                }
            });
        }catch (Exception e){
            // Any bind error, for example from a getter, is logged to Crashlytics and swallowed.
            Crashlytics.logException(e);
        }
    }

    public void updateSparkLine(int pos, GetSetPortfolioStocks getset){
        getsetport.set(pos, getset);
        notifyItemChanged(pos, getset);
    }

    public ArrayList<GetSetPortfolioStocks> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return getsetport.size();
    }

    /**
     * Receives the tapped stock with the action code "D".
     */
    public interface SendTransactI {
        void sendData(GetSetPortfolioStocks getSet, String action);
    }

    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSymNameShortPort, tvLtpP, tvOverPerPl;
        private LinearLayout llMainPort, llMainP;
        private View viewPort;

        public MyPort(View itemView) {
            super(itemView);
            tvSymNameShortPort = itemView.findViewById(R.id.tvSymShortP);
            tvOverPerPl = itemView.findViewById(R.id.tvOverPerPl);
            tvLtpP = itemView.findViewById(R.id.tvLtpP);
            llMainPort = itemView.findViewById(R.id.llMainPortLP);
            llMainP = itemView.findViewById(R.id.llMainP);
            viewPort = itemView.findViewById(R.id.viewPort);
        }
    }
}
