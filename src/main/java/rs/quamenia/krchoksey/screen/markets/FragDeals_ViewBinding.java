/*
 * Butter Knife binding for FragDeals. The constructor finds the TabLayout and ViewPager by id,
 * casts each and assigns it to the target. unbind sets both to null and drops the target.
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

public class FragDeals_ViewBinding implements Unbinder {
  private FragDeals target;

  @UiThread
  public FragDeals_ViewBinding(FragDeals target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.tabsBulkBlock = Utils.findRequiredViewAsType(source, R.id.tabsBulkBlock, "field 'tabsBulkBlock'", TabLayout.class);
    target.viewPagerBulk = Utils.findRequiredViewAsType(source, R.id.viewPagerBulk, "field 'viewPagerBulk'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDeals target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsBulkBlock = null;
    target.viewPagerBulk = null;
  }
}
