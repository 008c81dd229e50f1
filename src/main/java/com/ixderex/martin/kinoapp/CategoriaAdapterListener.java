/*
 * Turns the result of a series query into the grid shown by CategoriaActivity. Each document whose
 * visible field is true or absent becomes a MovieItem built from its id, its nombre and a Firebase
 * Storage reference resolved from its imagen URL. The finished list goes into a new SeriesAdapter,
 * which is stored on the activity and set on its recycler, and then the progress bar is hidden. A
 * failed query is only logged, so the progress bar stays on screen.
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

class CategoriaAdapterListener implements OnCompleteListener<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaAdapterListener(CategoriaActivity c) {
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
		if (visible) {
		    // Each visible document needs both imagen and nombre, because toString is called on
		    // both of them.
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
