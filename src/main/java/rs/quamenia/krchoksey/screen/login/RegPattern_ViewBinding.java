/*
 * Assigns RegPattern's six bound views from its layout and clears them on unbind; a repeated
 * unbind throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;

import rs.quamenia.krchoksey.screen.R;

public class RegPattern_ViewBinding implements Unbinder {
  private RegPattern target;

  @UiThread
  public RegPattern_ViewBinding(RegPattern target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegPattern_ViewBinding(RegPattern target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another class. The field
    // llExistingIP is filled from the id llExistingRP, matching the @BindView in RegPattern, so
    // the two must change together.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view_reg, "field 'mPatternLockView'", PatternLockView.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingRP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDSP, "field 'btnOtherIDSP'", Button.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.tvNextP = Utils.findRequiredViewAsType(source, R.id.tvNextP, "field 'tvNextP'", TextView.class);
    target.tvRegPatternMsg = Utils.findRequiredViewAsType(source, R.id.tvRegPatternMsg, "field 'tvRegPatternMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegPattern target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at once.
    this.target = null;

    target.mPatternLockView = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvUserID = null;
    target.tvNextP = null;
    target.tvRegPatternMsg = null;
  }
}
