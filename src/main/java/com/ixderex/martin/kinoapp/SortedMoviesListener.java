/*
 * Completes the sorted movies query started by MoviesRefreshListener. It rebuilds the static
 * PeliculasFragment.movieList from the visible documents, in query order, wraps it in a new
 * MovieAdapter on the host's recycler view and stops both loading indicators. On failure it logs
 * the error, stops the indicators and shows a toast.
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

import java.util.Iterator;

class SortedMoviesListener implements OnCompleteListener<QuerySnapshot> {
    final MoviesRefreshListener owner;

    SortedMoviesListener(MoviesRefreshListener moviesRefreshListener) {
        this.owner = moviesRefreshListener;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The list is cleared only on success, so a failed query leaves the previous results
            // in it.
            PeliculasFragment.movieList.clear();
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                DocumentSnapshot document = it.next();
                // Documents without a "visible" field are shown.
                boolean visible = true;
                // An explicit false hides the movie; true keeps it.
                if (document.getBoolean("visible") != null) {
                    visible = document.getBoolean("visible");
                }
                if (visible) {
                    // The "imagen", "categoria" and "nombre" fields are read with toString, so
                    // every visible document must carry them.
                    String imagenId = document.get("imagen").toString();
                    document.get("categoria").toString();
                    document.getString("categoria 2");
                    String nombre = document.get("nombre").toString();
                    MovieItem movieItem = new MovieItem(FirebaseStorage.getInstance().getReferenceFromUrl(imagenId), document.getId(), nombre, false);
                    // Items are appended to the static PeliculasFragment.movieList, cleared above.
                    PeliculasFragment.movieList.add(movieItem);
                }
            }
            // A new adapter is created on each successful refresh and replaces the previous one on
            // the recycler view.
            this.owner.host.movieAdapter = new MovieAdapter(PeliculasFragment.movieList);
            this.owner.host.recyclerView.setAdapter(this.owner.host.movieAdapter);
            // On failure the progress bar and the pull-to-refresh spinner stop as well, and the
            // error is shown.
            this.owner.host.progressBar.setVisibility(View.GONE);
            this.owner.host.refreshLayout.setRefreshing(false);
            return;
        }
        Log.w("kino", "Error getting documents.", task.getException());
        this.owner.host.progressBar.setVisibility(View.GONE);
        this.owner.host.refreshLayout.setRefreshing(false);
        Toast.makeText(this.owner.host.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
    }
}
