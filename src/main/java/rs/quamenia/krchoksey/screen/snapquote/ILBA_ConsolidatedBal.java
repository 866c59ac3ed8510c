/*
 * Backs a list of balance-sheet rows. The constructor picks the entry with the latest year and the
 * entry exactly one year older, and copies fixed sets of their fields into parallel arrays.
 * getView then shows each row's label, both values and a small WebView chart fed from jsonArrays
 * at the same index. isBank set to 1 selects the 18 bank labels with values and valuesbef; any
 * other value selects the 21 nonBank labels with values2 and values2bef. A tap stores the row's
 * series in clickedSeries and its index in open, and the redraw that follows rebinds the row and
 * opens a dialog with a larger chart of that series.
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

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_ConsolidatedBal extends BaseAdapter implements View.OnClickListener {


    private Activity context;
    private List<GetSetBalanceSheet> list;
    private LayoutInflater inflater;
    private DecimalFormat df, f;
    private int isBank;
    private ListView listView;
    /**
     * Position whose chart dialog shows on the next bind, or -1 for none. onClick toggles it, and
     * the bind that shows the dialog clears it.
     */
    private int open = -1;
    /**
     * Row labels by position: bank[i] pairs with values[i] and valuesbef[i], and nonBank[i] with
     * values2[i] and values2bef[i]. Adding a label needs the matching getter at the same index in
     * both arrays of its pair and a series in jsonArrays.
     */
    private String[] bank, nonBank;
    /**
     * jsonArray only holds the series of the row bound last. clickedSeries holds the series of the
     * last tapped row, and the dialog chart reads it when its page finishes loading.
     */
    private JSONArray jsonArray = new JSONArray(), clickedSeries = new JSONArray();
    private boolean firstLoad = false;
    /**
     * Views of the most recent dialog, replaced each time a dialog is built.
     */
    private WebView wvChartSF;
    private TextView tvTitleNC;
    private double[] values, values2, valuesbef, values2bef;
    /**
     * Chart series per row, indexed by position; it needs at least getCount() entries, or binding
     * a row past its end fails inside getView's catch.
     */
    private JSONArray[] jsonArrays;


    /**
     * The list is copied, so later changes to the caller's list do not reach getList. Year strings
     * must parse as integers, or Integer.parseInt throws NumberFormatException out of the
     * constructor.
     */
    public ILBA_ConsolidatedBal(Activity context, List<GetSetBalanceSheet> list, ListView listView, int isBank, JSONArray[] jsonArrays, boolean consolidated) {
        this.context = context;
        this.list = new ArrayList<>();
        this.jsonArrays = jsonArrays;
        this.list.addAll(list);


        inflater = LayoutInflater.from(context);
        df = new DecimalFormat("#0.00");
        f = new DecimalFormat("#,##,##0.00");
        this.listView = listView;
        this.isBank = isBank;
        bank = new String[]{"Fixed Assets", "Loans", "Investments", "Advances", "Net Working Capital", "Miscellaneous Expenses", "Other Assets", "Total Assets", "Share Capital", "Reserves Total", "Minority Interest", "Secured Loans", "Unsecured Loans", "Equity Share Warrants", "Equity Application Money", "Other Liabilities", "Policy Holders Fund", "Total Liabilities"};
        nonBank = new String[]{"Fixed Assets", "Investments", "Advances", "Miscellaneous Expenses", "Other Assets", "Cash with RBI", "Cash in hand / Others", "Balance at Bank and Call Money", "Loans and Advances", "Total Current Liabilities", "Total Assets", "Share Capital", "Reserves Total", "Minority Interest", "Secured Loans", "Unsecured Loans", "Equity Share Warrants", "Equity Application Money", "Other Liabilities", "Policy Holders Fund", "Total Liabilities"};


        // Latest year's sheet and the sheet of the year before it
        GetSetBalanceSheet getSetBalanceSheet = new GetSetBalanceSheet();
        GetSetBalanceSheet getSetBalanceSheetBef = new GetSetBalanceSheet();
        // Starting at 0 means only years above 0 can be picked; on an empty list both sheets stay
        // the freshly created GetSetBalanceSheet objects.
        int currentYear = 0;
        for (int i = 0; i < list.size(); i++) {
            int temp = Integer.parseInt(list.get(i).getYear());
            // Strict > keeps the first of equal latest years: years 7, 9, 9 pick index 1.
            if (temp > currentYear) {
                currentYear = temp;
                getSetBalanceSheet = list.get(i);
            }
        }
        // If no entry has currentYear - 1, the previous sheet stays freshly created; if several
        // do, each match overwrites, so for years 9, 8, 8 index 2 is chosen.
        for (int i = 0; i < list.size(); i++) {
            if (currentYear - 1 == Integer.parseInt(list.get(i).getYear()))
                getSetBalanceSheetBef = list.get(i);
        }


        // The rows come from the sheets chosen here; datasetChange picks them again from its list.
        values = new double[]{getSetBalanceSheet.getFIXASSETS(), getSetBalanceSheet.getLNFUNDS(), getSetBalanceSheet.getINVEST(), getSetBalanceSheet.getADVANS(), getSetBalanceSheet.getNWCAP(), getSetBalanceSheet.getMEXP(), getSetBalanceSheet.getOTHERASSET(), getSetBalanceSheet.getBXASSETS(), getSetBalanceSheet.getSHARECAP(), getSetBalanceSheet.getRESTOT(), getSetBalanceSheet.getMININTL(), getSetBalanceSheet.getSLOAN(), getSetBalanceSheet.getTOTOLOAN(), getSetBalanceSheet.getEQSHWRNT(), getSetBalanceSheet.getEQWRAPMY(), getSetBalanceSheet.getOTHERLIAB(), getSetBalanceSheet.getPOLHLDFUND(), getSetBalanceSheet.getXOLIAB()};
        values2 = new double[]{getSetBalanceSheet.getFIXASSETS(), getSetBalanceSheet.getINVEST(), getSetBalanceSheet.getADVANS(), getSetBalanceSheet.getMEXP(), getSetBalanceSheet.getOTHERASSET(), getSetBalanceSheet.getCASHRBI(), getSetBalanceSheet.getOTHCASH(), getSetBalanceSheet.getMONEY(), getSetBalanceSheet.getLOANS(), getSetBalanceSheet.getTOTCLIAB(), getSetBalanceSheet.getNBXASSETS(), getSetBalanceSheet.getSHARECAP(), getSetBalanceSheet.getRESTOT(), getSetBalanceSheet.getMININTL(), getSetBalanceSheet.getSLOAN(), getSetBalanceSheet.getTOTOLOAN(), getSetBalanceSheet.getEQSHWRNT(), getSetBalanceSheet.getEQWRAPMY(), getSetBalanceSheet.getOTHERLIAB(), getSetBalanceSheet.getPOLHLDFUND(), getSetBalanceSheet.getXOLIAB()};

        valuesbef = new double[]{getSetBalanceSheetBef.getFIXASSETS(), getSetBalanceSheetBef.getLNFUNDS(), getSetBalanceSheetBef.getINVEST(), getSetBalanceSheetBef.getADVANS(), getSetBalanceSheetBef.getNWCAP(), getSetBalanceSheetBef.getMEXP(), getSetBalanceSheetBef.getOTHERASSET(), getSetBalanceSheetBef.getBXASSETS(), getSetBalanceSheetBef.getSHARECAP(), getSetBalanceSheetBef.getRESTOT(), getSetBalanceSheetBef.getMININTL(), getSetBalanceSheetBef.getSLOAN(), getSetBalanceSheetBef.getTOTOLOAN(), getSetBalanceSheetBef.getEQSHWRNT(), getSetBalanceSheetBef.getEQWRAPMY(), getSetBalanceSheetBef.getOTHERLIAB(), getSetBalanceSheetBef.getPOLHLDFUND(), getSetBalanceSheetBef.getXOLIAB()};
        values2bef = new double[]{getSetBalanceSheetBef.getFIXASSETS(), getSetBalanceSheetBef.getINVEST(), getSetBalanceSheetBef.getADVANS(), getSetBalanceSheetBef.getMEXP(), getSetBalanceSheetBef.getOTHERASSET(), getSetBalanceSheetBef.getCASHRBI(), getSetBalanceSheetBef.getOTHCASH(), getSetBalanceSheetBef.getMONEY(), getSetBalanceSheetBef.getLOANS(), getSetBalanceSheetBef.getTOTCLIAB(), getSetBalanceSheetBef.getNBXASSETS(), getSetBalanceSheetBef.getSHARECAP(), getSetBalanceSheetBef.getRESTOT(), getSetBalanceSheetBef.getMININTL(), getSetBalanceSheetBef.getSLOAN(), getSetBalanceSheetBef.getTOTOLOAN(), getSetBalanceSheetBef.getEQSHWRNT(), getSetBalanceSheetBef.getEQWRAPMY(), getSetBalanceSheetBef.getOTHERLIAB(), getSetBalanceSheetBef.getPOLHLDFUND(), getSetBalanceSheetBef.getXOLIAB()};
    }

    /**
     * Replaces the stored list, picks the shown values from it as the constructor does, and
     * triggers a redraw; the charts keep the series the constructor was given.
     */
    public void datasetChange(List<GetSetBalanceSheet> mList) {
        // The list is swapped before the values are repicked, so a bad year in the next step
        // leaves the new list showing the old values.
        this.list = new ArrayList<>(mList.size());
        list.addAll(mList);
        // The temporary adapter is built only to reuse the constructor's year picking; only its
        // four value arrays are kept.
        ILBA_ConsolidatedBal picked = new ILBA_ConsolidatedBal(context, mList, listView, isBank, jsonArrays, false);
        values = picked.values; values2 = picked.values2; valuesbef = picked.valuesbef; values2bef = picked.values2bef;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself; getView reads only the value arrays, so edits to it show no
     * change until datasetChange copies a list in again.
     */
    public List<GetSetBalanceSheet> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Row count follows the label array: 18 rows for isBank 1, 21 otherwise.
        if (isBank == 1) {
            return bank.length;
        }
        return nonBank.length;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Object getItem(int position) {
        // Boxed current-year value; the previous-year arrays are not reachable through getItem.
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
            // A new row is inflated once and keeps its ViewHolder as tag; recycled rows reuse it,
            // so everything that depends on position is set below on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_balancesheet, null);

                holder.tvItemPNL = (TextView) convertView.findViewById(R.id.tvItemPNL);
                holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMainPNL);
                holder.llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);
                holder.tvValuePNL = (TextView) convertView.findViewById(R.id.tvValuePNL);
                holder.tvValuePNL2 = (TextView) convertView.findViewById(R.id.tvValuePNL2);
                holder.wvSmallChartPNL = (WebView) convertView.findViewById(R.id.wvSmallChartPNL);
                holder.wvSmallChartPNL.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.tvValuePNL.setSelected(true);


                // Taps on viewPNL and on llMainPNL both reach onClick, which resolves either one
                // to the position tag set below.
                convertView.findViewById(R.id.viewPNL).setOnClickListener(this);
                holder.llMain.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Tags are refreshed on every bind because recycled views move between positions;
            // onClick reads the tag from llMain.
            holder.llMain.setTag(position);
            holder.tvItemPNL.setTag(position);
            holder.tvValuePNL.setTag(position);
            convertView.findViewById(R.id.llWebviewPNL).setTag(position);


            // The dialog is created during binding. open is cleared as soon as the dialog is
            // created, so later redraws do not open it again.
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

                tvTitleNC = (TextView) alertlayout.findViewById(R.id.tvTitleNC);

                wvChartSF = (WebView) alertlayout.findViewById(R.id.wvChartSF);
                wvChartSF.loadUrl("about:blank");
                wvChartSF.setBackgroundColor(0);

                tvTitleNC.setText(isBank == 1 ? bank[position] : nonBank[position]);

                WebSettings webSettings;
                webSettings = wvChartSF.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                wvChartSF.setClickable(false);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                // draw() can only run after the chart page has loaded, so it is injected in
                // onPageFinished. It uses clickedSeries, which onClick set before the redraw.
                wvChartSF.setWebViewClient(new WebViewClient() {
                    // clickedSeries is read as a field when the page finishes, not captured when
                    // the dialog is built.
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // String.valueOf gives the array's JSON text, so the series reaches draw
                        // as a literal, followed by the fixed arguments 300 and 150.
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
                // The asset page is loaded last, so the client above is already in place to inject
                // draw when it finishes.
                wvChartSF.loadUrl("file:///android_asset/html/fundamentalBar.html");

                addDialog.setView(alertlayout);
                // show() runs inside getView, so the dialog appears while the list is being bound.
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
                // digits, so 1234567.5 shows as 1,234,567.50.
                holder.tvValuePNL.setText(f.format(values[position]));

                holder.tvValuePNL2.setText(f.format(valuesbef[position]));

                // The field is overwritten on every bind; loadSmallChart captures its argument, so
                // a later bind does not change what an earlier page draws.
                jsonArray = jsonArrays[position];


                loadSmallChart(holder.wvSmallChartPNL, jsonArray, position);
            } else {
                holder.tvItemPNL.setText(nonBank[position]);
                holder.tvValuePNL.setText(f.format(values2[position]));
                holder.tvValuePNL2.setText(f.format(values2bef[position]));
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
                // The viewPNL tap resolves to its grandparent, which must carry an Integer
                // position tag; without one, the unboxing cast below throws.
                main = (View) v.getParent().getParent();
                break;
            default:
                return;
        }

        final int index = (int) (main.getTag());


        clickedSeries = jsonArrays[index];


        // The toggle cancels only when the same row is tapped again before it is rebound. For
        // example, a tap on row 3 sets open to 3, and the redraw shows the dialog and sets open to
        // -1. A second tap on row 3 then sets 3 again and reopens it.
        if (open == index) {
            open = -1;
        } else {
            open = index;
        }

        // The redraw rebinds the tapped row, and that bind builds the dialog; if the row is not
        // bound, open stays set.
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private TextView tvItemPNL, tvValuePNL, tvValuePNL2;
        private LinearLayout llMain, llDetail;
        private WebView wvChartPNL, wvSmallChartPNL;
        private View viewPNL;

    }

    /**
     * Loads the small-chart page into a row's WebView and draws the given series once the page
     * finishes, using the WebView's own tag to remember which position it was loaded for.
     */
    private void loadSmallChart(WebView wvSmallChartPNL, final JSONArray jsonArray, int position) {
        try {
            // Skip reloading when this WebView already shows the chart for this position
            Object tag = wvSmallChartPNL.getTag();
            if (tag != null) {
                int pos = (int) (tag);
                // A recycled WebView moved to another position fails this test and reloads; after
                // datasetChange the same position still skips, which suits charts that keep their
                // original series.
                if (position == pos) {

                    Log.e("loadSmallChart", "position ==(int)tag" + position + "========" + pos);
                    return;
                }
            }
            // The tag is set before loading, so a rebind of the same position during the load does
            // not start a second load.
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
                    // Uses the captured parameter, not the field, so each page draws the series it
                    // was loaded for.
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
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
