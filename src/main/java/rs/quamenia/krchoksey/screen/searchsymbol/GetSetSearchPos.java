/*
 * Holds one int search position, starting at 0, read and replaced through a getter and setter.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

public class GetSetSearchPos {
    private int searchPos = 0;

    public int getSearchPos() {
        return searchPos;
    }

    public void setSearchPos(int searchPos) {
        this.searchPos = searchPos;
    }
}
