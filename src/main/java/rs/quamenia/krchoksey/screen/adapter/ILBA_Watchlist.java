/*
 * Shows watchlist scrips in a RecyclerView, one row per scrip with symbol, exchange, last price,
 * change, open, high, low, close, average price, volume and best bid and ask. The adapter keeps
 * its own copy of the list. updateRow and updateSparkLine replace one entry and rebind that row,
 * while dataSetChanged swaps in a whole new copy. The field open marks the one expanded row whose
 * extra panel is shown, and tapping the row toggles it. Buy, sell, chart, alert and detail taps
 * become a SendBuySellI call carrying the scrip itself and an action word.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

public class ILBA_Watchlist extends RecyclerView.Adapter<ILBA_Watchlist.ViewHolder> implements View.OnClickListener {

    /**
     * A list owned by this adapter: the constructor and dataSetChanged copy the caller's entries
     * into a new ArrayList, so later changes to the caller's list have no effect until
     * dataSetChanged is called again.
     */
    private ArrayList<GetSetWatchScrips> getSetWatchListList;
    private Context context;
    private SendBuySellI buySell;
    /**
     * Position of the expanded row, with -1 meaning no row is expanded.
     */
    private int open = -1;


    public ILBA_Watchlist(List<GetSetWatchScrips> getSetWatchListList, Context ctx, SendBuySellI sendBuySellI) {
        this.context = ctx;
        this.getSetWatchListList = new ArrayList<>();
        this.getSetWatchListList.addAll(getSetWatchListList);
        this.buySell = sendBuySellI;
    }

    /**
     * Replaces the entry at pos, which must lie in 0..getItemCount()-1 or set throws, and rebinds
     * only that row; the two-argument onBindViewHolder ignores the payload, so the whole row is
     * redrawn.
     */
    public void updateSparkLine(int pos, GetSetWatchScrips sparkLine) {
        getSetWatchListList.set(pos, sparkLine);
        notifyItemChanged(pos, sparkLine);
    }

    /**
     * Same effect as updateSparkLine: the entry is replaced in place and only that row is redrawn.
     */
    public void updateRow(int pos, GetSetWatchScrips getSetWatchScrips) {
        getSetWatchListList.set(pos, getSetWatchScrips);
        notifyItemChanged(pos, getSetWatchScrips);
    }

    /**
     * Builds a fresh list sized to the new data and redraws every row; open is left unchanged, so
     * the expanded position stays the same index even if a different scrip now sits there.
     */
    public void dataSetChanged(ArrayList<GetSetWatchScrips> getSetWatchScrips) {
        getSetWatchListList = new ArrayList<>(getSetWatchScrips.size());
        getSetWatchListList.addAll(getSetWatchScrips);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_watchlist, viewGroup, false);
        return new ILBA_Watchlist.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        GetSetWatchScrips getSetWatchScrip = getSetWatchListList.get(position);
        viewHolder.tvSymbol.setText(getSetWatchScrip.getsYMBOL());
        // The exchange label is the third dash-separated part of the key, so a key "A-B-C" shows
        // "C"; keys must have at least three parts, since this index is read outside the try
        // blocks.
        String[] keyToken = getSetWatchScrip.getKey().split("-");
        String exchange = keyToken[2];
            try {

                // Segment "E" (any case) shows the whole symbol in both text views; every other
                // segment splits the symbol on dashes into a short and a long label.
                if (getSetWatchScrip.getsEGMENT().equalsIgnoreCase("E")) {
                    viewHolder.tvSymbol.setText(getSetWatchScrip.getsYMBOL());
                    viewHolder.tvSymbolLarge.setText(getSetWatchScrip.getsYMBOL());

                    // The placeholder values "null", empty, "NA" or "NA-NA" are replaced by
                    // getSymbol() in both labels.
                    if (getSetWatchScrip.getsYMBOL().equals("null") || getSetWatchScrip.getsYMBOL().equals("") || getSetWatchScrip.getsYMBOL().equalsIgnoreCase("NA")
                            || getSetWatchScrip.getsYMBOL().equalsIgnoreCase("NA-NA")) {
                        viewHolder.tvSymbolLarge.setText(getSetWatchScrip.getSymbol());
                        viewHolder.tvSymbol.setText(getSetWatchScrip.getSymbol());
                    }

                } else {
                    String pSymbol[] = getSetWatchScrip.getsYMBOL().split("-");
                    // When the instrument type starts with "fut", the long label is parts 1 and 2,
                    // so "X-Y-Z" gives "X" and "Y Z"; otherwise the symbol is read as an option
                    // whose third part is the strike, so "X-Y-100-Z" gives "X" and "Y OPT " plus
                    // the formatted 100 plus " Z".
                    if (getSetWatchScrip.getiNST().toLowerCase().startsWith("fut")) {
                        viewHolder.tvSymbol.setText(pSymbol[0]);
                        viewHolder.tvSymbolLarge.setText(pSymbol[1] + " " + pSymbol[2]);

                    } else {
                            viewHolder.tvSymbol.setText(pSymbol[0]);
                            double strike = Double.parseDouble(pSymbol[2]);
                            viewHolder.tvSymbolLarge.setText(pSymbol[1] + " OPT " + StatVar.EQUITY_FORMATTER.format(strike) + " " + pSymbol[3]);


                    }
                }
            } catch (Exception e) {
                // Too few parts, an unparsable strike or a null field lands here: the short label
                // falls back to the raw symbol and the exception is reported through
                // StatMethod.sendCrashlytics.
                viewHolder.tvSymbol.setText(getSetWatchScrip.getsYMBOL());
                StatMethod.sendCrashlytics(e);
            }

            // The helper yields a colour resource id that ContextCompat.getColor resolves; both
            // branches set the background and the panel visibility, so a recycled holder never
            // keeps a stale expansion.
            int convertAttToBackgroudDraw = StatMethod.convertAttToBackgroudDraw(context);
            if (open == position) {
                viewHolder.llMainO.setBackgroundColor(ContextCompat.getColor(context, convertAttToBackgroudDraw));
                viewHolder.llMainWL.setVisibility(View.VISIBLE);

            } else {
                viewHolder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                viewHolder.llMainWL.setVisibility(View.GONE);
            }
            try {

                viewHolder.tvExchange.setText(exchange);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            double net_chng = 0;
            double
                    per_chnag = 0;

            net_chng = getSetWatchScrip.getChng();

            per_chnag = getSetWatchScrip.getPerChng();
            try {

                viewHolder.tvPerChngW.setText(StatVar.EQUITY_FORMATTER.format(per_chnag) + "%");
                // Segment "c" (any case) formats prices with CURRENCY_FORMATTER and every other
                // segment with EQUITY_FORMATTER; open, high, low and close arrive as strings and
                // are parsed first, so one unparsable value skips the rest of this block,
                // including colouring and the flash.
                if (getSetWatchScrip.getsEGMENT().equalsIgnoreCase("c")) {
                    viewHolder.tvLtp.setText(StatVar.CURRENCY_FORMATTER.format(getSetWatchScrip.getLtp()));
                    viewHolder.tvChngW.setText(StatVar.CURRENCY_FORMATTER.format(net_chng));
                    viewHolder.tvOpenW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getOpen())));
                    viewHolder.tvHighW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getHigh())));
                    viewHolder.tvLowW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getLow())));
                    viewHolder.tvPrevCloseW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getClose())));

                } else {
                    viewHolder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(getSetWatchScrip.getLtp()));
                    viewHolder.tvChngW.setText(StatVar.EQUITY_FORMATTER.format(net_chng));
                    viewHolder.tvOpenW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getOpen())));
                    viewHolder.tvHighW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getHigh())));
                    viewHolder.tvLowW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getLow())));
                    viewHolder.tvPrevCloseW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetWatchScrip.getClose())));
                }


                // Negative values get the RED colour; zero and positive values get GREEN.
                if (getSetWatchScrip.getPerChng() < 0) {
                    viewHolder.tvPerChngW.setTextColor(getColor(StatVar.RED));

                } else {
                    viewHolder.tvPerChngW.setTextColor(getColor(StatVar.GREEN));
                }
                if (getSetWatchScrip.getChng() < 0) {
                    viewHolder.tvChngW.setTextColor(getColor(StatVar.RED));

                } else {
                    viewHolder.tvChngW.setTextColor(getColor(StatVar.GREEN));
                }
                // A non-zero flag means the last price just moved: tvLtp's background fades over
                // 3000 ms from green_bid, or from ask_red when the flag is -1, to transparent.
                if (getSetWatchScrip.getLtpBgColor() != 0) {

                    int backgroundColor = ContextCompat.getColor(context, getBgColor(getSetWatchScrip.getLtpBgColor()));
                    int backgroundColorTrsparent = ContextCompat.getColor(context, R.color.transparent);
                    ObjectAnimator objectAnimator =
                            ObjectAnimator.ofObject(viewHolder.tvLtp, "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(backgroundColor), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)),
                                    Color.argb(Color.alpha(backgroundColorTrsparent), Color.red(backgroundColorTrsparent), Color.green(backgroundColorTrsparent), Color.blue(backgroundColorTrsparent)));
                    objectAnimator.setDuration(3000);
                    objectAnimator.start();
                    // Clearing the flag on the scrip makes the flash play once, not again when the
                    // row is rebound for another reason such as toggling the expanded row.
                    getSetWatchScrip.setLtpBgColor(0);
                }


            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            viewHolder.tvOpenW.setText(getSetWatchScrip.getOpen());
            viewHolder.tvHighW.setText(getSetWatchScrip.getHigh());
            viewHolder.tvLowW.setText(getSetWatchScrip.getLow());
            viewHolder.tvPrevCloseW.setText(getSetWatchScrip.getClose());
            viewHolder.tvAtpW.setText(StatVar.EQUITY_FORMATTER.format(getSetWatchScrip.getAtp()));
            // Each threshold is strictly greater-than, and volume is divided by 10,000,000,
            // 100,000 or 1,000: 25,000,000 gives 2.5 with "Cr", 150,000 gives 1.5 with "L" and
            // 5,000 gives 5 with "K", while exactly 1,000 stays unscaled and prints as "1000.0"
            // because vol is a double.
            if ((getSetWatchScrip.getVolume()) > 10000000) {
                double vol = (getSetWatchScrip.getVolume()) / 10000000.0;
                viewHolder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(vol) + "Cr");

            } else if ((getSetWatchScrip.getVolume()) > 100000) {
                double vol = getSetWatchScrip.getVolume() / 100000.0;
                viewHolder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(vol) + "L");
            } else if ((getSetWatchScrip.getVolume()) > 1000) {
                double vol = (getSetWatchScrip.getVolume()) / 1000.0;
                viewHolder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(vol) + "K");
            } else {
                double vol = getSetWatchScrip.getVolume();
                viewHolder.tvVolumeW.setText("" + vol);
            }


            // Bid and ask quantities are wrapped in parentheses; prices are shown as plain number
            // text with no formatter.
            viewHolder.tvBidQtyW.setText("(" + (getSetWatchScrip.getQtyB()) + ")");
            viewHolder.tvBidPrcW.setText("" + (getSetWatchScrip.getPrcB()));
            viewHolder.tvAskPrcW.setText("" + getSetWatchScrip.getPrcS());
            viewHolder.tvAskQtyW.setText("(" + (getSetWatchScrip.getQtyS()) + ")");

            viewHolder.llBuyW.setOnClickListener(this);
            viewHolder.llSellW.setOnClickListener(this);
            viewHolder.llDetailW.setOnClickListener(this);
            viewHolder.llChart.setOnClickListener(this);
            viewHolder.llAlert.setOnClickListener(this);

            viewHolder.tvSymbolLarge.setSelected(true);


            // The tags carry the bound position so onClick can fetch the scrip; they are rewritten
            // on every bind because holders move between positions.
            viewHolder.llBuyW.setTag(position);
            viewHolder.llSellW.setTag(position);
            viewHolder.llDetailW.setTag(position);
            viewHolder.llChart.setTag(position);
            viewHolder.llAlert.setTag(position);
            viewHolder.llMainW.setTag(position);
            viewHolder.llMainW.setOnClickListener(this);


    }


    @Override
    public int getItemCount() {
        return getSetWatchListList.size();
    }

    @Override
    public void onClick(View view) {
        // The detail button was looked up under R.id.llDetail and the chart button under
        // R.id.llChartW, so those ids are the cases matched here.
        switch (view.getId()) {

            case R.id.llMainW:
                int tag = (int) view.getTag();

                // Tapping the expanded row collapses it, and tapping another row moves the
                // expansion there; the full refresh redraws both rows, so open=3 with a tap on row
                // 7 gives 7, and tapping 7 again gives -1.
                if (open == tag) {
                    open = -1;
                } else {
                    open = tag;
                }
                notifyDataSetChanged();

                break;

            case R.id.llBuyW:
                tag = (int) view.getTag();
                // The listener gets the scrip itself, not its position, read from the adapter's
                // own list at the tagged index.
                buySell.sendBuySell(getSetWatchListList.get(tag), "buy");
                break;

            case R.id.llSellW:
                tag = (int) view.getTag();
                buySell.sendBuySell(getSetWatchListList.get(tag), "sell");
                break;

            case R.id.llChartW:
                tag = (int) view.getTag();
                buySell.sendBuySell(getSetWatchListList.get(tag), "chart");
                break;

            case R.id.llAlert:
                tag = (int) view.getTag();
                buySell.sendBuySell(getSetWatchListList.get(tag), "alert");
                break;

            case R.id.llDetail:
                tag = (int) view.getTag();
                buySell.sendBuySell(getSetWatchListList.get(tag), "details");
                break;

        }

    }

    /**
     * Returns the internal list itself, so the RecyclerView is not told about changes made through
     * it.
     */
    public ArrayList<GetSetWatchScrips> getList() {
        return getSetWatchListList;
    }

    /**
     * Any argument other than -1 resolves to green_bid; only -1 gives ask_red.
     */
    private int getColor(int isUp) {
        if (isUp != -1) {
            return ContextCompat.getColor(context, R.color.green_bid);
        } else {
            return ContextCompat.getColor(context, R.color.ask_red);
        }

    }

    /**
     * Makes the same choice as getColor but returns the resource id, which the caller resolves
     * itself.
     */
    private int getBgColor(int isUp) {
        if (isUp != -1) {
            return R.color.green_bid;
        } else {
            return R.color.ask_red;
        }

    }

    /**
     * Receives a tapped scrip with one of the action words "buy", "sell", "chart", "alert" or
     * "details".
     */
    public interface SendBuySellI {
        void sendBuySell(GetSetWatchScrips getSetWatchScrip, String transType);
    }

    /**
     * Looks up each cell once, when the row layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSymbol, tvSymbolLarge, tvLtp, tvOpenW, tvPrevCloseW, tvBidPrcW, tvBidQtyW, tvAskPrcW, tvAskQtyW, tvVolumeW, tvAtpW, tvHighW, tvLowW, tvPerChngW, tvChngW,
                tvExchange;
        private LinearLayout llMainW, llMainWL, llBuyW, llSellW, llDetailW, llChart, llAlert, llMainO;


        public ViewHolder(@NonNull View view) {
            super(view);

            tvSymbol = view.findViewById(R.id.tvSymW);
            tvSymbolLarge = view.findViewById(R.id.tvSymLW);
            tvLtp = view.findViewById(R.id.tvLtpW);
            tvOpenW = (TextView) view.findViewById(R.id.tvOpenW);
            tvPrevCloseW = (TextView) view.findViewById(R.id.tvPrevCloseW);
            tvBidPrcW = (TextView) view.findViewById(R.id.tvBidPrcW);
            tvBidQtyW = (TextView) view.findViewById(R.id.tvBidQtyW);
            tvAskPrcW = (TextView) view.findViewById(R.id.tvAskPrcW);
            tvAskQtyW = (TextView) view.findViewById(R.id.tvAskQtyW);
            tvVolumeW = (TextView) view.findViewById(R.id.tvVol);
            tvAtpW = (TextView) view.findViewById(R.id.tvATPW);
            tvHighW = (TextView) view.findViewById(R.id.tvHighW);
            tvLowW = (TextView) view.findViewById(R.id.tvLowW);
            tvPerChngW = (TextView) view.findViewById(R.id.tvPerChngW);
            tvChngW = (TextView) view.findViewById(R.id.tvChngW);
            tvExchange = (TextView) view.findViewById(R.id.tvExchW);
            llMainW = view.findViewById(R.id.llMainW);
            llMainWL = view.findViewById(R.id.llMainWL);
            llBuyW = view.findViewById(R.id.llBuyW);
            llSellW = view.findViewById(R.id.llSellW);
            llDetailW = view.findViewById(R.id.llDetail);
            llChart = view.findViewById(R.id.llChartW);
            llAlert = view.findViewById(R.id.llAlert);
            llMainO = view.findViewById(R.id.llMainO);
        }
    }


}
