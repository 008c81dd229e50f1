/*
 * Completes a document read started for EpisodeServerClickListener. If the document exists, it
 * records the episode in the local CAPITULOS table using the dialog's selectedId, selectedName and
 * selectedType. It then writes back the "vistas" count plus one. A failed read or a missing
 * document is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

class VistasUpdateListener implements OnCompleteListener<DocumentSnapshot> {
    final EpisodeServerClickListener owner;
    final DocumentReference document;

    VistasUpdateListener(EpisodeServerClickListener owner, DocumentReference document) {
        this.owner = owner;
        this.document = document;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot documentSnapshot = task.getResult();
            if (documentSnapshot.exists()) {
                Long numero = documentSnapshot.getLong("vistas");
                Map<String, Object> update = new HashMap<>();
                // A series without a "vistas" count starts from 0.
                update.put("vistas", (numero == null ? 0 : numero)+1);

                // The helper and database are opened on each call and closed right after the
                // insert.
                FavoritesDbHelper mDbHelper = new FavoritesDbHelper(owner.dialog.context);
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // The episode key joins id, season and chapter with "/", e.g. "s1", "2" and "3"
                // give "s1/2/3", as ChapterAdapter builds it.
                values.put("id_capitulo", owner.dialog.selectedId + "/" + owner.dialog.selectedName + "/" + owner.dialog.selectedType);
                values.put("id_serie", owner.dialog.selectedId);
                values.put("temporada", owner.dialog.selectedName);
                values.put("capitulo", owner.dialog.selectedType);
                // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, so
                // the count update below still runs.
                db.insert("CAPITULOS", null, values);
                db.close();

                // Runs after the local insert, and its result isn't checked here. The read and
                // this write are separate steps.
                document.update(update);
            } else {
                Log.d("test", "No such document");
            }
        } else {
            Log.d("test", "get failed with ", task.getException());
        }
    }
}
