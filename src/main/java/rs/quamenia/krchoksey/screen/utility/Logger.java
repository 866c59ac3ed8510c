/*
 * Network logging helpers: log only reads the response status code and writes nothing, while
 * logFail writes the failure to the Android error log under the given tag.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.util.Log;

import retrofit2.Response;

public class Logger {

    public static void log(String tag, Response response) {

        try {
            response.code();
        } catch (Exception e) {
        }

    }

    public static void logFail(String tag, Throwable t) {

        try {
            Log.e(tag, "FAIL====" + t);
        } catch(Exception e) {}
    }
}
