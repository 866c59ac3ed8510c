/*
 * Binds FragRsrchReports' tab strip, pager, view switcher and loading text to views found by id
 * under the given root, and nulls all four on unbind. The research layout must therefore contain
 * tabsResearch and viewResearch, the same ids FragResearchNew binds, as well as viewSwitchRR and
 * tvLoadRR.
 */
package rs.quamenia.krchoksey.screen.research;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragRsrchReports_ViewBinding implements Unbinder {
  private FragRsrchReports target;

  @UiThread
  public FragRsrchReports_ViewBinding(FragRsrchReports target, View source) {
    this.target = target;

    // tabLayout_Cat is looked up by tabsResearch and viewPager by viewResearch; a missing id or
    // wrong type throws at once.
    target.tabLayout_Cat = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabLayout_Cat'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewPager'", ViewPager.class);
    target.viewSwitchRR = Utils.findRequiredViewAsType(source, R.id.viewSwitchRR, "field 'viewSwitchRR'", ViewSwitcher.class);
    target.tvLoadRR = Utils.findRequiredViewAsType(source, R.id.tvLoadRR, "field 'tvLoadRR'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRsrchReports target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.tabLayout_Cat = null;
    target.viewPager = null;
    target.viewSwitchRR = null;
    target.tvLoadRR = null;
  }
}
