package rs.quamenia.krchoksey.screen.custom;

/**
 * One coloured segment of a CustomSeekBar: its colour resource and its share of the width in
 * percent.
 */
public class ProgressItem {
    public int color;
    /**
     * This is a percentage of the whole bar, so 25 takes a quarter of its width.
     */
    public float progressItemPercentage;
}
