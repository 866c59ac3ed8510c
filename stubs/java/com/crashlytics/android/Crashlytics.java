// A stand-in for the Crashlytics crash reporter (com.crashlytics.android), not that library's code.
// It sends nothing anywhere: logged exceptions only go to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /** Handed to Fabric.with(...) by the application; holds no state. */
    public Crashlytics() {
    }

    /** Writes the caught exception to the device log. */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
