package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a category grid with every returned document. There is no "visible" check here.
 */
class CategoryLoadListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final CategoriaActivity activity;

    CategoryLoadListener(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {

                String url = (document.a("imagen")).toString();

                String movie = (document.a("nombre")).toString();
                String id = document.b();

                com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                // The favourite flag is always false in this grid.
                dataResult.add(new MovieItem(gsReference, id, movie, false));


            }
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            // The progress bar is hidden only on success. On failure the error is logged and the
            // bar stays as it was.
            activity.progressBar.setVisibility(View.GONE);

        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
