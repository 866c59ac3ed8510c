/*
 * Connects FragDebtMF's five RecyclerView fields to views found by id in the inflated layout, and
 * clears them again in unbind. The constructor runs during ButterKnife.bind, and the binding keeps
 * a reference to the fragment until unbind.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragDebtMF_ViewBinding implements Unbinder {
  private FragDebtMF target;

  @UiThread
  public FragDebtMF_ViewBinding(FragDebtMF target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name appears
    // in the message.
    target.rvDebtMfIF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfIF, "field 'rvDebtMfIF'", RecyclerView.class);
    target.rvDebtMfSTIF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfSTIF, "field 'rvDebtMfSTIF'", RecyclerView.class);
    target.rvDebtMfUSTF = Utils.findRequiredViewAsType(source, R.id.rvDebtMfUSTF, "field 'rvDebtMfUSTF'", RecyclerView.class);
    target.rvDebtMfGFL = Utils.findRequiredViewAsType(source, R.id.rvDebtMfGFL, "field 'rvDebtMfGFL'", RecyclerView.class);
    target.rvDebtMfFMP = Utils.findRequiredViewAsType(source, R.id.rvDebtMfFMP, "field 'rvDebtMfFMP'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDebtMF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    this.target = null;

    target.rvDebtMfIF = null;
    target.rvDebtMfSTIF = null;
    target.rvDebtMfUSTF = null;
    target.rvDebtMfGFL = null;
    target.rvDebtMfFMP = null;
  }
}
