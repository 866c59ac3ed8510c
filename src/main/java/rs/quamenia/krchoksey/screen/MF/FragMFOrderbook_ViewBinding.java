/*
 * Assigns FragMFOrderbook's view switcher and loading text fields from the inflated layout,
 * throwing if either id is missing or has the wrong type. unbind nulls both fields and throws if
 * called a second time.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMFOrderbook_ViewBinding implements Unbinder {
  private FragMFOrderbook target;

  @UiThread
  public FragMFOrderbook_ViewBinding(FragMFOrderbook target, View source) {
    this.target = target;

    target.vsMFOrder = Utils.findRequiredViewAsType(source, R.id.vsMFOrder, "field 'vsMFOrder'", ViewSwitcher.class);
    target.tvLoadMFOrder = Utils.findRequiredViewAsType(source, R.id.tvLoadMFOrder, "field 'tvLoadMFOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMFOrderbook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsMFOrder = null;
    target.tvLoadMFOrder = null;
  }
}
