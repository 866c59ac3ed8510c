/*
 * Backs a ListView of income figures for one company, such as tax and net profit. Each row shows a
 * label, the figure from the latest year and a small WebView chart, and tapping a row opens a
 * dialog with a larger chart. isBank picks one of two label lists, each with its own figure array.
 * The constructor finds the entry with the highest year and copies its figures into fixed arrays,
 * while jsonArrays supplies each row's chart series by position. onClick stores the tapped row in
 * open and its series in clickedSeries, then refreshes the list, and getView shows the popup when
 * it next binds that row.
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
import org.json.JSONException;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_Standalone extends BaseAdapter implements View.OnClickListener {
    private Activity context;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * jsonArray holds the series for the row being bound; clickedSeries holds the series for the row
     * last clicked, and the popup chart reads it when its page finishes loading.
     */
    private JSONArray jsonArray=new JSONArray(),clickedSeries=new JSONArray();
    /**
     * open is the position whose popup getView should show on its next bind, or -1 for none;
     * isBank equal to 1 selects the bank labels and figures, and any other value selects the
     * non-bank ones.
     */
    private int open=-1,isBank;
    /**
     * Figures of the latest-year entry, fixed in the constructor: values pairs with bank and
     * values2 with nonBank, matched by index.
     */
    private double values[],values2[];
    private List<GetSetStandalone> list;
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
     * Copies res into its own list, so later changes to the caller's list do not reach the
     * adapter; every year string must parse as an integer or Integer.parseInt throws
     * NumberFormatException.
     */
    public ILBA_Standalone(Activity context, List<GetSetStandalone> res, ListView lvLBA, int isBank, JSONArray[] jsonArrays){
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
        bank=new String[]{"NII","Expenses","Other Income","Profit before tax","Tax","Net profit","Book Value","EPS","Interest Earned","Interest Expended"};
        nonBank=new String[]{"Total Income","Total Expenditure","Net profit","Depreciation","Interest","Profit Before Tax","Tax","Book Value","EPS"};
        int latestYear=0;
        GetSetStandalone getSetStandalone=new GetSetStandalone();
        // pick the entry with the latest year
        for (int i=0;i<res.size();i++){
            int yr=Integer.parseInt(res.get(i).getYear());
            // Strict greater-than keeps the first of equal years; for years 2019, 2021, 2020 the
            // 2021 entry wins. If res is empty or no year is above zero, the freshly constructed
            // entry supplies the figures.
            if (yr>latestYear){
                latestYear=yr;
                getSetStandalone=res.get(i);
            }
        }
        // getView shows bank[i] beside values[i], so this order must follow the bank labels index
        // by index.
        values=new double[]{getSetStandalone.getnII(),getSetStandalone.geteXPENSES(),getSetStandalone.gettOTINC(),getSetStandalone.getpBT(),getSetStandalone.gettAX(),getSetStandalone.getnP(),getSetStandalone.getbV(),getSetStandalone.getePS(),getSetStandalone.getsTO(),getSetStandalone.getiNT()};
        // getView shows nonBank[i] beside values2[i], so this order must follow the nonBank labels
        // index by index.
        values2=new double[]{getSetStandalone.gettOTINCHYL(),getSetStandalone.gettOTEXPHYL(),getSetStandalone.getnP(),getSetStandalone.getdEPN(),getSetStandalone.getiNT(),getSetStandalone.getpBT(),getSetStandalone.gettAX(),getSetStandalone.getbV(),getSetStandalone.getePS(),getSetStandalone.getfV()};
    }

    /**
     * Stores a copy of the new list and asks the ListView to rebind; rows still read values,
     * values2 and jsonArrays, which this method leaves as they are.
     */
    public void datasetChange(List<GetSetStandalone> mylist){
        list = new ArrayList<GetSetStandalone>(mylist.size());
        list.addAll(mylist);
        notifyDataSetChanged();
    }

    public List<GetSetStandalone> getList(){
        return list;
    }

    @Override
    public int getCount() {
        // The row count follows the label array, so the figure array and jsonArrays must have at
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
            // The figure is returned boxed as a Double.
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
        try{
            // A row view is inflated only when the ListView has none to recycle; its children are
            // found once and kept in a ViewHolder stored as the view's tag.
            ViewHolder viewHolder=null;
            if (view==null){
                viewHolder=new ViewHolder();
                view=inflater.inflate(R.layout.list_pnl,null);
                viewHolder.tvItemPNL= (TextView) view.findViewById(R.id.tvItemPNL);
                viewHolder.llMain= (LinearLayout) view.findViewById(R.id.llMainPNL);
                viewHolder.llDetail= (LinearLayout) view.findViewById(R.id.llDetail);
                viewHolder.tvValuePNL= (TextView) view.findViewById(R.id.tvValuePNL);
                viewHolder.wvSmallChartPNL= (WebView) view.findViewById(R.id.wvSmallChartPNL);
                viewHolder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                viewHolder.wvChartPNL= (WebView) view.findViewById(R.id.wvChartPNL);
                viewHolder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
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

            // The popup opens as a side effect of binding, the first time the open row is bound;
            // open is then cleared so later binds, for example after a scroll, do not show it again.
            if (open==i){
                open=-1;
                final AlertDialog addDialog=new AlertDialog.Builder(context).create();
                addDialog.setCanceledOnTouchOutside(false);
                addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View layout=addDialog.getLayoutInflater().inflate(R.layout.alert_chart, null);
                ImageView imCancel=(ImageView)layout.findViewById(R.id.imCancelCA);
                wvChartSF=(WebView)layout.findViewById(R.id.wvChartSF);
                tvTitleNC=(TextView)layout.findViewById(R.id.tvTitleNC);
                if (isBank==1){
                    tvTitleNC.setText(bank[i]);
                }else {
                    tvTitleNC.setText(nonBank[i]);
                }
                wvChartSF.loadUrl("about:blank");
                wvChartSF.setBackgroundColor(Color.TRANSPARENT);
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
                        // The page's draw function gets the clicked series as JSON text plus two
                        // extra arguments, 300 and 150, which the small charts do not pass.
                        String response = "javascript:draw(" + String.valueOf(clickedSeries) + ",300,150)";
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
                // Touching outside the dialog does not close it, so this image is the way to close
                // it on screen.
                imCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addDialog.dismiss();
                    }
                });

            }

            if(isBank==1){
                viewHolder.tvItemPNL.setText(bank[i]);
                viewHolder.tvValuePNL.setText(f.format(values[i]));
                // jsonArray holds a series only while this row is bound, and the next bind
                // overwrites it.
                jsonArray=jsonArrays[i];
                loadSmallChart(viewHolder.wvSmallChartPNL,jsonArray,i);
            }else{
                viewHolder.tvItemPNL.setText(nonBank[i]);
                viewHolder.tvValuePNL.setText(f.format(values2[i]));
                jsonArray=jsonArrays[i];
                loadSmallChart(viewHolder.wvSmallChartPNL,jsonArray,i);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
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

        clickedSeries=jsonArrays[i];

        // A tap on the row that is still pending clears it. getView resets open once the popup is
        // shown, so a second tap on the same row normally sets open again. Example: a tap on row 2
        // sets open to 2, the rebind of row 2 shows the popup and resets open to -1.
        if (open==i){
            open=-1;
        }else{
            open=i;
        }
        try {
            // When the first five frequencies are all zero, open is cleared again and the list is
            // not refreshed, so no popup appears; fewer than five entries throws JSONException,
            // which is only logged before the refresh goes ahead.
            double f0=clickedSeries.getJSONObject(0).getDouble("frequency");
            double f1=clickedSeries.getJSONObject(1).getDouble("frequency");
            double f2=clickedSeries.getJSONObject(2).getDouble("frequency");
            double f3=clickedSeries.getJSONObject(3).getDouble("frequency");
            double f4=clickedSeries.getJSONObject(4).getDouble("frequency");
            if (f0==0&&f1==0&&f2==0&&f3==0&&f4==0){
                open=-1;
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This refresh is what shows the popup, because getView opens it while binding the open
        // row.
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
        TextView tvItemPNL,tvValuePNL;
        WebView wvChartPNL,wvSmallChartPNL;
        LinearLayout llMain,llDetail;
        View viewPNL;
    }
}
