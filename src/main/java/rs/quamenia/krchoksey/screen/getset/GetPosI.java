package rs.quamenia.krchoksey.screen.getset;

/**
 * Callback that hands back a position along with a string action.
 */
public interface GetPosI {
    void getPosI(int pos, String action);
}
