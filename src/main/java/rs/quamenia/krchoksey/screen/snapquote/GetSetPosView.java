package rs.quamenia.krchoksey.screen.snapquote;

/**
 * Posted on the event bus by Snapquote when its pager changes page; pos is the page now shown.
 */
public class GetSetPosView {
    /**
     * Holds 0 until setPos is called.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
