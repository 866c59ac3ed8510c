/*
 * Shows a PIN entry screen for a remembered user, sends the entered PIN for password validation,
 * and on success decrypts the reply, stores the user's details and opens the main screen. onCreate
 * reads the launch source and the stored login ID, PAN and token, then init wires the PIN view so
 * that a completed PIN shows a progress dialog and calls passAuth. PinLock registers itself as the
 * LoginI listener, and successPwd handles the reply in one of three ways: it shows an error and
 * resets the PIN, routes to a password change screen, or saves the session and calls gotoMain. The
 * shared dialog field carries the progress dialog across these steps.
 */
package rs.quamenia.krchoksey.screen.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custompin.IndicatorDots;
import rs.quamenia.krchoksey.screen.custompin.PinLockListener;
import rs.quamenia.krchoksey.screen.custompin.PinLockView;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.GetSetEnables;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.login.LoginP;
import rs.quamenia.krchoksey.screen.login.Login_Help_New;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class PinLock extends Activity implements LoginP.LoginI {

    public static final String TAG = "PinLockView";
    @BindView(R.id.pin_lock_viewR)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dotsR)
    IndicatorDots mIndicatorDots;
    /**
     * Gate for onBackPressed; it starts false and nothing in this class sets it true, so back
     * presses are ignored.
     */
    private boolean check=false;
    @BindView(R.id.llExistingP)
    LinearLayout llExistingIP;
    /**
     * Progress dialog shown when a PIN is completed; successPwd and gotoMain dismiss it when they
     * finish.
     */
    private Dialog dialog;
    private String loginID,imei,pan,token,from;
    @BindView(R.id.btnOtherIDP)
    Button btnOtherIDSP;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    private CryptoLib cryptoLib;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated from the
        // layout.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        from=getIntent().getStringExtra("from");
        // The "from" extra must be present, because it is compared without a null check; only
        // launches from "login-splash" or "invalidate" show the option to sign in with another ID.
        if(from.equalsIgnoreCase("login-splash")||from.equalsIgnoreCase("invalidate")){
        llExistingIP.setVisibility(View.VISIBLE);
            btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching ID opens the full Login screen and finishes this one, so back does
                    // not return to the PIN.
                    Intent intent = new Intent(PinLock.this, Login.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            }
        // The stored login ID is upper-cased here, and that form is both displayed and sent with
        // the PIN.
        loginID=StatMethod.getStrPref(this, StatVar.loginID,StatVar.loginID).toUpperCase();
        imei=StatMethod.getStrPref(this,StatVar.imei_Pref,StatVar.imei_Pref);
        pan=StatMethod.getStrPref(this,StatVar.login_creds_Pref,StatVar.pan);
        token=((MyApplication)getApplication()).getTokenID();
        // One CryptoLib instance is shared: passAuth hands it to the validation call and
        // successPwd uses it to decrypt the reply.
        cryptoLib=new CryptoLib(false);
        init();
    }


    /**
     * Links the dots to the PIN view so they follow its input, colours the keys from the theme,
     * and sets the listener that starts validation.
     */
    private void init() {
        int drawTheme = StatMethod.convertAttToColor(this);
        tvUserID.setText(loginID);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(this,drawTheme));
        mIndicatorDots.setIndicatorType(2);

        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                try {
                    StatUI statUI = new StatUI(PinLock.this);
                    dialog = statUI.progressDialog(getString(R.string.stdLoad));
                    dialog.show();
                    passAuth(pin);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });

    }
    /**
     * Sends the stored login ID, the entered PIN and the stored PAN; this activity is passed as
     * both context and LoginI listener, and successPwd is the callback here that handles a
     * password reply.
     */
    private void passAuth(String password){
        LoginP loginP = new LoginP(this,this);
        loginP.valPwd(loginID,password,pan,cryptoLib,"T");
    }
    @Override
    public void onBackPressed() {
        // Back only reaches the default handling when check is true.
        if(check){
            super.onBackPressed();
        }

    }
    /**
     * Picks the start screen for Main from preferences. A stored whichScreenN of "17" wins;
     * otherwise selectScreen is mapped by name to an index and then to a screen number. For
     * example, "Portfolio" gives whichScreen 2 and then intScreen 18, while a missing key or an
     * unknown name leaves intScreen at 0. Any exception is sent to Crashlytics and the user stays
     * on this screen.
     */
    private void gotoMain() {
        try{
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            int whichScreen = 0;
            int intScreen=0;
            String firstScreen = "0" ;
            // firstScreen defaults to "0" when the key is absent, so only a stored "17" takes the
            // first branch.
            if(StatMethod.hasPrefKey(this,StatVar.whichScreenN,StatVar.whichScreenN)){
                firstScreen = StatMethod.getStrPref(this, StatVar.whichScreenN, StatVar.whichScreenN);
            }
            if(firstScreen!=null&&firstScreen.equalsIgnoreCase("17")){
                intScreen=17;
            }else {
                if (StatMethod.hasPrefKey(this, StatVar.selectScreen, StatVar.selectScreen)) {
                    String selectscreen = StatMethod.getStrPref(this, StatVar.selectScreen, StatVar.selectScreen);
                    switch (selectscreen) {
                        case "DashBoard":
                            whichScreen = 0;
                            break;
                        case "Markets":
                            whichScreen = 1;
                            break;
                        case "Portfolio":
                            whichScreen = 2;
                            break;
                        case "Watchlist":
                            whichScreen = 3;
                            break;
                    }
                    switch (whichScreen) {
                        case 0:
                            intScreen = 0;
                            break;
                        case 1:
                            intScreen = 11;
                            break;
                        case 2:
                            intScreen = 18;
                            break;
                        case 3:
                            intScreen = 2;
                            break;
                    }

                }
            }
            // The keyboard is hidden and userType is set to "C" before Main starts, and finish
            // removes this screen from the back stack.
            StatMethod.hideKeyboard(this);
            StatVar.userType="C";
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("whichScreen", intScreen);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }
    /**
     * Shows a one-button dialog with msg and returns it; the callers in this class ignore the
     * returned dialog.
     */
    private Dialog showOneBtnDialog(String msg){
        StatUI oneBtn = new StatUI(this);
        Dialog dialogOneBtn = oneBtn.createOneBtnDialog(true, msg,false);
        dialogOneBtn.show();
        return dialogOneBtn;
    }
    /**
     * Cuts text into pieces of size characters, with a shorter last piece: "ABCDE" with size 2
     * gives "AB", "CD", "E". An empty string gives an empty array, and size must be positive.
     */
    private String[] splitToNChar(String text, int size) {
        List<String> parts = new ArrayList<>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.toArray(new String[0]);
    }
    @Override
    public void successValidate(JSONObject response) {
    }

    @Override
    public void successPwd(JSONObject response) {
        try {
            // A null reply is treated as a parameter error: the progress dialog is closed and the
            // generic message is shown.
            if (response == null || response.equals("")) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showOneBtnDialog(getString(R.string.paramError));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                return;
            }
            String status=response.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String data = response.getString("data").trim();
                String iv = response.getString("iv").trim();
                // Decryption uses the AES key held by MyApplication, so that key must be set
                // before this reply arrives.
                String aesKey=((MyApplication)getApplication()).getAesKey();
                SecretKey decAESKey = cryptoLib.stringToAESKey(aesKey);
                String decryptedText = cryptoLib.decryptStringAES(decAESKey, data, iv);
                JSONObject jsonObject = new JSONObject(decryptedText);
                // A decrypted status other than "error" closes the progress dialog and falls
                // through to reading the user details below.
                if (jsonObject.has("status")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String message = jsonObject.getString("status").trim();
                    if (message.equalsIgnoreCase("error")) {
                        message = jsonObject.getString("message").trim();
                        // These two messages mean the password must be changed. After the user
                        // dismisses the message, Login_Help_New opens with action "change", the
                        // login ID and the current token, and PinLock is not finished.
                        if (message.contains("Password has been reset open Change Password") || message.contains("Your password has expired and must be changed before you can log on.")) {
                            StatUI statUI = new StatUI(this);
                            Dialog dialog = statUI.createOneBtnDialog(false, message, false);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    startActivity(new Intent(PinLock.this, Login_Help_New.class).setAction("change").putExtra("userID", loginID).putExtra("token", ((MyApplication) getApplication()).getTokenID()));
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            });
                        } else {
                            // Other errors clear the entered PIN so that the user can try again.
                            mPinLockView.resetPinLockView();
                            showOneBtnDialog(message);
                            dialog.dismiss();
                        }
                        return;
                    }
                }
                // USER_DETAIL must contain every key read here; a missing one throws, and the
                // catch below shows the parameter error.
                JSONObject user= jsonObject.getJSONObject("USER_DETAIL");
                String LOGINID= user.getString("LOGINID").trim();
                String TOKENID= user.getString("TOKENID").trim();
                String DOB= user.getString("DOB").trim();
                String USERID= user.getString("USERID").trim();
                String EM_NAME= user.getString("EM_NAME").trim();
                String LAST_LOGIN_TIME= user.getString("LAST_LOGIN_TIME").trim();
                String PANNO= user.getString("PANNO").trim();
                String UM_EXCH_ALLOWED= user.getString("UM_EXCH_ALLOWED").trim();
                String UM_PRODUCT_ALLOWED= user.getString("UM_PRODUCT_ALLOWED").trim();
                String entityid= user.getString("ENTITYID").trim();
                // Each character of the allowed-exchange and allowed-product strings becomes one
                // entry, so "AB" gives "A" and "B"; ESI_Master builds the enable lists from these
                // arrays and they are stored on MyApplication.
                String[] arrayE = splitToNChar(UM_EXCH_ALLOWED, 1);
                String[] arrayP = splitToNChar(UM_PRODUCT_ALLOWED, 1);
                ESI_Master enable = new ESI_Master();
                ArrayList<GetSetEnables> enabledE = enable.getExchProdArrays(false, arrayE);
                ((MyApplication)getApplication()).setExchEnabled(enabledE);
                ArrayList<GetSetEnables> enableP = enable.getExchProdArrays(true, arrayP);
                ((MyApplication)getApplication()).setProdEnabled(enableP);
                ((MyApplication)getApplication()).setTokenID(TOKENID);
                // The loginID preference receives ENTITYID, while LOGINID is stored under logID;
                // onCreate on a later launch reads loginID from this key.
                StatMethod.savePrefs(this, StatVar.loginID,StatVar.loginID, entityid);
                StatMethod.savePrefs(this,StatVar.logID,StatVar.logID, LOGINID);
                StatMethod.savePrefs(this,StatVar.pan,StatVar.pan, PANNO);
                StatMethod.savePrefs(this,StatVar.dob,StatVar.dob, DOB);
                StatMethod.savePrefs(this,StatVar.lastLoginTime,StatVar.lastLoginTime, LAST_LOGIN_TIME);
                StatMethod.savePrefs(this,StatVar.userid,StatVar.userid, USERID);
                StatMethod.savePrefs(this,StatVar.loginaccountname,StatVar.loginaccountname, EM_NAME);

                try {
                    // The CO_TRIGGER_PERCENTAGE values are read in their own try, so a missing or
                    // malformed block is reported but does not stop the login.
                    JSONObject co=jsonObject.getJSONObject("CO_TRIGGER_PERCENTAGE");
                    double coEq=co.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                    double coFno=co.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                    double coCurr=co.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                    double coComm=co.getDouble("RPM_COM_CO_SL_PRC_RANGE");

                    StatVar.coEq=coEq;
                    StatVar.coFno=coFno;
                    StatVar.coCurr=coCurr;
                    StatVar.coComm=coComm;
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

                String simplified=StatVar.isSimplified;
                // fileName is set to the login ID before gotoMain starts Main.
                StatVar.fileName = LOGINID;
                gotoMain();
            } else {
                // On an outer non-success status, the server's message is shown and the entered
                // PIN is left as it is.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showOneBtnDialog(response.getString("message"));
            }
        } catch (Exception e) {
            // Any failure in parsing, decryption or saving clears the PIN and shows the generic
            // parameter error; a failure while doing that goes to Crashlytics.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mPinLockView.resetPinLockView();
                showOneBtnDialog(getString(R.string.paramError));
                e.printStackTrace();
            }catch (Exception e1){
                StatMethod.sendCrashlytics(e1);
            }

        }
    }

    /**
     * The remaining LoginI callbacks are not used by this screen and do nothing.
     */
    @Override
    public void successForgot(JSONObject response) {

    }

    @Override
    public void successChange(JSONObject response) {

    }

    @Override
    public void successGuestReg(JSONObject response) {

    }

    @Override
    public void successUnblock(JSONObject response) {

    }

    @Override
    public void sucessLogOff() {

    }

    /**
     * The error callbacks are empty as well, so this screen shows nothing when they are called.
     */
    @Override
    public void errorLogin() {

    }

    @Override
    public void errorForgot() {

    }

    @Override
    public void errorUnblock() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void internetError() {

    }

    /**
     * error is ignored here too, whatever value from carries.
     */
    @Override
    public void error(String error, String from) {

    }
}
