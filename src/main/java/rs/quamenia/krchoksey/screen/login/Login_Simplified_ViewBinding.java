/*
 * Connects Login_Simplified's two @BindView fields to the login-ID field and the validate button
 * in its layout, and clears both again on unbind.
 */
package rs.quamenia.krchoksey.screen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Login_Simplified_ViewBinding implements Unbinder {
  private Login_Simplified target;

  @UiThread
  public Login_Simplified_ViewBinding(Login_Simplified target) {
    // Searches from the window's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Simplified_ViewBinding(Login_Simplified target, View source) {
    this.target = target;

    target.etLoginIDS = Utils.findRequiredViewAsType(source, R.id.etLoginIDS, "field 'etLoginIDS'", EditText.class);
    target.btnValidateS = Utils.findRequiredViewAsType(source, R.id.btnValidateS, "field 'btnValidateS'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_Simplified target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginIDS = null;
    target.btnValidateS = null;
  }
}
