/*
 * Fills one home-screen row with the visible movies from a Firestore query. The constructor tags
 * the holder's view with this listener. onComplete drops its result unless that tag is still this
 * listener, so only the newest request for a recycled holder reaches the row. Documents without a
 * "visible" value are kept, and only those whose value is false are skipped. The kept items go to
 * HomeSectionAdapter.setupRecycler.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class CategoryFilteredMoviesListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final HomeSectionAdapter owner;
    final RecyclerView.ViewHolder holder;

    CategoryFilteredMoviesListener(HomeSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        // Marks this as the holder's latest request, so a recycled holder ignores the results
        // of the requests made for the rows it showed before.
        holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // A newer listener built for the same holder has replaced the tag, so this result belongs
        // to a row the holder no longer shows.
        if (holder.itemView.getTag() != this) {
            return;
        }
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {

                // A missing "visible" value counts as visible. Only an explicit false hides a
                // document.
                boolean visibleBol = true;
                if (document.getBoolean("visible") != null) {
                    visibleBol = document.getBoolean("visible");

                }
                if (visibleBol) {


                    // A kept document needs "imagen", "categoria" and "nombre" values, because
                    // toString is called on each directly.
                    String url = (document.get("imagen")).toString();
                    String categoria = (document.get("categoria")).toString();
                    String categoria2 = document.getString("categoria 2");
                    String movie = (document.get("nombre")).toString();
                    String id = document.getId();
                    com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // The row is rebuilt even when the list is empty. On failure, only a warning is logged
            // and the row is left as it was.
            owner.setupRecycler(holder.itemView, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
