/*
 * Looks up each bound view of Login_Help_New by id inside a root view, failing if a view is
 * missing or of the wrong type, and unbind later sets those seven fields to null.
 */
package rs.quamenia.krchoksey.screen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Login_Help_New_ViewBinding implements Unbinder {
  private Login_Help_New target;

  @UiThread
  public Login_Help_New_ViewBinding(Login_Help_New target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Help_New_ViewBinding(Login_Help_New target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.etOne = Utils.findRequiredViewAsType(source, R.id.etOneLH, "field 'etOne'", EditText.class);
    target.etChngLH = Utils.findRequiredViewAsType(source, R.id.etChngLH, "field 'etChngLH'", EditText.class);
    target.etTwo = Utils.findRequiredViewAsType(source, R.id.etTwoLH, "field 'etTwo'", EditText.class);
    target.etThree = Utils.findRequiredViewAsType(source, R.id.etThreeLH, "field 'etThree'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitLH, "field 'btnSubmit'", TextView.class);
    target.rlEtChngLH = Utils.findRequiredViewAsType(source, R.id.rlEtChngLH, "field 'rlEtChngLH'", RelativeLayout.class);
    target.rlEtTwoLH = Utils.findRequiredViewAsType(source, R.id.rlEtTwoLH, "field 'rlEtTwoLH'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_Help_New target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOne = null;
    target.etChngLH = null;
    target.etTwo = null;
    target.etThree = null;
    target.btnSubmit = null;
    target.rlEtChngLH = null;
    target.rlEtTwoLH = null;
  }
}
