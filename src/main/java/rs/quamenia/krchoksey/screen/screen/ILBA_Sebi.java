/*
 * Feeds a list of ready-made strings to a ListView, one text row per string. getView reuses a
 * recycled row when one is offered and only replaces its text, so the row layout must contain
 * tvSebiRow.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

/**
 * Rows of FragSebiRegistration: one "exchange : registration number" line each.
 */
public class ILBA_Sebi extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> list;

    public ILBA_Sebi(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.list = list;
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. The parent supplies layout params, and the
        // row is not attached to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.main_row_sebi, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvSebiRow)).setText(list.get(position));
        return convertView;
    }
}
