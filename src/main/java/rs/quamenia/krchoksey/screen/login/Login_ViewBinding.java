/*
 * Looks up each view that Login needs from its layout and assigns it to the matching field, then
 * sets all those fields back to null on unbind. The constructor runs once the layout is set and
 * searches either from the window's decor view or from a given root. unbind detaches the target
 * first, so a second call throws instead of clearing the fields twice.
 */
package rs.quamenia.krchoksey.screen.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.tvUnblockL = Utils.findRequiredViewAsType(source, R.id.tvUnblockL, "field 'tvUnblockL'", TextView.class);
    target.tvGoodwilLink = Utils.findRequiredViewAsType(source, R.id.tvGoodwilLink, "field 'tvGoodwilLink'", TextView.class);
    target.tvKYC = Utils.findRequiredViewAsType(source, R.id.tvKYC, "field 'tvKYC'", TextView.class);
    target.tvForgotPwdL = Utils.findRequiredViewAsType(source, R.id.tvForgotPwdL, "field 'tvForgotPwdL'", TextView.class);
    target.tvExchangeT = Utils.findRequiredViewAsType(source, R.id.tvExchangeT, "field 'tvExchangeT'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    // Some fields differ from their ids: viewSwitcher comes from vsLogin, etLogin from etLoginIDL,
    // etPassword from etPwdL and etPAN from etPANL, so renaming an id in the layout must be
    // matched here.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.vsLogin, "field 'viewSwitcher'", ViewSwitcher.class);
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etLoginIDL, "field 'etLogin'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPwdL, "field 'etPassword'", EditText.class);
    target.iveyehide = Utils.findRequiredViewAsType(source, R.id.iveyehide, "field 'iveyehide'", ImageView.class);
    target.iveyeshow = Utils.findRequiredViewAsType(source, R.id.iveyeshow, "field 'iveyeshow'", ImageView.class);
    target.iveyehideP = Utils.findRequiredViewAsType(source, R.id.iveyehideP, "field 'iveyehideP'", ImageView.class);
    target.iveyeshowP = Utils.findRequiredViewAsType(source, R.id.iveyeshowP, "field 'iveyeshowP'", ImageView.class);
    target.checkOtp = Utils.findRequiredViewAsType(source, R.id.checkOtp, "field 'checkOtp'", CheckBox.class);
    target.etPAN = Utils.findRequiredViewAsType(source, R.id.etPANL, "field 'etPAN'", EditText.class);
    // submit and resend come from ids named as buttons but are typed as TextView, so the layout
    // views must be TextView or a subclass such as Button.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btnValidateLogin, "field 'submit'", TextView.class);
    target.tvotpTimer = Utils.findRequiredViewAsType(source, R.id.tvotpTimer, "field 'tvotpTimer'", TextView.class);
    // rlOtp and rlNumber are bound as LinearLayout despite their prefix, so the layout views must
    // be LinearLayouts.
    target.rlOtp = Utils.findRequiredViewAsType(source, R.id.rlOtp, "field 'rlOtp'", LinearLayout.class);
    target.tvClientL = Utils.findRequiredViewAsType(source, R.id.tvClientL, "field 'tvClientL'", TextView.class);
    target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rlNumber, "field 'rlNumber'", LinearLayout.class);
    target.tvGuestL = Utils.findRequiredViewAsType(source, R.id.tvGuestL, "field 'tvGuestL'", TextView.class);
    target.resend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'resend'", TextView.class);
    target.etEnterOTP = Utils.findRequiredViewAsType(source, R.id.etEnterOTP, "field 'etEnterOTP'", EditText.class);
    target.llClientL = Utils.findRequiredViewAsType(source, R.id.llClientL, "field 'llClientL'", LinearLayout.class);
    target.llGuestL = Utils.findRequiredViewAsType(source, R.id.llGuestL, "field 'llGuestL'", LinearLayout.class);
    target.llOpenA = Utils.findRequiredViewAsType(source, R.id.llOpenA, "field 'llOpenA'", LinearLayout.class);
    target.llMD = Utils.findRequiredViewAsType(source, R.id.llMD, "field 'llMD'", LinearLayout.class);
    // viewOpenA and viewMD are fetched as plain View, so only their presence is checked, not their
    // type.
    target.viewOpenA = Utils.findRequiredView(source, R.id.viewOpenA, "field 'viewOpenA'");
    target.viewMD = Utils.findRequiredView(source, R.id.viewMD, "field 'viewMD'");
    target.llPoweredLN = Utils.findRequiredViewAsType(source, R.id.llPoweredLN, "field 'llPoweredLN'", LinearLayout.class);
    target.llLinksL = Utils.findRequiredViewAsType(source, R.id.llLinksL, "field 'llLinksL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.tvUnblockL = null;
    target.tvGoodwilLink = null;
    target.tvKYC = null;
    target.tvForgotPwdL = null;
    target.tvExchangeT = null;
    target.tvTerm = null;
    target.viewSwitcher = null;
    target.etLogin = null;
    target.etNumber = null;
    target.etPassword = null;
    target.iveyehide = null;
    target.iveyeshow = null;
    target.iveyehideP = null;
    target.iveyeshowP = null;
    target.checkOtp = null;
    target.etPAN = null;
    target.submit = null;
    target.tvotpTimer = null;
    target.rlOtp = null;
    target.tvClientL = null;
    target.rlNumber = null;
    target.tvGuestL = null;
    target.resend = null;
    target.etEnterOTP = null;
    target.llClientL = null;
    target.llGuestL = null;
    target.llOpenA = null;
    target.llMD = null;
    target.viewOpenA = null;
    target.viewMD = null;
    target.llPoweredLN = null;
    target.llLinksL = null;
  }
}
