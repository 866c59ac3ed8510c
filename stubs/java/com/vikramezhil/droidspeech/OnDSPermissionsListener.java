// A stand-in for DroidSpeech's permission listener (com.vikramezhil.droidspeech), not that
// library's code.
package com.vikramezhil.droidspeech;

public interface OnDSPermissionsListener {

    /** Whether the RECORD_AUDIO permission was granted; errorMsgIfAny is null when it was. */
    void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny);
}
