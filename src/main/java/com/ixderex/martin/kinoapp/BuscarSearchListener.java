/*
 * Filters a Firestore query result by search terms and shows the matching documents in
 * BuscarActivity's result list. In onComplete, each document's "nombre" is lowercased and its
 * accented vowels are mapped to plain letters. The result is then tested against every term, and
 * the document is kept on the first term it contains. The favorite flag on each item comes from
 * comparing the document id with the ids held in activity.favorites. After the loop, the keyboard
 * is dismissed and the error layout or the recycler is shown in place of the progress bar.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

class BuscarSearchListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final BuscarActivity activity;
    final String[] terms;

    BuscarSearchListener(BuscarActivity activity, String[] terms) {
        this.activity = activity;
        this.terms = terms;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {
                boolean favorito = false;
                // Every favorites entry is checked, and any entry equal to the document id sets
                // the flag.
                for (int f = 0; f < activity.favorites.size(); f++) {
                    if (document.getId().equals(activity.favorites.get(f))) {
                        favorito = true;
                    }
                }
                // Lowercasing happens before the accent mapping, so "ÉXITO" becomes "éxito" and
                // then "exito". This normalized string is also what the item displays. Terms must
                // be lowercase and unaccented to match it.
                String movie = (document.get("nombre")).toString().toLowerCase();

                String sinAcentos1 = "ÁáÉéÍíÓóÚú";
                String sinAcentos2 = "AaEeIiOoUu";
                // Each character in the first string is replaced by the character at the same
                // index in the second.
                for (int i = 0; i < sinAcentos1.length(); i++) {
                    movie = movie.replace(sinAcentos1.charAt(i), sinAcentos2.charAt(i));
                }
                String id = document.getId();
                String url = (document.getString("imagen"));
                // The break stops at the first term found, so each document appears at most once
                // however many terms it contains. If terms is empty, the list stays empty and the
                // error layout is shown.
                for (int i = 0; i < terms.length; i++) {
                    if (movie.contains(terms[i])) {
                        // "imagen" is turned into a storage reference only when a term matched.
                        com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                        dataResult.add(new MovieItem(gsReference, id, movie,favorito));
                        break;
                    }
                }
            }

            // Zero matches hides the keyboard, shows the error layout and clears focus from the
            // search field.
            if (dataResult.isEmpty()) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.resultsRecycler.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.searchInput.clearFocus();
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                activity.errorLayout.setVisibility(View.GONE);
                activity.resultsRecycler.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);


                // Each completed search installs a new adapter, replacing the activity's previous
                // one.
                activity.movieAdapter = new MovieAdapter(dataResult);
                activity.resultsRecycler.setAdapter(activity.movieAdapter);
            }
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
            // A failed search ends like one with no match: the error layout replaces the spinner.
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.resultsRecycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
