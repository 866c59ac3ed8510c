/*
 * Copies views from the fragment's inflated layout into its five bound fields, and unbind sets
 * them back to null. Utils.findRequiredViewAsType fails if an id is missing or its view has a
 * different type, and the quoted field name labels that failure.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragIVScanner_ViewBinding implements Unbinder {
  private FragIVScanner target;

  @UiThread
  public FragIVScanner_ViewBinding(FragIVScanner target, View source) {
    this.target = target;

    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rlCall, "field 'rlCall'", RelativeLayout.class);
    target.rlPut = Utils.findRequiredViewAsType(source, R.id.rlPut, "field 'rlPut'", RelativeLayout.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.tvPut = Utils.findRequiredViewAsType(source, R.id.tvPut, "field 'tvPut'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerDel, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIVScanner target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCall = null;
    target.rlPut = null;
    target.tvCall = null;
    target.tvPut = null;
    target.pager = null;
  }
}
