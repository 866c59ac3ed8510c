/*
 * Looks up the three views that FragAlerts binds in the inflated layout and assigns them to its
 * fields, and unbind sets those fields back to null.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragAlerts_ViewBinding implements Unbinder {
  private FragAlerts target;

  @UiThread
  public FragAlerts_ViewBinding(FragAlerts target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, and the field
    // name is included in the message.
    target.tvLoadAL = Utils.findRequiredViewAsType(source, R.id.tvLoadAL, "field 'tvLoadAL'", TextView.class);
    target.rvAlertsAL = Utils.findRequiredViewAsType(source, R.id.rvAlertsAL, "field 'rvAlertsAL'", RecyclerView.class);
    target.llSetAlert = Utils.findRequiredViewAsType(source, R.id.llSetAlert, "field 'llSetAlert'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragAlerts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvLoadAL = null;
    target.rvAlertsAL = null;
    target.llSetAlert = null;
  }
}
