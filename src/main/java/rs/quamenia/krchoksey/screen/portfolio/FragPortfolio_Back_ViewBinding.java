/*
 * Binds FragPortfolio_Back's tab strip, pager, loading label and view switcher from a root view
 * and later releases them, following the ButterKnife binder pattern. The constructor assigns all
 * four fields in one pass; unbind sets them back to null and can run only once per binding.
 */
package rs.quamenia.krchoksey.screen.portfolio;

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

public class FragPortfolio_Back_ViewBinding implements Unbinder {
  private FragPortfolio_Back target;

  @UiThread
  public FragPortfolio_Back_ViewBinding(FragPortfolio_Back target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or its view has another type,
    // so binding fails at once instead of leaving a null field.
    target.tabPortfolio = Utils.findRequiredViewAsType(source, R.id.tabPortfolio, "field 'tabPortfolio'", TabLayout.class);
    target.viewPagerPortfolio = Utils.findRequiredViewAsType(source, R.id.viewPagerPortfolio, "field 'viewPagerPortfolio'", ViewPager.class);
    target.tvLoadMainP = Utils.findRequiredViewAsType(source, R.id.tvLoadMainP, "field 'tvLoadMainP'", TextView.class);
    target.viewSwitchMainP = Utils.findRequiredViewAsType(source, R.id.viewSwitchMainP, "field 'viewSwitchMainP'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPortfolio_Back target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPortfolio = null;
    target.viewPagerPortfolio = null;
    target.tvLoadMainP = null;
    target.viewSwitchMainP = null;
  }
}
