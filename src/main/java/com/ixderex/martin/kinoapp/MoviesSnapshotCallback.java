/*
 * Turns a Firestore query result into MovieItems and hands them to the adapter for one home row.
 * Each callback tags its holder's view with itself. A result is dropped unless that tag is still
 * this callback, so only the newest request for a recycled row fills it.
 */
package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class MoviesSnapshotCallback implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
	final HomeSectionAdapter adapter;
	final RecyclerView.ViewHolder holder;
	MoviesSnapshotCallback(HomeSectionAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		// Marks this as the holder's latest request, so a recycled holder ignores the results
		// of the requests made for the rows it showed before.
		holder.itemView.setTag(this);
	}

	@Override
	public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
		// An identity test: any newer callback built for this holder has replaced the tag.
		if (holder.itemView.getTag() != this) {
			return;
		}
		if (task.isSuccessful()) {
			List<MovieItem> items = new ArrayList<>();
			for (com.google.firebase.firestore.QueryDocumentSnapshot document : task.getResult()) {
				boolean visible=true;
				// A missing "visible" field counts as visible; a present one must be a Boolean for
				// the cast.
				if(document.get("visible")!=null){
					visible= (Boolean) document.get("visible");
				}
				if(visible){
					// "imagen" and "nombre" must be present, and imagen must be a Cloud Storage
					// URL that getReferenceFromUrl accepts.
					String poster = document.get("imagen").toString();
					document.get("categoria").toString();
					document.getString("categoria 2");
					String nombre = document.get("nombre").toString();
					String id = document.getId();

					com.google.firebase.storage.StorageReference storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(poster);
					items.add(new MovieItem(storageRef, id, nombre, false));
				}
			}
			adapter.setupRecycler(holder.itemView, HomeSectionAdapter.context, items);
		} else {
			// On failure only a warning is logged, and the row keeps whatever it showed.
			Log.w("kino", "Error getting documents.", task.getException());
		}
	}
}
