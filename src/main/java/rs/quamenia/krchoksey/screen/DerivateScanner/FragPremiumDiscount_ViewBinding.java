/*
 * Connects the four @BindView fields of FragPremiumDiscount to their views by ID, failing if any
 * view is missing or of the wrong type. unbind sets them back to null.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPremiumDiscount_ViewBinding implements Unbinder {
  private FragPremiumDiscount target;

  @UiThread
  public FragPremiumDiscount_ViewBinding(FragPremiumDiscount target, View source) {
    this.target = target;

    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.spIndi = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spIndi'", Spinner.class);
    target.tvLoadPD = Utils.findRequiredViewAsType(source, R.id.tvLoadPD, "field 'tvLoadPD'", TextView.class);
    target.rvPD = Utils.findRequiredViewAsType(source, R.id.rvPD, "field 'rvPD'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPremiumDiscount target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spIndi = null;
    target.tvLoadPD = null;
    target.rvPD = null;
  }
}
