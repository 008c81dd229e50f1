package com.ixderex.martin.kinoapp;

import android.view.View;

class SeasonPickerClickListener implements View.OnClickListener {
    final SerieActivity activity;

    SeasonPickerClickListener(SerieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // seasonCount holds the "temporadas" value set by SerieDetailsListener. For example, 3
        // gives "Temporada 1" to "Temporada 3", 0 gives an empty list, and a negative value
        // throws.
        String[] temporadas = new String[activity.seasonCount];

        for (int i = 0; i < activity.seasonCount; i++) {
            temporadas[i] = "Temporada " + (i + 1);
        }

        //Crea la lista de seleccionar temporadas
        SeasonsDialogFragment seasonsDialog = new SeasonsDialogFragment();
        seasonsDialog.setSeasons(temporadas);
        seasonsDialog.show(activity.getFragmentManager(), "");
    }
}
