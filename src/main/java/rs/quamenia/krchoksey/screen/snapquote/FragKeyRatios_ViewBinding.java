/*
 * Binds three views of the fragment's layout onto its fields and later clears them. The
 * constructor finds each view by id inside the given root view and assigns it to the matching
 * field. unbind drops the target reference first and then nulls the same three fields, so a second
 * call throws instead of running twice.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.HeaderListView;

public class FragKeyRatios_ViewBinding implements Unbinder {
  private FragKeyRatios target;

  @UiThread
  public FragKeyRatios_ViewBinding(FragKeyRatios target, View source) {
    this.target = target;

    target.hlvListSF = Utils.findRequiredViewAsType(source, R.id.hlvListKeyRatio, "field 'hlvListSF'", HeaderListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvLoadKeyRatio = Utils.findRequiredViewAsType(source, R.id.tvLoadKeyRatio, "field 'tvLoadKeyRatio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragKeyRatios target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlvListSF = null;
    target.tvDateSF = null;
    target.tvLoadKeyRatio = null;
  }
}
