/*
 * Lists mutual fund schemes in a RecyclerView, showing each scheme's name and its percentage
 * return. The return is red when negative and green otherwise. A tap sends a "mutualFund"
 * broadcast that carries the tapped position and the subcategory given to the constructor, so
 * receivers can match the position to their own copy of the list.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.screen.GetSetMF;

public class ILBA_SnapMF extends RecyclerView.Adapter<ILBA_SnapMF.ViewHolder> implements View.OnClickListener {
    /**
     * Formats returns with two decimals and at least one integer digit, so -3.456 becomes "-3.46"
     * and 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private String subCategory;
    private List<GetSetMF> list;

    public ILBA_SnapMF(Context context, List<GetSetMF> list, String subCategory) {
        this.context = context;
        // Keeps the caller's list object itself, unlike datasetChange, which builds a new list
        // from the given items.
        this.list = list;
        this.subCategory = subCategory;
        inflater = LayoutInflater.from(context);
    }


    public void datasetChange(List<GetSetMF> newList) {
        list = new ArrayList<>(newList.size());
        list.addAll(newList);
        notifyDataSetChanged();
    }
     /**
      * Returns the list the adapter is currently showing, not a copy.
      */
     public List<GetSetMF> getList(){
        return list;
     }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.list_mf, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        GetSetMF gsmf = list.get(position);

        holder.tvSym.setText(gsmf.getSchmName());

        // Only negative returns are red; a return of zero is shown in green.
        if (gsmf.getPerReturn() < 0)
            holder.tvChnagePer.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        else
            holder.tvChnagePer.setTextColor(ContextCompat.getColor(context, R.color.green_bid));

        holder.tvChnagePer.setText(df.format(gsmf.getPerReturn()) + "%");

        // Sets the listener and the position tag on every bind, so a recycled row reports the
        // position it now shows.
        holder.llMain.setOnClickListener(this);
        holder.llMain.setTag(position);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSym, tvChnagePer, tvType;
        LinearLayout llMain;

        public ViewHolder(View view) {
            super(view);
            tvSym = (TextView) view.findViewById(R.id.tvSym);
            tvChnagePer = (TextView) view.findViewById(R.id.tvChnagePer);
            tvType = (TextView) view.findViewById(R.id.tvType);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llMain) {
            // Sends the row position as the "pos" extra. Receivers registered for the "mutualFund"
            // action get it along with "type" and "subcategory".
            int pos = (int) v.getTag();
            context.sendBroadcast(new Intent("mutualFund").putExtra("type", "snapquote")
                    .putExtra("subcategory", subCategory).putExtra("pos", pos));
        }
    }
}
