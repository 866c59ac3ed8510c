// A stand-in for PatternLockView's listener (com.andrognito.patternlockview.listener), not that
// library's code. Hears a pattern being drawn on a PatternLockView.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** The first dot of a new pattern was touched. */
    void onStarted();

    /** A dot was added; the list holds the dots selected so far, in order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the list holds the whole pattern, in order. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
