package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class SerieOpenListener implements View.OnClickListener {

    final SeriesRowAdapter owner;
    final int position;

    SerieOpenListener(SeriesRowAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent pelicula_seleccionada = new Intent(SeriesRowAdapter.context, SerieActivity.class);
        // The item at position must be a MediaItem. Its key is sent as 'id_serie' and its title
        // as 'nombre'.
        pelicula_seleccionada.putExtra("id_serie", ((MediaItem) owner.items.get(position)).getKey());
        pelicula_seleccionada.putExtra("nombre", ((MediaItem) owner.items.get(position)).getTitle());
        SeriesRowAdapter.context.startActivity(pelicula_seleccionada);
    }
}
