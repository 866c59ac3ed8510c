/*
 * Adapts a list of strings for a spinner: count and items are read straight from the list, while
 * every row view is inflated from spinner_top_layout and its three child views are looked up into
 * a holder.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class CustomSpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Backing list read by getCount and getItem, so it must not be null.
     */
    private List<String> watchNameList;

    public CustomSpinnerAdapter(Context context, List<String> watchNameList) {
        this.context = context;
        this.watchNameList = watchNameList;
    }

    @Override
    public int getCount() {
        return watchNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return watchNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids never tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created on the first call and reused after that.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        // A new view is inflated on each call; the incoming convertView is replaced, and the
        // holder lives only for this call.
        convertView = mInflater.inflate(R.layout.spinner_top_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.createWatch = convertView.findViewById(R.id.tvcreateWatch);
        holder.manageWatch = convertView.findViewById(R.id.tvmanageWatch);
        holder.lvSpinner = convertView.findViewById(R.id.lvspinner);

        return convertView;
    }

    static class ViewHolder {
        TextView createWatch;
        TextView manageWatch;
        RecyclerView lvSpinner;
    }
}
