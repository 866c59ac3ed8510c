/*
 * Binds FragModelFund's twelve annotated view fields: the constructor finds each view in source by
 * id and casts it to the field's type. Utils.findRequiredViewAsType throws when a view is missing
 * or has the wrong type, and its message names the field. unbind clears the same twelve fields and
 * drops the target, so views are not held after they are destroyed.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragModelFund_ViewBinding implements Unbinder {
  private FragModelFund target;

  @UiThread
  public FragModelFund_ViewBinding(FragModelFund target, View source) {
    this.target = target;

    // The order of assignment does not matter; each lookup is independent, and any failure stops
    // binding with an exception.
    target.vflipper = Utils.findRequiredViewAsType(source, R.id.vflipper, "field 'vflipper'", ViewFlipper.class);
    target.vsRiskSelect = Utils.findRequiredViewAsType(source, R.id.vsRiskSelect, "field 'vsRiskSelect'", ViewSwitcher.class);
    target.vsBasketList = Utils.findRequiredViewAsType(source, R.id.vsBasketList, "field 'vsBasketList'", ViewSwitcher.class);
    target.btnStartRF = Utils.findRequiredViewAsType(source, R.id.btnStartRF, "field 'btnStartRF'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    target.tvLoadBAsketList = Utils.findRequiredViewAsType(source, R.id.tvLoadBAsketList, "field 'tvLoadBAsketList'", TextView.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rgSelect, "field 'rgSelect'", RadioGroup.class);
    target.rbRecom = Utils.findRequiredViewAsType(source, R.id.rbRecom, "field 'rbRecom'", RadioButton.class);
    target.rbHelp = Utils.findRequiredViewAsType(source, R.id.rbHelp, "field 'rbHelp'", RadioButton.class);
    target.rvRecom = Utils.findRequiredViewAsType(source, R.id.rvRecom, "field 'rvRecom'", RecyclerView.class);
    target.rvRiskPro = Utils.findRequiredViewAsType(source, R.id.rvRiskPro, "field 'rvRiskPro'", RecyclerView.class);
    target.rvBasketList = Utils.findRequiredViewAsType(source, R.id.rvBasketList, "field 'rvBasketList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragModelFund target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a later call fails at the check above.
    this.target = null;

    target.vflipper = null;
    target.vsRiskSelect = null;
    target.vsBasketList = null;
    target.btnStartRF = null;
    target.btnSubmit = null;
    target.tvLoadBAsketList = null;
    target.rgSelect = null;
    target.rbRecom = null;
    target.rbHelp = null;
    target.rvRecom = null;
    target.rvRiskPro = null;
    target.rvBasketList = null;
  }
}
