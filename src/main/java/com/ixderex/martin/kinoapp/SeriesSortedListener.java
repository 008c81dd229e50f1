/*
 * Completes a sorted series query for a SeriesFragment. Visible documents become MovieItem entries
 * in a fresh local list, in query order; that list backs a new SeriesAdapter set on the recycler
 * view, and the progress bar is hidden. A failed query is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SeriesSortedListener implements OnCompleteListener<QuerySnapshot> {
    final SeriesFragment owner;

    SeriesSortedListener(SeriesFragment seriesFragment) {
        this.owner = seriesFragment;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // A new list is built for each completion, so the new adapter shows only this query's
            // results.
            List<MovieItem> movieList = new ArrayList<>();
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                DocumentSnapshot document = it.next();
                // Documents without a "visible" field are shown.
                boolean visible = true;
                // getBoolean is read twice, once to detect a missing field and once to unbox; an
                // explicit false hides the series.
                if (document.getBoolean("visible") != null) {
                    visible = document.getBoolean("visible");
                }
                if (visible) {
                    // Each visible document must carry "imagen" and "nombre", since toString is
                    // called on them directly.
                    String imagenId = document.get("imagen").toString();
                    MovieItem movieItem = new MovieItem(FirebaseStorage.getInstance().getReferenceFromUrl(imagenId), document.getId(), document.get("nombre").toString(), false);
                    movieList.add(movieItem);
                }
            }
            this.owner.listAdapter = new SeriesAdapter(movieList);
            this.owner.recyclerView.setAdapter(this.owner.listAdapter);
            // refreshLayout is not touched here.
            this.owner.progressBar.setVisibility(View.GONE);
            return;
        }
        Log.w("kino", "Error getting documents.", task.getException());
    }
}
