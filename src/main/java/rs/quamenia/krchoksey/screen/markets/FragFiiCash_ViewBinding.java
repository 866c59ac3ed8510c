/*
 * Connects a FragFiiCash instance to the views of an inflated layout, and later disconnects it.
 * The constructor fills eleven of the fragment's fields by id from the given root view. unbind
 * then nulls the same eleven fields so the fragment no longer holds those views. The calls must
 * pair up: one construction, then at most one unbind, because a second unbind throws.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Implements Unbinder so the fragment can keep this object from its bind call and release its
 * views through it later.
 */
public class FragFiiCash_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state marks the bindings as
     * cleared.
     */
    private FragFiiCash target;

    /**
     * Each lookup searches source by id. ButterKnife's Utils throws IllegalStateException naming
     * the field when an id is absent, and the typed lookups also throw when the view is not of the
     * given class, so the layout must contain all eleven ids.
     */
    @UiThread
    public FragFiiCash_ViewBinding(FragFiiCash target, View source) {
        this.target = target;

        target.tvDailyFiiC = Utils.findRequiredViewAsType(source, R.id.tvDailyFiiC, "field 'tvDailyFiiC'", TextView.class);
        target.tvLoadFiiCash = Utils.findRequiredViewAsType(source, R.id.tvLoadFiiCash, "field 'tvLoadFiiCash'", TextView.class);
        // The three view* ids are bound as plain View with no class check, so any view type with
        // those ids is accepted.
        target.viewDailyFiiC = Utils.findRequiredView(source, R.id.viewDailyFiiC, "field 'viewDailyFiiC'");
        target.rlDailyFiiC = Utils.findRequiredViewAsType(source, R.id.rlDailyFiiC, "field 'rlDailyFiiC'", RelativeLayout.class);
        target.tvMonthlyFiiC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyFiiC, "field 'tvMonthlyFiiC'", TextView.class);
        target.viewMonthlyFiiC = Utils.findRequiredView(source, R.id.viewMonthlyFiiC, "field 'viewMonthlyFiiC'");
        target.rlMonthlyFiiC = Utils.findRequiredViewAsType(source, R.id.rlMonthlyFiiC, "field 'rlMonthlyFiiC'", RelativeLayout.class);
        target.tvYearlyFiiC = Utils.findRequiredViewAsType(source, R.id.tvYearlyFiiC, "field 'tvYearlyFiiC'", TextView.class);
        target.viewYearlyFiiC = Utils.findRequiredView(source, R.id.viewYearlyFiiC, "field 'viewYearlyFiiC'");
        target.rlYearlyFiiC = Utils.findRequiredViewAsType(source, R.id.rlYearlyFiiC, "field 'rlYearlyFiiC'", RelativeLayout.class);
        target.rvFiiCash = Utils.findRequiredViewAsType(source, R.id.rvFiiCash, "field 'rvFiiCash'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragFiiCash target = this.target;
        // A repeated call finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDailyFiiC = null;
        target.tvLoadFiiCash = null;
        target.viewDailyFiiC = null;
        target.rlDailyFiiC = null;
        target.tvMonthlyFiiC = null;
        target.viewMonthlyFiiC = null;
        target.rlMonthlyFiiC = null;
        target.tvYearlyFiiC = null;
        target.viewYearlyFiiC = null;
        target.rlYearlyFiiC = null;
        target.rvFiiCash = null;
    }
}
