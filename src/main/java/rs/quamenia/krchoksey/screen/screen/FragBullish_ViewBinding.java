/*
 * Binds the five ButterKnife fields of FragBullish to views in the inflated layout and clears them
 * again on unbind; each lookup throws if the id is missing or the view has another type.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragBullish_ViewBinding implements Unbinder {
  private FragBullish target;

  @UiThread
  public FragBullish_ViewBinding(FragBullish target, View source) {
    this.target = target;

    // The description strings name the field in the exception message.
    target.inMoney = Utils.findRequiredViewAsType(source, R.id.rlInB, "field 'inMoney'", RelativeLayout.class);
    target.outMoney = Utils.findRequiredViewAsType(source, R.id.rlOutB, "field 'outMoney'", RelativeLayout.class);
    target.tvInMoney = Utils.findRequiredViewAsType(source, R.id.tvInMoney, "field 'tvInMoney'", TextView.class);
    target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tvOutMoney, "field 'tvOutMoney'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerBullBear, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBullish target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inMoney = null;
    target.outMoney = null;
    target.tvInMoney = null;
    target.tvOutMoney = null;
    target.pager = null;
  }
}
