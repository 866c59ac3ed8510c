/*
 * Butter Knife binding for FragDashboard's 32 view fields: text counters, index values, layout
 * sections and web views. The constructor looks up each id in the source view, casts it to the
 * field's type, and writes it into the package-private field of the target. unbind sets the same
 * fields, in the same order, back to null and drops the target, so views are not kept alive after
 * the fragment lets them go. A second unbind throws.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;

public class FragDashboard_ViewBinding implements Unbinder {
  private FragDashboard target;

  @UiThread
  public FragDashboard_ViewBinding(FragDashboard target, View source) {
    // The target is kept so unbind can reach the same fragment later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view cannot be
    // cast to the class given. The quoted field name is used in that error message.
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tvStockCount, "field 'tvStockCount'", TextView.class);
    target.tvOptionCount = Utils.findRequiredViewAsType(source, R.id.tvOptionCount, "field 'tvOptionCount'", TextView.class);
    target.tvTodaysPnLP = Utils.findRequiredViewAsType(source, R.id.tvTodaysPnLP, "field 'tvTodaysPnLP'", TextView.class);
    target.tvTodaysPnLPP = Utils.findRequiredViewAsType(source, R.id.tvTodaysPnLPP, "field 'tvTodaysPnLPP'", TextView.class);
    target.tvCashCount = Utils.findRequiredViewAsType(source, R.id.tvCashCount, "field 'tvCashCount'", TextView.class);
    target.tvSensexLtp = Utils.findRequiredViewAsType(source, R.id.tvSensexLtp, "field 'tvSensexLtp'", TextView.class);
    target.tvPurchaseValueD = Utils.findRequiredViewAsType(source, R.id.tvPurchaseValueD, "field 'tvPurchaseValueD'", TextView.class);
    // The LinearLayout sections are bound as plain layouts, so the dashboard code can show, hide
    // or click them as whole blocks.
    target.llPortfolioD = Utils.findRequiredViewAsType(source, R.id.llPortfolioD, "field 'llPortfolioD'", LinearLayout.class);
    target.tvOverallPLD = Utils.findRequiredViewAsType(source, R.id.tvOverallPLD, "field 'tvOverallPLD'", TextView.class);
    target.tvOverallPLPD = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPD, "field 'tvOverallPLPD'", TextView.class);
    target.llFundTransfer = Utils.findRequiredViewAsType(source, R.id.llFundTransfer, "field 'llFundTransfer'", LinearLayout.class);
    target.llPositionD = Utils.findRequiredViewAsType(source, R.id.llPositionD, "field 'llPositionD'", LinearLayout.class);
    // These fields are typed as MyTextView, not TextView, so the layout must use that custom view
    // for these ids or the cast fails.
    target.tvSensexChngP = Utils.findRequiredViewAsType(source, R.id.tvSensexChngP, "field 'tvSensexChngP'", MyTextView.class);
    target.tvSensexHi = Utils.findRequiredViewAsType(source, R.id.tvSensexHi, "field 'tvSensexHi'", MyTextView.class);
    target.tvSensexLo = Utils.findRequiredViewAsType(source, R.id.tvSensexLo, "field 'tvSensexLo'", MyTextView.class);
    // The Sensex, Nifty and circle web views are bound as WebView; their content is loaded by the
    // dashboard code, not here.
    target.webviewSensex = Utils.findRequiredViewAsType(source, R.id.webviewSensex, "field 'webviewSensex'", WebView.class);
    target.tvNiftyLtp = Utils.findRequiredViewAsType(source, R.id.tvNiftyLtp, "field 'tvNiftyLtp'", MyTextView.class);
    target.tvNiftyChngP = Utils.findRequiredViewAsType(source, R.id.tvNiftyChngP, "field 'tvNiftyChngP'", MyTextView.class);
    target.tvNiftyHi = Utils.findRequiredViewAsType(source, R.id.tvNiftyHi, "field 'tvNiftyHi'", MyTextView.class);
    target.tvNiftyLo = Utils.findRequiredViewAsType(source, R.id.tvNiftyLo, "field 'tvNiftyLo'", MyTextView.class);
    target.webviewNifty = Utils.findRequiredViewAsType(source, R.id.webviewNifty, "field 'webviewNifty'", WebView.class);
    target.webViewCircleAn = Utils.findRequiredViewAsType(source, R.id.webViewCircleAn, "field 'webViewCircleAn'", WebView.class);
    target.tvAvailLmt = Utils.findRequiredViewAsType(source, R.id.tvAvailLmt, "field 'tvAvailLmt'", MyTextView.class);
    target.tvUtilLmt = Utils.findRequiredViewAsType(source, R.id.tvUtilLmt, "field 'tvUtilLmt'", MyTextView.class);
    // The field name tvOpenO does not match its id, tvOpenOrder. If either is renamed, this
    // mapping must be kept in sync by hand.
    target.tvOpenO = Utils.findRequiredViewAsType(source, R.id.tvOpenOrder, "field 'tvOpenO'", MyTextView.class);
    target.tvNetProfitD = Utils.findRequiredViewAsType(source, R.id.tvNetProfitD, "field 'tvNetProfitD'", MyTextView.class);
    target.tvLossD = Utils.findRequiredViewAsType(source, R.id.tvLossD, "field 'tvLossD'", MyTextView.class);
    target.tvProfitD = Utils.findRequiredViewAsType(source, R.id.tvProfitD, "field 'tvProfitD'", MyTextView.class);
    target.tvNetPLP = Utils.findRequiredViewAsType(source, R.id.tvNetPLP, "field 'tvNetPLP'", MyTextView.class);
    target.tvAdv = Utils.findRequiredViewAsType(source, R.id.tvAdv, "field 'tvAdv'", MyTextView.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tvDec, "field 'tvDec'", MyTextView.class);
    // The last lookup; all 32 fields are assigned before the constructor returns, so a missing id
    // fails at bind time, not at first use.
    target.llLimitD = Utils.findRequiredViewAsType(source, R.id.llLimitD, "field 'llLimitD'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is set to null.
    FragDashboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a repeated unbind hits the check above and throws.
    this.target = null;

    // Each field set in the constructor is set to null here, in the same order.
    target.tvStockCount = null;
    target.tvOptionCount = null;
    target.tvTodaysPnLP = null;
    target.tvTodaysPnLPP = null;
    target.tvCashCount = null;
    target.tvSensexLtp = null;
    target.tvPurchaseValueD = null;
    target.llPortfolioD = null;
    target.tvOverallPLD = null;
    target.tvOverallPLPD = null;
    target.llFundTransfer = null;
    target.llPositionD = null;
    target.tvSensexChngP = null;
    target.tvSensexHi = null;
    target.tvSensexLo = null;
    target.webviewSensex = null;
    target.tvNiftyLtp = null;
    target.tvNiftyChngP = null;
    target.tvNiftyHi = null;
    target.tvNiftyLo = null;
    target.webviewNifty = null;
    target.webViewCircleAn = null;
    target.tvAvailLmt = null;
    target.tvUtilLmt = null;
    target.tvOpenO = null;
    target.tvNetProfitD = null;
    target.tvLossD = null;
    target.tvProfitD = null;
    target.tvNetPLP = null;
    target.tvAdv = null;
    target.tvDec = null;
    target.llLimitD = null;
  }
}
