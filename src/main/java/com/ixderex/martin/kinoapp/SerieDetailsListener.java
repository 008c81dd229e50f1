/*
 * Fills SerieActivity once its Firestore series document has loaded. It marks the favorite button
 * if the document id is among the stored favorites, and sets the stream link and title. It loads
 * the banner and poster from Firebase Storage through Glide. It records the season count and the
 * document for later season choice. A failed task or a missing document is only logged, and the
 * screen stays unfilled.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

class SerieDetailsListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.DocumentSnapshot> {
    final SerieActivity activity;
    final ArrayList favorites;
    final Context context;

    SerieDetailsListener(SerieActivity activity, ArrayList favorites, Context context) {
        this.activity = activity;
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.DocumentSnapshot document = task.getResult();
            if (document.exists()) {

                // The series counts as a favorite if any stored entry equals document.getId(); the
                // search stops at the first match.
                for (int i = 0; i < favorites.size(); i++) {
                    // Each favorite must be a String, or the cast throws.
                    if (((String) favorites.get(i)).equals(document.getId())) {
                        activity.favButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_fav_true));
                        // This listener only sets the flag to true, so an earlier true value is
                        // never cleared here.
                        activity.isFavorite = true;
                        break;
                    }
                }

                activity.streamLink = document.getString("stream");
                // The title comes from the "nombre" intent extra, not from the document.
                activity.titleText.setText(activity.getIntent().getExtras().getString("nombre"));


                com.google.firebase.storage.FirebaseStorage posterStorage = com.google.firebase.storage.FirebaseStorage.getInstance();
                // The banner path is built from document.getId(); for "abc" it ends in
                // "/series/baner/abc.jpg".
                com.google.firebase.storage.StorageReference posterRef = posterStorage.getReferenceFromUrl("gs://example-bucket.example/series/baner/" + document.getId() + ".jpg");

                com.bumptech.glide.Glide.with(context).
                        using(new com.firebase.ui.storage.images.FirebaseImageLoader()).
                        load(posterRef).
                        into(activity.bannerImage);


                // The poster location is read from the document's "imagen" field, which must hold
                // a full Storage URL that getReferenceFromUrl accepts.
                com.google.firebase.storage.StorageReference referenciaImagen = posterStorage.getReferenceFromUrl(document.getString("imagen"));

                com.bumptech.glide.Glide.with(context).
                        using(new com.firebase.ui.storage.images.FirebaseImageLoader()).
                        load(referenciaImagen).
                        into(activity.posterImage);


                // A missing "temporadas" field makes getLong return null, and intValue then
                // throws. A value of 4 lets the picker offer seasons 1 to 4.
                activity.seasonCount = document.getLong("temporadas").intValue();

                // SeasonTextWatcher reads this static document, so typing before this point has
                // nothing to read.
                SerieActivity.seriesDoc = document;
                // The button starts on the first season once the document has been stored.
                activity.seasonsButton.setText("Temporada 1");

            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.getException());
        }
    }
}
