/*
 * Shows the series whose ids are stored in the local FAVORITOS_SERIES table in CategoriaActivity's
 * grid. On success, the ids are first read from SQLite. Each Firestore document whose id is among
 * them becomes an item, with no "visible" check. A new SeriesAdapter is then installed and the
 * progress bar hidden.
 */
package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class FavoritesSeriesListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final CategoriaActivity activity;

    FavoritesSeriesListener(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            // The application context is used to open the database. The ids are read again on
            // every completion, so they match what is currently saved.
            FavoritesDbHelper mDbHelper = new FavoritesDbHelper(activity.getApplicationContext());
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            Cursor fav = db.rawQuery("SELECT id_serie FROM FAVORITOS_SERIES", null);

            ArrayList<String> favoritos = new ArrayList<String>();

            if (fav != null) {
                while (fav.moveToNext()) {
                    favoritos.add(fav.getString(fav.getColumnIndex("id_serie")));
                }
            }
            fav.close();
            db.close();
            // Unlike the favorites row on the home screen, documents are not filtered on "visible"
            // here.
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {
                boolean toreturn = false;

                // The scan stops at the first matching id, and documents not in the table are
                // skipped.
                for (int i = 0; i < favoritos.size(); i++) {
                    if (favoritos.get(i).equals(document.getId())) {
                        toreturn = true;
                        break;
                    }
                }

                if (toreturn) {
                    String url = (document.get("imagen")).toString();

                    String movie = (document.get("nombre")).toString();
                    String id = document.getId();

                    com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // With no favorites, the grid gets an empty adapter and the progress bar is still
            // hidden. On failure, the bar stays visible.
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            activity.progressBar.setVisibility(View.GONE);

        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
