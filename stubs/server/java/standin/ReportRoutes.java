/*
 * Part of the stand-in server (see StandInServer): the order and trade books, positions, holdings, limits, trade summaries, ledger, baskets, portfolio and back office.
 */
package standin;

public class ReportRoutes {

    static void register(StandInServer server) {
    }
}
