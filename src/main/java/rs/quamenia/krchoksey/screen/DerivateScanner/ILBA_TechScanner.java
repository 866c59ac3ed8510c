/*
 * Fills a ListView with technical scanner rows, reusing inflated rows through a holder kept in
 * each row's tag. Rows show a symbol and two values; in RSI mode the second value is the last
 * traded price, colored by the record's ltpColor. One row at a time can be expanded to show its
 * action strip. Action taps are not handled here: each is sent out as a broadcast with action
 * "TechScanner" and extras "type" and "pos", so a receiver must map the position back to a record,
 * for example through getList.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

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

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_TechScanner extends BaseAdapter implements View.OnClickListener {
    /**
     * Private copy of the records; getList returns this same list, and updateRow and datasetChange
     * change or replace it.
     */
    private ArrayList<GetSetTechScanner> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Used to scroll to a row after it is expanded or collapsed.
     */
    private ListView listView;
    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    private int open = -1;
    /**
     * When true the second value column shows the last traded price with a color instead of
     * getValue2().
     */
    private boolean isRSI = false;

    private class ViewHolder {
        TextView symName, tvTradeLSB, tvAddLSB, tvQuotesLSB, tvChartLSB, value1, value2;
        LinearLayout llMainClickLSB, llMainLSB;
        ImageView imgStarLSB;
    }

    public ILBA_TechScanner(Context context, ArrayList<GetSetTechScanner> list, ListView listView, boolean isRSI) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(this.context);
        this.listView = listView;
        this.isRSI = isRSI;
    }

    /**
     * Replaces the record at index i and redraws; i must be a valid index of the current list.
     */
    public void updateRow(int i, GetSetTechScanner ti) {
        list.set(i, ti);
        notifyDataSetChanged();
    }

    public void datasetChange(ArrayList<GetSetTechScanner> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Hands out the adapter's own list, not a copy, so changes made through it show on the next
     * redraw.
     */
    public ArrayList<GetSetTechScanner> getList() {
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
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Listeners are attached only when a row is first inflated, since the adapter itself
            // is the listener; the position tags below are refreshed on every call because a
            // reused row may now stand for another position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_technicalscanner, null);
                holder.symName = convertView.findViewById(R.id.tvSymNameTS);
                holder.value1 = convertView.findViewById(R.id.tvValue1TS);
                holder.value2 = convertView.findViewById(R.id.tvValue2TS);

                holder.tvTradeLSB = convertView.findViewById(R.id.llBuyN);
                holder.tvAddLSB = convertView.findViewById(R.id.llSellN);
                holder.tvQuotesLSB = convertView.findViewById(R.id.llQuoteN);
                holder.tvChartLSB = convertView.findViewById(R.id.llChartN);
                holder.llMainLSB = convertView.findViewById(R.id.llDetailTS);
                holder.llMainClickLSB = convertView.findViewById(R.id.llMainClickTS);
                holder.imgStarLSB = convertView.findViewById(R.id.imgStarTS);

                holder.llMainClickLSB.setOnClickListener(this);
                holder.tvTradeLSB.setOnClickListener(this);
                holder.tvAddLSB.setOnClickListener(this);
                holder.tvQuotesLSB.setOnClickListener(this);
                holder.tvChartLSB.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row click reads its position from this symbol view's tag, since the clicked
            // header holds no tag of its own.
            holder.symName.setTag(position);
            holder.tvTradeLSB.setTag(position);
            holder.tvAddLSB.setTag(position);
            holder.tvQuotesLSB.setTag(position);
            holder.tvChartLSB.setTag(position);

            // Only the row at open gets the dark header color and a visible action strip; the else
            // branch resets reused rows.
            if (open == position) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.header_dark));
                holder.llMainLSB.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llMainLSB.setVisibility(View.GONE);
            }

            GetSetTechScanner get = list.get(position);
            holder.symName.setText(get.getSymbol());
            holder.value1.setText("" + get.getValue1());
            // In RSI mode the color comes from getColor(ltpColor); in the other mode the text
            // color is left as set before, which on a reused row may be a color from an earlier
            // RSI binding.
            if (isRSI) {
                holder.value2.setText("" + get.getLtp());
                holder.value2.setTextColor(getColor(get.getLtpColor()));
            } else holder.value2.setText("" + get.getValue2());

            holder.symName.setSelected(true);
            holder.value1.setSelected(true);
            holder.value2.setSelected(true);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickTS: {
                // Looks up the symbol view inside the clicked header to read the row's position
                // from its tag.
                TextView tv = v.findViewById(R.id.tvSymNameTS);
                int pos = (int) tv.getTag();
                // Toggles the expanded row: tapping the open row sets -1, any other row becomes
                // the open one.
                if (open == pos) open = -1;
                else open = pos;
                notifyDataSetChanged();
                // Scrolls the list so the toggled row is at the top.
                listView.setSelection(pos);
            }
            break;
            case R.id.llBuyN: {
                int pos = (int) v.getTag();
                // Actions go out as broadcasts with type "buy", "sell", "snapQuote" or "chart"
                // plus the row position.
                this.context.sendBroadcast(new Intent("TechScanner").putExtra("type", "buy").
                        putExtra("pos", pos));
            }
            break;
            case R.id.llSellN: {
                int pos = (int) v.getTag();
                this.context.sendBroadcast(new Intent("TechScanner").putExtra("type", "sell").
                        putExtra("pos", pos));
            }
            break;
            case R.id.llQuoteN: {
                int pos = (int) v.getTag();
                this.context.sendBroadcast(new Intent("TechScanner").putExtra("type", "snapQuote").
                        putExtra("pos", pos));
            }
            break;
            case R.id.llChartN: {
                int pos = (int) v.getTag();
                this.context.sendBroadcast(new Intent("TechScanner").putExtra("type", "chart").
                        putExtra("pos", pos));
            }
            break;
        }
    }

    /**
     * Maps the record's color code to a resource: 0 is white, -1 is red, and 1 or any other value
     * falls through to green, so 7 also gives green.
     */
    private int getColor(int val) {
        switch (val) {
            case 0:
                return ContextCompat.getColor(context, R.color.white);
            case -1:
                return ContextCompat.getColor(context, R.color.red);
            default:
            case 1:
                return ContextCompat.getColor(context, R.color.green);
        }
    }

}
