/*
 * Shows trade book entries in a RecyclerView, one row per trade, with a details section that is
 * open for at most one row at a time. The adapter keeps its own copy of the entries and replaces
 * it through datasetChange. Each row is bound by splitting futures and options symbols into a
 * short name and a suffix, colouring the buy or sell side, and formatting price and value with the
 * shared equity formatter. Tapping a row's main layout reads the position stored in its tag,
 * toggles openPos and rebinds every row, so the previously open row closes.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_TradeBook extends RecyclerView.Adapter<ILBA_TradeBook.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GetSetTradeBook> list;
    /**
     * Position of the row whose details are shown, or -1 when no row is open.
     */
    private int openPos = -1;

    public ILBA_TradeBook(Context context, List<GetSetTradeBook> list) {
        this.context = context;
        // The entries are copied, so later structural changes to the caller's list do not reach
        // the adapter until datasetChange is called.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

   /**
    * Replaces the copy and redraws every row; openPos is kept, so the same position stays open
    * even if it now holds a different trade.
    */
   public void datasetChange( List<GetSetTradeBook> list){
       this.list = new ArrayList<>(list.size());
       this.list.addAll(list);
       notifyDataSetChanged();
   }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_tradebook, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it are not
     * redrawn until the caller triggers a refresh.
     */
    public List<GetSetTradeBook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception is reported and ends the bind early, so the views not yet set keep the
        // values of the trade this recycled row showed before.
        try {
            GetSetTradeBook getSetTradeBook = list.get(position);
            holder.tvSymbolLT.setText(getSetTradeBook.getsYMBOL());
            holder.tvExchangeLT.setText(getSetTradeBook.geteXCHANGE());
            holder.tvAvgPriceLT.setText(StatVar.EQUITY_FORMATTER.format(getSetTradeBook.getpRICE()));
            // The second symbol line is hidden first and shown again only for futures and options.
            holder.tvsymLongLT.setVisibility(View.GONE);
            if (getSetTradeBook.getiNSTRUMENTNAME().startsWith("FUT") || getSetTradeBook.getiNSTRUMENTNAME().startsWith("OPT")) {
                try {
                    if (getSetTradeBook.getsYMBOL().contains("-")) {
                        // The symbol is split on "-": the first piece becomes the short name and
                        // the following pieces are rejoined for the second line. For example, an
                        // options symbol "A-B-C-D" shows "A" above "B-C-D", and a futures symbol
                        // "A-B-C" shows "A" above "B-C"; any further pieces are dropped.
                        String[] symArrayL = getSetTradeBook.getsYMBOL().split("-");
                        holder.tvSymbolLT.setText(symArrayL[0]);
                        holder.tvsymLongLT.setVisibility(View.VISIBLE);
                        if (getSetTradeBook.getiNSTRUMENTNAME().startsWith("OPT")) {
                            try {
                                // With fewer than four pieces the index throws, and the catch
                                // falls back to showing the whole symbol on the second line.
                                holder.tvsymLongLT.setText(symArrayL[1] + "-" + symArrayL[2] + "-" + symArrayL[3]);
                            } catch (Exception e) {
                                holder.tvsymLongLT.setText(getSetTradeBook.getsYMBOL());
                                StatMethod.sendCrashlytics(e);
                            }
                        } else {
                            try {
                                holder.tvsymLongLT.setText(symArrayL[1] + "-" + symArrayL[2]);
                            } catch (Exception e) {
                                holder.tvsymLongLT.setText(getSetTradeBook.getsYMBOL());
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    } else {
                        // A futures or options symbol without "-" is shown whole on both lines.
                        holder.tvSymbolLT.setText(getSetTradeBook.getsYMBOL());
                        holder.tvsymLongLT.setVisibility(View.VISIBLE);
                        holder.tvsymLongLT.setText(getSetTradeBook.getsYMBOL());
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            } else {
                holder.tvSymbolLT.setText(getSetTradeBook.getsYMBOL());
                holder.tvsymLongLT.setVisibility(View.GONE);
            }

            // Any side value starting with "B" counts as a buy; everything else, including an
            // empty string, is shown as SELL in red.
            if (getSetTradeBook.getbUYSELL().startsWith("B")) {
                holder.tvActionLT.setText("BUY");
                holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.tvActionLT.setText("SELL");
                holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            // This line shows the absolute value after casting to int, while the total line shows
            // the raw value with its sign; for example, a quantity of -25 shows 25 here and -25 on
            // the total line.
            holder.tvQtyLT.setText(Math.abs((int) getSetTradeBook.getqUANTITY()) + "");
            holder.tvTotQtyLT.setText(getSetTradeBook.getqUANTITY() + "");
            holder.tvOrderTypeLT.setText(getSetTradeBook.getoRDERTYPE() + "/" + getSetTradeBook.getpRODUCT());
            holder.tvExchOrderNoTB.setText(getSetTradeBook.geteXCHORDERNUMBER());
            holder.tvTradedTimeT.setText(getSetTradeBook.getoRDERDATETIME());
            holder.tvTradedNoTB.setText(getSetTradeBook.gettRADENUMBER() + "");
            holder.tvOrderNo.setText(getSetTradeBook.getoRDERNUMBER() + "");
            try {
                holder.tvTradedValueLT.setText(StatVar.EQUITY_FORMATTER.format(getSetTradeBook.gettRADEVALUE()));
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);
                // The date line shows the device's current date in dd-MMM-yyyy form, not a date
                // taken from the trade.
                String localTime = new SimpleDateFormat("dd-MMM-yyyy").format(currentTime);
                holder.tvtradeDateLTD.setText(localTime);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // The returned value is passed to ContextCompat.getColor, so it is used as a colour
            // resource id.
            int color = StatMethod.convertAttToColorBackgroud(context);
            // Only the open row gets the highlight and the details section, with its separator
            // hidden; every other row is reset explicitly, which recycled rows need.
            if (openPos == position) {
                holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context, color));
                holder.lldetailsLT.setVisibility(View.VISIBLE);
                holder.vMainTB.setVisibility(View.GONE);
            } else {
                holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLT.setVisibility(View.GONE);
                holder.vMainTB.setVisibility(View.VISIBLE);
            }

            // Stores the bound position, which onClick reads back to decide which row to toggle.
            holder.llMainLT.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymbolLT, tvsymLongLT,tvtradeDateLTD;
        TextView tvExchangeLT;
        TextView tvActionLT;
        TextView tvQtyLT;
        TextView tvTotQtyLT;
        TextView tvAvgPriceLT;
        TextView tvTradedValueLT;
        TextView tvOrderTypeLT;
        TextView tvTradedTimeT;
        TextView tvExchOrderNoTB;
        TextView tvTradedNoTB;
        TextView tvOrderNo;
        TextView tvModifiedTB;
        TextView tvInitFrmTB;
        LinearLayout llMainLT, lldetailsLT;
        View vMainTB;

        public ViewHolder(View view) {
            super(view);
            tvSymbolLT = (TextView) view.findViewById(R.id.tvSymbolLT);
            tvExchangeLT = (TextView) view.findViewById(R.id.tvExchangeLT);
            tvsymLongLT = (TextView) view.findViewById(R.id.tvsymLongLT);
            tvActionLT = (TextView) view.findViewById(R.id.tvActionLT);
            tvQtyLT = (TextView) view.findViewById(R.id.tvQtyLT);
            tvTotQtyLT = (TextView) view.findViewById(R.id.tvTotQtyLT);
            tvAvgPriceLT = (TextView) view.findViewById(R.id.tvAvgPriceLT);
            tvTradedValueLT = (TextView) view.findViewById(R.id.tvTradedValueLT);
            tvOrderTypeLT = (TextView) view.findViewById(R.id.tvOrderTypeLT);
            tvTradedTimeT = (TextView) view.findViewById(R.id.tvTradedTimeT);
            tvExchOrderNoTB = (TextView) view.findViewById(R.id.tvExchOrderNoTB);
            tvTradedNoTB = (TextView) view.findViewById(R.id.tvTradedNoTB);
            tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            tvModifiedTB = (TextView) view.findViewById(R.id.tvModifiedTB);
            tvtradeDateLTD = (TextView) view.findViewById(R.id.tvtradeDateLTD);
            vMainTB = view.findViewById(R.id.vMainTB);
            llMainLT = (LinearLayout) view.findViewById(R.id.llMainLT);
            lldetailsLT = (LinearLayout) view.findViewById(R.id.lldetailsLT);
            llMainLT.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Only llMainLT is given this listener, so its case handles every click that reaches
            // here.
            switch (v.getId()) {
                case R.id.llMainLT:
                    // toggle the details of the tapped row
                    if(openPos == (int) v.getTag())
                    {
                        openPos = -1;
                    }else{
                        openPos=(int) v.getTag();
                    }
                    // A full redraw is used because the toggle may also close a different row, and
                    // that row must be rebound too.
                    notifyDataSetChanged();
            }
        }
    }
}
