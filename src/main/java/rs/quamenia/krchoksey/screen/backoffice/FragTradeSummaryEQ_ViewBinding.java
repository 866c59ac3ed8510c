/*
 * Binds the seven views of FragTradeSummaryEQ by id when ButterKnife.bind runs, and unbind later
 * sets the same fields back to null. Utils.findRequiredViewAsType looks up each id in the inflated
 * view and casts it to the field's type. The quoted field name goes into the error it raises when
 * a view is missing or has the wrong type.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragTradeSummaryEQ_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private FragTradeSummaryEQ target;

  @UiThread
  public FragTradeSummaryEQ_ViewBinding(FragTradeSummaryEQ target, View source) {
    this.target = target;

    target.llFromDTSEQ = Utils.findRequiredViewAsType(source, R.id.llFromDTSEQ, "field 'llFromDTSEQ'", LinearLayout.class);
    target.llToDTSEQ = Utils.findRequiredViewAsType(source, R.id.llToDTSEQ, "field 'llToDTSEQ'", LinearLayout.class);
    target.tvDateFromTSEQ = Utils.findRequiredViewAsType(source, R.id.tvDateFromTSEQ, "field 'tvDateFromTSEQ'", TextView.class);
    target.tvDateToTSEQ = Utils.findRequiredViewAsType(source, R.id.tvDateToTSEQ, "field 'tvDateToTSEQ'", TextView.class);
    target.rvTradeSumEQ = Utils.findRequiredViewAsType(source, R.id.rvTradeSumEQ, "field 'rvTradeSumEQ'", RecyclerView.class);
    target.tvLoadTSC = Utils.findRequiredViewAsType(source, R.id.tvLoadTSC, "field 'tvLoadTSC'", TextView.class);
    target.vsTradeSumCash = Utils.findRequiredViewAsType(source, R.id.vsTradeSumCash, "field 'vsTradeSumCash'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTradeSummaryEQ target = this.target;
    // A second unbind throws. The fragment calls it only from onDestroy, inside a catch block.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any repeat call.
    this.target = null;

    target.llFromDTSEQ = null;
    target.llToDTSEQ = null;
    target.tvDateFromTSEQ = null;
    target.tvDateToTSEQ = null;
    target.rvTradeSumEQ = null;
    target.tvLoadTSC = null;
    target.vsTradeSumCash = null;
  }
}
