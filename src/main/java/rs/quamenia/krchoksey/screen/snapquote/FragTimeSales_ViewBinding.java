/*
 * Attaches FragTimeSales's list, view switcher and message text to views found by id in its
 * inflated layout, and clears them on unbind. FragTimeSales gets this through ButterKnife.bind and
 * keeps the returned Unbinder.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragTimeSales_ViewBinding implements Unbinder {
  private FragTimeSales target;

  @UiThread
  public FragTimeSales_ViewBinding(FragTimeSales target, View source) {
    this.target = target;

    target.rvTimeS = Utils.findRequiredViewAsType(source, R.id.rvTimeS, "field 'rvTimeS'", RecyclerView.class);
    target.vsTimeS = Utils.findRequiredViewAsType(source, R.id.vsTimeS, "field 'vsTimeS'", ViewSwitcher.class);
    target.tvLoadTS = Utils.findRequiredViewAsType(source, R.id.tvLoadTS, "field 'tvLoadTS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work. Afterwards the fragment's view fields are null.
    FragTimeSales target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeS = null;
    target.vsTimeS = null;
    target.tvLoadTS = null;
  }
}
