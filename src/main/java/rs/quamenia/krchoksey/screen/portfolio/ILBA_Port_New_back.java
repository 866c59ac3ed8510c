/*
 * Shows portfolio stocks as rows of company name, current price and the getPerChange value with a
 * "%" sign, all formatted with the shared equity formatter. The list comes from the constructor or
 * from datasetChange, single rows are swapped through updateRow, and each change is reported to
 * RecyclerView so the rows rebind. Tapping a row hands its stock and the code "D" to the
 * SendTransactI callback given by the owner. openPos picks a row to highlight, and its start value
 * of -1 matches no position.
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

public class ILBA_Port_New_back extends RecyclerView.Adapter<ILBA_Port_New_back.MyPort> {

    private Context context;
    /**
     * When it comes from the constructor this list is held by reference, so outside edits to it
     * show here once the adapter is notified; datasetChange builds its own copy instead.
     */
    private ArrayList<GetSetPortfolioStocks> getsetport;
    private SendTransactI sendTransactI;

    private int openPos = -1;

    public ILBA_Port_New_back(Context context, ArrayList<GetSetPortfolioStocks> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_item_new,
                parent, false);
        return new MyPort(view);
    }

    public void datasetChange(List<GetSetPortfolioStocks> listItem) {
        // A fresh copy means later edits to the caller's listItem do not reach the adapter; a null
        // listItem makes addAll throw.
        getsetport = new ArrayList<GetSetPortfolioStocks>();
        //assigning the values
        getsetport.addAll(listItem);
        notifyDataSetChanged();
    }


    public void updateRow(int position, GetSetPortfolioStocks item) {
        // position must lie within 0..size-1 or set throws. The item also goes in as payload, but
        // only the two-argument bind is overridden, so RecyclerView's default payload bind does a
        // full rebind.
        getsetport.set(position, item);
        notifyItemChanged(position, item);
    }

    @Override
    public void onBindViewHolder(MyPort holder, final int position) {
        try {

            final GetSetPortfolioStocks object = getsetport.get(position);

            int likeColor = StatMethod.convertAttToColorBackgroud(context);

            // Both branches set the background and the divider, so a recycled holder never keeps
            // the look of the row it showed before.
            if (openPos == position) {
                holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, likeColor));
                holder.viewPort.setVisibility(View.GONE);
            } else {
                holder.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.viewPort.setVisibility(View.VISIBLE);
            }

            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            holder.tvSymNameShortPort.setText(object.getCompanyname());
            holder.tvLtpP.setText(df.format(object.getCurrentprice()));

            double cost = object.getCostvalue();
            double qty = object.getQuantity();
            double hold_value = Math.abs(((int) qty)) * object.getCurrentprice();
            holder.tvOverPerPl.setText(df.format(object.getPerChange()) + "%");

            // The listener captures the item bound at this moment, so a later updateRow reaches
            // the click only after this row rebinds.
            holder.llMainPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTransactI.sendData(object, "D");
                }
            });

        } catch (Exception e) {
            // Any failure while binding is logged to Crashlytics and dropped, which can leave the
            // row showing part of its older content.
            Crashlytics.logException(e);
        }
    }

    public ArrayList<GetSetPortfolioStocks> getList() {
        // Returns the live backing list, not a copy, so a caller's edits change what the adapter
        // shows even without a notify.
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return getsetport.size();
    }

    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSymNameShortPort, tvLtpP, tvOverPerPl;
        private LinearLayout llMainPort, llMainP;
        private View viewPort;

        public MyPort(View itemView) {
            super(itemView);

            tvSymNameShortPort = (TextView) itemView.findViewById(R.id.tvSymShortP);
            tvOverPerPl = (TextView) itemView.findViewById(R.id.tvOverPerPl);

            tvLtpP = (TextView) itemView.findViewById(R.id.tvLtpP);

            llMainPort = (LinearLayout) itemView.findViewById(R.id.llMainPortO);
            llMainP = (LinearLayout) itemView.findViewById(R.id.llMainP);
            viewPort = itemView.findViewById(R.id.viewPort);

        }
    }

    public interface SendTransactI {
        void sendData(GetSetPortfolioStocks object, String type);
    }
}
