/*
 * Connects FragNotiAlerts' tab strip and pager fields to their views in the inflated layout and
 * clears them on unbind. Each lookup throws if its id is missing or the view has the wrong type.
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

public class FragNotiAlerts_ViewBinding implements Unbinder {
  private FragNotiAlerts target;

  @UiThread
  public FragNotiAlerts_ViewBinding(FragNotiAlerts target, View source) {
    this.target = target;

    target.tabsNA = Utils.findRequiredViewAsType(source, R.id.tabsNA, "field 'tabsNA'", TabLayout.class);
    target.viewPagerNA = Utils.findRequiredViewAsType(source, R.id.viewPagerNA, "field 'viewPagerNA'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNotiAlerts target = this.target;
    // The target reference is cleared on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsNA = null;
    target.viewPagerNA = null;
  }
}
