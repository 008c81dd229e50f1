package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import d.f.b.b.h.e_2;
import d.f.b.b.h.k;

/**
 * Shows the visible documents in CategoriaActivity's grid through a new SeriesAdapter, then hides
 * the progress bar.
 */
class CategoriaPlainListener implements e_2<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaPlainListener(CategoriaActivity c) {
	activity = c;
    }

    @Override
    public void a(k<QuerySnapshot> task) {
	if (task.e()) {
	    List<MovieItem> items = new ArrayList<>();
	    String nombre, id, imagen;
	    boolean visible;
	    for (DocumentSnapshot document : task.b()) {
		visible = true;
		// A document lacking "visible" is kept; only a non-null false removes it.
		if (document.b("visible") != null) {
		    visible = document.b("visible");
		}
		if (visible) {
		    imagen = document.a("imagen").toString();
		    nombre = document.a("nombre").toString();
		    id = document.b();
		    StorageReference image = FirebaseStorage.getInstance().a(imagen);
		    MovieItem item = new MovieItem(image, id, nombre, false);
		    items.add(item);
		}
	    }
	    activity.gridAdapter = new SeriesAdapter(items);
	    activity.moviesRecycler.setAdapter(activity.gridAdapter);
	    activity.progressBar.setVisibility(View.GONE);
	} else {
	    // On failure nothing on screen changes; only the warning is logged.
	    Log.w("kino", "Error getting documents.", task.a());
	}
    }
}
