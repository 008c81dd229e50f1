/*
 * Handles the finished movie query for MoviesFragment. Each visible document becomes a MovieItem
 * whose poster is a Storage reference built from its image URL. The grid then gets a fresh adapter
 * with six columns when isTablet reports a tablet and three otherwise. Both outcomes hide the
 * fragment's progress bar; a failure also logs the exception and shows a short toast.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Rebuilds the shared static movie list and attaches a new adapter and grid layout to the static
 * grid.
 */
class JrMoviesLoadListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final MoviesFragment fragment;

    JrMoviesLoadListener(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // A failed task leaves the static list and the grid's current adapter as they were.
        if (task.isSuccessful()) {
            // The list is cleared first so repeated loads do not stack duplicate covers.
            MoviesFragment.movies.clear();

            for (com.google.firebase.firestore.QueryDocumentSnapshot document : task.getResult()) {

                boolean visible;

                // A null result for "visible" counts as visible, so documents without the field
                // are always listed.
                if (document.getBoolean("visible") != null)
                    visible = document.getBoolean("visible");
                else
                    visible = true;

                if (visible) {
                    // "imagen", "categoria" and "nombre" must be present. If one is missing,
                    // toString() throws and the whole callback ends before the adapter is set or
                    // the progress bar is hidden.
                    String poster = document.get("imagen").toString();
                    String main = document.get("categoria").toString();
                    String category = document.getString("categoria 2");
                    String name = document.get("nombre").toString();
                    String id = document.getId();

                    // "imagen" must hold a Cloud Storage URL, because getReferenceFromUrl throws
                    // on any other kind of URL.
                    com.google.firebase.storage.StorageReference posterRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(poster);

                    //Aquí se crea el array de portadas
                    MoviesFragment.movies.add(new MovieItem(posterRef, id, name, false));
                }
            }
            // A new adapter is built on every load, and it wraps the same static list that was
            // just refilled.
            fragment.moviesAdapter = new MovieAdapter(MoviesFragment.movies);

            //Aquí se ajustan las columnas de las portadas
            if (MoviesFragment.isTablet(fragment.getContext()))
                MoviesFragment.moviesGrid.setLayoutManager(new GridLayoutManager(fragment.context, 6));
            else
                MoviesFragment.moviesGrid.setLayoutManager(new GridLayoutManager(fragment.context, 3));

            MoviesFragment.moviesGrid.setAdapter(fragment.moviesAdapter);

            //Aquí se oculta el progress bar
            fragment.progressBar.setVisibility(View.GONE);

        } else {
            // On this branch the progress bar is hidden too, and the error is shown.
            Log.w("kino", "Error getting documents.", task.getException());
            fragment.progressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
        }
    }
}
