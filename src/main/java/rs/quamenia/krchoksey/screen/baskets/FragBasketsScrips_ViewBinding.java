/*
 * Binds the seven view fields of FragBasketsScrips from its inflated layout, and clears them
 * again. The constructor looks up each id in source with findRequiredViewAsType, which checks that
 * the view exists and has the expected type. unbind() nulls the same fields and drops the target,
 * so a second call throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragBasketsScrips_ViewBinding implements Unbinder {
  private FragBasketsScrips target;

  @UiThread
  public FragBasketsScrips_ViewBinding(FragBasketsScrips target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when a view is missing or has
    // the wrong type.
    target.tvBasketNameBS = Utils.findRequiredViewAsType(source, R.id.tvBasketNameBS, "field 'tvBasketNameBS'", TextView.class);
    target.tvBasketDescBS = Utils.findRequiredViewAsType(source, R.id.tvBasketDescBS, "field 'tvBasketDescBS'", TextView.class);
    target.rvBasketScripsBS = Utils.findRequiredViewAsType(source, R.id.rvBasketScripsBS, "field 'rvBasketScripsBS'", RecyclerView.class);
    target.tvLoadBS = Utils.findRequiredViewAsType(source, R.id.tvLoadBS, "field 'tvLoadBS'", TextView.class);
    target.tvExecuteLBS = Utils.findRequiredViewAsType(source, R.id.tvExecuteLBS, "field 'tvExecuteLBS'", TextView.class);
    target.tvDeleteLBS = Utils.findRequiredViewAsType(source, R.id.tvDeleteLBS, "field 'tvDeleteLBS'", TextView.class);
    target.tvEditLBS = Utils.findRequiredViewAsType(source, R.id.tvEditLBS, "field 'tvEditLBS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBasketsScrips target = this.target;
    // Because target is cleared below, each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBasketNameBS = null;
    target.tvBasketDescBS = null;
    target.rvBasketScripsBS = null;
    target.tvLoadBS = null;
    target.tvExecuteLBS = null;
    target.tvDeleteLBS = null;
    target.tvEditLBS = null;
  }
}
