/*
 * Fills a SerieActivity's season list from a query result. Each document contributes its "nombre",
 * its "capitulo" map, the id of SerieActivity.seriesDoc, the serie id given here and its own id.
 * After the loop, a new ChapterAdapter over activity.seasons is set on episodesList and the
 * content replaces the progress bar. A failed query is only logged and leaves the progress bar
 * showing.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

/**
 * Builds one MovieData per returned document and shows the list once all of them are in.
 */
class SerieEpisodesListener implements OnCompleteListener<QuerySnapshot> {
    final SerieActivity activity;
    final String serieId;

    SerieEpisodesListener(SerieActivity activity, String serieId) {
        this.activity = activity;
        this.serieId = serieId;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (DocumentSnapshot document : task.getResult()) {

                // Entries are appended to activity.seasons and nothing here clears it first; a
                // "capitulo" value that is not a map fails the cast with ClassCastException.
                activity.seasons.add(new MovieData(
                        document.getString("nombre"),
                        (Map<String, String >) document.get("capitulo"),
                        SerieActivity.seriesDoc.getId(),
                        serieId,
                        document.getId()));
            }

            // The adapter is built only after every document is added, so the list appears
            // complete in one step.
            activity.seasonAdapter = new ChapterAdapter(activity.seasons);
            activity.episodesList.setAdapter(activity.seasonAdapter);
            activity.progressBar.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
