/*
 * Wires the views of one FragSnapOverview to its fields and later releases them. The constructor
 * finds every view by resource id inside the given root and assigns it straight onto the
 * fragment's package-visible fields, so the fragment can use them as soon as construction returns.
 * unbind reverses this: it clears the stored target, then sets each of those fields back to null.
 * The two methods share only the target reference, which is non-null from construction until the
 * first unbind call.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSnapOverview_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private FragSnapOverview target;

  @UiThread
  public FragSnapOverview_ViewBinding(FragSnapOverview target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message that names the missing or
    // mismatched field.
    target.tvOpenO = Utils.findRequiredViewAsType(source, R.id.tvOpenO, "field 'tvOpenO'", TextView.class);
    target.spChartPeriod = Utils.findRequiredViewAsType(source, R.id.spChartPeriod, "field 'spChartPeriod'", Spinner.class);
    target.tvPrevCloseO = Utils.findRequiredViewAsType(source, R.id.tvPrevCloseO, "field 'tvPrevCloseO'", TextView.class);
    target.tvVWAPO = Utils.findRequiredViewAsType(source, R.id.tvVWAPO, "field 'tvVWAPO'", TextView.class);
    target.tvVolumeO = Utils.findRequiredViewAsType(source, R.id.tvVolumeO, "field 'tvVolumeO'", TextView.class);
    target.tvVolumeO2 = Utils.findRequiredViewAsType(source, R.id.tvVolumeO2, "field 'tvVolumeO2'", TextView.class);
    target.tvOiO = Utils.findRequiredViewAsType(source, R.id.tvOiO, "field 'tvOiO'", TextView.class);
    target.tvTradeValueO = Utils.findRequiredViewAsType(source, R.id.tvTradeValueO, "field 'tvTradeValueO'", TextView.class);
    target.tvMidCapO = Utils.findRequiredViewAsType(source, R.id.tvMidCapO, "field 'tvMidCapO'", TextView.class);
    // Field and id names differ here: tvHigh is filled from R.id.tvHighO, so renaming either side
    // means checking the other; the same holds for tvLow and webView below.
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tvHighO, "field 'tvHigh'", TextView.class);
    target.tvSelectedPeriod = Utils.findRequiredViewAsType(source, R.id.tvSelectedPeriod, "field 'tvSelectedPeriod'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tvLowO, "field 'tvLow'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
    target.tvChangeS = Utils.findRequiredViewAsType(source, R.id.tvChangeS, "field 'tvChangeS'", TextView.class);
    target.tvChangePerS = Utils.findRequiredViewAsType(source, R.id.tvChangePerS, "field 'tvChangePerS'", TextView.class);
    // imgSwitchO must be an ImageSwitcher while imgRotateSO is only an ImageView, so the layout
    // must use those classes or subclasses of them.
    target.imgSwitchO = Utils.findRequiredViewAsType(source, R.id.imgSwitchO, "field 'imgSwitchO'", ImageSwitcher.class);
    target.imgRotateSO = Utils.findRequiredViewAsType(source, R.id.imgRotateSO, "field 'imgRotateSO'", ImageView.class);
    target.spChart = Utils.findRequiredViewAsType(source, R.id.spChart, "field 'spChart'", Spinner.class);
    target.tvMinCh = Utils.findRequiredViewAsType(source, R.id.tvMinCh, "field 'tvMinCh'", TextView.class);
    target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
    target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
    target.tv1DCh = Utils.findRequiredViewAsType(source, R.id.tv1DCh, "field 'tv1DCh'", TextView.class);
    target.tv1WCh = Utils.findRequiredViewAsType(source, R.id.tv1WCh, "field 'tv1WCh'", TextView.class);
    target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
    target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
    // view1 to view6 use the untyped lookup, so any View class in the layout is accepted and the
    // fields stay plain View references.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    // ll1 through ll6, llEq, llDer and llLUTO must each be a LinearLayout or a subclass of it.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    target.llEq = Utils.findRequiredViewAsType(source, R.id.llEq, "field 'llEq'", LinearLayout.class);
    target.llDer = Utils.findRequiredViewAsType(source, R.id.llDer, "field 'llDer'", LinearLayout.class);
    target.llLUTO = Utils.findRequiredViewAsType(source, R.id.llLUTO, "field 'llLUTO'", LinearLayout.class);
    target.tvBidP = Utils.findRequiredViewAsType(source, R.id.tvBidP, "field 'tvBidP'", TextView.class);
    target.tvAskP = Utils.findRequiredViewAsType(source, R.id.tvAskP, "field 'tvAskP'", TextView.class);
    target.tvBidQ = Utils.findRequiredViewAsType(source, R.id.tvBidQ, "field 'tvBidQ'", TextView.class);
    target.tvAskQ = Utils.findRequiredViewAsType(source, R.id.tvAskQ, "field 'tvAskQ'", TextView.class);
    target.tv52WeekHighO = Utils.findRequiredViewAsType(source, R.id.tv52WeekHighO, "field 'tv52WeekHighO'", TextView.class);
    target.tvLUTO = Utils.findRequiredViewAsType(source, R.id.tvLUTO, "field 'tvLUTO'", TextView.class);
    // Last lookup; a new field on the fragment needs its lookup here and its null assignment at
    // the end of unbind.
    target.seekBarHighLow = Utils.findRequiredViewAsType(source, R.id.seekBarHighLow, "field 'seekBarHighLow'", SeekBar.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version so the fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragSnapOverview target = this.target;
    // After the first call target is null, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the fragment
    // first.
    this.target = null;

    // Nulling each field drops the fragment's references to the old views while the fragment
    // object itself lives on; this list mirrors the constructor one for one.
    target.tvOpenO = null;
    target.spChartPeriod = null;
    target.tvPrevCloseO = null;
    target.tvVWAPO = null;
    target.tvVolumeO = null;
    target.tvVolumeO2 = null;
    target.tvOiO = null;
    target.tvTradeValueO = null;
    target.tvMidCapO = null;
    target.tvHigh = null;
    target.tvSelectedPeriod = null;
    target.tvLow = null;
    target.webView = null;
    target.tvChangeS = null;
    target.tvChangePerS = null;
    target.imgSwitchO = null;
    target.imgRotateSO = null;
    target.spChart = null;
    target.tvMinCh = null;
    target.tv15MCh = null;
    target.tv1HCh = null;
    target.tv1DCh = null;
    target.tv1WCh = null;
    target.tv1YCh = null;
    target.tvLtpO = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.llEq = null;
    target.llDer = null;
    target.llLUTO = null;
    target.tvBidP = null;
    target.tvAskP = null;
    target.tvBidQ = null;
    target.tvAskQ = null;
    target.tv52WeekHighO = null;
    target.tvLUTO = null;
    target.seekBarHighLow = null;
  }
}
