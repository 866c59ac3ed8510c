/*
 * Runs one activity for four account-help flows, picked by the launching intent's action: forgot,
 * unblock, expire and change. init shows the input rows, hints, input types and title for that
 * action, and the submit button runs validate, which checks for empty fields and matching
 * passwords before onSubmit. For change and expire, onSubmit calls LoginP.getChange, and
 * successChange decrypts the reply through RequestHeader. For forgot and unblock, a background
 * thread makes an RSA key pair and sends its public key; successValidate decrypts the returned AES
 * key, stores it with the token in MyApplication, then requests the unblock or reset, whose
 * encrypted replies successUnblock and successForgot decrypt with that AES key. The dialog field
 * holds the progress dialog that each callback dismisses.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.security.KeyPair;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Implements LoginP.LoginI so that each LoginP request started here reports back through the
 * success and error callbacks below.
 */
public class Login_Help_New extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, LoginP.LoginI {
    private String TAG = "screen." + this.getClass().getSimpleName();
    private static final int PHONE_STATE = 1000;
    /**
     * Progress dialog shared between the request starters and the callbacks; every callback checks
     * it for null and isShowing before dismissing, since a reply can arrive when it was never
     * shown or is already closed.
     */
    private Dialog dialog;

    @BindView(R.id.etOneLH)
    EditText etOne;
    @BindView(R.id.etChngLH)
    EditText etChngLH;
    @BindView(R.id.etTwoLH)
    EditText etTwo;
    @BindView(R.id.etThreeLH)
    EditText etThree;
    @BindView(R.id.btnSubmitLH)
    TextView btnSubmit;

