/*
 * Receives Firebase Cloud Messaging callbacks. A message that carries a notification payload is
 * shown as a local notification with its title and body, and a new token is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MiFirebaseInstanceIdService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a notification part, such as data-only messages, are ignored.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("TOKENFIREBASE", FirebaseInstanceId.getInstance().getToken());
    }

    private void showNotification(String title, String body) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_kino);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setContentTitle(title);
        builder.setContentText(body);
        // A random id usually gives each notification its own slot instead of replacing the
        // previous one; two messages that draw the same id replace each other.
        manager.notify(new Random().nextInt(), builder.build());
    }
}
