// A stand-in for DroidSpeech's speech listener (com.vikramezhil.droidspeech), not that library's
// code.
package com.vikramezhil.droidspeech;

import java.util.List;

public interface OnDSListener {

    /** The recognizer's current language and the languages it supports. */
    void onDroidSpeechSupportedLanguages(String currentSpeechLanguage, List<String> supportedSpeechLanguages);

    /** The sound level of the input changed. */
    void onDroidSpeechRmsChanged(float rmsChangedValue);

    /** A partial result while the user is still speaking. */
    void onDroidSpeechLiveResult(String liveSpeechResult);

    /** The best match for what was said. */
    void onDroidSpeechFinalResult(String finalSpeechResult);

    /** The user closed recognition. */
    void onDroidSpeechClosedByUser();

    /** Recognition failed; the message says why. */
    void onDroidSpeechError(String errorMsg);
}
