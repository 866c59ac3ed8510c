/*
 * Fetches the current Firebase instance ID token and saves it in preferences under gcm_Pref before
 * returning it; the token can be null if Firebase has not produced one yet, and that value is
 * passed to savePrefs as it is.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class GCMRegister {
    private String TAG = "utility.GCMRegister";

    private Context context;

    public GCMRegister(Context context) {
        this.context = context;
    }

    public String getToken() {
        String token;
        token = FirebaseInstanceId.getInstance().getToken();
        StatMethod.savePrefs(context, StatVar.gcm_Pref, StatVar.gcm_Pref, token);
        return token;
    }
}
