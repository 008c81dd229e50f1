/*
 * Builds a home-screen row from a Firestore query, keeping documents not marked invisible. The
 * constructor tags the holder's view with this listener, and onComplete returns early if a later
 * listener has taken that tag. This keeps an older, slower query from overwriting the row a
 * recycled holder now shows. The resulting list is handed to the owner's setupRecycler.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class CategoryMoviesListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final HomeSectionAdapter owner;
    final RecyclerView.ViewHolder holder;

    CategoryMoviesListener(HomeSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        // Marks this as the holder's latest request, so a recycled holder ignores the results
        // of the requests made for the rows it showed before.
        holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // The tag check is needed because Firestore may finish an older query after a newer one
        // for the same holder.
        if (holder.itemView.getTag() != this) {
            return;
        }
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {


                // The default is true, so a document without a "visible" field appears. Only a
                // stored false excludes it.
                boolean visibleBol = true;
                if (document.getBoolean("visible") != null) {
                    visibleBol = document.getBoolean("visible");

                }
                if (visibleBol) {


                    // "imagen", "categoria" and "nombre" must all be present, because each is
                    // converted with toString without a null check.
                    String url = (document.get("imagen")).toString();
                    String categoria = (document.get("categoria")).toString();
                    String categoria2 = document.getString("categoria 2");
                    String movie = (document.get("nombre")).toString();
                    String id = document.getId();
                    com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // The static HomeSectionAdapter.context is used to set up the row's recycler.
            owner.setupRecycler(holder.itemView, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
