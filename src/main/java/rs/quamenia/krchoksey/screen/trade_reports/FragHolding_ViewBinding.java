/*
 * ButterKnife binding for FragHolding. The constructor finds each bound id in the inflated view
 * and assigns it, with the expected type, to the fragment's package-visible fields. unbind sets
 * those fields back to null and may run only once.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragHolding_ViewBinding implements Unbinder {
  private FragHolding target;

  @UiThread
  public FragHolding_ViewBinding(FragHolding target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // naming the field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewDH, "field 'listView'", ListView.class);
    target.tvAdv = Utils.findRequiredViewAsType(source, R.id.tvAdvH, "field 'tvAdv'", TextView.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tvDecH, "field 'tvDec'", TextView.class);
    target.tvMtmPl = Utils.findRequiredViewAsType(source, R.id.tvMtmH, "field 'tvMtmPl'", TextView.class);
    target.tvtotalMktVal = Utils.findRequiredViewAsType(source, R.id.tvtotalMktVal, "field 'tvtotalMktVal'", TextView.class);
    target.tvoverAllPL = Utils.findRequiredViewAsType(source, R.id.tvoverAllPL, "field 'tvoverAllPL'", TextView.class);
    target.spinExch = Utils.findRequiredViewAsType(source, R.id.spinExch, "field 'spinExch'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragHolding target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvAdv = null;
    target.tvDec = null;
    target.tvMtmPl = null;
    target.tvtotalMktVal = null;
    target.tvoverAllPL = null;
    target.spinExch = null;
  }
}
