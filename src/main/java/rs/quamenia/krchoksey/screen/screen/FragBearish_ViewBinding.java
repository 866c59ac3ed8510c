/*
 * Binds the five @BindView fields of FragBearish to views found by id in the given source view;
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind sets those
 * fields to null and drops the target, so a binding can be released only once.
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

public class FragBearish_ViewBinding implements Unbinder {
  private FragBearish target;

  @UiThread
  public FragBearish_ViewBinding(FragBearish target, View source) {
    this.target = target;

    target.inMoney = Utils.findRequiredViewAsType(source, R.id.rlInB, "field 'inMoney'", RelativeLayout.class);
    target.outMoney = Utils.findRequiredViewAsType(source, R.id.rlOutB, "field 'outMoney'", RelativeLayout.class);
    target.tvInMoney = Utils.findRequiredViewAsType(source, R.id.tvInMoney, "field 'tvInMoney'", TextView.class);
    target.tvOutMoney = Utils.findRequiredViewAsType(source, R.id.tvOutMoney, "field 'tvOutMoney'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerBullBear, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBearish target = this.target;
    // A second unbind ends here, which is why FragBearish wraps its unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inMoney = null;
    target.outMoney = null;
    target.tvInMoney = null;
    target.tvOutMoney = null;
    target.pager = null;
  }
}
