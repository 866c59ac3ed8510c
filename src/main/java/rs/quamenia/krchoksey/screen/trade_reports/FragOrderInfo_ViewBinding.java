/*
 * Binds the twenty-two view fields of FragOrderInfo: order detail texts, three action views, a
 * loading text, a view switcher and a status image. The constructor resolves each field by id from
 * source and keeps the fragment. unbind() nulls exactly the same fields and forgets the fragment,
 * and a second unbind() throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOrderInfo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); that null is the only guard against
   * unbinding twice.
   */
  private FragOrderInfo target;

  @UiThread
  public FragOrderInfo_ViewBinding(FragOrderInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must contain all twenty-two ids with compatible types.
    target.tvSymbolLO = Utils.findRequiredViewAsType(source, R.id.tvSymbolLO, "field 'tvSymbolLO'", TextView.class);
    target.tvStatusLO = Utils.findRequiredViewAsType(source, R.id.tvStatusLO, "field 'tvStatusLO'", TextView.class);
    target.tvExchangeLO = Utils.findRequiredViewAsType(source, R.id.tvExchangeLO, "field 'tvExchangeLO'", TextView.class);
    target.tvsymLongLO = Utils.findRequiredViewAsType(source, R.id.tvsymLongLO, "field 'tvsymLongLO'", TextView.class);
    target.tvBuySell = Utils.findRequiredViewAsType(source, R.id.tvBuySell, "field 'tvBuySell'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvQtyLO = Utils.findRequiredViewAsType(source, R.id.tvQtyLO, "field 'tvQtyLO'", TextView.class);
    target.tvTotQtyLO = Utils.findRequiredViewAsType(source, R.id.tvTotQtyLO, "field 'tvTotQtyLO'", TextView.class);
    target.trigPrcLO = Utils.findRequiredViewAsType(source, R.id.trigPrcLO, "field 'trigPrcLO'", TextView.class);
    target.tvDateTimeLO = Utils.findRequiredViewAsType(source, R.id.tvDateTimeLO, "field 'tvDateTimeLO'", TextView.class);
    target.tvInitiated = Utils.findRequiredViewAsType(source, R.id.tvInitiated, "field 'tvInitiated'", TextView.class);
    target.tvValidityLO = Utils.findRequiredViewAsType(source, R.id.tvValidityLO, "field 'tvValidityLO'", TextView.class);
    target.tvDisQtyLO = Utils.findRequiredViewAsType(source, R.id.tvDisQtyLO, "field 'tvDisQtyLO'", TextView.class);
    target.tvExchOrderno = Utils.findRequiredViewAsType(source, R.id.tvExchOrderno, "field 'tvExchOrderno'", TextView.class);
    target.tvProdType = Utils.findRequiredViewAsType(source, R.id.tvProdType, "field 'tvProdType'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    // btnCancelLO, btnModifyLO and btnTrailLO are bound as TextView, so the layout may use a
    // TextView or any subclass of it, such as Button, for them.
    target.btnCancelLO = Utils.findRequiredViewAsType(source, R.id.btnCancelLO, "field 'btnCancelLO'", TextView.class);
    target.btnModifyLO = Utils.findRequiredViewAsType(source, R.id.btnModifyLO, "field 'btnModifyLO'", TextView.class);
    target.btnTrailLO = Utils.findRequiredViewAsType(source, R.id.btnTrailLO, "field 'btnTrailLO'", TextView.class);
    target.tvLoadinfo = Utils.findRequiredViewAsType(source, R.id.tvLoadinfo, "field 'tvLoadinfo'", TextView.class);
    target.vsOrderInfo = Utils.findRequiredViewAsType(source, R.id.vsOrderInfo, "field 'vsOrderInfo'", ViewSwitcher.class);
    // Besides vsOrderInfo, imgStatus is the only non-text view, and it must be an ImageView or a
    // subclass of it.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method null this.target before clearing the fields while still
    // reaching the fragment.
    FragOrderInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; any field added to the constructor needs a
    // matching null here, or unbind() leaves that view referenced.
    target.tvSymbolLO = null;
    target.tvStatusLO = null;
    target.tvExchangeLO = null;
    target.tvsymLongLO = null;
    target.tvBuySell = null;
    target.tvPrice = null;
    target.tvQtyLO = null;
    target.tvTotQtyLO = null;
    target.trigPrcLO = null;
    target.tvDateTimeLO = null;
    target.tvInitiated = null;
    target.tvValidityLO = null;
    target.tvDisQtyLO = null;
    target.tvExchOrderno = null;
    target.tvProdType = null;
    target.tvErrorMsg = null;
    target.btnCancelLO = null;
    target.btnModifyLO = null;
    target.btnTrailLO = null;
    target.tvLoadinfo = null;
    target.vsOrderInfo = null;
    target.imgStatus = null;
  }
}
