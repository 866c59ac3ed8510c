/*
 * Checks whether a typed login ID may use simplified login and, if it may, sends the user to the
 * PIN or pattern screen. A click stores the ID and starts Authenticate. Authenticate shows a
 * loading dialog, generates an RSA key pair off the UI thread, and posts the ID, the base64 public
 * key, a source tag and the IMEI from createAuthObj to the authenticate service. On reply it
 * decrypts the AES key with the private key, stores that key and the token in the application,
 * puts the salt, flag and pass type in StatVar, and then branches on the flag. Each failure path
 * dismisses the loading dialog and shows the standard error.
 */
package rs.quamenia.krchoksey.screen.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.security.KeyPair;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.splash.PatternCode;
import rs.quamenia.krchoksey.screen.splash.PinLock;

public class Login_Simplified extends Activity {

    /**
     * Shared by Authenticate's callbacks so any branch of onPostExecute can dismiss the loading
     * dialog opened in onPreExecute; onPreExecute only creates it while the field is null.
     */
    private Dialog dialog;
    /**
     * Set on the UI thread in the click handler before the task starts, read by createAuthObj on
     * the background thread, and saved again when the check succeeds.
     */
    private String loginID;
    @BindView(R.id.btnValidateS)
    Button btnValidateS;
    @BindView(R.id.etLoginIDS)
    EditText etLoginIDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_simplified);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finishes explicitly and then applies the right-push animation; the dismiss listener of the
     * not-registered dialog also comes here to close the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void init() {
        // AllCaps upper-cases typed letters, so the ID that is sent and saved is in capitals; the
        // trim in the click handler then drops outer spaces.
        etLoginIDS.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        btnValidateS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginID = etLoginIDS.getText().toString().trim();
                // The ID is saved under the login credentials preference before the server
                // answers, so it stays saved even when authentication fails.
                StatMethod.savePrefs(Login_Simplified.this, StatVar.login_creds_Pref, StatVar.loginID_pref, loginID);
                new Authenticate().execute();
            }
        });
    }

    /**
     * Each run makes a fresh key pair; keyPair is written in doInBackground and read in
     * onPostExecute, which AsyncTask runs afterwards on the UI thread.
     */
    private class Authenticate extends AsyncTask<Void, Void, String> {
        KeyPair keyPair;
        CryptoLib cryptoLib = new CryptoLib(false);
        String isSimplified = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog == null) {
                dialog = new StatUI(Login_Simplified.this).createLoadingDialog(getString(R.string.stdLoad), "");
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... args) {
            // The public half goes to the server as base64 so it can encrypt the AES key for this
            // request; only the private half kept in keyPair can read the reply.
            keyPair = cryptoLib.genRSAKeyPair();
            String pub_key = cryptoLib.keyToBase64String(keyPair.getPublic());
            return new HttpFetch().postJsonUrl(Service.mainUrl + "authenticate", createAuthObj(pub_key));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or empty body, as returned for a failed request, is treated as an error.
                if (result == null || result.equals("")) {
                    if (dialog != null)
                        dialog.dismiss();
                    showError(getString(R.string.stdErrMsg));
                    return;
                }
                JSONObject object = new JSONObject(result);
                // A reply with an "error" status stops here. Any other reply must carry encrypted
                // data, or an error is shown.
                if (object.has("status")) {
                    String status = object.getString("status").trim();
                    if (status.equalsIgnoreCase("error")) {
                        if (dialog != null)
                            dialog.dismiss();
                        showError(getString(R.string.stdErrMsg));
                        return;
                    }
                }
                if (object.has("encrypt_data")) {
                    String data = object.getString("encrypt_data").trim();
                    // encrypt_data carries the AES key encrypted with the public key sent in the
                    // request; a null or empty decryption result counts as a failure.
                    String aesKey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), data);
                    if (aesKey != null && !aesKey.equals("")) {
                        ((MyApplication) getApplication()).setAesKey(aesKey);
                        // Each getString throws if its key is missing. The catch below then
                        // closes the dialog and shows an error, though the AES key may already
                        // be stored.
                        StatVar.salt = object.getString("salt").trim();
                        String token = object.getString("token_id_2").trim();
                        ((MyApplication) getApplication()).setTokenID(token);
                        isSimplified = object.getString("Simplyfied_flag").trim();
                        StatVar.passType = object.getString("pass_type").trim();
                        StatVar.isSimplified = isSimplified;
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // Only a Y flag, in any letter case, goes on; the ID is then saved under
                        // StatVar.loginID, which RegPattern reads. Pass type P opens the PIN
                        // screen and T opens the pattern screen, and both finish this activity.
                        if (isSimplified.equalsIgnoreCase("Y")) {
                            StatMethod.savePrefs(Login_Simplified.this, StatVar.loginID, StatVar.loginID, loginID);
                            switch (StatVar.passType) {
                                case "P":
                                    callPin();
                                    break;
                                case "T":
                                    callPattern();
                                    break;
                                case "F":
                                    break;
                            }
                        } else {
                            // Any other flag value shows a one-button dialog, and dismissing that
                            // dialog closes this screen through onBackPressed.
                            Dialog di = new StatUI(Login_Simplified.this).createOneBtnDialog(false, "Kindly Register for Simplified Login.", false);
                            di.show();
                            di.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    onBackPressed();

                                }
                            });
                        }
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                        showError(getString(R.string.stdErrMsg));
                        return;
                    }

                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    showError(getString(R.string.stdErrMsg));
                }
            } catch (Exception e) {
                // This also catches JSON parse failures and missing keys; the exception is
                // reported before the standard error message is shown.
                StatMethod.sendCrashlytics(e);
                if (dialog != null)
                    dialog.dismiss();
                showError(getString(R.string.stdErrMsg));
            }
        }

    }

    /**
     * Builds the authenticate request body, with the IMEI read from preferences; if a put fails,
     * the error is reported and the object built so far is still returned.
     */
    private String createAuthObj(String pubKey) {
        JSONObject object = new JSONObject();
        String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        try {
            object.put("user_id_2", loginID);
            object.put("pub_key", pubKey);
            object.put("source", "M");
            object.put("imei_no", imei);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }

    /**
     * Shows msg in a one-button dialog and returns that dialog after showing it.
     */
    private Dialog showError(String msg) {
        Dialog dialog = new StatUI(this).createOneBtnDialog(true, msg, false);
        dialog.show();
        return dialog;
    }

    /**
     * Opens the pattern screen with from set to login-splash, then finishes so that back does not
     * return to this login step.
     */
    private void callPattern() {
        Intent patternIntent = new Intent(this, PatternCode.class);
        patternIntent.putExtra("from", "login-splash");
        startActivity(patternIntent);
        finish();
    }

    /**
     * Does the same as callPattern, but opens the PIN screen.
     */
    private void callPin() {
        Intent intentPin = new Intent(this, PinLock.class);
        intentPin.putExtra("from", "login-splash");
        startActivity(intentPin);
        finish();
    }

}
