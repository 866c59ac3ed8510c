package rs.quamenia.krchoksey.screen.custom;

/**
 * Receives clicks on a column header (ColHeads, ColHeadsPortfolio): the column and whether it is
 * now sorted the first (ascending) way.
 */
public interface OnClickInterface {

    /**
     * Called once for each header click; isAsc false means descending.
     */
    void onColClick(int column, boolean isAsc);
}
