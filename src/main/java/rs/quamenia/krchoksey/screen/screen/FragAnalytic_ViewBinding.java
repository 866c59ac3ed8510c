/*
 * Binds FragAnalytic's tab bar and pager by looking up their ids in the fragment's inflated view,
 * failing if either is missing or of another type, and nulls both on unbind.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragAnalytic_ViewBinding implements Unbinder {
  private FragAnalytic target;

  @UiThread
  public FragAnalytic_ViewBinding(FragAnalytic target, View source) {
    this.target = target;

    target.tabAnalMkt = Utils.findRequiredViewAsType(source, R.id.tabAnalMkt, "field 'tabAnalMkt'", TabLayout.class);
    target.viewPagerAnalMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerAnalMkt, "field 'viewPagerAnalMkt'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragAnalytic target = this.target;
    // Unbinding twice throws; FragAnalytic calls it once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabAnalMkt = null;
    target.viewPagerAnalMkt = null;
  }
}
