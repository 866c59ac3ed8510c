/*
 * Empty class with no fields or methods; carries no data.
 */
package rs.quamenia.krchoksey.screen.getset;

public class GetSetBotNews {
}
