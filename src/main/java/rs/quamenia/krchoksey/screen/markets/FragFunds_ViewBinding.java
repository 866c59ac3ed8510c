/*
 * Fills FragFunds' tab and pager fields from the inflated funds layout, and nulls them on unbind;
 * a second unbind throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragFunds_ViewBinding implements Unbinder {
    private FragFunds target;

    @UiThread
    public FragFunds_ViewBinding(FragFunds target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is missing or the view is not of the
        // stated class.
        target.tabsFunds = Utils.findRequiredViewAsType(source, R.id.tabsFunds, "field 'tabsFunds'", TabLayout.class);
        target.viewPagerFunds = Utils.findRequiredViewAsType(source, R.id.viewPagerFunds, "field 'viewPagerFunds'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragFunds target = this.target;
        // FragFunds.onDestroy does not catch this exception, so it reaches the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabsFunds = null;
        target.viewPagerFunds = null;
    }
}
