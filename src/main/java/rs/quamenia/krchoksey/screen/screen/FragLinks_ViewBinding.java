/*
 * Binds the views for FragLinks in ButterKnife's generated style. The constructor finds each of
 * the seven TextViews by id in the inflated view and stores them in the fragment's fields.
 * findRequiredViewAsType fails with a message naming the field if an id is missing or has the
 * wrong type. unbind sets all of those fields to null again.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragLinks_ViewBinding implements Unbinder {
  /**
   * target is non-null only between construction and the first unbind, and serves as the marker
   * that bindings are still in place.
   */
  private FragLinks target;

  @UiThread
  public FragLinks_ViewBinding(FragLinks target, View source) {
    this.target = target;

    target.sebiRegisterL = Utils.findRequiredViewAsType(source, R.id.sebiRegisterL, "field 'sebiRegisterL'", TextView.class);
    target.nseL = Utils.findRequiredViewAsType(source, R.id.nseL, "field 'nseL'", TextView.class);
    target.bseL = Utils.findRequiredViewAsType(source, R.id.bseL, "field 'bseL'", TextView.class);
    target.sebiL = Utils.findRequiredViewAsType(source, R.id.sebiL, "field 'sebiL'", TextView.class);
    target.mcxL = Utils.findRequiredViewAsType(source, R.id.mcxL, "field 'mcxL'", TextView.class);
    target.ncdexL = Utils.findRequiredViewAsType(source, R.id.ncdexL, "field 'ncdexL'", TextView.class);
    target.tvGwc = Utils.findRequiredViewAsType(source, R.id.tvGwc, "field 'tvGwc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLinks target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.sebiRegisterL = null;
    target.nseL = null;
    target.bseL = null;
    target.sebiL = null;
    target.mcxL = null;
    target.ncdexL = null;
    target.tvGwc = null;
  }
}
