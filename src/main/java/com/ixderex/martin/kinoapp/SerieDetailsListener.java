package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

class SerieDetailsListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.g_2> {
    final SerieActivity activity;
    final ArrayList favorites;
    final Context context;

    SerieDetailsListener(SerieActivity activity, ArrayList favorites, Context context) {
        this.activity = activity;
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.g_2> task) {
        if (task.e()) {
            com.google.firebase.firestore.g_2 document = task.b();
            if (document.a()) {

                // The series counts as a favorite if any stored entry equals document.b(); the
                // search stops at the first match.
                for (int i = 0; i < favorites.size(); i++) {
                    if (((String) favorites.get(i)).equals(document.b())) {
                        activity.favButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_fav_true));
                        activity.isFavorite = true;
                        break;
                    }
                }

                activity. subtitle = document.d("stream");
                // The title comes from the intent's "nombre" extra, not from the document.
                activity.titleText.setText(activity.getIntent().getExtras().getString("nombre"));


                com.google.firebase.storage.d_2 posterStorage = com.google.firebase.storage.d_2.c();
                // The banner path is built from document.b(); for "abc" it ends in
                // "/series/baner/abc.jpg".
                com.google.firebase.storage.i_2 posterRef = posterStorage.a("gs://example-bucket.example/series/baner/" + document.b() + ".jpg");

                d.c.a.i_2.b(context).
                        a(new d.e.a.a.a.a_2()).
                        a(posterRef).
                        a(activity.bannerImage);


                com.google.firebase.storage.i_2 referenciaImagen = posterStorage.a(document.d("imagen"));

                d.c.a.i_2.b(context).
                        a(new d.e.a.a.a.a_2()).
                        a(referenciaImagen).
                        a(activity.posterImage);


                // intValue truncates, so 2.9 would give 2 seasons. SeasonPickerClickListener sizes
                // its list from this value.
                activity. selectedIndex = document.c("temporadas").intValue();

                // SearchTextWatcher reads this static document, so typing before this point has
                // nothing to read.
                SerieActivity.seriesDoc = document;
                // The label is reset to the first season whenever the details load.
                activity.seasonsButton.setText("Temporada 1");

            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.a());
        }
    }
}
