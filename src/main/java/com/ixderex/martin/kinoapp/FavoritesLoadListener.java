/*
 * Fills the Favoritas row of SeriesRowAdapter with the series whose ids are saved in the local
 * FAVORITOS_SERIES table. The query behind it returns every series, newest first. Each document
 * that is not marked invisible is checked against the stored ids, and only matches become
 * MovieItems. The holder-tag check stops a recycled holder from taking stale results. When nothing
 * matches, the row's empty-text message is shown before the empty list is handed to setupRecycler.
 */
package com.ixderex.martin.kinoapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class FavoritesLoadListener implements OnCompleteListener<QuerySnapshot> {
    final SeriesRowAdapter seriesRow;
    final RecyclerView.ViewHolder holder;

    FavoritesLoadListener(SeriesRowAdapter seriesRowAdapter, RecyclerView.ViewHolder holder) {
	seriesRow = seriesRowAdapter;
	this.holder = holder;
	// Marks this as the holder's latest request, so a recycled holder ignores the results
	// of the requests made for the rows it showed before.
	holder.itemView.setTag(this);
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
	if (holder.itemView.getTag() != this) {
	    return;
	}
	if (task.isSuccessful()) {
	    List<MovieItem> items = new ArrayList<>();
	    String nombre, id, imagen;

	    for (DocumentSnapshot document : task.getResult()) {
		boolean visible = true;

		if (document.getBoolean("visible") != null) {
		    visible = document.getBoolean("visible");
		}

		if (visible) {
		    // Only series stored locally as favourites are shown
		    FavoritesDbHelper favoritesDbHelper = new FavoritesDbHelper(SeriesRowAdapter.context);
		    // The database is opened and the full id list is read again for each visible document,
		    // so n visible series mean n reads of the table.
		    SQLiteDatabase db = favoritesDbHelper.getWritableDatabase();
		    Cursor cursor;
		    String result = "SELECT id_serie FROM FAVORITOS_SERIES";
		    cursor = db.rawQuery(result, null);
		    ArrayList<String> fav = new ArrayList<>();
		    if (cursor != null) {
			while (cursor.moveToNext()) {
			    fav.add(cursor
				    .getString(cursor.getColumnIndex("id_serie")));
			}
		    }
		    cursor.close();
		    db.close();
		    boolean isFavorite = false;
		    // The match compares whole ids with equals. For example, with two ids stored and
		    // thirty series returned, at most two items are built, and only if those series are
		    // visible.
		    for (int i = 0; i < fav.size(); i++) {
			if (fav.get(i).equals(document.getId())) {
			    isFavorite = true;
			    break;
			}
		    }

		    if (isFavorite) {
			imagen = document.get("imagen").toString();
			nombre = document.get("nombre").toString();
			id = document.getId();
			StorageReference image = FirebaseStorage.getInstance().getReferenceFromUrl(imagen);
			MovieItem item = new MovieItem(image, id, nombre, false);
			items.add(item);
		    }
		}

	    }

	    // The cast holds because this listener is only created for category rows, which always use
	    // CategoryViewHolder. SeriesRowAdapter hides this text again on every bind.
	    if (items.size() == 0) {
		((SeriesRowAdapter.CategoryViewHolder) holder).emptyText.setText("AÚN NO TIENES SERIES FAVORITAS");
		((SeriesRowAdapter.CategoryViewHolder) holder).emptyText.setVisibility(View.VISIBLE);
	    }
	    // setupRecycler still runs on an empty list, so a row that showed items before is cleared.
	    seriesRow.setupRecycler(holder.itemView, SeriesRowAdapter.context, items);
	} else {
	    Log.w("kino", "Error getting documents.", task.getException());
	}
    }
}
