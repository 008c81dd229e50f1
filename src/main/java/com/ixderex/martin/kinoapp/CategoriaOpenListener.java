/*
 * Opens CategoriaActivity for the row at a fixed position of a SeriesRowAdapter, passing that
 * row's DocumentRef id as 'titulo' and 'serie' as 'tipo'.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class CategoriaOpenListener implements View.OnClickListener {

    final SeriesRowAdapter owner;
    final int position;

    CategoriaOpenListener(SeriesRowAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's static context, which must already be set when the click happens.
        Intent categoria_seleccionada = new Intent(SeriesRowAdapter.context, CategoriaActivity.class);
        categoria_seleccionada.putExtra("titulo", ((DocumentRef)owner.items.get(position)).getId());
        categoria_seleccionada.putExtra("tipo", "serie");
        SeriesRowAdapter.context.startActivity(categoria_seleccionada);
    }
}
