/*
 * Lists plain strings in the search-symbol row layout and shows only the name, with the exchange
 * and the action strip hidden. Tapping a row broadcasts "searchSymbol" with the tapped position.
 * Positions index list directly, because this adapter has no filter.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_SSingle extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public ILBA_SSingle(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getList() {
        return list;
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

    private class ViewHolder {
        TextView symName, tvExchLSS;
        RelativeLayout tradeQuote;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Rows are inflated once and then reused, with the holder kept in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_search_symbol, null);
            holder.symName = (TextView) convertView.findViewById(R.id.tvSymNameLSS);
            holder.tvExchLSS = (TextView) convertView.findViewById(R.id.tvExchLSS);
            holder.tradeQuote = (RelativeLayout) convertView.findViewById(R.id.llTQLSS);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE hides these views but keeps their space in the shared layout.
        holder.tradeQuote.setVisibility(View.INVISIBLE);
        holder.tvExchLSS.setVisibility(View.INVISIBLE);

        String symName = list.get(position);
        holder.symName.setText(symName);
        holder.symName.setSelected(true);
        // The row's listener reads this tag to learn which position was tapped.
        holder.symName.setTag(position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only a view with id llMainLSS broadcasts. Its intent carries "pos" but no "type" extra.
        switch (view.getId()) {
            case R.id.llMainLSS: {
                int position;
                position = (Integer) view.findViewById(R.id.tvSymNameLSS).getTag();
                context.sendBroadcast(new Intent("searchSymbol").putExtra("pos", position));
            }
            break;
        }
    }
}
