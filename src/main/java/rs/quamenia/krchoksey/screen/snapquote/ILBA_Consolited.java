/*
 * Backs a list of single-year rows. setLatestYear picks the entry with the highest year and copies
 * fixed sets of its fields into values and values2. getView then shows each row's label, that
 * value and a small WebView chart fed from jsonArrays at the same index. isBank set to 1 selects
 * the 10 bank labels with values; any other value selects the 9 nonBank labels with values2. A tap
 * stores the row's series and index in clickedSeries and open, unless the first five points all
 * have zero frequency, and the redraw then opens a dialog with a larger chart.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class ILBA_Consolited extends BaseAdapter implements View.OnClickListener {


    private Activity context;
    private List<GetSetConsolited> list;
    private LayoutInflater inflater;
    private DecimalFormat df, f;
    private int isBank;
    private ListView listView;
    private int open = -1;
    /**
     * Labels by position: bank[i] pairs with values[i] and nonBank[i] with values2[i], and
     * getCount takes its length from the label array.
     */
    private String[] bank, nonBank;
    /**
     * jsonArray holds the series of the row bound last. clickedSeries holds the tapped row's
     * series, read by onClick's zero check and by the dialog chart.
     */
    private JSONArray jsonArray = new JSONArray(), clickedSeries = new JSONArray();
    private boolean firstLoad = false;
    private double[] values, values2;
    /**
     * Series per row by position; it needs at least getCount() entries, and onClick reads five
     * objects from the tapped one.
     */
    private JSONArray[] jsonArrays;
    private TextView tvTitleNC;
    private WebView wvChartSF;


    /**
     * The list is copied into a new ArrayList; a year that is not an integer makes setLatestYear
     * throw NumberFormatException out of the constructor.
     */
    public ILBA_Consolited(Activity context, List<GetSetConsolited> list, ListView listView, int isBank, JSONArray[] jsonArrays) {
        this.context = context;
        this.list = new ArrayList<>();
        this.jsonArrays = jsonArrays;
        this.list.addAll(list);


        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        f = new DecimalFormat("#,##,##0.00");
        this.listView = listView;
        this.isBank = isBank;
        bank = new String[]{"NII", "Expenses", "Other Income", "Profit before tax", "Tax", "Net profit", "Book Value", "EPS", "Interest Earned", "Interest Expended"};
        nonBank = new String[]{"Total Income", "Total Expenditure", "Net profit", "Depreciation", "Interest", "Profit Before Tax", "Tax", "Book Value", "EPS"};


        setLatestYear(list);
    }

    /** Fills values and values2 from the entry of the latest year; built here and by datasetChange. */
    private void setLatestYear(List<GetSetConsolited> list) {
        // Use the entry of the latest year
        GetSetConsolited getSetConsolited = new GetSetConsolited();
        // Starting from 0 means only years above 0 can be picked; with an empty list, the freshly
        // created GetSetConsolited supplies all values.
        int currentYear = 0;
        for (int i = 0; i < list.size(); i++) {
            int temp = Integer.parseInt(list.get(i).getYear());
            // Strict > keeps the first of equal latest years: years 7, 9, 9 pick index 1.
            if (temp > currentYear) {
                currentYear = temp;
                getSetConsolited = list.get(i);
            }
        }


        values = new double[]{getSetConsolited.getnII(), getSetConsolited.geteXPENSES(), getSetConsolited.gettOTINC(), getSetConsolited.getpBT(), getSetConsolited.gettAX(), getSetConsolited.getnP(), getSetConsolited.getbV(), getSetConsolited.getePS(), getSetConsolited.getsTO(), getSetConsolited.getiNT()};
        values2 = new double[]{getSetConsolited.gettOTINCHYL(), getSetConsolited.gettOTEXPHYL(), getSetConsolited.getnP(), getSetConsolited.getdEPN(), getSetConsolited.getiNT(), getSetConsolited.getpBT(), getSetConsolited.gettAX(), getSetConsolited.getbV(), getSetConsolited.getePS(), getSetConsolited.getfV()};
    }

    /**
     * The list is swapped before setLatestYear runs, so a bad year leaves the new list with the
     * old values; jsonArrays is untouched, so the charts keep their series.
     */
    public void datasetChange(List<GetSetConsolited> mList) {
        this.list = new ArrayList<>(mList.size());
        list.addAll(mList);
        setLatestYear(mList);
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself; getView reads only the value arrays, so edits to it show
     * only after datasetChange.
     */
    public List<GetSetConsolited> getList() {
        return list;
    }

    @Override
    public int getCount() {
        if (isBank == 1) {
            return bank.length;
        }
        return nonBank.length;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Object getItem(int position) {
        // Boxed value of the row from the array chosen by isBank.
        if (isBank == 1) {
            return values[position];
        }
        return values2[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final ViewHolder holder;
            // A new row is inflated once and keeps its ViewHolder as tag; on recycled rows,
            // everything that depends on position is reset below on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_pnl, null);

                holder.tvItemPNL = (TextView) convertView.findViewById(R.id.tvItemPNL);
                holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMainPNL);
                holder.llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);
                holder.wvChartPNL = (WebView) convertView.findViewById(R.id.wvChartPNL);
                holder.tvValuePNL = (TextView) convertView.findViewById(R.id.tvValuePNL);
                holder.wvSmallChartPNL = (WebView) convertView.findViewById(R.id.wvSmallChartPNL);
                holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.wvChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.tvValuePNL.setSelected(true);


                // Taps on viewPNL and on llMainPNL both reach onClick, which resolves either one
                // to the position tag set below.
                convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
                holder.llMain.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.llMain.setTag(position);
            holder.tvItemPNL.setTag(position);
            holder.tvValuePNL.setTag(position);
            convertView.findViewById(R.id.llWebviewPNL).setTag(position);

            // The dialog opens once on the redraw after the click that set open; open is then
            // cleared.
            if (open == position) {
                open = -1;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final AlertDialog addDialog = builder.create();

                addDialog.setCanceledOnTouchOutside(false);

                addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                LayoutInflater inflater = addDialog.getLayoutInflater();
                @SuppressLint("InflateParams") View alertlayout = inflater.inflate(R.layout.alert_chart, null);

                ImageView imCancelNC = (ImageView) alertlayout.findViewById(R.id.imCancelCA);

                wvChartSF = (WebView) alertlayout.findViewById(R.id.wvChartSF);
                tvTitleNC = (TextView) alertlayout.findViewById(R.id.tvTitleNC);

                tvTitleNC.setText(isBank == 1 ? bank[position] : nonBank[position]);

                wvChartSF.loadUrl("about:blank");
                wvChartSF.setBackgroundColor(0);

                WebSettings webSettings;
                webSettings = wvChartSF.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                wvChartSF.setClickable(false);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                wvChartSF.setWebViewClient(new WebViewClient() {
                    // Reads the clickedSeries field when the page finishes rather than capturing
                    // it, and passes its JSON text to draw with the fixed arguments 300 and 150.
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        String dd = "javascript:draw(" + String.valueOf(clickedSeries) + ",300,150)";
                        wvChartSF.loadUrl("javascript:draw(" + String.valueOf(clickedSeries) + ",300,150)");
                        Log.e("response", dd);
                    }
                });

                wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                wvChartSF.setLongClickable(false);
                // Loaded after the client is set, so the finished page triggers draw.
                wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");
                addDialog.setView(alertlayout);
                addDialog.show();

                imCancelNC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDialog.dismiss();
                    }
                });
            }
            if (isBank == 1) {

                holder.tvItemPNL.setText(bank[position]);
                // f uses the default locale's symbols and groups by its last interval of three
                // digits: 98765.4 shows as 98,765.40.
                holder.tvValuePNL.setText(f.format(values[position]));
                // The field is overwritten on each bind; loadSmallChart captures its argument, so
                // pages loaded earlier keep their own series.
                jsonArray = jsonArrays[position];


                loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
            } else {
                holder.tvItemPNL.setText(nonBank[position]);
                holder.tvValuePNL.setText(f.format(values2[position]));
                jsonArray = jsonArrays[position];
                loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return convertView;
    }


    @Override
    public void onClick(View v) {
        firstLoad = true;
        View main = null;
        switch (v.getId()) {
            case R.id.llMainPNL:
                main = v;
                break;
            case R.id.viewPNL:
                // The grandparent of viewPNL must carry an Integer position tag; without one, the
                // unboxing cast below throws.
                main = (View) v.getParent().getParent();
                break;
            default:
                return;
        }

        final int index = (int) (main.getTag());


        clickedSeries = jsonArrays[index];


        // The toggle happens before the zero check below. For an all-zero series the zero
        // check clears open again, so no dialog appears.
        if (open == index) {
            open = -1;
        } else {
            open = index;
        }

        try {
            // A read throws JSONException if the series has fewer than five entries, or if an
            // entry is not an object or lacks frequency. The zero check is then skipped, and the
            // redraw still opens the dialog.
            double frequency0 = clickedSeries.getJSONObject(0).getDouble("frequency");
            double frequency1 = clickedSeries.getJSONObject(1).getDouble("frequency");
            double frequency2 = clickedSeries.getJSONObject(2).getDouble("frequency");
            double frequency3 = clickedSeries.getJSONObject(3).getDouble("frequency");
            double frequency4 = clickedSeries.getJSONObject(4).getDouble("frequency");
            // Nothing to chart when all five values are zero
            if (frequency0 == 0 && frequency1 == 0 && frequency2 == 0 && frequency3 == 0 && frequency4 == 0) {
                open = -1;
                // Returning skips notifyDataSetChanged; with open cleared, no bind would build a
                // dialog anyway.
                return;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebinds the rows, and the bind of the row at open builds the dialog.
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private TextView tvItemPNL, tvValuePNL;
        private LinearLayout llMain, llDetail;
        private WebView wvChartPNL, wvSmallChartPNL;
        private View viewPNL;

    }

    /**
     * Loads the small-chart page and draws the given series when it finishes. It has no try block,
     * so its exceptions end in getView's catch.
     */
    private void loadSmallChart(WebView wvSmallChartPNL, final JSONArray jsonArray, int position) {
        // Skip reloading when this WebView already shows the chart for this position
        Object tag = wvSmallChartPNL.getTag();
        if (tag != null) {
            int pos = (int) (tag);
            if (position == pos) {

                Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + pos);
                return;
            }
        }
        // Tagging before the load keeps a rebind of the same position from starting a second load.
        wvSmallChartPNL.setTag(position);
        wvSmallChartPNL.setBackgroundColor(0);
        wvSmallChartPNL.loadUrl("about:blank");

        WebSettings webSettings;
        webSettings = wvSmallChartPNL.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wvSmallChartPNL.setClickable(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        wvSmallChartPNL.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the captured parameter, so each page draws the series it was loaded for.
                view.loadUrl("javascript:draw(" + String.valueOf(jsonArray) + ")");
            }
        });

        wvSmallChartPNL.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wvSmallChartPNL.setLongClickable(false);
        wvSmallChartPNL.loadUrl("file:///android_asset/html/fundamental_small.html");
    }
}
