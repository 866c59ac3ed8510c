/*
 * Supplies chart-type images to a spinner, one row for each drawable resource id in the array
 * given at construction.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import rs.quamenia.krchoksey.screen.R;

public class MySpinnerAdaper extends BaseAdapter {
    private int[] imgCharts;
    private LayoutInflater inflater;

    public MySpinnerAdaper(Context applicationContext, int[] imgCharts) {
        this.imgCharts = imgCharts;
        this.inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return imgCharts.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the resource id itself, boxed as an Integer.
        return imgCharts[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each call costs one
        // layout inflation.
        View view = inflater.inflate(R.layout.splist_chart, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(imgCharts[position]);
        return view;
    }
}
