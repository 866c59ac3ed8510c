/*
 * Binds FragRsrchReportsList's view switcher, loading text and list view to views found by id
 * under the given root, and nulls them on unbind. A missing id or wrong view type throws in the
 * constructor.
 */
package rs.quamenia.krchoksey.screen.research;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragRsrchReportsList_ViewBinding implements Unbinder {
  private FragRsrchReportsList target;

  @UiThread
  public FragRsrchReportsList_ViewBinding(FragRsrchReportsList target, View source) {
    this.target = target;

    // The field names differ from the ids (viewSwitch for viewSwitchRS and so on); the quoted name
    // is only used in the lookup's error message.
    target.viewSwitch = Utils.findRequiredViewAsType(source, R.id.viewSwitchRS, "field 'viewSwitch'", ViewSwitcher.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadRS, "field 'tvLoad'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewRS, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRsrchReportsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above.
    this.target = null;

    target.viewSwitch = null;
    target.tvLoad = null;
    target.listView = null;
  }
}
