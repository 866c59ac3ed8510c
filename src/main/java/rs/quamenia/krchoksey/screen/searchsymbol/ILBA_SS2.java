/*
 * Backs a filterable ListView of search results and turns row taps into "searchSymbol" broadcasts.
 * It keeps two lists: originList holds every result and list holds the rows shown. They start as
 * one object, and publishing a filter points list at either originList or a new, narrowed list.
 * getView binds rows from list and tags each tappable view with its shown position, which the
 * click listener maps back to an originList index before broadcasting. setIsOption switches
 * between whole-row taps and separate button taps, and takes effect on the rows drawn next.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_SS2 extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Rows currently shown. getCount, getItem and getView read this list, so after filtering it
     * may be a subset of originList.
     */
    private ArrayList<GetSetSS> list;
    /**
     * Every result, unfiltered. The filter always searches this list, and getList returns it.
     */
    private ArrayList<GetSetSS> originList;
    private LayoutInflater inflater;

    /**
     * When true, the whole row is the tap target and the action buttons are hidden.
     */
    private boolean isOption = false;

    public ILBA_SS2(Context context, ArrayList<GetSetSS> list) {
        this.context = context;
        // The empty list made here is replaced at once. Afterwards list and originList are the
        // same object until a filter publishes a narrowed list.
        this.list = new ArrayList<>();
        this.list = list;
        originList = list;
        inflater = LayoutInflater.from(context);
    }

    public boolean isOption() {
        return isOption;
    }

    public void setIsOption(boolean isOption) {
        this.isOption = isOption;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    /**
     * Refills both lists with the given items and redraws, which drops any active filter. While
     * list and originList are still one object, the second clear empties it again before the
     * refill, so the end content is the same either way.
     */
    public void changeDataset(ArrayList<GetSetSS> list) {
        originList.clear();
        originList.addAll(list);
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();

    }

    public ArrayList<GetSetSS> getList()
    {
        return originList;
    }

    private class ViewHolder {
        TextView symName, exch, trade, add, snapQuote,tvSeriesSS;
        RelativeLayout tradeQuote;
        ImageButton chart;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_search_symbol, null);
            holder.symName = (TextView) convertView.findViewById(R.id.tvSymNameLSS);
            holder.tvSeriesSS = (TextView) convertView.findViewById(R.id.tvSeriesSS);
            holder.exch = (TextView) convertView.findViewById(R.id.tvExchLSS);
            holder.trade = (TextView) convertView.findViewById(R.id.tvTradeN);
            holder.add = (TextView) convertView.findViewById(R.id.tvAddN);
            holder.tradeQuote = (RelativeLayout) convertView.findViewById(R.id.llTQLSS);
            holder.snapQuote = (TextView) convertView.findViewById(R.id.tvQuotesN);
            holder.chart = (ImageButton) convertView.findViewById(R.id.tvChartLW1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is made per bind. It reads list and originList at tap time, not at bind
        // time.
        OnClick onClick = new OnClick();

        // Option mode: INVISIBLE hides the button strip but keeps its space in the layout.
        if (isOption) {
            convertView.setOnClickListener(onClick);
            holder.trade.setOnClickListener(null);
            holder.add.setOnClickListener(null);
            holder.chart.setOnClickListener(null);
            holder.snapQuote.setOnClickListener(null);
            holder.tradeQuote.setVisibility(View.INVISIBLE);
        } else {
            convertView.setOnClickListener(null);
            holder.trade.setOnClickListener(onClick);
            holder.add.setOnClickListener(onClick);
            holder.symName.setOnClickListener(onClick);
            holder.snapQuote.setOnClickListener(onClick);
            holder.chart.setOnClickListener(onClick);
            holder.tradeQuote.setVisibility(View.VISIBLE);
        }

        GetSetSS getData = list.get(position);

        String symName = getData.getName();
        holder.symName.setText(symName);
        // Selecting the views lets a single-line marquee scroll long text, if the layout enables
        // it.
        holder.symName.setSelected(true);
        holder.exch.setText(getData.getExch());
        holder.exch.setSelected(true);
        // Each tappable view carries its shown position so OnClick can find the row.
        holder.trade.setTag(position);
        holder.add.setTag(position);
        holder.symName.setTag(position);
        holder.snapQuote.setTag(position);
        holder.chart.setTag(position);
        String series=getData.getSeries();
        holder.tvSeriesSS.setText(series);
        // Case is ignored: a series starting with "n" or "N" shows orange, and anything else shows
        // blue, including an empty series.
        if(series.toUpperCase().startsWith("N"))
        {
            holder.tvSeriesSS.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
        else
        {
            holder.tvSeriesSS.setTextColor(ContextCompat.getColor(context, R.color.blue));
        }
        holder.tvSeriesSS.setVisibility(View.VISIBLE);
        return convertView;
    }

    // Broadcast positions refer to originList; rows of a filtered list are mapped back by key.
    private class OnClick implements View.OnClickListener {

        /**
         * The shown position mapped back to originList. The sizes differ only when a filter has
         * narrowed the list. Rows are matched by key, ignoring case, and the first match wins; if
         * nothing matches, the shown position is sent.
         */
        private int originPosition(int position) {
            if (list.size() != originList.size()) {
                String key = list.get(position).getKey();
                for (int i = 0; i < originList.size(); i++) {
                    if (originList.get(i).getKey().equalsIgnoreCase(key)) {
                        return i;
                    }
                }
            }
            return position;
        }

        @Override
        public void onClick(View view) {
            // Each case broadcasts action "searchSymbol" with a "type" naming the tapped control
            // and a "pos" holding an originList index. Ids with no case are ignored.
            switch (view.getId()) {
                case R.id.llMainLSS: {
                    int position;
                    // The row reads its position from the trade label's tag.
                    position = (Integer) view.findViewById(R.id.tvTradeN).getTag();
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "main").putExtra("pos", originPosition(position)));
                }
                break;
                case R.id.tvAddN: {
                    int position;
                    position = (Integer) view.getTag();
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "add").putExtra("pos", originPosition(position)));
                }
                break;
                case R.id.tvQuotesN: {
                    int position;
                    position = (Integer) view.getTag();
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "snapquote").putExtra("pos", originPosition(position)));
                }
                break;
                case R.id.tvChartLW1: {
                    int position;
                    position = (Integer) view.getTag();
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "chart").putExtra("pos", originPosition(position)));
                }
                break;
                case R.id.tvTradeN: {
                    int position;
                    position = (Integer) view.getTag();
                    context.sendBroadcast(new Intent("searchSymbol").putExtra("type", "trade").putExtra("pos", originPosition(position)));
                }
                break;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<GetSetSS> t = new ArrayList<>();
                if (charSequence == null || charSequence.length() == 0) {
                    // An empty or null query hands back originList itself, so list and originList
                    // become one object again.
                    filterResults.values = originList;
                    filterResults.count = originList.size();
                } else {
                    String text = charSequence.toString().trim();
                    for (GetSetSS data : originList) {
                        // Matching is a prefix test on the strike price as text: "15" keeps "150"
                        // and "1500" but not "215". A query of only spaces trims to empty, which
                        // every price starts with, so all rows come back in a new list.
                        if (data.getStrikePrc().startsWith(text)) {
                            t.add(data);
                        }
                    }
                    filterResults.values = t;
                    filterResults.count = t.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence s, FilterResults filterResults) {
                // Only the shown list is replaced. originList is untouched, so clearing the query
                // restores every row.
                list = (ArrayList<GetSetSS>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
