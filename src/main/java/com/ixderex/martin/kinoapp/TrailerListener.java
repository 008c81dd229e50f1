/*
 * Opens the trailer URL stored in the loaded document's "trailer" field with an ACTION_VIEW
 * intent, started from the activity of the owning SeriesTrailerClickListener.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

class TrailerListener implements com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot> {
    final SeriesTrailerClickListener owner;

    TrailerListener(SeriesTrailerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            // If the document does not exist, nothing is opened and nothing is logged. A failed
            // read goes to the log instead.
            if (document.exists()) {
                owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getString("trailer"))));
            }
        } else
            Log.d("test", "No such document");
    }
}
