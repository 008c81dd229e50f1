/*
 * Shares a movie's "video" link as plain text. When the fetched document exists, it builds an
 * ACTION_SEND intent with the link as EXTRA_TEXT and starts a chooser so the user picks the
 * receiving app. A missing document does nothing, and a failed read is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

class ShareListener implements OnCompleteListener<DocumentSnapshot> {
    final PeliculaActivity activity;

    ShareListener(PeliculaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL");
                // A missing "video" field puts null as the shared text.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, document.getString("video"));
                // Wrapping in a chooser makes the app picker appear each time rather than reusing
                // a default handler.
                activity.startActivity(Intent.createChooser(intent, "Enviar a reproductor externo"));
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
