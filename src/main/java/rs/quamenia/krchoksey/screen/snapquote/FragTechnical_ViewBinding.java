/*
 * Attaches a FragTechnical's tab strip and view pager to views looked up by id in a root view, and
 * clears them again on unbind. Binding runs on the UI thread, and unbind can be called only once.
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

public class FragTechnical_ViewBinding implements Unbinder {
  private FragTechnical target;

  @UiThread
  public FragTechnical_ViewBinding(FragTechnical target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found is not of the requested type.
    target.tabsTech = Utils.findRequiredViewAsType(source, R.id.tabsTech, "field 'tabsTech'", TabLayout.class);
    target.viewPagerTech = Utils.findRequiredViewAsType(source, R.id.viewPagerTech, "field 'viewPagerTech'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTechnical target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsTech = null;
    target.viewPagerTech = null;
  }
}
