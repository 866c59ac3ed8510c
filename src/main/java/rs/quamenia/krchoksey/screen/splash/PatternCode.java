/*
 * Runs the unlock-pattern screen, which either checks a drawn pattern as a login or saves it as
 * the user's transaction pattern. The "from" intent extra chooses the path and must be present.
 * "setting" hashes the pattern and sends it through SimplifiedP with the "inputApi" identifier,
 * and the reply comes back in successCallApi or errorCallApi. "login-splash" and "invalidate" send
 * it to LoginP.valPwd, whose reply successPwd decrypts and stores before gotoMain picks Main's
 * start screen. The shared dialog field holds the loading dialog that the callback ending each
 * request dismisses.
 */
package rs.quamenia.krchoksey.screen.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.GetSetEnables;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.login.LoginP;
import rs.quamenia.krchoksey.screen.login.Login_Help_New;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.simplified.SimplifiedP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Acts as the listener for both LoginP and SimplifiedP, so server results come back as calls to
 * the callback methods below.
 */
public class PatternCode extends Activity implements LoginP.LoginI, SimplifiedP.SimplifiedI{

    /**
     * The drawing surface; its listener in init starts every request, and error paths call
     * clearPattern so the user can redraw.
     */
    @BindView(R.id.pattern_lock_viewP)
    PatternLockView mPatternLockView;
    @BindView(R.id.btnOtherIDSP)
    Button btnOtherIDSP;
    @BindView(R.id.llExistingIP)
    LinearLayout llExistingIP;
    @BindView(R.id.tvUserID)
    TextView tvUserID;

