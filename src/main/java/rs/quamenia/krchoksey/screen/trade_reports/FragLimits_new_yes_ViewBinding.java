/*
 * Connects the views of an inflated layout to the annotated fields of FragLimits_new_yes.
 * ButterKnife.bind builds it, and the constructor looks up each view by ID and assigns it to the
 * target's field. The fragment keeps it as its Unbinder, and unbind clears the same fields once.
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

public class FragLimits_new_yes_ViewBinding implements Unbinder {
  private FragLimits_new_yes target;

  /**
   * Must run on the UI thread with the fragment's root view, as onCreateView does.
   */
  @UiThread
  public FragLimits_new_yes_ViewBinding(FragLimits_new_yes target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the ID is missing or the view has
    // another type, so a layout without one of these views fails at bind time.
    target.viewSwitchMG = Utils.findRequiredViewAsType(source, R.id.viewSwitchMG, "field 'viewSwitchMG'", ViewSwitcher.class);
    target.viewSwitcher_L = Utils.findRequiredViewAsType(source, R.id.viewSwitcher_L, "field 'viewSwitcher_L'", ViewSwitcher.class);
    target.listViewMG = Utils.findRequiredViewAsType(source, R.id.listViewMG, "field 'listViewMG'", ListView.class);
    target.ivBackLM = Utils.findRequiredViewAsType(source, R.id.ivBackLM, "field 'ivBackLM'", ImageView.class);
    target.spSegType = Utils.findRequiredViewAsType(source, R.id.spSegType, "field 'spSegType'", Spinner.class);
    target.llViewDetailLN = Utils.findRequiredViewAsType(source, R.id.llViewDetailLN, "field 'llViewDetailLN'", LinearLayout.class);
    target.llDetailLN = Utils.findRequiredViewAsType(source, R.id.llDetailLN, "field 'llDetailLN'", LinearLayout.class);
    target.tvAddFundsLimit = Utils.findRequiredViewAsType(source, R.id.tvAddFundsLimit, "field 'tvAddFundsLimit'", TextView.class);
    target.tvCashLimit = Utils.findRequiredViewAsType(source, R.id.tvCashLimit, "field 'tvCashLimit'", TextView.class);
    target.tvNonCashLimit = Utils.findRequiredViewAsType(source, R.id.tvNonCashLimit, "field 'tvNonCashLimit'", TextView.class);
    target.tvPayoutF = Utils.findRequiredViewAsType(source, R.id.tvPayoutF, "field 'tvPayoutF'", TextView.class);
    target.llCashLimit = Utils.findRequiredViewAsType(source, R.id.llCashLimit, "field 'llCashLimit'", LinearLayout.class);
    target.llNonCashLimit = Utils.findRequiredViewAsType(source, R.id.llNonCashLimit, "field 'llNonCashLimit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLimits_new_yes target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call is caught by the check above.
    this.target = null;

    target.viewSwitchMG = null;
    target.viewSwitcher_L = null;
    target.listViewMG = null;
    target.ivBackLM = null;
    target.spSegType = null;
    target.llViewDetailLN = null;
    target.llDetailLN = null;
    target.tvAddFundsLimit = null;
    target.tvCashLimit = null;
    target.tvNonCashLimit = null;
    target.tvPayoutF = null;
    target.llCashLimit = null;
    target.llNonCashLimit = null;
  }
}
