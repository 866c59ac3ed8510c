/*
 * Binds FragContractInfo's three view fields. The constructor looks up each required view in the
 * inflated layout by ID and assigns it to the fragment's package-visible field, failing through
 * Utils if a view is absent or of the wrong type. unbind clears those fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragContractInfo_ViewBinding implements Unbinder {
  private FragContractInfo target;

  @UiThread
  public FragContractInfo_ViewBinding(FragContractInfo target, View source) {
    this.target = target;

    target.viewSwitchSCI = Utils.findRequiredViewAsType(source, R.id.viewSwitchSCI, "field 'viewSwitchSCI'", ViewSwitcher.class);
    target.loadC = Utils.findRequiredViewAsType(source, R.id.loadC, "field 'loadC'", TextView.class);
    target.rvSCI = Utils.findRequiredViewAsType(source, R.id.rvSCI, "field 'rvSCI'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragContractInfo target = this.target;
    // unbind works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.viewSwitchSCI = null;
    target.loadC = null;
    target.rvSCI = null;
  }
}
