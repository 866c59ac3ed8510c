/*
 * Part of the stand-in server (see StandInServer): the markets screens: overview, indices, movers, statistics, corporate data, news, IPO and mutual fund lists, funds.
 */
package standin;

public class MarketRoutes {

    static void register(StandInServer server) {
    }
}
