/*
 * Clears a chapter's watched mark. It deletes the chapter's row from the local CAPITULOS table,
 * using the id ChapterAdapter built, then hides the mark and resets the flag shared with the bind.
 */
package com.ixderex.martin.kinoapp;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

class WatchedClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;
	final boolean watched;
	final ChapterAdapter.ChapterViewHolder holder;
	final String chapterId;
	final boolean[] watchedFlags;
	WatchedClickListener(ChapterAdapter adapter, boolean watched, ChapterAdapter.ChapterViewHolder holder, String chapterId, boolean[] watchedFlags) {
		this.adapter = adapter;
		this.watched = watched;
		this.holder = holder;
		this.chapterId = chapterId;
		this.watchedFlags = watchedFlags;
	}

	@Override
	public void onClick(View view) {
		// Uses the value captured at bind time; when it was false, onBindViewHolder left this
		// button hidden.
		if(watched) {
			FavoritesDbHelper dbHelper = new FavoritesDbHelper(ChapterAdapter.context);
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			holder.watchedButton.setVisibility(View.GONE);
			// Removes every row whose id_capitulo equals chapterId.
			sqLiteDatabase.delete("CAPITULOS", "id_capitulo = ?", new String[]{chapterId});
			sqLiteDatabase.close();
			Toast.makeText(ChapterAdapter.context, "Capitulo marcado como NO VISTO", Toast.LENGTH_SHORT).show();
			watchedFlags[0] = false;
		}
	}
}
