/*
 * Confirms a pattern drawn on a PatternLockView and then drives a server flow through SimplifiedP.
 * When the "from" extra is ChangeT, ChangeP or Delete, the drawn pattern is hashed and sent to a
 * verify call. Otherwise the drawn pattern must equal the "PatternNum" extra and is then sent,
 * hashed, to an input call that registers it. Each request is a JSON string wrapped by
 * RequestHeader.createServiceHeader, and the reply comes back in successCallApi or errorCallApi
 * under the apiName passed to getCallApi. Depending on the reply's error code, the screen opens
 * Main, RegPattern or RegPin, sends a delete request, or goes back.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.simplified.SimplifiedP;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

//confirm pattern
public class ConPattern extends Activity implements SimplifiedP.SimplifiedI {
    private String TAG = "screen.PatternCode";

    private CryptoLib cryptoLib;
    /**
     * These record whether the "PatternNum" and "from" extras were present at all.
     */
    private boolean fromNo, fromP;
    /**
     * patternNumbersNew holds the pattern last sent to verify, so the ChangeT branch of
     * successCallApi can pass it on.
     */
    private String loginID, imei, patternNumbersNew, patternNumOld, pan, token, action, showPattern;
    /**
     * Defaults to "" so the equalsIgnoreCase checks have a value to test when the "from" extra is
     * absent.
     */
    private String from = "";
    @BindView(R.id.pattern_lock_view_con)
    PatternLockView mPatternLockView;

    @BindView(R.id.llExistingIP)
    LinearLayout llExistingIP;
    @BindView(R.id.btnOtherIDSP)
    Button btnOtherIDSP;

    @BindView(R.id.tvPatternMsg)
    TextView tvPatternMsg;


    Unbinder unbinder;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_pat);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        action = intent.getAction();
        fromNo = intent.hasExtra("PatternNum");
        fromP = intent.hasExtra("from");

        // Without "PatternNum", patternNumOld stays null, and in the confirm flow every drawn
        // pattern is rejected as wrong.
        if (fromNo) {
            patternNumOld = intent.getStringExtra("PatternNum");
        }
        if (fromP) {
            from = intent.getStringExtra("from");
        }
        // The login ID is upper-cased once here, and both mrm_login_id and client_id reuse that
        // value.
        loginID = StatMethod.getStrPref(ConPattern.this, StatVar.loginID,StatVar.loginID).toUpperCase();
        imei = StatMethod.getStrPref(ConPattern.this, StatVar.imei_Pref, StatVar.imei_Pref);

        pan = StatMethod.getStrPref(ConPattern.this, StatVar.login_creds_Pref, StatVar.pan);
        token = ((MyApplication) getApplication()).getTokenID();
        this.cryptoLib = new CryptoLib(false);
        init();
    }

    private void init() {
        // In the change and delete flows, the existing-ID section is hidden and the prompt asks
        // for the old pattern.
        if (from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("Delete")) {
            llExistingIP.setVisibility(View.GONE);
            tvPatternMsg.setText("Verify Your Old PatternCode");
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
                //API CALL HERE
                try {
                    // patternToString joins each dot's row times grid size plus column. On a 3x3
                    // grid, the top row drawn left to right gives "012".
                    String patternNum = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    // The same three values as in init choose verify; every other value, including
                    // "", takes the confirm path.
                    if (from.equalsIgnoreCase("ChangeT") || from.equalsIgnoreCase("ChangeP") || from.equalsIgnoreCase("Delete")) {
                        callVerifyT(patternNum);
                    } else {
                        if (patternNum.equals(patternNumOld)) {
                            callinputApi(patternNum);
                        } else {
                            StatUI.showToast(ConPattern.this, "Wrong PatternCode");
                            // The drawn dots are cleared so the user can try again at once.
                            mPatternLockView.clearPattern();
                        }
                    }

                } catch (Exception e) {
                    // Failures are only reported to Crashlytics; the user sees no message.
                    StatMethod.sendCrashlytics(e);
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }


    private void gotoMain() {
        try {
            StatMethod.hideKeyboard(ConPattern.this);
            // userType is set on the shared StatVar before Main starts, so Main reads the new
            // value.
            StatVar.userType = "C";

            Intent intent = new Intent(ConPattern.this, Main.class);
            intent.putExtra("whichScreen", 0);
            startActivity(intent);
            // finish runs after startActivity so Back from Main does not return to this screen;
            // the slide animation applies to that switch.
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /*==================CALL SIMPLIFIED API=============*/
    private void callinputApi(String patternNum) {
        try {
            RequestHeader requestHeader = new RequestHeader();
            String data = setObj(patternNum);
            // createServiceHeader must return JSON object text; anything else throws in parse or
            // getAsJsonObject and is reported to Crashlytics.
            String response = requestHeader.createServiceHeader(ConPattern.this, data);
            JsonElement jsonElement = new JsonParser().parse(response);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // A new SimplifiedP is built for each request, with this activity as the listener that
            // receives the reply.
            SimplifiedP simplifiedP = new SimplifiedP((SimplifiedP.SimplifiedI) ConPattern.this, (Activity) ConPattern.this);
            simplifiedP.getCallApi(jsonObject, "inputApi");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The request carries only the salted hash of the pattern string, never the drawn pattern
     * itself. With Android's JSONObject, putting a null value removes the key, so a missing token
     * or IMEI leaves that field out instead of failing.
     */
    private String setObj(String patternNum) {
        JSONObject jsonObject = new JSONObject();

        String imei = StatMethod.getStrPref(ConPattern.this, StatVar.imei_Pref, StatVar.imei_Pref);
        String model = StatMethod.getStrPref(ConPattern.this, StatVar.model_Pref, StatVar.model_Pref);
        String transPin = cryptoLib.hashString(StatVar.salt, patternNum);

        try {
            jsonObject.put("mrm_login_id", loginID);
            jsonObject.put("mrm_reg_number", "");
            jsonObject.put("mrm_imei_number", imei);
            jsonObject.put("mrm_model_os", "Android");
            jsonObject.put("mrm_model_os_ver", StatMethod.getBuild());
            jsonObject.put("mrm_model_number", model);
            // Pass type "T" matches StatVar.passType, which successCallApi sets after a successful
            // input call.
            jsonObject.put("mrm_pass_type", "T");
            jsonObject.put("mrm_transaction_pass", transPin);
            jsonObject.put("token_id", token);
            jsonObject.put("client_id", loginID);
            jsonObject.put("source", "M");
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /*==========caLL VERIFY API========================*/
    private void callVerifyT(String patternNum) {
        try {
            RequestHeader requestHeader = new RequestHeader();
            String data = setObjV(patternNum);
            String response = requestHeader.createServiceHeader(this, data);
            JsonElement jsonElement = new JsonParser().parse(response);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The pattern is stored before the request goes out, so the verify reply can forward
            // exactly the pattern that was checked.
            patternNumbersNew = patternNum;
            SimplifiedP simplifiedP = new SimplifiedP((SimplifiedP.SimplifiedI) this, (Activity) this);
            simplifiedP.getCallApi(jsonObject, "verify");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /*===========api call to delete patternNum===========*/
    private void callDeleteT() {
        try {
            RequestHeader requestHeader = new RequestHeader();
            // The delete body comes from the no-argument overload and carries no pattern hash,
            // only the IMEI, token and client ID.
            String data = setObjV();
            String response = requestHeader.createServiceHeader(this, data);
            JsonElement jsonElement = new JsonParser().parse(response);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            SimplifiedP simplifiedP = new SimplifiedP((SimplifiedP.SimplifiedI) this, (Activity) this);
            simplifiedP.getCallApi(jsonObject, "deletePattern");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String setObjV() {
        JSONObject jsonObject = new JSONObject();

        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);

        try {
            jsonObject.put("mrm_imei_number", imei);

            jsonObject.put("token_id", token);
            jsonObject.put("client_id", loginID);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * Same as the no-argument overload, plus the salted pattern hash that verify checks.
     */
    private String setObjV(String patternNum) {
        JSONObject jsonObject = new JSONObject();

        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        String pass = cryptoLib.hashString(StatVar.salt, patternNum);

        try {
            jsonObject.put("mrm_imei_number", imei);
            jsonObject.put("mrm_transaction_pass", pass);
            jsonObject.put("token_id", token);
            jsonObject.put("client_id", loginID);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }



  /*=========implementation==========*/

    @Override
    public void successCallApi(String message, String apiName, JSONObject jsonObject) {
        try {

            // After a successful input call, both flags are set and gotoMain waits until the
            // dialog is dismissed.
            if (apiName.equalsIgnoreCase("inputApi")) {
                StatVar.isSimplified = "Y";
                StatVar.passType = "T";
                Dialog dialog = new StatUI(ConPattern.this).createOneBtnDialog(false, "Pattern created successfully", false);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            gotoMain();
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                });
            }
            /*============ error api verify========*/
            else
            {
                // This branch handles the verify and deletePattern replies. getString throws if
                // "errorcode" is missing, and the catch below reports it.
                String code = jsonObject.getString("errorcode").trim();
                // With code RS-0087, Delete sends the delete request, ChangeT opens RegPattern
                // with the verified pattern, and any other value opens RegPin.
                if (code.equals("RS-0087")) {
                    if (from.equalsIgnoreCase("Delete")) {
                        callDeleteT();
                    }
                    else if (from.equalsIgnoreCase("ChangeT")) {
                        //move to regpattern here
                        Intent intent = new Intent(ConPattern.this, RegPattern.class);
                        intent.putExtra("patternNo", patternNumbersNew);
                        intent.putExtra("from", "login-verify");
                        startActivity(intent);
                        finish();
                    } else {
                        //move to PIN activity
                        Intent intent = new Intent(ConPattern.this, RegPin.class);
                        intent.putExtra("from", "login-verify");
                        startActivity(intent);
                        finish();
                    }


                } else if (code.equals("RS-0090")) {
                    // With code RS-0090, both shared flags are cleared before the message is shown
                    // and the screen goes back.
                    StatVar.passType = "";
                    StatVar.isSimplified = "";

                    StatUI.showToast(ConPattern.this, message);
                    onBackPressed();
                } else {
                    // Any other code shows the server message and clears the dots for another
                    // attempt.
                    StatUI.showToast(ConPattern.this, message);
                    mPatternLockView.clearPattern();
                }
            }
        }
        catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCallApi(String message) {
        try {
            // On a failed call the dots are cleared first, so the user can redraw while the toast
            // shows.
            mPatternLockView.clearPattern();
            StatUI.showToast(ConPattern.this, message);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Left empty: this screen acts only on successCallApi and errorCallApi.
     */
    @Override
    public void errorSimpliFied() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successSimpliFied(JSONObject jsonObject) {

    }
}
