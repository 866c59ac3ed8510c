/*
 * Sets FragDiiCash's eleven view fields from views found by id in the inflated layout, and sets
 * them back to null in unbind. The fields form three similar groups of TextView, plain View and
 * RelativeLayout, plus the loading TextView and the RecyclerView. The constructor runs on the UI
 * thread inside ButterKnife.bind, and the instance is handed back as the Unbinder that FragDiiCash
 * stores.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragDiiCash_ViewBinding implements Unbinder {
  private FragDiiCash target;

  @UiThread
  public FragDiiCash_ViewBinding(FragDiiCash target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name is used in
    // the message.
    target.tvDailyDiiC = Utils.findRequiredViewAsType(source, R.id.tvDailyDiiC, "field 'tvDailyDiiC'", TextView.class);
    target.tvLoadDiiCash = Utils.findRequiredViewAsType(source, R.id.tvLoadDiiCash, "field 'tvLoadDiiCash'", TextView.class);
    // The field is a plain View, so the untyped lookup is enough.
    target.viewDailyDiiC = Utils.findRequiredView(source, R.id.viewDailyDiiC, "field 'viewDailyDiiC'");
    target.rlDailyDiiC = Utils.findRequiredViewAsType(source, R.id.rlDailyDiiC, "field 'rlDailyDiiC'", RelativeLayout.class);
    target.tvMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDiiC, "field 'tvMonthlyDiiC'", TextView.class);
    target.viewMonthlyDiiC = Utils.findRequiredView(source, R.id.viewMonthlyDiiC, "field 'viewMonthlyDiiC'");
    target.rlMonthlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlMonthlyDiiC, "field 'rlMonthlyDiiC'", RelativeLayout.class);
    target.tvYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.tvYearlyDiiC, "field 'tvYearlyDiiC'", TextView.class);
    target.viewYearlyDiiC = Utils.findRequiredView(source, R.id.viewYearlyDiiC, "field 'viewYearlyDiiC'");
    target.rlYearlyDiiC = Utils.findRequiredViewAsType(source, R.id.rlYearlyDiiC, "field 'rlYearlyDiiC'", RelativeLayout.class);
    target.rvDiiCash = Utils.findRequiredViewAsType(source, R.id.rvDiiCash, "field 'rvDiiCash'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragDiiCash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws; FragDiiCash.onDestroy
    // catches that and logs it.
    this.target = null;

    target.tvDailyDiiC = null;
    target.tvLoadDiiCash = null;
    target.viewDailyDiiC = null;
    target.rlDailyDiiC = null;
    target.tvMonthlyDiiC = null;
    target.viewMonthlyDiiC = null;
    target.rlMonthlyDiiC = null;
    target.tvYearlyDiiC = null;
    target.viewYearlyDiiC = null;
    target.rlYearlyDiiC = null;
    target.rvDiiCash = null;
  }
}
