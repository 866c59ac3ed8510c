/*
 * Part of the stand-in server (see StandInServer): Main and its screens: watchlists, order entry, analytics and scanners, settings, links, alerts of Main.
 */
package standin;

public class MainRoutes {

    static void register(StandInServer server) {
    }
}
