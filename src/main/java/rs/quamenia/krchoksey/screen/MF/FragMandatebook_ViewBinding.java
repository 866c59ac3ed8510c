/*
 * Fills FragMandatebook's ViewSwitcher and loading-text fields from an inflated layout by id and
 * type, and fails if either view is missing. unbind clears both fields and the target, so a second
 * unbind throws IllegalStateException.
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

public class FragMandatebook_ViewBinding implements Unbinder {
  private FragMandatebook target;

  @UiThread
  public FragMandatebook_ViewBinding(FragMandatebook target, View source) {
    this.target = target;

    target.vsMFMandatebook = Utils.findRequiredViewAsType(source, R.id.vsMFMandatebook, "field 'vsMFMandatebook'", ViewSwitcher.class);
    target.tvLoadMFMandatebook = Utils.findRequiredViewAsType(source, R.id.tvLoadMFMandatebook, "field 'tvLoadMFMandatebook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMandatebook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.vsMFMandatebook = null;
    target.tvLoadMFMandatebook = null;
  }
}
