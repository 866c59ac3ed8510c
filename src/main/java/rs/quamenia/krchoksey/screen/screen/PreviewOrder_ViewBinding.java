/*
 * Binds ten views from a layout onto fields of a PreviewOrder and later clears them. The
 * constructor looks each view up by resource id under a root view. unbind sets the same fields
 * back to null so the target stops holding them, and a binding can be unbound only once.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class PreviewOrder_ViewBinding implements Unbinder {
  private PreviewOrder target;

  @UiThread
  public PreviewOrder_ViewBinding(PreviewOrder target) {
    // Uses the target's window decor view as the lookup root, so every id below is searched across
    // the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewOrder_ViewBinding(PreviewOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitPO, "field 'btnSubmit'", TextView.class);
    target.tvModifyPO = Utils.findRequiredViewAsType(source, R.id.tvModifyPO, "field 'tvModifyPO'", ImageView.class);
    target.btnModifyLO = Utils.findRequiredViewAsType(source, R.id.btnModifyLO, "field 'btnModifyLO'", TextView.class);
    target.llValidDatePO = Utils.findRequiredViewAsType(source, R.id.llValidDatePO, "field 'llValidDatePO'", LinearLayout.class);
    target.tvValidDatePO = Utils.findRequiredViewAsType(source, R.id.tvValidDatePO, "field 'tvValidDatePO'", TextView.class);
    target.tvLongSymbolN = Utils.findRequiredViewAsType(source, R.id.tvLongSymbolN, "field 'tvLongSymbolN'", TextView.class);
    target.llamo_order = Utils.findRequiredViewAsType(source, R.id.llamo_order, "field 'llamo_order'", LinearLayout.class);
    target.llBO_PO = Utils.findRequiredViewAsType(source, R.id.llBO_PO, "field 'llBO_PO'", LinearLayout.class);
    target.llTrgPrcPO = Utils.findRequiredViewAsType(source, R.id.llTrgPrcPO, "field 'llTrgPrcPO'", LinearLayout.class);
    target.tvValidDateamo = Utils.findRequiredViewAsType(source, R.id.tvValidDateamo, "field 'tvValidDateamo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewOrder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor filled, so no bound view stays reachable through
    // the target.
    target.btnSubmit = null;
    target.tvModifyPO = null;
    target.btnModifyLO = null;
    target.llValidDatePO = null;
    target.tvValidDatePO = null;
    target.tvLongSymbolN = null;
    target.llamo_order = null;
    target.llBO_PO = null;
    target.llTrgPrcPO = null;
    target.tvValidDateamo = null;
  }
}
