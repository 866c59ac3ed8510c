/*
 * Lays out four containers: a corner and a header row on top, and below them, inside one vertical
 * ScrollView, the first column beside the body, so those two move up and down together. The header
 * row and the body each sit in a SyncScrollView tied to the other, so a sideways scroll of either
 * moves both. build() empties all four containers and rebuilds every cell from the adapter,
 * keeping the last cells and their types to hand back for reuse. The adapter's observer calls
 * build() on each notification.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import rs.quamenia.krchoksey.screen.adapter.TableAdapter;

/**
 * A table that scrolls both ways with its header row (row -1) and first column (column -1) kept
 * in place. It builds every cell from its TableAdapter, sized by getWidth(column) and
 * getHeight(row), and builds them again (handing each old cell back as convertView when its view
 * type is unchanged) whenever the adapter's data changes.
 */
public class TableFixHeaders extends LinearLayout {

    private TableAdapter adapter;
    /**
     * Changed and invalidated alike rebuild the whole table; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }

        @Override
        public void onInvalidated() {
            build();
        }
    };

    private final LinearLayout corner;
    private final LinearLayout headerRow;
    private final LinearLayout firstColumn;
    private final LinearLayout body;
    private final SyncScrollView headerScroll;
    private final SyncScrollView bodyScroll;

    /** Cells of the last build, indexed [row + 1][column + 1], with their view types. */
    private View[][] cells = new View[0][0];
    private int[][] types = new int[0][0];

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, to place the fixed top strip over the scrolling part below.
        setOrientation(VERTICAL);

        // Top: the corner cell and the header cells, which scroll sideways with the body.
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        corner = new LinearLayout(context);
        top.addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headerScroll = new SyncScrollView(context);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerScroll.addView(headerRow);
        // Zero width with weight 1 lets the header scroller take the width left after the corner.
        // The body scroller uses the same rule, and the corner and first column are equally wide
        // (both use getWidth(-1)), so the header and body viewports line up.
        top.addView(headerScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Below: the first column and the body cells, which scroll up and down together.
        ScrollView vertical = new ScrollView(context);
        // Fill viewport stretches the content to the visible height when there are few rows.
        vertical.setFillViewport(true);
        LinearLayout below = new LinearLayout(context);
        below.setOrientation(HORIZONTAL);
        firstColumn = new LinearLayout(context);
        firstColumn.setOrientation(VERTICAL);
        below.addView(firstColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bodyScroll = new SyncScrollView(context);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        bodyScroll.addView(body);
        below.addView(bodyScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        vertical.addView(below, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the scrolling part all the height under the header.
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Each scroller moves the other, so scrolling either keeps each header cell over its body
        // column.
        headerScroll.partner = bodyScroll;
        bodyScroll.partner = headerScroll;
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableAdapter adapter) {
        // The old adapter's observer is removed, so its later changes no longer rebuild this
        // table.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Clearing the saved cells stops views of the old adapter from being handed to the new one
        // as convertView.
        cells = new View[0][0];
        types = new int[0][0];
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    private void build() {
        corner.removeAllViews();
        headerRow.removeAllViews();
        firstColumn.removeAllViews();
        body.removeAllViews();
        // With no adapter the table is left empty.
        if (adapter == null) {
            return;
        }
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        // Both arrays are shifted by one so that row -1 and column -1 fit at index 0; with 3 rows
        // and 9 columns they are 4 by 10.
        View[][] newCells = new View[rows + 1][columns + 1];
        int[][] newTypes = new int[rows + 1][columns + 1];

        for (int row = -1; row < rows; row++) {
            LinearLayout rowView = null;
            if (row >= 0) {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(HORIZONTAL);
                body.addView(rowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            for (int column = -1; column < columns; column++) {
                // Row -1 goes to the corner or the header row, column -1 to the first column, and
                // the rest to this row's layout.
                ViewGroup parent = row == -1 ? (column == -1 ? corner : headerRow)
                        : (column == -1 ? firstColumn : rowView);
                int type = adapter.getItemViewType(row, column);
                View old = null;
                // An old cell is offered only if the last build had that same position with the
                // same view type, and never for IGNORE_ITEM_VIEW_TYPE, so the adapter gets a
                // convertView of the layout it expects.
                if (row + 1 < cells.length && column + 1 < cells[row + 1].length
                        && types[row + 1][column + 1] == type
                        && type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
                    old = cells[row + 1][column + 1];
                }
                // body.removeAllViews() detached only the row layouts, not the cells inside them.
                // The old cell must leave its former parent before it can be added again, because
                // addView throws on a view that already has a parent.
                if (old != null && old.getParent() instanceof ViewGroup) {
                    ((ViewGroup) old.getParent()).removeView(old);
                }
                View cell = adapter.getView(row, column, old, parent);
                // The adapter may return a view that is still attached elsewhere, so it is
                // detached too.
                if (cell.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                // Every cell of a row gets getHeight(row) and every cell of a column gets
                // getWidth(column). This keeps the first column level with the body rows and each
                // header cell as wide as its column.
                parent.addView(cell, new LayoutParams(adapter.getWidth(column), adapter.getHeight(row)));
                newCells[row + 1][column + 1] = cell;
                newTypes[row + 1][column + 1] = type;
            }
        }
        // The new arrays replace the old, so the next build reuses only the cells shown now.
        cells = newCells;
        types = newTypes;
    }

    /** A sideways scroller that moves its partner (header or body) along with it. */
    private static class SyncScrollView extends HorizontalScrollView {
        SyncScrollView partner;

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // The check stops the two scrollers from calling each other back and forth once they
            // are at the same position.
            if (partner != null && partner.getScrollX() != l) {
                // Only the x offset is copied; vertical scrolling is done by the outer ScrollView.
                partner.scrollTo(l, 0);
            }
        }
    }
}
