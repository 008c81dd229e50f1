package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.A;
import com.google.firebase.firestore.B;
import com.google.firebase.storage.i_2;

import java.util.ArrayList;

import d.f.b.b.h.e_2;
import d.f.b.b.h.k;

/**
 * Builds the movie list for CategoriaActivity and replaces its adapter.
 */
class CategoriaDocsReloader implements e_2<B> {

    final CategoriaActivity activity;

    CategoriaDocsReloader(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k<B> task) {
        if (task.e()) {
            ArrayList<MovieItem> listaNombres = new ArrayList();
            for (A document : task.b()) {
                boolean mostrar = true;
                // A missing 'visible' value counts as shown; only false hides the document.
                if (document.b("visible") != null) {
                    mostrar = document.b("visible").booleanValue();
                }
                if (mostrar) {
                    // 'imagen' and 'nombre' are converted with toString, so every shown document
                    // needs both.
                    String id_imagen = document.a("imagen").toString();
                    String nombre = document.a("nombre").toString();
                    String id = document.b();
                    i_2 imagenPelicula = com.google.firebase.storage.d_2.c().a(id_imagen);
                    MovieItem pelicula = new MovieItem(imagenPelicula, id, nombre, false);
                    listaNombres.add(pelicula);
                }
            }
            // Each result replaces the whole list. The progress bar is hidden only on success.
            activity.adapter = new MovieAdapter(listaNombres);
            activity.moviesRecycler.setAdapter(activity.adapter);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // On failure the progress bar stays visible and the previous adapter remains.
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
