/*
 * Part of the stand-in server (see StandInServer): research calls and reports, and the derivative
 * scanners.
 */
package standin;

public class ResearchRoutes {

    static void register(StandInServer server) {
    }
}
