/*
 * Draws the cells of a book table for TableFixHeaders. The subclass passes header texts and widths
 * in dp, each indexed by column + 1 so that index 0 is the frozen column, and answers cell() for
 * body text. getItemViewType sorts each cell into corner, header, first column or body. getView
 * then builds the matching layout, reusing convertView, since the table only hands one back for
 * the same type.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.BaseTableAdapter;

/**
 * Table adapter of the mutual fund books: row -1 is the header, column -1 the frozen first column,
 * and each further row one entry of the book, whose cells the book gives.
 */
abstract class ILBA_MFTable extends BaseTableAdapter {
    private final String[] headers;
    private final int[] widths;
    private final float density;
    private Activity activity;

    ILBA_MFTable(Activity activity, String[] headers, int[] widths) {
        this.activity = activity;
        this.headers = headers;
        this.widths = widths;
        density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * The text of a body cell; column -1 is the frozen first column.
     */
    abstract String cell(int row, int column);

    @Override
    public int getColumnCount() {
        // The first header belongs to the frozen column -1, so 11 headers give columns 0 to 9.
        return headers.length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        switch (getItemViewType(row, column)) {
            case 0:
                // The corner cell (row -1, column -1) shows headers[0] in its own layout.
                return getHeader(R.layout.item_table_header_first, headers[0], convertView, parent);
            case 1:
                return getHeader(R.layout.item_table_header, headers[column + 1], convertView, parent);
            case 2:
                // Body cells never get row -1, so cell() and the subclass's list.get(row) only see
                // 0 and up.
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
        // Even rows (0, 2, ...) get the first colour and odd rows the second; the body uses the
        // same rule, so each row's colour matches across the table.
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        ((TextView) view.findViewById(R.id.tvSymbol)).setText(show(cell(row, -1)));
        return view;
    }

    private View getBody(int row, int column, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        ((TextView) view.findViewById(R.id.tvBody)).setText(show(cell(row, column)));
        // The body layout has two more text fields that these tables leave hidden; setting them
        // GONE each time also hides them on a reused view.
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
        // Widths are in dp; at density 2.0 the 110 dp mandate id column becomes 220 px.
        return Math.round(widths[column + 1] * density);
    }

    @Override
    public int getHeight(int row) {
        // The header row is 35 dp high and each body row 45 dp, both converted to px with the same
        // rounding.
        return Math.round(((row == -1) ? 35 : 45) * density);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The four types 0 to 3 must stay below getViewTypeCount() of 4.
        if (row == -1)
            return (column == -1) ? 0 : 1;
        return (column == -1) ? 2 : 3;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }
}
