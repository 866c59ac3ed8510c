package rs.quamenia.krchoksey.screen.screen;

/**
 * A search result held by MyApplication for the search tabs (TablayoutF). It is a search document
 * (Doc): TablayoutF files each one under its tab by the instrument type, getInstS().
 */
public class GetSetSearchData extends Doc {
}
