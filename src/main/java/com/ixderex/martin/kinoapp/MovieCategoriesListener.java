/*
 * Completes the category query for PeliculasFragment's home screen. Each result document
 * contributes only its id, wrapped in a DocumentRef. HomeSectionAdapter is then given the
 * favorites through setNombres and attached to the RecyclerView.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Adds one DocumentRef per result document, then rebuilds the section adapter and ends the
 * pull-to-refresh.
 */
class MovieCategoriesListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * The fragment whose displayedItems, favorites, adapter field and views this listener fills.
     */
    final PeliculasFragment catalog;

    MovieCategoriesListener(PeliculasFragment catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {

        if (task.isSuccessful()) {
            for (DocumentSnapshot document : task.getResult())
            {
                // Appends without clearing, so items already in displayedItems stay ahead of
                // these.
                catalog.displayedItems.add(new DocumentRef(document.getId()));
            }
            // The adapter is replaced rather than notified, so the RecyclerView binds every row
            // again from displayedItems.
            catalog.categoryAdapter = new HomeSectionAdapter(catalog.displayedItems);
            catalog.categoryAdapter.setNombres(catalog.favorites);
            catalog.recyclerView.setAdapter(catalog.categoryAdapter);
            catalog.progressBar.setVisibility(View.GONE);
            // The refresh indicator is stopped only on the success path.
            catalog.refreshLayout.setRefreshing(false);

        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
