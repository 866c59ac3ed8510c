/*
 * Binds FragBalanceSheet's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. ButterKnife.bind in FragBalanceSheet reaches this class by the
 * "_ViewBinding" name suffix, and the Unbinder it returns is this object.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragBalanceSheet_ViewBinding implements Unbinder {
  private FragBalanceSheet target;

  @UiThread
  public FragBalanceSheet_ViewBinding(FragBalanceSheet target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type, naming the field in its message. So a layout change that drops one of these ids fails
    // at bind time, not later.
    target.spBal = Utils.findRequiredViewAsType(source, R.id.spBal, "field 'spBal'", Spinner.class);
    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.vwBalance = Utils.findRequiredViewAsType(source, R.id.vwBalance, "field 'vwBalance'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBalanceSheet target = this.target;
    // A second unbind call throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any callback that runs after unbind hits null views;
    // FragBalanceSheet's callbacks catch the resulting exception and report it.
    target.spBal = null;
    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.tvLoadSF = null;
    target.llHeaderCol = null;
    target.llKeyHeadF = null;
    target.vwBalance = null;
  }
}
