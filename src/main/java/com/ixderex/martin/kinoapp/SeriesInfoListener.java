package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Fills InfoSerieActivity's detail views once the series document has loaded. Fields are written
 * straight into the activity's views, and the banner image comes from Firebase Storage by
 * seriesId. Only after that are the progress bar hidden and the content shown. If the read fails
 * or the document does not exist, a log line is written and the views stay as they are.
 */
class SeriesInfoListener implements com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot> {
    final InfoSerieActivity activity;
    final String seriesId;
    final Context context;

    SeriesInfoListener(InfoSerieActivity activity, String seriesId, Context context) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.context = context;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                // The title comes from the starting intent's "nombre" extra, not from the
                // document, so that extra must be present.
                activity.titleText.setText(activity.getIntent().getExtras().getString("nombre"));

                // A missing field shows as "null", because string concatenation turns null into
                // that text.
                activity.ratingText.setText("Calificación: " + document.getString("calificacion") + "/10");
                activity.synopsisText.setText(document.getString("sinopsis"));
                activity.castText.setText(document.getString("elenco"));
                activity.directorText.setText(document.getString("director"));
                // For example, categoria "Drama" and temporadas 3 give "Drama • <año> • 3
                // Temporadas".
                activity.datosText.setText(document.getString("categoria") + " • " + document.getString("año") + " • " +
                        document.getLong("temporadas") + " Temporadas");

                // The banner path is seriesId plus ".jpg" inside the series banner folder.
                StorageReference banerRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://media-bucket.example/series/baner/" + seriesId + ".jpg");
                com.bumptech.glide.Glide.with(context).using(new com.firebase.ui.storage.images.FirebaseImageLoader()).load(banerRef).into(activity.posterImage);

                // The loading indicator is hidden only on this branch, so after a failure it stays
                // visible.
                activity.progressBar.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.getException());
        }
    }
}
