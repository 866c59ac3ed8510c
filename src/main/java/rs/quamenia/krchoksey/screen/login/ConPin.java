/*
 * Shows a PIN pad and handles the entered PIN in one of two ways, chosen by the launching intent.
 * With no matching "from" extra, it compares the PIN against the "PinNo" extra and, on a match,
 * submits it to register the PIN. With "from" set to "ChangeP", "ChangeT" or "Delete", it first
 * sends the PIN to a verify call. onCreate loads the intent extras and stored preferences, then
 * init wires the pad listener. Each request body is a JSON string from setObj or setObjV;
 * RequestHeader wraps it, Gson parses it, and SimplifiedP sends it with a tag. Results return
 * through successCallApi or errorCallApi, which pick the next screen from the tag, the server
 * errorcode and the stored from field.
 */
package rs.quamenia.krchoksey.screen.login;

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

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custompin.IndicatorDots;
import rs.quamenia.krchoksey.screen.custompin.PinLockListener;
import rs.quamenia.krchoksey.screen.custompin.PinLockView;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.simplified.SimplifiedP;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 *         Description:- Pin Veriftcation Class
 */
public class ConPin extends Activity implements SimplifiedP.SimplifiedI {

    private String TAG = "screen.Pin";
    /**
     * True only when the intent carried the "PinNo" or "from" extra. Only then are pinNo or from
     * overwritten in onCreate.
     */
    private boolean fromNo, fromP;
    private String pinNo;
    /**
     * Holds the PIN last sent to the verify call. In ChangeT mode, successCallApi forwards it to
     * RegPattern as "patternNo".
     */
    private String patternNumbersNew;
    @BindView(R.id.pin_lock_viewC)
    PinLockView mPinLockView;

    @BindView(R.id.indicator_dotsC)
    IndicatorDots mIndicatorDots;

    @BindView(R.id.llExistingCP)
    LinearLayout llExistingIP;

    /**
     * Defaults to "" so the equalsIgnoreCase checks in init and successCallApi still work when
     * there is no "from" extra. The empty value matches none of the mode names, so the pad falls
     * through to the pinNo comparison.
     */
    private String from = "";

    @BindView(R.id.btnOtherIDCP)
    Button btnOtherIDSP;

    /**
     * Loaded once in onCreate and reused by the request builders. loginID goes into client_id, and
     * setObj also puts it in mrm_login_id.
     */
    private String loginID, imei, pan, token;
    /**
     * Holds the success dialog shown after the "inputApi" call; dismissing it leads to gotoMain.
     */
    private Dialog dial;
    @BindView(R.id.tvPinMsg)
    TextView tvPinMsg;

