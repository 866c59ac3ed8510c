package rs.quamenia.krchoksey.screen.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the table adapters shown by TableFixHeaders: keeps the observers and tells them when
 * the data changed. Row -1 is the header row and column -1 the fixed first column.
 */
public abstract class BaseTableAdapter implements TableAdapter {

    /**
     * One observable serves every observer. TableFixHeaders registers here and rebuilds on either
     * notification.
     */
    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Call this after the rows behind the adapter change; otherwise the table is not rebuilt.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }
}
