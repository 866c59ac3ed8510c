/*
 * Connects a PinLock activity's PIN view, indicator dots, existing-ID layout, other-ID button and
 * user ID text to views found by id, and sets those fields back to null on unbind. The
 * one-argument constructor searches the activity's window decor view; the two-argument form
 * searches any root view it is given.
 */
package rs.quamenia.krchoksey.screen.splash;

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

public class PinLock_ViewBinding implements Unbinder {
  private PinLock target;

  @UiThread
  public PinLock_ViewBinding(PinLock target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinLock_ViewBinding(PinLock target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the pin_lock layout
    // must contain all five views.
    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_viewR, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dotsR, "field 'mIndicatorDots'", IndicatorDots.class);
    // The id llExistingP fills the field llExistingIP, and btnOtherIDP fills btnOtherIDSP, so
    // renaming either side must keep these pairs matched.
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDP, "field 'btnOtherIDSP'", Button.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinLock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields again.
    this.target = null;

    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvUserID = null;
  }
}
