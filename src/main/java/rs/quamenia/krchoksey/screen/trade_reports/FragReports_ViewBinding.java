/*
 * Binds the tab strip and pager fields of FragReports to their views by id, and clears both in
 * unbind(), which throws if run twice.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragReports_ViewBinding implements Unbinder {
  private FragReports target;

  @UiThread
  public FragReports_ViewBinding(FragReports target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is of another class, so the reports
    // layout must contain a TabLayout and a ViewPager under these ids.
    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsR, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerR, "field 'viewPagerR'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragReports target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsR = null;
    target.viewPagerR = null;
  }
}
