/*
 * Fills the home-screen favorites row with the visible Firestore documents whose ids are stored in
 * the local FAVORITOS table. The constructor tags the holder's view with this listener, and
 * onComplete ignores results once a newer listener has taken the tag. On success, the favorite ids
 * are read from SQLite first. Each visible document is then kept only if its id is in that list.
 * When nothing is kept, the holder's message text is set and shown. The list, empty or not, is
 * always passed to setupRecycler.
 */
package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class FavoritesMoviesListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final HomeSectionAdapter owner;
    final RecyclerView.ViewHolder holder;

    FavoritesMoviesListener(HomeSectionAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
        // Marks this as the holder's latest request, so a recycled holder ignores the results
        // of the requests made for the rows it showed before.
        holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // Stops a stale query from filling a holder that has since been rebound to another row.
        if (holder.itemView.getTag() != this) {
            return;
        }
        if (task.isSuccessful()) {

            // The favorite ids are read fresh from the database on each successful query, so
            // changes made since the last query are picked up.
            FavoritesDbHelper mDbHelper = new FavoritesDbHelper(HomeSectionAdapter.context);
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            Cursor fav = db.rawQuery("SELECT id_pelicula FROM FAVORITOS", null);

            ArrayList<String> favoritos = new ArrayList<String>();

            if (fav != null) {
                // Each row adds its id_pelicula as a string. Duplicate rows give duplicate
                // entries, which do not change the result.
                while (fav.moveToNext()) {
                    favoritos.add(fav.getString(fav.getColumnIndex("id_pelicula")));
                }
            }
            fav.close();
            db.close();
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {

                // As in the other home listeners, a missing "visible" value means the document is
                // shown.
                boolean visibleBol = true;
                if (document.getBoolean("visible") != null) {
                    visibleBol = document.getBoolean("visible");

                }
                if (visibleBol) {
                    boolean toreturn = false;

                    // This is a linear scan that stops at the first equal id. A visible document
                    // whose id is not a favorite is skipped.
                    for (int i = 0; i < favoritos.size(); i++) {
                        if (favoritos.get(i).equals(document.getId())) {
                            toreturn = true;
                            break;
                        }
                    }

                    if (toreturn) {

                        // Favorite documents must carry "imagen", "categoria" and "nombre",
                        // because toString is called on each.
                        String url = (document.get("imagen")).toString();
                        String categoria = (document.get("categoria")).toString();
                        String categoria2 = document.getString("categoria 2");
                        String movie = (document.get("nombre")).toString();
                        String id = document.getId();
                        com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                        dataResult.add(new MovieItem(gsReference, id, movie, false));
                    }
                }
            }
            //Chequeo que no haya favoritos

            if (dataResult.size() == 0) {
                ((HomeSectionAdapter.CategoriaHolder) holder).textoNoFavoritos.setText("AÚN NO TIENES PELÍCULAS FAVORITAS");
                ((HomeSectionAdapter.CategoriaHolder) holder).textoNoFavoritos.setVisibility(View.VISIBLE);

            }
            // This runs even for an empty list, so the row's recycler is rebuilt with no items
            // beside the message.
            owner.setupRecycler(holder.itemView, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
