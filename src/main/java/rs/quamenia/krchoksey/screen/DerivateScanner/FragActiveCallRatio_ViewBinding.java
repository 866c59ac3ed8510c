/*
 * Connects the five view fields of FragActiveCallRatio to views looked up by id in the inflated
 * layout, passing each field name for use in error messages; a missing view or a view of the wrong
 * type makes the lookup fail. unbind clears the same fields and the target reference, and a second
 * unbind throws IllegalStateException.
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

public class FragActiveCallRatio_ViewBinding implements Unbinder {
  private FragActiveCallRatio target;

  @UiThread
  public FragActiveCallRatio_ViewBinding(FragActiveCallRatio target, View source) {
    this.target = target;

    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
    target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spSeg'", Spinner.class);
    target.spExpiry = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spExpiry'", Spinner.class);
    target.tvLoadACR = Utils.findRequiredViewAsType(source, R.id.tvLoadACR, "field 'tvLoadACR'", TextView.class);
    target.rvACR = Utils.findRequiredViewAsType(source, R.id.rvACR, "field 'rvACR'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragActiveCallRatio target = this.target;
    // target is set to null just below, so a repeated call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spSeg = null;
    target.spExpiry = null;
    target.tvLoadACR = null;
    target.rvACR = null;
  }
}
