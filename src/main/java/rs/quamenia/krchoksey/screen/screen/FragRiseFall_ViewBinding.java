/*
 * Binds FragRiseFall's exchange and sector spinners, two header texts and two tab header layouts
 * by looking each id up under the root view. Utils.findRequiredViewAsType throws if an id is
 * missing or has the wrong type. unbind() sets all six fields back to null.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragRiseFall_ViewBinding implements Unbinder {
  private FragRiseFall target;

  @UiThread
  public FragRiseFall_ViewBinding(FragRiseFall target, View source) {
    this.target = target;

    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
    target.tvVolUpPriceUp = Utils.findRequiredViewAsType(source, R.id.tvVolUpPriceUp, "field 'tvVolUpPriceUp'", TextView.class);
    target.tvVolUpPriceDown = Utils.findRequiredViewAsType(source, R.id.tvVolUpPriceDown, "field 'tvVolUpPriceDown'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rlVUPU_RF, "field 'rlFirst'", RelativeLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rlVUPD_RF, "field 'rlSecond'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragRiseFall target = this.target;
    // The target is cleared before its fields, so a second unbind() throws here rather than
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spSector = null;
    target.tvVolUpPriceUp = null;
    target.tvVolUpPriceDown = null;
    target.rlFirst = null;
    target.rlSecond = null;
  }
}
