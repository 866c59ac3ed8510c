/*
 * Shows a list of label/value rows. The constructor copies the given GetSetSymInfo entries into an
 * internal list. getView inflates list_contractinfo only when no recycled view is passed in, keeps
 * its two TextViews in a ViewHolder tag, and fills them with the entry's key and value.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_ContractInfo extends BaseAdapter {

	private ArrayList<GetSetSymInfo> list = new ArrayList<GetSetSymInfo>();
	private LayoutInflater inflater;
	private Context context;

	public ILBA_ContractInfo(List<GetSetSymInfo> list, Context context) {
		super();
		// The entries are copied, so later changes to the caller's list do not change the rows. A
		// null list would throw a NullPointerException here.
		this.list.addAll(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;

		// A recycled row already carries its ViewHolder as its tag. Only a fresh row is inflated
		// and looked up, and both text fields are always rewritten.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_contractinfo, null);

			holder.tvLabel = (TextView) view.findViewById(R.id.tvLabelLCI);
			holder.tvValue = (TextView) view.findViewById(R.id.tvValueLCI);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		GetSetSymInfo info = list.get(i);
		String label = info.getKey();
		String value = info.getValue();

		holder.tvLabel.setText(label);
		holder.tvValue.setText(value);
		return view;
	}

	private class ViewHolder {
		private TextView tvLabel, tvValue;
	}
}
