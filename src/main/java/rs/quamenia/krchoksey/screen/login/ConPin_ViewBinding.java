/*
 * Looks up each of ConPin's five bound views by ID under a root view and stores it in the matching
 * field; unbind sets those fields back to null.
 */
package rs.quamenia.krchoksey.screen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custompin.IndicatorDots;
import rs.quamenia.krchoksey.screen.custompin.PinLockView;

public class ConPin_ViewBinding implements Unbinder {
    private ConPin target;

    @UiThread
    public ConPin_ViewBinding(ConPin target) {
        // Uses the window's decor view as the root when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConPin_ViewBinding(ConPin target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has the wrong type; the
        // description string names the field in that error.
        target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_viewC, "field 'mPinLockView'", PinLockView.class);
        target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dotsC, "field 'mIndicatorDots'", IndicatorDots.class);
        target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingCP, "field 'llExistingIP'", LinearLayout.class);
        target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDCP, "field 'btnOtherIDSP'", Button.class);
        target.tvPinMsg = Utils.findRequiredViewAsType(source, R.id.tvPinMsg, "field 'tvPinMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConPin target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPinLockView = null;
        target.mIndicatorDots = null;
        target.llExistingIP = null;
        target.btnOtherIDSP = null;
        target.tvPinMsg = null;
    }
}
