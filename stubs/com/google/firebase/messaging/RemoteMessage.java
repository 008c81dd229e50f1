// Stand-in for a Firebase Cloud Messaging message, built from the Bundle a push delivers: the
// notification's title and body come from "gcm.notification.title" and "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Bundle data) {
        String title = data.getString("gcm.notification.title");
        String body = data.getString("gcm.notification.body");
        notification = (title == null && body == null) ? null : new Notification(title, body);
    }

    /** The notification part, or null when the message carries neither title nor body. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
