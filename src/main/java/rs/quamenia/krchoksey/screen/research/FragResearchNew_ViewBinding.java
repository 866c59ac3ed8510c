/*
 * Binds FragResearchNew's tab strip, view pager and disclaimer icon to views found by id under the
 * given root, and nulls them on unbind. Each lookup throws if its id is missing or the view has
 * another type.
 */
package rs.quamenia.krchoksey.screen.research;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragResearchNew_ViewBinding implements Unbinder {
  private FragResearchNew target;

  @UiThread
  public FragResearchNew_ViewBinding(FragResearchNew target, View source) {
    this.target = target;

    target.tabsResearch = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabsResearch'", TabLayout.class);
    target.viewResearch = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewResearch'", ViewPager.class);
    target.ivDisclaimer = Utils.findRequiredViewAsType(source, R.id.ivDisclaimer, "field 'ivDisclaimer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragResearchNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail on the null check above.
    this.target = null;

    target.tabsResearch = null;
    target.viewResearch = null;
    target.ivDisclaimer = null;
  }
}
