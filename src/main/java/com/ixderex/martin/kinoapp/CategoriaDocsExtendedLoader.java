/*
 * Turns a finished Firestore query into the movie list of a CategoriaActivity. Each document not
 * marked invisible becomes a MovieItem that holds a Storage reference to its image, and the
 * finished list is installed as the activity's new adapter. The activity's adapter, moviesRecycler
 * and progressBar fields are written and used directly, so they must exist before the query
 * completes.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CategoriaDocsExtendedLoader implements OnCompleteListener<QuerySnapshot> {

    final CategoriaActivity activity;

    CategoriaDocsExtendedLoader(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<MovieItem> listaNombres = new ArrayList();
            for (QueryDocumentSnapshot document : task.getResult()) {
                boolean mostrar = true;
                // A document with no 'visible' field is shown; only an explicit false hides it.
                if (document.getBoolean("visible") != null) {
                    mostrar = document.getBoolean("visible").booleanValue();
                }
                if (mostrar) {
                    String id_imagen = document.get("imagen").toString();
                    // 'categoria' is read with toString as well, so shown documents need it along
                    // with 'imagen' and 'nombre'; 'categoria 2' may be missing.
                    String categoria = document.get("categoria").toString();
                    String categoria2 = document.getString("categoria 2");
                    String nombre = document.get("nombre").toString();
                    String id = document.getId();
                    StorageReference imagenPelicula = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(id_imagen);
                    MovieItem pelicula = new MovieItem(imagenPelicula, id, nombre, false);
                    listaNombres.add(pelicula);
                }
            }
            // A new adapter is made on each completion, so results replace the list rather than
            // add to it. The progress bar is hidden only on success; a failed query is just
            // logged.
            activity.adapter = new MovieAdapter(listaNombres);
            activity.moviesRecycler.setAdapter(activity.adapter);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
