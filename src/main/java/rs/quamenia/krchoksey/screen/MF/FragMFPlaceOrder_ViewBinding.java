/*
 * Binding helper that ButterKnife.bind loads for FragMFPlaceOrder by name. Its constructor finds
 * each bound view in the inflated layout and assigns it to the matching fragment field, and unbind
 * clears them all again. FragMFPlaceOrder keeps the instance as its Unbinder and calls unbind in
 * onDestroy.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMFPlaceOrder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which lets unbind detect a second
   * call.
   */
  private FragMFPlaceOrder target;

  @UiThread
  public FragMFPlaceOrder_ViewBinding(FragMFPlaceOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message. That exception reaches the bind call in onCreateView.
    target.rgInvestTypeMP = Utils.findRequiredViewAsType(source, R.id.rgInvestTypeMP, "field 'rgInvestTypeMP'", RadioGroup.class);
    target.rgGenTodayMP = Utils.findRequiredViewAsType(source, R.id.rgGenTodayMP, "field 'rgGenTodayMP'", RadioGroup.class);
    target.tvFundTypeMP = Utils.findRequiredViewAsType(source, R.id.tvFundTypeMP, "field 'tvFundTypeMP'", TextView.class);
    target.tvAMCTypeMP = Utils.findRequiredViewAsType(source, R.id.tvAMCTypeMP, "field 'tvAMCTypeMP'", TextView.class);
    target.tvSchemeMP = Utils.findRequiredViewAsType(source, R.id.tvSchemeMP, "field 'tvSchemeMP'", TextView.class);
    target.etAmtMP = Utils.findRequiredViewAsType(source, R.id.etAmtMP, "field 'etAmtMP'", EditText.class);
    target.tvNAVMP = Utils.findRequiredViewAsType(source, R.id.tvNAVMP, "field 'tvNAVMP'", TextView.class);
    target.tvNAVDateMP = Utils.findRequiredViewAsType(source, R.id.tvNAVDateMP, "field 'tvNAVDateMP'", TextView.class);
    target.spMandateMP = Utils.findRequiredViewAsType(source, R.id.spMandateMP, "field 'spMandateMP'", Spinner.class);
    target.tvMandateBalMP = Utils.findRequiredViewAsType(source, R.id.tvMandateBalMP, "field 'tvMandateBalMP'", TextView.class);
    target.tvStartDateMP = Utils.findRequiredViewAsType(source, R.id.tvStartDateMP, "field 'tvStartDateMP'", TextView.class);
    target.tvMinAmtMP = Utils.findRequiredViewAsType(source, R.id.tvMinAmtMP, "field 'tvMinAmtMP'", TextView.class);
    target.tvProceedMP = Utils.findRequiredViewAsType(source, R.id.tvProceedMP, "field 'tvProceedMP'", TextView.class);
    target.tvClearMP = Utils.findRequiredViewAsType(source, R.id.tvClearMP, "field 'tvClearMP'", TextView.class);
    target.etInstallAmtMP = Utils.findRequiredViewAsType(source, R.id.etInstallAmtMP, "field 'etInstallAmtMP'", EditText.class);
    target.etNoInstallMP = Utils.findRequiredViewAsType(source, R.id.etNoInstallMP, "field 'etNoInstallMP'", EditText.class);
    target.spFreqTypeMP = Utils.findRequiredViewAsType(source, R.id.spFreqTypeMP, "field 'spFreqTypeMP'", Spinner.class);
    target.tvCreateMandateMFP = Utils.findRequiredViewAsType(source, R.id.tvCreateMandateMFP, "field 'tvCreateMandateMFP'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMFPlaceOrder target = this.target;
    // A second call throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to the view tree, so the views
    // can be collected while the fragment object lives on.
    target.rgInvestTypeMP = null;
    target.rgGenTodayMP = null;
    target.tvFundTypeMP = null;
    target.tvAMCTypeMP = null;
    target.tvSchemeMP = null;
    target.etAmtMP = null;
    target.tvNAVMP = null;
    target.tvNAVDateMP = null;
    target.spMandateMP = null;
    target.tvMandateBalMP = null;
    target.tvStartDateMP = null;
    target.tvMinAmtMP = null;
    target.tvProceedMP = null;
    target.tvClearMP = null;
    target.etInstallAmtMP = null;
    target.etNoInstallMP = null;
    target.spFreqTypeMP = null;
    target.tvCreateMandateMFP = null;
  }
}
