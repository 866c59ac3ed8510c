/*
 * Butter Knife binding for FragMktStatus: the constructor fills the list, view switcher, message
 * text and spinner fields from the inflated layout, and unbind nulls them once.
 */
package rs.quamenia.krchoksey.screen.markets;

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

public class FragMktStatus_ViewBinding implements Unbinder {
  private FragMktStatus target;

  @UiThread
  public FragMktStatus_ViewBinding(FragMktStatus target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has another view type, naming the field
    // in the message.
    target.rvMktStatus = Utils.findRequiredViewAsType(source, R.id.rvMktStatus, "field 'rvMktStatus'", RecyclerView.class);
    target.vsMktStatus = Utils.findRequiredViewAsType(source, R.id.vsMktStatus, "field 'vsMktStatus'", ViewSwitcher.class);
    target.tvLoadMktS = Utils.findRequiredViewAsType(source, R.id.tvLoadMktS, "field 'tvLoadMktS'", TextView.class);
    target.spinMktStat = Utils.findRequiredViewAsType(source, R.id.spinMktStat, "field 'spinMktStat'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMktStatus target = this.target;
    // target is nulled before the fields, so a second unbind is caught here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktStatus = null;
    target.vsMktStatus = null;
    target.tvLoadMktS = null;
    target.spinMktStat = null;
  }
}
