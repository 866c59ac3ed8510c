/*
 * Binds FragMomentumC's four view fields (a view switcher, a loading text, a recycler list and a
 * category spinner) to views found by id under the given root, and sets them back to null on
 * unbind. The constructor has to run before the fragment reads those fields, and unbind works only
 * once.
 */
package rs.quamenia.krchoksey.screen.research;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMomentumC_ViewBinding implements Unbinder {
  private FragMomentumC target;

  @UiThread
  public FragMomentumC_ViewBinding(FragMomentumC target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout without any one of these four views fails here rather than later.
    target.vsResearch = Utils.findRequiredViewAsType(source, R.id.vsResearch, "field 'vsResearch'", ViewSwitcher.class);
    target.tvLoadRes = Utils.findRequiredViewAsType(source, R.id.tvLoadRes, "field 'tvLoadRes'", TextView.class);
    target.rvRsrsch = Utils.findRequiredViewAsType(source, R.id.rvRsrsch, "field 'rvRsrsch'", RecyclerView.class);
    target.spCatR = Utils.findRequiredViewAsType(source, R.id.spCatR, "field 'spCatR'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMomentumC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local and the field is cleared first, so a second unbind hits the
    // null check above and throws.
    this.target = null;

    target.vsResearch = null;
    target.tvLoadRes = null;
    target.rvRsrsch = null;
    target.spCatR = null;
  }
}
