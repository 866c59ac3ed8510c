/*
 * Binds the two RecyclerView fields of FragMoneyMF to views found by id in an inflated layout. The
 * constructor fills the fields, and unbind, which may run only once, nulls them and its own target
 * reference.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMoneyMF_ViewBinding implements Unbinder {
  private FragMoneyMF target;

  @UiThread
  public FragMoneyMF_ViewBinding(FragMoneyMF target, View source) {
    this.target = target;

    target.rvMktMf = Utils.findRequiredViewAsType(source, R.id.rvMktMf, "field 'rvMktMf'", RecyclerView.class);
    target.rvMktGiltFund = Utils.findRequiredViewAsType(source, R.id.rvMktGiltFund, "field 'rvMktGiltFund'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMoneyMF target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktMf = null;
    target.rvMktGiltFund = null;
  }
}
