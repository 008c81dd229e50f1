package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion handler for a home section: builds items from visible documents and hands them to the
 * owner's recycler for this holder.
 */
class VisibleMoviesListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final HomeSectionAdapter owner;
    final RecyclerView.x holder;

    VisibleMoviesListener(HomeSectionAdapter owner, RecyclerView.x holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {

                // This stays true when the "visible" lookup returns null, so only an explicit
                // false hides a document.
                boolean visibleBol = true;
                if (document.b("visible") != null) {
                    visibleBol = document.b("visible");

                }
                if (visibleBol) {


                    String url = (document.a("imagen")).toString();
                    String movie = (document.a("nombre")).toString();
                    String id = document.b();
                    com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                    // Home sections never mark favourites; the flag is always false here.
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            owner.setupRecycler(holder.b, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
