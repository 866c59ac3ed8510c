/*
 * Displays news items in a RecyclerView, each row showing title, symbol, last traded price, change
 * with percent change, description, source and formatted times. The adapter keeps its own
 * ArrayList built from the supplied data; datasetChange replaces its contents and appendAll adds
 * to the end, and both then refresh every row. When an item carries a nonzero price-color flag,
 * binding fades the price background from green or red to transparent and then clears the flag on
 * the item, so the fade plays once. Row clicks pass the bound item to the supplied listener.
 * Exceptions in construction, updates and binding are logged to Crashlytics instead of being
 * thrown.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;
import rs.quamenia.krchoksey.screen.utility.TimeUtil;

public class AdapAllNews_NP extends RecyclerView.Adapter<AdapAllNews_NP.Holder> {

    private String TAG = "adapter.AdapAllNews";
    private LayoutInflater inflater;
    private Context context;
    private int sourceMenuID = 30;
    private int symbolMenuID = 10;
    private ArrayList<GetSetNewsNew> list;
    private OnItemClickListener listenerObj;

    public AdapAllNews_NP(Context context, List<GetSetNewsNew> data, OnItemClickListener listenerObj) {
        try {
            this.context = context;
            // The caller's list is copied into a new ArrayList, so later changes the caller makes
            // to it do not change the rows until datasetChange or appendAll is called.
            this.list = new ArrayList<>(data);
            inflater = LayoutInflater.from(context);
            this.listenerObj = listenerObj;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void datasetChange(List<GetSetNewsNew> data) {
        try {
            // The list built in the constructor is cleared and refilled in place; the reference is
            // never replaced.
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        } catch (Exception exp) {
            Crashlytics.logException(exp);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_card_news_portfolio, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        try {

            final GetSetNewsNew obj = list.get(position);

            holder.tvTitleLC.setText(obj.getRnTitle().trim());
            holder.tvLtpNP.setText("" + obj.getlTP());
            // The raw numbers are joined as text, so a change of 1.5 and a percent of 0.75 show as
            // "1.5(0.75%)".
            holder.tvChangeNP.setText("" + obj.getChange() + "(" + obj.getPerChange() + "%)");


            // A flag of -1 gives a red fade and any other nonzero value gives green, through
            // getBgColor; zero means no fade.
            if (obj.getLtpColor() != 0) {
                int colorFrom = ContextCompat.getColor(context, getBgColor(obj.getLtpColor()));
                int colorTo = ContextCompat.getColor(context, R.color.transparent);
                // The start and end colors are split into ARGB parts and rebuilt as ints, and
                // ArgbEvaluator interpolates backgroundColor between them over the 3000 ms set
                // below.
                ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.tvLtpNP, "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(colorFrom), Color.red(colorFrom), Color.green(colorFrom), Color.blue(colorFrom)), Color.argb(Color.alpha(colorTo), Color.red(colorTo), Color.green(colorTo), Color.blue(colorTo)));
                colorAnimation.setDuration(3000); // milliseconds
                colorAnimation.start();
                // Clearing the flag on the model means a later rebind of the same item, after a
                // scroll or a notify, does not replay the fade until the flag is set again.
                obj.setLtpColor(0);
            }
            // A percent change of exactly zero falls into the red branch, the same as a negative
            // one.
            if (obj.getPerChange() > 0) {
                holder.tvChangeNP.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvChangeNP.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }

            // The symbol text is cleared when this item has none, so a recycled holder does not
            // keep the previous row's symbol.
            if (obj.getRnSymbol() != null && !obj.getRnSymbol().equalsIgnoreCase("null") && !obj.getRnSymbol().equalsIgnoreCase("")) {
                holder.tvSymbolNP.setText(obj.getRnSymbol());
            } else {
                holder.tvSymbolNP.setText("");
            }


            // A null description is treated like an empty one and hides the view.
            if (obj.getRnDescription() != null && !obj.getRnDescription().equalsIgnoreCase("null") && !obj.getRnDescription().equalsIgnoreCase("")) {
                holder.tvDescripLC.setVisibility(View.VISIBLE);
                holder.tvDescripLC.setText(obj.getRnDescription().trim());


            } else {
                // GONE removes the description from layout, so the row collapses instead of
                // leaving a blank gap.
                holder.tvDescripLC.setVisibility(View.GONE);
            }

            holder.tvSrcLC.setText(obj.getRnSource().trim());
            // Both time views parse the same time string with the pattern yyyy-MM-dd'T'HH:mm:ss
            // and pass "h" as the third argument to TimeUtil.
            String time = TimeUtil.utcFormatter(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
            holder.tvTimeLC.setText(time);

            // This inner try keeps a date-time formatting failure from aborting the rest of the
            // binding, including the click listener; tvDateTime then keeps whatever text it had.
            try {
                String dateTime = TimeUtil.utcFormatterTimeDate(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
                holder.tvDateTime.setText(dateTime);
            } catch (Exception exp) {
                StatMethod.sendCrashlytics(exp);
            }


            obj.getRnSymbol();

            // The listener captures the item object itself, not the position, so a click reports
            // the item that was bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listenerObj.onItemClick(obj);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adding at index list.size() appends after the existing rows, but notifyDataSetChanged still
     * redraws every row.
     */
    public void appendAll(List<GetSetNewsNew> newslist) {

        try {
            list.addAll(list.size(), newslist);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Views are looked up once per inflated row; fields whose lookups are not made here stay null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvSymbolLC, tvTitleLC, tvDescription, tvDescripLC, tvSrcLC, tvTimeLC, tvSymbolNP, tvLtpNP, tvChangeNP, tvDateTime;
        private ImageView ivLC, ivShareLC, ivBookMarkLC, ivDotLC, ivSentiLC, tvOptionsLC;

        public Holder(View view) {
            super(view);
            try {
                tvSymbolNP = (TextView) view.findViewById(R.id.tvSymbolNP);
                tvLtpNP = (TextView) view.findViewById(R.id.tvLtpNP);
                tvChangeNP = (TextView) view.findViewById(R.id.tvChangeNP);
                tvTitleLC = (TextView) view.findViewById(R.id.tvTitleLC);
                tvDescripLC = (TextView) view.findViewById(R.id.tvDescripLC);
                tvSrcLC = (TextView) view.findViewById(R.id.tvSrcLC);
                tvSymbolLC = (TextView) view.findViewById(R.id.tvSymbolLC);
                tvTimeLC = (TextView) view.findViewById(R.id.tvTimeLC);
                tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        }
    }

    /**
     * Builds a popup with one item per pipe-separated symbol and a final source item, all in group
     * pos. Since Java evaluates arguments left to right, for "A|B" the items get id 1 order 2, id
     * 3 order 4, and the source id 5 order 6.
     */
    private void createPopup(Holder holder, int pos) {

        GetSetNewsNew gsnn = list.get(pos);
        String symbolList = gsnn.getRnSymbol();
        PopupMenu popup = new PopupMenu(context, holder.tvOptionsLC);

        int id = 0;
        if (!isSymbolBlank(symbolList)) {
            String[] arSymbols = symbolList.split("\\|");
            for (String sym : arSymbols) {
                id++;
                popup.getMenu().add(pos, id, ++id, context.getString(R.string.more_symbol) + " " + sym);
            }
        }

        String source = gsnn.getRnSource();
        popup.getMenu().add(pos, ++id, ++id, context.getString(R.string.more_source) + " " + source);

        popup.show();
    }

    /**
     * Null, empty and "NA" count as blank; these comparisons are case-sensitive, unlike the "null"
     * checks in onBindViewHolder.
     */
    private boolean isSymbolBlank(String symbol) {
        if (symbol == null || symbol.equals("") || symbol.equals("NA"))
            return true;
        else
            return false;
    }


    private int getBgColor(int ltpColor) {
        int colorRes = R.color.green_bid;
        if (ltpColor == -1)
            colorRes = R.color.ask_red;
        return colorRes;
    }

}
