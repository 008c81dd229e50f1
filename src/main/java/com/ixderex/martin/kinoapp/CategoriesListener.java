/*
 * Handles a Firestore query result for a SeriesFragment. On success it appends one DocumentRef per
 * visible document to the fragment's items list, builds a SeriesRowAdapter over that list with the
 * favourite series as filter ids, attaches it to the recycler view and stops both loading
 * indicators. On failure it logs the error, stops the indicators and shows an error toast.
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

import java.util.Iterator;

class CategoriesListener implements OnCompleteListener<QuerySnapshot> {
    final SeriesFragment owner;

    CategoriesListener(SeriesFragment seriesFragment) {
        this.owner = seriesFragment;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The items list is not cleared here, so these documents follow any entries already in
            // it, in the order the query returns them.
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                DocumentSnapshot document = it.next();
                // Unlike the sorted listeners, a document without a "visible" field is not treated
                // as visible.
                if (Boolean.TRUE.equals(document.get("visible"))) {
                    this.owner.items.add(new DocumentRef(document.getId()));
                }
            }
            // A new adapter is built on each completion rather than refreshing an existing one,
            // and the filter ids are set before it is attached.
            this.owner.itemAdapter = new SeriesRowAdapter(this.owner.items);
            this.owner.itemAdapter.setFilterIds(this.owner.favoriteSeries);
            this.owner.recyclerView.setAdapter(this.owner.itemAdapter);
            // On failure both stop as well, and the error is shown.
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.refreshLayout.setRefreshing(false);
            return;
        }
        Log.w("kino", "Error getting documents.", task.getException());
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.refreshLayout.setRefreshing(false);
        Toast.makeText(this.owner.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
    }
}
