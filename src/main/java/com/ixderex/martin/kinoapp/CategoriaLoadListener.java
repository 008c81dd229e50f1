/*
 * Loads a category's series into CategoriaActivity as a MovieAdapter, not as a grid adapter. Every
 * document of the query result is checked, and those not marked invisible become MovieItems made
 * of the document id, the nombre field and a Storage reference for the imagen URL. Only after the
 * whole loop does the list replace the activity's adapter and recycler contents and hide the
 * progress bar. On failure the error is logged and nothing on screen changes.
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

class CategoriaLoadListener implements OnCompleteListener<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaLoadListener(CategoriaActivity c) {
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
		// A missing visible field reads as null and leaves the default true, so only documents
		// with visible explicitly set to false are dropped.
		if (document.getBoolean("visible") != null) {
		    visible = document.getBoolean("visible");
		}
		if (visible) {
		    imagen = document.get("imagen").toString();
		    document.get("categoria").toString();
		    document.getString("categoria 2");

		    nombre = document.get("nombre").toString();
		    id = document.getId();
		    StorageReference image = FirebaseStorage.getInstance().getReferenceFromUrl(imagen);
		    MovieItem item = new MovieItem(image, id, nombre, false);
		    items.add(item);
		}
	    }
	    activity.adapter = new MovieAdapter(items);
	    activity.moviesRecycler.setAdapter(activity.adapter);
	    activity.progressBar.setVisibility(View.GONE);
	} else {
	    Log.w("kino", "Error getting documents.", task.getException());
	}
    }
}
