/*
 * Shows open-versus-high/low rows with percent change, last price, a high/low label and today's
 * traded volume, each row expanding to an action bar. Binding derives the percent change from the
 * broadcast data's net price change and close price, rounds it to two decimals and stores it back
 * on the entry. The list returned by getList therefore carries the values as last shown. Every
 * click comes to this adapter: the row container toggles the single expanded row held in open, and
 * the buy, sell, quote and chart controls pass their row position and an action string to the
 * GetPosI callback given at construction.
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetOpenVsHighLow;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_OpenVsHighLow extends RecyclerView.Adapter<ILBA_OpenVsHighLow.MyOpenHigh> implements View.OnClickListener {
    private ArrayList<GetSetOpenVsHighLow> openVsHighLowArrayList;
    private Context context;
    /**
     * Display format of two decimals in the device locale; the values it produces are never parsed
     * back.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /** The same two decimals with a '.' always, for the text that is parsed back. */
    private final DecimalFormat roundDf = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
    // position of the expanded row, -1 when none is expanded
    private int open = -1;

    /**
     * Receives a row position and an action string for each button tap; the position indexes the
     * list returned by getList.
     */
    private GetPosI getPosI;

    public ILBA_OpenVsHighLow(Context context, ArrayList<GetSetOpenVsHighLow> openVsHighLowArrayList, GetPosI getPosI) {
        this.context = context;
        this.openVsHighLowArrayList = openVsHighLowArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyOpenHigh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_openvshighlow, viewGroup, false);
        return new MyOpenHigh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyOpenHigh holder, int position) {
        GetSetOpenVsHighLow getSetOpenVsHighLow = openVsHighLowArrayList.get(position);
        // The container gets the position tag too, though the click handler reads the same
        // position from the symbol view's tag.
        holder.llMainClickOHL.setOnClickListener(this);
        holder.llMainClickOHL.setTag(position);
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);

        // Both branches reset the highlight and the action bar, because a recycled holder may
        // still show the state of an earlier row.
        if (open == position) {
            holder.llMainClickOHL.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llAction.setVisibility(View.VISIBLE);

        } else {
            holder.llMainClickOHL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        // The star icon is shown only for entries flagged by isStar.
        if (getSetOpenVsHighLow.isStar()) {
            holder.imgStarOHL.setVisibility(View.VISIBLE);
        } else {
            holder.imgStarOHL.setVisibility(View.GONE);
        }

        holder.symbol.setText(getSetOpenVsHighLow.getSSymbol());
        double diff = getSetOpenVsHighLow.getBcastdata().getFNetPriceChange();
        double close = getSetOpenVsHighLow.getBcastdata().getFClosePrice();
        getSetOpenVsHighLow.getBcastdata().getIVolTradedToday();
        // The percent change stays 0 when the close price is 0, so no division by zero happens,
        // e.g. diff 2.5 with close 100 gives 2.5, and diff -1 with close 40 gives -2.5.
        double perChange = 0;
        if (close != 0) {
            perChange = diff / close * 100;
        }
        // Formatting with a '.' and parsing back rounds to two decimals, e.g. 1.23456 gives 1.23;
        // the entry keeps this rounded value, and the colour test below uses it.
        getSetOpenVsHighLow.setPer_change(Double.parseDouble(roundDf.format(perChange)));


        holder.per_change.setText(df.format(getSetOpenVsHighLow.getPer_change()) + "%");
        holder.LTP.setText(df.format(getSetOpenVsHighLow.getBcastdata().getFLastTradedPrice()));
        holder.tper_Change.setText(getSetOpenVsHighLow.getHigLow());
        holder.volumeTraded.setText(getSetOpenVsHighLow.getBcastdata().getIVolTradedToday() + " shares");
        // The selected state is what lets a TextView run its marquee when its layout sets marquee
        // ellipsizing.
        holder.symbol.setSelected(true);

        holder.symbol.setSelected(true);
        holder.per_change.setSelected(true);
        holder.LTP.setSelected(true);
        holder.tper_Change.setSelected(true);
        holder.volumeTraded.setSelected(true);

        // Negative changes turn red; zero and positive turn green, so a change that rounds to
        // zero, such as -0.004, shows green.
        if (getSetOpenVsHighLow.getPer_change() < 0) {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        // Giving the bar a click listener makes it clickable, so taps on its background are taken
        // by it and don't reach the row container; its id matches no case in onClick.
        holder.llAction.setOnClickListener(this);

        // Each action control carries the row position as its tag, rewritten on every bind for
        // recycled holders.
        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);
        holder.symbol.setTag(position);


    }

    /**
     * Returns the adapter's live list, not a copy, including the rounded percent changes stored
     * during binding.
     */
    public ArrayList<GetSetOpenVsHighLow> getList() {
        return openVsHighLowArrayList;
    }

    @Override
    public int getItemCount() {
        return openVsHighLowArrayList.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBuyN:
                int posBuy = (int) (view.getTag());
                getPosI.getPosI(posBuy, "buy");
                break;

            case R.id.llMainClickOHL:
                // view is the row container, so its symbol child is searched for the position tag
                // set in onBindViewHolder.
                int pos = (int) view.findViewById(R.id.tvSymLOHL).getTag();
                // Tapping the expanded row collapses it; tapping another row moves the expansion
                // there.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh rebinds both the old and the new expanded row.
                notifyDataSetChanged();
                break;

            // Quote taps reach the callback with the action string "snapQuote".
            case R.id.llQuoteN:
                int posQuote = (int) (view.getTag());
                getPosI.getPosI(posQuote,"snapQuote");
                break;

            case R.id.llSellN:
                int posSell = (int) (view.getTag());
                getPosI.getPosI(posSell,"sell");
                break;
            case R.id.llChartN:
                int posChart = (int) (view.getTag());
                getPosI.getPosI(posChart,"chart");
                break;
            case R.id.llAddN:
                int posAdd = (int) (view.getTag());
                getPosI.getPosI(posAdd,"add");

        }

    }

    /**
     * Looks up the views once when the holder is created; binding reuses them on every recycle.
     */
    public class MyOpenHigh extends RecyclerView.ViewHolder {
        private TextView symbol, per_change, LTP, tper_Change, volumeTraded, tvTradeOHL, tvQuotesOHL,llBuyN,llSellN,
                snapQuote, llChartN, tvAddOHL;
        private LinearLayout llMainClickOHL, llMainOHL, llAction;
        private ImageButton tvChartOHL;
        private ImageView imgStarOHL;

        public MyOpenHigh(View view) {
            super(view);

            symbol = view.findViewById(R.id.tvSymLOHL);
            per_change = view.findViewById(R.id.tvPercChngOHL);
            LTP = view.findViewById(R.id.tvLtpLOHL);
            tper_Change = view.findViewById(R.id.tvHigh_LOHL);
            volumeTraded = view.findViewById(R.id.tvVolLOHL);
            llAction=view.findViewById(R.id.llAction);
            llBuyN = view.findViewById(R.id.llBuyN);
            llSellN = view.findViewById(R.id.llSellN);
            snapQuote = view.findViewById(R.id.llQuoteN);
            llChartN = view.findViewById(R.id.llChartN);
            llMainClickOHL = view.findViewById(R.id.llMainClickOHL);
            imgStarOHL = view.findViewById(R.id.imgStarOHL);
        }
    }
}
