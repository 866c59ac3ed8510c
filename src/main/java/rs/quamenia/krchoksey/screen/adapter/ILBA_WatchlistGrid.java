/*
 * Declares an empty class with no fields or methods.
 */
package rs.quamenia.krchoksey.screen.adapter;

public class  ILBA_WatchlistGrid  {
}
