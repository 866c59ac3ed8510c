/*
 * Connects spinSeg, rvExch, vsExchMsg and tvLoadE of FragExchMsg to views found by id, checking
 * each view's type, and sets them back to null on unbind. The rvExch field is bound to the id
 * rvExchMsg. A second unbind throws IllegalStateException, because the first call clears target.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragExchMsg_ViewBinding implements Unbinder {
  private FragExchMsg target;

  @UiThread
  public FragExchMsg_ViewBinding(FragExchMsg target, View source) {
    this.target = target;

    // Every field is set before the constructor returns, which is what FragExchMsg.initSpin relies
    // on when it reads spinSeg right after binding.
    target.spinSeg = Utils.findRequiredViewAsType(source, R.id.spinSeg, "field 'spinSeg'", Spinner.class);
    target.rvExch = Utils.findRequiredViewAsType(source, R.id.rvExchMsg, "field 'rvExch'", RecyclerView.class);
    target.vsExchMsg = Utils.findRequiredViewAsType(source, R.id.vsExchMsg, "field 'vsExchMsg'", ViewSwitcher.class);
    target.tvLoadE = Utils.findRequiredViewAsType(source, R.id.tvLoadE, "field 'tvLoadE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragExchMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSeg = null;
    target.rvExch = null;
    target.vsExchMsg = null;
    target.tvLoadE = null;
  }
}
