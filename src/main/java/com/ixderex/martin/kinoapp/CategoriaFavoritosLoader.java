/*
 * Lists in a CategoriaActivity only the movies saved as favourites on the device. Once the
 * Firestore query succeeds, every id_pelicula is read from the local FAVORITOS table. Each visible
 * query document whose id is among them is kept, and the matches are shown through a new
 * MovieAdapter. The query sets the order and the local table only filters. Failures are logged and
 * the progress bar stays.
 */
package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CategoriaFavoritosLoader implements OnCompleteListener<QuerySnapshot> {

    final CategoriaActivity activity;

    CategoriaFavoritosLoader(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            FavoritesDbHelper FavmDbHelper = new FavoritesDbHelper(activity.getApplicationContext());
            // The database is opened and closed within this call, so favourites saved later appear
            // only on the next completion.
            SQLiteDatabase dbf = FavmDbHelper.getWritableDatabase();

            Cursor cursor = dbf.rawQuery("SELECT id_pelicula FROM FAVORITOS", null);
            // Ids are held as strings and compared with equals to the Firestore document id. A
            // duplicate id in the table does not duplicate output, since each document is checked
            // once and the search stops at its first match.
            ArrayList<String> favoritos = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id_base = cursor.getString(cursor.getColumnIndex("id_pelicula"));
                    favoritos.add(id_base);
                }
            }
            cursor.close();
            dbf.close();

            ArrayList<MovieItem> listaNombres = new ArrayList();

            for (QueryDocumentSnapshot document : task.getResult()) {
                Boolean mostrar_a = document.getBoolean("visible");
                boolean mostrar = false;
                // A null 'visible' leaves the document shown; only false hides it.
                if (mostrar_a != null) {
                    mostrar = document.getBoolean("visible");
                } else {
                    mostrar = true;
                }
                if (mostrar) {
                    // Only documents saved locally as favourites are listed
                    int favorito = 0;
                    // Linear search. With n favourites and m documents this is up to n*m
                    // comparisons; for example 20 favourites against 200 documents is at most 4000
                    // equals calls.
                    for (int i = 0; i < favoritos.size(); i++) {
                        if (favoritos.get(i).equals(document.getId())) {
                            favorito = 1;
                            break;
                        }
                    }
                    if (favorito == 1) {
                        // 'imagen', 'categoria' and 'nombre' are converted with toString, so
                        // favourite documents need all three; 'categoria 2' may be missing.
                        String id_imagen = document.get("imagen").toString();
                        String categoria = document.get("categoria").toString();
                        String categoria2 = document.getString("categoria 2");
                        String nombre = document.get("nombre").toString();
                        String id = document.getId();
                        StorageReference imagenPelicula = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(id_imagen);
                        MovieItem nombres = new MovieItem(imagenPelicula, id, nombre, false);
                        listaNombres.add(nombres);
                    }
                }
            }
            activity.adapter = new MovieAdapter(listaNombres);
            activity.moviesRecycler.setAdapter(activity.adapter);
            activity.progressBar.setVisibility(View.GONE);
        } else{
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
