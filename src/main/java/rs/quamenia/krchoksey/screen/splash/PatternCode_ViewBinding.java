/*
 * Connects a PatternCode activity's pattern lock view, existing-ID layout, user ID text and
 * other-ID button fields to views found by id, and sets those fields back to null on unbind. The
 * one-argument constructor searches the activity's window; the two-argument form searches any root
 * view it is given.
 */
package rs.quamenia.krchoksey.screen.splash;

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

public class PatternCode_ViewBinding implements Unbinder {
  private PatternCode target;

  @UiThread
  public PatternCode_ViewBinding(PatternCode target) {
    // The decor view is the window's root, so every view added through setContentView is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatternCode_ViewBinding(PatternCode target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_viewP, "field 'mPatternLockView'", PatternLockView.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingIP, "field 'llExistingIP'", LinearLayout.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDSP, "field 'btnOtherIDSP'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternCode target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.llExistingIP = null;
    target.tvUserID = null;
    target.btnOtherIDSP = null;
  }
}
