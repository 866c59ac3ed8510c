/*
 * Binds the eight view fields of FragHighLow from an inflated view and clears them again. The
 * constructor looks up each id under the source view and assigns it to the matching field, failing
 * with the given field description when the view is missing or of another type. unbind nulls the
 * same fields and the stored target.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragHighLow_ViewBinding implements Unbinder {
    private FragHighLow target;

    @UiThread
    public FragHighLow_ViewBinding(FragHighLow target, View source) {
        this.target = target;

        target.highHL = Utils.findRequiredViewAsType(source, R.id.highHL, "field 'highHL'", TextView.class);
        target.lowHL = Utils.findRequiredViewAsType(source, R.id.lowHL, "field 'lowHL'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pagerNHL, "field 'pager'", ViewPager.class);
        target.rlHigh = Utils.findRequiredViewAsType(source, R.id.rlhighHL, "field 'rlHigh'", RelativeLayout.class);
        target.rlLow = Utils.findRequiredViewAsType(source, R.id.rllowHL, "field 'rlLow'", RelativeLayout.class);
        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
        target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spSector'", Spinner.class);
        target.spIndicator = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spIndicator'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragHighLow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target makes any later unbind fail with the exception above;
        // FragHighLow.onDestroy catches it.
        this.target = null;

        target.highHL = null;
        target.lowHL = null;
        target.pager = null;
        target.rlHigh = null;
        target.rlLow = null;
        target.spExch = null;
        target.spSector = null;
        target.spIndicator = null;
    }
}
