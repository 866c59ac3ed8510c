/*
 * Binds a list of GetSetPortfolioStocks holdings into expandable RecyclerView rows that show name,
 * average cost, quantity, market value, last price and profit or loss in red or green. The adapter
 * itself is the click listener for every row. Tapping a row's main area toggles openPos and
 * rebinds all rows, so at most one row shows its action bar. Tapping one of the five action views
 * passes that row's stock and a one-letter code to SendTransactI. Each clickable view carries its
 * bound position as a tag, which onClick uses to find the stock.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPortfolioStocks;

public class ILBA_Hold_portfolio_back extends RecyclerView.Adapter<ILBA_Hold_portfolio_back.MyPort> implements View.OnClickListener {
    private Context context;
    /**
     * The constructor keeps the caller's own list, so outside changes to it show up here until
     * dataChange or datasetChange swap in a copy; getList returns this same object.
     */
    private ArrayList<GetSetPortfolioStocks> getsetport;

    /**
     * Position of the single expanded row, or -1 when none is open; only onClick changes it.
     */
    private int openPos = -1;
    private SendTransactI sendTransactI;

    public ILBA_Hold_portfolio_back(Context context, ArrayList<GetSetPortfolioStocks> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    /**
     * Replaces one row and passes the new object as a payload; only the two-argument
     * onBindViewHolder is overridden, so the row is still fully rebound. A pos outside 0..size-1
     * throws IndexOutOfBoundsException from ArrayList.set.
     */
    public void updateRow(int pos, GetSetPortfolioStocks getset){
        getsetport.set(pos, getset);
        notifyItemChanged(pos, getset);
    }

    /**
     * Copies the items into a fresh list, so later changes to the caller's list do not reach the
     * adapter, then redraws every row. openPos is kept, so the expanded position stays expanded
     * even if a different stock now sits there.
     */
    public void dataChange(ArrayList<GetSetPortfolioStocks> getsetport) {
        this.getsetport = new ArrayList<>();
        this.getsetport.addAll(getsetport);
        notifyDataSetChanged();
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_port_holding, viewGroup, false);

        return new MyPort(itemView);
    }

    /**
     * Same as dataChange, but accepts any List and presizes the copy.
     */
    public void datasetChange(List<GetSetPortfolioStocks> getsetport) {
        this.getsetport = new ArrayList<>(getsetport.size());
        this.getsetport.addAll(getsetport);
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyPort myPort, final int position) {
        // Any exception while binding is passed to StatMethod.sendCrashlytics and swallowed, so
        // the row keeps whatever the earlier steps had already set.
        try {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            final GetSetPortfolioStocks getSet = getsetport.get(position);
            int lastColor = StatMethod.convertAttToColorBackgroud(context);

            // the expanded row shows its action bar and a highlighted background
            if (openPos == position) {
                myPort.llTransact.setVisibility(View.VISIBLE);
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, lastColor));
                myPort.viewPort.setVisibility(View.GONE);
            } else {
                myPort.llTransact.setVisibility(View.GONE);
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                myPort.viewPort.setVisibility(View.VISIBLE);
            }
            myPort.tvABuyP.setText(String.valueOf(getSet.getAvgcost()));
            // Quantity is cast to int, which drops any fraction, and shown without its sign, so
            // -25.0 shows as 25.
            myPort.tvQtyP.setText(String.valueOf(Math.abs((int) getSet.getQuantity())));
            String marketValue = decimalFormat.format(getSet.getMktVal());
            myPort.tvSymNameShortPort.setText(getSet.getCompanyname());
            myPort.tvMarketValuePort.setText(marketValue);
            myPort.tvOverPl.setText(marketValue);
            // Shown in the form pl(plPer%), and the two numbers use different formatters.
            myPort.tvOverPerPl.setText(StatVar.EQUITY_SINGLE_COMMA.format(getSet.getPl()) + "(" + decimalFormat.format(getSet.getPlPer()) + "%)");
            myPort.tvLtpP.setText(decimalFormat.format(getSet.getCurrentprice()));
            // Negative P/L turns three labels red; zero or positive P/L turns them green.
            if (getSet.getPl() < 0) {
                myPort.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                myPort.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                myPort.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                myPort.tvOverPerPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                myPort.tvPerDpPl.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                myPort.tvDaysPlPort.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // One listener serves all six views; the tags below store the row's position at bind
            // time so onClick can look up the stock.
            myPort.llMainPort.setOnClickListener(this);
            myPort.llBuyP.setOnClickListener(this);
            myPort.llSellP.setOnClickListener(this);
            myPort.llChartP.setOnClickListener(this);
            myPort.llDetailP.setOnClickListener(this);
            myPort.llAlertP.setOnClickListener(this);
            myPort.llMainPort.setTag(position);
            myPort.llBuyP.setTag(position);
            myPort.llSellP.setTag(position);
            myPort.llChartP.setTag(position);
            myPort.llDetailP.setTag(position);
            myPort.llAlertP.setTag(position);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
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

    @Override
    public void onClick(View view) {
        // Reads the Integer tag set during binding and unboxes it.
        int pos = (int) view.getTag();
        GetSetPortfolioStocks getSet = getsetport.get(pos);
        switch (view.getId()) {
            case R.id.llMainPortP:
                // Tapping the open row closes it (-1); tapping another row opens it and so closes
                // the old one, and the full refresh rebinds both.
                if (openPos == pos)
                    openPos = -1;
                else
                    openPos = pos;
                notifyDataSetChanged();
                break;
            // Each action view sends the row's stock with its own code: llBuy B, llSell S, llChart
            // C, llDetail D, llAlert A. Any other id matches no case and does nothing.
            case R.id.llBuy:
                sendTransactI.sendData(getSet, "B");
                break;
            case R.id.llSell:
                sendTransactI.sendData(getSet, "S");
                break;
            case R.id.llChart:
                sendTransactI.sendData(getSet, "C");
                break;
            case R.id.llDetail:
                sendTransactI.sendData(getSet, "D");
                break;
            case R.id.llAlert:
                sendTransactI.sendData(getSet, "A");
                break;
        }
    }

    /**
     * Implemented by whoever creates the adapter; action is one of the single-letter codes sent
     * from onClick.
     */
    public interface SendTransactI {
        void sendData(GetSetPortfolioStocks getSet, String action);
    }

    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSymNameShortPort, tvLtpP, tvOverPerPl, tvMarketValuePort, tvOverPl, tvDaysPlPort, tvPerDpPl,
                tvQtyP, tvABuyP;
        private LinearLayout llMainPort, llTransact, llMainP, llBuyP, llSellP, llChartP, llDetailP, llAlertP;
        private View viewPort;

        public MyPort(View itemView) {
            super(itemView);
            tvSymNameShortPort = itemView.findViewById(R.id.tvSymShortP);
            tvMarketValuePort = itemView.findViewById(R.id.tvMarketValPort);
            tvDaysPlPort = itemView.findViewById(R.id.tvDPl);
            tvPerDpPl = itemView.findViewById(R.id.tvPerDpPl);
            tvOverPl = itemView.findViewById(R.id.tvOverPl);
            tvOverPerPl = itemView.findViewById(R.id.tvOverPerPl);
            tvLtpP = itemView.findViewById(R.id.tvLtpP);
            llMainPort = itemView.findViewById(R.id.llMainPortP);
            llTransact = itemView.findViewById(R.id.llActionPH);
            llMainP = itemView.findViewById(R.id.llMainP);
            tvQtyP = itemView.findViewById(R.id.tvQtyP);
            tvABuyP = itemView.findViewById(R.id.tvABuyP);
            llBuyP = itemView.findViewById(R.id.llBuy);
            llSellP = itemView.findViewById(R.id.llSell);
            llChartP = itemView.findViewById(R.id.llChart);
            llDetailP = itemView.findViewById(R.id.llDetail);
            llAlertP = itemView.findViewById(R.id.llAlert);
            viewPort = itemView.findViewById(R.id.viewPort);
        }
    }
}
