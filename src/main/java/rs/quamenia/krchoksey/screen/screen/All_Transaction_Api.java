/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package rs.quamenia.krchoksey.screen.screen;

public class All_Transaction_Api {
}
