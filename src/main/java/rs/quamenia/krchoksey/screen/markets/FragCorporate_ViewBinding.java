/*
 * Butter Knife binding for FragCorporate. The constructor finds the loading text, the RecyclerView
 * and the ViewSwitcher by id, casts each to its field type and assigns it. unbind clears them
 * again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragCorporate_ViewBinding implements Unbinder {
  private FragCorporate target;

  @UiThread
  public FragCorporate_ViewBinding(FragCorporate target, View source) {
    this.target = target;

    // Throws if the id is not in the inflated view or the view is not of the given type.
    target.tvLoadC = Utils.findRequiredViewAsType(source, R.id.tvLoadC, "field 'tvLoadC'", TextView.class);
    target.rvCorp = Utils.findRequiredViewAsType(source, R.id.rvCorp, "field 'rvCorp'", RecyclerView.class);
    target.vsCorp = Utils.findRequiredViewAsType(source, R.id.vsCorp, "field 'vsCorp'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragCorporate target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadC = null;
    target.rvCorp = null;
    target.vsCorp = null;
  }
}
