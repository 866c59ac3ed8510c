/*
 * Binds the fragment's list and loading-text views from an inflated layout and later clears them.
 * The constructor assigns both fields, and findRequiredViewAsType throws if an id is missing or
 * has the wrong view type.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragNoti_ViewBinding implements Unbinder {
  private FragNoti target;

  @UiThread
  public FragNoti_ViewBinding(FragNoti target, View source) {
    this.target = target;

    target.listViewN = Utils.findRequiredViewAsType(source, R.id.listViewN, "field 'listViewN'", ListView.class);
    target.tvLoadN = Utils.findRequiredViewAsType(source, R.id.tvLoadN, "field 'tvLoadN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNoti target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewN = null;
    target.tvLoadN = null;
  }
}
