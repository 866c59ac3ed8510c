/*
 * Fills a sectioned list of fundamental ratios. Section titles and row labels come from the map in
 * its iteration order, and each row's value comes from the entry in list with the largest year.
 * Each row also carries a small chart of one of nineteen series from jsonArrays, and the
 * section/row switch picks the same series index 0 to 18 in both getRowView and onRowItemClick. A
 * row click stores the series in jsonArray and the selection in section and row, then redraws. The
 * rebind of that row opens a dialog that draws jsonArray in a larger chart.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.SectionAdapter;

public class ILBA_SEFundamental extends SectionAdapter {

	/**
	 * Section titles mapped to their row labels. numberOfRows must not exceed each label array's
	 * length, since getRowView reads strArr[row].
	 */
	private LinkedHashMap<String, String[]> map;
	private ArrayList<GetSetOverviewFundamental> list;

	private LayoutInflater inflater;
	private ArrayList<String> headerList;
	private Activity context;
	private WebView wvChartSF;
	private JSInterface myInterface;
	/**
	 * Only the last grouping interval of a DecimalFormat pattern counts, so this groups by threes,
	 * e.g. 1234567.5 becomes 1,234,567.50 with comma and dot symbols.
	 */
	private DecimalFormat df=new DecimalFormat("#,##,##0.00");
	/**
	 * Nineteen chart series, indexed by the section/row switches. The click check reads the
	 * frequency field of the first five objects of a series.
	 */
	private JSONArray jsonArrays[];
	/**
	 * Pending dialog selection, together with row; -1 in both means none.
	 */
	private int section=-1;
	private int row=-1;
	private int newArr[];
	/**
	 * Series drawn in the dialog, set by the click handler.
	 */
	private JSONArray jsonArray=new JSONArray();
	/**
	 * Series of the row being bound. It carries over from one bind to the next.
	 */
	private JSONArray rowSeries=new JSONArray();
	private TextView tvValueLF;
	private LinearLayout detail,main;
	private TextView item;
	/**
	 * Shared by all instances; each callback from a chart page lowers it by 100.
	 */
	private static int timeout=100;
	private int min=-1;
	private int max=0;

	/**
	 * Copies list, so later changes to the caller's list do not alter the values shown. headerList
	 * takes the map's keys once, in the map's iteration order.
	 */
	public ILBA_SEFundamental(Activity context,LinkedHashMap<String, String[]> map,ArrayList<GetSetOverviewFundamental> list,JSONArray[] jsonArrays) {

		this.context=context;
		this.map=map;
		this.jsonArrays=jsonArrays;
		this.list=new ArrayList<GetSetOverviewFundamental>();
		this.list.addAll(list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerList=new ArrayList<String>(map.keySet()); 
		myInterface=new JSInterface(context);
	}
	/**
	 * Returns the largest element. The array must not be empty, since data[0] is read first; e.g.
	 * {3, 7, 2} gives 7.
	 */
	public static int getMax(int[] data) {
		int max = data[0];
		for (int i = 1; i < data.length; i++)
			if (data[i] > max)
				max = data[i];
		return max;
	}
	/**
	 * Returns the smallest element, with the same precondition; e.g. {3, 7, 2} gives 2.
	 */
	public static int getMin       (int[] data) {
		int min = data[0];
		for (int i = 1; i < data.length; i++)
			if (data[i] < min)
				min = data[i];
		return min;
	}

	@Override
	public Object getRowItem(int section, int row) {
		return null;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		return true;
	}

	@Override
	public int numberOfSections() {
		return map.size();
	}

	@Override
	public int numberOfRows(int section) {
		// Fixed row counts of 4 + 2 + 5 + 5 + 3 = 19, one per series in jsonArrays. Any section
		// past 4 gets 3 rows but has no series in the switches.
		int len=0;
		switch (section) {
		case 0:
			len=4;
			break;
		case 1:
			len=2;
			break;
		case 2:
			len=5;
			break;
		case 3:
			len=5;
			break;
		case 4:
			len=3;
			break;
		default:
			len=3;
			break;
		}

		return len;
	}




	@Override
	protected int getRowInSection(int section) {
		return super.getRowInSection(section);
	}

	@Override
	public int getRowItemViewType(int section, int row) {
		return super.getRowItemViewType(section, row);
	}

	@Override
	public View getRowView(final int section, final int row, View convertView,ViewGroup parent) {

		String[] strArr=map.get(headerList.get(section));

		// Recycled rows reuse the cached child views. A newly inflated row also gets a transparent
		// chart background.
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=inflater.inflate(context.getResources().getLayout(R.layout.list_fundamental),parent,false);
			holder.item = (TextView)convertView.findViewById(R.id.tvItemLF);
			holder.main=(LinearLayout)convertView.findViewById(R.id.llMain);
			holder.viewLF=convertView.findViewById(R.id.viewLF);
			holder.detail = (LinearLayout)convertView.findViewById(R.id.llDetail);
			holder.tvValueLF = (TextView) convertView.findViewById(R.id.tvValueLF);
			holder.webview = (WebView)convertView.findViewById(R.id.wvSmallChartLF);

			holder.webview.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}

		holder.main.setTag(row);
		holder.item.setText(strArr[row]);

		// The dialog opens while the selected row is being redrawn. The selection is cleared as
		// the dialog opens, so later rebinds of that row do not open another dialog.
		if(this.section==section &&this.row==row)
		{
			this.section=-1;
			this.row=-1;
			// Built fresh for each selection: a dialog without a title bar that does not close on
			// an outside touch. The cancel icon dismisses it.
			AlertDialog alert=new AlertDialog.Builder(context).create();
			alert.setCanceledOnTouchOutside(false);
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View alertView=alert.getLayoutInflater().inflate(R.layout.alert_chart, null);
			ImageView imCancelCA=(ImageView)alertView.findViewById(R.id.imCancelCA);
			wvChartSF = (WebView)alertView.findViewById(R.id.wvChartSF);
			// Shows a blank page first, then the chart asset. When the page finishes loading, draw
			// receives the jsonArray text spliced in as a JavaScript literal, with a 300 by 150
			// size.
			wvChartSF.loadUrl("about:blank");
			wvChartSF.setBackgroundColor(0);

			WebSettings webSettings = wvChartSF.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings.setDomStorageEnabled(true);

			wvChartSF.setClickable(false);
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);

			wvChartSF.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					String script="javascript:draw("+jsonArray+",300,150)";

					wvChartSF.loadUrl(script);

					Log.e("response", script);
				}});

			// Consuming long presses keeps the WebView from starting text selection.
			wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
				// Setting on Long Click listener for the WebView
				public boolean onLongClick(View v) {

					return true;
				}
			});

			wvChartSF.setLongClickable(false);
			wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");





			alert.setView(alertView);
			alert.show();
			imCancelCA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});

		}
		// Picks the entry with the largest year, and the strict comparison keeps the first of
		// equal years; e.g. years 2019, 2021, 2020 select 2021. With an empty list, or no year
		// above 0, the empty default object supplies the values. A year that is not a number
		// throws.
		GetSetOverviewFundamental getSetOverviewFundamental=new GetSetOverviewFundamental();
		int latestYear=0,val;

		for(int i=0;i<list.size();i++)
		{
			val=Integer.parseInt(list.get(i).getYrEnd());
			if(val>latestYear)
			{
				getSetOverviewFundamental=list.get(i);
				latestYear=val;
			}
		}







		// Must map to the same indexes as onRowItemClick. For a row outside these cases,
		// rowSeries keeps whatever series the previous bind left behind.
		switch (section) {
		case 0:
			switch (row) {
			case 0:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getDebtEQRatio()));
				rowSeries=jsonArrays[0];
				break;
			case 1:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getlTDEQ()));
				rowSeries=jsonArrays[1];
				break;
			case 2:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getCrRatio()));
				rowSeries=jsonArrays[2];
				break;
			case 3:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getPayOut()));
				rowSeries=jsonArrays[3];
				break;
			}
			break;

		case 1:


			switch (row) {
			case 0:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getRetCMPer()));
				rowSeries=jsonArrays[4];
				break;
			case 1:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getRetNWPer()));
				rowSeries=jsonArrays[5];
				break;


			default:
				break;
			}
			break;

		case 2:


			switch (row) {
			case 0:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getFxdAssets()));
				rowSeries=jsonArrays[6];
				break;
			case 1:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getInv()));
				rowSeries=jsonArrays[7];
				break;
			case 2:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getDebtors()));
				rowSeries=jsonArrays[8];

				break;
			case 3:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getTotTO()));
				rowSeries=jsonArrays[9];

				break;
			case 4:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getDoubleCoverRatio()));
				rowSeries=jsonArrays[10];

				break;

			default:
				break;
			}

			break;

		case 3:

			switch (row) {
			case 0:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getOpPftMrginPer()));
				rowSeries=jsonArrays[11];
				break;
			case 1:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getProfitBfrdouble()));
				rowSeries=jsonArrays[12];
				break;
			case 2:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getGrossPMPer()));
				rowSeries=jsonArrays[13];
				break;
			case 3:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getCashPMPer()));
				rowSeries=jsonArrays[14];
				break;
			case 4:
				holder.tvValueLF.setText(String.valueOf(getSetOverviewFundamental.getAdNPMPer()));
				rowSeries=jsonArrays[15];
				break;


			default:
				break;
			}

			break;
		case 4:
			switch (row) {
			case 0:
				// Only this section goes through df; the other sections print the value's own
				// string form.
				holder.tvValueLF.setText(df.format(getSetOverviewFundamental.getsTO()));
				rowSeries=jsonArrays[16];

				break;
			case 1:
				holder.tvValueLF.setText(df.format(getSetOverviewFundamental.geteG()));
				rowSeries=jsonArrays[17];

				break;
			case 2:
				holder.tvValueLF.setText(df.format(getSetOverviewFundamental.getnP()));
				rowSeries=jsonArrays[18];

				break;


			default:
				break;
			}
			break;
		default:
			break;
		}

		// Runs on every bind. loadSmallChart skips the reload when the view already shows this
		// series.
		loadSmallChart(holder.webview,rowSeries);




		return convertView;
	}


	@Override
	public int getSectionHeaderViewTypeCount() {
		return numberOfSections();
	}


	@Override
	public int getSectionHeaderItemViewType(int section) {
		// Header type is 0 for even sections and 1 for odd ones.
		return section % 2;
	}


	@Override
	public View getSectionHeaderView(int section, View convertView,	ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(context.getResources().getLayout(R.layout.list_header_fundamental),null);
		}

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setText(headerList.get(section));

		return convertView;
	}


	@Override
	public void onRowItemClick(AdapterView<?> parent, View view, int section,int row, long id) 
	{
		super.onRowItemClick(parent, view, section, row, id);


		// A second click on the row before it has been rebound cancels the pending dialog instead
		// of opening one.
		if(this.section==section &&this.row==row)
		{
			this.section=-1;
			this.row=-1;

			notifyDataSetChanged();
			return;
		}
		GetSetOverviewFundamental getSetOverviewFundamental=new GetSetOverviewFundamental();
		int latestYear=0,val;

		for(int i=0;i<list.size();i++)
		{
			val=Integer.parseInt(list.get(i).getYrEnd());
			if(val>latestYear)
			{
				getSetOverviewFundamental=list.get(i);
				latestYear=val;
			}
		}
		// Uses the same index mapping as getRowView. A row that matches no case leaves jsonArray
		// at the previous series.
		switch (section) {
		case 0:
			switch (row) {
			case 0:
				jsonArray=jsonArrays[0];
				break;
			case 1:
				jsonArray=jsonArrays[1];
				break;
			case 2:
				jsonArray=jsonArrays[2];
				break;
			case 3:
				jsonArray=jsonArrays[3];
				break;
			}
			break;

		case 1:


			switch (row) {
			case 0:
				jsonArray=jsonArrays[4];
				break;
			case 1:
				jsonArray=jsonArrays[5];
				break;


			default:
				break;
			}
			break;

		case 2:


			switch (row) {
			case 0:
				jsonArray=jsonArrays[6];
				break;
			case 1:
				jsonArray=jsonArrays[7];
				break;
			case 2:
				jsonArray=jsonArrays[8];

				break;
			case 3:
				jsonArray=jsonArrays[9];

				break;
			case 4:
				jsonArray=jsonArrays[10];

				break;

			default:
				break;
			}

			break;

		case 3:

			switch (row) {
			case 0:
				jsonArray=jsonArrays[11];
				break;
			case 1:
				jsonArray=jsonArrays[12];
				break;
			case 2:
				jsonArray=jsonArrays[13];
				break;
			case 3:
				jsonArray=jsonArrays[14];
				break;
			case 4:
				jsonArray=jsonArrays[15];
				break;


			default:
				break;
			}

			break;
		case 4:
			switch (row) {
			case 0:
				jsonArray=jsonArrays[16];

				break;
			case 1:
				jsonArray=jsonArrays[17];

				break;
			case 2:
				jsonArray=jsonArrays[18];

				break;


			default:
				break;
			}
			break;
		default:
			break;
		}



		// When the first five frequencies are all 0, the click is ignored and no dialog opens; 0,
		// 0, 1.5, 0, 0 still opens it. A series that is too short or lacks the field throws
		// JSONException, which is printed, and the selection still goes ahead.
		try {
			double value1=jsonArray.getJSONObject(0).getDouble("frequency");


			double value2=jsonArray.getJSONObject(1).getDouble("frequency");


			double value3=jsonArray.getJSONObject(2).getDouble("frequency");


			double value4=jsonArray.getJSONObject(3).getDouble("frequency");


			double value5=jsonArray.getJSONObject(4).getDouble("frequency");

			// Nothing to chart when every value is zero
			if((value1==0)&&(value2==0)&&(value3==0)&&(value4==0)&&(value5==0))
			{
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Storing the selection and redrawing makes getRowView open the dialog when it binds this
		// row.
		this.section=section;
		this.row=row;
		notifyDataSetChanged();

	}



	/**
	 * The WebView's tag holds the series text last loaded into it. Rebinds with the same series,
	 * such as after a click's notifyDataSetChanged, keep the page, while a recycled view showing
	 * another series reloads.
	 */
	private void loadSmallChart(WebView wvChart,JSONArray jsonArray) {
		Arrays.toString(newArr);
		Object webViewData=wvChart.getTag();
		if(webViewData!=null && webViewData.toString().equals(jsonArray.toString())) return;
		wvChart.setTag(jsonArray.toString());
		wvChart.loadUrl("about:blank");
		WebSettings webSettings = wvChart.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Script in this WebView can call JSInterface methods under the name Android.
		wvChart.addJavascriptInterface(myInterface, "Android");
		wvChart.setClickable(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		wvChart.setWebViewClient(
				new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);

						// Draws the series passed in as the parameter, not the jsonArray field.
						view.loadUrl("javascript:draw("+jsonArray+")");
					}});

		wvChart.setOnLongClickListener(new View.OnLongClickListener() {
			// Setting on Long Click listener for the WebView
			public boolean onLongClick(View v) {

				return true;
			}
		});

		wvChart.setLongClickable(false);
		wvChart.loadUrl("file:///android_asset/html/fundamental_small.html");
	}



	/**
	 * Child views of one row, stored in the row's tag.
	 */
	private class ViewHolder{
		private TextView item,tvValueLF;
		private LinearLayout main,detail;
		private WebView webview;
		private View viewLF;
	}
	/**
	 * Callback target for the chart pages. WebView calls its methods off the UI thread, so
	 * updateValue posts the change to timeout back onto the UI thread.
	 */
	private class JSInterface {
		Context myContext;

		JSInterface(Context ctx) {
			myContext = ctx;
		}
		@JavascriptInterface
		public void updateValue(String txt) {
			Log.e("updateValue", txt);
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					timeout = timeout-100;
				}
			});



		}


	}
}
