/*
 * Connects RegPin's seven view fields to the views in its layout and releases them again with
 * ButterKnife. The constructor looks up each view by id under a root view and stores it in the
 * matching package-private field of the activity. unbind nulls the same fields and can succeed
 * only once per binding.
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

public class RegPin_ViewBinding implements Unbinder {
  private RegPin target;

  @UiThread
  public RegPin_ViewBinding(RegPin target) {
    // Without an explicit root, the window's decor view is searched, so every id in the activity's
    // layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegPin_ViewBinding(RegPin target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes this throw. The quoted field name is used in
    // that error message.
    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_viewR, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dotsR, "field 'mIndicatorDots'", IndicatorDots.class);
    target.tvNextR = Utils.findRequiredViewAsType(source, R.id.tvNextR, "field 'tvNextR'", TextView.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDP, "field 'btnOtherIDSP'", Button.class);
    target.tvRegPinMsg = Utils.findRequiredViewAsType(source, R.id.tvRegPinMsg, "field 'tvRegPinMsg'", TextView.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegPin target = this.target;
    // A second unbind call fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.tvNextR = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvRegPinMsg = null;
    target.tvUserID = null;
  }
}
