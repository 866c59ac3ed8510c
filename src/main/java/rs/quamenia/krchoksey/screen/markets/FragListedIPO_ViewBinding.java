/*
 * Binds the three views FragListedIPO reads to fields of that fragment, and clears them again on
 * unbind.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragListedIPO_ViewBinding implements Unbinder {
  private FragListedIPO target;

  @UiThread
  public FragListedIPO_ViewBinding(FragListedIPO target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout without one of these ids cannot be bound.
    target.rvListedIpo = Utils.findRequiredViewAsType(source, R.id.rvListedIpo, "field 'rvListedIpo'", RecyclerView.class);
    target.vwLP = Utils.findRequiredViewAsType(source, R.id.vwLP, "field 'vwLP'", ViewSwitcher.class);
    target.tvLoadLP = Utils.findRequiredViewAsType(source, R.id.tvLoadLP, "field 'tvLoadLP'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragListedIPO target = this.target;
    // The target is dropped before its fields are cleared, so a second unbind call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListedIpo = null;
    target.vwLP = null;
    target.tvLoadLP = null;
  }
}
