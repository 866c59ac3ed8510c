/*
 * Part of the stand-in server (see StandInServer): the snapquote's company information, share holding,
 * key ratios and the scrip's research.
 */
package standin;

public class QuoteInfoRoutes {

    static void register(StandInServer server) {
        Data data = server.data;
    }
}
