/*
 * Grid layout manager that keeps a left-to-right layout even under a right-to-left locale. Its
 * three constructors pass their arguments straight to GridLayoutManager.
 */
package rs.quamenia.krchoksey.screen.custompin;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class LTRGridLayoutManager extends GridLayoutManager{
    public LTRGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LTRGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public LTRGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes the base class place span 0 on the left whatever the RecyclerView's
     * layout direction is.
     */
    @Override
    protected boolean isLayoutRTL() {
        return false;
    }
}
