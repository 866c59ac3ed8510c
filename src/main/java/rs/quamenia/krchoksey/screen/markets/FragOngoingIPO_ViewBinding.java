/*
 * Binds FragOngoingIPO's three view fields to views found by id in its inflated layout, and clears
 * them again on unbind. ButterKnife.bind in the fragment creates this object and returns it as the
 * fragment's Unbinder. The constructor writes the fields directly, so they must stay visible
 * within this package.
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

public class FragOngoingIPO_ViewBinding implements Unbinder {
  private FragOngoingIPO target;

  @UiThread
  public FragOngoingIPO_ViewBinding(FragOngoingIPO target, View source) {
    this.target = target;

    target.rvOngoingIpo = Utils.findRequiredViewAsType(source, R.id.rvOngoingIpo, "field 'rvOngoingIpo'", RecyclerView.class);
    target.vwOG = Utils.findRequiredViewAsType(source, R.id.vwOG, "field 'vwOG'", ViewSwitcher.class);
    target.tvLoadOG = Utils.findRequiredViewAsType(source, R.id.tvLoadOG, "field 'tvLoadOG'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOngoingIPO target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOngoingIpo = null;
    target.vwOG = null;
    target.tvLoadOG = null;
  }
}
