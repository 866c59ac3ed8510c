package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Helpers for laying out grid RecyclerViews.
 */
public class RecyclerViewItemDecorator {

    /** Width of one grid cell, in dp. */
    private static final int COLUMN_WIDTH_DP = 180;

    /**
     * How many grid cells of COLUMN_WIDTH_DP fit across the screen; at least one.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts the pixel width to dp.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // For example, 1080 px at density 3.0 is 360 dp, which gives 2 columns. At 320 dp the
        // result truncates to 1.
        int columns = (int) (dpWidth / COLUMN_WIDTH_DP);
        return columns < 1 ? 1 : columns;
    }
}
