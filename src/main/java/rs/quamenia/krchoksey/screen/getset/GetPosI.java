package rs.quamenia.krchoksey.screen.getset;

/**
 * Callback that hands back a position along with a string id.
 */
public interface GetPosI {
    void getPosI(int pos, String id);
}
