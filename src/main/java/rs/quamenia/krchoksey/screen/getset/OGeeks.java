package rs.quamenia.krchoksey.screen.getset;

/**
 * The option greeks nested in an indices analytics row ("OGeeks"), read by Gson: the same fields as
 * OptGeek.
 */
public class OGeeks extends OptGeek {
}
