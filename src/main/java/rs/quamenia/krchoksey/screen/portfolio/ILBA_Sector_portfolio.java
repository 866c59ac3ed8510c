/*
 * Draws one horizontal bar per sector and shows each sector's count as a share of maxCount, both
 * as bar length and as a percent label. Names come in order from sectList, and each name's count
 * is looked up in mapper. Bars cycle through five drawables by position so that neighbouring
 * sectors can be told apart.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_Sector_portfolio extends RecyclerView.Adapter<ILBA_Sector_portfolio.MyPort> {

    private Context context;
    private List<String> sectList;
    private HashMap<String, Integer> mapper;

    private int openPos = -1;
    private int maxCount = -1;

    public ILBA_Sector_portfolio(Context context, List<String> sectList, HashMap<String, Integer> mapper, int maxCount) {
        this.context = context;
        this.sectList = sectList;
        this.mapper = mapper;
        this.maxCount = maxCount;
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_port_sector, parent, false);
        return new MyPort(view);
    }

    @Override
    public void onBindViewHolder(MyPort holder, final int position) {

        String name = sectList.get(position);
        // Unboxing to int throws NullPointerException if mapper has no entry for the name, so
        // every name in sectList needs a count.
        int count = mapper.get(name);
        // For example, count 3 and maxCount 12 give 3 / 12 * 100 = 25, shown through the equity
        // formatter plus "%". A maxCount of zero makes this Infinity, or NaN when count is also
        // zero.
        double per = ((double) count / (double) maxCount) * 100.00;

        holder.tvSectorName.setText(name);
        holder.tvProgPer.setText(StatVar.EQUITY_FORMATTER.format(per) + "%");

        // The max is set before the progress because ProgressBar clamps progress to its current
        // max, so a recycled bar with a smaller old max would otherwise cut the value short.
        holder.volProgW1.setMax(maxCount);
        holder.volProgW1.setProgress(count);

        // Position 0 gets the base drawable, and later rows cycle by position % 5: 1 is red, 2
        // lime, 3 yellow, 4 green, and 5 or 10 fall back to the base. For example, position 7
        // gives 2 and a lime bar. Every branch sets a drawable, so a recycled bar never keeps the
        // previous row's colour.
        if (position == 0) {
            holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                    R.drawable.progress_bar_sector));
        } else {
            int posType = position % 5;
            if (posType == 1) {
                holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.progress_bar_sector_red));
            } else if (posType == 2) {
                holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.progress_bar_sector_lime));
            } else if (posType == 3) {
                holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.progress_bar_sector_yellow));
            } else if (posType == 4) {
                holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.progress_bar_sector_green));
            } else {
                holder.volProgW1.setProgressDrawable(ContextCompat.getDrawable(context,
                        R.drawable.progress_bar_sector));
            }
        }

    }

    @Override
    public int getItemCount() {
        return sectList.size();
    }

    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSectorName, tvProgPer;
        private TextView tvABuyP, tvQtyP;
        private ProgressBar volProgW1;

        private View viewPort;

        public MyPort(View itemView) {
            super(itemView);
            tvSectorName = (TextView) itemView.findViewById(R.id.tvSectorName);
            volProgW1 = (ProgressBar) itemView.findViewById(R.id.volProgW1);
            tvProgPer = (TextView) itemView.findViewById(R.id.tvProgPer);
        }
    }

    public interface SendTransactI {
        void sendData(GetSetHolding data, String type);
    }
}
