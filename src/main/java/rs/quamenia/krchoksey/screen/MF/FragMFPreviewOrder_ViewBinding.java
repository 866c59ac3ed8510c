/*
 * Connects FragMFPreviewOrder's fourteen TextView and two LinearLayout fields to views in its
 * inflated layout, and routes clicks on btnBack and btnConfirm to the fragment's onViewClicked.
 * ButterKnife.bind creates this class, and the Unbinder it returns reverses the work. The
 * constructor runs on the UI thread and must finish before the fragment's init reads the fields.
 * unbind clears them and the two button listeners.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMFPreviewOrder_ViewBinding implements Unbinder {
  private FragMFPreviewOrder target;

  /**
   * The two buttons have no fields on the fragment, so these references are the only way unbind
   * reaches them to clear their listeners.
   */
  private View btnBackView;
  private View btnConfirmView;

  @UiThread
  public FragMFPreviewOrder_ViewBinding(final FragMFPreviewOrder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // quoted string names the field in that error.
    target.tvFundTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvFundTypeMPP, "field 'tvFundTypeMPP'", TextView.class);
    target.tvAMCNameMPP = Utils.findRequiredViewAsType(source, R.id.tvAMCNameMPP, "field 'tvAMCNameMPP'", TextView.class);
    target.tvSchemeMPP = Utils.findRequiredViewAsType(source, R.id.tvSchemeMPP, "field 'tvSchemeMPP'", TextView.class);
    target.tvInvestTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvInvestTypeMPP, "field 'tvInvestTypeMPP'", TextView.class);
    target.tvTransTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvTransTypeMPP, "field 'tvTransTypeMPP'", TextView.class);
    target.tvMandateIDMPP = Utils.findRequiredViewAsType(source, R.id.tvMandateIDMPP, "field 'tvMandateIDMPP'", TextView.class);
    target.tvTransCateMPP = Utils.findRequiredViewAsType(source, R.id.tvTransCateMPP, "field 'tvTransCateMPP'", TextView.class);
    target.tvAmountMPP = Utils.findRequiredViewAsType(source, R.id.tvAmountMPP, "field 'tvAmountMPP'", TextView.class);
    // Both containers are bound as LinearLayout; init switches their visibility by investType.
    target.llTransCateMPP = Utils.findRequiredViewAsType(source, R.id.llTransCateMPP, "field 'llTransCateMPP'", LinearLayout.class);
    target.tvNAVMPP = Utils.findRequiredViewAsType(source, R.id.tvNAVMPP, "field 'tvNAVMPP'", TextView.class);
    target.tvFreqTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvFreqTypeMPP, "field 'tvFreqTypeMPP'", TextView.class);
    target.tvNoInstallMPP = Utils.findRequiredViewAsType(source, R.id.tvNoInstallMPP, "field 'tvNoInstallMPP'", TextView.class);
    target.tvGenTodayMPP = Utils.findRequiredViewAsType(source, R.id.tvGenTodayMPP, "field 'tvGenTodayMPP'", TextView.class);
    target.tvStartDateMPP = Utils.findRequiredViewAsType(source, R.id.tvStartDateMPP, "field 'tvStartDateMPP'", TextView.class);
    target.tvInstallAmtMPP = Utils.findRequiredViewAsType(source, R.id.tvInstallAmtMPP, "field 'tvInstallAmtMPP'", TextView.class);
    target.llXSIPMPP = Utils.findRequiredViewAsType(source, R.id.llXSIPMPP, "field 'llXSIPMPP'", LinearLayout.class);
    // The message names only the method, because btnBack is bound just for its click.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap on
    // Confirm does not place two orders through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    FragMFPreviewOrder target = this.target;
    // A second unbind throws instead of clearing twice. Setting target to null first is what makes
    // that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared here. The views themselves are untouched apart from
    // the two listeners below.
    target.tvFundTypeMPP = null;
    target.tvAMCNameMPP = null;
    target.tvSchemeMPP = null;
    target.tvInvestTypeMPP = null;
    target.tvTransTypeMPP = null;
    target.tvMandateIDMPP = null;
    target.tvTransCateMPP = null;
    target.tvAmountMPP = null;
    target.llTransCateMPP = null;
    target.tvNAVMPP = null;
    target.tvFreqTypeMPP = null;
    target.tvNoInstallMPP = null;
    target.tvGenTodayMPP = null;
    target.tvStartDateMPP = null;
    target.tvInstallAmtMPP = null;
    target.llXSIPMPP = null;

    // Removing the listeners drops their references to the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
