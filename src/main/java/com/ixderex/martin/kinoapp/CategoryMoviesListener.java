package com.ixderex.martin.kinoapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a home section. Documents count as visible unless "visible" is explicitly false.
 */
class CategoryMoviesListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.B> {
    final HomeSectionAdapter owner;
    final RecyclerView.x holder;

    CategoryMoviesListener(HomeSectionAdapter owner, RecyclerView.x holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.B> task) {
        if (task.e()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.g_2 document : task.b()) {


                // A null result for "visible" leaves this true, so older documents without the
                // value still show.
                boolean visibleBol = true;
                if (document.b("visible") != null) {
                    visibleBol = document.b("visible");

                }
                if (visibleBol) {


                    // categoria and categoria2 are read but not passed to MovieItem. Only image,
                    // name and id reach the item.
                    String url = (document.a("imagen")).toString();
                    String categoria = (document.a("categoria")).toString();
                    String categoria2 = (document.a("categoria 2")).toString();
                    String movie = (document.a("nombre")).toString();
                    String id = document.b();
                    com.google.firebase.storage.i_2 gsReference = com.google.firebase.storage.d_2.c().a(url);
                    dataResult.add(new MovieItem(gsReference, id, movie, false));
                }
            }
            // setupRecycler runs even for an empty list, so the section is always rebuilt.
            owner.setupRecycler(holder.b, HomeSectionAdapter.context, dataResult);
        } else {
            Log.w("kino", "Error getting documents.", task.a());
        }
    }
}
