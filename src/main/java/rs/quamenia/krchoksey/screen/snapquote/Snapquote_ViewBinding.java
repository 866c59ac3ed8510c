/*
 * Binds the views of a Snapquote target into its fields and clears them again. The one-argument
 * constructor uses the target's window decor view as the search root. The two-argument constructor
 * looks up each id under that root, casts the view to the field's declared type and fills every
 * field before returning. unbind nulls every field and the stored target, and it can succeed only
 * once per binding.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Snapquote_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind knows which object to clear; it is null after unbind.
   */
  private Snapquote target;

  @UiThread
  public Snapquote_ViewBinding(Snapquote target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Snapquote_ViewBinding(Snapquote target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing under source or
    // the view has another type, so a layout missing any of these ids cannot be bound.
    target.llBuySQ = Utils.findRequiredViewAsType(source, R.id.llBuySQ, "field 'llBuySQ'", ImageView.class);
    target.llSellSQ = Utils.findRequiredViewAsType(source, R.id.llSellSQ, "field 'llSellSQ'", ImageView.class);
    target.llChartSQ = Utils.findRequiredViewAsType(source, R.id.llChartSQ, "field 'llChartSQ'", LinearLayout.class);
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.tabsSnap = Utils.findRequiredViewAsType(source, R.id.tabsSnap, "field 'tabsSnap'", TabLayout.class);
    target.viewPagerSnap = Utils.findRequiredViewAsType(source, R.id.viewPagerSnap, "field 'viewPagerSnap'", ViewPager.class);
    target.tvSynNameO = Utils.findRequiredViewAsType(source, R.id.tvSynNameO, "field 'tvSynNameO'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tvExpDate, "field 'tvExpDate'", TextView.class);
    target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
    target.tvSymNameLong = Utils.findRequiredViewAsType(source, R.id.tvSymNameLong, "field 'tvSymNameLong'", TextView.class);
    target.tvSeriesS = Utils.findRequiredViewAsType(source, R.id.tvSeriesS, "field 'tvSeriesS'", TextView.class);
    target.imgBackSQ = Utils.findRequiredViewAsType(source, R.id.imgBackSQ, "field 'imgBackSQ'", ImageView.class);
    target.tvDateTimeS = Utils.findRequiredViewAsType(source, R.id.tvDateTimeS, "field 'tvDateTimeS'", TextView.class);
    target.tvLtpS = Utils.findRequiredViewAsType(source, R.id.tvLtpS, "field 'tvLtpS'", TextView.class);
    target.tvNseS = Utils.findRequiredViewAsType(source, R.id.tvNseS, "field 'tvNseS'", TextView.class);
    target.tvBseS = Utils.findRequiredViewAsType(source, R.id.tvBseS, "field 'tvBseS'", TextView.class);
    target.tvChartLW1 = Utils.findRequiredViewAsType(source, R.id.tvChartLW1, "field 'tvChartLW1'", TextView.class);
    target.llPulseS = Utils.findRequiredViewAsType(source, R.id.llPulseS, "field 'llPulseS'", LinearLayout.class);
    target.tvScanStat = Utils.findRequiredViewAsType(source, R.id.tvScanStat, "field 'tvScanStat'", TextView.class);
    target.tvAddSQ = Utils.findRequiredViewAsType(source, R.id.tvAddSQ, "field 'tvAddSQ'", ImageView.class);
    target.wvHealthScore = Utils.findRequiredViewAsType(source, R.id.wvHealthScore, "field 'wvHealthScore'", WebView.class);
    // llBuySQ, llSellSQ, llNoti and tvAddSQ are all looked up as ImageView, so the layout views
    // with those ids must be ImageViews.
    target.llNoti = Utils.findRequiredViewAsType(source, R.id.llNoti, "field 'llNoti'", ImageView.class);
    target.tvHealthScore = Utils.findRequiredViewAsType(source, R.id.tvHealthScore, "field 'tvHealthScore'", TextView.class);
    // viewS is found without a cast, so any view class under that id is accepted.
    target.viewS = Utils.findRequiredView(source, R.id.viewS, "field 'viewS'");
    target.rlHealthScoreS = Utils.findRequiredViewAsType(source, R.id.rlHealthScoreS, "field 'rlHealthScoreS'", RelativeLayout.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Snapquote target = this.target;
    // A second unbind throws here because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here; a field added to one list must
    // also be added to the other.
    target.llBuySQ = null;
    target.llSellSQ = null;
    target.llChartSQ = null;
    target.lladd = null;
    target.tabsSnap = null;
    target.viewPagerSnap = null;
    target.tvSynNameO = null;
    target.tvExpDate = null;
    target.tvExchO = null;
    target.tvSymNameLong = null;
    target.tvSeriesS = null;
    target.imgBackSQ = null;
    target.tvDateTimeS = null;
    target.tvLtpS = null;
    target.tvNseS = null;
    target.tvBseS = null;
    target.tvChartLW1 = null;
    target.llPulseS = null;
    target.tvScanStat = null;
    target.tvAddSQ = null;
    target.wvHealthScore = null;
    target.llNoti = null;
    target.tvHealthScore = null;
    target.viewS = null;
    target.rlHealthScoreS = null;
    target.tvLoad = null;
  }
}
