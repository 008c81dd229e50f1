package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class MoviesSnapshotCallback implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
	final HomeSectionAdapter adapter;
	final RecyclerView.x holder;
	MoviesSnapshotCallback(HomeSectionAdapter adapter, RecyclerView.x holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * On success, builds a MovieItem for each visible document in query order and hands the list
	 * to setupRecycler. On failure it only logs.
	 */
	@Override
	public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
		if (task.e()) {
			List<MovieItem> items = new ArrayList<>();
			for (com.google.firebase.firestore.A document : task.b()) {
				boolean visible=true;
				// A null "visible" counts as visible; any other value is cast to Boolean, and a
				// non-boolean throws ClassCastException.
				if(document.a("visible")!=null){
					visible= (Boolean) document.a("visible");
				}
				if(visible){
					String poster = document.a("imagen").toString();
					document.a("categoria").toString();
					document.a("categoria 2").toString();
					String nombre = document.a("nombre").toString();
					String id = document.b();

					// The "imagen" value is passed unchanged to build the storage reference for
					// the poster.
					com.google.firebase.storage.i_2 storageRef = com.google.firebase.storage.d_2.c().a(poster);
					items.add(new MovieItem(storageRef, id, nombre, false));
				}
			}
			adapter.setupRecycler(holder.b, HomeSectionAdapter.context, items);
		} else {
			Log.w("kino", "Error getting documents.", task.a());
		}
	}
}
