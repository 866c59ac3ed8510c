/*
 * Adapter that draws one row per holding from its own copy of the list, with at most one row
 * expanded at a time to show its detail block. getView fills each row and tags every clickable
 * view with the row position. onClick reads that tag back and either changes the expanded row
 * locally or sends a broadcast naming the position and an action. The favourite star changes the
 * matching list item and sends a broadcast.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_Holding_New extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<GetSetHolding> list;
    private DecimalFormat df;
    /**
     * Position of the single expanded row, or -1 when none is expanded; getView compares each
     * position with it and the main-row click toggles it.
     */
    private int open = -1;
    private LayoutInflater inflater;
    private ListView listView;

    public ILBA_Holding_New(Context con, List<GetSetHolding> lst, ListView listView) {
        context = con;
        // Only the references are copied into a new list, so later adds or removes on the caller's
        // list do not change the rows until datasetChange is called; the holding objects
        // themselves are shared.
        list = new ArrayList<>();
        list.addAll(lst);
        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        this.listView = listView;
    }

    /**
     * Replaces the copy and redraws, but keeps `open`, so whatever row now sits at that position
     * stays expanded.
     */
    public void datasetChange(List<GetSetHolding> lst) {
        list = new ArrayList<>(lst.size());
        list.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal copy itself; the positions sent in broadcasts are indexes into this
     * list, so a receiver can use them to look up the holding here.
     */
    public List<GetSetHolding> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int pos, View view, ViewGroup vg) {
        ViewHolder holder;
        // Inflation and listener wiring happen once per new row view; because this one adapter
        // handles every click, handlers can tell rows apart only through the position tags set
        // further down.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_holding_new, null);
            holder.symName = (TextView) view.findViewById(R.id.tvSymbolLH);
            holder.tvSourceTypeHD = (TextView) view.findViewById(R.id.tvSourceTypeHD);
            holder.ltp = (TextView) view.findViewById(R.id.tvLtpLH);
            holder.pl = (TextView) view.findViewById(R.id.tvP_L);
            holder.totalQty = (TextView) view.findViewById(R.id.tvTotalQtyH);
            holder.tvDpQty = (TextView) view.findViewById(R.id.tvDpQty);
            holder.llMain = (LinearLayout) view.findViewById(R.id.llMainLH);
            holder.btnSqOff = (ImageView) view.findViewById(R.id.btnSqOffHD);
            holder.btnAddMore = (ImageView) view.findViewById(R.id.btnAddMoreHD);
            holder.tvRemainQty = (TextView) view.findViewById(R.id.tvRemainQty);
            holder.tvMktVale = (TextView) view.findViewById(R.id.tvMktVale);
            holder.tvHoldPrc = (TextView) view.findViewById(R.id.tvHoldPrc);
            holder.tvHoldVal = (TextView) view.findViewById(R.id.tvHoldVal);
            holder.tvLongSH = (TextView) view.findViewById(R.id.tvLongSH);
            holder.viewSwitchStarH = (ViewSwitcher) view.findViewById(R.id.viewSwitchStarH);
            holder.llMain.setOnClickListener(this);
            holder.btnSqOff.setOnClickListener(this);
            holder.btnAddMore.setOnClickListener(this);
            holder.viewSwitchStarH.setOnClickListener(this);
            view.findViewById(R.id.llChartRF).setOnClickListener(this);
            view.findViewById(R.id.llDetailH).setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Background and detail visibility are set on every bind because a recycled view still
        // carries the state of the row it last showed.
        int colorBg = StatMethod.convertAttToColorBackgroud(context);
        if (open == pos) {
            view.setBackgroundColor(ContextCompat.getColor(context, colorBg));
            view.findViewById(R.id.llDetailLH).setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            view.findViewById(R.id.llDetailLH).setVisibility(View.GONE);
        }

        GetSetHolding gsH = list.get(pos);


        if (gsH.isfav()) {
            holder.viewSwitchStarH.setDisplayedChild(1);
        } else {
            holder.viewSwitchStarH.setDisplayedChild(0);
        }


        // A colour flag of -1 paints the price red and 1 paints it in the `partly` colour; any
        // other value leaves the colour the view already had.
        int i = gsH.getLtpColor();
        if (i == -1) {
            holder.ltp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else if (i == 1) {
            holder.ltp.setTextColor(ContextCompat.getColor(context, R.color.partly));
        }
        holder.symName.setText(gsH.getnSESYMBOL());
        // Falls back to the BSE symbol when the NSE symbol is the text "null", empty, or
        // "NA"/"NA-NA" in any case; getnSESYMBOL must not return null, since equals is called on
        // it.
        if (gsH.getnSESYMBOL().equals("null") || gsH.getnSESYMBOL().equals("") || gsH.getnSESYMBOL().equalsIgnoreCase("NA") || gsH.getnSESYMBOL().equalsIgnoreCase("NA-NA")) {
            holder.symName.setText(gsH.getbSESYMBOL());
        }
        // The "#0.00" pattern always prints two decimals and at least one integer digit, e.g. 0.5
        // becomes "0.50" and 1234.567 becomes "1234.57".
        holder.ltp.setText(df.format(gsH.getlTP()));
        // Colour follows the sign of P/L: 12.5 shows in the `partly` colour, -3 in ask_red, and
        // exactly 0 in white.
        if (gsH.getPl() > 0) {
            holder.pl.setTextColor(ContextCompat.getColor(context, R.color.partly));
        } else if (gsH.getPl() < 0) {
            holder.pl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.pl.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.pl.setText(df.format(gsH.getPl()));
        holder.totalQty.setText("" + gsH.getqTY());
        holder.tvDpQty.setText("" + gsH.getqTYUTILIZED());

        holder.tvSourceTypeHD.setText(gsH.getsECURITYSOURCETYPE());

        holder.tvMktVale.setText("" + df.format(gsH.getMktVal()));
        holder.tvHoldPrc.setText("" + gsH.getcOSTPRICE());
        holder.tvHoldVal.setText(df.format(gsH.getHoldVal()));
        holder.tvRemainQty.setText("" + gsH.getrEMQTY());

        // Tags are refreshed on every bind so a recycled view reports its current position, not
        // the one it had before, when onClick reads it.
        holder.symName.setTag(pos);
        holder.btnAddMore.setTag(pos);
        holder.btnSqOff.setTag(pos);
        holder.viewSwitchStarH.setTag(pos);
        holder.llMain.setTag(pos);
        view.findViewById(R.id.llChartRF).setTag(pos);
        view.findViewById(R.id.llDetailH).setTag(pos);

        return view;
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; every case except the main row sends a
        // broadcast carrying the tagged position.
        switch (v.getId()) {
            case R.id.btnSqOffHD: {
                int pos = (int) v.getTag();
                // Square-off and add-more share the "holding" broadcast and differ only in the
                // "action" extra.
                Intent i = new Intent("holding").putExtra("pos", pos).putExtra("action", "squareOff");

                context.sendBroadcast(i);
            }
            break;


            case R.id.btnAddMoreHD: {
                int pos = (int) v.getTag();
                context.sendBroadcast(new Intent("holding").putExtra("pos", pos).putExtra("action", "addMore"));
            }
            break;

            case R.id.llChartRF: {
                int pos = (int) v.getTag();
                // Chart and snap-quote requests go out on the separate "subAction" broadcast.
                context.sendBroadcast(new Intent("subAction").putExtra("action", "chart").putExtra("pos", pos));
            }
            break;
            case R.id.llDetailH: {
                int pos = (int) v.getTag();
                context.sendBroadcast(new Intent("subAction").putExtra("action", "snapquote").putExtra("pos", pos));
            }
            break;

            case R.id.llMainLH: {
                // The position is read from the symbol view found through the main layout's
                // parent, which getView tagged with the same position.
                View parent = (View) v.getParent();
                TextView symName = (TextView) parent.findViewById(R.id.tvSymbolLH);
                int pos = (int) symName.getTag();

                // Tapping the expanded row collapses it; tapping any other row expands that one
                // and implicitly collapses the old one, since only one index is kept.
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }

                notifyDataSetChanged();
                // Scrolls the list so the tapped row is selected after the redraw.
                listView.setSelection(pos);
            }

            break;

            case R.id.viewSwitchStarH: {
                int pos = (int) v.getTag();
                // findViewById on a view matches that view's own id, so this returns v itself;
                // child 0 is the unstarred state.
                if (((ViewSwitcher) v.findViewById(R.id.viewSwitchStarH)).getDisplayedChild() == 0) {
                    // Sets the flag on the shared holding object so later binds show the star from
                    // isfav.
                    list.get(pos).setIsfav(true);
                    ((ViewSwitcher) v.findViewById(R.id.viewSwitchStarH)).setDisplayedChild(1);
                    context.sendBroadcast(new Intent("holdingFav").putExtra("type", "fav").putExtra("pos", pos).putExtra("function", "add"));
                } else {
                    list.get(pos).setIsfav(false);
                    ((ViewSwitcher) v.findViewById(R.id.viewSwitchStarH)).setDisplayedChild(0);
                    context.sendBroadcast(new Intent("holdingFav").putExtra("type", "fav").putExtra("pos", pos).putExtra("function", "remove"));
                }
                // Redraws all rows; getView then sets the star from the flag just changed.
                notifyDataSetChanged();


            }
            break;
        }
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView symName;
        TextView ltp;
        TextView pl;
        TextView totalQty;
        ImageView btnSqOff;
        ImageView btnAddMore;
        TextView exch;
        TextView usedQty;
        LinearLayout llMain;
        TextView tvRemainQty;
        TextView tvMktVale;
        TextView tvHoldPrc;
        TextView tvHoldVal;
        TextView tvLongSH;
        ViewSwitcher viewSwitchStarH;
        TextView tvDpQty;
        TextView tvSourceTypeHD;
    }
}
