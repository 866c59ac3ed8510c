/*
 * Connects the seven view fields of FragTradeSummaryFNO to their views by id when ButterKnife.bind
 * runs, and clears them in unbind. Utils.findRequiredViewAsType finds each id in the inflated view
 * and casts it to the field's class. The quoted field name appears in the error it raises when a
 * view is absent or of another type.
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

public class FragTradeSummaryFNO_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings have already been cleared.
   */
  private FragTradeSummaryFNO target;

  @UiThread
  public FragTradeSummaryFNO_ViewBinding(FragTradeSummaryFNO target, View source) {
    this.target = target;

    target.llFromDTSFNO = Utils.findRequiredViewAsType(source, R.id.llFromDTSFNO, "field 'llFromDTSFNO'", LinearLayout.class);
    target.llToDTSFNO = Utils.findRequiredViewAsType(source, R.id.llToDTSFNO, "field 'llToDTSFNO'", LinearLayout.class);
    target.tvDateFromTSFNO = Utils.findRequiredViewAsType(source, R.id.tvDateFromTSFNO, "field 'tvDateFromTSFNO'", TextView.class);
    target.tvDateToTSFNO = Utils.findRequiredViewAsType(source, R.id.tvDateToTSFNO, "field 'tvDateToTSFNO'", TextView.class);
    target.rvTradeSummaryFNO = Utils.findRequiredViewAsType(source, R.id.rvTradeSummaryFNO, "field 'rvTradeSummaryFNO'", RecyclerView.class);
    target.tvLoadTSFNO = Utils.findRequiredViewAsType(source, R.id.tvLoadTSFNO, "field 'tvLoadTSFNO'", TextView.class);
    target.vsTradeSumFNO = Utils.findRequiredViewAsType(source, R.id.vsTradeSumFNO, "field 'vsTradeSumFNO'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTradeSummaryFNO target = this.target;
    // Repeated unbind calls throw here. The fragment makes a single call from onDestroy, wrapped
    // in a catch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any second call is rejected by the check above.
    this.target = null;

    target.llFromDTSFNO = null;
    target.llToDTSFNO = null;
    target.tvDateFromTSFNO = null;
    target.tvDateToTSFNO = null;
    target.rvTradeSummaryFNO = null;
    target.tvLoadTSFNO = null;
    target.vsTradeSumFNO = null;
  }
}
