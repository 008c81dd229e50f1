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
 * Fills the CategoriaActivity grid with a new MovieAdapter once the query finishes.
 */
class CategoriaLoadListener implements e_2<QuerySnapshot> {
    final CategoriaActivity activity;

    CategoriaLoadListener(CategoriaActivity c) {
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
		// A document without a "visible" value stays listed; only a non-null false hides it.
		if (document.b("visible") != null) {
		    visible = document.b("visible");
		}
		if (visible) {
		    imagen = document.a("imagen").toString();
		    document.a("categoria").toString();
		    document.a("categoria 2").toString();

		    nombre = document.a("nombre").toString();
		    id = document.b();
		    StorageReference image = FirebaseStorage.getInstance().a(imagen);
		    MovieItem item = new MovieItem(image, id, nombre, false);
		    items.add(item);
		}
	    }
	    activity.adapter = new MovieAdapter(items);
	    activity.moviesRecycler.setAdapter(activity.adapter);
	    activity.progressBar.setVisibility(View.GONE);
	} else {
	    // On failure only a warning is logged; the progress bar stays visible and the previous
	    // adapter is kept.
	    Log.w("kino", "Error getting documents.", task.a());
	}
    }
}
