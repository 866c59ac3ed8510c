/*
 * Binds FragRsrchReportsSub's tab strip and view pager to the pagerStripR and viewPagerR views
 * under the given root, and nulls both on unbind. Either lookup throws if its view is missing or
 * has another type.
 */
package rs.quamenia.krchoksey.screen.research;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragRsrchReportsSub_ViewBinding implements Unbinder {
  private FragRsrchReportsSub target;

  @UiThread
  public FragRsrchReportsSub_ViewBinding(FragRsrchReportsSub target, View source) {
    this.target = target;

    // The field tabLayout_Cat takes the view with id pagerStripR; renaming either one means
    // updating this lookup.
    target.tabLayout_Cat = Utils.findRequiredViewAsType(source, R.id.pagerStripR, "field 'tabLayout_Cat'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerR, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRsrchReportsSub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the target is cleared here, any further unbind call throws.
    this.target = null;

    target.tabLayout_Cat = null;
    target.viewPager = null;
  }
}
