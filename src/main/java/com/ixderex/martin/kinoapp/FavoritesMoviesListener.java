package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites section: shows only visible documents whose id is stored in the local FAVORITOS
 * table.
 */
class FavoritesMoviesListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final HomeSectionAdapter owner;
    final RecyclerView.x holder;

    FavoritesMoviesListener(HomeSectionAdapter owner, RecyclerView.x holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {

            // Favourite ids are loaded fully into a list before the documents are walked, so the
            // cursor and database can be closed first.
            FavoritesDbHelper mDbHelper = new FavoritesDbHelper(HomeSectionAdapter.context);
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            Cursor fav = db.rawQuery("SELECT id_pelicula FROM FAVORITOS", null);

            ArrayList<String> favoritos = new ArrayList<String>();

            if (fav != null) {
                while (fav.moveToNext()) {
                    favoritos.add(fav.getString(fav.getColumnIndex("id_pelicula")));
                }
            }
            fav.close();
            db.close();
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {

                boolean visibleBol = true;
                if (document.b("visible") != null) {
                    visibleBol = document.b("visible");

                }
                if (visibleBol) {
                    // This is a linear scan of favoritos for each document. The break stops at the
                    // first id that matches.
                    boolean toreturn = false;

                    for (int i = 0; i < favoritos.size(); i++) {
                        if (favoritos.get(i).equals(document.b())) {
                            toreturn = true;
                            break;
                        }
                    }

                    if (toreturn) {

                        String url = (document.a("imagen")).toString();
                        // The category values are read but not used in the item.
                        String categoria = (document.a("categoria")).toString();
                        String categoria2 = (document.a("categoria 2")).toString();
                        String movie = (document.a("nombre")).toString();
                        String id = document.b();
                        com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                        dataResult.add(new MovieItem(gsReference, id, movie, false));
                    }
                }
            }
            //Chequeo que no haya favoritos

            if (dataResult.size() == 0) {
                ((HomeSectionAdapter.CategoriaHolder) holder).textoNoFavoritos.setText("AÚN NO TIENES PELÍCULAS FAVORITAS");
                ((HomeSectionAdapter.CategoriaHolder) holder).textoNoFavoritos.setVisibility(View.VISIBLE);

            }
            // Reached with an empty list too. The no-favourites text is set just before, and the
            // holder must be a CategoriaHolder for that cast.
            owner.setupRecycler(holder.b, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
