/*
 * ButterKnife view binding for FragBulkB. The constructor looks up the RecyclerView, ViewSwitcher
 * and TextView by id and assigns them to the fragment, failing if one is absent or of another
 * type. unbind nulls the three fields and drops the target reference, so calling it twice throws
 * IllegalStateException.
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

public class FragBulkB_ViewBinding implements Unbinder {
  private FragBulkB target;

  @UiThread
  public FragBulkB_ViewBinding(FragBulkB target, View source) {
    this.target = target;

    target.rvBulkB = Utils.findRequiredViewAsType(source, R.id.rvBulkB, "field 'rvBulkB'", RecyclerView.class);
    target.vsBulkB = Utils.findRequiredViewAsType(source, R.id.vsBulkB, "field 'vsBulkB'", ViewSwitcher.class);
    target.tvLoadBB = Utils.findRequiredViewAsType(source, R.id.tvLoadBB, "field 'tvLoadBB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBulkB target = this.target;
    // target is set to null just below, so a repeated unbind fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBulkB = null;
    target.vsBulkB = null;
    target.tvLoadBB = null;
  }
}
