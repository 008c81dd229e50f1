/*
 * Each tap starts a new asynchronous read and returns at once, and taps in quick succession each
 * get their own TrailerListener. activity.db and activity.serieId must be set before the first
 * tap.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;

/**
 * Trailer button for a series.
 */
class SeriesTrailerClickListener implements View.OnClickListener {
    final InfoSerieActivity activity;

    SeriesTrailerClickListener(InfoSerieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the "series" document keyed by the activity's serieId; TrailerListener opens the
        // result.
        DocumentReference videoRef = activity.db.collection("series").document(activity.serieId);
        videoRef.get().addOnCompleteListener(new TrailerListener(this));
    }
}
