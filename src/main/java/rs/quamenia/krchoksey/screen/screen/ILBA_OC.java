package rs.quamenia.krchoksey.screen.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.searchsymbol.GetSetSS;

/**
 * Search results of the option calculator. In option mode a row tap sends the "optionCalculate"
 * broadcast with type "main" and the row's position in getList(), which FragOptionCalculator
 * receives.
 */
public class ILBA_OC extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetSS> list;
    private LayoutInflater inflater;
    /**
     * Off by default. getView sets the row listener on each call, so a change shows only on rows
     * drawn after it.
     */
    private boolean isOption = false;

    public ILBA_OC(Context context, ArrayList<GetSetSS> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setIsOption(boolean isOption) {
        this.isOption = isOption;
    }

    /**
     * Copies the given rows into the adapter's own list, so the caller's list is not shared.
     */
    public void changeDataset(ArrayList<GetSetSS> list) {
        // The copy is taken before clear, so passing getList() itself, the same object, does not
        // leave the adapter empty.
        ArrayList<GetSetSS> copy = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(copy);
        notifyDataSetChanged();
    }

    public ArrayList<GetSetSS> getList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is recycled; a recycled row brings its holder back
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_row_oc, parent, false);
            holder = new ViewHolder();
            holder.tvSymOC = convertView.findViewById(R.id.tvSymOC);
            holder.tvExchOC = convertView.findViewById(R.id.tvExchOC);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetSetSS ss = list.get(position);
        holder.tvSymOC.setText(ss.getName());
        holder.tvExchOC.setText(ss.getExch());
        // The position rides on the name view's tag, so onClick reads it from the tapped row.
        holder.tvSymOC.setTag(position);
        // Set on every getView, so a recycled row also drops its listener when option mode is off.
        convertView.setOnClickListener(isOption ? this : null);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is the whole row, so the position is read from its name child.
        int pos = (int) v.findViewById(R.id.tvSymOC).getTag();
        // Sent by action name only; any receiver registered for "optionCalculate" gets it.
        context.sendBroadcast(new Intent("optionCalculate").putExtra("type", "main").putExtra("pos", pos));
    }

    private static class ViewHolder {
        TextView tvSymOC, tvExchOC;
    }
}
