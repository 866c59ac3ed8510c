package rs.quamenia.krchoksey.screen.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import java.security.KeyPair;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Start screen: fetches the master data and checks the app version through SplashP. A version
 * reply that asks for an update ({"update":"Y","message":"..."}) is shown and the app goes no
 * further. Otherwise a user who logged in before is authenticated again as Login_Simplified does;
 * when the reply says the device is registered for simplified login ("Simplyfied_flag" "Y") the
 * user goes to PinLock (pass type "P") or PatternCode (pass type "T"), else to Login.
 */
public class Splash extends Activity implements SplashP.SplashI {

    /**
     * Set on the first goOn, so any later call does nothing and only one next screen or login
     * round trip is started.
     */
    private boolean goneOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and any view, or the window keeps the
        // manifest theme.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        SplashP splashP = new SplashP(this, this);
        // Both requests start here, but only the version reply (successVersion or error) moves the
        // app on.
        splashP.masterData();
        splashP.checkVersion();
    }

    @Override
    public void successVersion(JSONObject obj) {
        // optString gives "" for a missing key, so a reply without "update" goes on.
        if (obj.optString("update").trim().equalsIgnoreCase("Y")) {
            showUpdate(obj.optString("message").trim());
        } else {
            goOn();
        }
    }

    @Override
    public void successSession() {
    }

    /**
     * The version could not be checked; the app goes on as for an up-to-date version.
     */
    @Override
    public void error() {
        goOn();
    }

    /**
     * Shows the update message; OK opens the store page and closes the app, so the update stays
     * in force on the next start too.
     */
    private void showUpdate(String message) {
        // Showing a dialog on a finishing activity can fail for lack of a window, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        // An empty message from the reply falls back to the app's own update text.
        if (message.equals("")) {
            message = getString(R.string.login_update_msg);
        }
        Dialog dialog = new StatUI(this).createOneBtnDialog(false, message, false);
        // Every dismissal, however it happens, leads to the store and closes the app.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    // Without an app to open the store link, the error is reported and the app
                    // still finishes.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreUrl))));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                finish();
            }
        });
        dialog.show();
    }

    private void goOn() {
        // Also stops a finishing splash from opening another screen.
        if (goneOn || isFinishing()) {
            return;
        }
        goneOn = true;
        // The key must be present and its value must not be blank; otherwise Login opens.
        if (StatMethod.hasPrefKey(this, StatVar.login_creds_Pref, StatVar.loginID_pref)) {
            String loginID = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.loginID_pref);
            if (loginID != null && !loginID.trim().equals("")) {
                // Authenticate's onPostExecute opens the next screen.
                new Authenticate(loginID.trim()).execute();
                return;
            }
        }
        open(Login.class);
    }

    private void open(Class<?> next) {
        Intent intent = new Intent(this, next);
        intent.putExtra("from", "login-splash");
        startActivity(intent);
        // Finished so that Back from the next screen does not come back to the splash.
        finish();
        // Must follow startActivity and finish directly to replace the default transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The authenticate round trip of Login_Simplified for the saved login ID: it stores the
     * session AES key, salt and token that PinLock and PatternCode need, and the simplified-login
     * state of this device.
     */
    private class Authenticate extends AsyncTask<Void, Void, String> {
        private final String loginID;
        private final CryptoLib cryptoLib = new CryptoLib(false);
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the write visible
         * on the main thread.
         */
        private KeyPair keyPair;

        Authenticate(String loginID) {
            this.loginID = loginID;
        }

        @Override
        protected String doInBackground(Void... args) {
            // A new key pair on each run: the reply's encrypt_data is decrypted with this run's
            // private key.
            keyPair = cryptoLib.genRSAKeyPair();
            String pubKey = cryptoLib.keyToBase64String(keyPair.getPublic());
            JSONObject object = new JSONObject();
            try {
                object.put("user_id_2", loginID);
                object.put("pub_key", pubKey);
                object.put("source", "M");
                object.put("imei_no", StatMethod.getStrPref(Splash.this, StatVar.imei_Pref, StatVar.imei_Pref));
            } catch (Exception e) {
                // A failed put still sends the request, with the fields set before the failure.
                StatMethod.sendCrashlytics(e);
            }
            // A null or empty result leaves the default Login.
            return new HttpFetch().postJsonUrl(Service.mainUrl + "authenticate", object.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            // Login is the default: any failure below falls through to it.
            Class<?> next = Login.class;
            try {
                if (result != null && !result.equals("")) {
                    JSONObject object = new JSONObject(result);
                    if (object.has("encrypt_data")) {
                        String aesKey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), object.getString("encrypt_data").trim());
                        // An empty AES key opens Login and stores nothing.
                        if (aesKey != null && !aesKey.equals("")) {
                            ((MyApplication) getApplication()).setAesKey(aesKey);
                            // getString throws on a missing key. The catch then opens Login, and
                            // whatever was stored before the failing read is kept.
                            StatVar.salt = object.getString("salt").trim();
                            ((MyApplication) getApplication()).setTokenID(object.getString("token_id_2").trim());
                            StatVar.isSimplified = object.getString("Simplyfied_flag").trim();
                            StatVar.passType = object.getString("pass_type").trim();
                            if (StatVar.isSimplified.equalsIgnoreCase("Y")) {
                                StatMethod.savePrefs(Splash.this, StatVar.loginID, StatVar.loginID, loginID);
                                // Any pass type other than "P" or "T" still opens Login, even for
                                // a simplified device.
                                if (StatVar.passType.equalsIgnoreCase("P")) {
                                    next = PinLock.class;
                                } else if (StatVar.passType.equalsIgnoreCase("T")) {
                                    next = PatternCode.class;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            // Reached on every path, including after an exception.
            open(next);
        }
    }
}
