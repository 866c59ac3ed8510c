// A stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), not that library's
// code. Remembers the current screen name and writes each hit to the device log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", trackingId + " screen=" + screenName + " " + hit);
    }
}
