/*
 * Runs after RefreshListener's "Estreno" query, whose items list was cleared just before. The
 * first returned series becomes a MediaItem with poster and banner storage references and a
 * one-line subtitle, appended to the fragment's items. Control then passes to
 * fragment.loadCategories(). A failed query is only logged, so loadCategories is not reached on
 * that path.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Completes the "normal" refresh: adds at most one MediaItem, then loads the categories.
 */
class SerieRefreshListener implements OnCompleteListener<QuerySnapshot> {
    final RefreshListener owner;

    SerieRefreshListener(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // first flips after the first document, so later documents are skipped.
            boolean first = true;
            // Only the first document is added
            for (DocumentSnapshot document : task.getResult()) {
                if (first) {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference pathReference = storage.getReferenceFromUrl(document.getString("imagen"));
                    // The banner location is derived from the document id plus ".jpg", not read
                    // from a field.
                    StorageReference pathBanner = storage.getReferenceFromUrl("gs://media-bucket.example/series/baner/" + document.getId() + ".jpg");
                    // With calificacion "8", año A and temporadas 3 this gives "Calificación: 8/10
                    // • A • 3 temporadas"; a missing field shows as "null".
                    String subtitle = "Calificaci\u00f3n: " + document.getString("calificacion") + "/10 \u2022 " + document.getString("a\u00f1o") + " \u2022 " + document.getLong("temporadas") + " temporadas";
                    owner.fragment.items.add(new MediaItem(pathReference, pathBanner, document.getId(), document.getString("nombre"), subtitle));
                    first = false;
                }
            }

            // Called even when the query returned no documents, so the categories still load with
            // no featured item added.
            owner.fragment.loadCategories();
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
