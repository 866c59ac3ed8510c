/*
 * Binds FragEditAlert's two spinner fields to the views with ids spParameter and spAlert, throwing
 * an exception that names the field if either view is missing or is not a Spinner. unbind clears
 * both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragEditAlert_ViewBinding implements Unbinder {
  private FragEditAlert target;

  @UiThread
  public FragEditAlert_ViewBinding(FragEditAlert target, View source) {
    this.target = target;

    target.spParameter = Utils.findRequiredViewAsType(source, R.id.spParameter, "field 'spParameter'", Spinner.class);
    target.spAlert = Utils.findRequiredViewAsType(source, R.id.spAlert, "field 'spAlert'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragEditAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spParameter = null;
    target.spAlert = null;
  }
}
