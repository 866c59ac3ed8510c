// A stand-in for PatternLockView's PatternLockUtils (com.andrognito.patternlockview.utils), not
// that library's code.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * One digit per dot, in drawing order: the dot's id, 0 to 8 row by row (top row 0 1 2, middle
     * 3 4 5, bottom 6 7 8). For example top-left, top-middle, top-right, middle-right give "0125".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                sb.append(dot.getId());
            }
        }
        return sb.toString();
    }
}
