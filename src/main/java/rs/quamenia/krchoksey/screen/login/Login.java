/*
 * Runs the login screen in two modes: a client login with user ID, password and PAN, and a guest
 * login with a mobile number and an OTP. The client path runs firstLogin, then successValidate,
 * validatePwd and successPwd. firstLogin makes an RSA key pair off the UI thread and sends the
 * public key. successValidate decrypts a session key with the private key and stores it in
 * MyApplication, then sends the password. successPwd AES-decrypts the user details with that
 * stored key and saves them before leaving for Main. The guest path runs callGuestReg,
 * successGuestReg, a countdown thread, then validOtp and successOtp. The shared dialog field holds
 * the current progress dialog, which whichever callback ends the step dismisses, and keyPair and
 * cryptoLib must be set by firstLogin before either client callback runs.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Acts as the listener for every clickable view and as the callback target for both presenters, so
 * each server reply arrives through one of the success or error methods below.
 */
public class Login extends Activity implements View.OnClickListener,LoginP.LoginI,GuestLoginP.GuestLoginI {
    /**
     * Starts with this activity as its click listener, but once a countdown finishes startTimer
     * swaps in a listener that calls callGuestReg directly.
     */
    @BindView(R.id.btnResend) TextView resend;
    @BindView(R.id.llClientL) LinearLayout llClientL;
    @BindView(R.id.llGuestL) LinearLayout llGuestL;
    @BindView(R.id.llMD) LinearLayout llMD;
    @BindView(R.id.tvClientL) TextView tvClientL;
    @BindView(R.id.llPoweredLN) LinearLayout llPoweredLN;

    @BindView(R.id.iveyehide) ImageView iveyehide;
    @BindView(R.id.iveyehideP) ImageView iveyehideP;

    @BindView(R.id.iveyeshow) ImageView iveyeshow;
    @BindView(R.id.iveyeshowP) ImageView iveyeshowP;
    @BindView(R.id.tvGuestL) TextView tvGuestL;
    @BindView(R.id.tvGoodwilLink) TextView tvGoodwilLink;
    @BindView(R.id.etPANL) EditText etPAN;
    @BindView(R.id.etLoginIDL) EditText etLogin;
    @BindView(R.id.etPwdL) EditText etPassword;
    @BindView(R.id.tvUnblockL) TextView tvUnblockL;
    @BindView(R.id.tvForgotPwdL) TextView tvForgotPwdL;
    @BindView(R.id.tvExchangeT) TextView tvExchangeT;
    /**
     * In guest mode its label also picks the action: onClick treats any text starting with "G" as
     * a request for an OTP and anything else as OTP validation.
     */
    @BindView(R.id.btnValidateLogin) TextView submit;
    @BindView(R.id.llLinksL) LinearLayout llLinksL;
    /**
     * Child 0 holds the client form and child 1 holds the guest form; the two tab clicks in
     * onClick switch between them.
     */
    @BindView(R.id.vsLogin)
    ViewSwitcher viewSwitcher;

