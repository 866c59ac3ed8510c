/*
 * Binds a list of analytics items to a RecyclerView, one row per item showing strike, OI, volume,
 * IV, price, spot and Greek values, with a detail section that can be expanded. A single field
 * holds the one expanded row. Tapping a row's header toggles it and rebinds every row. Taps on the
 * quote, chart and add areas are not handled here; they are passed to the callback given at
 * construction, together with the row position and an action word.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetIndicesAnalytics;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_IndicesAnalytics extends RecyclerView.Adapter<ILBA_IndicesAnalytics.MyIndices> implements View.OnClickListener {
    private Context context;
    private ArrayList<GetSetIndicesAnalytics> indicesArrayList;
    private GetPosI getPosI;
    /**
     * Adapter position of the expanded row, or -1 when none is open; because a click stores a
     * single position here, at most one row is expanded at a time.
     */
    private int open = -1;
    /**
     * Two decimals with at least one integer digit, using the default locale's symbols, e.g. 0.5
     * becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Rounds to a whole number with no decimals, e.g. 1234.6 becomes "1235".
     */
    private DecimalFormat f = new DecimalFormat("#");

    /**
     * Keeps the given list by reference without copying it, so later changes to it need a notify
     * call before the rows show them.
     */
    public ILBA_IndicesAnalytics(Context context, ArrayList<GetSetIndicesAnalytics> indicesArrayList, GetPosI getPosI) {
        this.context = context;
        this.indicesArrayList = indicesArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyIndices onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to its parent to the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_indices, parent, false);
        return new MyIndices(itemView);
    }

    /**
     * Fills a row from the item at this position and stores the position as the tag of each
     * clickable view. The tags are rewritten on every bind because recycled holders move between
     * positions, and onClick relies on them to know which row was tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull MyIndices indices, int position) {
        GetSetIndicesAnalytics getSetIndicesAnalytics = indicesArrayList.get(position);
        indices.llMainClickNA.setOnClickListener(this);
        indices.llMainClickNA.setTag(position);

        int color = StatMethod.convertAttToColorBackgroud(context);
        // The expanded row gets the color from StatMethod and shows its detail layout, while every
        // other row is reset to transparent and hidden; the reset is needed because a recycled
        // holder may still carry an earlier row's expanded state.
        if (open == position) {
            indices.llMainClickNA.setBackgroundColor(ContextCompat.getColor(context, color));
            indices.llMainNA.setVisibility(View.VISIBLE);
        } else {
            indices.llMainClickNA.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            indices.llMainNA.setVisibility(View.GONE);
        }

        // The strike arrives as text and is parsed before formatting, so a non-numeric value
        // throws NumberFormatException.
        indices.tvstrikePNA.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(getSetIndicesAnalytics.getStk())));
        // OI percent change is shown as it comes, with a percent sign appended, whereas IV percent
        // change is rounded to two decimals first, e.g. 3.456 shows "3.46%".
        indices.tvoiPNA.setText(getSetIndicesAnalytics.getOIPChng() + "%");
        indices.tvoiChngNA.setText(f.format(getSetIndicesAnalytics.getOIChng()));
        indices.tvvolNA.setText("" + getSetIndicesAnalytics.getVol());
        indices.tvivNA.setText("" + getSetIndicesAnalytics.getIV());
        indices.tvivPChngNA.setText(df.format(getSetIndicesAnalytics.getIVPChng()) + "%");
        indices.tvdeltaNA.setText("" + getSetIndicesAnalytics.getOGeeks().getDelta());
        indices.tvthetaNA.setText("" + getSetIndicesAnalytics.getOGeeks().getTheta());
        indices.tvgammaNA.setText("" + getSetIndicesAnalytics.getOGeeks().getGamma());
        indices.tvvegaNA.setText("" + getSetIndicesAnalytics.getOGeeks().getVega());
        indices.tvPriceNA.setText("" + getSetIndicesAnalytics.getStockP());
        indices.tvSpotNA.setText("" + getSetIndicesAnalytics.getSpotP());
        indices.tvrhoNA.setText("" + getSetIndicesAnalytics.getOGeeks().getRho());
        indices.tvTheoNA.setText("" + getSetIndicesAnalytics.getOGeeks().getTheoreticalPrc());
        indices.tvoiNA.setText(f.format(getSetIndicesAnalytics.getOI()));

        // Zero counts as non-negative, so an unchanged OI is shown green; the IV change below
        // follows the same rule.
        if (getSetIndicesAnalytics.getOIChng() < 0) {
            indices.tvoiChngNA.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            indices.tvoiChngNA.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        if (getSetIndicesAnalytics.getIVPChng() < 0) {
            indices.tvivPChngNA.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            indices.tvivPChngNA.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // A TextView's marquee only scrolls while the view is selected, so these views are marked
        // selected on every bind; the rho, theo and OI views are not.
        indices.tvstrikePNA.setSelected(true);
        indices.tvoiPNA.setSelected(true);
        indices.tvoiChngNA.setSelected(true);
        indices.tvvolNA.setSelected(true);
        indices.tvivNA.setSelected(true);
        indices.tvivPChngNA.setSelected(true);
        indices.tvdeltaNA.setSelected(true);
        indices.tvthetaNA.setSelected(true);
        indices.tvgammaNA.setSelected(true);
        indices.tvvegaNA.setSelected(true);
        indices.tvPriceNA.setSelected(true);
        indices.tvSpotNA.setSelected(true);

        indices.snapQuote.setOnClickListener(this);
        indices.llChartN.setOnClickListener(this);
        indices.llAddN.setOnClickListener(this);

        // The shared onClick reads these tags back as ints to report which row's action was
        // tapped.
        indices.snapQuote.setTag(position);
        indices.llChartN.setTag(position);
        indices.llAddN.setTag(position);
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see the same items the rows are bound
     * to.
     */
    public ArrayList<GetSetIndicesAnalytics> getList() {
        return indicesArrayList;
    }

    @Override
    public int getItemCount() {
        return indicesArrayList.size();
    }

    /**
     * One listener serves every row, and views are told apart by id. The snapQuote field is the
     * view with id llQuoteN, which is why that case reports "snapQuote".
     */
    @Override
    public void onClick(View view) {
        int position;
        switch (view.getId()) {
            case R.id.llQuoteN:
                position = (int) view.getTag();
                getPosI.getPosI(position, "snapQuote");
                break;

            case R.id.llChartN:
                position = (int) view.getTag();
                getPosI.getPosI(position, "chart");
                break;

            case R.id.llAddN:
                position = (int) view.getTag();
                getPosI.getPosI(position, "add");
                break;

            // Tapping the open row closes it, and tapping another row moves the expansion there;
            // e.g. with 2 open, tapping 5 gives 5, and tapping 5 again gives -1. The full refresh
            // rebinds the previously open row so it collapses as well.
            case R.id.llMainClickNA:
                position = (int) view.getTag();
                if (open == position) {
                    open = -1;
                } else {
                    open = position;
                }
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class MyIndices extends RecyclerView.ViewHolder {
        private TextView tvstrikePNA, tvoiPNA, tvoiChngNA, tvvolNA, tvivNA, tvivPChngNA,
                tvdeltaNA, tvthetaNA, tvgammaNA, tvvegaNA, tvPriceNA, tvSpotNA, tvrhoNA, tvTheoNA, tvoiNA;
        private LinearLayout snapQuote, llChartN, llAddN, llMainClickNA, llMainNA;
        private TextView tvQuotesIN, tvAddIN, tvTradeIN;
        ImageButton tvChartIN;

        public MyIndices(View itemView) {
            super(itemView);
            tvstrikePNA = itemView.findViewById(R.id.tvstrikePNA);
            tvoiPNA = itemView.findViewById(R.id.tvoiPNA);
            tvoiChngNA = itemView.findViewById(R.id.tvoiChngNA);
            tvvolNA = itemView.findViewById(R.id.tvvolNA);
            tvivNA = itemView.findViewById(R.id.tvivNA);
            tvivPChngNA = itemView.findViewById(R.id.tvivPChngNA);
            tvdeltaNA = itemView.findViewById(R.id.tvdeltaNA);
            tvthetaNA = itemView.findViewById(R.id.tvthetaNA);
            tvgammaNA = itemView.findViewById(R.id.tvgammaNA);
            tvvegaNA = itemView.findViewById(R.id.tvvegaNA);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);
            llAddN = itemView.findViewById(R.id.llAddN);
            tvPriceNA = itemView.findViewById(R.id.tvPriceNA);
            tvSpotNA = itemView.findViewById(R.id.tvSpotNA);
            tvrhoNA = itemView.findViewById(R.id.tvrhoNA);
            tvTheoNA = itemView.findViewById(R.id.tvTheoNA);
            tvoiNA = itemView.findViewById(R.id.tvoiNA);
            llMainClickNA = itemView.findViewById(R.id.llMainClickNA);
            llMainNA = itemView.findViewById(R.id.llMainNA);
        }
    }
}
