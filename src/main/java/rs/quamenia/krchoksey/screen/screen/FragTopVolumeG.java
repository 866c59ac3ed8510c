/*
 * Declares an empty class with no members or behavior.
 */
package rs.quamenia.krchoksey.screen.screen;

public class FragTopVolumeG{
}
