/*
 * Fills one home-screen row with the documents of a Firestore query that are not marked invisible.
 * The constructor tags the holder's itemView with this listener. onComplete discards the result
 * when the tag has moved to a newer listener, so a recycled holder shows only its latest row. Each
 * kept document becomes an item with its storage image reference, id and name, and the list goes
 * to setupRecycler.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class VisibleMoviesListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final HomeSectionAdapter owner;
    final RecyclerView.ViewHolder holder;

    VisibleMoviesListener(HomeSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        // Marks this as the holder's latest request, so a recycled holder ignores the results
        // of the requests made for the rows it showed before.
        holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // Results from earlier bindings of this holder arrive here after a newer listener has
        // replaced the tag, and are dropped.
        if (holder.itemView.getTag() != this) {
            return;
        }
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {

                // An absent "visible" field keeps the document, and only an explicit false removes
                // it.
                boolean visibleBol = true;
                if (document.getBoolean("visible") != null) {
                    visibleBol = document.getBoolean("visible");

                }
                if (visibleBol) {


                    // Each kept document must have "imagen" and "nombre" values, because toString
                    // is called on them.
                    String url = (document.get("imagen")).toString();
                    String movie = (document.get("nombre")).toString();
                    String id = document.getId();
                    com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // On failure, nothing is passed to setupRecycler, so the row keeps whatever it showed
            // before.
            owner.setupRecycler(holder.itemView, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
