/*
 * Binds and unbinds FragHyMF's five RecyclerView fields: the constructor looks each one up by id
 * in the inflated root, and unbind clears them so the fragment stops holding the views.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragHyMF_ViewBinding implements Unbinder {
  private FragHyMF target;

  @UiThread
  public FragHyMF_ViewBinding(FragHyMF target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.rvHybMIP = Utils.findRequiredViewAsType(source, R.id.rvHybMIP, "field 'rvHybMIP'", RecyclerView.class);
    target.rvHybDO = Utils.findRequiredViewAsType(source, R.id.rvHybDO, "field 'rvHybDO'", RecyclerView.class);
    target.rvHybCP = Utils.findRequiredViewAsType(source, R.id.rvHybCP, "field 'rvHybCP'", RecyclerView.class);
    target.rvHybAF = Utils.findRequiredViewAsType(source, R.id.rvHybAF, "field 'rvHybAF'", RecyclerView.class);
    target.rvHybEO = Utils.findRequiredViewAsType(source, R.id.rvHybEO, "field 'rvHybEO'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragHyMF target = this.target;
    // A second unbind call fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHybMIP = null;
    target.rvHybDO = null;
    target.rvHybCP = null;
    target.rvHybAF = null;
    target.rvHybEO = null;
  }
}
