/*
 * Butter Knife binding for FragMarkets that fills the tab strip and pager fields from the inflated
 * layout and clears them on unbind.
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

public class FragMarkets_ViewBinding implements Unbinder {
  private FragMarkets target;

  @UiThread
  public FragMarkets_ViewBinding(FragMarkets target, View source) {
    this.target = target;

    // Throws if either id is missing or belongs to another view type.
    target.tabMkt = Utils.findRequiredViewAsType(source, R.id.tabMkt, "field 'tabMkt'", TabLayout.class);
    target.viewPagerMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerMkt, "field 'viewPagerMkt'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMarkets target = this.target;
    // Unbind works once; a repeat call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMkt = null;
    target.viewPagerMkt = null;
  }
}