    //Views For Guest Login
    @BindView(R.id.rlNumber)
    LinearLayout rlNumber;
    @BindView(R.id.rlOtp)
    LinearLayout rlOtp;
    @BindView(R.id.checkOtp)
    CheckBox checkOtp;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.etEnterOTP)
    EditText etEnterOTP;
    @BindView(R.id.tvKYC) TextView tvKYC;
    @BindView(R.id.tvTerm) TextView tvTerm;
    @BindView(R.id.tvotpTimer) TextView tvotpTimer;

    @BindView(R.id.llOpenA)LinearLayout llOpenA;
    @BindView(R.id.viewOpenA) View viewOpenA;
    @BindView(R.id.viewMD) View viewMD;

    /**
     * Mirrors the checkbox state through its change listener; callGuestReg refuses to register
     * while it is false.
     */
    private boolean termCond = false;

    /**
     * Created on firstLogin's worker thread; successValidate later needs its private half to
     * decrypt the session key.
     */
    private KeyPair keyPair;
    /**
     * The same instance is used for the RSA decrypt, is passed to LoginP.valPwd, and does the AES
     * decrypt in successPwd, so it must not be replaced between those steps.
     */
    private CryptoLib cryptoLib;
    /**
     * Captured in firstLogin and reused by validatePwd once the first server reply arrives, so the
     * second request carries the values as typed when the user tapped login.
     */
    private String loginID = "",pwd = "",pan = "";

    private AlertDialog.Builder builder;
    private AlertDialog memberDialog;
    private AlertDialog.Builder builderE;
    private AlertDialog exchangeDialog;
    /**
     * Written on the UI thread and read by the timer thread; setting it true stops the countdown
     * loop and makes queued UI updates return early.
     */
    private boolean isInterrupt = false;
    /**
     * maxTime is 60 * 1000 = 60000 ms, and time grows by 1000 on each tick, so the countdown lasts
     * 60 ticks unless it is interrupted.
     */
    private long time = 0,maxTime = 60*1000;
    /**
     * Holds the current "Logging In..." progress dialog, which the guest submit and firstLogin
     * create; callbacks and showOneBtnDialog dismiss it when a step ends.
     */
    private Dialog dialog;
    private String TAG = "login.Login";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The theme is set before super.onCreate and setContentView so the layout inflates
            // with it.
            setTheme(StatMethod.getTheme(Login.this));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.login);

            // Binding has to happen before init, because init uses the bound views.
            ButterKnife.bind(this);
            init();
        } catch (Exception e) {
            // Any failure during setup is only reported, and the activity stays open.
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            llOpenA.setOnClickListener(this);
            tvGoodwilLink.setOnClickListener(this);
            tvKYC.setOnClickListener(this);
            llMD.setOnClickListener(this);
            tvExchangeT.setOnClickListener(this);
            tvTerm.setOnClickListener(this);

            submit.setEnabled(true);


            // AllCaps upper-cases the user ID as it is typed.
            etLogin.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            // The PAN field is upper-cased and capped at 10 characters.
            etPAN.setFilters(new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});

            // Pressing the keyboard's Go action on the PAN field acts like tapping login, but only
            // while submit is enabled, so a login already in progress is not started twice.
            etPAN.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if(actionId == EditorInfo.IME_ACTION_GO && submit.isEnabled()){
                        StatMethod.hideKeyboard(Login.this);
                        submit.performClick();
                    }
                    // Returning false leaves the editor's default action handling in place.
                    return false;
                }
            });

            // A hardware Enter on key-down only hides the keyboard; returning true consumes it so
            // no newline or other default handling follows.
            etPAN.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(etPAN.getWindowToken(), 0);
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            // The guest terms checkbox is only read through termCond.
            checkOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    termCond = isChecked;
                }
            });

            // saveCredentials writes the user ID and PAN after a successful client login, so a
            // returning user sees them filled in and starts at the password.
            if (StatMethod.hasPrefKey(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref)) {
                String userName = StatMethod.getStrPref(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref);
                etLogin.setText(userName);
                String pan_saved = StatMethod.getStrPref(Login.this, StatVar.login_creds_Pref, StatVar.pan);
                etPAN.setText(pan_saved);
                etPassword.requestFocus();
            }
            StatMethod.disableCopyPasteET(etLogin);
            StatMethod.disableCopyPasteET(etPassword);

            iveyehide.setOnClickListener(this);
            iveyeshow.setOnClickListener(this);
            iveyehideP.setOnClickListener(this);
            iveyeshowP.setOnClickListener(this);


            tvClientL.setOnClickListener(this);
            tvGuestL.setOnClickListener(this);

            resend.setOnClickListener(this);
            submit.setOnClickListener(this);

            tvUnblockL.setOnClickListener(this);
            tvForgotPwdL.setOnClickListener(this);
            llPoweredLN.setOnClickListener(this);
            //to keep default visibility gone
            iveyeshow.performClick();
            tvClientL.performClick();
            iveyeshowP.performClick();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // One dispatcher handles every registered view, chosen by view id; views with no case
        // here, such as resend, do nothing when tapped.
        switch (view.getId()) {
            case R.id.tvClientL:
                // The selected state set here is what the submit branch later checks to tell
                // client mode from guest mode.
                tvClientL.setSelected(true);
                tvGuestL.setSelected(false);

                submit.setText("LOGIN");
                checkOtp.setVisibility(View.VISIBLE);
                llLinksL.setVisibility(View.VISIBLE);
                tvExchangeT.setVisibility(View.VISIBLE);
                viewSwitcher.setDisplayedChild(0);
                break;
            case R.id.tvGuestL:
                // A mobile number already saved by an earlier guest registration sends the user
                // straight to Main; gotoMain finishes this activity, but the rest of this branch
                // still runs on the finishing screen.
                if (StatMethod.hasPrefKey(Login.this, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref)){
                    StatVar.userType = "G";
                    StatMethod.savePrefs(Login.this, StatVar.userName_pref, StatVar.userName_pref, "GUEST");
                    gotoMain();
                }
                tvClientL.setSelected(false);
                tvGuestL.setSelected(true);
                checkOtp.setVisibility(View.VISIBLE);
                llLinksL.setVisibility(View.GONE);
                tvExchangeT.setVisibility(View.GONE);
                // showNumber(true) clears both guest fields and interrupts any running OTP
                // countdown before the number form shows again.
                showNumber(true);
                submit.setText("GENERATE OTP");
                viewSwitcher.setDisplayedChild(1);
                break;
            case R.id.btnValidateLogin:
                StatMethod.hideKeyboard(Login.this);
                if (tvClientL.isSelected()) {
                    firstLogin();
                } else if (tvGuestL.isSelected()) {
                    // The progress dialog is shown before either guest request; callGuestReg
                    // dismisses it again on each input check that fails.
                    dialog = new StatUI(Login.this).progressDialog("Logging In...");
                    dialog.show();

                    if (submit.getText().toString().startsWith("G")) {     //GENERATE OTP BUTTON
                        callGuestReg();
                    } else {                                         //VALIDATE OTP BUTTON
                        validOtp();
                    }
                }
                break;
            // The closed-eye icon reveals the password and swaps itself for the open-eye icon; the
            // open-eye case below does the reverse and masks it again.
            case R.id.iveyehide:
                findViewById(R.id.iveyehide).setVisibility(View.GONE);
                findViewById(R.id.iveyeshow).setVisibility(View.VISIBLE);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Moves the cursor to the end of the text after the input type change.
                etPassword.setSelection(etPassword.length());
                break;
            case R.id.iveyeshow:
                findViewById(R.id.iveyeshow).setVisibility(View.GONE);
                findViewById(R.id.iveyehide).setVisibility(View.VISIBLE);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setSelection(etPassword.length());
                break;
            // Same reveal and mask pair as the password icons, applied to the PAN field.
            case R.id.iveyehideP:
                findViewById(R.id.iveyehideP).setVisibility(View.GONE);
                findViewById(R.id.iveyeshowP).setVisibility(View.VISIBLE);
                etPAN.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPAN.setSelection(etPAN.length());
                break;
            case R.id.iveyeshowP:
                findViewById(R.id.iveyeshowP).setVisibility(View.GONE);
                findViewById(R.id.iveyehideP).setVisibility(View.VISIBLE);
                etPAN.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPAN.setSelection(etPAN.length());
                break;
            // A new member-details dialog is built on every tap; outside touches do not close it,
            // and its own cancel icon dismisses it.
            case R.id.llMD:
                // member details
                llMD.setSelected(true);
                llOpenA.setSelected(false);
                viewMD.setVisibility(View.VISIBLE);
                viewOpenA.setVisibility(View.INVISIBLE);
                try{
                    builder = new AlertDialog.Builder(this);
                    memberDialog = builder.create();
                    memberDialog.setCanceledOnTouchOutside(false);
                    memberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    memberDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    LayoutInflater layoutInflaterAndroid = memberDialog.getLayoutInflater();
                    View dialogView = layoutInflaterAndroid.inflate(R.layout.member_detail, null);
                    ImageView ivCancelM = (ImageView) dialogView.findViewById(R.id.ivCancelM);
                    ivCancelM.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            memberDialog.dismiss();
                        }
                    });
                    memberDialog.setView(dialogView);
                    memberDialog.show();
                }catch (Exception e){
                    Crashlytics.logException(e);
                }
                break;
            // Opens the account-opening link in whatever app handles the view intent; a failure to
            // start, such as no matching app, is only logged.
            case R.id.llOpenA:
                llOpenA.setSelected(true);
                llMD.setSelected(false);
                viewOpenA.setVisibility(View.VISIBLE);
                viewMD.setVisibility(View.INVISIBLE);
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.open_account_link)));
                startActivity(intent);
                }catch(Exception e){
                    Crashlytics.logException(e);
                }
                break;
            // Builds the exchange-timing dialog the same way as the member dialog, from its own
            // layout with its own cancel icon.
            case R.id.tvExchangeT:
                try{
                    builderE = new AlertDialog.Builder(this);
                exchangeDialog = builderE.create();
                    exchangeDialog.setCanceledOnTouchOutside(false);
                    exchangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    exchangeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                LayoutInflater layoutInflaterAndroid = exchangeDialog.getLayoutInflater();
                View dialogView = layoutInflaterAndroid.inflate(R.layout.exchange_time, null);
                ImageView ivCancelE = (ImageView) dialogView.findViewById(R.id.ivCancelE);
                ivCancelE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exchangeDialog.dismiss();
                    }
                });
                    exchangeDialog.setView(dialogView);
                    exchangeDialog.show();
                }catch (Exception e){
                    Crashlytics.logException(e);
                }
                break;
            case R.id.tvTerm:
            StatUI.showToast(Login.this, "Coming Soon!!");
                break;
            case R.id.tvKYC:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ekyc)));
                    startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            // The intent is built outside the try, so only startActivity failures are caught and
            // reported.
            case R.id.llPoweredLN:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                break;
            // Login_Help_New opens with the action string "unblock" and this screen is not
            // finished, so pressing back returns here.
            case R.id.tvUnblockL:
                startActivity(new Intent(Login.this, Login_Help_New.class).setAction("unblock"));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Same as the unblock link but with the action "forgot".
            case R.id.tvForgotPwdL:
                startActivity(new Intent(Login.this, Login_Help_New.class).setAction("forgot"));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tvGoodwilLink:

                    try {
                        // The link string is trimmed before parsing, so stray whitespace in the
                        // resource does not reach Uri.parse.
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.goodwill_link_http).trim())));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                break;

        }
    }

    //Guest Login related work

    private void validOtp() {
        try {
            // The OTP is trimmed first, so input made only of spaces counts as empty and is
            // rejected.
            String Otp = etEnterOTP.getText().toString().trim();
            if (Otp.equals("")) {
                showError("Please enter a valid OTP!", etEnterOTP);
                return;
            }
            // Passes 602 and StatVar.fileName, which successGuestReg set from the server's ID; the
            // reply arrives in successOtp or errorOtp.
            GuestLoginP guestLoginP = new GuestLoginP(Login.this, this);
            guestLoginP.validOtp(602, Otp, StatVar.fileName);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String msg, EditText editText) {
        try {
            // The message dialog is shown first, then focus moves to the field the message refers
            // to.
            new StatUI(Login.this).createOneBtnDialog(true, msg, true).show();
            editText.requestFocus();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callGuestReg() {
        try {
            // The number must be exactly 10 characters; for example "98765" fails the length
            // check. Each failed check dismisses the progress dialog that onClick showed before
            // stopping.
            if (etNumber.getText().toString().equalsIgnoreCase("")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                new StatUI(Login.this).createOneBtnDialog(false, "Kindly enter a number", false).show();
                return;
            } else if (etNumber.getText().toString().length() < 10 || etNumber.getText().toString().length() > 10) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                new StatUI(Login.this).createOneBtnDialog(false, "Kindly enter a Valid Mobile Number", false).show();
                return;
            }

            // Registration also needs the terms checkbox, which termCond mirrors.
            if (!termCond) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                new StatUI(Login.this).createOneBtnDialog(false, "Please accept Terms & Condition!", false).show();
                return;
            }

            // Uses the platform's ANDROID_ID as the device identifier sent with the registration.
            String deviceID = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            LoginP loginP = new LoginP(Login.this, this);
            // The country code 91 is prefixed, so "9876543210" is sent as "919876543210"; the
            // reply arrives in successGuestReg.
            loginP.regGuest("91" + etNumber.getText().toString(), deviceID);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successGuestReg(JSONObject jsonObject) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Both Msg and ID must be present, or getString throws and the catch only reports it.
            String msg = jsonObject.getString("Msg");
            // ID is stored before the switch, so every reply that has one overwrites
            // StatVar.fileName, whichever Msg it carries.
            StatVar.fileName = jsonObject.getString("ID");

            // "STOK" moves to the OTP form, "STAR" saves the guest prefs and opens Main, and
            // "STEX" shows the expiry message; any other Msg does nothing beyond closing the
            // progress dialog.
            switch (msg) {
                case "STOK":                            //show OTP screen
                    showNumber(false);
                    break;
                case "STAR":
                    StatVar.userType = "G";
                    StatMethod.savePrefs(Login.this, StatVar.userName_pref, StatVar.userName_pref, "GUEST");
                    StatMethod.savePrefs(Login.this, StatVar.GuestID_pref, StatVar.GuestID_pref, StatVar.fileName);
                    StatMethod.savePrefs(Login.this, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref, etNumber.getText().toString().trim());
                    gotoMain();
                    break;
                case "STEX":
                    showOneBtnDialog("Your subscription has expired!");
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showNumber(boolean show) {
        try {
            // show true returns to the number form and sets isInterrupt, which stops a running
            // countdown within one tick; show false shows the OTP form and starts a new countdown.
            if (show) {                  //show Mobile Number Field
                isInterrupt = true;
                etNumber.setText("");
                etEnterOTP.setText("");
                rlOtp.setVisibility(View.GONE);
                rlNumber.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.GONE);
                resend.setVisibility(View.GONE);
            } else {                    //show OTP field and resend,submit button
                rlNumber.setVisibility(View.GONE);
                rlOtp.setVisibility(View.VISIBLE);
                submit.setText("SUBMIT");
                resend.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.VISIBLE);
                startTimer();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //started and handled timer
    private void startTimer() {
        try {
            // Clearing the flag and the counter before starting the thread lets a restart after an
            // earlier interruption count the full 60 seconds again.
            isInterrupt = false;
            time = 0;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The condition is checked before each one-second sleep, so after an
                    // interruption the loop ends within about a second.
                    while (time < maxTime && !isInterrupt) {
                        try {
                            Thread.sleep(1000);
                            // After the third tick time is 3000, so the UI step below shows (60000
                            // - 3000) / 1000 = 57 seconds left.
                            time += 1000;
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the UI thread, so it checks the flag again in
                                // case the user left the OTP form after the tick was posted.
                                if (isInterrupt) {
                                    return;
                                }

                                long i = (maxTime - time) / 1000;
                                tvotpTimer.setText(getString(R.string.otp_expire) + " " + i + " sec");
                                tvotpTimer.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    // Runs once the loop ends, either by timing out or by interruption; after an
                    // interruption the check inside makes it do nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInterrupt) {
                                return;
                            }
                            submit.setText(R.string.submit);
                            resend.setVisibility(View.VISIBLE);

                            // Weight 1 lets submit share the row evenly with the now-visible
                            // resend button.
                            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) submit.getLayoutParams();
                            lparams.weight = 1;
                            submit.setLayoutParams(lparams);

                            // From now on resend calls callGuestReg directly instead of going
                            // through onClick, so no progress dialog is created for the resend.
                            resend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        callGuestReg();
                                    } catch (Exception e) {
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            });
                        }
                    });
                }
            });

            thread.start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // firstLogin disables submit, so it is enabled again whenever the screen comes back, for
        // example after returning from Login_Help_New.
        if (submit != null) {
            submit.setEnabled(true);
        }
    }

    private void firstLogin() {        //Called when button pressed the first time to generate public key
        // Disabling submit blocks repeated taps; showOneBtnDialog and error enable it again on the
        // failure paths.
        submit.setEnabled(false);
        dialog = new StatUI(Login.this).progressDialog("Logging In...");

        loginID = etLogin.getText().toString().trim();
        pwd = etPassword.getText().toString().trim();
        pan = etPAN.getText().toString().trim();

        // All three fields are trimmed and checked in order: user ID, then password, then PAN.
        // Only the first empty one is reported, and showOneBtnDialog enables submit again.
        if (loginID.equals("")) {
            showOneBtnDialog("Please enter your User ID!");
            return;
        } else if (pwd.equals("")) {
            showOneBtnDialog("Please enter your Password!");
            return;
        } else if (pan.equals("")) {
            showOneBtnDialog("Please enter your Pan!");
            return;
        }

        // RSA key generation runs on a worker thread so it does not block the UI; it sets keyPair
        // and cryptoLib before posting the request.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                cryptoLib = new CryptoLib(false);
                keyPair = cryptoLib.genRSAKeyPair();
                final String publicKey = cryptoLib.keyToBase64String(keyPair.getPublic());

                String imei = StatMethod.getIMEIno(Login.this);
                String build = StatMethod.getBuild();
                String imei_model = StatMethod.getModel();

                // The IMEI, build and model are saved to prefs on the same worker thread, before
                // the request is posted.
                StatMethod.savePrefs(Login.this, StatVar.imei_Pref, StatVar.imei_Pref, imei);
                StatMethod.savePrefs(Login.this, StatVar.build_Pref, StatVar.build_Pref, build);
                StatMethod.savePrefs(Login.this, StatVar.model_Pref, StatVar.model_Pref, imei_model);

                // The network call is posted back to the UI thread; its reply arrives in
                // successValidate.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoginP loginP = new LoginP(Login.this, Login.this);
                        loginP.generateValdate(loginID, publicKey);
                    }

                });
            }
        });

        thread.start();
    }

    private void saveCredentials() {
        try {
            // These are the two values init reads back to fill in the login form next time.
            String name = etLogin.getText().toString().trim();
            String panPref = etPAN.getText().toString().trim();
            StatMethod.savePrefs(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref, name);
            StatMethod.savePrefs(Login.this, StatVar.login_creds_Pref, StatVar.pan, panPref);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    //FIRST RESPONSE LISTENER || Start processing here
    @Override
    public void successValidate(JSONObject jsonObject) {
        try {
            // The reply takes one of two shapes: a status of "error" shows its message, and
            // encrypt_data carries the RSA-encrypted session key. A reply with neither key does
            // nothing here.
            if (jsonObject.has("status")) {
                if (jsonObject.getString("status").trim().equalsIgnoreCase("error")) {
                    showOneBtnDialog(jsonObject.getString("message").trim());
                }
            } else if (jsonObject.has("encrypt_data")) {
                String getEncryptData = jsonObject.getString("encrypt_data").trim();
                // Decrypting needs the private key from the pair firstLogin generated for this
                // same attempt.
                String decryptedSessionKey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), getEncryptData);
                StatVar.salt = jsonObject.getString("salt").trim();

                String tokenId2 = jsonObject.getString("token_id_2").trim();
                String Simplyfied_flag = jsonObject.getString("Simplyfied_flag").trim();
                // pass_type and Simplyfied_flag go into StatVar; successPwd later reads
                // isSimplified to choose between Main and the registration prompt.
                StatVar.passType = jsonObject.getString("pass_type").trim();
                StatVar.isSimplified = Simplyfied_flag;

                ((MyApplication) getApplication()).setTokenID(tokenId2);
                ((MyApplication) getApplication()).setAesKey(decryptedSessionKey);
                // The second request goes out only after the token and AES key are stored in
                // MyApplication, because successPwd reads the AES key back from there.
                validatePwd(loginID, pwd, pan);
            }
        } catch (Exception exception) {
            // Any parse or decrypt failure ends the attempt: submit is enabled again and a generic
            // parameter error is shown.
            submit.setEnabled(true);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
            StatMethod.sendCrashlytics(exception);
        }
    }

    //validate password & PAN is called from successValidate method
    private void validatePwd(String loginID, String pwd, String pan) {
        // The "X" argument is passed through as is; the reply arrives in successPwd.
        LoginP loginP = new LoginP(Login.this, Login.this);
        loginP.valPwd(loginID, pwd, pan, cryptoLib, "X");
    }

    //Second Response Listener
    @Override
    public void successPwd(JSONObject jsonObject) {
        // A null reply shows the parameter error and stops; the empty if-branch lets every other
        // reply continue to the parsing below.
        if (jsonObject != null && !jsonObject.equals("")) {
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
            return;
        }
        try {
            // On success, data is AES-decrypted with the session key stored in successValidate and
            // the iv from this same reply; any other outer status shows the reply's message.
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                final String encryptedData = jsonObject.getString("data").trim();
                final String ivstring = jsonObject.getString("iv").trim();

                String sessionKey = ((MyApplication) getApplication()).getAesKey();
                SecretKey keyAES = cryptoLib.stringToAESKey(sessionKey);
                String decryptedData = cryptoLib.decryptStringAES(keyAES, encryptedData, ivstring);

                final JSONObject jsonObjectDecrypt = new JSONObject(decryptedData);

                // The decrypted payload can carry its own status. Only "error" stops here, and any
                // other status falls through to the user details.
                if (jsonObjectDecrypt.has("status")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (jsonObjectDecrypt.getString("status").trim().equalsIgnoreCase("error")) {
                        String message = jsonObjectDecrypt.getString("message").trim();
                        // For these two password messages, dismissing the dialog opens
                        // Login_Help_New with action "change", the user ID and the current token;
                        // any other error message is just shown.
                        if (message.contains("Password has been reset open Change Password") || message.contains("Your password has expired and must be changed before you can log on.")) {
                            Dialog dialog = new StatUI(Login.this).createOneBtnDialog(false, message, false);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    startActivity(new Intent(Login.this, Login_Help_New.class).setAction("change").putExtra("userID", loginID).putExtra("token", ((MyApplication) getApplication()).getTokenID()));
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            });
                        } else {
                            showOneBtnDialog(message);
                        }

                        return;
                    }
                }

                // Every USER_DETAIL field read below is required; a missing one throws, and the
                // catch shows the parameter error.
                JSONObject userDetail = jsonObjectDecrypt.getJSONObject("USER_DETAIL");

                String LOGINID = userDetail.getString("LOGINID").trim();
                String tokenId = userDetail.getString("TOKENID").trim();
                String DOB = userDetail.getString("DOB").trim();
                String USERID = userDetail.getString("USERID").trim();
                String accountName = userDetail.getString("EM_NAME").trim();
                String LAST_LOGIN_TIME = userDetail.getString("LAST_LOGIN_TIME").trim();
                String PANNO = userDetail.getString("PANNO").trim();
                String UM_EXCH_ALLOWED = userDetail.getString("UM_EXCH_ALLOWED").trim();
                String UM_PRODUCT_ALLOWED = userDetail.getString("UM_PRODUCT_ALLOWED").trim();
                String ENTITYID = userDetail.getString("ENTITYID").trim();

                // A chunk size of 1 splits each allowed-flags string into single characters, for
                // example "NB" becomes ["N", "B"].
                String[] UM_EXCH_ALLOWEDAR = splitToNChar(UM_EXCH_ALLOWED, 1);
                String[] UM_PRODUCT_ALLOWEDAR = splitToNChar(UM_PRODUCT_ALLOWED, 1);

                ESI_Master stdApi = new ESI_Master();
                // The same helper builds both lists, with false for exchanges and true for
                // products, and both are stored in MyApplication.
                ArrayList<GetSetEnables> exchRes = stdApi.getExchProdArrays(false, UM_EXCH_ALLOWEDAR);
                ((MyApplication) getApplication()).setExchEnabled(exchRes);

                ArrayList<GetSetEnables> prodRes = stdApi.getExchProdArrays(true, UM_PRODUCT_ALLOWEDAR);
                ((MyApplication) getApplication()).setProdEnabled(prodRes);

                ((MyApplication) getApplication()).setTokenID(tokenId);

                // The loginID pref key receives ENTITYID, while the logID key receives LOGINID.
                StatMethod.savePrefs(Login.this, StatVar.loginID, StatVar.loginID, ENTITYID);
                StatMethod.savePrefs(Login.this, StatVar.logID, StatVar.logID, LOGINID);
                StatMethod.savePrefs(Login.this, StatVar.pan, StatVar.pan, PANNO);
                StatMethod.savePrefs(Login.this, StatVar.dob, StatVar.dob, DOB);
                StatMethod.savePrefs(Login.this, StatVar.lastLoginTime, StatVar.lastLoginTime, LAST_LOGIN_TIME);
                StatMethod.savePrefs(Login.this, StatVar.userid, StatVar.userid, USERID);
                StatMethod.savePrefs(Login.this, StatVar.loginaccountname, StatVar.loginaccountname, accountName);

                // The stop-loss ranges are optional here: a missing or malformed object is
                // reported and login continues.
                try {
                    JSONObject coObject = jsonObjectDecrypt.getJSONObject("CO_TRIGGER_PERCENTAGE");
                    StatVar.coEq = coObject.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                    StatVar.coFno = coObject.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                    StatVar.coCurr = coObject.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                    StatVar.coComm = coObject.getDouble("RPM_COM_CO_SL_PRC_RANGE");
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                String isSimplyfiedString = StatVar.isSimplified;
                // The form values are saved only now, after the server has accepted the login.
                saveCredentials();

                // fileName and userType "C" mark the session as a client one, in place of any
                // guest values set earlier.
                StatVar.fileName = LOGINID;
                StatVar.userType = "C";
                // isSimplified came from successValidate; "Y" goes straight to Main, and anything
                // else first offers device registration.
                if (isSimplyfiedString.equalsIgnoreCase("Y")) {
                    gotoMain();
                } else {
                    showRegDialog();
                }
            } else {
                //Unsuccessful response
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String message = jsonObject.getString("message");
                showOneBtnDialog(message);
            }
        } catch (Exception exception) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
            StatMethod.sendCrashlytics(exception);
        }
    }

    //Error Handlers
    @Override
    public void error(String error_code, String msg) {
        try {
            // Closes the progress dialog and enables submit before choosing how to show the error.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            submit.setEnabled(true);

            // This dialog cannot be cancelled, so one of its two buttons must close it; each
            // starts as a plain dismiss.
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater layoutInflaterAndroid = dialog.getLayoutInflater();
            View alert_dialog = layoutInflaterAndroid.inflate(R.layout.login_help, null);

            TextView tvCancel = (TextView) alert_dialog.findViewById(R.id.tvCancel);
            final TextView errMsg = (TextView) alert_dialog.findViewById(R.id.errMsg);
            final TextView tvLogout = (TextView) alert_dialog.findViewById(R.id.tvLogout);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only codes 10003 and 10007 use the custom dialog, each replacing the second button's
            // action. Every other code uses showOneBtnDialog, and the dialog built above is never
            // shown.
            switch (error_code) {
                case "10003":  //Account is blocked
                    tvLogout.setText("Unblock");
                    errMsg.setText(msg);
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            Intent intent = new Intent(Login.this, Login_Help_New.class);
                            intent.setAction("unblock");
                            startActivity(intent);
                        }
                    });
                    dialog.setView(alert_dialog);
                    dialog.show();
                    break;
                case "10007": //Password Expired
                    tvLogout.setText("Change");
                    errMsg.setText(msg);
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            Intent intent = new Intent(Login.this, Login_Help_New.class);
                            intent.setAction("change");
                            startActivity(intent);
                        }
                    });
                    dialog.setView(alert_dialog);
                    dialog.show();
                    break;
                default:
                    // An empty message becomes a fixed no-response text; a null message throws
                    // here, and the catch only reports it.
                    if (msg.equalsIgnoreCase("")) {
                        showOneBtnDialog("No Response from Server");
                    } else {
                        showOneBtnDialog(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorLogin() {
        // A general login failure shows the standard error text, and showOneBtnDialog also enables
        // submit again.
        showOneBtnDialog(getString(R.string.stdErrMsg));
    }

    private void showRegDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Offers simplified-login registration after a client login whose flag is not "Y".
        android.support.v7.app.AlertDialog.Builder builder = new StatUI(Login.this).createTwoBtnDialog(true, "Would you like to register this device for simplified login??", "REGISTER", "LATER");
        builder.setPositiveButton("REGISTER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // REGISTER opens a second dialog with a choice of pattern or PIN. Each choice
                // starts its registration screen with "from" set to "login-splash" and finishes
                // this activity.
                final Dialog dialog_register_pop_up = new Dialog(Login.this);
                dialog_register_pop_up.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_register_pop_up.setContentView(R.layout.simplified_type);
                TextView btnPattern = (TextView) dialog_register_pop_up.findViewById(R.id.btnPattern);
                TextView btnPin = (TextView) dialog_register_pop_up.findViewById(R.id.btnPin);

                btnPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Login.this, RegPattern.class);
                        intent.putExtra("from", "login-splash");
                        startActivity(intent);
                        finish();
                    }
                });

                btnPin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Login.this, RegPin.class);
                        intent.putExtra("from", "login-splash");
                        startActivity(intent);
                        finish();
                    }
                });

                dialog_register_pop_up.show();
                dialog_register_pop_up.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        // LATER shows a hint about the settings menu and continues to Main as usual.
        builder.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                StatUI.showToast(Login.this, "You can register this device for Simplified Login from the settings menu.");
                gotoMain();
            }
        });

        // This local dialog hides the field; it is made non-cancelable, so the user has to choose
        // one of the two buttons.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void gotoMain() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        StatVar.currWatchname = "";
        try {

            // The starting value is always replaced below: a saved whichScreenN of "17" gives 17,
            // otherwise the saved selectScreen name is mapped, and with no saved name the result
            // is 0.
            int whichScreen = 2;

            String getSelectedScreenP;

            String scrPref;
            if (StatMethod.hasPrefKey(Login.this, StatVar.whichScreenN, StatVar.whichScreenN)) {
                scrPref = StatMethod.getStrPref(Login.this, StatVar.whichScreenN, StatVar.whichScreenN);
            } else {
                scrPref = "0";
            }

            if (scrPref != null && scrPref.equalsIgnoreCase("17")) {
                whichScreen = 17;
            } else {
                if (StatMethod.hasPrefKey(Login.this, StatVar.selectScreen, StatVar.selectScreen)) {
                    getSelectedScreenP = StatMethod.getStrPref(Login.this, StatVar.selectScreen, StatVar.selectScreen);
                    // For example "Markets" gives 11 and "Portfolio" gives 18, while any name not
                    // listed, such as "Orders", falls back to 0.
                    switch (getSelectedScreenP) {
                        case "DashBoard":
                            whichScreen = 0;
                            break;
                        case "Watchlist":
                            whichScreen = 2;
                            break;
                        case "Markets":
                            whichScreen = 11;
                            break;
                        case "Portfolio":
                            whichScreen = 18;
                            break;
                        default:
                            whichScreen = 0;
                            break;
                    }
                } else {
                    whichScreen = 0;
                }
            }

            StatMethod.hideKeyboard(Login.this);
            Intent i = new Intent(Login.this, Main.class);
            i.putExtra("whichScreen", whichScreen);
            startActivity(i);
            // The activity finishes so back does not return to login; the slide transition is
            // applied right after.
            finish();

            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    //splits string into chunks of the given size
    private String[] splitToNChar(String text, int size) {
        // Chunks are taken left to right, and the last one may be shorter: "ABCDE" with size 2
        // gives "AB", "CD", "E". An empty string gives an empty array, and size must be positive
        // or i never advances.
        List<String> parts = new ArrayList<>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }

        return parts.toArray(new String[0]);
    }

    @Override
    public void successOtp(int Response) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Response 1 means an invalid OTP and leaves the user on the OTP form; any other value
            // is treated as a successful registration.
            if (Response == 1) {
                new StatUI(Login.this).createOneBtnDialog(true, "Looks like you have entered an invalid OTP.\nPlease check and try again!", false).show();
            } else {
                final Dialog dialog = new StatUI(Login.this).createOneBtnDialog(false, "Thank you for registering with ExampleTrade!", false);
                dialog.show();

                // The guest prefs are saved only when the thank-you dialog is dismissed, using the
                // same fileName and number as the "STAR" path but with the user name "Guest"
                // instead of "GUEST".
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                        StatVar.userType = "G";
                        StatMethod.savePrefs(Login.this, StatVar.userName_pref, StatVar.userName_pref, "Guest");
                        StatMethod.savePrefs(Login.this, StatVar.GuestID_pref, StatVar.GuestID_pref, StatVar.fileName);
                        StatMethod.savePrefs(Login.this, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref, etNumber.getText().toString().trim());
                        gotoMain();
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorOtp() {
        try {
            // An OTP request failure closes the progress dialog and shows the standard error text.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.stdErrMsg));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            // showOneBtnDialog already closes the progress dialog and enables submit, so nothing
            // else is needed here.
            showOneBtnDialog(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetError() {
        // Shown like every other one-button error, so submit becomes tappable again.
        showOneBtnDialog(getString(R.string.internetError));
    }

    //can be used for errors or toast messages
    private Dialog showOneBtnDialog(String str) {
        // Most error paths go through here, so showing a message also closes any progress dialog
        // and unlocks submit for another try.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        submit.setEnabled(true);
        Dialog mDialog = new StatUI(Login.this).createOneBtnDialog(true, str, false);
        mDialog.show();
        return mDialog;
    }

    /**
     * These callbacks of the implemented interfaces are not used on this screen and do nothing
     * here.
     */
    @Override
    public void successUnblock(JSONObject jsonObject) {
    }

    @Override
    public void errorUnblock() {
    }

    @Override
    public void successForgot(JSONObject jsonObject) {
    }

    @Override
    public void errorForgot() {
    }

    @Override
    public void successChange(JSONObject jsonObject) {
    }

    @Override
    public void sucessLogOff(){

    }
}
