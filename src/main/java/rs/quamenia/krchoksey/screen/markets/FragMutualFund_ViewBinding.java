/*
 * Looks up the tab strip and pager of a FragMutualFund by id in its inflated view and stores them
 * in the fragment's fields. unbind later nulls both fields and the stored target, and may run only
 * once.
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

public class FragMutualFund_ViewBinding implements Unbinder {
  private FragMutualFund target;

  @UiThread
  public FragMutualFund_ViewBinding(FragMutualFund target, View source) {
    this.target = target;

    // This lookup is required: a missing id or a view of another type ends in an exception that
    // names the field.
    target.tabsMF = Utils.findRequiredViewAsType(source, R.id.tabsMF, "field 'tabsMF'", TabLayout.class);
    target.viewPagerMF = Utils.findRequiredViewAsType(source, R.id.viewPagerMF, "field 'viewPagerMF'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMutualFund target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsMF = null;
    target.viewPagerMF = null;
  }
}
