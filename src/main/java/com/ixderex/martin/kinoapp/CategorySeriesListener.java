/*
 * Fills one category row of SeriesRowAdapter with the visible series that a Firestore query
 * returned. The listener keeps the row's holder and tags the holder's view with itself. On
 * completion it checks that tag, builds MovieItems from the id, nombre and imagen of each document
 * not marked invisible, and passes them to setupRecycler, which gives the row its own horizontal
 * list. Failures are logged and leave the row as it was.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CategorySeriesListener implements OnCompleteListener<QuerySnapshot> {
    final SeriesRowAdapter seriesRow;
    final RecyclerView.ViewHolder holder;

    CategorySeriesListener(SeriesRowAdapter seriesRowAdapter, RecyclerView.ViewHolder holder) {
	seriesRow = seriesRowAdapter;
	this.holder = holder;
	// Marks this as the holder's latest request, so a recycled holder ignores the results
	// of the requests made for the rows it showed before.
	holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
	// The tag test comes before the success test, so a stale result is dropped silently, even a
	// failure.
	if (holder.itemView.getTag() != this) {
	    return;
	}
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

	    // SeriesRowAdapter.context is the static context set when a holder is created, so it is
	    // already set by the time a bound row's query completes.
	    seriesRow.setupRecycler(holder.itemView, SeriesRowAdapter.context, items);
	} else {
	    Log.w("kino", "Error getting documents.", task.getException());
	}

    }
}
