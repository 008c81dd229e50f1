/*
 * Loads the documents of a Firestore query into CategoriaActivity's grid, skipping those whose
 * "visible" value is false. A new SeriesAdapter replaces the grid's adapter, and the progress bar
 * is hidden after success.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SeriesLoadListener2 implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final CategoriaActivity activity;

    SeriesLoadListener2(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {

                // A missing "visible" counts as true, so only an explicit false leaves the
                // document out.
                boolean visibleBol = true;
                if (document.getBoolean("visible") != null) {
                    visibleBol = document.getBoolean("visible");

                }
                if (visibleBol) {
                    // Visible documents need "imagen", "categoria" and "nombre" values, because
                    // toString is called on each directly.
                    String url = (document.get("imagen")).toString();
                    String categoria = (document.get("categoria")).toString();
                    String categoria2 = document.getString("categoria 2");
                    String movie = (document.get("nombre")).toString();
                    String id = document.getId();
                    com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // An empty list still installs an adapter and hides the progress bar. On failure, only
            // a warning is logged and the bar stays up.
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
