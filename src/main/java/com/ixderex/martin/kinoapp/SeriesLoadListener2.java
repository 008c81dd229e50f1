package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Series grid listener. Documents are skipped only when "visible" is explicitly false.
 */
class SeriesLoadListener2 implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final CategoriaActivity activity;

    SeriesLoadListener2(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {

                // A null "visible" value keeps this true.
                boolean visibleBol = true;
                if (document.b("visible") != null) {
                    visibleBol = document.b("visible");

                }
                if (visibleBol) {
                    String url = (document.a("imagen")).toString();
                    // Category values are read but not passed on.
                    String categoria = (document.a("categoria")).toString();
                    String categoria2 = (document.a("categoria 2")).toString();
                    String movie = (document.a("nombre")).toString();
                    String id = document.b();
                    com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // On success the adapter is replaced and the progress bar hidden. On failure the error
            // is only logged.
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
