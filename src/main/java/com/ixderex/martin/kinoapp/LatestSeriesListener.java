package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import d.f.b.b.h.e_2;
import d.f.b.b.h.k;

/**
 * Fills the one category row held by holder with the visible series the query returned.
 */
class LatestSeriesListener implements e_2<QuerySnapshot> {
    final SeriesRowAdapter seriesRow;
    final RecyclerView.ViewHolder holder;

    LatestSeriesListener(SeriesRowAdapter seriesRowAdapter, RecyclerView.ViewHolder holder) {
	seriesRow = seriesRowAdapter;
	this.holder = holder;
    }

    @Override
    public void a(k<QuerySnapshot> task) {
	if (task.e()) {
	    List<MovieItem> items = new ArrayList<>();
	    String nombre, id, imagen;
	    boolean visible;
	    for (DocumentSnapshot document : task.b()) {
		visible = true;
		// A missing "visible" value counts as shown; only a non-null false skips the document.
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

	    // Uses the static SeriesRowAdapter.context, which onCreateViewHolder assigns before any
	    // row is bound.
	    seriesRow.setupRecycler(holder.itemView, SeriesRowAdapter.context, items);
	} else {
	    Log.w("kino", "Error getting documents.", task.a());
	}

    }
}
