/*
 * Connects FragSettings' annotated fields to the views of its inflated layout and later
 * disconnects them. The constructor finds each id in the given root view, checks the view's type
 * and assigns it to the fragment's field. unbind() nulls the same set of fields and may be called
 * only once. The pairing of field to id is defined here, so a layout rename must be matched in
 * this list.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSettings_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind(), which marks the binding as spent.
   */
  private FragSettings target;

  @UiThread
  public FragSettings_ViewBinding(FragSettings target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the requested
    // class.
    target.spSectorS = Utils.findRequiredViewAsType(source, R.id.spSectorS, "field 'spSectorS'", Spinner.class);
    target.llSectorS = Utils.findRequiredViewAsType(source, R.id.llSectorS, "field 'llSectorS'", LinearLayout.class);
    // tvProfile is bound to the view R.id.llProfile and typed as LinearLayout, despite its tv
    // prefix.
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'tvProfile'", LinearLayout.class);
    target.tvOptCal = Utils.findRequiredViewAsType(source, R.id.tvOptCal, "field 'tvOptCal'", TextView.class);
    // tvChngPwdS is likewise bound to R.id.llChngPwdS as a LinearLayout.
    target.tvChngPwdS = Utils.findRequiredViewAsType(source, R.id.llChngPwdS, "field 'tvChngPwdS'", LinearLayout.class);
    target.linksS = Utils.findRequiredViewAsType(source, R.id.linksS, "field 'linksS'", LinearLayout.class);
    target.llRateUs = Utils.findRequiredViewAsType(source, R.id.llRateUs, "field 'llRateUs'", LinearLayout.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.llAboutUs, "field 'llAboutUs'", LinearLayout.class);
    target.llModifyQ = Utils.findRequiredViewAsType(source, R.id.llModifyQ, "field 'llModifyQ'", LinearLayout.class);
    target.rlchngpass = Utils.findRequiredViewAsType(source, R.id.rlchngpass, "field 'rlchngpass'", RelativeLayout.class);
    target.rlLinks = Utils.findRequiredViewAsType(source, R.id.rlLinks, "field 'rlLinks'", RelativeLayout.class);
    target.rlLLT = Utils.findRequiredViewAsType(source, R.id.rlLLT, "field 'rlLLT'", RelativeLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    target.tvTradeqty = Utils.findRequiredViewAsType(source, R.id.tvTradeqty, "field 'tvTradeqty'", TextView.class);
    target.tvLLT = Utils.findRequiredViewAsType(source, R.id.tvLLT, "field 'tvLLT'", TextView.class);
    target.tvChartsel = Utils.findRequiredViewAsType(source, R.id.tvChartsel, "field 'tvChartsel'", TextView.class);
    target.rlSecTypeS = Utils.findRequiredViewAsType(source, R.id.rlSecTypeS, "field 'rlSecTypeS'", RelativeLayout.class);
    target.tvSecTypeS = Utils.findRequiredViewAsType(source, R.id.tvSecTypeS, "field 'tvSecTypeS'", TextView.class);
    // The theme switch is typed as SwitchCompat, so the layout must use that widget class for this
    // lookup to succeed.
    target.themeSwitcher = Utils.findRequiredViewAsType(source, R.id.themeSwitcher, "field 'themeSwitcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSettings target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first so this object no longer refers to the fragment.
    this.target = null;

    // Fields are nulled in the same set the constructor assigned; the two lists must stay in step.
    target.spSectorS = null;
    target.llSectorS = null;
    target.tvProfile = null;
    target.tvOptCal = null;
    target.tvChngPwdS = null;
    target.linksS = null;
    target.llRateUs = null;
    target.llAboutUs = null;
    target.llModifyQ = null;
    target.rlchngpass = null;
    target.rlLinks = null;
    target.rlLLT = null;
    target.tvSelect = null;
    target.tvTradeqty = null;
    target.tvLLT = null;
    target.tvChartsel = null;
    target.rlSecTypeS = null;
    target.tvSecTypeS = null;
    target.themeSwitcher = null;
  }
}
