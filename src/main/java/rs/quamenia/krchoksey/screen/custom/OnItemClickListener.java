package rs.quamenia.krchoksey.screen.custom;

import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;

/**
 * Receives a click on one news item of the news adapters.
 */
public interface OnItemClickListener {

    /**
     * The clicked news entry itself is passed, not its position.
     */
    void onItemClick(GetSetNewsNew item);
}
