/*
 * Supplies spinner rows from a list of strings, inflating custom_spinner for each row and setting
 * its text from the list. Row 0 gets an add icon and row 1 a modify icon, each with 10 pixels of
 * padding beside the text. All other rows show text only.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class CustomSpinnerAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> watchNameList;
    private Context context;

    public CustomSpinnerAdapter2(Context context, List<String> watchNameList) {
        this.context = context;
        this.watchNameList = watchNameList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return watchNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return watchNameList.get(i);
    }

    /**
     * Every item reports id 0, whatever its position.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }


    private class ViewHolder {
        private TextView text1, manageWatch, createWatch;
        RecyclerView lvSpinner;

        public ViewHolder(View view) {
            text1 = (TextView) view.findViewById(R.id.text1);

        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call, and the recycled view passed in is ignored.
        view = mInflater.inflate(R.layout.custom_spinner, null);
        ViewHolder holder = new ViewHolder(view);

        StatMethod.convertAttToColor(context);
        switch (i) {
            case 0:
                holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
                holder.text1.setCompoundDrawablePadding(10);
                break;
            case 1:
                holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modifywatch, 0, 0, 0);
                holder.text1.setCompoundDrawablePadding(10);
                break;
        }
        holder.text1.setText(watchNameList.get(i));
        return view;
    }
}
