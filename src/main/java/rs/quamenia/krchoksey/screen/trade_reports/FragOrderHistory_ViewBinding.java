/*
 * Connects FragOrderHistory's header texts, icon switcher, loading text, list and view switcher
 * fields to views found by id in the inflated layout, and clears them in unbind(). A second
 * unbind() throws because the stored fragment is already gone.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOrderHistory_ViewBinding implements Unbinder {
  private FragOrderHistory target;

  @UiThread
  public FragOrderHistory_ViewBinding(FragOrderHistory target, View source) {
    this.target = target;

    // Ids carry an OHH or OH suffix that most fields drop, e.g. tvSym from tvSymOHH. A missing id
    // or a wrong view class throws here.
    target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
    target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNumOHH, "field 'tvOrderNum'", TextView.class);
    target.vsIcon = Utils.findRequiredViewAsType(source, R.id.vsIcon, "field 'vsIcon'", ViewSwitcher.class);
    target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoadOH'", TextView.class);
    target.rcViewOH = Utils.findRequiredViewAsType(source, R.id.rcViewOH, "field 'rcViewOH'", RecyclerView.class);
    target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOrderHistory target = this.target;
    // The first call nulls target, so any later call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSym = null;
    target.tvExch = null;
    target.tvProduct = null;
    target.tvOrderNum = null;
    target.vsIcon = null;
    target.tvLoadOH = null;
    target.rcViewOH = null;
    target.viewSwitchOH = null;
  }
}
