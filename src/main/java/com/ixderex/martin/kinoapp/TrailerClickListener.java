/*
 * On a tap, fetches the movie's document from "peliculas" by PeliculaActivity's movieId and passes
 * the result to TrailerIntentListener, which opens the trailer.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

class TrailerClickListener implements View.OnClickListener {
    final PeliculaActivity activity;

    TrailerClickListener(PeliculaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.db.collection("peliculas").
                document(activity.movieId).
                get().
                addOnCompleteListener(new TrailerIntentListener(this));
    }
}
