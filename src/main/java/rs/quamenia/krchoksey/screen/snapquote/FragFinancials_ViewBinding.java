/*
 * Binds FragFinancials' TabLayout and ViewPager fields by ID from the inflated view, failing
 * through Utils if either view is absent or of the wrong type; unbind nulls both.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragFinancials_ViewBinding implements Unbinder {
  private FragFinancials target;

  @UiThread
  public FragFinancials_ViewBinding(FragFinancials target, View source) {
    this.target = target;

    target.tabsFin = Utils.findRequiredViewAsType(source, R.id.tabsFin, "field 'tabsFin'", TabLayout.class);
    target.viewPagerFin = Utils.findRequiredViewAsType(source, R.id.viewPagerFin, "field 'viewPagerFin'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFinancials target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsFin = null;
    target.viewPagerFin = null;
  }
}
