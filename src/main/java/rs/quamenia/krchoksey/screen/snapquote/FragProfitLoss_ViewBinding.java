/*
 * Connects the tab layout and spinner fields of a FragProfitLoss to views found by id in its
 * inflated layout, and later detaches them again. The constructor runs on the UI thread once the
 * view tree exists, and unbind can succeed only once.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragProfitLoss_ViewBinding implements Unbinder {
  private FragProfitLoss target;

  @UiThread
  public FragProfitLoss_ViewBinding(FragProfitLoss target, View source) {
    this.target = target;

    target.tabsPnL = Utils.findRequiredViewAsType(source, R.id.tabsPnL, "field 'tabsPnL'", TabLayout.class);
    target.spPNL = Utils.findRequiredViewAsType(source, R.id.spPNL, "field 'spPNL'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragProfitLoss target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsPnL = null;
    target.spPNL = null;
  }
}
