/*
 * Fills a movie detail screen from its Firestore document. On a successful read of an existing
 * document, it stores the "pelicula" server map and derives the filtered downloadLinks. It marks
 * the movie as favourite if the document id is in the supplied list, copies the text fields into
 * the activity's views, and starts Glide loads of the banner and poster from Firebase Storage.
 * When the "kinoJR" preference is "activado", it calls loadAdultServers and leaves revealing the
 * content to that path. Otherwise it shows the content at once. Missing documents and failed reads
 * are only logged, so the progress bar stays up.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PeliculaLoadListener implements OnCompleteListener<DocumentSnapshot> {
    final PeliculaActivity activity;
    final SharedPreferences preferences;
    /**
     * Ids of favourite movies, compared with equals against the document id.
     */
    final ArrayList list;
    final Context context;

    PeliculaLoadListener(PeliculaActivity activity, SharedPreferences preferences, ArrayList list, Context contexto) {
        this.activity = activity;
        this.preferences = preferences;
        this.list = list;
        this.context = contexto;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                // Defaults to "desactivado", so any value other than "activado" takes the direct
                // show path below.
                String kinoJR = preferences.getString("kinoJR", "desactivado");
                activity.serverLinks = (Map<String, String>) document.get("pelicula");
                // When "pelicula" is absent, downloadLinks becomes an empty HashMap, so the filter
                // loop below runs over nothing instead of failing on null.
                activity.downloadLinks = activity.serverLinks == null ? new HashMap<String, String>() : (Map<String, String>) document.get("pelicula");

                // Only the supported streaming servers stay in downloadLinks. A movie with a single
                // link in "video" has no "pelicula" map: serverLinks stays null for the play button,
                // and there is no server to download from.
                for (Object k : new ArrayList<>(activity.downloadLinks.keySet())) {
                    // The match is a case-sensitive substring test, so "OPENLOAD 720" stays and
                    // "openload" is removed; the loop walks a copied key list, so removing here
                    // does not raise ConcurrentModificationException.
                    if (!(k.toString().contains("OPENLOAD")
                            || k.toString().contains("RAPIDVIDEO")
                            || k.toString().contains("VIDOZA")
                            || k.toString().contains("VERYSTREAM"))) {
                        activity.downloadLinks.remove(k);
                    }
                }

                // Stops at the first match; if the id is absent, the button and isFavorite are
                // left as they were.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(document.getId())) {
                        activity.favButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_fav_true));
                        activity.isFavorite = true;
                        break;
                    }
                }


                activity.videoLink = document.getString("video");
                activity.selectedServer = document.getString("stream");
                // The title comes from the launching intent's "nombre" extra, not from the
                // document.
                activity.titleText.setText(activity.getIntent().getExtras().getString("nombre"));
                activity.categoryText.setText(document.getString("categoria"));
                activity.synopsisText.setText(document.getString("sinopsis"));
                activity.castText.setText(document.getString("elenco"));
                activity.directorText.setText(document.getString("director"));
                // Fields are joined with bullet separators and a "/10" suffix, so "HD" and "8"
                // give "… • HD • 8/10"; a missing field appears as the text "null".
                activity.infoText.setText(document.getString("a\u00f1o") + " \u2022 " + document.getString("calidad") + " \u2022 " + document.getString("calificacion") + "/10");

                // The banner path is built from the document id plus ".png", while the poster uses
                // the document's own "imagen" storage URL.
                StorageReference bmRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://media-bucket.example/baners/" + document.getId() + ".png");
                StorageReference bRef = FirebaseStorage.getInstance().getReferenceFromUrl(document.getString("imagen"));

                // FirebaseImageLoader lets Glide fetch a StorageReference directly; both loads run
                // asynchronously and finish after this method returns.
                Glide.with(context)
                        .using(new FirebaseImageLoader())
                        .load(bmRef)
                        .into(activity.coverImage);

                Glide.with(context)
                        .using(new FirebaseImageLoader())
                        .load(bRef)
                        .into(activity.posterImage);

                if (kinoJR.equals("activado")) {
                    activity.loadAdultServers();
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                }
            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.getException());
        }
    }
}
