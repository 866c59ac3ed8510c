/*
 * Part of the stand-in server (see StandInServer): mutual fund orders and mandates, SIPs, model funds, IPO orders, research, alerts and derivative scanners.
 */
package standin;

public class FundRoutes {

    static void register(StandInServer server) {
    }
}
