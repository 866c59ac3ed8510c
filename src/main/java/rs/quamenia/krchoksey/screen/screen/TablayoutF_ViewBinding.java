/*
 * Binds the list, the view switcher and the message text of a TablayoutF from a given root view,
 * and sets them back to null on unbind, which throws if it is called twice.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class TablayoutF_ViewBinding implements Unbinder {
  private TablayoutF target;

  @UiThread
  public TablayoutF_ViewBinding(TablayoutF target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is missing from source or the view has
    // another class.
    target.rvTbSS = Utils.findRequiredViewAsType(source, R.id.rvTbSS, "field 'rvTbSS'", RecyclerView.class);
    target.vsSearch = Utils.findRequiredViewAsType(source, R.id.vsSearch, "field 'vsSearch'", ViewSwitcher.class);
    target.tvLoadSS = Utils.findRequiredViewAsType(source, R.id.tvLoadSS, "field 'tvLoadSS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TablayoutF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTbSS = null;
    target.vsSearch = null;
    target.tvLoadSS = null;
  }
}
