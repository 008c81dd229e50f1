package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section listener. A document shows unless its "visible" value is explicitly false.
 */
class CategoryFilteredMoviesListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final HomeSectionAdapter owner;
    final RecyclerView.x holder;

    CategoryFilteredMoviesListener(HomeSectionAdapter owner, RecyclerView.x holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {

                // When "visible" returns null, this stays true, so documents lacking the value are
                // shown.
                boolean visibleBol = true;
                if (document.b("visible") != null) {
                    visibleBol = document.b("visible");

                }
                if (visibleBol) {


                    String url = (document.a("imagen")).toString();
                    // Both category values are read but not used for the item.
                    String categoria = (document.a("categoria")).toString();
                    String categoria2 = (document.a("categoria 2")).toString();
                    String movie = (document.a("nombre")).toString();
                    String id = document.b();
                    com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // Called for empty results as well, so the section is always given an adapter.
            owner.setupRecycler(holder.b, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
