/*
 * Links the 30 view fields of FragOverView to views found by id in a layout, and releases them in
 * unbind. The views include a ViewPager, list views, switchers, a spinner, a progress bar and many
 * text views. Construction fills every field from source in one pass and stops with
 * IllegalStateException at the first id that is missing or of an unexpected class. unbind drops
 * the target reference before nulling the fields, so it can run only once per binding.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOverView_ViewBinding implements Unbinder {
  private FragOverView target;

  /**
   * The target fields are assigned directly, so FragOverView must declare them non-private in this
   * package, and renaming one there needs the matching change here.
   */
  @UiThread
  public FragOverView_ViewBinding(FragOverView target, View source) {
    this.target = target;

    // viewPagerI must be the support-library ViewPager imported above; a different pager class
    // under this id fails the cast.
    target.viewPagerI = Utils.findRequiredViewAsType(source, R.id.viewPagerI, "field 'viewPagerI'", ViewPager.class);
    target.rvReccos = Utils.findRequiredViewAsType(source, R.id.rvReccos, "field 'rvReccos'", RecyclerView.class);
    target.viewSwitchNewsM = Utils.findRequiredViewAsType(source, R.id.viewSwitchNewsM, "field 'viewSwitchNewsM'", ViewSwitcher.class);
    target.viewSwitchReccos = Utils.findRequiredViewAsType(source, R.id.viewSwitchReccos, "field 'viewSwitchReccos'", ViewSwitcher.class);
    target.lvNewsM = Utils.findRequiredViewAsType(source, R.id.lvNewsM, "field 'lvNewsM'", ListView.class);
    target.llPositionOver = Utils.findRequiredViewAsType(source, R.id.llPositionOver, "field 'llPositionOver'", LinearLayout.class);
    target.IVMoreOver = Utils.findRequiredViewAsType(source, R.id.IVMoreOver, "field 'IVMoreOver'", ImageView.class);
    target.llMoreOver = Utils.findRequiredViewAsType(source, R.id.llMoreOver, "field 'llMoreOver'", LinearLayout.class);
    target.tvRealizedOver = Utils.findRequiredViewAsType(source, R.id.tvRealizedOver, "field 'tvRealizedOver'", TextView.class);
    target.tvUnrealizedOver = Utils.findRequiredViewAsType(source, R.id.tvUnrealizedOver, "field 'tvUnrealizedOver'", TextView.class);
    target.tvEquityReal = Utils.findRequiredViewAsType(source, R.id.tvEquityReal, "field 'tvEquityReal'", TextView.class);
    target.tvFuturesReal = Utils.findRequiredViewAsType(source, R.id.tvFuturesReal, "field 'tvFuturesReal'", TextView.class);
    target.tvCurrencyReal = Utils.findRequiredViewAsType(source, R.id.tvCurrencyReal, "field 'tvCurrencyReal'", TextView.class);
    target.tvCommodityReal = Utils.findRequiredViewAsType(source, R.id.tvCommodityReal, "field 'tvCommodityReal'", TextView.class);
    target.tvEquityUnreal = Utils.findRequiredViewAsType(source, R.id.tvEquityUnreal, "field 'tvEquityUnreal'", TextView.class);
    target.tvFutureUnreal = Utils.findRequiredViewAsType(source, R.id.tvFutureUnreal, "field 'tvFutureUnreal'", TextView.class);
    target.tvCurrencyUnreal = Utils.findRequiredViewAsType(source, R.id.tvCurrencyUnreal, "field 'tvCurrencyUnreal'", TextView.class);
    target.tvCommodityUnreal = Utils.findRequiredViewAsType(source, R.id.tvCommodityUnreal, "field 'tvCommodityUnreal'", TextView.class);
    target.tvPendingOver = Utils.findRequiredViewAsType(source, R.id.tvPendingOver, "field 'tvPendingOver'", TextView.class);
    target.tvExecuteOver = Utils.findRequiredViewAsType(source, R.id.tvExecuteOver, "field 'tvExecuteOver'", TextView.class);
    target.tvOtherOver = Utils.findRequiredViewAsType(source, R.id.tvOtherOver, "field 'tvOtherOver'", TextView.class);
    // The field name and the id differ here: tvloadR is filled from R.id.tvLoadReccos. Because the
    // quoted label uses the field name, an error report names tvloadR rather than the id.
    target.tvloadR = Utils.findRequiredViewAsType(source, R.id.tvLoadReccos, "field 'tvloadR'", TextView.class);
    target.tvLoadNewsM = Utils.findRequiredViewAsType(source, R.id.tvLoadNewsM, "field 'tvLoadNewsM'", TextView.class);
    target.tvDecP = Utils.findRequiredViewAsType(source, R.id.tvDecP, "field 'tvDecP'", TextView.class);
    target.tvAdvP = Utils.findRequiredViewAsType(source, R.id.tvAdvP, "field 'tvAdvP'", TextView.class);
    // spSectorAdv must be a Spinner and advProgress a ProgressBar in the layout; a different
    // widget class under either id makes binding throw.
    target.spSectorAdv = Utils.findRequiredViewAsType(source, R.id.spSectorAdv, "field 'spSectorAdv'", Spinner.class);
    target.advProgress = Utils.findRequiredViewAsType(source, R.id.advProgress, "field 'advProgress'", ProgressBar.class);
    target.llGainLos = Utils.findRequiredViewAsType(source, R.id.llGainLos, "field 'llGainLos'", LinearLayout.class);
    // llNews and rlMarketMoverO are both RelativeLayouts while llGainLos is a LinearLayout, so the
    // ll prefix alone does not tell the bound type.
    target.llNews = Utils.findRequiredViewAsType(source, R.id.llNews, "field 'llNews'", RelativeLayout.class);
    target.rlMarketMoverO = Utils.findRequiredViewAsType(source, R.id.rlMarketMoverO, "field 'rlMarketMoverO'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOverView target = this.target;
    // Reading target into a local and nulling the field before clearing the views means a repeated
    // unbind throws at once instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines every bound view field in FragOverView is null, so the fragment must not
    // read them until it is bound again.
    target.viewPagerI = null;
    target.rvReccos = null;
    target.viewSwitchNewsM = null;
    target.viewSwitchReccos = null;
    target.lvNewsM = null;
    target.llPositionOver = null;
    target.IVMoreOver = null;
    target.llMoreOver = null;
    target.tvRealizedOver = null;
    target.tvUnrealizedOver = null;
    target.tvEquityReal = null;
    target.tvFuturesReal = null;
    target.tvCurrencyReal = null;
    target.tvCommodityReal = null;
    target.tvEquityUnreal = null;
    target.tvFutureUnreal = null;
    target.tvCurrencyUnreal = null;
    target.tvCommodityUnreal = null;
    target.tvPendingOver = null;
    target.tvExecuteOver = null;
    target.tvOtherOver = null;
    target.tvloadR = null;
    target.tvLoadNewsM = null;
    target.tvDecP = null;
    target.tvAdvP = null;
    target.spSectorAdv = null;
    target.advProgress = null;
    target.llGainLos = null;
    target.llNews = null;
    target.rlMarketMoverO = null;
  }
}
