/*
 * Describes a table data source by rows and columns, with per-column widths, per-row heights and
 * recyclable cell views grouped by view type.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public interface TableAdapter {
    /**
     * Reuses AdapterView's ignore marker, which getItemViewType can return for cells that should
     * not be recycled.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    public int getColumnCount();

    public int getRowCount();

    public int getWidth(int column);

    public int getHeight(int row);

    public View getView(int row, int column, View convertView, ViewGroup parent);

    public int getItemViewType(int row, int column);

    public int getViewTypeCount();

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);
}
