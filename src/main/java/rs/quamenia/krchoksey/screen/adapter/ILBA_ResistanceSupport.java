/*
 * Binds each GetSetResistanceSupport entry to a row_resistancesupport row showing symbol, last
 * traded price, exchange, the entry's current label value and a percentage change computed from
 * its touch-line data. At most one row is expanded at a time: the adapter keeps that row's index
 * in open, tints it with a theme-derived background and reveals its action strip. The adapter is
 * the click listener for every row. Action taps go to the GetPosI callback as the bound position
 * plus an action string, while taps on the row body toggle the expanded index and rebind the whole
 * list.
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
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetResistanceSupport;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_ResistanceSupport extends RecyclerView.Adapter<ILBA_ResistanceSupport.MyResistanceSupport> implements View.OnClickListener {

    /**
     * Used for color lookups and to resolve the theme background; inflation uses the parent's
     * context instead.
     */
    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes to this list show up after a notify
     * call; binding and getItemCount read it directly.
     */
    private ArrayList<GetSetResistanceSupport> resistanceSupportArrayList;
    /**
     * Receives each action tap as a position and one of "buy", "sell", "snapQuote", "chart" or
     * "add".
     */
    private GetPosI getPosI;
    /**
     * Adapter position of the expanded row, or -1 when none is expanded; a single index means only
     * one row can be open.
     */
    private int open = -1;
    /**
     * At least one integer digit, exactly two decimals and no grouping separator, so 5 prints as
     * "5.00" and 1234.5 as "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_ResistanceSupport(Context context, ArrayList<GetSetResistanceSupport> resistanceSupportArrayList, GetPosI getPosI) {
        this.context = context;
        this.resistanceSupportArrayList = resistanceSupportArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public ILBA_ResistanceSupport.MyResistanceSupport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resistancesupport, parent, false);
        return new ILBA_ResistanceSupport.MyResistanceSupport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ILBA_ResistanceSupport.MyResistanceSupport holder, int position) {

        GetSetResistanceSupport row = resistanceSupportArrayList.get(position);

        // Listener and tag are set again on every bind because holders are recycled and the
        // position they show changes.
        holder.llMainClickRS.setOnClickListener(this);
        holder.llMainClickRS.setTag(position);

        // The returned value is used below as a color resource id for the expanded row's
        // background.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);

        if (open == position) {
            holder.llMainClickRS.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llAction.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickRS.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }
        if (row.isStar()) {
            holder.imgStarRNS.setVisibility(View.VISIBLE);
        } else {
            holder.imgStarRNS.setVisibility(View.GONE);
        }

        holder.symname.setText(row.getSymbolName());
        holder.ltp.setText(df.format(row.getTouchLineMbp().getFLastTradedPrice()));
        holder.exchange.setText(row.getTouchLineMbp().getBHeader().getEi());
        holder.currentSelected.setText(df.format(row.getCurrentLabel()));

        // Percentage change is net price change divided by close price times 100; a net change of
        // 2.5 on a close of 50 gives "5.00 %". A close of zero skips the division and shows "0.00
        // %".
        double netPriceChng = row.getTouchLineMbp().getFNetPriceChange();
        double preclose = row.getTouchLineMbp().getFClosePrice();
        double ulimit = 0;
        if (preclose != 0) {
            ulimit = (netPriceChng / preclose) * 100;
        }
        holder.per_change.setText(df.format(ulimit) + " %");

        // Only strictly negative values are red; zero and positive changes are green.
        if (ulimit < 0) {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.per_change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // Selected state is what lets a TextView run a marquee when its layout uses that ellipsize
        // mode.
        holder.symname.setSelected(true);
        holder.ltp.setSelected(true);
        holder.per_change.setSelected(true);
        holder.currentSelected.setSelected(true);
        holder.exchange.setSelected(true);

        // llAction also gets this listener, but its id matches no case in onClick, so a tap on the
        // strip's background triggers no action.
        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAction.setOnClickListener(this);

        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);
        // The row-body branch of onClick reads the position from this tag, finding the symbol view
        // under the clicked row.
        holder.symname.setTag(position);
    }

    /**
     * Returns the same list the adapter renders, so the host can turn a position reported through
     * GetPosI into its entry.
     */
    public ArrayList<GetSetResistanceSupport> getList() {
        return resistanceSupportArrayList;
    }

    @Override
    public int getItemCount() {
        return resistanceSupportArrayList.size();
    }

    /**
     * Dispatches on the clicked view's id; each action case unboxes the Integer position stored as
     * the view's tag during binding.
     */
    @Override
    public void onClick(View v) {
        int pos;
        switch (v.getId()) {
            case R.id.llBuyN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "buy");
                break;
            case R.id.llSellN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "sell");
                break;
            case R.id.llQuoteN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "snapQuote");
                break;
            case R.id.llChartN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "chart");
                break;
            case R.id.llAddN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "add");
                break;
            case R.id.llMainClickRS:
                // Tapping the open row again sets open to -1 and collapses it; tapping another row
                // moves the expansion there, e.g. open 3 and a tap on row 5 gives open 5.
                pos = (int) v.findViewById(R.id.tvsymNameLSB).getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                // Every row must be rebound so the previously expanded row also returns to its
                // transparent, collapsed state.
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Looks up the row's views once per inflated layout so each bind only sets text, colors, tags
     * and listeners.
     */
    public class MyResistanceSupport extends RecyclerView.ViewHolder {

        private TextView symname, ltp, per_change, currentSelected, exchange;
        private TextView tvAddRS, tvQuotesRS, tvTradeRS;
        private ImageButton tvChartRS;
        private LinearLayout llAction, llMainRS, llMainClickRS;
        /**
         * The action entries are TextViews here; snapQuote is found under llQuoteN, the id onClick
         * matches for the quote action.
         */
        private TextView llBuyN, llSellN, snapQuote, llChartN;
        private ImageView imgStarRNS;

        public MyResistanceSupport(View itemView) {
            super(itemView);

            symname = itemView.findViewById(R.id.tvsymNameLSB);
            ltp = itemView.findViewById(R.id.tvLtpLSB);
            per_change = itemView.findViewById(R.id.percentChangeSB);
            currentSelected = itemView.findViewById(R.id.tvCurrentSelectedLSB);
            exchange = itemView.findViewById(R.id.exchSB);

            llAction = itemView.findViewById(R.id.llAction);

            llBuyN = itemView.findViewById(R.id.llBuyN);
            llSellN = itemView.findViewById(R.id.llSellN);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);

            llMainClickRS = itemView.findViewById(R.id.llMainClickRS);

            imgStarRNS = itemView.findViewById(R.id.imgStarRNS);
        }
    }

}
