/*
 * Opens PeliculaActivity for the premiere banner's movie, passing its id and name.
 * BannerLoadListener must already have set premiereMovie, or the click throws.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class PeliculaClickListener implements View.OnClickListener {
    final MoviesFragment owner;

    PeliculaClickListener(MoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(owner.context, PeliculaActivity.class);
        intent.putExtra("id_pelicula", owner.premiereMovie.getId());
        intent.putExtra("nombre", owner.premiereMovie.getName());
        owner.context.startActivity(intent);
    }
}
