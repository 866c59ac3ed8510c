/*
 * Lists top movers with a symbol, trading-symbol detail, last price, net change, shortened volume
 * and percent change. The adapter keeps its own copy of the supplied list, which datasetChange
 * replaces wholesale and updateRow replaces one row at a time. Clicks go to a fresh OnClick for
 * each bound row, which maps the tagged position back to the item and passes it with an action
 * name to GetPosMovI. The checkActivity flag picks the mode: when true, a main-row tap requests a
 * quote. When false, it toggles an action bar whose buttons report buy, sell, chart or snapQuote.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_TopMovers extends RecyclerView.Adapter<ILBA_TopMovers.MyMarketStats> {

    private List<GetSetTopGainers> list;
    private LayoutInflater inflater;
    private GetPosMovI getPosMovI;
    private Context context;
    /**
     * Position of the expanded row, or -1 for none. It changes only when checkActivity is false,
     * so in the other mode no action bar is ever shown.
     */
    private int open = -1;
    /**
     * When true, a main-row tap asks for a quote directly instead of expanding the row.
     */
    private boolean checkActivity = true;
    private GetPosI getPosI;

    public ILBA_TopMovers(Context context, List<GetSetTopGainers> list, GetPosMovI getPosMovI, boolean checkActivity) {
        this.context = context;
        // Copies the entries, so later changes to the caller's list do not reach the adapter until
        // datasetChange is called.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.getPosMovI = getPosMovI;
        inflater = LayoutInflater.from(context);
        this.checkActivity = checkActivity;
    }

    /**
     * Replaces the item at index and rebinds only that row. The item is passed as a payload, but
     * only the two-argument onBindViewHolder is overridden, so the whole row is rebound. The index
     * must be within the list, or set throws.
     */
    public void updateRow(int index, GetSetTopGainers gainers) {
        this.context = context;
        list.set(index, gainers);
        notifyItemChanged(index, gainers);
    }

    public List<GetSetTopGainers> getList() {
        return this.list;
    }

    @NonNull
    @Override
    public MyMarketStats onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMarketStats(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_movers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyMarketStats holder, int position) {

        // Any exception while binding, such as a strike price that does not parse, goes to
        // StatMethod.sendCrashlytics. The row then keeps whatever was set before the failure.
        try {
            GetSetTopGainers gainers = list.get(position);

            String symbolName = gainers.getSSymbol();
            DecimalFormat FORMATTER = StatVar.EQUITY_FORMATTER;

            // A piped symbol is split: part 0 is the name shown in tvSymbol and part 1 is the
            // trading symbol. With exactly five parts, part 2 is parsed as the strike and part 3
            // is the expiry. For example, NAME|TSYM|250|EXP|X shows TSYM, the formatted 250 and
            // EXP joined by dashes, unless the expiry is XX in any letter case.
            if (gainers.getSSymbol().contains("|")) {
                String sSymbol[] = symbolName.split("\\|");
                symbolName = sSymbol[0];
                String tradingSymbol = sSymbol[1];
                // When the part count is not five, tvTradSymbol shows just the trading symbol.
                if (sSymbol.length == 5) {
                    double strikePrice = Double.parseDouble(sSymbol[2]);
                    String expiryDate = sSymbol[3];

                    if (expiryDate.equalsIgnoreCase("XX")) {
                        holder.tvTradSymbol.setText(tradingSymbol);
                    } else
                        holder.tvTradSymbol.setText(tradingSymbol + " - " + FORMATTER.format(strikePrice) + " - " + expiryDate);
                } else {
                    holder.tvTradSymbol.setText(tradingSymbol);
                }
            } else {
                // Without a pipe, the full symbol fills tvTradSymbol, and tvSymbol shows the same
                // string.
                holder.tvTradSymbol.setText(gainers.getSSymbol());
            }

            holder.tvSymbol.setText(symbolName);
            holder.tvLtp.setText(gainers.getBcastdata().getFLastTradedPrice() + "");
            holder.tvChng.setText(StatVar.EQUITY_FORMATTER.format(gainers.getBcastdata().getFNetPriceChange()));

            String tvVol = "";

            // Volume is shortened to crore, lakh or thousand units with two decimals:
            // 12,345,678 gives 1.23Cr, and 250,000 gives 2.50L.
            if (gainers.getBcastdata().getIVolTradedToday() > 9999999) {
                tvVol = FORMATTER.format(gainers.getBcastdata().getIVolTradedToday() / 10000000.0) + "Cr";
            } else if (gainers.getBcastdata().getIVolTradedToday() > 99999) {
                tvVol = FORMATTER.format(gainers.getBcastdata().getIVolTradedToday() / 100000.0) + "L";
            } else if (gainers.getBcastdata().getIVolTradedToday() > 999) {
                tvVol = FORMATTER.format(gainers.getBcastdata().getIVolTradedToday() / 1000.0) + "K";
            } else {
                // Volumes of 999 or less are shown unscaled.
                tvVol = gainers.getBcastdata().getIVolTradedToday() + "";
            }

            holder.tvVol.setText(tvVol);
            holder.tvPChng.setText("(" + FORMATTER.format(gainers.getTperChange()) + "%)");
            // Both change labels follow the sign of the percentage change, not the net change. The
            // sign is read from the value's text form, so a value whose string begins with a minus
            // is red and zero is green.
            if (String.valueOf(gainers.getTperChange()).startsWith("-")) {
                holder.tvChng.setTextColor(ContextCompat.getColor(context, R.color.light_red));
                holder.tvPChng.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            } else {
                holder.tvChng.setTextColor(ContextCompat.getColor(context, R.color.light_green_ms));
                holder.tvPChng.setTextColor(ContextCompat.getColor(context, R.color.light_green_ms));
            }

            // The listener reads the position back from the clicked view's tag at click time
            // rather than capturing it here.
            OnClick onClick = new OnClick();

            holder.llBuyN.setOnClickListener(onClick);
            holder.llSellN.setOnClickListener(onClick);
            holder.snapQuote.setOnClickListener(onClick);
            holder.llChartN.setOnClickListener(onClick);

            holder.llMainIC.setOnClickListener(onClick);
            holder.llAction.setOnClickListener(onClick);

            holder.llMainIC.setTag(position);

            holder.llAction.setTag(position);

            holder.llBuyN.setTag(position);
            holder.llSellN.setTag(position);
            holder.snapQuote.setTag(position);
            holder.llChartN.setTag(position);

            int colorPriamryLightDark = StatMethod.convertAttToColorBackgroud(context);
            if (open == position) {
                holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, colorPriamryLightDark));
                holder.llAction.setVisibility(View.VISIBLE);
            } else {
                holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llAction.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empties and refills the adapter's own list, so the caller's list is copied, not kept. open
     * is not reset, so an expanded position stays expanded for whichever item now sits there.
     */
    public void datasetChange(List<GetSetTopGainers> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback that receives the item itself rather than its position, together with an action
     * name.
     */
    public interface GetPosMovI {
        void getPosMovI(GetSetTopGainers getSetTopGainers, String type);
    }

    public class MyMarketStats extends RecyclerView.ViewHolder {
        private TextView tvSymbol, tvTradSymbol, tvLtp, tvChng, tvVol, tvPChng;
        private LinearLayout llMainIC;
        private LinearLayout llAction;
        private TextView llBuyN;
        private TextView llSellN;
        private TextView snapQuote;
        private TextView llChartN;


        public MyMarketStats(View itemView) {
            super(itemView);

            tvSymbol = itemView.findViewById(R.id.tvSymbol);
            tvTradSymbol = itemView.findViewById(R.id.tvTradSymbol);
            tvLtp = itemView.findViewById(R.id.tvLtp);
            tvChng = itemView.findViewById(R.id.tvChng);
            tvVol = itemView.findViewById(R.id.tvVol);
            tvPChng = itemView.findViewById(R.id.tvPChng);
            llMainIC = itemView.findViewById(R.id.llMainIC);
            llAction = itemView.findViewById(R.id.llAction);

            llBuyN = itemView.findViewById(R.id.llBuyN);
            llSellN = itemView.findViewById(R.id.llSellN);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);
        }
    }

    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Every view given this listener has its position tag set during binding, and that
            // position indexes the adapter's own copy of the list.
            int id = (int) view.getTag();
            GetSetTopGainers item = list.get(id);

            // The view stays disabled only while the callback below runs and is enabled again
            // before onClick returns.
            view.setEnabled(false);

            if (!checkActivity) {
                switch (view.getId()) {
                    case R.id.llAddN:
                        getPosMovI.getPosMovI(item, "add");
                        break;
                    case R.id.llBuyN:
                        getPosMovI.getPosMovI(item, "buy");
                        break;
                    case R.id.llSellN:
                        getPosMovI.getPosMovI(item, "sell");
                        break;
                    case R.id.llChartN:
                        getPosMovI.getPosMovI(item, "chart");
                        break;
                    case R.id.llQuoteN:
                        getPosMovI.getPosMovI(item, "snapQuote");
                        break;
                    case R.id.llMainIC:
                        // Tapping the expanded row collapses it, while tapping another row moves
                        // the expansion there. The full rebind then hides the previous row's bar.
                        if (open == id) {
                            open = -1;
                        } else {
                            open = id;
                        }
                        notifyDataSetChanged();
                        break;
                }
            } else {

                // In this mode, action buttons and expansion are ignored, and only a main-row tap
                // is reported, as snapQuote.
                if (view.getId() == R.id.llMainIC) {
                    getPosMovI.getPosMovI(item, "snapQuote");
                }

            }
            view.setEnabled(true);

        }
    }


}
