/*
 * Connects the five RecyclerView fields of FragEqMF to views found by id in the inflated layout,
 * and sets them back to null on unbind. Utils.findRequiredViewAsType fails when a view is missing
 * or has another type, and the quoted field name describes the field in that failure. unbind works
 * once: a second call throws IllegalStateException because target is already null.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragEqMF_ViewBinding implements Unbinder {
  private FragEqMF target;

  @UiThread
  public FragEqMF_ViewBinding(FragEqMF target, View source) {
    this.target = target;

    target.rvEqMfLargeCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfLargeCap, "field 'rvEqMfLargeCap'", RecyclerView.class);
    target.rvEqMfSMCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfSMCap, "field 'rvEqMfSMCap'", RecyclerView.class);
    target.rvEqMfSmallCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfSmallCap, "field 'rvEqMfSmallCap'", RecyclerView.class);
    target.rvEqMfElss = Utils.findRequiredViewAsType(source, R.id.rvEqMfElss, "field 'rvEqMfElss'", RecyclerView.class);
    target.rvEqMfMulCap = Utils.findRequiredViewAsType(source, R.id.rvEqMfMulCap, "field 'rvEqMfMulCap'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragEqMF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject any later call.
    this.target = null;

    target.rvEqMfLargeCap = null;
    target.rvEqMfSMCap = null;
    target.rvEqMfSmallCap = null;
    target.rvEqMfElss = null;
    target.rvEqMfMulCap = null;
  }
}
