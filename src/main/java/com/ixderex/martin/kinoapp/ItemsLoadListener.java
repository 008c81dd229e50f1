/*
 * Turns a series query result into the list shown by the owning fragment, which it reaches through
 * the RefreshListener that created it. Each document not marked invisible becomes a MovieItem
 * holding a Storage reference to its image. A new SeriesAdapter over those items then replaces the
 * recycler view's adapter. Success and failure both stop the progress bar and the pull-to-refresh
 * spinner; a failure also logs and shows a toast.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

class ItemsLoadListener implements OnCompleteListener<QuerySnapshot> {
    final RefreshListener owner;

    ItemsLoadListener(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<MovieItem> items = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                // A missing "visible" field counts as visible; only an explicit false hides the
                // document, and the null check keeps the Boolean from being unboxed when absent.
                boolean visibilidad = true;
                if (document.getBoolean("visible") != null) {
                    visibilidad = document.getBoolean("visible");
                }
                if (visibilidad) {
                    // Both fields must be present, because get returns null for a missing field
                    // and toString would then throw.
                    String imagen = document.get("imagen").toString();
                    String nombre = document.get("nombre").toString();
                    String id = document.getId();

                    StorageReference pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(imagen);
                    items.add(new MovieItem(pathReference, id, nombre, false));
                }
            }

            // A fresh adapter over a fresh list replaces the old one, so repeated refreshes do not
            // accumulate duplicate entries.
            owner.fragment.listAdapter = new SeriesAdapter(items);
            owner.fragment.recyclerView.setAdapter(owner.fragment.listAdapter);
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.refreshLayout.setRefreshing(false);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
            owner.fragment.progressBar.setVisibility(View.GONE);
            owner.fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(owner.fragment.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
        }
    }
}
