// A stand-in for Firebase Crash Reporting (com.google.firebase.crash), not that library's code.
// Messages and reports only go to the device log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "report", throwable);
    }
}
