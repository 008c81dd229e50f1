/*
 * Opens PeliculaActivity for the home item at a fixed position, passing its key as "id_pelicula"
 * and its title as "nombre" extras.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class OpenMovieClickListener implements View.OnClickListener {
    final HomeSectionAdapter owner;
    final int position;

    OpenMovieClickListener(HomeSectionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(HomeSectionAdapter.context, PeliculaActivity.class);

        // The position is captured when the listener is built. The item is read from owner.items
        // at click time, so that list must still hold a MediaItem at that index.
        intent.putExtra("id_pelicula", ((MediaItem) owner.items.get(position)).getKey());
        intent.putExtra("nombre", ((MediaItem) owner.items.get(position)).getTitle());
        HomeSectionAdapter.context.startActivity(intent);
    }
}
