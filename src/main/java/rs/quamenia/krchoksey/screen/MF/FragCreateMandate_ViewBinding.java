/*
 * Connects FragCreateMandate's annotated fields to views in the inflated layout, and routes four
 * clickable views to its onViewClicked; unbind undoes both. The fragment creates it through
 * ButterKnife.bind in onCreateView and keeps the returned Unbinder. Every lookup is required: a
 * missing id or a view of the wrong type throws, using the field description as the message.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragCreateMandate_ViewBinding implements Unbinder {
  private FragCreateMandate target;

  /**
   * These four fields keep the clickable views so unbind can still detach their listeners after
   * the target's fields have been nulled.
   */
  private View view2131298946;

  private View view2131298172;

  private View view2131298036;

  private View view2131298770;

  @UiThread
  public FragCreateMandate_ViewBinding(final FragCreateMandate target, View source) {
    this.target = target;

    View view;
    target.tvCientCodeCM = Utils.findRequiredViewAsType(source, R.id.tvCientCodeCM, "field 'tvCientCodeCM'", TextView.class);
    target.tvNameCM = Utils.findRequiredViewAsType(source, R.id.tvNameCM, "field 'tvNameCM'", TextView.class);
    target.tvBankNameCM = Utils.findRequiredViewAsType(source, R.id.tvBankNameCM, "field 'tvBankNameCM'", TextView.class);
    target.tvAccNoCM = Utils.findRequiredViewAsType(source, R.id.tvAccNoCM, "field 'tvAccNoCM'", TextView.class);
    target.etAmtCM = Utils.findRequiredViewAsType(source, R.id.etAmtCM, "field 'etAmtCM'", EditText.class);
    // Clickable views are looked up first and cast afterwards, because the same view is needed
    // both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.tvStartDateCM, "field 'tvStartDateCM' and method 'onViewClicked'");
    target.tvStartDateCM = Utils.castView(view, R.id.tvStartDateCM, "field 'tvStartDateCM'", TextView.class);
    view2131298946 = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDateCM, "field 'tvEndDateCM' and method 'onViewClicked'");
    target.tvEndDateCM = Utils.castView(view, R.id.tvEndDateCM, "field 'tvEndDateCM'", TextView.class);
    view2131298172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbtnEmandateCM = Utils.findRequiredViewAsType(source, R.id.rbtnEmandateCM, "field 'rbtnEmandateCM'", RadioButton.class);
    target.rbtnXSIPCM = Utils.findRequiredViewAsType(source, R.id.rbtnXSIPCM, "field 'rbtnXSIPCM'", RadioButton.class);
    target.rbtnSIPCM = Utils.findRequiredViewAsType(source, R.id.rbtnSIPCM, "field 'rbtnSIPCM'", RadioButton.class);
    target.rgMandateTypeCM = Utils.findRequiredViewAsType(source, R.id.rgMandateTypeCM, "field 'rgMandateTypeCM'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvClearMCM, "field 'tvClearMCM' and method 'onViewClicked'");
    target.tvClearMCM = Utils.castView(view, R.id.tvClearMCM, "field 'tvClearMCM'", TextView.class);
    view2131298036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProceedMCM, "field 'tvProceedMCM' and method 'onViewClicked'");
    target.tvProceedMCM = Utils.castView(view, R.id.tvProceedMCM, "field 'tvProceedMCM'", TextView.class);
    view2131298770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragCreateMandate target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.tvCientCodeCM = null;
    target.tvNameCM = null;
    target.tvBankNameCM = null;
    target.tvAccNoCM = null;
    target.etAmtCM = null;
    target.tvStartDateCM = null;
    target.tvEndDateCM = null;
    target.rbtnEmandateCM = null;
    target.rbtnXSIPCM = null;
    target.rbtnSIPCM = null;
    target.rgMandateTypeCM = null;
    target.tvClearMCM = null;
    target.tvProceedMCM = null;

    // Removing the listeners stops the views from calling back into the fragment once unbound.
    view2131298946.setOnClickListener(null);
    view2131298946 = null;
    view2131298172.setOnClickListener(null);
    view2131298172 = null;
    view2131298036.setOnClickListener(null);
    view2131298036 = null;
    view2131298770.setOnClickListener(null);
    view2131298770 = null;
  }
}
