/*
 * Copies the four views that FragIndices marks with BindView out of the inflated layout into its
 * fields. findRequiredViewAsType throws when an id is missing or its view has another type. unbind
 * sets those fields back to null and is called from FragIndices.onDestroy.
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

public class FragIndices_ViewBinding implements Unbinder {
  private FragIndices target;

  @UiThread
  public FragIndices_ViewBinding(FragIndices target, View source) {
    this.target = target;

    target.viewSwitchI = Utils.findRequiredViewAsType(source, R.id.viewSwitchI, "field 'viewSwitchI'", ViewSwitcher.class);
    target.tvLoadI = Utils.findRequiredViewAsType(source, R.id.tvLoadI, "field 'tvLoadI'", TextView.class);
    target.rvListI = Utils.findRequiredViewAsType(source, R.id.rvListI, "field 'rvListI'", RecyclerView.class);
    target.spExchIndices = Utils.findRequiredViewAsType(source, R.id.spExchIndices, "field 'spExchIndices'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIndices target = this.target;
    // A second unbind call throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitchI = null;
    target.tvLoadI = null;
    target.rvListI = null;
    target.spExchIndices = null;
  }
}
