// A stand-in for Crashlytics Answers (com.crashlytics.android.answers), not that library's code.
// Custom events are written to the device log and sent nowhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
