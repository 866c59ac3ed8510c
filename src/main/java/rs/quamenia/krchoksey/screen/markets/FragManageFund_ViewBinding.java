/*
 * Butter Knife binding for FragManageFund: the constructor looks up the tab strip, pager and
 * add-funds text view in the inflated layout and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragManageFund_ViewBinding implements Unbinder {
  private FragManageFund target;

  @UiThread
  public FragManageFund_ViewBinding(FragManageFund target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tabMangFund = Utils.findRequiredViewAsType(source, R.id.tabMangFund, "field 'tabMangFund'", TabLayout.class);
    target.viewPagerMangFund = Utils.findRequiredViewAsType(source, R.id.viewPagerMangFund, "field 'viewPagerMangFund'", ViewPager.class);
    target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragManageFund target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMangFund = null;
    target.viewPagerMangFund = null;
    target.tvAddFunds = null;
  }
}
