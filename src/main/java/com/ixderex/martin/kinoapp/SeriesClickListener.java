/*
 * Opens SerieActivity for the tapped series. It passes the series id under "id_serie" and its name
 * under "nombre", both read from the adapter's list at the stored position.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class SeriesClickListener implements View.OnClickListener {
    final SeriesAdapter owner;
    final int position;
    SeriesClickListener(SeriesAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SerieActivity.class);
        // The list is read at click time, so whatever entry sits at position at that moment is
        // used.
        intent.putExtra("id_serie", owner.movies.get(position).getId());
        intent.putExtra("nombre", owner.movies.get(position).getName());
        owner.context.startActivity(intent);
    }
}
