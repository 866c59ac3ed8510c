/*
 * Fills FragNewsAll's tab strip and pager fields from its inflated view, and unbind clears them so
 * the fragment no longer holds those views. target is nulled first, so a repeated unbind throws.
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

public class FragNewsAll_ViewBinding implements Unbinder {
  private FragNewsAll target;

  @UiThread
  public FragNewsAll_ViewBinding(FragNewsAll target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception raised when the id is missing or the
    // view is not a TabLayout.
    target.tabNews = Utils.findRequiredViewAsType(source, R.id.tabNews, "field 'tabNews'", TabLayout.class);
    target.viewPagerNewsAll = Utils.findRequiredViewAsType(source, R.id.viewPagerNewsAll, "field 'viewPagerNewsAll'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNewsAll target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNews = null;
    target.viewPagerNewsAll = null;
  }
}
