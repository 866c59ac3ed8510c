/*
 * Binds FragTopIPO's three view fields to the views with the same ids under a given root view, and
 * sets them back to null on unbind.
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

public class FragTopIPO_ViewBinding implements Unbinder {
  private FragTopIPO target;

  @UiThread
  public FragTopIPO_ViewBinding(FragTopIPO target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or has another type, so a
    // layout that lacks any of these views fails at bind time.
    target.tvLoadIPO = Utils.findRequiredViewAsType(source, R.id.tvLoadIPO, "field 'tvLoadIPO'", TextView.class);
    target.rvTopIpo = Utils.findRequiredViewAsType(source, R.id.rvTopIpo, "field 'rvTopIpo'", RecyclerView.class);
    target.vwTopIPO = Utils.findRequiredViewAsType(source, R.id.vwTopIPO, "field 'vwTopIPO'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTopIPO target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadIPO = null;
    target.rvTopIpo = null;
    target.vwTopIPO = null;
  }
}
