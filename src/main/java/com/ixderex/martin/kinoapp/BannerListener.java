/*
 * Handles the finished query for the catalog's banner. On success it turns the first returned
 * document into a MediaItem, adds it to the catalog's displayedItems and then asks the catalog to
 * load its categories. On failure it logs the error, hides the progress bar and shows a toast
 * instead.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

class BannerListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * Fragment whose displayedItems list, progress bar and loadCategories method this listener
     * uses.
     */
    final PeliculasFragment catalog;

    BannerListener(PeliculasFragment catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {

        if (task.isSuccessful()) {
            // Only the first document is used for the banner
            boolean firstProduction = true;
            for (DocumentSnapshot document : task.getResult())
            {
                if(firstProduction == true)
                {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference imageReference = storage.getReferenceFromUrl(document.getString("imagen"));
                    StorageReference bannerReference = storage.getReferenceFromUrl("gs://media-bucket.example/baners/"+document.getId()+".png");
                    // Example: calificacion "8", año "2019" and calidad "HD" give "Calificación:
                    // 8/10 • 2019 • HD"; a missing field prints as "null".
                    String datos = "Calificación: "+ document.getString("calificacion")+"/10 • "+document.getString("año")+" • "+document.getString("calidad");
                    catalog.displayedItems.add(new MediaItem(imageReference,bannerReference, document.getId(),document.getString("nombre"), datos));
                    firstProduction=false;
                }
            }

            // Runs even when the result is empty, so categories still load with no banner item
            // added.
            catalog.loadCategories();

        } else {
            // Failure path: loadCategories is not called, so the progress bar must be hidden here.
            Log.w("kino", "Error getting documents.", task.getException());
            catalog.progressBar.setVisibility(View.GONE);
            Toast.makeText(catalog.getContext(), "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
        }
    }
}
