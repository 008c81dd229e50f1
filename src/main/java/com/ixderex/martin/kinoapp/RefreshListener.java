/*
 * Pull-to-refresh handler for SeriesFragment whose query depends on mode. In "normal" mode it
 * clears the fragment's items, fetches the series whose "categoria 2" is "Estreno" and hands the
 * result to SerieRefreshListener. In any other mode it reads the sort choice from the "filtrar"
 * preferences and orders the whole "series" collection by the matching field, descending. That
 * result goes to ItemsLoadListener. Both listeners receive this object to reach the fragment.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.baoyz.widget.PullRefreshLayout;
import com.google.firebase.firestore.Query;

class RefreshListener implements PullRefreshLayout.OnRefreshListener {
    final SeriesFragment fragment;
    final String mode;

    RefreshListener(SeriesFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onRefresh() {
        // Any mode other than "normal" takes the filtered branch.
        if (mode.equals("normal")) {
            fragment.items.clear();
            fragment.db.collection("series").whereEqualTo("categoria 2", "Estreno").get().addOnCompleteListener(new SerieRefreshListener(this));
        } else {
            SharedPreferences filtrarPreferences = fragment.context.getSharedPreferences("filtrar", Context.MODE_PRIVATE);
            String ordenar = filtrarPreferences.getString("ordenar", "Fecha de subida");
            // The switch has no default, so an unlisted label keeps "fecha"; for example "Vistas"
            // maps to "vistas".
            String ordena = "fecha";
            switch (ordenar) {
                case "Fecha de subida":
                    ordena = "fecha";
                    break;
                case "Vistas":
                    ordena = "vistas";
                    break;
                case "Año de estreno":
                    ordena = "año";
                    break;
                case "Calificación":
                    ordena = "calificacion";
                    break;
            }
            // This branch does not clear items, because ItemsLoadListener builds a fresh list and
            // adapter instead.
            fragment.db.collection("series").orderBy(ordena, Query.Direction.DESCENDING).get().addOnCompleteListener(new ItemsLoadListener(this));
        }
    }
}