    /**
     * Hashes the PIN with StatVar.salt before it goes into any request body.
     */
    private CryptoLib cryptoLib;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every setup step runs inside this try. Any exception is sent to crash reporting, and the
        // activity stays in whatever state it had reached.
        try {
            // The theme must be set before super.onCreate and setContentView so the inflated views
            // use it.
            setTheme(StatMethod.getTheme(this));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.confirm_pin);
            // Fills the @BindView fields. It has to follow setContentView, and init relies on
            // these fields being set.
            ButterKnife.bind(this);
            Intent intent = getIntent();
            fromNo = intent.hasExtra("PinNo");
            fromP = intent.hasExtra("from");
            if (fromNo) {
                pinNo = intent.getStringExtra("PinNo");
            }
            if (fromP) {
                from = intent.getStringExtra("from");
            }
            // Upper-cased once here, so every body that uses loginID sends the upper-case form.
            loginID = StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase();
            imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
            pan = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.pan);
            token = ((MyApplication) getApplication()).getTokenID();
            // Created before init, because the listener's request paths call hashString on it.
            cryptoLib = new CryptoLib(false);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {

            // In the three verify modes, hides the existing-ID row and changes the prompt to ask
            // for the old PIN.
            if (from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("Delete")) {
                llExistingIP.setVisibility(View.GONE);
                tvPinMsg.setText("Verify Your Old Pin");
            }
            // Returns a color resource ID, which ContextCompat.getColor then turns into the actual
            // text color.
            int color = StatMethod.convertAttToColor(this);
            // Links the indicator dots to the pad, so the dots show how many digits have been
            // entered.
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setTextColor(ContextCompat.getColor(this, color));
            mIndicatorDots.setIndicatorType(2);
            mPinLockView.setPinLockListener(new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    try {
                        if (from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("Delete")) {
                            callVerifyP(pin);
                        } else if (!pinNo.equals(pin)) {
                            StatUI.showToast(ConPin.this, "Wrong Pin");
                            mPinLockView.resetPinLockView();
                        } else {
                            // Only a PIN equal to pinNo reaches the registration request.
                            callinputApi(pin);
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

                // Neither onEmpty nor onPinChange does anything; only a complete PIN triggers
                // work.
                @Override
                public void onEmpty() {

                }

                @Override
                public void onPinChange(int pinLength, String pin) {

                }
            });


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the registration body, wraps it with RequestHeader, and parses the result into a Gson
     * JsonObject, which is what getCallApi takes. The "inputApi" tag is the one value
     * successCallApi treats as a registration result.
     */
    private void callinputApi(String pin) {
        try {
            String encRes = new RequestHeader().createServiceHeader(ConPin.this, setObj(pin));
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(encRes).getAsJsonObject();
            // A new SimplifiedP is made for each request, with this activity as both context and
            // callback.
            SimplifiedP simpli = new SimplifiedP(ConPin.this, this);
            simpli.getCallApi(obj, "inputApi");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callVerifyP(String pin) {
        try {
            String encRes = new RequestHeader().createServiceHeader(ConPin.this, setObjV(pin));
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(encRes).getAsJsonObject();
            // Stored before the request is sent, so the RS-0087 branch of successCallApi can pass
            // this PIN on in ChangeT mode.
            patternNumbersNew = pin;
            SimplifiedP simpli = new SimplifiedP(ConPin.this, this);
            // "verify" is not "inputApi", so its result is handled by the errorcode branch of
            // successCallApi.
            simpli.getCallApi(obj, "verify");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sends no PIN; it uses the no-argument setObjV. Its "deletePattern" result also goes through
     * the errorcode branch.
     */
    private void callDeleteP() {
        try {

            String encRes = new RequestHeader().createServiceHeader(ConPin.this, setObjV());
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(encRes).getAsJsonObject();
            SimplifiedP simpli = new SimplifiedP(ConPin.this, this);
            simpli.getCallApi(obj, "deletePattern");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the verify/delete body with only the IMEI, token and client ID. A JSONException from
     * put is ignored, and the string holds whatever keys were added before it.
     */
    private String setObjV() {

        // Reads the IMEI again from preferences; this local shadows the field loaded in onCreate.
        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);

        JSONObject mObj = new JSONObject();
        try {
            mObj.put("mrm_imei_number", imei);
            mObj.put("token_id", token);
            mObj.put("client_id", loginID);
        } catch (Exception e) {
        }


        return mObj.toString();


    }

    private String setObjV(String pin) {

        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);

        // Only the salted hash of the PIN goes into mrm_transaction_pass; the raw PIN is never put
        // in the body.
        String sEncPwd = cryptoLib.hashString(StatVar.salt, pin);

        JSONObject mObj = new JSONObject();
        try {
            mObj.put("mrm_imei_number", imei);
            mObj.put("mrm_transaction_pass", sEncPwd);

            mObj.put("token_id", token);
            mObj.put("client_id", loginID);


        } catch (Exception e) {
        }


        return mObj.toString();


    }

    /**
     * Builds the registration body. It sends mrm_pass_type "P", which matches the StatVar.passType
     * set when this request succeeds, and sends loginID as both mrm_login_id and client_id.
     */
    private String setObj(String pin) {

        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        String sModel = StatMethod.getStrPref(this, StatVar.model_Pref, StatVar.model_Pref);

        String sEncPwd = cryptoLib.hashString(StatVar.salt, pin);

        JSONObject mObj = new JSONObject();
        try {
            mObj.put("mrm_login_id", loginID);

            // Always sent as an empty string in this body.
            mObj.put("mrm_reg_number", "");
            mObj.put("mrm_imei_number", imei);
            mObj.put("mrm_model_os", "Android");
            mObj.put("mrm_model_os_ver", StatMethod.getBuild());
            mObj.put("mrm_model_number", sModel);
            mObj.put("mrm_pass_type", "P");
            mObj.put("mrm_transaction_pass", sEncPwd);

            mObj.put("token_id", token);
            mObj.put("client_id", loginID);
            mObj.put("source", "M");


        } catch (Exception e) {
        }


        return mObj.toString();


    }


    /**
     * Hides the keyboard and marks the user type as "C", then opens Main on screen 0. finish
     * removes this screen from the back stack, and the animation override follows startActivity
     * and finish.
     */
    private void gotoMain() {
        try {
            StatMethod.hideKeyboard(this);
            StatVar.userType = "C";
            Intent next = new Intent(ConPin.this, Main.class);
            next.putExtra("whichScreen", 0);
            startActivity(next);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void successCallApi(String message, String from, JSONObject mObj) {
        try {

            // After a successful registration, sets isSimplified to "Y" and passType to "P" before
            // showing the confirmation dialog.
            if (from.equalsIgnoreCase("inputApi")) {
                StatVar.isSimplified = "Y";
                StatVar.passType = "P";
                StatUI stat = new StatUI(this);
                dial = stat.createOneBtnDialog(false, "Pin created successfully!!", false);
                dial.show();
                // The listener is attached after show, but it still fires when the user closes the
                // dialog, which then opens Main.
                dial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {

                            gotoMain();

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                });
            } else {

                // For non-registration tags, reads the errorcode from the response. If the key is
                // missing, getString throws and the catch reports it.
                String errorcode = mObj.getString("errorcode").trim();

                // RS-0087 routes by mode. For example, with from "ChangeT" and PIN "1234", it
                // opens RegPattern with patternNo "1234" and from "login-verify". "Delete" sends
                // the delete call, and any other mode opens RegPin.
                if (errorcode.equals("RS-0087")) {


                    if (this.from.equalsIgnoreCase("Delete")) {
                        callDeleteP();
                    } else if (this.from.equalsIgnoreCase("ChangeT")) {
                        Intent intent = new Intent(this, RegPattern.class);
                        intent.putExtra("patternNo", patternNumbersNew);
                        intent.putExtra("from", "login-verify");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, RegPin.class);
                        intent.putExtra("from", "login-verify");
                        startActivity(intent);
                        finish();
                    }


                } else if (errorcode.equals("RS-0090")) {

                    // RS-0090 clears passType and isSimplified, shows the server message, and
                    // leaves the screen through onBackPressed.
                    StatVar.passType = "";
                    StatVar.isSimplified = "";
                    StatUI.showToast(ConPin.this, message);

                    onBackPressed();
                } else {
                    // Any other errorcode shows the message and clears the pad so the user can try
                    // again.
                    StatUI.showToast(ConPin.this, message);
                    mPinLockView.resetPinLockView();
                }

            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }


    @Override
    public void errorCallApi(String message) {
        try {
            mPinLockView.resetPinLockView();
            StatUI.showToast(ConPin.this, message);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorSimpliFied() {

    }

    @Override
    public void successSimpliFied(JSONObject jsonObject) {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

}
