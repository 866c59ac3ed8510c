/*
 * Assigns the tab layout and view pager of a FragResearch from views found by id in its layout,
 * and fails if either view is missing or has another type. unbind clears both fields and the
 * stored target, so it works only once.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragResearch_ViewBinding implements Unbinder {
  private FragResearch target;

  @UiThread
  public FragResearch_ViewBinding(FragResearch target, View source) {
    this.target = target;

    target.tabsResearch = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabsResearch'", TabLayout.class);
    target.viewResearch = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewResearch'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragResearch target = this.target;
    // A repeated unbind throws here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsResearch = null;
    target.viewResearch = null;
  }
}
