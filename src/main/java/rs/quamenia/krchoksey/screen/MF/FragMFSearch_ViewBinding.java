/*
 * Connects FragMFSearch's six view fields to views in an inflated layout and later disconnects
 * them, in the form ButterKnife.bind expects for that fragment. The constructor looks up each view
 * by id and type and fails if a required view is missing or of another type. unbind nulls every
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMFSearch_ViewBinding implements Unbinder {
  private FragMFSearch target;

  @UiThread
  public FragMFSearch_ViewBinding(FragMFSearch target, View source) {
    this.target = target;

    target.actvSSchemeMFS = Utils.findRequiredViewAsType(source, R.id.actvSSchemeMFS, "field 'actvSSchemeMFS'", AutoCompleteTextView.class);
    target.spFundHouseMFS = Utils.findRequiredViewAsType(source, R.id.spFundHouseMFS, "field 'spFundHouseMFS'", Spinner.class);
    target.spCategoryMFS = Utils.findRequiredViewAsType(source, R.id.spCategoryMFS, "field 'spCategoryMFS'", Spinner.class);
    target.spSchemFlagMFS = Utils.findRequiredViewAsType(source, R.id.spSchemFlagMFS, "field 'spSchemFlagMFS'", Spinner.class);
    target.spSchemeMFS = Utils.findRequiredViewAsType(source, R.id.spSchemeMFS, "field 'spSchemeMFS'", Spinner.class);
    target.tvInvestMFS = Utils.findRequiredViewAsType(source, R.id.tvInvestMFS, "field 'tvInvestMFS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMFSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.actvSSchemeMFS = null;
    target.spFundHouseMFS = null;
    target.spCategoryMFS = null;
    target.spSchemFlagMFS = null;
    target.spSchemeMFS = null;
    target.tvInvestMFS = null;
  }
}
