/*
 * ButterKnife binding for FragTradeBook: the constructor assigns six view fields from the inflated
 * layout, and unbind sets them back to null. FragTradeBook keeps this as its Unbinder and calls
 * unbind from onDestroy.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragTradeBook_ViewBinding implements Unbinder {
  private FragTradeBook target;

  @UiThread
  public FragTradeBook_ViewBinding(FragTradeBook target, View source) {
    this.target = target;

    target.tvLoadT = Utils.findRequiredViewAsType(source, R.id.tvLoadT, "field 'tvLoadT'", TextView.class);
    target.rvT = Utils.findRequiredViewAsType(source, R.id.rvT, "field 'rvT'", RecyclerView.class);
    target.llMainT = Utils.findRequiredViewAsType(source, R.id.llMainT, "field 'llMainT'", LinearLayout.class);
    target.spinSegTB = Utils.findRequiredViewAsType(source, R.id.spinSegTB, "field 'spinSegTB'", Spinner.class);
    target.spinScripTB = Utils.findRequiredViewAsType(source, R.id.spinScripTB, "field 'spinScripTB'", Spinner.class);
    target.vsTradeB = Utils.findRequiredViewAsType(source, R.id.vsTradeB, "field 'vsTradeB'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTradeBook target = this.target;
    // A second unbind throws because the first call sets target to null; FragTradeBook catches and
    // logs such failures.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadT = null;
    target.rvT = null;
    target.llMainT = null;
    target.spinSegTB = null;
    target.spinScripTB = null;
    target.vsTradeB = null;
  }
}
