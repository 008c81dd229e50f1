package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.A;
import com.google.firebase.firestore.B;
import com.google.firebase.storage.i_2;

import java.util.ArrayList;

import d.f.b.b.h.e_2;
import d.f.b.b.h.k;

/**
 * Fills the nested row of the holder captured when the request was made.
 */
class SectionLoadAllListener implements e_2<B> {

    final SeriesRowAdapter owner;
    final RecyclerView.ViewHolder holder;

    SectionLoadAllListener(SeriesRowAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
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
                    String id_imagen = document.a("imagen").toString();
                    // 'categoria' and 'categoria 2' are read with toString, so shown documents
                    // need them along with 'imagen' and 'nombre'.
                    String categoria = document.a("categoria").toString();
                    String categoria2 = document.a("categoria 2").toString();
                    String nombre = document.a("nombre").toString();
                    String id = document.b();
                    i_2 imagenPelicula = com.google.firebase.storage.d_2.c().a(id_imagen);
                    MovieItem serie = new MovieItem(imagenPelicula, id, nombre, false);
                    listaNombres.add(serie);
                }
            }
            // This runs even when the list is empty, so an empty result clears the row.
            owner.setupRecycler(holder.itemView, SeriesRowAdapter.context, listaNombres);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
