package com.ixderex.martin.kinoapp;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

/**
 * Rebuilds the shared static movie list and attaches a new adapter and grid layout to the static
 * grid.
 */
class MoviesLoadListener2 implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final MoviesFragment fragment;

    MoviesLoadListener2(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            // The list is cleared first so repeated loads do not stack duplicate covers.
            MoviesFragment.movies.clear();

            for (com.google.firebase.firestore.A document : task.b()) {

                boolean visible;

                // A null result for "visible" counts as visible, so documents without the field
                // are always listed.
                if (document.b("visible") != null)
                    visible = document.b("visible");
                else
                    visible = true;

                if (visible) {
                    String poster = document.a("imagen").toString();
                    String main = document.a("categoria").toString();
                    String category = document.a("categoria 2").toString();
                    String name = document.a("nombre").toString();
                    String id = document.b();

                    com.google.firebase.storage.i_2 posterRef = com.google.firebase.storage.d_2.c().a(poster);

                    //Aquí se crea el array de portadas
                    MoviesFragment.movies.add(new MovieItem(posterRef, id, name, false));
                }
            }
            fragment.moviesAdapter = new MovieAdapter(MoviesFragment.movies);

            //Aquí se ajustan las columnas de las portadas
            if (MoviesFragment.isTablet(fragment.l()))
                MoviesFragment.moviesGrid.setLayoutManager(new GridLayoutManager(fragment.context, 6));
            else
                MoviesFragment.moviesGrid.setLayoutManager(new GridLayoutManager(fragment.context, 3));

            MoviesFragment.moviesGrid.setAdapter(fragment.moviesAdapter);

            //Aquí se oculta el progress bar
            fragment.progressBar.setVisibility(View.GONE);

        } else {
            // On this branch the progress bar stays visible, because only the other branch hides
            // it.
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