    private String TAG = "screen.PatternCode";
    /**
     * Becomes true only in AsyncPwd's "invalidate" success path, and onBackPressed reads it.
     */
    private boolean check = false;
    /**
     * loginID, imei and pan are read from preferences in onCreate, and token from the application.
     * token is not refreshed when a login result stores a new token.
     */
    private String loginID, imei, pan, token, showPattern;
    /**
     * The loading dialog for the request in progress, replaced on each completed pattern and
     * closed by whichever callback finishes that request.
     */
    private Dialog dialog;
    private CryptoLib cryptoLib;
    /**
     * The "from" extra, kept because onComplete, AsyncPwd and onBackPressed all branch on it after
     * onCreate.
     */
    private String from;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views use it.
        setTheme(StatMethod.getTheme(PatternCode.this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_pattern);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        from = getIntent().getStringExtra("from");
            // Only the two login entry points show the row with the other-ID button. That button
            // replaces this screen with Login and finishes it.
            if (from.equalsIgnoreCase("login-splash") || from.equalsIgnoreCase("invalidate")) {
                llExistingIP.setVisibility(View.VISIBLE);
                btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PatternCode.this, Login.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });
            }
            // The uppercased ID is shown in tvUserID and later sent as both mrm_login_id and
            // client_id.
            loginID = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.loginID_pref).toUpperCase();
            imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
            pan = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.pan);
            token = ((MyApplication) getApplication()).getTokenID();
            // One CryptoLib instance serves both hashing the pattern in setObj and AES-decrypting
            // replies in successPwd and AsyncPwd.
            cryptoLib = new CryptoLib(false);
        tvUserID.setText(loginID);
        init();
    }

    private void init() {
        // Stealth mode hides the drawn path. A stored value such as "OFF" turns it on. A stored
        // "ON", in any case, or a null value leaves the path visible.
        showPattern = StatMethod.getStrPref(PatternCode.this, StatVar.visibilityP, StatVar.visibilityP);
        if (showPattern!=null && !showPattern.equalsIgnoreCase("ON")) {
            mPatternLockView.setInStealthMode(true);
        }else {
            mPatternLockView.setInStealthMode(false);
        }

        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                try {
                    // The loading dialog opens before the length check, so the short-pattern
                    // branch has to dismiss it again.
                    dialog = new StatUI(PatternCode.this).progressDialog(getString(R.string.stdLoad));
                    dialog.show();
                    // The toast treats the length of this string as the dot count, so with three
                    // dots drawn the length is 3 and the pattern is rejected.
                    String input = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    if (input.length()<4){
                        StatUI.showToast(PatternCode.this, "Kindly select minimum 4 dots");
                        mPatternLockView.clearPattern();
                        dialog.dismiss();
                    }else {
                        // Only "setting" saves the pattern and only the two login values verify
                        // it. For any other value nothing is sent and the loading dialog stays
                        // open.
                        if (from.equalsIgnoreCase("setting")) {
                            callinputApi(input);
                        }else if (from.equalsIgnoreCase("login-splash") || from.equalsIgnoreCase("invalidate")){
                            passAuth(input);
                        }
                    }
                } catch (Exception e) {
                    // Errors here are only logged, so the dialog opened above may remain on
                    // screen.
                    Crashlytics.logException(e);
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }

    private void passAuth(final String pattern) {
        // The "T" pass type marks the credential as the pattern. This activity is passed as the
        // listener, and successPwd is where the resulting reply is read.
        new LoginP(PatternCode.this, PatternCode.this).valPwd(loginID, pattern, pan, cryptoLib, "T");
    }

    private void gotoMain() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Every branch below assigns ordinal, so the starting value 2 is never sent.
            int ordinal = 2;
            String whichScr = "0";
            String selectScr;

            if (StatMethod.hasPrefKey(PatternCode.this, StatVar.whichScreenN, StatVar.whichScreenN)) {
                whichScr = StatMethod.getStrPref(PatternCode.this, StatVar.whichScreenN, StatVar.whichScreenN);
            }

            // Map the saved start screen preference to the screen index used by Main
            if (whichScr != null && whichScr.equalsIgnoreCase("17")) {
                ordinal = 17;
            } else if (StatMethod.hasPrefKey(PatternCode.this, StatVar.selectScreen, StatVar.selectScreen)) {
                selectScr = StatMethod.getStrPref(PatternCode.this, StatVar.selectScreen, StatVar.selectScreen);
                switch (selectScr) {
                    case "DashBoard":
                        ordinal = 0;
                        break;
                    case "Markets":
                        ordinal = 11;
                        break;
                    case "Portfolio":
                        ordinal = 18;
                        break;
                    case "Watchlist":
                        ordinal = 2;
                        break;
                    default:
                        ordinal = 0;
                        break;
                }
            } else {
                ordinal = 0;
            }

            StatMethod.hideKeyboard(PatternCode.this);
            // userType is set before Main starts, so Main sees the same value that AsyncPwd also
            // assigns.
            StatVar.userType = "C";

                Intent intent = new Intent(PatternCode.this, Main.class);
                intent.putExtra("whichScreen", ordinal);
                startActivity(intent);
                // finish removes this screen from the back stack, so Back from Main does not
                // return to the pattern.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is always allowed from "setting". Otherwise it is ignored until check is set, and
        // only AsyncPwd sets it after a successful "invalidate" check, so a login user cannot
        // leave this screen without passing the pattern.
        if (check || "setting".equalsIgnoreCase(from)){
            super.onBackPressed();
        }
    }

    /**
     * The dialog is returned so a caller could attach listeners, but it is already shown by then.
     */
    private Dialog showOneBtnDialog(String msg) {
        Dialog dialog = new StatUI(PatternCode.this).createOneBtnDialog( true, msg, false);
        dialog.show();
        return dialog;
    }

    /**
     * setObj's body is wrapped in the common service header. The Gson JsonParser then turns it
     * into the JsonObject that SimplifiedP.getCallApi takes.
     */
    private void callinputApi(String pattern){
        String commonHeader = new RequestHeader().createServiceHeader(PatternCode.this, setObj(pattern));
        JsonObject jsonObject = new JsonParser().parse(commonHeader).getAsJsonObject();
        new SimplifiedP(PatternCode.this, PatternCode.this).getCallApi(jsonObject, "inputApi");
    }

    /**
     * Cuts text into pieces of at most size characters. For example, "ABCDE" with size 2 gives
     * ["AB","CD","E"], and "" gives an empty array. size must be above zero, since i += 0 would
     * never end the loop.
     */
    private String[] splitToNChar(String text, int size) {
        List<String> parts = new ArrayList<>();

        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Builds the save-pattern body from preferences, the fields read in onCreate and the salted
     * hash. If a put throws, the object built so far is returned.
     */
    private String setObj(String pattern) {
        JSONObject object = new JSONObject();
        String imei_number = StatMethod.getStrPref(PatternCode.this, StatVar.imei_Pref, StatVar.imei_Pref);
        String deviceName = StatMethod.getStrPref(PatternCode.this, StatVar.model_Pref, StatVar.model_Pref);
        // Only this salted hash goes into the request as mrm_transaction_pass; the drawn pattern
        // string itself is never sent.
        String encryptPattern = cryptoLib.hashString(StatVar.salt, pattern);
        try {
            object.put("mrm_login_id", loginID);
            object.put("mrm_reg_number", "");
            object.put("mrm_imei_number", imei_number);
            object.put("mrm_model_os", "Android");
            object.put("mrm_model_os_ver", StatMethod.getBuild());
            object.put("mrm_model_number", deviceName);
            object.put("mrm_pass_type", "T");
            object.put("mrm_transaction_pass", encryptPattern);
            object.put("token_id", token);
            object.put("client_id", loginID);
            object.put("source", "M");
        } catch (Exception e) {
        }
        return object.toString();
    }

    @Override
    public void successPwd(JSONObject response) {
        // A null response skips straight to the generic paramError dialog.
        if (response != null && !response.equals("")) {
            try {
                // The reply has two layers. An outer status "success" only means that data and iv
                // are present to decrypt. The decrypted object can still carry its own "error"
                // status.
                if (response.getString("status").equalsIgnoreCase("success")) {
                    String json_data = response.getString("data").trim();
                    String iv_data = response.getString("iv").trim();

                    // The AES key comes from the application and the iv from this reply;
                    // decryptStringAES needs both to read data.
                    String s = ((MyApplication) getApplication()).getAesKey();
                    SecretKey secretKey = cryptoLib.stringToAESKey(s);
                    String decryptedData = cryptoLib.decryptStringAES(secretKey, json_data, iv_data);
                    JSONObject json_object = new JSONObject(decryptedData);

                    // The inner status is checked only when present. If it is missing or not
                    // "error", the code goes on to read USER_DETAIL.
                    if (json_object.has("status")) {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                        String statusSuccess = json_object.getString("status").trim();
                        if (statusSuccess.equalsIgnoreCase("error")) {
                            String msg = json_object.getString("message").trim();
                            // The reset and expired messages are recognised by their exact text.
                            // Closing their dialog opens Login_Help_New with action "change", the
                            // user ID and the current token.
                            if (msg.contains("Password has been reset open Change Password") || msg.contains("Your password has expired and must be changed before you can log on.")) {
                                Dialog build = new StatUI(PatternCode.this).createOneBtnDialog(false, msg, false);
                                build.show();
                                build.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        startActivity(new Intent(PatternCode.this, Login_Help_New.class).setAction("change").putExtra("userID", loginID).putExtra("token", ((MyApplication) getApplication()).getTokenID()));
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }
                                });
                            } else{
                                mPatternLockView.clearPattern();
                                dialog.dismiss();
                                showOneBtnDialog(msg);
                            }
                            // Returning here stops any user details or preferences from being
                            // written for an error reply.
                            return;
                        }
                    }

                        // All fields are read before anything is stored, so a missing key throws
                        // into the catch at 347 with nothing saved.
                        JSONObject userDetail = json_object.getJSONObject("USER_DETAIL");
                        String enc_log_id = userDetail.getString("LOGINID").trim();
                        String tokenId = userDetail.getString("TOKENID").trim();
                        String dateOfBirth = userDetail.getString("DOB").trim();
                        String enc_user_id = userDetail.getString("USERID").trim();
                        String ACCOUNT_NAME = userDetail.getString("EM_NAME").trim();
                        String last_login_time = userDetail.getString("LAST_LOGIN_TIME").trim();
                        String PAN_No = userDetail.getString("PANNO").trim();
                        String UM_EXCH_ALLOWED = userDetail.getString("UM_EXCH_ALLOWED").trim();
                        String UM_PRODUCT_ALLOWED = userDetail.getString("UM_PRODUCT_ALLOWED").trim();
                        String ENTITYID = userDetail.getString("ENTITYID").trim();

                        // Each character becomes one entry, so "ABC" gives ["A","B","C"]. false
                        // builds the exchange list and true the product list.
                        String[] exchEn = splitToNChar(UM_EXCH_ALLOWED, 1);
                        String[] prodEn = splitToNChar(UM_PRODUCT_ALLOWED, 1);
                        ESI_Master esi_master = new ESI_Master();
                        ArrayList<GetSetEnables> exchEnabledList = esi_master.getExchProdArrays(false, exchEn);
                        ((MyApplication) getApplication()).setExchEnabled(exchEnabledList);
                        ArrayList<GetSetEnables> prodEnabledList = esi_master.getExchProdArrays(true, prodEn);
                        ((MyApplication) getApplication()).setProdEnabled(prodEnabledList);

                        ((MyApplication)getApplication()).setTokenID(tokenId);
                        // The server's ENTITYID, not LOGINID, is stored under the loginID key,
                        // while LOGINID goes under logID.
                        StatMethod.savePrefs(PatternCode.this, StatVar.loginID, StatVar.loginID, ENTITYID);
                        StatMethod.savePrefs(PatternCode.this, StatVar.logID, StatVar.logID, enc_log_id);
                        StatMethod.savePrefs(PatternCode.this, StatVar.pan, StatVar.pan, PAN_No);
                        StatMethod.savePrefs(PatternCode.this, StatVar.dob, StatVar.dob, dateOfBirth);
                        StatMethod.savePrefs(PatternCode.this, StatVar.lastLoginTime, StatVar.lastLoginTime, last_login_time);
                        StatMethod.savePrefs(PatternCode.this, StatVar.userid, StatVar.userid, enc_user_id);
                        StatMethod.savePrefs(PatternCode.this, StatVar.loginaccountname, StatVar.loginaccountname, ACCOUNT_NAME);

                    // This block has its own try, so missing trigger percentages are only reported
                    // and the login still reaches gotoMain.
                    try {
                        JSONObject element = json_object.getJSONObject("CO_TRIGGER_PERCENTAGE");
                        StatVar.coEq = element.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                        StatVar.coFno = element.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                        StatVar.coCurr = element.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                        StatVar.coComm = element.getDouble("RPM_COM_CO_SL_PRC_RANGE");
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                    String simplified = StatVar.isSimplified;
                    // fileName takes the LOGINID value from the decrypted details.
                    StatVar.fileName = enc_log_id;
                    gotoMain();
                } else{
                    // Outer status not "success": the outer message is shown and the pattern is
                    // cleared for another try.
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    mPatternLockView.clearPattern();
                    String msg = response.getString("message");
                    showOneBtnDialog(msg);
                }
            } catch (Exception e) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

                showOneBtnDialog(getString(R.string.paramError));
                e.printStackTrace();
            }
        } else{
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            showOneBtnDialog(getString(R.string.paramError));
        }
    }

    @Override
    public void successCallApi(String responseJson, String identifier, JSONObject response) {
        try {
            // The loading dialog is closed, then the response text is shown as is.
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            new StatUI(PatternCode.this).createOneBtnDialog(true,responseJson, false).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCallApi(String responseStr) {
        try {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            new StatUI(PatternCode.this).createOneBtnDialog(true, responseStr, false).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error(String error, String identifier) {

    }

    @Override
    public void errorForgot() {

    }

    @Override
    public void errorLogin() {

    }

    @Override
    public void errorSimpliFied() {

    }

    @Override
    public void errorUnblock() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successChange(JSONObject json_response) {

    }

    @Override
    public void successForgot(JSONObject json_response) {

    }

    @Override
    public void successGuestReg(JSONObject json_response) {

    }

    @Override
    public void successSimpliFied(JSONObject json_response) {

    }

    @Override
    public void successUnblock(JSONObject json_response) {

    }

    @Override
    public void successValidate(JSONObject json_response) {

    }

    @Override
    public void sucessLogOff() {

    }

    /**
     * Posts a request off the main thread and reads the reply like successPwd. It also handles a
     * locked user, requires EMAIL_ID, and ends the "invalidate" flow by finishing instead of
     * opening Main.
     */
    private class AsyncPwd extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog field, so the later dismiss calls in onPostExecute close this
            // loading dialog.
            dialog = new StatUI(PatternCode.this).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Both params are passed to postJsonUrl in order, so execute must be given at least
            // two strings or params[1] throws.
            return new HttpFetch().postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result!=null && !result.equals("")){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        String json_data = jsonObject.getString("data").trim();
                        String iv_data = jsonObject.getString("iv").trim();

                        String s = ((MyApplication) getApplication()).getAesKey();
                        SecretKey secretKey = cryptoLib.stringToAESKey(s);
                        String decryptedData = cryptoLib.decryptStringAES(secretKey, json_data, iv_data);
                        JSONObject json_object = new JSONObject(decryptedData);

                        if (json_object.has("status")) {
                            // The loading dialog closes as soon as an inner status exists, before
                            // the code knows whether it is an error.
                            dialog.dismiss();
                            String statusSuccess = json_object.getString("status").trim();
                            if(statusSuccess.equalsIgnoreCase("error")){
                                String msg = json_object.getString("message").trim();
                                if(msg.contains("Password has been reset open Change Password") || msg.contains("Your password has expired and must be changed before you can log on.")){
                                    Dialog build = new StatUI(PatternCode.this).createOneBtnDialog(false, msg, false);
                                    build.show();
                                    build.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            startActivity(new Intent(PatternCode.this, Login_Help_New.class).setAction("change").putExtra("userID", loginID).putExtra("token", ((MyApplication)getApplication()).getTokenID()));
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    });
                                }else if (msg.contains("User is Locked. Please Contact Administrator!!!")) {
                                    Dialog build = new StatUI(PatternCode.this).createOneBtnDialog(false, msg, false);
                                    build.show();
                                    build.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            startActivity(new Intent(PatternCode.this, Login.class));
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    });
                                }else {
                                    // For any other server error the message is shown and the
                                    // pattern cleared so the user can draw again.
                                    showOneBtnDialog(msg);
                                    mPatternLockView.clearPattern();
                                }
                                return;
                            }
                        }

                        // Unlike successPwd, EMAIL_ID and CO_TRIGGER_PERCENTAGE are read without a
                        // separate try. If either is missing, the whole reply fails into the
                        // stdErrMsg catch.
                        JSONObject user_details = json_object.getJSONObject("USER_DETAIL");


                        String enc_log_id = user_details.getString("LOGINID").trim();
                        String token_id = user_details.getString("TOKENID").trim();
                        String dob = user_details.getString("DOB").trim();
                        String enc_user_id = user_details.getString("USERID").trim();
                        String em_name = user_details.getString("EM_NAME").trim();
                        String email_id = user_details.getString("EMAIL_ID").trim();
                        String pan = user_details.getString("PANNO").trim();
                        String UM_EXCH_ALLOWED = user_details.getString("UM_EXCH_ALLOWED").trim();
                        String UM_PRODUCT_ALLOWED = user_details.getString("UM_PRODUCT_ALLOWED").trim();
                        String ENTITYID = user_details.getString("ENTITYID").trim();
                        String last_login_time = user_details.getString("LAST_LOGIN_TIME").trim();

                        String[] exchEn = splitToNChar(UM_EXCH_ALLOWED, 1);
                        String[] prodEn = splitToNChar(UM_PRODUCT_ALLOWED, 1);
                        ESI_Master esi_master = new ESI_Master();
                        ArrayList<GetSetEnables> exchEnabledList = esi_master.getExchProdArrays(false, exchEn);
                        ((MyApplication) getApplication()).setExchEnabled(exchEnabledList);
                        ArrayList<GetSetEnables> prodEnabledList = esi_master.getExchProdArrays(true, prodEn);
                        ((MyApplication) getApplication()).setProdEnabled(prodEnabledList);

                        ((MyApplication)getApplication()).setTokenID(token_id);

                        StatMethod.savePrefs(PatternCode.this, StatVar.loginID, StatVar.loginID, ENTITYID);
                        StatMethod.savePrefs(PatternCode.this, StatVar.logID, StatVar.logID, enc_log_id);
                        StatMethod.savePrefs(PatternCode.this, StatVar.emailId, StatVar.emailId, email_id);
                        StatMethod.savePrefs(PatternCode.this, StatVar.pan, StatVar.pan, pan);
                        StatMethod.savePrefs(PatternCode.this, StatVar.dob, StatVar.dob, dob);
                        StatMethod.savePrefs(PatternCode.this, StatVar.lastLoginTime, StatVar.lastLoginTime, last_login_time);
                        StatMethod.savePrefs(PatternCode.this, StatVar.userid, StatVar.userid, enc_user_id);
                        StatMethod.savePrefs(PatternCode.this, StatVar.loginaccountname, StatVar.loginaccountname, em_name);

                        JSONObject coObj = json_object.getJSONObject("CO_TRIGGER_PERCENTAGE");
                        StatVar.coEq = coObj.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                        StatVar.coFno = coObj.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                        StatVar.coCurr = coObj.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                        StatVar.coComm = coObj.getDouble("RPM_COM_CO_SL_PRC_RANGE");

                        StatVar.fileName = enc_log_id;

                        StatVar.userType = "C";

                        // For "invalidate", check lets Back through, and finish returns to the
                        // screen that opened this one instead of starting Main.
                        if(from.equalsIgnoreCase("invalidate")){
                            check = true;
                            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
                            finish();
                        }else {
                            gotoMain();
                        }
                    } else {
                        dialog.dismiss();
                        mPatternLockView.clearPattern();
                        String errorMsg = jsonObject.getString("message");
                        showOneBtnDialog(errorMsg);
                    }
                } catch (Exception e) {
                    if (dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    showOneBtnDialog(getString(R.string.stdErrMsg));
                    e.printStackTrace();
                }
            }else {
                // A null or empty HTTP result is treated as a failed request and shows stdErrMsg.
                dialog.dismiss();
                showOneBtnDialog(getString(R.string.stdErrMsg));
            }
        }
    }
}
