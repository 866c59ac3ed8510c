/*
 * Binds FragIPO's TabLayout and ViewPager fields from the inflated root and clears them on unbind;
 * ButterKnife.bind in FragIPO creates it and returns it as the Unbinder.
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

public class FragIPO_ViewBinding implements Unbinder {
  private FragIPO target;

  @UiThread
  public FragIPO_ViewBinding(FragIPO target, View source) {
    this.target = target;

    target.tabsIPO = Utils.findRequiredViewAsType(source, R.id.tabsIPO, "field 'tabsIPO'", TabLayout.class);
    // Throws if either id is absent or belongs to a view of another type, so the layout must
    // contain both.
    target.viewPagerIPO = Utils.findRequiredViewAsType(source, R.id.viewPagerIPO, "field 'viewPagerIPO'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIPO target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.tabsIPO = null;
    target.viewPagerIPO = null;
  }
}
