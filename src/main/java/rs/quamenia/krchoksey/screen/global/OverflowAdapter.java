/*
 * Supplies a list widget with one text row per entry of a string-array resource, so the row count
 * is the array length and row N shows string N in tvNameLMW. Rows are built fresh in getView, and
 * getItem and getItemId return null and 0, so callers work from the clicked position.
 */
package rs.quamenia.krchoksey.screen.global;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rs.quamenia.krchoksey.screen.R;

public class OverflowAdapter extends BaseAdapter{

	private Context context;
	private String[] strArray;
	private int[] imgArray;
	private LayoutInflater inflater;

	/**
	 * arr_menu is read here, once, as a string-array resource ID; arr_images is kept as given.
	 */
	public OverflowAdapter(Context c, int arr_menu, int[] arr_images) {
		context=c;
		Resources res = c.getResources();
		strArray = res.getStringArray(arr_menu);
		imgArray = arr_images;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return strArray.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vView = inflater.inflate(R.layout.list_menu_watch, null);
		Viewholder holder = new Viewholder();
		holder.tv = (TextView) vView.findViewById(R.id.tvNameLMW);
		
		vView.setTag(holder);
		
		holder.tv.setText(strArray[position]);
		return vView;
	}
	
	
	private class Viewholder{
		TextView tv;
	}
}
