// A stand-in for the Fabric SDK entry point (io.fabric.sdk.android), not that library's code.
// Starting the kits does nothing beyond a log line.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private Fabric() {
    }

    /**
     * The Fabric SDK's with takes Kit instances and returns the Fabric instance. This stub accepts
     * any objects and returns nothing.
     */
    public static void with(Context context, Object... kits) {
        Log.d("Fabric", "with " + kits.length + " kit(s)");
    }
}
