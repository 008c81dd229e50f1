package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class MoviesSnapshotCallbackBool implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
	final HomeSectionAdapter adapter;
	final RecyclerView.ViewHolder holder;
	MoviesSnapshotCallbackBool(HomeSectionAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		// Marks this as the holder's latest request, so a recycled holder ignores the results
		// of the requests made for the rows it showed before.
		holder.itemView.setTag(this);
	}

	/**
	 * Same as MoviesSnapshotCallback except for how "visible" is read: getBoolean's result is unboxed
	 * directly, without a cast.
	 */
	@Override
	public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
		if (holder.itemView.getTag() != this) {
			return;
		}
		if (task.isSuccessful()) {
			List<MovieItem> items = new ArrayList<>();
			for (com.google.firebase.firestore.QueryDocumentSnapshot document : task.getResult()) {
				boolean visible=true;
				// Null counts as visible; otherwise the returned value decides.
				if(document.getBoolean("visible")!=null){
					visible= document.getBoolean("visible");
				}
				if(visible){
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
			Log.w("kino", "Error getting documents.", task.getException());
		}
	}
}
