/*
 * Looks up the RecyclerView, ViewSwitcher and TextView of a FragUpComingIPO by resource ID and
 * assigns them to its fields, then clears those fields on unbind so the fragment stops holding the
 * views. The constructor must run on the UI thread before the fields are read.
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

public class FragUpComingIPO_ViewBinding implements Unbinder {
  private FragUpComingIPO target;

  @UiThread
  public FragUpComingIPO_ViewBinding(FragUpComingIPO target, View source) {
    this.target = target;

    target.rvUpcomingIpo = Utils.findRequiredViewAsType(source, R.id.rvUpcomingIpo, "field 'rvUpcomingIpo'", RecyclerView.class);
    target.vwUC = Utils.findRequiredViewAsType(source, R.id.vwUC, "field 'vwUC'", ViewSwitcher.class);
    target.tvLoadUC = Utils.findRequiredViewAsType(source, R.id.tvLoadUC, "field 'tvLoadUC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragUpComingIPO target = this.target;
    // Only one unbind per binding works: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUpcomingIpo = null;
    target.vwUC = null;
    target.tvLoadUC = null;
  }
}
