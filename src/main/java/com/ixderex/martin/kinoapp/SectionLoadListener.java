/*
 * Puts the documents of a finished Firestore query into one row of a SeriesRowAdapter, one
 * MovieItem per document that 'visible' does not hide. The item view's tag holds the latest
 * listener created for the holder, so an outdated result is ignored. Unlike an empty result
 * elsewhere, an empty list here leaves the row untouched.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SectionLoadListener implements OnCompleteListener<QuerySnapshot> {

    final SeriesRowAdapter owner;
    final RecyclerView.ViewHolder holder;

    SectionLoadListener(SeriesRowAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        // Marks this as the holder's latest request, so a recycled holder ignores the results
        // of the requests made for the rows it showed before.
        holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {

        // Reference comparison: a newer listener for this holder has replaced the tag, so this
        // result belongs to an earlier row.
        if (holder.itemView.getTag() != this) {
            return;
        }
        if (task.isSuccessful()) {
            ArrayList<MovieItem> listaNombres = new ArrayList();
            for (QueryDocumentSnapshot document : task.getResult()) {
                boolean mostrar = true;
                // Missing 'visible' means the document is shown.
                if (document.getBoolean("visible") != null) {
                    mostrar = document.getBoolean("visible").booleanValue();
                }
                if (mostrar) {
                    String id_imagen = document.get("imagen").toString();
                    // 'categoria' is read with toString too, so every shown document needs
                    // 'imagen', 'categoria' and 'nombre'.
                    String categoria = document.get("categoria").toString();
                    String nombre = document.get("nombre").toString();
                    String id = document.getId();
                    StorageReference imagenPelicula = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(id_imagen);
                    MovieItem serie = new MovieItem(imagenPelicula, id, nombre, false);
                    listaNombres.add(serie);
                }
            }
            // When the query is empty or every document is hidden, setupRecycler is skipped and
            // the row's nested list keeps its current adapter, if it has one.
            if (!listaNombres.isEmpty()) {
                owner.setupRecycler(holder.itemView, SeriesRowAdapter.context, listaNombres);
            }

        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
