/*
 * Assigns the research screen's five view fields from views looked up by id in the inflated
 * layout, and clears those fields again on unbind.
 */
package rs.quamenia.krchoksey.screen.research;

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

public class FragRsrchReports_new_ViewBinding implements Unbinder {
  private FragRsrchReports_new target;

  @UiThread
  public FragRsrchReports_new_ViewBinding(FragRsrchReports_new target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name appears in the error message.
    target.viewSwitchRR = Utils.findRequiredViewAsType(source, R.id.viewSwitchRR, "field 'viewSwitchRR'", ViewSwitcher.class);
    target.tvLoadRR = Utils.findRequiredViewAsType(source, R.id.tvLoadRR, "field 'tvLoadRR'", TextView.class);
    target.rvRR = Utils.findRequiredViewAsType(source, R.id.rvRR, "field 'rvRR'", RecyclerView.class);
    target.spinCat = Utils.findRequiredViewAsType(source, R.id.spinCat, "field 'spinCat'", Spinner.class);
    target.spinSubC = Utils.findRequiredViewAsType(source, R.id.spinSubC, "field 'spinSubC'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRsrchReports_new target = this.target;
    // target is cleared before the fields are, so a second unbind finds it null and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitchRR = null;
    target.tvLoadRR = null;
    target.rvRR = null;
    target.spinCat = null;
    target.spinSubC = null;
  }
}
