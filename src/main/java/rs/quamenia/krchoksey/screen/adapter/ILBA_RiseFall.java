/*
 * Binds each GetSetRiseFall entry to a row_risefall row showing symbol, last price, a percentage
 * change and two further percentage columns. Expansion runs through a single open index: the
 * matching row is tinted with a theme-derived background and shows its action strip. A tap on any
 * row body toggles that index and rebinds everything. Taps on buy, sell, quote and chart are
 * forwarded to GetPosI as the bound position and an action string, and the host can look the entry
 * up through getList.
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
import rs.quamenia.krchoksey.screen.getset.GetSetRiseFall;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_RiseFall extends RecyclerView.Adapter<ILBA_RiseFall.MyRiseFall> implements View.OnClickListener {

    private Context context;
    /**
     * Kept by reference; rows show whatever this list holds when they are bound.
     */
    private ArrayList<GetSetRiseFall> list;
    private GetPosI getPosI;
    /**
     * -1 means no row is expanded; otherwise the adapter position of the single expanded row.
     */
    private int open = -1;
    /**
     * Two fixed decimals and no grouping, e.g. 3.1 renders as "3.10" and -0.5 as "-0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_RiseFall(Context context, ArrayList<GetSetRiseFall> list, GetPosI getPosI) {
        this.context = context;
        this.list = list;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public ILBA_RiseFall.MyRiseFall onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_risefall, parent, false);
        return new ILBA_RiseFall.MyRiseFall(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ILBA_RiseFall.MyRiseFall holder, int position) {

        GetSetRiseFall row = list.get(position);
        // The sign of the change picks the color: -1.2 is red, while 0.0 and any positive value
        // are green.
        if (row.getPERCHNG() < 0) {
            holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        // These two columns always use the ThreeDVolChng color, whatever their sign.
        holder.threeVolPC.setTextColor(ContextCompat.getColor(context, R.color.ThreeDVolChng));
        holder.threePC.setTextColor(ContextCompat.getColor(context, R.color.ThreeDVolChng));

        holder.symName.setText(row.getRSSYMBOL());
        // Each percentage gets two decimals and a "%" suffix with no space.
        holder.threePC.setText(df.format(row.getRSPRICECHANGEPER()) + "%");
        holder.percChng.setText(df.format(row.getPERCHNG()) + "%");
        holder.threeVolPC.setText(df.format(row.getRSVOLCHANGEPER()) + "%");
        // The last price is turned into a string by concatenation, so it gets no two-decimal
        // formatting, unlike the percentage columns.
        holder.last.setText(row.getLTP() + "");

        // Set again on every bind because recycled holders move to new positions.
        holder.llMainClickRF.setOnClickListener(this);
        holder.llMainClickRF.setTag(position);

        // Its result serves as a color resource id for the expanded row's background.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);
        if (open == position) {
            holder.llMainClickRF.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llAction.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickRF.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        // Selected state lets these TextViews marquee when their layout uses that ellipsize mode.
        holder.symName.setSelected(true);
        holder.threePC.setSelected(true);
        holder.percChng.setSelected(true);
        holder.threeVolPC.setSelected(true);
        holder.last.setSelected(true);

        // llAction also gets this listener, but no case in onClick matches its id.
        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAction.setOnClickListener(this);

        // Positions stored as tags let the one shared listener tell which entry an action refers
        // to.
        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);


    }

    /**
     * Same list instance the adapter renders, for mapping a reported position back to its entry.
     */
    public ArrayList<GetSetRiseFall> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Dispatches on the clicked view's id; each case unboxes the Integer tag set during binding.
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
            case R.id.llMainClickRF:
                // The row body reads its own tag. Tapping the expanded row collapses it (open
                // becomes -1), and tapping another moves the expansion: open 2 and a tap on row 4
                // gives open 4.
                pos = (int) v.getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                // A full rebind also collapses the old row, because its position no longer equals
                // open.
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds the row's looked-up views so binding does not repeat findViewById calls.
     */
    public class MyRiseFall extends RecyclerView.ViewHolder {

        private TextView symName, exch, threePC, percChng, threeVolPC, last;
        private TextView tvAddRF, tvQuotesRF, tvTradeRF;
        private ImageButton tvChartRF;
        private LinearLayout llAction, llMainClickRF;
        private TextView llBuyN, llSellN, snapQuote, llChartN;
        private ImageView imgStarRF;

        public MyRiseFall(View itemView) {
            super(itemView);

            symName = itemView.findViewById(R.id.tvSymbolLRF);
            exch = itemView.findViewById(R.id.tvExchLRF);
            threePC = itemView.findViewById(R.id.tv3DPercChngLRF);
            percChng = itemView.findViewById(R.id.tvPercChngLRF);
            threeVolPC = itemView.findViewById(R.id.tv3DVolChngLRF);
            last = itemView.findViewById(R.id.tvLastLRF);

            llAction = itemView.findViewById(R.id.llAction);

            llBuyN = itemView.findViewById(R.id.llBuyN);
            llSellN = itemView.findViewById(R.id.llSellN);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);

            llMainClickRF = itemView.findViewById(R.id.llMainClickRF);

            imgStarRF = itemView.findViewById(R.id.imgStarRF);
        }
    }
}
