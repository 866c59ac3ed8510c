/*
 * ButterKnife binding for PlaceOrder: the constructor looks up each required view by id under a
 * root view and stores it in the matching field, and unbind clears those fields.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class PlaceOrder_ViewBinding implements Unbinder {
  private PlaceOrder target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  @UiThread
  public PlaceOrder_ViewBinding(PlaceOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrder_ViewBinding(PlaceOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and its message
    // names the field.
    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsO, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerO, "field 'viewPagerR'", ViewPager.class);
    target.imgPO = Utils.findRequiredViewAsType(source, R.id.imgPO, "field 'imgPO'", ImageView.class);
    target.tvSyMNameO = Utils.findRequiredViewAsType(source, R.id.tvSyMNameO, "field 'tvSyMNameO'", TextView.class);
    target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
    target.tvFutO = Utils.findRequiredViewAsType(source, R.id.tvFutO, "field 'tvFutO'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnSubmit'", TextView.class);
    target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
    target.tvChngO = Utils.findRequiredViewAsType(source, R.id.tvChngO, "field 'tvChngO'", TextView.class);
    target.tvChangePerO = Utils.findRequiredViewAsType(source, R.id.tvChangePerO, "field 'tvChangePerO'", TextView.class);
    target.imgSwitchP = Utils.findRequiredViewAsType(source, R.id.imgSwitchP, "field 'imgSwitchP'", ImageSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrder target = this.target;
    // A second unbind finds target cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsR = null;
    target.viewPagerR = null;
    target.imgPO = null;
    target.tvSyMNameO = null;
    target.tvExchO = null;
    target.tvFutO = null;
    target.btnSubmit = null;
    target.tvLtpO = null;
    target.tvChngO = null;
    target.tvChangePerO = null;
    target.imgSwitchP = null;
  }
}
