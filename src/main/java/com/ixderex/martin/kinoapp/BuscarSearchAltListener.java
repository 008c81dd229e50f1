/*
 * Turns the result of a Firestore query into the search screen's list by keeping only documents
 * whose name contains one of the given terms. onComplete builds a comparable name for each
 * document by lowercasing "nombre" and replacing accented vowels with plain ones. A document is
 * kept when that name contains any entry of terms, which are compared exactly as passed in. Each
 * kept item is flagged as a favorite when its id appears in activity.favorites. The keyboard is
 * then hidden, and either the error layout or the result list takes the progress bar's place.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

class BuscarSearchAltListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    final BuscarActivity activity;
    final String[] terms;

    BuscarSearchAltListener(BuscarActivity activity, String[] terms) {
        this.activity = activity;
        this.terms = terms;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<MovieItem> dataResult = new ArrayList<>();
            for (com.google.firebase.firestore.DocumentSnapshot document : task.getResult()) {
                boolean favorito = false;
                // The loop runs to the end of the list rather than stopping at the first hit, so a
                // repeated id changes nothing.
                for (int f = 0; f < activity.favorites.size(); f++) {
                    if (document.getId().equals(activity.favorites.get(f))) {
                        favorito = true;
                    }
                }
                // toLowerCase runs first, so "Cafés" becomes "cafés" and then "cafes". The item
                // stores this normalized form, not the original title. Each document needs a
                // "nombre" value, because toString is called on it directly.
                String movie = (document.get("nombre")).toString().toLowerCase();

                String sinAcentos1 = "ÁáÉéÍíÓóÚú";
                String sinAcentos2 = "AaEeIiOoUu";
                // Characters are paired by index across the two strings, so both strings must keep
                // the same length and order.
                for (int i = 0; i < sinAcentos1.length(); i++) {
                    movie = movie.replace(sinAcentos1.charAt(i), sinAcentos2.charAt(i));
                }
                String id = document.getId();
                String url = (document.getString("imagen"));
                // The first matching term adds the document and breaks, so a document is added at
                // most once. For example, with terms {"star","wars"}, "star wars" is added a
                // single time. An empty terms array matches nothing.
                for (int i = 0; i < terms.length; i++) {
                    if (movie.contains(terms[i])) {
                        // The storage reference is built only for matching documents, from the
                        // "imagen" value taken as a storage URL.
                        com.google.firebase.storage.StorageReference gsReference = com.google.firebase.storage.FirebaseStorage.getInstance().getReferenceFromUrl(url);
                        dataResult.add(new MovieItem(gsReference, id, movie, favorito));
                        break;
                    }
                }
            }

            // With no match, the focus is cleared as well as the keyboard hidden, so the error
            // layout is left in view.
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

                // A new adapter replaces the previous one, so earlier results are not kept.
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
