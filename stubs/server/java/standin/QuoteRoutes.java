/*
 * Part of the stand-in server (see StandInServer): symbol search, the snapquote and its tabs, charts, chains and fundamentals.
 */
package standin;

public class QuoteRoutes {

    static void register(StandInServer server) {
    }
}
