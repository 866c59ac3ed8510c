/*
 * Feeds a scrolling table of peer companies: each GetSetPeers becomes one row of display strings
 * (a Nexus) held in the first of three families. getView picks one of five cell builders from
 * getItemViewType. Row -1 is the header row and column -1 the frozen scrip column, while data
 * column c reads data[c + 1]. Every family puts a zero-height title row ahead of its entries, so
 * table row r maps to entry r - 1 of the first family. Body cells read both the display strings
 * and peerList at that same index.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.BaseTableAdapter;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_Peers extends BaseTableAdapter implements View.OnClickListener {

	public LinearLayout llMain;
	/**
	 * Column titles. Index 0 heads the frozen column and index c + 1 heads data column c, which
	 * gives eight data columns.
	 */
	private final String[] headers = {"Scrip","Price","%Chg","Market Cap","Book Value","P/E","Div. Yield","EPS","Growth%"};
	/**
	 * Widths in dp, indexed like headers. getWidth scales them by the screen density, e.g. 150 dp
	 * at density 2.0 gives 300 px for Market Cap.
	 */
	private final int[] widths = {100, 100, 100,150,100,100,100,100,100};
	DecimalFormat df= StatVar.EQUITY_FORMATTER;
	/**
	 * Each of the three families is drawn as a title row. Only the first ever gets entries, so the
	 * other two add just their title rows to the table.
	 */
	private final NexusTypes[] familys = new NexusTypes[]{
			new NexusTypes("Mobiles"),
			new NexusTypes("Tablets"),
			new NexusTypes("Others")
	};
	private final float density;
	private Activity activity;
	private List<GetSetPeers> peerList;

	public ILBA_Peers(Activity activity , List<GetSetPeers> peerList) {

		this.activity = activity;

		density = activity.getResources().getDisplayMetrics().density;
		this.peerList=	peerList;
		// The row strings are built here, and datasetChange rebuilds them whenever it replaces
		// peerList, so the two lists stay in step.
		for(int i=0;i<this.peerList.size();i++)
		{
			familys[0].list.add(row(this.peerList.get(i)));
		}

	}

	/**
	 * Replaces the display strings of entry positon, which is table row positon + 1, then redraws.
	 * peerList is left as it is, so the scrip cell and the colour base for the price still come
	 * from the peer object already at that index.
	 */
	public void updateRow(int positon,GetSetPeers peers)
	{
		familys[0].list.set(positon, row(peers));

		notifyDataSetChanged();
	}

	/** One table row's strings for a peer. */
	private Nexus row(GetSetPeers peers)
	{
		// Price and %Chg are kept as the raw strings, and the six numeric figures go through the
		// shared equity formatter. The argument order must match headers.
		return new Nexus(
				peers.getSymbolName(),
				peers.getLtp(),
				peers.getpChg(),
				df.format(peers.getMktCap()),
				df.format(peers.getPB()),
				df.format(peers.getPE()),
				df.format(peers.getDividendYield()),
				df.format(peers.getEPS()),
				df.format(peers.getSalesGrowth())
		);
	}

	/**
	 * Copies the incoming list into a fresh ArrayList, so later changes to the caller's list do
	 * not reach the adapter. It then rebuilds every display row from the copy before redrawing.
	 */
	public void datasetChange(List<GetSetPeers> peerList) {
		this.peerList=new ArrayList<GetSetPeers>(peerList.size());
		this.peerList.addAll(peerList);
		familys[0].list.clear();
		for(GetSetPeers peers : this.peerList)
		{
			familys[0].list.add(row(peers));
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<GetSetPeers> getList() {
		return peerList;
	}

	@Override
	public int getRowCount() {
		// Entries plus one title row for each of the three families. For example, 5 peers give 8
		// rows: the family title at 0, peers at 1 to 5, and the two empty families' titles at 6
		// and 7.
		return familys[0].list.size() + 3;
	}

	@Override
	public int getColumnCount() {
		// The first header becomes the frozen column -1, so the data columns are 0 to 7.
		return headers.length - 1;
	}

	@Override
	public int getWidth(int column) {
		return Math.round(widths[column + 1]*density);
	}

	@Override
	public int getHeight(int row) {
		// The header row is 35 dp, family title rows are 0 so they stay hidden, and body rows are
		// 55 dp.
		return Math.round((row == -1? 35: isFamily(row)? 0: 55)*density);
	}

	@Override
	public int getViewTypeCount() 
	{
		return 5;
	}

	@Override
	public int getItemViewType(int row,int column)
	{
		// Types are 0 for the corner cell, 1 for a header cell, 4 for a family title, 2 for the
		// frozen scrip cell and 3 for a data cell. These five match getViewTypeCount.
		return row == -1 && column == -1? 0: row == -1? 1: isFamily(row)? 4: column == -1? 2: 3;
	}

	@Override
	public View getView(int row,int column,View convertView,ViewGroup parent)
	{
		int type = getItemViewType(row,column);
		switch(type)
		{
		case 0:
			return getFirstHeader(row,column,convertView,parent);
		case 1:
			return getHeader(row,column,convertView,parent);
		case 2:
			return  getFirstBody(row,column, convertView, parent);
		case 3:
			return getBody(row,column, convertView, parent);
		case 4:
			return getFamilyView(row,column,convertView,parent);
		default:
			throw new RuntimeException("wtf?");
		}
	}

	private View getFirstHeader(int row,int column,View convertView,ViewGroup parent)
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_table_header_first,parent,false);
		final TextView tvBody = (TextView)convertView.findViewById(android.R.id.text1);
		tvBody.setText(headers[0]);

		return convertView;
	}
	private View getHeader(int row,int column,View convertView,ViewGroup parent)
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_table_header,parent,false);
		final TextView tvBody = (TextView)convertView.findViewById(android.R.id.text1);
		tvBody.setText(headers[column+1]);

		return convertView;
	}

	private View getFirstBody(int row,int column,View convertView, ViewGroup parent) 
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_table_first_watchlist,parent,false);

		// Body rows start at table row 1, after the first family's title, hence row - 1.
		GetSetPeers peers=peerList.get(row-1);


		TextView scripTextView = (TextView)convertView.findViewById(R.id.tvSymP);
		scripTextView.setText(peers.getSymbolName());

		return convertView;
	}

	private View getBody(int row, int column, View convertView, ViewGroup parent) 
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_table,parent,false);

		// Shifts past the scrip entry held at data[0].
		int col=column+1;
		final TextView tvBody = (TextView)convertView.findViewById(R.id.tvBody);
		String data = getDevice(row).data[col];
		// Null, empty or the literal text "null" shows as a dash.
		if(data!=null && !data.equals("") &&!data.equals("null"))
		{
			tvBody.setText(data);
		}else {
			tvBody.setText("-");
		}

		// The price column is coloured against the previous LTP. For example, previous 101.5 and
		// current 100.0 passes compareData's RED code through getBgColor. A parse failure is
		// printed and leaves the text colour as it was.
		if(column==0) {
			try {
				int i = compareData(Double.parseDouble(peerList.get(row - 1).getPreLTP()), Double.parseDouble(data));
				tvBody.setTextColor(ContextCompat.getColor(activity, getBgColor(i)));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// %Chg turns red when its text begins with a minus sign and green otherwise. Missing
		// values also get green, because the dash is only in the shown text, not in data.
		if(column==1) {
			if (data != null && data.startsWith("-")) {
				tvBody.setTextColor(ContextCompat.getColor(activity, R.color.ask_red));
			} else {
				tvBody.setTextColor(ContextCompat.getColor(activity, R.color.green_bid));
			}
		}else if(column!=0)
			tvBody.setTextColor(ContextCompat.getColor(activity, R.color.white));

		tvBody.setTag(row);
		tvBody.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Returns RED when the value fell, GREEN when it rose and WHITE when the two are equal.
	 */
	private int compareData(double old,double curr)
	{
		int val=StatVar.WHITE;
		if (old > curr) {
			val=StatVar.RED;
		} else if
				(old< curr) {
			val=StatVar.GREEN;
		}
		return val;
	}
	private View getFamilyView(int row, int column, View convertView,
			ViewGroup parent) 
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.item_table_family,parent,false);

		// Only the frozen column shows the family name; the other cells of the title row stay
		// blank.
		final String family = 
				column == -1? getFamily(row).name: "";
				final TextView tvBody = (TextView)convertView.findViewById(android.R.id.text1);
				tvBody.setText(family);

				return convertView;
	}

	/**
	 * Walks the families, subtracting each one's entries plus its title row. The row is a title
	 * exactly when the walk lands on 0. With 3 entries, row 0 is a title, row 4 lands on 4 - 4 = 0
	 * (second family) and row 5 lands on 5 - 4 - 1 = 0 (third family).
	 */
	private boolean isFamily(int position) 
	{
		int family = 0;
		while(position > 0)
			position -= familys[family++].size() + 1;

		return position == 0;
	}

	/**
	 * Uses the same walk, but it also consumes a position that lands on 0. The result is the
	 * family whose span first takes the row below zero, e.g. with 3 entries row 4 goes 4, 0, -1
	 * and returns the second family.
	 */
	private NexusTypes getFamily(int position) 
	{
		int family = 0;
		while(position >= 0)
			position -= familys[family++].size() + 1;

		return familys[family-1];
	}

	// Maps a table row to its entry inside the owning family
	private Nexus getDevice(int position) 
	{
		int family = 0;
		while(position >= 0)
			position -= familys[family++].size() + 1;

		family--;
		// After the walk, position is negative by the distance to the end of that family, so
		// adding the family size gives the index. For example, row 2 with 3 entries gives 2 - 4 =
		// -2, then -2 + 3 = 1.
		position += familys[family].size();

		return familys[family].get(position);
	}
	private int getBgColor(int i)
	{
		switch (i) {
		case 0:
			return R.color.white;

		case -1:
			return R.color.ask_red;

		default:
			break;
		}
		return R.color.green_bid;
	}

	@Override
	public void onClick(View v) {
	}

	public class NexusTypes
	{
		private final String name;
		private final List<Nexus> list;

		NexusTypes(String name)
		{
			this.name = name;
			list = new ArrayList<Nexus>();
		}

		public int size() 
		{
			return list.size();
		}

		public Nexus get(int position) 
		{
			return list.get(position);
		}
	}

	/**
	 * Display strings for one peer in headers order: data[0] is the scrip and data[c + 1] is data
	 * column c.
	 */
	public class Nexus
	{
		private final String[] data;
		private Nexus(String scrip, String price, String pChg, String mktCap,String bookValue,String pe,String divYield,String eps, String growth) {

			data = new String[]{scrip,price,pChg,mktCap,bookValue,pe,divYield,eps,growth};
		}

	}
}
