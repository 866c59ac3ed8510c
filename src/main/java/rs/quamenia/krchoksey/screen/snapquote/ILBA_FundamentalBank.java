/*
 * A sectioned list adapter for bank fundamentals. Section headers are the keys of the map, in
 * insertion order, and each section's row labels come from that key's string array. Each row shows
 * one figure from the list entry with the highest year end. Its small WebView chart is fed the
 * series from jsonArrays for that section and row. Clicking a row stores its section and row in
 * shared fields and loads a larger chart into the row's detail area. getRowView shows that area
 * only for the stored position, and clicking the same row again collapses it.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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

public class ILBA_FundamentalBank extends SectionAdapter {
    private ArrayList<GetSetOverviewFundamental> list;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Two decimal places with digit grouping; for example, 1234.5 is shown as 1,234.50.
     */
    private DecimalFormat df = new DecimalFormat("#,##,##0.00");
    /**
     * Hold the expanded row; -1 for both means no row is expanded.
     */
    private int section = -1, row = -1;
    private WebView wvChartSF;
    private int[] newArr;
    private JSONArray jsonArray = new JSONArray();
    private JSONArray rowSeries = new JSONArray();
    private JSONArray[] jsonArrays;
    private int min = -1, max = 0;
    private JSInterface myInterface;
    /**
     * A static field, so it is shared by every instance. The JavaScript callback lowers it by 100
     * on each call.
     */
    private static int timeout = 100;
    private TextView item;
    private LinearLayout main, detail;
    private TextView tvValueLF;
    private LinkedHashMap<String, String[]> map;
    private ArrayList<String> headerList;

    public ILBA_FundamentalBank(Activity context, LinkedHashMap<String, String[]> map, ArrayList<GetSetOverviewFundamental> list, JSONArray[] jsonArrays) {
        super();
        this.context = context;
        this.map = map;
        this.jsonArrays = jsonArrays;
        this.list = new ArrayList<GetSetOverviewFundamental>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
        // Section index i maps to the i-th key, so header text and row labels follow the map's
        // insertion order.
        headerList = new ArrayList<String>(map.keySet());
        myInterface = new JSInterface(context);
    }

    /**
     * A linear scan seeded with element 0; an empty array throws ArrayIndexOutOfBoundsException.
     * For example, {4, 9, 2} gives 9, and getMin below gives 2 for the same array.
     */
    public static int getMax(int[] tmpArray) {
        int max = tmpArray[0];
        for (int i = 1; i < tmpArray.length; i++)
            if (tmpArray[i] > max) max = tmpArray[i];
        return max;
    }

    public static int getMin(int[] tmpArray) {
        int min = tmpArray[0];
        for (int i = 1; i < tmpArray.length; i++)
            if (tmpArray[i] < min) min = tmpArray[i];
        return min;
    }

    @Override
    public int numberOfSections() {
        return map.size();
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
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        // The row labels for this section. The array needs at least numberOfRows(section) entries,
        // or innerArray[row] throws.
        String[] innerArray = map.get(headerList.get(section));

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(context.getResources().getLayout(R.layout.list_fundamental), null);
            holder.item = (TextView) convertView.findViewById(R.id.tvItemLF);
            holder.main = (LinearLayout) convertView.findViewById(R.id.llMain);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.llDetail);
            holder.tvValueLF = (TextView) convertView.findViewById(R.id.tvValueLF);
            holder.webview = (WebView) convertView.findViewById(R.id.wvSmallChartLF);
            holder.webview.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.main.setTag(row);
        holder.item.setText(innerArray[row]);

        holder.tvValueLF.setSelected(true);
        // The detail area is visible only for the row stored by onRowItemClick. Recycled views for
        // every other row are hidden again.
        if (this.section == section && this.row == row) {
            holder.detail.setVisibility(View.VISIBLE);

        } else {
            holder.detail.setVisibility(View.GONE);
        }
        // Use the entry with the latest year end
        GetSetOverviewFundamental fundamental = new GetSetOverviewFundamental();
        // tmp starts at 0, so an entry is chosen only if its year end parses above 0. With a
        // strict greater-than, the first of tied entries wins. For example, year ends 5, 9 and 7
        // select the entry with 9. A non-numeric year end throws NumberFormatException, and an
        // empty list leaves a new blank entry.
        int tmp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Integer.parseInt(list.get(i).getYrEnd()) > tmp) {
                tmp = Integer.parseInt(list.get(i).getYrEnd());
                fundamental = list.get(i);
            }
        }
        // Maps sections 0 to 3 onto series 0 to 9 in order (3, 2, 2 and 3 rows). Sections 0 to 2
        // print raw values, and section 3 formats with df.
        if (section == 0) {
            if (row == 0) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getnIM()));
                rowSeries = jsonArrays[0];
            } else if (row == 1) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getpGNPA()));
                rowSeries = jsonArrays[1];
            } else if (row == 2) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getpNNPA()));
                rowSeries = jsonArrays[2];
            }
        } else if (section == 1) {
            if (row == 0) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getProfit()));
                rowSeries = jsonArrays[3];
            } else if (row == 1) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getCrDR()));
                rowSeries = jsonArrays[4];
            }

        } else if (section == 2) {
            if (row == 0) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getlLP()));
                rowSeries = jsonArrays[5];
            } else if (row == 1) {
                holder.tvValueLF.setText(String.valueOf(fundamental.getoP()));
                rowSeries = jsonArrays[6];
            }
        } else if (section == 3) {
            if (row == 0) {
                holder.tvValueLF.setText(df.format(fundamental.getsTO()));
                rowSeries = jsonArrays[7];
            } else if (row == 1) {
                holder.tvValueLF.setText(df.format(fundamental.geteG()));
                rowSeries = jsonArrays[8];
            } else if (row == 2) {
                holder.tvValueLF.setText(df.format(fundamental.getnP()));
                rowSeries = jsonArrays[9];
            }
        }
        // Uses the field rowSeries, so the chart shown is whatever was last assigned to it.
        loadSmallChart(holder.webview, rowSeries);
        return convertView;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        // Declares one header type per section, although getSectionHeaderItemViewType only ever
        // returns 0 or 1.
        return numberOfSections();
    }

    @Override
    public int getSectionHeaderItemViewType(int section) {
        return section % 2;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled header is reused as it is, and its title text is always reset.
        if (view == null) {
            view = inflater.inflate(context.getResources().getLayout(R.layout.list_header_fundamental), null);
        }

        TextView lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerList.get(section));
        return view;
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        super.onRowItemClick(parent, view, section, row, id);

        // Clicking the row that is already expanded clears the selection and redraws, so
        // getRowView hides its detail.
        if (this.section == section && this.row == row) {
            this.section = -1;
            this.row = -1;
            notifyDataSetChanged();
            return;
        }
        GetSetOverviewFundamental fundamental = new GetSetOverviewFundamental();

        int tmp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Integer.parseInt(list.get(i).getYrEnd()) > tmp) {
                tmp = Integer.parseInt(list.get(i).getYrEnd());
                fundamental = list.get(i);
            }
        }
        // Uses the same section/row-to-series mapping as getRowView, but writes into the jsonArray
        // field, which the page-load callback reads later.
        if (section == 0) {
            if (row == 0) {
                jsonArray = jsonArrays[0];
            } else if (row == 1) {
                jsonArray = jsonArrays[1];
            } else if (row == 2) {
                jsonArray = jsonArrays[2];
            }
        } else if (section == 1) {
            if (row == 0) {
                jsonArray = jsonArrays[3];
            } else if (row == 1) {
                jsonArray = jsonArrays[4];
            }

        } else if (section == 2) {
            if (row == 0) {
                jsonArray = jsonArrays[5];
            } else if (row == 1) {
                jsonArray = jsonArrays[6];
            }
        } else if (section == 3) {
            if (row == 0) {
                jsonArray = jsonArrays[7];
            } else if (row == 1) {
                jsonArray = jsonArrays[8];
            } else if (row == 2) {
                jsonArray = jsonArrays[9];
            }
        }
        // Nothing to chart when all five values are zero
        try {
            double v0 = jsonArray.getJSONObject(0).getDouble("frequency");
            double v1 = jsonArray.getJSONObject(1).getDouble("frequency");
            double v2 = jsonArray.getJSONObject(2).getDouble("frequency");
            double v3 = jsonArray.getJSONObject(3).getDouble("frequency");
            double v4 = jsonArray.getJSONObject(4).getDouble("frequency");
            if (v0 == 0 && v1 == 0 && v2 == 0 && v3 == 0 && v4 == 0) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored before notifyDataSetChanged so the rebind shows the detail for this row.
        this.section = section;
        this.row = row;

        // The large chart view is looked up inside the clicked row's own view.
        wvChartSF = (WebView) view.findViewById(R.id.wvChartSF);
        wvChartSF.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // Clears any previous chart before the view is reconfigured and the asset page is loaded.
        wvChartSF.loadUrl("about:blank");
        WebSettings settings = wvChartSF.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvChartSF.setClickable(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // After the asset page finishes loading, draw is called with the series inlined as a JSON
        // literal plus the fixed arguments 300 and 150. It reads the jsonArray field at that
        // moment, not at click time.
        wvChartSF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String resp = "javascript:draw(" + jsonArray + ",300,150)";
                wvChartSF.loadUrl("javascript:draw(" + jsonArray + ",300,150)");
                Log.e("resp",resp);
            }
        });
        // Long clicks are consumed so the WebView does not react to them.
        wvChartSF.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        wvChartSF.setLongClickable(false);
        wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");
        notifyDataSetChanged();
    }

    @Override
    public boolean hasSectionHeaderView(int sect) {
        return true;
    }

    @Override
    public Object getRowItem(int section, int row) {
        return null;
    }

    @Override
    public int numberOfRows(int section) {
        // Sections 1 and 2 have two rows; every other section has three.
        if (section == 1) {
            return 2;
        } else if (section == 2) {
            return 2;
        }
        return 3;
    }

    /**
     * The view's tag records the series string last loaded into it. A rebind with identical data
     * returns early, so scrolling does not reload every chart.
     */
    private void loadSmallChart(WebView webView, JSONArray jsonArray) {
        String s = Arrays.toString(newArr);
        // Skip reloading when this view already shows the same data
        Object tag = webView.getTag();
        if (tag != null) {
            if (tag.toString().equals(jsonArray.toString())) {
                return;
            }
        }
        webView.setTag(jsonArray.toString());
        webView.loadUrl("about:blank");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes myInterface to the page's JavaScript under the name "Android", so the page can
        // call updateValue.
        webView.addJavascriptInterface(myInterface, "Android");
        webView.setClickable(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the method parameter, so each row's page draws its own series, not the
                // shared jsonArray field.
                view.loadUrl("javascript:draw("+jsonArray+")");
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.loadUrl("file:///android_asset/html/fundamental_small.html");
    }

    private class ViewHolder {
        private TextView item, tvValueLF;
        private LinearLayout main, detail;
        private WebView webview;
    }

    /**
     * A JavascriptInterface method runs on a WebView thread, not the UI thread. updateValue
     * therefore logs the value and posts its change to timeout through the Activity's
     * runOnUiThread.
     */
    private class JSInterface {
        Context myContext;

        JSInterface(Context c) {
            myContext = c;
        }

        @JavascriptInterface
        public void updateValue(String value) {
            Log.e("updateValue", value);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeout = timeout - 100;
                }
            });
        }
    }
}
