/*
 * Filters a Firestore query result by search terms, counting only documents explicitly marked
 * visible, and shows the matches with a SeriesAdapter in the search screen. For each visible
 * document, onComplete lowercases "nombre", replaces accented vowels with plain ones, and keeps
 * the document when the name contains any term. Items are always created with the favorite flag
 * off, because no favorites list is consulted here. When the loop ends, the keyboard is hidden.
 * The error layout or the result list then replaces the progress bar, and the adapter is stored in
 * activity.dataAdapter rather than movieAdapter.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

class BuscarVisibleSearchListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final BuscarActivity activity;
    final String[] terms;

    BuscarVisibleSearchListener(BuscarActivity activity, String[] terms) {
        this.activity = activity;
        this.terms = terms;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {
                // Unlike the home listeners, a document is kept only when this value is true; a
                // missing value hides it.
                if (Boolean.TRUE.equals(document.getBoolean("visible"))) {
                    // The normalized name is the one displayed. For example, "Érase" becomes
                    // "érase" and then "erase". A visible document must have a "nombre" value,
                    // because toString is called on it.
                    String movie = (document.get("nombre")).toString().toLowerCase();

                    String sinAcentos1 = "ÁáÉéÍíÓóÚú";
                    String sinAcentos2 = "AaEeIiOoUu";
                    // The two strings are read in parallel by index, so they must stay the same
                    // length.
                    for (int i = 0; i < sinAcentos1.length(); i++) {
                        movie = movie.replace(sinAcentos1.charAt(i), sinAcentos2.charAt(i));
                    }
                    String id = document.getId();
                    String url = (document.getString("imagen"));
                    // The break adds a document once even when several terms match. An empty terms
                    // array adds nothing.
                    for (String term : terms) {
                        if (movie.contains(term)) {
                            com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                            // The favorite flag is a constant false, unlike the other search
                            // listeners, which check activity.favorites.
                            dataResult.add(new MovieItem(gsReference, id, movie, false));
                            break;
                        }
                    }
                }
            }

            // An empty result also clears the search field's focus after hiding the keyboard.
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


                // The activity's dataAdapter is replaced with a new one on each search.
                activity.dataAdapter = new SeriesAdapter(dataResult);
                activity.resultsRecycler.setAdapter(activity.dataAdapter);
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
