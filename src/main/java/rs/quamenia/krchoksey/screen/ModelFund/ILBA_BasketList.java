/*
 * Binds a list of StockLst holdings into RecyclerView rows, each showing the symbol, last traded
 * price, return percentage, entry price, remaining quantity and allocation weight. The price and
 * its colour come from the NSE quote unless the stock has an empty NSE scrip id, in which case the
 * BSE quote is used. At most one row is expanded at a time: the open field holds its position, and
 * tapping a row toggles it and rebinds every row. Each action button passes its row's StockLst and
 * an action word to the SendBuySellI callback given to the constructor.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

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

class ILBA_BasketList extends RecyclerView.Adapter<ILBA_BasketList.holder>
        implements View.OnClickListener {
    private Context context;
    private List<StockLst> list;
    private LayoutInflater inflater;
    /**
     * Position of the expanded row, or -1 when none is; as an int field it starts at 0, so the
     * first row shows expanded before any tap.
     */
    private int open;
    /**
     * Always two decimals, e.g. 7 becomes "7.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private SendBuySellI buySell;

    public ILBA_BasketList(Context c, List<StockLst> stocks, SendBuySellI buySell) {
        context = c;
        // Copies the references into a new list, so later adds or removes on the caller's list do
        // not reach this adapter; the StockLst objects themselves are shared.
        list = new ArrayList<StockLst>();
        list.addAll(stocks);
        inflater = LayoutInflater.from(context);
        this.buySell = buySell;
    }

    public class holder extends RecyclerView.ViewHolder {
        private TextView symbolPOM, perRetunPOM, ltpPOM, remQtyPOM, entryPricePOM, perAllocationPOM;
        private LinearLayout llBuyW, llSellW, llDetailW, llChart, llAlertW, llMainLPM, llMainO, MainNav;


        public holder(View iv) {
            super(iv);
            symbolPOM = iv.findViewById(R.id.symbolPOM);
            ltpPOM = iv.findViewById(R.id.ltpPOM);
            perRetunPOM = iv.findViewById(R.id.perRetunPOM);
            remQtyPOM = iv.findViewById(R.id.remQtyPOM);
            entryPricePOM = iv.findViewById(R.id.entryPricePOM);
            perAllocationPOM = iv.findViewById(R.id.perAllocationPOM);
            llBuyW = iv.findViewById(R.id.llBuyW);
            llSellW = iv.findViewById(R.id.llSellW);
            llDetailW = iv.findViewById(R.id.llDetailW);
            llChart = iv.findViewById(R.id.llChartW);
            llAlertW = iv.findViewById(R.id.llAlertW);
            llMainLPM = iv.findViewById(R.id.llMainLPM);
            llMainO = iv.findViewById(R.id.llMainO);
            MainNav = iv.findViewById(R.id.MainNav);
        }
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = inflater.inflate(R.layout.ques_list, parent, false);
        return new holder(v);
    }

    @Override
    public void onBindViewHolder(holder mh, int position) {
        StockLst pom = list.get(position);
        double retPer = pom.getRetPer();
        // Both branches are needed because holders are recycled: a holder that showed the expanded
        // row keeps its background and visible MainNav until reset here.
        if (open == position) {
            mh.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
            mh.MainNav.setVisibility(View.VISIBLE);
        } else {
            mh.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            mh.MainNav.setVisibility(View.GONE);
        }


        String symbol, nseTrdsym;
        double nseLtp;
        int ltpColor = -1, ltpBg;
        nseTrdsym = pom.getNseTrdsym();
        nseLtp = pom.getNseLtp();
        ltpBg = pom.getLtpBgColorNSE();
        ltpColor = pom.getLtpColorNSE();
        // No NSE listing: fall back to the BSE quote
        if (pom.getNseScripId().equals("")) {
            nseTrdsym = pom.getBseTrdsym();
            nseLtp = pom.getBseLtp();
            ltpBg = pom.getLtpBgColorBSE();
            ltpColor = pom.getLtpColorBSE();

        }
        // Whichever trading symbol was chosen above, an empty one makes the row show getSymbol()
        // instead.
        if (nseTrdsym.equalsIgnoreCase(""))
            symbol = pom.getSymbol();
        else
            symbol = nseTrdsym;


        mh.symbolPOM.setText(symbol);
        mh.perRetunPOM.setText(df.format(retPer) + "%");
        mh.entryPricePOM.setText(df.format(pom.getInitalBuyPrice()));
        mh.remQtyPOM.setText(pom.getQty() + "");
        mh.ltpPOM.setText(df.format(nseLtp));
        mh.ltpPOM.setTextColor(getColor(ltpColor));
        mh.perAllocationPOM.setText(df.format(pom.getWeightage()) + "%");


        mh.llBuyW.setOnClickListener(this);
        mh.llSellW.setOnClickListener(this);
        mh.llDetailW.setOnClickListener(this);
        mh.llChart.setOnClickListener(this);
        mh.llAlertW.setOnClickListener(this);

        // onClick is shared by all rows, so each clickable view carries its row position in the
        // tag; tags are reset on every bind because holders are recycled.
        mh.llBuyW.setTag(position);
        mh.llSellW.setTag(position);
        mh.llDetailW.setTag(position);
        mh.llChart.setTag(position);
        mh.llAlertW.setTag(position);
        mh.llMainLPM.setTag(position);

        mh.llMainLPM.setOnClickListener(this);


    }

    private int getBgColor(int retPer) {
        if (retPer == -1) return R.color.red_row_trans;
        else
            return R.color.green_row_trans;
    }

    /**
     * Returns a resolved colour value, not a resource id: -1 gives red, 0 gives white, and any
     * other value, such as 1, gives green.
     */
    private int getColor(int ltpColor) {

        switch (ltpColor) {
            case -1:
                return ContextCompat.getColor(context, R.color.red);
            case 0:
                return ContextCompat.getColor(context, R.color.white);
            default:
                return ContextCompat.getColor(context, R.color.green);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row view's listener is set on R.id.llMainLPM, so a tap on the row reaches
            // this case.
            case R.id.llMainLPM:
                // Toggle the expanded row
                int in = (int) view.getTag();
                // Tapping the open row sets -1, which matches no position, so every row collapses;
                // tapping another row opens it and the full rebind below closes the old one.
                if (open == in) open = -1;
                else
                    open = in;
                notifyDataSetChanged();
                break;
            // Each action case sends the tapped row's item with its own word: "buy", "sell",
            // "details", "chart" or "alert".
            case R.id.llBuyW:
                int index = (int) view.getTag();
                buySell.sendBuySell(list.get(index), "buy");
                break;

            case R.id.llSellW:
                int position = (int) view.getTag();
                buySell.sendBuySell(list.get(position), "sell");
                break;

            case R.id.llDetailW:
                int indexd = (int) view.getTag();
                buySell.sendBuySell(list.get(indexd), "details");
                break;

            case R.id.llChartW:
                int indexc = (int) view.getTag();
                buySell.sendBuySell(list.get(indexc), "chart");
                break;

            case R.id.llAlertW:
                int indexA = (int) view.getTag();
                buySell.sendBuySell(list.get(indexA), "alert");
                break;
        }
    }

    /**
     * Receives the tapped StockLst and one of the five action words sent from onClick.
     */
    public interface SendBuySellI {
        public void sendBuySell(StockLst pom, String buySellDet);
    }

}
