// A stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), not that
// library's code. A plain android.app.Service: nothing delivers push messages to it here, so a
// subclass receives a message only when onMessageReceived is called directly (e.g. by a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each received message; the default does nothing. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
