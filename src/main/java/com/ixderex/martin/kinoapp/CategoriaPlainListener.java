/*
 * Fills CategoriaActivity's movies recycler with a SeriesAdapter built from a completed Firestore
 * query. Documents pass unless their visible field is false, and each one that passes is mapped to
 * a MovieItem carrying its id, nombre and a Storage reference made from the imagen URL. The
 * adapter is kept in the activity's gridAdapter field before the progress bar is hidden. An
 * unsuccessful task only writes a warning to the log.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CategoriaPlainListener implements OnCompleteListener<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaPlainListener(CategoriaActivity c) {
	activity = c;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
	if (task.isSuccessful()) {
	    List<MovieItem> items = new ArrayList<>();
	    String nombre, id, imagen;
	    boolean visible;
	    for (DocumentSnapshot document : task.getResult()) {
		visible = true;
		if (document.getBoolean("visible") != null) {
		    visible = document.getBoolean("visible");
		}
		// An empty result, or one where every document is invisible, still installs an adapter,
		// which then has no items.
		if (visible) {
		    imagen = document.get("imagen").toString();
		    nombre = document.get("nombre").toString();
		    id = document.getId();
		    StorageReference image = FirebaseStorage.getInstance().getReferenceFromUrl(imagen);
		    MovieItem item = new MovieItem(image, id, nombre, false);
		    items.add(item);
		}
	    }
	    activity.gridAdapter = new SeriesAdapter(items);
	    activity.moviesRecycler.setAdapter(activity.gridAdapter);
	    activity.progressBar.setVisibility(View.GONE);
	} else {
	    Log.w("kino", "Error getting documents.", task.getException());
	}
    }
}
