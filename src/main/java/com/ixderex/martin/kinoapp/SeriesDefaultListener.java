/*
 * Completes the default series query for a SeriesFragment. The first returned series becomes a
 * MediaItem banner appended to the fragment's items, and then loadCategories is called. A failed
 * query is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.Iterator;

class SeriesDefaultListener implements OnCompleteListener<QuerySnapshot> {
    final SeriesFragment owner;

    SeriesDefaultListener(SeriesFragment seriesFragment) {
        this.owner = seriesFragment;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            // Only the first document is turned into a banner item.
            boolean first = true;
            while (it.hasNext()) {
                DocumentSnapshot document = it.next();
                // Later documents are iterated over but skipped.
                if (first) {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    // The poster comes from the document's "imagen" URL, while the banner is
                    // looked up by document id as a JPG under series/baner, not as the PNG the
                    // movie banner uses.
                    StorageReference imagen = storage.getReferenceFromUrl(document.getString("imagen"));
                    // getLong returns a boxed Long. A series with 3 seasons ends the subtitle with
                    // "• 3 temporadas", and one without the field ends with "• null temporadas".
                    MediaItem movieItem = new MediaItem(imagen, storage.getReferenceFromUrl("gs://storage-bucket.example/series/baner/" + document.getId() + ".jpg"), document.getId(), document.getString("nombre"), "Calificación: " + document.getString("calificacion") + "/" + "10 • " + document.getString("año") + " • " + document.getLong("temporadas") + " temporadas");
                    this.owner.items.add(movieItem);
                    first = false;
                }
            }
            this.owner.loadCategories();
            return;
        }
        Log.w("kino", "Error getting documents.", task.getException());
    }
}
