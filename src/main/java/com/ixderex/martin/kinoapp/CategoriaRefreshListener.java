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
 * Rebuilds CategoriaActivity's grid as a SeriesAdapter over the visible documents and hides the
 * progress bar.
 */
class CategoriaRefreshListener implements e_2<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaRefreshListener(CategoriaActivity c) {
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
		// Without a "visible" value the document is shown; only a non-null false hides it.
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
	    // Failure only logs; the adapter and the progress bar stay as they were.
	    Log.w("kino", "Error getting documents.", task.a());
	}
    }
}
