/*
 * Shows a list of stock rows with symbol, last price, return, entry price, remaining quantity and
 * allocation, and lets one row at a time expand to show a bar of actions. getView fills recycled
 * row views through a ViewHolder, using NSE fields unless the NSE scrip id is empty, and briefly
 * flashes the price background when the item's background trend flag is set. A tap on a row's main
 * area updates the shared open index and rebinds every row, while the four action buttons send
 * broadcasts carrying that row's index.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

class ILBA_PlaceOrderRModel extends BaseAdapter implements View.OnClickListener{

    private Context context;
    /**
     * The adapter's own list, filled by copying the caller's list, so adding or removing items in
     * the caller's list has no effect until datasetChange runs; the StockLst items themselves are
     * shared.
     */
    private ArrayList<StockLst> list;
    private LayoutInflater inflater;
    /**
     * Position of the expanded row, or -1 when no row is expanded; getView compares every bound
     * position against it.
     */
    private int open=-1;
    /**
     * Always prints two decimals and at least one integer digit, so 3.1 shows as "3.10" and .5 as
     * "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_PlaceOrderRModel(Context context, List<StockLst> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list with a fresh copy of the given one and then rebinds every visible row.
     */
    public void datasetChange(List<StockLst> list){
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //************ get number of items and list *********************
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
        return list.size();
    }
    //***************************  Adapter methods ends here  ********************

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            if (convertView != null)
                holder = (ViewHolder) convertView.getTag();
            else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_placeorder_mod, null);
                holder.symbolPOM = (TextView) convertView.findViewById(R.id.symbolPOM);
                holder.ltpPOM = (TextView) convertView.findViewById(R.id.ltpPOM);
                holder.perRetunPOM = (TextView) convertView.findViewById(R.id.perRetunPOM);
                holder.remQtyPOM = (TextView) convertView.findViewById(R.id.remQtyPOM);
                holder.entryPricePOM = (TextView) convertView.findViewById(R.id.entryPricePOM);
                holder.perAllocationPOM = (TextView) convertView.findViewById(R.id.perAllocationPOM);
                holder.llMainLPM = (LinearLayout) convertView.findViewById(R.id.llMainLPM);
                holder.MainNav = (LinearLayout) convertView.findViewById(R.id.MainNav);
                holder.llBuyW = (LinearLayout) convertView.findViewById(R.id.llBuyW);
                holder.llSellW = (LinearLayout) convertView.findViewById(R.id.llSellW);
                holder.llDetailW = (LinearLayout) convertView.findViewById(R.id.llDetailW);
                holder.llChartW = (LinearLayout) convertView.findViewById(R.id.llChartW);
                // Listeners are attached only once, when a view is inflated, and recycled views
                // keep them, so onClick tells rows apart by the tag set below.
                holder.llMainLPM.setOnClickListener(this);
                holder.llBuyW.setOnClickListener(this);
                holder.llSellW.setOnClickListener(this);
                holder.llDetailW.setOnClickListener(this);
                holder.llChartW.setOnClickListener(this);
                convertView.setTag(holder);
            }
            // Tags are set again on every bind because a recycled view may last have shown another
            // position, and onClick reads the row index from them.
            holder.llMainLPM.setTag(position);
            holder.llBuyW.setTag(position);
            holder.llSellW.setTag(position);
            holder.llDetailW.setTag(position);
            holder.llChartW.setTag(position);

            // Both branches set the background and the action bar, so a recycled view never keeps
            // the expanded look of the row it showed before.
            if (open == position) {
                convertView.setBackgroundColor(ContextCompat.getColor(context , R.color.header_dark));
                holder.MainNav.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
                holder.MainNav.setVisibility(View.GONE);
            }

            StockLst s = list.get(position);

            // Positive returns turn green and negative ones red; a return of exactly zero leaves
            // the text colour unchanged.
            double perRetun = s.getRetPer();
            if (perRetun > 0)
                holder.perRetunPOM.setTextColor(ContextCompat.getColor(context ,R.color.green));
            else if (perRetun < 0)
                holder.perRetunPOM.setTextColor(ContextCompat.getColor(context ,R.color.red));

            // NSE values are the default; an empty NSE scrip id switches symbol, price and both
            // trend colours to the BSE values, and an empty trading symbol then falls back to the
            // plain symbol.
            String exchSymbol= s.getNseScripId();
            String symbol = s.getNseTrdsym();
            double ltp= s.getNseLtp();
            int ltpBgColor = s.getLtpBgColorNSE();
            int ltpColor = s.getLtpColorNSE();
            if (exchSymbol.equals("")) {
                symbol = s.getBseTrdsym();
                ltp = s.getBseLtp();
                ltpBgColor = s.getLtpBgColorBSE();
                ltpColor = s.getLtpColorBSE();
            }

            if (symbol.equalsIgnoreCase(""))
                symbol = s.getSymbol();

            holder.symbolPOM.setText(symbol);
            holder.perRetunPOM.setText(df.format(perRetun)+"%");
            holder.entryPricePOM.setText(df.format(s.getInitalBuyPrice()));
            holder.remQtyPOM.setText(s.getQty() + "");
            holder.ltpPOM.setText(df.format(ltp));
            holder.ltpPOM.setTextColor(getColor(ltpColor));

            holder.perAllocationPOM.setText(df.format(s.getWeightage()) + "%");

            // A nonzero background trend starts a one-second fade from the red or green row shade
            // to transparent, then clears both the NSE and BSE flags on the shared item so later
            // rebinds, such as those during scrolling, do not flash again.
            if (ltpBgColor!=0){
                int startColor = ContextCompat.getColor(context , getBgColor(ltpBgColor));
                int endColor = ContextCompat.getColor(context ,R.color.transparent);

                ObjectAnimator colorFade = ObjectAnimator.ofObject(holder.ltpPOM, "backgroundColor", new ArgbEvaluator(),
                        Color.argb(Color.alpha(startColor), Color.red(startColor), Color.green(startColor),
                                Color.blue(startColor)), Color.argb(Color.alpha(endColor), Color.red(endColor),
                                Color.green(endColor), Color.blue(endColor)));
                colorFade.setDuration(1000);
                colorFade.start();
                s.setLtpBgColorNSE(0);
                s.setLtpBgColorBSE(0);
            }
        } catch (Exception e) {
            // Any failure while binding is logged, and the view is returned as far as it was
            // filled.
            Crashlytics.logException(e);
        }

        return convertView;
    }

    //************** Views Holder **************
    private class ViewHolder {
        private TextView symbolPOM;
        private TextView ltpPOM;
        private TextView perRetunPOM;
        private TextView entryPricePOM;
        private TextView perAllocationPOM;
        private TextView remQtyPOM;
        private LinearLayout llMainLPM, MainNav, llBuyW, llSellW, llDetailW, llChartW;
    }
    //************** Views Holder ends Here **************

    private int getBgColor(int ltpTrend){
        // Returns a colour resource id rather than a colour, which the caller resolves; trend -1
        // gives the red row shade and any other value the green one.
        if (ltpTrend == -1)
            return R.color.red_row_trans;
        else
            return R.color.green_row_trans;
    }

    /**
     * Resolves a text colour for a trend value: -1 gives red, 0 black and any other value green.
     */
    private int getColor(int ltpTrend){
        if (ltpTrend == -1)
            return ContextCompat.getColor(context ,R.color.red);
        else if (ltpTrend == 0)
            return ContextCompat.getColor(context ,R.color.black);
        else
            return ContextCompat.getColor(context ,R.color.green);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int index;
        switch (view.getId()){
            // Tapping the expanded row collapses it, and tapping another row expands that one
            // instead: with open at 2, a tap on row 2 gives -1 and a tap on row 5 gives 5. The
            // full rebind is what draws the previously expanded row collapsed.
            case R.id.llMainLPM:
                index = (int) view.getTag();
                if(open == index)
                    open = -1;
                else
                    open = index;
                notifyDataSetChanged();
                break;

            // The four action cases broadcast "rmodelAction" with a type that StatMethod.action
            // takes and the row index, for SubscriptionModelFund to act on the row's stock.
            case R.id.llDetailW:
                index = (int) view.getTag();
                intent = new Intent("rmodelAction").putExtra("type", "snapQuote").putExtra("pos", index);
                context.sendBroadcast(intent);
                break;
            case R.id.llBuyW:
                index = (int) view.getTag();
                intent = new Intent("rmodelAction").putExtra("type", "buy").putExtra("pos", index);
                context.sendBroadcast(intent);
                break;
            case R.id.llSellW:
                index = (int) view.getTag();
                intent = new Intent("rmodelAction").putExtra("type", "sell").putExtra("pos", index);
                context.sendBroadcast(intent);
                break;
            case R.id.llChartW:
                index = (int) view.getTag();
                intent = new Intent("rmodelAction").putExtra("type", "chart").putExtra("pos", index);
                context.sendBroadcast(intent);
                break;
        }
    }

    /**
     * Returns the internal list itself, so changes made to its items show on the next rebind.
     */
    public ArrayList<StockLst> getList(){
        return list;
    }
}
