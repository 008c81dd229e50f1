/*
 * Fills the movies screen's premiere banner from a Firestore query result. On success only the
 * first document is used. Its id names a .png in the storage banner folder, which Glide loads
 * through FirebaseImageLoader. Its name and rating fields fill the title and info views, and a
 * MovieItem is stored in the fragment as premiereMovie, which PeliculaClickListener reads. On
 * failure the error is logged and a toast is shown.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

class BannerLoadListener implements OnCompleteListener<QuerySnapshot> {
    final MoviesFragment owner;

    BannerLoadListener(MoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Later documents are looped over but skipped, and an empty result leaves the banner
            // and premiereMovie unchanged.
            boolean first = true;
            for (QueryDocumentSnapshot document : task.getResult()) {
                if (first) {
                    String url;
                    StorageReference ref;
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    url = document.getString("imagen");
                    storage.getReferenceFromUrl(url);
                    ref = storage.getReferenceFromUrl("gs://media-bucket.example/baners/" + document.getId() + ".png");
                    // Missing fields print as null. For example, rating "8" gives "Calificación:
                    // 8/10 • " followed by the year and quality joined by bullets.
                    String calificacion = "Calificaci\u00f3n: " + document.getString("calificacion") + "/10 \u2022 "
                            + document.getString("a\u00f1o") + " \u2022 "
                            + document.getString("calidad");
                    Glide.with(owner.context)
                            .using(new FirebaseImageLoader())
                            .load(ref)
                            .into(owner.premiereImage);
                    owner.premiereTitle.setText(document.getString("nombre"));
                    owner.premiereInfo.setText(calificacion);
                    owner.premiereMovie = new MovieItem(ref, document.getId(), document.getString("nombre"), false);
                    first = false;
                }
            }
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
            Toast.makeText(owner.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
        }
    }
}
