/*
 * Nothing from the item is copied when the listener is built; both extras are read from
 * adapter.movies at tap time. If the list is refilled in place after binding, the tap opens
 * whichever movie now sits at that index.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

/**
 * Opens PeliculaActivity for the movie at the position captured at bind time. movies must still
 * hold that index when the tap arrives.
 */
class MoviePosterClickListener implements View.OnClickListener {
    final MovieAdapter adapter;
    final int position;

    MoviePosterClickListener(MovieAdapter a, int p) {
	adapter = a;
	position = p;
    }

    @Override
    public void onClick(View view) {

	// PeliculaActivity receives the id as "id_pelicula" and the title as "nombre".
	Intent mediaDetailIntent = new Intent(adapter.context, PeliculaActivity.class);
	mediaDetailIntent.putExtra("id_pelicula", adapter.movies.get(position).getId());
	mediaDetailIntent.putExtra("nombre", adapter.movies.get(position).getName());
	adapter.context.startActivity(mediaDetailIntent);
    }
}
