// Stand-in for Firebase Cloud Messaging's service: a plain Service whose callbacks do nothing, so
// an app's subclass can be handed messages and tokens directly. No push server is reached.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