    private Pattern emailPattern, panPattern;
    /**
     * Created on the background thread in generateValdate and read later by successValidate,
     * successUnblock and successForgot, so these are null until that thread has run.
     */
    private CryptoLib cryptoLib;
    private KeyPair keyPair;
    private String aesKey;
    private String salt;
    /**
     * Taken from the intent action; onSubmit lowercases it, and the other checks compare it
     * case-insensitively.
     */
    private String action = "";
    private String title = "";
    /**
     * userID comes from the intent extra or the stored login ID; it is sent with change requests.
     */
    private String userID = "", token = "";
    /**
     * Trimmed snapshots of the inputs taken in onSubmit, because firstLogin and successValidate
     * read them later, after the asynchronous round trip.
     */
    private String textOne = "", textChng = "", textTwo = "", textThree = "";
    /**
     * Row holding etChngLH, visible only for change and expire; rlEtTwoLH is visible only for
     * forgot and unblock.
     */
    @BindView(R.id.rlEtChngLH)
    RelativeLayout rlEtChngLH;
    @BindView(R.id.rlEtTwoLH)
    RelativeLayout rlEtTwoLH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_help_new);
        // Fills the @BindView fields; it must come after setContentView, and before init, which
        // uses those fields.
        ButterKnife.bind(this);

        action = getIntent().getAction();
        init(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that the closing screen uses the push-right animation instead of
        // the default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * With changeTitle true, which is the only way this activity calls it, the user ID and token
     * are first read from the intent.
     */
    private void init(boolean changeTitle) {
        if (changeTitle) {
            // An intent-supplied user ID takes priority and is saved to preferences; otherwise the
            // previously stored login ID is used, and userID stays empty if neither exists.
            if (getIntent().hasExtra("userID")) {
                userID = getIntent().getStringExtra("userID");
                StatMethod.savePrefs(this, StatVar.userid, StatVar.userid, userID);
            } else if (StatMethod.hasPrefKey(this, StatVar.loginID, StatVar.loginID)) {
                userID = StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID);
            }
            if (getIntent().hasExtra("token"))
                token = getIntent().getStringExtra("token");
        }
        TextView tvTitle = findViewById(R.id.tvTitleL);

        clearText();

        // The keyboard's Go action on the last field submits the form when the button is enabled;
        // returning false leaves the event to default handling as well.
        etThree.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (btnSubmit.isEnabled()) {
                        btnSubmit.performClick();
                    }
                }
                return false;
            }
        });
        StatMethod.disableCopyPasteET(etOne);
        StatMethod.disableCopyPasteET(etTwo);
        StatMethod.disableCopyPasteET(etThree);
        // Forgot and unblock take a login ID and a PAN, both forced to capitals, with the PAN
        // capped at 10 characters, so the second row replaces the new-password row.
        if (action.equalsIgnoreCase("forgot")
                || action.equalsIgnoreCase("unblock")) {
            etOne.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            etTwo.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});

            rlEtChngLH.setVisibility(View.GONE);
            rlEtTwoLH.setVisibility(View.VISIBLE);
        } else {
            rlEtTwoLH.setVisibility(View.GONE);
            rlEtChngLH.setVisibility(View.VISIBLE);
        }
        initRegex();
        // Change and expire set the same masked fields, hints and password guide and differ only
        // in title; forgot and unblock only relabel the last field as Email.
        if (action.equalsIgnoreCase("forgot")) {

            tvTitle.setText(getString(R.string.forgot_password));

            etThree.setHint("Email");
        } else if (action.equalsIgnoreCase("expire")) {
            tvTitle.setText(getString(R.string.reset_2fa));
            // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the typed
            // characters.
            etOne.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etChngLH.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etThree.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

            etOne.setHint(getString(R.string.old_password));
            etChngLH.setHint(R.string.new_password);
            etThree.setHint(getString(R.string.confirm_password));

            findViewById(R.id.llPasswordGuide).setVisibility(View.VISIBLE);

        } else if (action.equalsIgnoreCase("unblock")) {
            tvTitle.setText(getString(R.string.unblock_user));

            etThree.setHint("Email");
        } else if (action.equalsIgnoreCase("change")) {
            tvTitle.setText(getString(R.string.change_password));
            etOne.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etThree.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etChngLH.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);


            etOne.setHint(getString(R.string.old_password));
            etChngLH.setHint(R.string.new_password);
            etThree.setHint(getString(R.string.confirm_password));


            findViewById(R.id.llPasswordGuide).setVisibility(View.VISIBLE);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void showMyDialog(String msg) {
        StatUI ui = new StatUI(Login_Help_New.this);
        ui.createOneBtnDialog(true, msg, false).show();
    }

    /**
     * The dialog's dismissal triggers onBackPressed, so closing the message also closes this
     * screen.
     */
    private void showFinishDialog(String msg) {
        StatUI ui = new StatUI(Login_Help_New.this);
        Dialog dialog;
        dialog = ui.createOneBtnDialog(false, msg, false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });
        dialog.show();
    }

    private void initRegex() {
        emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        panPattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
    }

    private boolean validateEmail(String email) {
        // matches() tests the whole string, so leading or trailing extra text fails.
        return emailPattern.matcher(email).matches();
    }

    private boolean validatePAN(String pan) {
        return panPattern.matcher(pan).matches();
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows a message and focuses
     * the field; for change, old "abc", new "pass1" and confirm "pass2" gets past the empty checks
     * and stops at the mismatch dialog.
     */
    private void validate() {
        if (etOne.getText().toString().trim().equals("")) {
            if (action.equalsIgnoreCase("change") || action.equalsIgnoreCase("expire")) {
                showErrMsg("Please enter old password !", etOne);
            } else {
                showErrMsg("Please enter Login ID !", etOne);
            }

            return;
        } else if (action.equalsIgnoreCase("change") || action.equalsIgnoreCase("expire")) {
            if (etChngLH.getText().toString().trim().equals("")) {
                showErrMsg("Please enter new password !", etChngLH);
                return;
            }

        } else {
            if (etTwo.getText().toString().trim().equals("")) {
                showErrMsg("Please enter PAN Number !", etTwo);
                return;
            }
        }
        if (etThree.getText().toString().trim().equals("")) {
            if (action.equalsIgnoreCase("change") || action.equalsIgnoreCase("expire")) {
                showErrMsg("Please enter confirm password !", etThree);
            } else {
                showErrMsg("Please enter email ID !", etThree);
            }
            return;
        } else if(action.equalsIgnoreCase("change") || action.equalsIgnoreCase("expire")){
           // Both sides are trimmed before comparing, so " pass1 " and "pass1" count as the same.
           if (!etChngLH.getText().toString().trim().equals(etThree.getText().toString().trim())) {
               showMyDialog("Confirm Password should be same as New Password !");
               return;
           }
        }else {
            etTwo.getText().toString().trim();
            if (!action.equalsIgnoreCase("forgot") && !action.equalsIgnoreCase("unblock")) {
                String email = etThree.getText().toString().trim();
                if (!email.equals("")) {
                    if (!validateEmail(email)) {
                        showErrMsg("Please enter valid email ID!", etThree);
                        return;
                    }
                }
            }
        }

        // Reached only when every check above has passed.
        onSubmit();
    }

    private void onSubmit() {
        textOne = etOne.getText().toString().trim();
        textTwo = etTwo.getText().toString().trim();
        textChng = etChngLH.getText().toString().trim();
        textThree = etThree.getText().toString().trim();

        // Lowercasing is needed because the switch compares strings case-sensitively, so "Forgot"
        // becomes "forgot"; an action matching no case sends nothing.
        action = action.toLowerCase();
        switch (action) {
            case "change":
            case "expire":
                dialog = new StatUI(Login_Help_New.this).progressDialog("Please wait...");
                dialog.show();
                // The change request uses the token ID held by MyApplication, not the token extra
                // read in init.
                String tokenID = ((MyApplication) getApplicationContext()).getTokenID();
                new LoginP(this, this).getChange(userID, tokenID, textOne, textChng, textThree);
                break;
            case "forgot":
            case "unblock":
                firstLogin();
                break;
        }
    }

    /**
     * The reply carries an iv and encrypted data, which RequestHeader turns into JSON with status
     * and message; "error" keeps the screen open, while any other status shows a dialog that
     * closes the screen on dismissal, and any exception shows the standard error text.
     */
    @Override
    public void successChange(JSONObject response) {
        String data = "", iv = "", status = "", message = "", resp = "";

        try {
            data = response.getString("data").trim();
            iv = response.getString("iv").trim();

            RequestHeader header = new RequestHeader();
            resp = header.decryptResponse(Login_Help_New.this, iv, data);

            JSONObject respObj = new JSONObject(resp);
            status = respObj.getString("status").trim();
            message = respObj.getString("message").trim();
            if (status.equalsIgnoreCase("error")) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showMyDialog(message);
            } else {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showFinishDialog(message);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            showMyDialog(getString(R.string.stdErrMsg));
            e.printStackTrace();
        }
    }

    private void clearText() {
        etOne.setText("");
        etTwo.setText("");
        etThree.setText("");
    }


    public void successPwd(JSONObject response) {

    }

    /**
     * Besides showing the message, it moves focus to the offending field and re-enables the submit
     * button.
     */
    private void showErrMsg(String msg, EditText et) {
        showMyDialog(msg);
        et.requestFocus();
        btnSubmit.setEnabled(true);
    }

    private boolean validateNewPwd(EditText etPassword, boolean isConfirm) {
        Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9'.,&@:?!()$#/\\\\]{6,12}$");
        String err = "New Password";
        if (isConfirm) {
            err = "Confirm Password";
        }

        String pwd = etPassword.getText().toString().trim();
        String txtOne = etOne.getText().toString().trim();

        //No blank spaces
        if (pwd.contains(" ")) {
            err += " cannot contain blank spaces !";
            showErrMsg(err, etPassword);
            return false;
        }

        //Minimum should be 6 characters
        if (pwd.length() < 6) {
            err += " cannot be less than 6 characters !";
            showErrMsg(err, etPassword);
            return false;
        } else if (pwd.length() > 12) {
            err += " cannot be greater than 12 characters !";
            showErrMsg(err, etPassword);
            return false;
        }


        //Password cannot be old pwd
        if (pwd.equalsIgnoreCase(txtOne)) {
            err += " cannot be equal to Old password !";
            showErrMsg(err, etPassword);
            return false;
        }

        //Password cannot be userID
        if (pwd.equalsIgnoreCase(userID)) {
            err += " cannot be equal to User ID !";
            showErrMsg(err, etPassword);
            return false;
        }

        //password should contain alphabets and numbers
        if (!pwd.matches(".*[a-z].*[0-9]")) {
            err += " should contain alphabets and numbers !";
            showErrMsg(err, etPassword);
            return false;
        }

        return true;
    }

    /**
     * An empty login ID stops with a dialog; otherwise the RSA key exchange begins.
     */
    private void firstLogin() {
        if (textOne.equals("")) {
            showOneBtnDialog("Please enter your User ID!");
        } else {
            generateValdate(textOne);
        }
    }

    /**
     * Picks the LoginP request by action and passes the CryptoLib from the key exchange, so it
     * must run after successValidate has the AES key.
     */
    private void validatePwd(String email, String pan, String loginID) {
        if (action.equalsIgnoreCase("unblock"))
            new LoginP(Login_Help_New.this,this).unblockPwd(email, pan, loginID, cryptoLib);
        else if (action.equalsIgnoreCase("forgot"))
            new LoginP(Login_Help_New.this,this).forgotPwd(email, pan, loginID, cryptoLib);
    }



    /**
     * RSA key generation runs on a separate thread, and the LoginP request is posted back to the
     * UI thread with runOnUiThread; cryptoLib and keyPair are set on that thread before the
     * request is sent, so the reply can use the private key.
     */
    private void generateValdate(final String loginID) {
        dialog = new StatUI(this).progressDialog("Please wait...");
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    cryptoLib = new CryptoLib(false);
                    keyPair = cryptoLib.genRSAKeyPair();
                    final String publicKey = cryptoLib.keyToBase64String(keyPair.getPublic());
                    // The device IMEI is read and saved to preferences before the validation
                    // request goes out.
                    String imei = StatMethod.getIMEIno(Login_Help_New.this);
                    StatMethod.savePrefs(Login_Help_New.this, StatVar.imei_Pref, StatVar.imei_Pref, imei);
                    Login_Help_New.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new LoginP(Login_Help_New.this,Login_Help_New.this).generateValdate(loginID, publicKey);
                        }
                    });
                }
            });
            thread.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void successValidate(JSONObject response) {
        String encrypData = "", err = "", status = "";
        try {
            if (response.has("status")) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                status = response.getString("status").trim();

                if (status.equalsIgnoreCase("error")) {
                    err = response.getString("message").trim();
                    showOneBtnDialog(err);
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            } else if (response.has("encrypt_data")) {
                encrypData = response.getString("encrypt_data").trim();
                // Needs the private key from the same generateValdate call, since only it can
                // decrypt data encrypted with the public key sent there.
                String aesKey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), encrypData);

                StatVar.salt = response.getString("salt").trim();
                // The status variable is reused here to carry token_id_2, which becomes the token
                // ID in MyApplication.
                status = response.getString("token_id_2").trim();

                String simplified = response.getString("Simplyfied_flag").trim();
                String passType = response.getString("pass_type").trim();

                StatVar.passType = passType;
                StatVar.isSimplified = simplified;

                ((MyApplication) getApplication()).setTokenID(status);
                ((MyApplication) getApplication()).setAesKey(aesKey);
                // Passes the email, PAN and login ID in that order, matching the parameters of
                // validatePwd.
                validatePwd(textThree, textTwo, textOne);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            showOneBtnDialog(getString(R.string.paramError));
            // Any missing key or failed decryption above lands here and shows the parameter error
            // text.
            e.printStackTrace();
        }
    }

    /**-----------------------------------------------UnBlock----------------------------------------*/
    @Override
    public void successUnblock(JSONObject response) {
        // Decrypts the reply with the AES key stored by successValidate and the reply's iv; a
        // "SUCCESS" value of "SUCCESS" shows the server message and closes the screen on
        // dismissal, another value shows the standard error, and no "SUCCESS" key shows the
        // server's "message".
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String encryptedData = response.getString("data").trim();
            String iv = response.getString("iv").trim();

            SecretKey key = cryptoLib.stringToAESKey(((MyApplication) getApplication()).getAesKey());
            String data = cryptoLib.decryptStringAES(key, encryptedData, iv);
            JSONObject respData = new JSONObject(data);
            if (respData.has("SUCCESS")) {
                String status = respData.getString("SUCCESS").trim();
                if (status.equalsIgnoreCase("SUCCESS")) {
                    String msg = respData.getString("MESSAGE").trim();

                    StatUI ui = new StatUI(Login_Help_New.this);
                    Dialog dialog = ui.createOneBtnDialog(false, msg, false);
                    dialog.show();
                    // Setting the listener after show still takes effect, because it only runs
                    // when the dialog is later dismissed.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onBackPressed();
                        }
                    });
                } else {
                    String msg = getString(R.string.stdErrMsg);
                    showOneBtnDialog(msg);
                }
            } else {
                String err = respData.getString("message").trim();
                showOneBtnDialog(err);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            String msg = getString(R.string.stdErrMsg);
            showOneBtnDialog(msg);
        }
    }

    @Override
    public void errorUnblock() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        String msg = getString(R.string.stdErrMsg);
        showOneBtnDialog(msg);
    }

    /**---------------------------------------------------Forgot Password-----------------------------*/
    @Override
    public void successForgot(JSONObject response) {
        // Same handling as successUnblock, applied to the password reset reply.
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String encryptedData = response.getString("data").trim();
            String iv = response.getString("iv").trim();

            SecretKey key = cryptoLib.stringToAESKey(((MyApplication) getApplication()).getAesKey());
            String data = cryptoLib.decryptStringAES(key, encryptedData, iv);
            JSONObject respData = new JSONObject(data);

            if (respData.has("SUCCESS")) {
                String status = respData.getString("SUCCESS").trim();
                if (status.equalsIgnoreCase("SUCCESS")) {
                    String msg = respData.getString("MESSAGE").trim();

                    StatUI ui = new StatUI(Login_Help_New.this);
                    Dialog dialog = ui.createOneBtnDialog(false, msg, false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onBackPressed();
                        }
                    });
                } else {
                    String msg = getString(R.string.stdErrMsg);
                    showOneBtnDialog(msg);
                }
            } else {
                String err = respData.getString("message").trim();
                showOneBtnDialog(err);
            }
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            String msg = getString(R.string.stdErrMsg);
            showOneBtnDialog(msg);
        }
    }

    @Override
    public void errorForgot() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        String msg = getString(R.string.stdErrMsg);
        showOneBtnDialog(msg);
    }

    @Override
    public void paramError() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        String msg = getString(R.string.paramError);
        showOneBtnDialog(msg);
    }

    @Override
    public void internetError() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        String msg = getString(R.string.internetError);
        showOneBtnDialog(msg);
    }

    /**
     * Shows a one-button dialog like showMyDialog but also returns it to the caller.
     */
    private Dialog showOneBtnDialog(String msg) {
        StatUI ui = new StatUI(Login_Help_New.this);
        Dialog dialog = ui.createOneBtnDialog(true, msg, false);
        dialog.show();
        return dialog;
    }

    /**
     * These callbacks are part of LoginP.LoginI, and this screen takes no action on them.
     */
    @Override
    public void successGuestReg(JSONObject object) {

    }

    @Override
    public void sucessLogOff() {

    }

    @Override
    public void errorLogin() {

    }

    @Override
    public void error(String message, String error_code) {

    }
}
