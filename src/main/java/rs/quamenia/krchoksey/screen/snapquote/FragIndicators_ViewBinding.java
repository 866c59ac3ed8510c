/*
 * Connects a FragIndicators instance to the widgets of an inflated layout and later disconnects
 * it. The constructor looks up each required view in the source hierarchy by resource id, checks
 * its class where one is given, and stores it straight into the fragment's fields. The fragment
 * can use those fields only after the constructor has run. unbind() reverses this by nulling the
 * same fields and dropping the target, and it can succeed only once per binding.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Holds the only link from the binding to the fragment. There are two lifecycle points:
 * construction fills the fragment's view fields, and unbind() empties them again.
 */
public class FragIndicators_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as a sign that it has
   * already been called.
   */
  private FragIndicators target;

  /**
   * Must run on the main thread, as the annotation states, because it reads the view hierarchy.
   * Every lookup is required: if an id is absent from source or the view is not of the requested
   * class, ButterKnife throws IllegalStateException, and the fields after that line stay
   * unassigned.
   */
  @UiThread
  public FragIndicators_ViewBinding(FragIndicators target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the lookup fails.
    // Changing it does not change which view is found.
    target.tvValRsi = Utils.findRequiredViewAsType(source, R.id.tvValRsi, "field 'tvValRsi'", TextView.class);
    target.tvValCci = Utils.findRequiredViewAsType(source, R.id.tvValCci, "field 'tvValCci'", TextView.class);
    target.tvValWilliam = Utils.findRequiredViewAsType(source, R.id.tvValWilliam, "field 'tvValWilliam'", TextView.class);
    target.tvValMoney = Utils.findRequiredViewAsType(source, R.id.tvValMoney, "field 'tvValMoney'", TextView.class);
    target.tvValRate = Utils.findRequiredViewAsType(source, R.id.tvValRate, "field 'tvValRate'", TextView.class);
    target.tvValAdx = Utils.findRequiredViewAsType(source, R.id.tvValAdx, "field 'tvValAdx'", TextView.class);
    target.tvValAtr = Utils.findRequiredViewAsType(source, R.id.tvValAtr, "field 'tvValAtr'", TextView.class);
    target.tvRangeRSI = Utils.findRequiredViewAsType(source, R.id.tvRangeRSI, "field 'tvRangeRSI'", LinearLayout.class);
    target.tvRangeCCI = Utils.findRequiredViewAsType(source, R.id.tvRangeCCI, "field 'tvRangeCCI'", LinearLayout.class);
    target.tvRangeW = Utils.findRequiredViewAsType(source, R.id.tvRangeW, "field 'tvRangeW'", LinearLayout.class);
    target.tvRangeMon = Utils.findRequiredViewAsType(source, R.id.tvRangeMon, "field 'tvRangeMon'", LinearLayout.class);
    target.tvRangeRate = Utils.findRequiredViewAsType(source, R.id.tvRangeRate, "field 'tvRangeRate'", LinearLayout.class);
    target.tvRangeAdx = Utils.findRequiredViewAsType(source, R.id.tvRangeAdx, "field 'tvRangeAdx'", LinearLayout.class);
    target.tvRangeAtr = Utils.findRequiredViewAsType(source, R.id.tvRangeAtr, "field 'tvRangeAtr'", LinearLayout.class);
    target.tvSimpleI = Utils.findRequiredViewAsType(source, R.id.tvSimpleI, "field 'tvSimpleI'", TextView.class);
    target.tvExpoI = Utils.findRequiredViewAsType(source, R.id.tvExpoI, "field 'tvExpoI'", TextView.class);
    // viewSimple and viewExpo are looked up without a class argument. They are kept as plain View,
    // so any widget class under these ids is accepted.
    target.viewSimple = Utils.findRequiredView(source, R.id.viewSimple, "field 'viewSimple'");
    target.viewExpo = Utils.findRequiredView(source, R.id.viewExpo, "field 'viewExpo'");
    target.llM5S = Utils.findRequiredViewAsType(source, R.id.llM5S, "field 'llM5S'", LinearLayout.class);
    target.llM10S = Utils.findRequiredViewAsType(source, R.id.llM10S, "field 'llM10S'", LinearLayout.class);
    target.llM20S = Utils.findRequiredViewAsType(source, R.id.llM20S, "field 'llM20S'", LinearLayout.class);
    target.llM50S = Utils.findRequiredViewAsType(source, R.id.llM50S, "field 'llM50S'", LinearLayout.class);
    target.llM100S = Utils.findRequiredViewAsType(source, R.id.llM100S, "field 'llM100S'", LinearLayout.class);
    target.llM200S = Utils.findRequiredViewAsType(source, R.id.llM200S, "field 'llM200S'", LinearLayout.class);
    target.llM5E = Utils.findRequiredViewAsType(source, R.id.llM5E, "field 'llM5E'", LinearLayout.class);
    target.llM10E = Utils.findRequiredViewAsType(source, R.id.llM10E, "field 'llM10E'", LinearLayout.class);
    target.llM20E = Utils.findRequiredViewAsType(source, R.id.llM20E, "field 'llM20E'", LinearLayout.class);
    target.llM50E = Utils.findRequiredViewAsType(source, R.id.llM50E, "field 'llM50E'", LinearLayout.class);
    target.llM100E = Utils.findRequiredViewAsType(source, R.id.llM100E, "field 'llM100E'", LinearLayout.class);
    target.llM200E = Utils.findRequiredViewAsType(source, R.id.llM200E, "field 'llM200E'", LinearLayout.class);
    target.tv5DMAST = Utils.findRequiredViewAsType(source, R.id.tv5DMAST, "field 'tv5DMAST'", TextView.class);
    target.tv10DMAST = Utils.findRequiredViewAsType(source, R.id.tv10DMAST, "field 'tv10DMAST'", TextView.class);
    target.tv20DMAST = Utils.findRequiredViewAsType(source, R.id.tv20DMAST, "field 'tv20DMAST'", TextView.class);
    target.tv5DMAET = Utils.findRequiredViewAsType(source, R.id.tv5DMAET, "field 'tv5DMAET'", TextView.class);
    target.tv10DMAET = Utils.findRequiredViewAsType(source, R.id.tv10DMAET, "field 'tv10DMAET'", TextView.class);
    target.tv20DMAET = Utils.findRequiredViewAsType(source, R.id.tv20DMAET, "field 'tv20DMAET'", TextView.class);
    target.tv50DMAST = Utils.findRequiredViewAsType(source, R.id.tv50DMAST, "field 'tv50DMAST'", TextView.class);
    target.tv50DMAET = Utils.findRequiredViewAsType(source, R.id.tv50DMAET, "field 'tv50DMAET'", TextView.class);
    target.tv100DMAST = Utils.findRequiredViewAsType(source, R.id.tv100DMAST, "field 'tv100DMAST'", TextView.class);
    target.tv100DMAET = Utils.findRequiredViewAsType(source, R.id.tv100DMAET, "field 'tv100DMAET'", TextView.class);
    target.tv200DMAST = Utils.findRequiredViewAsType(source, R.id.tv200DMAST, "field 'tv200DMAST'", TextView.class);
    target.tv200DMAET = Utils.findRequiredViewAsType(source, R.id.tv200DMAET, "field 'tv200DMAET'", TextView.class);
    target.tvBuyC = Utils.findRequiredViewAsType(source, R.id.tvBuyC, "field 'tvBuyC'", TextView.class);
    target.tvNeutralC = Utils.findRequiredViewAsType(source, R.id.tvNeutralC, "field 'tvNeutralC'", TextView.class);
    target.tvSellC = Utils.findRequiredViewAsType(source, R.id.tvSellC, "field 'tvSellC'", TextView.class);
    // viewSwitcherI and viewSwitchTch are checked against ViewSwitcher. The layout must declare
    // these ids with that class or a subclass, or the constructor throws.
    target.viewSwitcherI = Utils.findRequiredViewAsType(source, R.id.viewSwitcherI, "field 'viewSwitcherI'", ViewSwitcher.class);
    target.progressBarS = Utils.findRequiredViewAsType(source, R.id.progressBarS, "field 'progressBarS'", ProgressBar.class);
    target.viewSwitchTch = Utils.findRequiredViewAsType(source, R.id.viewSwitchTch, "field 'viewSwitchTch'", ViewSwitcher.class);
    target.tvLoadTech = Utils.findRequiredViewAsType(source, R.id.tvLoadTech, "field 'tvLoadTech'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIndicators target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here so the fragment no longer keeps the old
    // view tree reachable. A field added to the constructor needs a matching line in this list.
    target.tvValRsi = null;
    target.tvValCci = null;
    target.tvValWilliam = null;
    target.tvValMoney = null;
    target.tvValRate = null;
    target.tvValAdx = null;
    target.tvValAtr = null;
    target.tvRangeRSI = null;
    target.tvRangeCCI = null;
    target.tvRangeW = null;
    target.tvRangeMon = null;
    target.tvRangeRate = null;
    target.tvRangeAdx = null;
    target.tvRangeAtr = null;
    target.tvSimpleI = null;
    target.tvExpoI = null;
    target.viewSimple = null;
    target.viewExpo = null;
    target.llM5S = null;
    target.llM10S = null;
    target.llM20S = null;
    target.llM50S = null;
    target.llM100S = null;
    target.llM200S = null;
    target.llM5E = null;
    target.llM10E = null;
    target.llM20E = null;
    target.llM50E = null;
    target.llM100E = null;
    target.llM200E = null;
    target.tv5DMAST = null;
    target.tv10DMAST = null;
    target.tv20DMAST = null;
    target.tv5DMAET = null;
    target.tv10DMAET = null;
    target.tv20DMAET = null;
    target.tv50DMAST = null;
    target.tv50DMAET = null;
    target.tv100DMAST = null;
    target.tv100DMAET = null;
    target.tv200DMAST = null;
    target.tv200DMAET = null;
    target.tvBuyC = null;
    target.tvNeutralC = null;
    target.tvSellC = null;
    target.viewSwitcherI = null;
    target.progressBarS = null;
    target.viewSwitchTch = null;
    target.tvLoadTech = null;
  }
}
