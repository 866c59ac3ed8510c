/*
 * Binds eight views from a FragOrderBook layout to the fragment's fields and releases them again.
 * The constructor resolves each view by id and keeps the fragment, and unbind() forgets the
 * fragment and nulls those same fields, throwing if called a second time.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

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

public class FragOrderBook_ViewBinding implements Unbinder {
  private FragOrderBook target;

  @UiThread
  public FragOrderBook_ViewBinding(FragOrderBook target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing from source or the view has another type; the
    // quoted text names the field in that message.
    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    target.llOBHeader = Utils.findRequiredViewAsType(source, R.id.llOBHeader, "field 'llOBHeader'", LinearLayout.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinStatO'", Spinner.class);
    target.spinScrip = Utils.findRequiredViewAsType(source, R.id.spinScrip, "field 'spinScrip'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    // llMainO is cast to LinearLayout here, while the net-position binding casts the same id name
    // to RelativeLayout, so each fragment's layout must use its matching view class.
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    target.vsOrderB = Utils.findRequiredViewAsType(source, R.id.vsOrderB, "field 'vsOrderB'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOrderBook target = this.target;
    // A null target means unbind() already ran; this.target is cleared before the fields so that a
    // repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSegO = null;
    target.llOBHeader = null;
    target.tvLoad = null;
    target.spinStatO = null;
    target.spinScrip = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsOrderB = null;
  }
}
