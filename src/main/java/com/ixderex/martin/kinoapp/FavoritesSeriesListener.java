package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Series favourites grid. It shows documents whose id is in local table FAVORITOS_SERIES, with no
 * "visible" check.
 */
class FavoritesSeriesListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final CategoriaActivity activity;

    FavoritesSeriesListener(CategoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            // Ids are copied into a list so the cursor and database are closed before matching.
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
            for (com.google.firebase.firestore.g_2 document : task.b()) {
                boolean toreturn = false;

                // A linear search per document. The break stops at the first matching id.
                for (int i = 0; i < favoritos.size(); i++) {
                    if (favoritos.get(i).equals(document.b())) {
                        toreturn = true;
                        break;
                    }
                }

                if (toreturn) {
                    String url = (document.a("imagen")).toString();

                    String movie = (document.a("nombre")).toString();
                    String id = document.b();

                    com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // An empty list still installs an adapter and hides the progress bar.
            activity.gridAdapter = new SeriesAdapter(dataResult);
            activity.moviesRecycler.setAdapter(activity.gridAdapter);
            activity.progressBar.setVisibility(View.GONE);

        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
