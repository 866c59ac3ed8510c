/*
 * Binds six views of a FragResistanceSupport screen (two spinners, a RecyclerView, a
 * SwipeRefreshLayout, a MyTextView and a ViewSwitcher) by looking each id up under the given root
 * view and storing it in the target's field. Utils.findRequiredViewAsType throws if an id is
 * absent or has the wrong type, so construction either binds every field or fails. unbind() sets
 * the same fields back to null.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;

public class FragResistanceSupport_ViewBinding implements Unbinder {
  private FragResistanceSupport target;

  @UiThread
  public FragResistanceSupport_ViewBinding(FragResistanceSupport target, View source) {
    this.target = target;

    target.spinnerSI = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spinnerSI'", Spinner.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvViewRNS, "field 'recyclerView'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_viewRS, "field 'swipeView'", SwipeRefreshLayout.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadRNS, "field 'tvLoad'", MyTextView.class);
    target.viewSwitch = Utils.findRequiredViewAsType(source, R.id.viewSwitchRNS, "field 'viewSwitch'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragResistanceSupport target = this.target;
    // The target reference is cleared before the fields, so a second unbind() hits this check and
    // throws instead of nulling an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSI = null;
    target.spExch = null;
    target.recyclerView = null;
    target.swipeView = null;
    target.tvLoad = null;
    target.viewSwitch = null;
  }
}
