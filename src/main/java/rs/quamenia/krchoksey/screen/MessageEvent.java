/*
 * Carries one boolean, fixed at construction and read through getMessage.
 */
package rs.quamenia.krchoksey.screen;

public class MessageEvent {

    private boolean mMessage;

    public MessageEvent(boolean message) {
        mMessage = message;
    }

    public boolean getMessage() {
        return mMessage;
    }
}
