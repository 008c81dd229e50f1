/*
 * Runs when PeliculasFragment's movie query finishes. Documents marked not visible are skipped,
 * and each remaining document becomes a MovieItem with a Storage reference to its poster. A new
 * MovieAdapter over the shared list is then attached to catalog.recyclerView. A failed query only
 * logs, and the list, the adapter and the progress bar keep their previous state.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Fills the shared movie list from a query and shows it in the catalog's RecyclerView.
 */
class MovieGridLoadListener implements OnCompleteListener<QuerySnapshot> {

    final PeliculasFragment catalog;
    MovieGridLoadListener(PeliculasFragment catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // movieList is static and shared by every PeliculasFragment. It is cleared first so
            // each load replaces the list instead of adding to it.
            PeliculasFragment.movieList.clear();
            for (DocumentSnapshot document : task.getResult())
            {
                // A document without a "visible" field is shown. Only an explicit false hides it.
                boolean visible = true;
                if(document.getBoolean("visible")!= null)
                    visible = document.getBoolean("visible");
                if(visible) {
                    // "imagen", "categoria" and "nombre" must all be present ("categoria 2" may be
                    // missing). If any is missing, toString() throws and the loop stops.
                    String imagen = document.get("imagen").toString();
                    String category = document.get("categoria").toString();
                    String category2 = document.getString("categoria 2");
                    String name = document.get("nombre").toString();
                    String id = document.getId();
                    StorageReference imageReference = FirebaseStorage.getInstance().getReferenceFromUrl(imagen);
                    // Items keep the query's result order because they are appended as the loop
                    // visits them, so any sorting has to come from the query.
                    PeliculasFragment.movieList.add(new MovieItem(imageReference, id, name,false));
                }
            }

            // Both this adapter and the fragment's movieAdapter field point at the static list. A
            // later clear() from another load therefore empties what this adapter shows.
            catalog.movieAdapter = new MovieAdapter(PeliculasFragment.movieList);
            catalog.recyclerView.setAdapter(catalog.movieAdapter);
            catalog.progressBar.setVisibility(View.GONE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
