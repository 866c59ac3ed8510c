/*
 * Callback for a completed pin, an emptied entry, and each change.
 */
package rs.quamenia.krchoksey.screen.custompin;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
