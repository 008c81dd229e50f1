/*
 * Opens the loaded movie document's "trailer" URL with an ACTION_VIEW intent, through the activity
 * held by TrailerClickListener. A failed fetch is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class TrailerIntentListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.DocumentSnapshot> {
    final TrailerClickListener clickListener;

    TrailerIntentListener(TrailerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.DocumentSnapshot document = task.getResult();

            // When document.exists() is false, nothing is opened.
            if (document.exists()) {

                // A missing trailer field gives Uri.parse a null and throws. If no app handles the
                // URI, startActivity throws ActivityNotFoundException.
                clickListener.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(document.getString("trailer"))));
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
