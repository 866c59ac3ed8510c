/*
 * Backs a ListView of balance-sheet items. Each row shows a label, the figure from the latest
 * year, the figure from the year before and a small WebView chart, and tapping a row opens a
 * dialog with a larger chart. isBank picks one of two label lists, each with matching current-year
 * and prior-year figure arrays. The constructor picks the latest-year sheet and the sheet dated
 * exactly one year earlier, and datasetChange recomputes both from a new list. onClick stores the
 * tapped row in open and its series in clickedSeries, then refreshes the list, and getView shows
 * the popup when it binds that row.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_StandaloneBal extends BaseAdapter implements View.OnClickListener {
    private Activity context;
    private LayoutInflater inflater;
    private ListView listView;
    private JSONArray jsonArray=new JSONArray(),clickedSeries=new JSONArray();
    /**
     * open is the position whose popup getView should show on its next bind, or -1 for none;
     * isBank equal to 1 selects the bank labels and figures, and any other value selects the
     * non-bank ones.
     */
    private int open=-1,isBank;
    /**
     * values and valuesbef pair with bank, and values2 and values2bef pair with nonBank, index by
     * index; the arrays ending in bef hold the prior year's sheet.
     */
    private double values[],values2[],valuesbef[],values2bef[];
    private List<GetSetBalanceSheet> list;
    private DecimalFormat df,f;
    private String bank[],nonBank[];
    private boolean firstLoad=false;
    private WebView wvChartSF;
    private TextView tvTitleNC;
    /**
     * One chart series per row, indexed by position, so it needs at least getCount() entries; each
     * series reaches the page's draw function as JSON text.
     */
    private JSONArray[] jsonArrays;

    /**
     * Copies res into its own list; every year string must parse as an integer, or
     * Integer.parseInt throws NumberFormatException in the first pass below.
     */
    public ILBA_StandaloneBal(Activity context, List<GetSetBalanceSheet> res, ListView lvLBA, int isBank, JSONArray[] jsonArrays, boolean isStandaloneBalanceSheet){
        this.context=context;
        list=new ArrayList<>();
        this.jsonArrays=jsonArrays;
        this.list.addAll(res);
        inflater= LayoutInflater.from(context);
        df=new DecimalFormat("#0.00");
        // Java's DecimalFormat uses only the last grouping size, so this pattern groups by threes:
        // 1234567.5 formats as 1,234,567.50.
        f=new DecimalFormat("#,##,##0.00");
        listView=lvLBA;
        this.isBank=isBank;
        bank=new String[]{"Fixed Assets","Loans","Investments","Advances","Net Working Capital","Miscellaneous Expenses","Other Assets","Total Assets","Share Capital","Reserves Total","Minority Interest","Secured Loans","Unsecured Loans","Equity Share Warrants","Equity Application Money","Other Liabilities","Policy Holders Fund","Total Liabilities"};
        nonBank=new String[]{"Fixed Assets","Investments","Advances","Miscellaneous Expenses","Other Assets","Cash with RBI","Cash in hand / Others","Balance at Bank and Call Money","Loans and Advances","Total Current Liabilities","Total Assets","Share Capital","Reserves Total","Minority Interest","Secured Loans","Unsecured Loans","Equity Share Warrants","Equity Application Money","Other Liabilities","Policy Holders Fund"};
        int latestYear=0;
        GetSetBalanceSheet getSetStandalone=new GetSetBalanceSheet(),getSetStandalone2=new GetSetBalanceSheet();
        // latest year's sheet and the one of the year before
        for (int i=0;i<res.size();i++){
            int yr=Integer.parseInt(res.get(i).getYear());
            // Strict greater-than keeps the first of equal years. If res is empty or no year is
            // above zero, the freshly constructed sheet supplies the figures.
            if (yr>latestYear){
                latestYear=yr;
                getSetStandalone=res.get(i);
            }
        }
        // This pass runs after the first because it compares against the final latestYear. When
        // several entries hold the prior year, the last one wins, and when none does, the fresh
        // object above supplies the prior-year figures. Example: years 2020, 2022, 2021 give 2022
        // as latest and 2021 as prior.
        for (int i=0;i<res.size();i++){
            if (latestYear-1==Integer.parseInt(res.get(i).getYear())){
                getSetStandalone2=res.get(i);
            }
        }
        // getView shows bank[i] beside values[i], so this order must follow the bank labels index
        // by index.
        values=new double[]{getSetStandalone.getFIXASSETS(),getSetStandalone.getLNFUNDS(),getSetStandalone.getINVEST(),getSetStandalone.getADVANS(),getSetStandalone.getNWCAP(),getSetStandalone.getMEXP(),getSetStandalone.getOTHERASSET(),getSetStandalone.getBXASSETS(),getSetStandalone.getSHARECAP(),getSetStandalone.getRESTOT(),getSetStandalone.getMININTL(),getSetStandalone.getSLOAN(),getSetStandalone.getTOTOLOAN(),getSetStandalone.getEQSHWRNT(),getSetStandalone.getEQWRAPMY(),getSetStandalone.getOTHERLIAB(),getSetStandalone.getPOLHLDFUND(),getSetStandalone.getXOLIAB()};
        // getView shows nonBank[i] beside values2[i], so this order must follow the nonBank labels
        // index by index.
        values2=new double[]{getSetStandalone.getFIXASSETS(),getSetStandalone.getINVEST(),getSetStandalone.getADVANS(),getSetStandalone.getMEXP(),getSetStandalone.getOTHERASSET(),getSetStandalone.getCASHRBI(),getSetStandalone.getOTHCASH(),getSetStandalone.getMONEY(),getSetStandalone.getLOANS(),getSetStandalone.getTOTCLIAB(),getSetStandalone.getNBXASSETS(),getSetStandalone.getSHARECAP(),getSetStandalone.getRESTOT(),getSetStandalone.getMININTL(),getSetStandalone.getSLOAN(),getSetStandalone.getTOTOLOAN(),getSetStandalone.getEQSHWRNT(),getSetStandalone.getEQWRAPMY(),getSetStandalone.getOTHERLIAB(),getSetStandalone.getPOLHLDFUND(),getSetStandalone.getXOLIAB()};
        // These are the same getters in the same order as values, read from the prior-year sheet,
        // so the second column lines up with the first.
        valuesbef=new double[]{getSetStandalone2.getFIXASSETS(),getSetStandalone2.getLNFUNDS(),getSetStandalone2.getINVEST(),getSetStandalone2.getADVANS(),getSetStandalone2.getNWCAP(),getSetStandalone2.getMEXP(),getSetStandalone2.getOTHERASSET(),getSetStandalone2.getBXASSETS(),getSetStandalone2.getSHARECAP(),getSetStandalone2.getRESTOT(),getSetStandalone2.getMININTL(),getSetStandalone2.getSLOAN(),getSetStandalone2.getTOTOLOAN(),getSetStandalone2.getEQSHWRNT(),getSetStandalone2.getEQWRAPMY(),getSetStandalone2.getOTHERLIAB(),getSetStandalone2.getPOLHLDFUND(),getSetStandalone2.getXOLIAB()};
        // These are the same getters in the same order as values2, read from the prior-year sheet.
        values2bef=new double[]{getSetStandalone2.getFIXASSETS(),getSetStandalone2.getINVEST(),getSetStandalone2.getADVANS(),getSetStandalone2.getMEXP(),getSetStandalone2.getOTHERASSET(),getSetStandalone2.getCASHRBI(),getSetStandalone2.getOTHCASH(),getSetStandalone2.getMONEY(),getSetStandalone2.getLOANS(),getSetStandalone2.getTOTCLIAB(),getSetStandalone2.getNBXASSETS(),getSetStandalone2.getSHARECAP(),getSetStandalone2.getRESTOT(),getSetStandalone2.getMININTL(),getSetStandalone2.getSLOAN(),getSetStandalone2.getTOTOLOAN(),getSetStandalone2.getEQSHWRNT(),getSetStandalone2.getEQWRAPMY(),getSetStandalone2.getOTHERLIAB(),getSetStandalone2.getPOLHLDFUND(),getSetStandalone2.getXOLIAB()};
    }

    /**
     * Replaces the stored list and all four figure arrays, then asks the ListView to rebind.
     */
    public void datasetChange(List<GetSetBalanceSheet> mylist){
        list = new ArrayList<GetSetBalanceSheet>(mylist.size());
        list.addAll(mylist);
        // the figures are picked from the new sheets as the constructor picks them; the charts keep
        // the series the constructor was given
        ILBA_StandaloneBal picked=new ILBA_StandaloneBal(context,mylist,listView,isBank,jsonArrays,true);
        // The temporary adapter is never attached to a ListView; only its four arrays are kept. If
        // a year fails to parse there, list has already been replaced while the old figures stay.
        values=picked.values;values2=picked.values2;valuesbef=picked.valuesbef;values2bef=picked.values2bef;
        notifyDataSetChanged();
    }

    public List<GetSetBalanceSheet> getList(){
        return list;
    }

    @Override
    public int getCount() {
        // The row count follows the label array, so the figure arrays and jsonArrays must have at
        // least this many entries.
        if (isBank==1){
            return bank.length;
        }else{
            return nonBank.length;
        }
    }

    @Override
    public Object getItem(int i) {
        if (isBank==1){
            // The latest-year figure is returned boxed as a Double; the prior-year figure is not
            // exposed here.
            return values[i];
        }else{
            return values2[i];
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // A row view is inflated only when the ListView has none to recycle; its children are
        // found once and kept in a ViewHolder stored as the view's tag.
        if (view==null){
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.list_balancesheet,null);
            viewHolder.tvItemPNL= (TextView) view.findViewById(R.id.tvItemPNL);
            viewHolder.llMain= (LinearLayout) view.findViewById(R.id.llMainPNL);
            viewHolder.llDetail= (LinearLayout) view.findViewById(R.id.llDetail);
            viewHolder.tvValuePNL= (TextView) view.findViewById(R.id.tvValuePNL);
            viewHolder.tvValuePNL2=(TextView) view.findViewById(R.id.tvValuePNL2);
            viewHolder.wvSmallChartPNL= (WebView) view.findViewById(R.id.wvSmallChartPNL);
            viewHolder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            viewHolder.tvValuePNL.setSelected(true);
            // Taps on both the row's main layout and viewPNL go to this adapter's onClick.
            view.findViewById(R.id.viewPNL).setOnClickListener(this);
            viewHolder.llMain.setOnClickListener(this);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        // Tags are set again on every bind because a recycled view may still carry an older
        // position; onClick reads the position back from them.
        viewHolder.llMain.setTag(i);
        viewHolder.tvItemPNL.setTag(i);
        viewHolder.tvValuePNL.setTag(i);
        view.findViewById(R.id.llWebviewPNL).setTag(i);

        // The popup is built while binding, the first time the open row is bound; open is then
        // cleared so later binds, for example after a scroll, do not show it again.
        if (open==i){
            open=-1;
            final AlertDialog addDialog=new AlertDialog.Builder(context).create();
            // Touching outside the dialog does not close it, so the cancel image set up below is
            // the way to close it on screen.
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View layout=addDialog.getLayoutInflater().inflate(R.layout.alert_chart, null);
            ImageView imCancel=(ImageView)layout.findViewById(R.id.imCancelCA);
            wvChartSF=(WebView)layout.findViewById(R.id.wvChartSF);
            tvTitleNC=(TextView)layout.findViewById(R.id.tvTitleNC);
            wvChartSF.loadUrl("about:blank");
            wvChartSF.setBackgroundColor(Color.TRANSPARENT);
            if (isBank==1){
                tvTitleNC.setText(bank[i]);
            }else {
                tvTitleNC.setText(nonBank[i]);
            }
            final WebSettings settings=wvChartSF.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            wvChartSF.setClickable(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            wvChartSF.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, final String url) {
                    super.onPageFinished(view, url);
                    // The popup draws from clickedSeries, the series onClick set for the open row.
                    String response = "javascript:draw(" + String.valueOf(clickedSeries) + ",300,150)";
                    // The page's draw function gets the series as JSON text plus two extra
                    // arguments, 300 and 150, which the small charts do not pass.
                    wvChartSF.loadUrl("javascript:draw(" + String.valueOf(clickedSeries) + ",300,150)");
                    Log.e("response",response);
                }
            });
            // Returning true consumes long presses on the chart.
            wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            wvChartSF.setLongClickable(false);
            wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");
            addDialog.setView(layout);
            addDialog.show();
            imCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialog.dismiss();
                }
            });

        }

        if(isBank==1) {
            viewHolder.tvItemPNL.setText(bank[i]);
            // The first value column shows the latest year's figure and the second the prior
            // year's, both formatted with f.
            viewHolder.tvValuePNL.setText(f.format(values[i]));
            viewHolder.tvValuePNL2.setText(f.format(valuesbef[i]));
            // jsonArray holds a series only while this row is bound, and the next bind overwrites
            // it.
            jsonArray = jsonArrays[i];
            loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, i);
        }else{
            viewHolder.tvItemPNL.setText(nonBank[i]);
            viewHolder.tvValuePNL.setText(f.format(values2[i]));
            viewHolder.tvValuePNL2.setText(f.format(values2bef[i]));
            jsonArray = jsonArrays[i];
            loadSmallChart(viewHolder.wvSmallChartPNL, jsonArray, i);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        firstLoad=true;
        int i=-1;
        // The tapped view decides where the position comes from: llMainPNL carries it in its own
        // tag, while viewPNL uses its grandparent's tag, which must be one of the views getView
        // tagged. Any other id is ignored.
        switch (view.getId()){
            case R.id.llMainPNL:
                i= (int) view.getTag();
                break;
            case R.id.viewPNL:
                i= (int) ((View)view.getParent().getParent()).getTag();
                break;
            default:
                return;
        }

        // Stored for the popup's page-finished handler, which runs only after the page loads,
        // possibly after other rows have been bound.
        clickedSeries=jsonArrays[i];

        // A tap on the row that is still pending clears it. getView resets open once the popup is
        // shown, so a second tap on the same row normally sets open again. Example: a tap on row 4
        // sets open to 4, the rebind of row 4 shows the popup and resets open to -1.
        if (open==i){
            open=-1;
        }else{
            open=i;
        }

        // Every tap on a tagged row refreshes the list, with no check of the series values; the
        // refresh is what shows the popup.
        notifyDataSetChanged();
    }

    /**
     * Loads the small chart page into a row's WebView and, once the page finishes, calls draw with
     * the series as JSON text.
     */
    private void loadSmallChart(WebView chart, final JSONArray jsonArray, int i) {

        // the chart view already shows this position
        Object tag=chart.getTag();
        // A WebView already tagged with i is left alone, so binding the same row again does not
        // reload its chart. The Integer cast expects that only this method sets the chart's tag.
        if (tag!=null){
            Integer integer= (Integer) tag;
            if (i==integer){
                Log.e("loadSmallChart","position ==(int)tag"+ i+"========"+integer);
                return;
            }
        }

        chart.setTag(i);
        final WebSettings settings;

        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.loadUrl("about:blank");
        settings=chart.getSettings();
        settings.setJavaScriptEnabled(true);
        chart.setClickable(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        chart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The listener captures this call's jsonArray parameter, not the field, so a later
                // bind of another row cannot change what this chart draws.
                view.loadUrl("javascript:draw("+String.valueOf(jsonArray)+")");
            }
        });

        chart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        chart.setLongClickable(false);
        chart.loadUrl("file:///android_asset/html/fundamental_small.html");
    }

    private class ViewHolder{
        TextView tvItemPNL,tvValuePNL,tvValuePNL2;
        WebView wvChartPNL,wvSmallChartPNL;
        LinearLayout llMain,llDetail;
        View viewPNL;
    }
}
