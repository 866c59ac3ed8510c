// A stand-in for Firebase Analytics (com.google.firebase.analytics), not that library's code.
// The app only holds references of this type and calls no member on it.
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
