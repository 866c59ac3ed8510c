/*
 * Fills FragFiiDii's tab bar, pager and spinner fields by id from the inflated root, and nulls the
 * same three fields on unbind, which may run only once.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragFiiDii_ViewBinding implements Unbinder {
    private FragFiiDii target;

    @UiThread
    public FragFiiDii_ViewBinding(FragFiiDii target, View source) {
        this.target = target;

        // Lookups throw IllegalStateException if an id is missing or the view is of another class,
        // so the fii_dii layout must provide all three ids.
        target.tabFiiDii = Utils.findRequiredViewAsType(source, R.id.tabFiiDii, "field 'tabFiiDii'", TabLayout.class);
        target.viewPagerFiiDii = Utils.findRequiredViewAsType(source, R.id.viewPagerFiiDii, "field 'viewPagerFiiDii'", ViewPager.class);
        target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragFiiDii target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabFiiDii = null;
        target.viewPagerFiiDii = null;
        target.spYear = null;
    }
}
