package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class MoviesSnapshotCallbackBool implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
	final HomeSectionAdapter adapter;
	final RecyclerView.x holder;
	MoviesSnapshotCallbackBool(HomeSectionAdapter adapter, RecyclerView.x holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Same as MoviesSnapshotCallback except for how "visible" is read: b's result is unboxed
	 * directly, without a cast.
	 */
	@Override
	public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
		if (task.e()) {
			List<MovieItem> items = new ArrayList<>();
			for (com.google.firebase.firestore.A document : task.b()) {
				boolean visible=true;
				// Null counts as visible; otherwise the returned value decides.
				if(document.b("visible")!=null){
					visible= document.b("visible");
				}
				if(visible){
					String poster = document.a("imagen").toString();
					document.a("categoria").toString();
					document.a("categoria 2").toString();
					String nombre = document.a("nombre").toString();
					String id = document.b();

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
