/*
 * Sets the web view and loading text fields of a FragShareHolding from views found by id, and
 * fails on a missing or mistyped view. unbind sets both fields to null and works only once; after
 * it, FragShareHolding's page callback finds wvDonoutF null and skips the chart call.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragShareHolding_ViewBinding implements Unbinder {
  private FragShareHolding target;

  @UiThread
  public FragShareHolding_ViewBinding(FragShareHolding target, View source) {
    this.target = target;

    target.wvDonoutF = Utils.findRequiredViewAsType(source, R.id.wvDonoutF, "field 'wvDonoutF'", WebView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragShareHolding target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvDonoutF = null;
    target.tvLoad = null;
  }
}
