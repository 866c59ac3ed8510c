/*
 * Binds each GetSetSpreadChanges entry to a row_spreadchanges row showing the symbol, a fixed
 * exchange label, the change, current and initial spread, and a percentage change. One row at a
 * time can be expanded through the open index, which tints it with a theme-derived background and
 * shows both its detail section and its action strip. A tap on a row body toggles that index and
 * rebinds all rows. Taps on the quote, chart and add entries are sent to GetPosI with the bound
 * position and an action string.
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
import rs.quamenia.krchoksey.screen.getset.GetSetSpreadChanges;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_SpreadChanges extends RecyclerView.Adapter<ILBA_SpreadChanges.MySpreadChanges> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference and read directly by binding, getItemCount and getList.
     */
    private ArrayList<GetSetSpreadChanges> spreadChangesArrayList;
    private GetPosI getPosI;
    /**
     * Position of the expanded row, or -1 when none is open.
     */
    private int open = -1;
    /**
     * Two fixed decimals and no grouping, e.g. 7 prints as "7.00" and -2.5 as "-2.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_SpreadChanges(Context context, ArrayList<GetSetSpreadChanges> spreadChangesArrayList, GetPosI getPosI) {
        this.context = context;
        this.spreadChangesArrayList = spreadChangesArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public ILBA_SpreadChanges.MySpreadChanges onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The RecyclerView attaches the row itself, so attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spreadchanges, parent, false);
        return new ILBA_SpreadChanges.MySpreadChanges(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ILBA_SpreadChanges.MySpreadChanges holder, int position) {


        GetSetSpreadChanges row = spreadChangesArrayList.get(position);

        // Set again on every bind because holders are recycled to other positions.
        holder.llMainClickSC.setOnClickListener(this);
        holder.llMainClickSC.setTag(position);

        // Used below as a color resource id for the expanded row's background.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);
        // The expanded row shows llDetailLSC as well as the action strip; collapsed rows hide both
        // with GONE, so they take no space.
        if (open == position) {
            holder.llMainClickSC.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llDetailLSC.setVisibility(View.VISIBLE);
            holder.llAction.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickSC.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llDetailLSC.setVisibility(View.GONE);
            holder.llAction.setVisibility(View.GONE);
        }
        // The star icon follows the entry's flag and is hidden with GONE otherwise.
        if (row.isStar()) {
            holder.imgStarSP.setVisibility(View.VISIBLE);
        } else {
            holder.imgStarSP.setVisibility(View.GONE);
        }

        holder.tvSymSC.setText(row.getSymbolName());


        // The exchange label is a constant here, not read from the entry.
        holder.tvExchSC.setText("NSE");
        holder.tvChangeSC.setText(df.format(row.getChange()));
        holder.tvCurrSpreadSC.setText(df.format(row.getCurSpread()));
        holder.tvInitialCurrentSC.setText(df.format(row.getICurSpread()));
        // Percentage change gets two decimals and a "%" suffix.
        holder.tvPercChngSC.setText(df.format(row.getPerChange()) + "%");

        // Selected state lets these TextViews marquee when their layout uses that ellipsize mode.
        holder.tvSymSC.setSelected(true);
        holder.tvExchSC.setSelected(true);
        holder.tvChangeSC.setSelected(true);
        holder.tvCurrSpreadSC.setSelected(true);
        holder.tvInitialCurrentSC.setSelected(true);
        holder.tvPercChngSC.setSelected(true);

        // The color comes from the formatted text, so it always matches the sign shown: -1.234
        // gives "-1.23" in red, and 0 gives "0.00" in green.
        if (df.format(row.getPerChange()).startsWith("-")) {
            holder.tvPercChngSC.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.tvPercChngSC.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // This row offers only quote, chart and add actions, which are LinearLayouts here;
        // llAction also listens, but no case in onClick matches its id.
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAddN.setOnClickListener(this);
        holder.llAction.setOnClickListener(this);

        holder.llAction.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);
        holder.llAddN.setTag(position);
        // The row-body branch of onClick reads the position from this tag.
        holder.tvSymSC.setTag(position);

    }

    @Override
    public int getItemCount() {
        return spreadChangesArrayList.size();
    }

    /**
     * Dispatches on the clicked view's id; the action cases unbox the Integer tag set during
     * binding.
     */
    @Override
    public void onClick(View v) {
        int pos;
        switch (v.getId()) {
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
            case R.id.llMainClickSC:
                // The position comes from tvSymSC found under the clicked row. Tapping the open
                // row sets -1, and tapping another moves the expansion, e.g. open 1 and a tap on
                // row 6 gives open 6.
                pos = (int) v.findViewById(R.id.tvSymSC).getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                // Rebinding all rows lets the previously open row collapse and lose its tint.
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns the list the adapter renders, so the host can resolve a reported position to its
     * entry.
     */
    public ArrayList<GetSetSpreadChanges> getList() {
        return spreadChangesArrayList;
    }

    /**
     * Caches the row's views once per inflated layout for reuse across binds.
     */
    public class MySpreadChanges extends RecyclerView.ViewHolder {

        private TextView tvSymSC, tvExchSC, tvChangeSC, tvCurrSpreadSC, tvInitialCurrentSC, tvPercChngSC;
        private TextView tvAddSC, tvQuotesSC;
        private ImageButton tvChartSC;
        private LinearLayout llAction, llMainSC, llMainClickSC, llDetailLSC;
        private LinearLayout snapQuote, llChartN, llAddN;
        private ImageView imgStarSP;

        public MySpreadChanges(View itemView) {
            super(itemView);

            tvSymSC = itemView.findViewById(R.id.tvSymSC);
            tvExchSC = itemView.findViewById(R.id.tvExchSC);
            tvChangeSC = itemView.findViewById(R.id.tvChangeSC);
            tvCurrSpreadSC = itemView.findViewById(R.id.tvCurrSpreadSC);
            tvInitialCurrentSC = itemView.findViewById(R.id.tvInitialCurrentSC);
            tvPercChngSC = itemView.findViewById(R.id.tvPercChngSC);

            llAction = itemView.findViewById(R.id.llAction);

            llMainClickSC = itemView.findViewById(R.id.llMainClickSC);
            llDetailLSC = itemView.findViewById(R.id.llDetailLSC);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);
            llAddN = itemView.findViewById(R.id.llAddN);

            imgStarSP = itemView.findViewById(R.id.imgStarSP);
        }
    }
}
