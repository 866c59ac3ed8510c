/*
 * Binds the four annotated views of ConPattern from a root view and clears them again on unbind;
 * the one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * throws when an id is missing from the layout or the view has another type.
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

public class ConPattern_ViewBinding implements Unbinder {
  private ConPattern target;

  @UiThread
  public ConPattern_ViewBinding(ConPattern target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConPattern_ViewBinding(ConPattern target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view_con, "field 'mPatternLockView'", PatternLockView.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingIP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDSP, "field 'btnOtherIDSP'", Button.class);
    target.tvPatternMsg = Utils.findRequiredViewAsType(source, R.id.tvPatternMsg, "field 'tvPatternMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConPattern target = this.target;
    // unbind works once: it nulls target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvPatternMsg = null;
  }
}
