package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Fills InfoSerieActivity from the series document and loads the banner.
 */
class SeriesInfoListener implements d.f.b.b.h.e_2<DocumentSnapshot> {
    final InfoSerieActivity activity;
    final String seriesId;
    final Context context;

    SeriesInfoListener(InfoSerieActivity activity, String seriesId, Context context) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.context = context;
    }

    @Override
    public void a(d.f.b.b.h.k<DocumentSnapshot> task) {
        if (task.e()) {
            DocumentSnapshot document = task.b();
            if (document.a()) {
                // The title comes from the launching intent's "nombre" extra, not from the
                // document.
                activity.titleText.setText(activity.getIntent().getExtras().getString("nombre"));

                // For example, a "calificacion" of 8 shows "Calificación: 8/10".
                activity.ratingText.setText("Calificación: " + document.d("calificacion") + "/10");
                activity.synopsisText.setText(document.d("sinopsis"));
                activity.castText.setText(document.d("elenco"));
                activity.directorText.setText(document.d("director"));
                // For example: "Drama • 2015 • 3 Temporadas".
                activity.datosText.setText(document.d("categoria") + " • " + document.d("año") + " • " +
                        document.c("temporadas") + " Temporadas");

                // The banner object is named after seriesId with a .jpg suffix, so ids must be
                // usable in a storage path.
                StorageReference banerRef = FirebaseStorage.getInstance().a("gs://media-bucket.example/series/baner/" + seriesId + ".jpg");
                d.c.a.i_2.b(context).a(new d.e.a.a.a.a_2()).a(banerRef).a(activity.posterImage);

                // The content is revealed only on this path; on the other paths the progress bar
                // stays visible.
                activity.progressBar.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.a());
        }
    }
}
