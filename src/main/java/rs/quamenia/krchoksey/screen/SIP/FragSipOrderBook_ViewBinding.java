/*
 * Binds the view fields of FragSipOrderBook, which are two spinners, a load text, a RecyclerView,
 * a LinearLayout and a ViewSwitcher, to the views found by ID in the source view. unbind nulls the
 * same six fields and throws if the binding was already cleared.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSipOrderBook_ViewBinding implements Unbinder {
  private FragSipOrderBook target;

  @UiThread
  public FragSipOrderBook_ViewBinding(FragSipOrderBook target, View source) {
    this.target = target;

    // Missing IDs or views of the wrong type throw at bind time, so the layout must provide all
    // six.
    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinStatO'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    // The ViewSwitcher is read from vsOrderB, while the load text comes from tvLoadO.
    target.vsOrderB = Utils.findRequiredViewAsType(source, R.id.vsOrderB, "field 'vsOrderB'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSipOrderBook target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.spinSegO = null;
    target.tvLoad = null;
    target.spinStatO = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsOrderB = null;
  }
}
