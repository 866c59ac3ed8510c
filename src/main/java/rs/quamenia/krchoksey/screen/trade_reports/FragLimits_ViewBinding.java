/*
 * Fills FragLimits' annotated view fields from a root view and clears them again on unbind. The
 * constructor resolves every view by id and type, and unbind nulls the same fields and drops the
 * target. FragLimits creates this binding in onCreateView through ButterKnife.bind and releases it
 * in onDestroy.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragLimits_ViewBinding implements Unbinder {
  private FragLimits target;

  /**
   * Each lookup must find a view of the stated class. The quoted field name is used in the error
   * raised when the id is missing or the type does not match.
   */
  @UiThread
  public FragLimits_ViewBinding(FragLimits target, View source) {
    this.target = target;

    target.viewSwitchMG = Utils.findRequiredViewAsType(source, R.id.viewSwitchMG, "field 'viewSwitchMG'", ViewSwitcher.class);
    target.viewSwitcher_L = Utils.findRequiredViewAsType(source, R.id.viewSwitcher_L, "field 'viewSwitcher_L'", ViewSwitcher.class);
    target.listViewMG = Utils.findRequiredViewAsType(source, R.id.listViewMG, "field 'listViewMG'", ListView.class);
    target.ivBackLM = Utils.findRequiredViewAsType(source, R.id.ivBackLM, "field 'ivBackLM'", ImageView.class);
    target.spSegType = Utils.findRequiredViewAsType(source, R.id.spSegType, "field 'spSegType'", Spinner.class);
    target.llFundtrans = Utils.findRequiredViewAsType(source, R.id.llFundtrans, "field 'llFundtrans'", LinearLayout.class);
    target.llDetailLN = Utils.findRequiredViewAsType(source, R.id.llDetailLN, "field 'llDetailLN'", LinearLayout.class);
    target.tvAddFundsLimit = Utils.findRequiredViewAsType(source, R.id.tvAddFundsLimit, "field 'tvAddFundsLimit'", TextView.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.llDeposit, "field 'llDeposit'", LinearLayout.class);
    target.tvbookPL = Utils.findRequiredViewAsType(source, R.id.tvbookPL, "field 'tvbookPL'", TextView.class);
    target.tvNetAvailFund = Utils.findRequiredViewAsType(source, R.id.tvNetAvailFund, "field 'tvNetAvailFund'", TextView.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tvDep, "field 'tvDep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLimits target = this.target;
    // A second unbind throws here; FragLimits.onDestroy catches it and logs it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.viewSwitchMG = null;
    target.viewSwitcher_L = null;
    target.listViewMG = null;
    target.ivBackLM = null;
    target.spSegType = null;
    target.llFundtrans = null;
    target.llDetailLN = null;
    target.tvAddFundsLimit = null;
    target.llDeposit = null;
    target.tvbookPL = null;
    target.tvNetAvailFund = null;
    target.tvDep = null;
  }
}
