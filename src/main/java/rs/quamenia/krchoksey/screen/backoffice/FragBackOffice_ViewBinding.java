/*
 * Binds FragBackOffice's pager and tab fields to views in the inflated layout by id, and clears
 * those fields on unbind.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragBackOffice_ViewBinding implements Unbinder {
  private FragBackOffice target;

  @UiThread
  public FragBackOffice_ViewBinding(FragBackOffice target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or names a view of another
    // type, so a layout missing either view fails at bind time.
    target.viewPagerBO = Utils.findRequiredViewAsType(source, R.id.viewPagerBO, "field 'viewPagerBO'", ViewPager.class);
    target.tabsBO = Utils.findRequiredViewAsType(source, R.id.tabsBO, "field 'tabsBO'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBackOffice target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerBO = null;
    target.tabsBO = null;
  }
}
