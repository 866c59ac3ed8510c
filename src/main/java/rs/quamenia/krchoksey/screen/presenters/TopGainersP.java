/*
 * Declares an empty class with no fields, constructors or methods.
 */
package rs.quamenia.krchoksey.screen.presenters;

public class TopGainersP {
}
