/*
 * Connects FragMFPreviewMandate's eight TextView fields to views in its inflated layout and routes
 * clicks on the Back and Confirm views to the fragment's onViewClicked. ButterKnife.bind creates
 * this class, and the Unbinder it returns reverses the work. The constructor runs on the UI thread
 * and fills the fields before the fragment's init reads them. unbind clears those fields and the
 * two click listeners.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMFPreviewMandate_ViewBinding implements Unbinder {
  private FragMFPreviewMandate target;

  /**
   * These two references are kept so unbind can remove the click listeners set below.
   */
  private View tvBackMPMView;
  private View tvConfirmMPMView;

  @UiThread
  public FragMFPreviewMandate_ViewBinding(final FragMFPreviewMandate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView; the
    // quoted string names the field in that error.
    target.tvCientCodeMPM = Utils.findRequiredViewAsType(source, R.id.tvCientCodeMPM, "field 'tvCientCodeMPM'", TextView.class);
    target.tvNameMPM = Utils.findRequiredViewAsType(source, R.id.tvNameMPM, "field 'tvNameMPM'", TextView.class);
    target.tvAmtMPM = Utils.findRequiredViewAsType(source, R.id.tvAmtMPM, "field 'tvAmtMPM'", TextView.class);
    target.tvStartDateMPM = Utils.findRequiredViewAsType(source, R.id.tvStartDateMPM, "field 'tvStartDateMPM'", TextView.class);
    target.tvEndDateMPM = Utils.findRequiredViewAsType(source, R.id.tvEndDateMPM, "field 'tvEndDateMPM'", TextView.class);
    target.tvMandateTypeMPM = Utils.findRequiredViewAsType(source, R.id.tvMandateTypeMPM, "field 'tvMandateTypeMPM'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBackMPM, "field 'tvBackMPM' and method 'onViewClicked'");
    target.tvBackMPM = Utils.castView(view, R.id.tvBackMPM, "field 'tvBackMPM'", TextView.class);
    tvBackMPMView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap on
    // Confirm does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmMPM, "field 'tvConfirmMPM' and method 'onViewClicked'");
    target.tvConfirmMPM = Utils.castView(view, R.id.tvConfirmMPM, "field 'tvConfirmMPM'", TextView.class);
    tvConfirmMPMView = view;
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
    FragMFPreviewMandate target = this.target;
    // A second unbind throws instead of clearing twice. Setting target to null first is what makes
    // that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCientCodeMPM = null;
    target.tvNameMPM = null;
    target.tvAmtMPM = null;
    target.tvStartDateMPM = null;
    target.tvEndDateMPM = null;
    target.tvMandateTypeMPM = null;
    target.tvBackMPM = null;
    target.tvConfirmMPM = null;

    // Removing the listeners drops their references to the fragment.
    tvBackMPMView.setOnClickListener(null);
    tvBackMPMView = null;
    tvConfirmMPMView.setOnClickListener(null);
    tvConfirmMPMView = null;
  }
}
