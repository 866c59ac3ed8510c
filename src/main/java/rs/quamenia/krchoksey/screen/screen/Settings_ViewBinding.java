/*
 * Binds twenty views of a layout onto fields of a Settings object and clears them again on unbind.
 * The one-argument constructor searches the target's window decor view, while the two-argument one
 * accepts any root view and does all lookups there. Every field assigned in the constructor is set
 * back to null in unbind. The target reference is dropped first so that a repeated call is
 * detected.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  @UiThread
  public Settings_ViewBinding(Settings target) {
    // Delegates with the window's decor view as root, so views are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Settings_ViewBinding(Settings target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is missing from
    // source or the view has a different class, so a layout change shows up as soon as the binding
    // is built.
    target.spSectorS = Utils.findRequiredViewAsType(source, R.id.spSectorS, "field 'spSectorS'", Spinner.class);
    target.llSectorS = Utils.findRequiredViewAsType(source, R.id.llSectorS, "field 'llSectorS'", LinearLayout.class);
    // The field and id names differ here: tvProfile is filled from R.id.llProfile and typed as
    // LinearLayout, and tvChngPwdS is likewise filled from R.id.llChngPwdS.
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'tvProfile'", LinearLayout.class);
    target.tvOptCal = Utils.findRequiredViewAsType(source, R.id.tvOptCal, "field 'tvOptCal'", TextView.class);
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
    target.imgBackDS = Utils.findRequiredViewAsType(source, R.id.imgBackDS, "field 'imgBackDS'", ImageView.class);
    target.tvChartsel = Utils.findRequiredViewAsType(source, R.id.tvChartsel, "field 'tvChartsel'", TextView.class);
    target.rlSecTypeS = Utils.findRequiredViewAsType(source, R.id.rlSecTypeS, "field 'rlSecTypeS'", RelativeLayout.class);
    target.tvSecTypeS = Utils.findRequiredViewAsType(source, R.id.tvSecTypeS, "field 'tvSecTypeS'", TextView.class);
    // The type check requires the layout to use the support library's SwitchCompat class for this
    // id.
    target.themeSwitcher = Utils.findRequiredViewAsType(source, R.id.themeSwitcher, "field 'themeSwitcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings target = this.target;
    // Throws on a second call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.imgBackDS = null;
    target.tvChartsel = null;
    target.rlSecTypeS = null;
    target.tvSecTypeS = null;
    target.themeSwitcher = null;
  }
}
