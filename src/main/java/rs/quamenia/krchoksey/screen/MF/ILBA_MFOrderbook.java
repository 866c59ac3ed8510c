package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.BaseTableAdapter;

/**
 * Table adapter for the mutual fund order book: row -1 is the header, column -1 the frozen scheme
 * name, and each further row one order.
 */
public class ILBA_MFOrderbook extends BaseTableAdapter {
    private final String[] headers = {"Scheme", "Order No", "Buy/Sell", "Type", "Amount", "Units",
            "Status", "Order Time", "Remarks"};
    private final int[] widths = {150, 100, 70, 80, 90, 80, 90, 130, 150};
    private final float density;
    private Activity activity;
    private ArrayList<GetSetMFOrderbook> list;

    public ILBA_MFOrderbook(Activity activity, ArrayList<GetSetMFOrderbook> list) {
        this.activity = activity;
        this.list = list;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return headers.length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        switch (getItemViewType(row, column)) {
            case 0:
                return getHeader(R.layout.item_table_header_first, headers[0], convertView, parent);
            case 1:
                return getHeader(R.layout.item_table_header, headers[column + 1], convertView, parent);
            case 2:
                return getFirstBody(row, convertView, parent);
            default:
                return getBody(row, column, convertView, parent);
        }
    }

    private View getHeader(int layout, String text, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    private View getFirstBody(int row, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(R.layout.item_table_first, parent, false);
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        ((TextView) view.findViewById(R.id.tvSymbol)).setText(show(list.get(row).getSCHEMENAME()));
        return view;
    }

    private View getBody(int row, int column, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        GetSetMFOrderbook order = list.get(row);
        String body;
        switch (column) {
            case 0:
                body = order.getORDERNO();
                break;
            case 1:
                body = order.getBUYSELL();
                break;
            case 2:
                body = order.getTYPENAME();
                break;
            case 3:
                body = order.getAMOUNT() + "";
                break;
            case 4:
                body = order.getUNITS() + "";
                break;
            case 5:
                body = order.getSTATUS();
                break;
            case 6:
                body = order.getORDERTIME();
                break;
            default:
                body = order.getREMARKS();
                break;
        }
        ((TextView) view.findViewById(R.id.tvBody)).setText(show(body));
        view.findViewById(R.id.tvBody1).setVisibility(View.GONE);
        view.findViewById(R.id.tvBody2).setVisibility(View.GONE);
        return view;
    }

    /**
     * A blank or missing value shows "-".
     */
    private String show(String value) {
        return (value == null || value.trim().equals("") || value.equals("null")) ? "-" : value;
    }

    @Override
    public int getWidth(int column) {
        return Math.round(widths[column + 1] * density);
    }

    @Override
    public int getHeight(int row) {
        return Math.round(((row == -1) ? 35 : 45) * density);
    }

    @Override
    public int getItemViewType(int row, int column) {
        if (row == -1)
            return (column == -1) ? 0 : 1;
        return (column == -1) ? 2 : 3;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
