/*
 * Shows top movers as coloured grid tiles. Each tile's background gradient and text shades come
 * from the size and sign of its net price change. A tile lists the symbol, last price, net change
 * and percent change. The list is held by reference, so updateRow writes into the caller's list
 * and rebinds only that tile.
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
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;

public class ILBA_TopMoversGrid extends RecyclerView.Adapter<ILBA_TopMoversGrid.MyMarketStats> {

    private List<GetSetTopGainers> list;
    private Context context;

    public ILBA_TopMoversGrid(List<GetSetTopGainers> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The index must be in range, and the replacement is visible to whoever else holds the list.
     */
    public void updateRow(int index, GetSetTopGainers gainers) {
        list.set(index, gainers);
        notifyItemChanged(index, gainers);
    }

    @NonNull
    @Override
    public MyMarketStats onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMarketStats(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_moversgrid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMarketStats holder, int position) {
        GetSetTopGainers item = list.get(position);
        int back;
        int darkText, lightText;

        // Bands use the net price change, not the percentage. Gains above 0 up to 1 are dark
        // green, above 1 up to 3 medium, and above 3 light; losses mirror this in red. So 2.5
        // picks medium green and -0.4 picks dark red.
        double change = item.getBcastdata().getFNetPriceChange();
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals, so 0.5
        // becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // Exactly zero fails both comparisons and falls through to gray, as does NaN.
        if (change > 0) {
            if (change > 0 && change <= 1) {
                back = R.drawable.dark_green_gradient;
                darkText = R.color.thiryfive_white;
                lightText = R.color.thirytwo_white;
            } else if (change > 1 && change <= 3) {
                back = R.drawable.med_green_gradient;
                darkText = R.color.thiryfive_white;
                lightText = R.color.thirytwo_white;
            } else {
                // The strongest bands use white and eighty_white text, and every other band uses
                // the thiryfive and thirytwo shades.
                back = R.drawable.light_green_gradient;
                darkText = R.color.white;
                lightText = R.color.eighty_white;
            }
        } else if (change < 0) {
            if (change < 0 && change >= -1) {
                back = R.drawable.dark_red_gradient;
                darkText = R.color.thiryfive_white;
                lightText = R.color.thirytwo_white;
            } else if (change < -1 && change >= -3) {
                back = R.drawable.med_red_gradient;
                darkText = R.color.thiryfive_white;
                lightText = R.color.thirytwo_white;
            } else {
                back = R.drawable.light_red_gradient;
                darkText = R.color.white;
                lightText = R.color.eighty_white;
            }
        } else {
            back = R.drawable.gray_gradient;
            darkText = R.color.thiryfive_white;
            lightText = R.color.thirytwo_white;
        }

        holder.llGridL.setBackgroundResource(back);
        // Only the symbol and net change are recoloured; tvLTP and tvPerValueHMI keep their layout
        // colours.
        holder.tvSymNameHMI.setTextColor(ContextCompat.getColor(context, darkText));
        holder.tvValueHMI.setTextColor(ContextCompat.getColor(context, lightText));

        holder.tvSymNameHMI.setText(item.getSSymbol());
        holder.tvLTP.setText(item.getBcastdata().getFLastTradedPrice() + "");
        holder.tvValueHMI.setText(decimalFormat.format(item.getBcastdata().getFNetPriceChange()));
        holder.tvPerValueHMI.setText(" (" + decimalFormat.format(item.getTperChange()) + "%)");

        // The selected state lets these text views scroll long text when their layout uses marquee
        // ellipsizing.
        holder.tvSymNameHMI.setSelected(true);
        holder.tvValueHMI.setSelected(true);
        holder.tvSymNameHMI.setText(item.getSSymbol());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the tile's views once per inflation for reuse on every bind.
     */
    public class MyMarketStats extends RecyclerView.ViewHolder {
        private TextView tvSymNameHMI, tvValueHMI, tvLTP, tvPerValueHMI;
        private LinearLayout llGridL;

        public MyMarketStats(View itemView) {
            super(itemView);
            tvSymNameHMI = itemView.findViewById(R.id.tvSymNameHMI);
            tvValueHMI = itemView.findViewById(R.id.tvValueHMI);
            tvLTP = itemView.findViewById(R.id.tvLTP);
            tvPerValueHMI = itemView.findViewById(R.id.tvPerValueHMI);
            llGridL = itemView.findViewById(R.id.llGridL);
        }
    }
}
