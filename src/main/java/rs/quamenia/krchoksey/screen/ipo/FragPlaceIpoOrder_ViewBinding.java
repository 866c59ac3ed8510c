/*
 * Connects and disconnects FragPlaceIpoOrder's annotated view fields. The constructor looks up
 * each view by its id in the inflated layout, casts it to the field's type and assigns it, using
 * ButterKnife's required-view helper, which throws if a view is missing. unbind reverses this by
 * nulling every field, and it can run only once per binding.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPlaceIpoOrder_ViewBinding implements Unbinder {
  private FragPlaceIpoOrder target;

  @UiThread
  public FragPlaceIpoOrder_ViewBinding(FragPlaceIpoOrder target, View source) {
    this.target = target;

    // Each lookup names the field in its description string, so a missing or mistyped view in
    // ipo_place_order fails at bind time with that field named.
    target.etQtyIpo1 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo1, "field 'etQtyIpo1'", EditText.class);
    target.etPriceIpo1 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo1, "field 'etPriceIpo1'", EditText.class);
    target.etQtyIpo2 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo2, "field 'etQtyIpo2'", EditText.class);
    target.etPriceIpo2 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo2, "field 'etPriceIpo2'", EditText.class);
    target.etQtyIpo3 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo3, "field 'etQtyIpo3'", EditText.class);
    target.etPriceIpo3 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo3, "field 'etPriceIpo3'", EditText.class);
    target.cbCutOffIpo1 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo1, "field 'cbCutOffIpo1'", CheckBox.class);
    target.cbCutOffIpo2 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo2, "field 'cbCutOffIpo2'", CheckBox.class);
    target.cbCutOffIpo3 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo3, "field 'cbCutOffIpo3'", CheckBox.class);
    target.rbIpoPlace = Utils.findRequiredViewAsType(source, R.id.rbIpoPlace, "field 'rbIpoPlace'", RadioButton.class);
    target.tvSymbolIpo = Utils.findRequiredViewAsType(source, R.id.tvSymbolIpo, "field 'tvSymbolIpo'", TextView.class);
    target.tvPlaceOrderIpo = Utils.findRequiredViewAsType(source, R.id.tvPlaceOrderIpo, "field 'tvPlaceOrderIpo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are nulled, so a second unbind call hits the check above
    // and throws instead of running twice.
    FragPlaceIpoOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views set to null here must not be touched afterwards. The fragment's handlers read these
    // fields directly.
    target.etQtyIpo1 = null;
    target.etPriceIpo1 = null;
    target.etQtyIpo2 = null;
    target.etPriceIpo2 = null;
    target.etQtyIpo3 = null;
    target.etPriceIpo3 = null;
    target.cbCutOffIpo1 = null;
    target.cbCutOffIpo2 = null;
    target.cbCutOffIpo3 = null;
    target.rbIpoPlace = null;
    target.tvSymbolIpo = null;
    target.tvPlaceOrderIpo = null;
  }
}
