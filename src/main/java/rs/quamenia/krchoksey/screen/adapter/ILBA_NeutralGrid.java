/*
 * Binds rows of symbol, underlying, call and put LTP, strike and minimum swing values to a
 * RecyclerView, coloring each row's background by the band its minimum swing falls in. Each bind
 * reads one item from a list held by reference and formats its numbers to two decimals with US
 * symbols. It then picks a gradient drawable for the background and sets every text white.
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetNeutral;

public class ILBA_NeutralGrid extends RecyclerView.Adapter<ILBA_NeutralGrid.MyNeutralGrid> {
    private Context context;
    private ArrayList<GetSetNeutral> neutralArrayList;
    private GetPosI getPosI;
    /**
     * Two decimals and no grouping, e.g. 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Keeps the given list by reference without copying it, so later changes need a notify call
     * before they show.
     */
    public ILBA_NeutralGrid(Context context, ArrayList<GetSetNeutral> neutralArrayList, GetPosI getPosI) {
        this.context = context;
        this.neutralArrayList = neutralArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyNeutralGrid onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_neutral_grid, parent, false);
        return new ILBA_NeutralGrid.MyNeutralGrid(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNeutralGrid myNeutralGrid, int position) {
        GetSetNeutral getSetNeutral = neutralArrayList.get(position);

        // The value is rounded to two decimals before banding, so 0.004 becomes 0.00 and is shown
        // gray. The format always uses a dot as the decimal separator, so the parse works in any locale.
        double minSwingV = Double.parseDouble(df.format(getSetNeutral.getMinSwing()));
        int resourceId;
        // Positive values: up to 1 uses light green, above 1 up to 3 medium green, above 3 dark
        // green; e.g. 2.5 is medium green.
        if (minSwingV > 0) {
            if (minSwingV <= 1) {
                resourceId = R.drawable.light_green_gradient;
            } else if (minSwingV <= 3) {
                resourceId = R.drawable.med_green_gradient;
            } else {
                resourceId = R.drawable.dark_green_gradient;
            }
        } else if (minSwingV < 0) {
            // Negative values: from -1 up to just below 0 uses dark red, from -3 up to below -1
            // medium red, and below -3 light red; e.g. -0.5 is dark red and -4 light red.
            if (minSwingV >= -1) {
                resourceId = R.drawable.dark_red_gradient;
            } else if (minSwingV >= -3) {
                resourceId = R.drawable.med_red_gradient;
            } else {
                resourceId = R.drawable.light_red_gradient;
            }
        } else {
            // Reached when the rounded value is exactly 0.
            resourceId = R.drawable.gray_gradient;
        }

        myNeutralGrid.llManHI.setBackgroundResource(resourceId);
        myNeutralGrid.symbol.setText(getSetNeutral.getSymbol());
        myNeutralGrid.underLyingLTP.setText(df.format(getSetNeutral.getUnderLyingLtp()));
        myNeutralGrid.callLTP.setText(df.format(getSetNeutral.getCallLtp()));
        myNeutralGrid.putLTP.setText(df.format(getSetNeutral.getPutLtp()));
        // The strike comes as text and is parsed, so a non-numeric value throws
        // NumberFormatException.
        myNeutralGrid.strike.setText(df.format(Double.parseDouble(getSetNeutral.getStrike())));
        // Shows the rounded double through string concatenation rather than df, so trailing zeros
        // are dropped: 1.5 shows "1.5" and 0 shows "0.0".
        myNeutralGrid.minSwing.setText(minSwingV + "");

        // A TextView's marquee only scrolls while the view is selected, so each value view is
        // marked selected on every bind.
        myNeutralGrid.symbol.setSelected(true);
        myNeutralGrid.underLyingLTP.setSelected(true);
        myNeutralGrid.callLTP.setSelected(true);
        myNeutralGrid.putLTP.setSelected(true);
        myNeutralGrid.strike.setSelected(true);
        myNeutralGrid.minSwing.setSelected(true);

        // Text colors are set on every bind, including the call and put label views, which receive
        // no text here.
        myNeutralGrid.symbol.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.call.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.put.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.underLyingLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.callLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.putLTP.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.strike.setTextColor(ContextCompat.getColor(context, R.color.white));
        myNeutralGrid.minSwing.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<GetSetNeutral> getList() {
        return neutralArrayList;
    }

    @Override
    public int getItemCount() {
        return neutralArrayList.size();
    }

    /**
     * Looks up the row's views once, at creation; call and put are label views that binding only
     * recolors.
     */
    public class MyNeutralGrid extends RecyclerView.ViewHolder {
        private TextView symbol, underLyingLTP, callLTP, putLTP, strike, minSwing, call, put;
        private LinearLayout llManHI;

        public MyNeutralGrid(View itemView) {
            super(itemView);

            symbol = itemView.findViewById(R.id.symbolNameHI);
            underLyingLTP = itemView.findViewById(R.id.tvLastHI);
            callLTP = itemView.findViewById(R.id.callHI);
            putLTP = itemView.findViewById(R.id.putHI);
            strike = itemView.findViewById(R.id.tvMiddleHI);
            minSwing = itemView.findViewById(R.id.minSwing);
            call = itemView.findViewById(R.id.tvCallHI);
            put = itemView.findViewById(R.id.tvPutHI);
            llManHI = itemView.findViewById(R.id.llManHI);
        }
    }
}
