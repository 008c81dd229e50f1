/*
 * Opens BuscarActivity with a search type and the favorite movie and series id lists.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ArrayList favoritos;
    final ArrayList favoritos_series;

    SearchClickListener(MainActivity activity,
                        ArrayList favoritos,
                        ArrayList favoritos_series) {
        this.activity = activity;
        this.favoritos = favoritos;
        this.favoritos_series = favoritos_series;
    }

    @Override
    public void onClick(View v) {
        String tipo;

        // Kino Jr mode takes precedence over the tabs. Otherwise tab 0 of MainFragment's static
        // tabLayout means movies and any other tab means series, so tab 1 gives "kinoSeries".
        if (activity.kinoJrEnabled)
            tipo = "kinoJR";
        else if (MainFragment.tabLayout.getSelectedTabPosition() == 0)
            tipo = "kinoPeliculas";
        else
            tipo = "kinoSeries";

        Intent intent = new Intent(activity.getApplicationContext(), BuscarActivity.class);
        intent.putExtra("tipo", tipo);
        // Both lists are raw ArrayLists, so their elements must be Strings for these extras.
        intent.putStringArrayListExtra("favoritos", favoritos);
        intent.putStringArrayListExtra("favoritos_series", favoritos_series);
        activity.startActivity(intent);
    }
}
