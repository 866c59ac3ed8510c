/*
 * Lists GetSetFiiDii records with a date, net value in rupees, gross sale and purchase, a USD/INR
 * rate, net value in dollars, and two progress bars animated from the record's length. Tapping a
 * row's main container toggles a single expanded detail section. onClick stores the position in
 * open, redraws every row and scrolls the given RecyclerView to that row. onBindViewHolder then
 * shows details only for that position. The which value selects variants: 3 leaves the detail
 * section's visibility untouched, and 2 hides the sub-detail section.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_FiiDii extends RecyclerView.Adapter<ILBA_FiiDii.ViewHolder> implements View.OnClickListener {
    /**
     * Formats amounts with two decimal places and grouping separators in the default locale's
     * symbols, e.g. 1234.5 becomes 1,234.50.
     */
    private DecimalFormat df = new DecimalFormat("#,##,##0.00");
    /**
     * Position of the expanded row, or -1 when none is open; at most one row is open at a time.
     */
    private int open = -1;
    private LayoutInflater inflater;
    private ArrayList<GetSetFiiDii> list;
    private Context context;
    private ObjectAnimator animation, animation1;
    private int which;
    private DecimalFormat df2;
    /**
     * Scrolled after each toggle; its layout manager must be set before any row is tapped.
     */
    private RecyclerView listView;

    public ILBA_FiiDii(Context context, ArrayList<GetSetFiiDii> list, int which, RecyclerView listView) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.which = which;
        inflater = LayoutInflater.from(context);
        df2 = new DecimalFormat("#0.00");
        this.listView = listView;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fill_dii, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When which is 3, detail visibility is not set here, so it stays as the layout or a
        // previous bind left it.
        if (which != 3) {
            if (open == position)
                holder.llDetailFiiC.setVisibility(View.VISIBLE);
            else
                holder.llDetailFiiC.setVisibility(View.GONE);
        }
        if (which == 2)
            holder.llSubDetailFiiC.setVisibility(View.GONE);
        else
            holder.llSubDetailFiiC.setVisibility(View.VISIBLE);
        GetSetFiiDii getSetFiiDii = list.get(position);
        // The date is expected as yyyy-MM-dd, optionally followed by "T" and a time; only the part
        // before the T is parsed and then shown as day, short month name and year. If parsing
        // fails, the raw text before the T is shown instead.
        String[] date = getSetFiiDii.getDate().split("T");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            date1 = sdf.parse(date[0]);
            sdf = new SimpleDateFormat("dd MMM yyyy");
            date[0] = sdf.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tvDateFiiC.setText(date[0]);
        holder.tvValueFiiC.setText(context.getString(R.string.rupee) + " " + df.format(getSetFiiDii.getNetInv()));
        holder.tvGrossSaleFiiC.setText(context.getString(R.string.rupee) + " " + df.format(getSetFiiDii.getGrossSale()));
        holder.tvGrossPurFiiC.setText(context.getString(R.string.rupee) + " " + df.format(getSetFiiDii.getGrossPur()));
        String usdI = getSetFiiDii.getUsdInr();
        // A null rate and the literal text "null" both display as 0.00; otherwise any "Rs." prefix
        // is removed, e.g. "Rs.75.10" becomes "75.10".
        usdI = usdI == null ? "null" : usdI.replace("Rs.", "");
        if (usdI.equals(null) || usdI.equalsIgnoreCase("null"))
            usdI = "0.00";
        holder.tvUsdInrFiiC.setText(context.getString(R.string.rupee) + " " + usdI);
        holder.tvNetInvFiiC.setText("$ " + df.format(getSetFiiDii.getNetInvUsd()));
        holder.tvValueFiiC.setSelected(true);
        // Zero net value is treated like a negative one and shown in red.
        if (getSetFiiDii.getNetInv() > 0)
            holder.tvValueFiiC.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        else
            holder.tvValueFiiC.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        // The length is truncated to an int, e.g. 42.8 becomes 42.
        int progressLength = (int) (getSetFiiDii.getLength());
        // A positive net value fills the positive bar from 0 and drains the negative bar to 0;
        // otherwise the positive bar drains and the negative bar fills to the absolute length.
        // Both animations restart on every bind, including the full redraw after each tap.
        if (getSetFiiDii.getNetInv() > 0) {
            animation = ObjectAnimator.ofInt(holder.pPosPH, "progress", 0, progressLength);
            animation.setDuration(3000);
            animation.setInterpolator(new OvershootInterpolator());
            animation1 = ObjectAnimator.ofInt(holder.pNegPH, "progress", progressLength, 0);
            animation1.setDuration(3000);
            animation1.setInterpolator(new OvershootInterpolator());
            animation1.start();
            animation.start();
        } else {
            animation = ObjectAnimator.ofInt(holder.pPosPH, "progress", Math.abs(progressLength), 0);
            animation.setDuration(2500);
            animation.setInterpolator(new OvershootInterpolator());
            animation1 = ObjectAnimator.ofInt(holder.pNegPH, "progress", 0, Math.abs(progressLength));
            animation1.setDuration(2500);
            animation1.setInterpolator(new OvershootInterpolator());
            animation1.start();
            animation.start();
        }

        holder.llMainFiiC.setOnClickListener(this);
        // The rotation makes the negative bar fill from its far end.
        holder.pNegPH.setRotation(180);
        // The tag is read back by onClick; it is set on each bind because holders are recycled.
        holder.llMainFiiC.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainFiiC:
                int pos = (int) v.getTag();
                // Tapping the open row closes it, and tapping another row moves the single open
                // slot there: with 2 open, tapping 5 opens 5, and tapping 5 again gives -1.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full redraw is needed because both the previously open row and the newly open
                // row change visibility.
                notifyDataSetChanged();
                listView.getLayoutManager().scrollToPosition(pos);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows list order rather than the record.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateFiiC, tvValueFiiC, tvGrossSaleFiiC, tvGrossPurFiiC, tvUsdInrFiiC, tvNetInvFiiC;
        ProgressBar pNegPH, pPosPH;
        LinearLayout llMainFiiC, llDetailFiiC;
        LinearLayout llSubDetailFiiC;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDateFiiC = (TextView) itemView.findViewById(R.id.tvDateFiiC);
            tvValueFiiC = (TextView) itemView.findViewById(R.id.tvValueFiiC);
            tvGrossSaleFiiC = (TextView) itemView.findViewById(R.id.tvGrossSaleFiiC);
            tvGrossPurFiiC = (TextView) itemView.findViewById(R.id.tvGrossPurFiiC);
            tvUsdInrFiiC = (TextView) itemView.findViewById(R.id.tvUsdInrFiiC);
            tvNetInvFiiC = (TextView) itemView.findViewById(R.id.tvNetInvFiiC);
            pNegPH = (ProgressBar) itemView.findViewById(R.id.pNegFiiC);
            pPosPH = (ProgressBar) itemView.findViewById(R.id.pPosFiiC);
            llMainFiiC = (LinearLayout) itemView.findViewById(R.id.llMainFiiC);
            llDetailFiiC = (LinearLayout) itemView.findViewById(R.id.llDetailFiiC);
            llSubDetailFiiC = (LinearLayout) itemView.findViewById(R.id.llSubDetailFiiC);
        }
    }
}
