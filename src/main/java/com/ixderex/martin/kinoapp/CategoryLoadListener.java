/*
 * Loads every document from a Firestore query into CategoriaActivity's grid through a
 * SeriesAdapter. No visibility or favorite filter is applied, and the progress bar is hidden once
 * the adapter is set.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final CategoriaActivity activity;

    CategoryLoadListener(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {

                // Each document must have "imagen" and "nombre" values, because toString is called
                // on them directly.
                String url = (document.get("imagen")).toString();

                String movie = (document.get("nombre")).toString();
                String id = document.getId();

                com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                dataResult.add(new MovieItem(gsReference, id, movie, false));


            }
            // The progress bar is hidden only on success. After a failure, the warning is logged
            // and the bar stays visible.
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            activity.progressBar.setVisibility(View.GONE);

        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
