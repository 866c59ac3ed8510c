/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package rs.quamenia.krchoksey.screen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "rs.quamenia.krchoksey.screen.permission.C2D_MESSAGE";
    }
}
