/*
 * Fixed user-facing text for price input checks. The two tick-multiple messages end in a space so
 * that a value can follow.
 */
package rs.quamenia.krchoksey.screen.global;

public class StatMsg {
    public static String msgFourDeciCheck = "Max four digits allowed after decimal!";
    public static String msgTwoDeciCheck = "Max two digits allowed after decimal!";

    public static String msgPrcTickMultiple = "Price should be in multiple of ";
    public static String msgTrgPrcTickMultiple = "Trigger price should be in multiple of ";
}
