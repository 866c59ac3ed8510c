/*
 * Part of the stand-in server (see StandInServer): the push service's PushNReq requests other than
 * the version check, by their RequestCode.
 */
package standin;

import com.google.gson.JsonObject;

public class PushRoutes {

    static Object answer(StandInServer server, StandInServer.Request r) {
        return StartRoutes.status("error", "unknown request code " + r.code());
    }
}
