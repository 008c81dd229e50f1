/*
 * Pull-to-refresh handler for PeliculasFragment. In the "normal" view mode it clears the displayed
 * items and queries movies whose "categoria 2" is "Estreno", passing the result to
 * NewReleasesListener. In any other mode it reads the stored sort key and queries all movies in
 * descending order of the matching field, passing the result to SortedMoviesListener.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;

import com.baoyz.widget.PullRefreshLayout;
import com.google.firebase.firestore.Query;

class MoviesRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final PeliculasFragment host;
    final String viewMode;

    MoviesRefreshListener(PeliculasFragment peliculasFragment, String viewMode) {
        this.host = peliculasFragment;
        this.viewMode = viewMode;
    }

    @Override
    public void onRefresh() {
        if (this.viewMode.equals("normal")) {
            // Only this branch clears displayedItems; the sorted path rebuilds its list inside
            // SortedMoviesListener.
            this.host.displayedItems.clear();
            this.host.firestore.collection("peliculas").whereEqualTo("categoria 2", "Estreno").get().addOnCompleteListener(new NewReleasesListener(this));
        } else {
            String sortKey = this.host.context.getSharedPreferences("filtrar", Context.MODE_PRIVATE).getString("ordenar", "Fecha de subida");
            int sortIndex = -1;
            // The key is mapped first to an index and then to a field. For example, "Año de
            // estreno" gives index 2, then the field "año"; "Vistas" gives 1, then "vistas".
            switch (sortKey) {
                case "Fecha de subida":
                    sortIndex = 0;
                    break;
                case "Calificación":
                    sortIndex = 3;
                    break;
                case "Año de estreno":
                    sortIndex = 2;
                    break;
                case "Vistas":
                    sortIndex = 1;
                    break;
                default:
                    break;
            }
            // Unknown sort keys fall back to the upload date.
            String orderBy = "fecha";
            switch (sortIndex) {
                case 0:
                    break;
                case 1:
                    orderBy = "vistas";
                    break;
                case 2:
                    orderBy = "año";
                    break;
                case 3:
                    orderBy = "calificacion";
                    break;
                default:
                    break;
            }
            this.host.firestore.collection("peliculas").orderBy(orderBy, Query.Direction.DESCENDING).get().addOnCompleteListener(new SortedMoviesListener(this));
        }
    }
}
