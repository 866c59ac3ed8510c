/*
 * Binds seven views from an inflated layout onto fields of a FragOpenVsHighLow, following the
 * ButterKnife Unbinder pattern. The constructor looks up each id in source with the required,
 * typed lookup and assigns it to the matching target field. unbind later nulls those fields and
 * the target reference. Both are meant for the UI thread, and unbind may run only once per
 * binding.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOpenVsHighLow_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null afterwards marks the binding as cleared.
   */
  private FragOpenVsHighLow target;

  @UiThread
  public FragOpenVsHighLow_ViewBinding(FragOpenVsHighLow target, View source) {
    this.target = target;

    target.highOHL = Utils.findRequiredViewAsType(source, R.id.highOHL, "field 'highOHL'", TextView.class);
    target.lowOHL = Utils.findRequiredViewAsType(source, R.id.lowOHL, "field 'lowOHL'", TextView.class);
    target.rlHigh = Utils.findRequiredViewAsType(source, R.id.rlHighOHL, "field 'rlHigh'", RelativeLayout.class);
    target.rlLow = Utils.findRequiredViewAsType(source, R.id.rlLowOHL, "field 'rlLow'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerOHL, "field 'pager'", ViewPager.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOpenVsHighLow target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.highOHL = null;
    target.lowOHL = null;
    target.rlHigh = null;
    target.rlLow = null;
    target.pager = null;
    target.spSector = null;
    target.spExch = null;
  }
}
