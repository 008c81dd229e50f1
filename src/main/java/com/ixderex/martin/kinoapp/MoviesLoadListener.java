/*
 * Rebuilds the movie grid from a Firestore query of one studio's movies. On success each visible
 * document becomes a MovieItem built from its storage image, id and name, plus a favorite flag
 * taken from the StudioAdapter's favoriteIds. The list goes into a new MovieAdapter, which is
 * stored on the StudioAdapter and set on MoviesFragment's static grid. On failure it logs the
 * error and shows a toast using the StudioAdapter's context.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

class MoviesLoadListener implements OnCompleteListener<QuerySnapshot> {
    final StudioAdapter adapter;

    MoviesLoadListener(StudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            boolean favoritos = false;
            List<MovieItem> list_movies = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                // A document without a "visible" field counts as visible, and only an explicit
                // false hides it.
                boolean visibleValue = true;
                DocumentSnapshot singleDoc = document;
                if (singleDoc.getBoolean("visible") != null) {
                    visibleValue = singleDoc.getBoolean("visible").booleanValue();
                }
                if (visibleValue) {
                    favoritos = false;
                    // Linear scan of favoriteIds, which must already have been set through
                    // setFavoriteIds or size() throws. Duplicate ids make no difference.
                    for (int i = 0; i < adapter.favoriteIds.size(); i++) {
                        if (adapter.favoriteIds.get(i).equals(singleDoc.getId())) {
                            favoritos = true;
                        }
                    }
                    // The toString calls need "imagen", "categoria" and "nombre" to be present on
                    // each visible document, or they throw.
                    String url_image = singleDoc.get("imagen").toString();
                    singleDoc.get("categoria").toString();
                    singleDoc.getString("categoria 2");
                    String nombre = singleDoc.get("nombre").toString();
                    String id = singleDoc.getId();
                    StorageReference fn = FirebaseStorage.getInstance().getReferenceFromUrl(url_image);
                    list_movies.add(new MovieItem(fn, id, nombre, favoritos));
                }
            }
            // Each completion replaces the grid's adapter instead of updating the old one.
            adapter.movieAdapter = new MovieAdapter(list_movies);
            MoviesFragment.moviesGrid.setAdapter(adapter.movieAdapter);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
            Toast.makeText(adapter.context, "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
        }
    }
}
