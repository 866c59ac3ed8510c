/*
 * Binds FragTopMF's seven view fields to the views with the same ids under a given root view, and
 * unbind sets all seven back to null. Calling unbind a second time throws IllegalStateException,
 * because the first call clears target.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;

public class FragTopMF_ViewBinding implements Unbinder {
  private FragTopMF target;

  @UiThread
  public FragTopMF_ViewBinding(FragTopMF target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing, or when the view has another type, so binding
    // fails at once on a mismatched layout.
    target.viewPagerTOP = Utils.findRequiredViewAsType(source, R.id.viewPagerTOP, "field 'viewPagerTOP'", ViewPager.class);
    target.tvSymbolSQ = Utils.findRequiredViewAsType(source, R.id.tvSymbolSQ, "field 'tvSymbolSQ'", MyTextView.class);
    // viewSQLine is declared as a plain View, so the untyped lookup is used; it still throws when
    // the id is missing.
    target.viewSQLine = Utils.findRequiredView(source, R.id.viewSQLine, "field 'viewSQLine'");
    target.tvNavDate = Utils.findRequiredViewAsType(source, R.id.tvNavDate, "field 'tvNavDate'", TextView.class);
    target.spYearMF = Utils.findRequiredViewAsType(source, R.id.spYearMF, "field 'spYearMF'", Spinner.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
    target.tabsMFAll = Utils.findRequiredViewAsType(source, R.id.tabsMFAll, "field 'tabsMFAll'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTopMF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, each of these fields in FragTopMF reads null until the fragment is bound
    // again.
    target.viewPagerTOP = null;
    target.tvSymbolSQ = null;
    target.viewSQLine = null;
    target.tvNavDate = null;
    target.spYearMF = null;
    target.tvLoad = null;
    target.tabsMFAll = null;
  }
}
