/*
 * Shows neutral option rows in a RecyclerView, each with a panel that expands on tap and a trade
 * icon. onBindViewHolder fills a row from the entry at its position and tags the symbol text and
 * the trade icon with that position. The adapter handles every click itself and reads the position
 * back from those tags in onClick. The shared field open allows at most one row to be expanded,
 * and changing it calls notifyDataSetChanged so all visible rows rebind. A trade tap sends a
 * broadcast with action "neutral" and the row position as the "pos" extra.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetNeutral;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_NeutralList extends RecyclerView.Adapter<ILBA_NeutralList.MyNeutral> implements View.OnClickListener {
    public static final int GRID = 0;
    public static final int LIST = 1;
    /**
     * Holds the entry of the row bound most recently and is overwritten on each bind, so its value
     * only means something inside onBindViewHolder.
     */
    private GetSetNeutral getSetNeutral;
    private ArrayList<GetSetNeutral> neutralArrayList;
    private Context context;
    // position of the expanded row, -1 when none is expanded
    private int open = -1;
    /**
     * Two decimals with at least one integer digit, e.g. 5 gives "5.00" and 0.456 gives "0.46"; it
     * uses the device locale's symbols, so its text is for display only.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /** The same two decimals with a '.' always, for the text that is parsed back. */
    private final DecimalFormat roundDf = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * The list is kept by reference, so outside changes to it show only after a notify call on
     * this adapter.
     */
    public ILBA_NeutralList(Context context, ArrayList<GetSetNeutral> neutralArrayList) {
        this.context = context;
        this.neutralArrayList = neutralArrayList;
    }

    @NonNull
    @Override
    public MyNeutral onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_neutral_list, viewGroup, false);
        return new MyNeutral(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNeutral holder, int position) {

        getSetNeutral = neutralArrayList.get(position);

        // A colour resource id taken from the current theme, used as the highlight of the expanded
        // row.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);

        // Both branches set background and visibility because holders are recycled; a holder that
        // was expanded for one row would otherwise keep its highlight when reused for another.
        if (open == position) {
            holder.llMainClickNeutral.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llMainNeutral.setVisibility(View.VISIBLE);

        } else {
            holder.llMainClickNeutral.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainNeutral.setVisibility(View.GONE);
        }

        // Rounds to two decimals by formatting and then parsing back, e.g. 3.14159 gives "3.14"
        // and then 3.14. The text is formatted with a '.' decimal point so it can be parsed back.
        double minSwing = Double.parseDouble(roundDf.format(getSetNeutral.getMinSwing()));

        holder.symbol.setText(getSetNeutral.getSymbol());
        holder.underLyingLTP.setText(df.format(getSetNeutral.getUnderLyingLtp()));
        holder.callLTP.setText(df.format(getSetNeutral.getCallLtp()));
        holder.putLTP.setText(df.format(getSetNeutral.getPutLtp()));
        // The strike arrives as text and is parsed, then reformatted, e.g. "250" shows as
        // "250.00"; text that is not a number throws NumberFormatException during the bind.
        holder.expiryStrike.setText(getSetNeutral.getExpiry() + " " + df.format(Double.parseDouble(getSetNeutral.getStrike())));
        // The rounded double is joined to the string with Java's default conversion, so 3.1 shows
        // as "3.1%" and 3.0 as "3.0%", not with two fixed decimals.
        holder.minSwing.setText(minSwing + "%");
        holder.tvTaskPremN.setText(df.format(getSetNeutral.getTAskPremium()));
        holder.tvDailyVN.setText(df.format(getSetNeutral.getDailyV()));
        holder.tvAnnualVN.setText(df.format(getSetNeutral.getAnnualV()));
        holder.tvCallOiN.setText(df.format(getSetNeutral.getCallOI()));
        holder.tvCallVolumeN.setText(df.format(getSetNeutral.getCallVolume()));
        holder.tvPutOiN.setText(df.format(getSetNeutral.getPutOI()));
        holder.tvPutVolumeN.setText(df.format(getSetNeutral.getPutVolume()));


        // The adapter is the single listener for all rows, so rows are told apart only by the tags
        // set below.
        holder.llMainClickNeutral.setOnClickListener(this);
        holder.ivTrade.setOnClickListener(this);

        // The tags are rewritten on every bind so a recycled holder carries its current position;
        // the container's click handler reads the position from this symbol view.
        holder.symbol.setTag(position);
        holder.ivTrade.setTag(position);

    }


    @Override
    public int getItemCount() {
        return neutralArrayList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickNeutral:
                // v is the row container, so findViewById searches its children for the symbol
                // view; the cast unboxes the Integer stored by setTag.
                int pos = (int) v.findViewById(R.id.tvSymN).getTag();
                // Tapping the expanded row collapses it and tapping another moves the expansion,
                // e.g. open 2 then a tap on 5 gives 5, and a second tap on 5 gives -1.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh so that both the old and the new expanded row rebind.
                notifyDataSetChanged();
                break;

            case R.id.ivTradeN:
                int posTrade = (int) (v.getTag());
                // Receivers get only the position, so they must index the same list this adapter
                // shows.
                context.sendBroadcast(new Intent("neutral").putExtra("pos", posTrade));
                break;

        }
    }

    /**
     * Finds each view once when the holder is created, so binding does not search the layout
     * again.
     */
    public class MyNeutral extends RecyclerView.ViewHolder {
        private TextView symbol, minSwing, callLTP, putLTP, underLyingLTP, expiryStrike, tvTaskPremN, tvDailyVN, tvAnnualVN, tvCallOiN, tvCallVolumeN, tvPutOiN, tvPutVolumeN;
        private LinearLayout llMainNeutral, llMainClickNeutral;
        private ImageView ivTrade;

        public MyNeutral(View view) {
            super(view);
            llMainClickNeutral = view.findViewById(R.id.llMainClickNeutral);
            ivTrade = view.findViewById(R.id.ivTradeN);
            llMainNeutral = view.findViewById(R.id.llMainNeutral);
            symbol = view.findViewById(R.id.tvSymN);
            minSwing = view.findViewById(R.id.tvMinSwingN);
            callLTP = view.findViewById(R.id.tvCallN);
            putLTP = view.findViewById(R.id.tvPutN);
            underLyingLTP = view.findViewById(R.id.tvUnderLtpN);
            expiryStrike = view.findViewById(R.id.tvExpStrikeN);
            tvTaskPremN = view.findViewById(R.id.tvTaskPremN);
            tvDailyVN = view.findViewById(R.id.tvDailyVN);
            tvAnnualVN = view.findViewById(R.id.tvAnnualVN);
            tvCallOiN = view.findViewById(R.id.tvCallOiN);
            tvCallVolumeN = view.findViewById(R.id.tvCallVolumeN);
            tvPutOiN = view.findViewById(R.id.tvPutOiN);
            tvPutVolumeN = view.findViewById(R.id.tvPutVolumeN);

        }
    }

}
