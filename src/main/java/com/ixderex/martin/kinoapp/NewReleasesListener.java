/*
 * Completes the new-releases query started by MoviesRefreshListener. On success it turns the first
 * returned movie into a MediaItem banner, appends it to the host fragment's displayedItems and
 * calls the host's loadCategories. On failure it logs the error, stops both loading indicators and
 * shows a toast.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.Iterator;

class NewReleasesListener implements OnCompleteListener<QuerySnapshot> {
    final MoviesRefreshListener owner;

    NewReleasesListener(MoviesRefreshListener moviesRefreshListener) {
        this.owner = moviesRefreshListener;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            // Only the first document is turned into a banner item.
            boolean first = true;
            // The loop still walks every document after the first, doing nothing with them.
            while (it.hasNext()) {
                DocumentSnapshot document = it.next();
                if (first) {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    // The "imagen" field must hold a storage URL that getReferenceFromUrl accepts.
                    // The banner image is looked up separately, by document id, as a PNG under the
                    // baners folder.
                    StorageReference ref = storage.getReferenceFromUrl(document.getString("imagen"));
                    // With calificacion "8", the subtitle starts "Calificación: 8/10 • ", followed
                    // by the year and the quality, separated by bullets. A missing string field
                    // appears as "null" in the text.
                    MediaItem movieItem = new MediaItem(ref, storage.getReferenceFromUrl("gs://storage-bucket.example/baners/" + document.getId() + ".png"), document.getId(), document.getString("nombre"), "Calificación: " + document.getString("calificacion") + "/10 • " + document.getString("año") + " • " + document.getString("calidad"));
                    this.owner.host.displayedItems.add(movieItem);
                    first = false;
                }
            }
            // This runs even on an empty result, in which case no banner is added. On failure it
            // is skipped: the spinners stop and the error is shown.
            this.owner.host.loadCategories();
            return;
        }
        Log.w("kino", "Error getting documents.", task.getException());
        this.owner.host.progressBar.setVisibility(View.GONE);
        this.owner.host.refreshLayout.setRefreshing(false);
        Toast.makeText(this.owner.host.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
    }
}
