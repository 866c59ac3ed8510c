/*
 * Connects FragScanner's annotated fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in the given root view and assigns the
 * result, cast to the field's type, straight onto the fragment. unbind() nulls those same fields
 * and can run only once per binding. FragScanner obtains this behaviour through ButterKnife.bind,
 * which returns the Unbinder it keeps for onDestroy.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragScanner_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind(), which is how a second unbind()
   * is detected.
   */
  private FragScanner target;

  /**
   * Must run on the UI thread after the layout is inflated, since it reads views from source.
   */
  @UiThread
  public FragScanner_ViewBinding(FragScanner target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // requested class; the quoted field name is used only in that failure message.
    target.tvEquity = Utils.findRequiredViewAsType(source, R.id.tvEquity, "field 'tvEquity'", TextView.class);
    target.tvDerivative = Utils.findRequiredViewAsType(source, R.id.tvDerivative, "field 'tvDerivative'", TextView.class);
    // The indicator views are only shown and hidden, so they are bound as plain View with no cast.
    target.viewEq = Utils.findRequiredView(source, R.id.viewEq, "field 'viewEq'");
    target.viewDer = Utils.findRequiredView(source, R.id.viewDer, "field 'viewDer'");
    target.llEquityScanner = Utils.findRequiredViewAsType(source, R.id.llEquityScanner, "field 'llEquityScanner'", LinearLayout.class);
    target.llDerivativeScanner = Utils.findRequiredViewAsType(source, R.id.llDerivativeScanner, "field 'llDerivativeScanner'", LinearLayout.class);
    target.llRiseFallSS = Utils.findRequiredViewAsType(source, R.id.llRiseFallSS, "field 'llRiseFallSS'", LinearLayout.class);
    target.llStrongWeakSS = Utils.findRequiredViewAsType(source, R.id.llStrongWeakSS, "field 'llStrongWeakSS'", LinearLayout.class);
    target.llVolumeSS = Utils.findRequiredViewAsType(source, R.id.llVolumeSS, "field 'llVolumeSS'", LinearLayout.class);
    target.llCirBreakSS = Utils.findRequiredViewAsType(source, R.id.llCirBreakSS, "field 'llCirBreakSS'", LinearLayout.class);
    target.llHighLowSS = Utils.findRequiredViewAsType(source, R.id.llHighLowSS, "field 'llHighLowSS'", LinearLayout.class);
    target.llSpreadSS = Utils.findRequiredViewAsType(source, R.id.llSpreadSS, "field 'llSpreadSS'", LinearLayout.class);
    target.llRnSSS = Utils.findRequiredViewAsType(source, R.id.llRnSSS, "field 'llRnSSS'", LinearLayout.class);
    target.llOpenHLSS = Utils.findRequiredViewAsType(source, R.id.llOpenHLSS, "field 'llOpenHLSS'", LinearLayout.class);
    target.llTechnicalScanner = Utils.findRequiredViewAsType(source, R.id.llTechnicalScanner, "field 'llTechnicalScanner'", LinearLayout.class);
    target.llPremDiscFS = Utils.findRequiredViewAsType(source, R.id.llPremDiscFS, "field 'llPremDiscFS'", LinearLayout.class);
    // The field is named lllLSBuild but is bound to R.id.llLSBuild, which is the id onClick
    // switches on.
    target.lllLSBuild = Utils.findRequiredViewAsType(source, R.id.llLSBuild, "field 'lllLSBuild'", LinearLayout.class);
    target.llROPer = Utils.findRequiredViewAsType(source, R.id.llROPer, "field 'llROPer'", LinearLayout.class);
    target.llMstActInd = Utils.findRequiredViewAsType(source, R.id.llMstActInd, "field 'llMstActInd'", LinearLayout.class);
    target.llOILimit = Utils.findRequiredViewAsType(source, R.id.llOILimit, "field 'llOILimit'", LinearLayout.class);
    target.llActivePCR = Utils.findRequiredViewAsType(source, R.id.llActivePCR, "field 'llActivePCR'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragScanner target = this.target;
    // Calling unbind() twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding object no
    // longer holds the fragment.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list must be added to
    // the other.
    target.tvEquity = null;
    target.tvDerivative = null;
    target.viewEq = null;
    target.viewDer = null;
    target.llEquityScanner = null;
    target.llDerivativeScanner = null;
    target.llRiseFallSS = null;
    target.llStrongWeakSS = null;
    target.llVolumeSS = null;
    target.llCirBreakSS = null;
    target.llHighLowSS = null;
    target.llSpreadSS = null;
    target.llRnSSS = null;
    target.llOpenHLSS = null;
    target.llTechnicalScanner = null;
    target.llPremDiscFS = null;
    target.lllLSBuild = null;
    target.llROPer = null;
    target.llMstActInd = null;
    target.llOILimit = null;
    target.llActivePCR = null;
  }
}
