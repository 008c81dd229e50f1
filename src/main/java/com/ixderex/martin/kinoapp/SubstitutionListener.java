/*
 * Rewrites a download link using substitution rules read from Firestore and opens the result in a
 * Custom Tab. For each rule document whose id occurs inside the tapped entry's title, the rule's
 * "sustituir" text is replaced by its "por" text in the entry's URL.
 */
package com.ixderex.martin.kinoapp;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

class SubstitutionListener implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
    final DownloadServerClickListener owner;
    final String allowedIds;

    SubstitutionListener(DownloadServerClickListener owner, String allowedIds) {
        this.owner = owner;
        this.allowedIds = allowedIds;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            String linkitoSinSustituir = owner.owner.servers.get(owner.position).getUrl();

            for (DocumentSnapshot document : task.getResult()) {
                // A plain substring test: a document id "abc" matches a title "abc 2". Each match
                // launches its own tab, and each rewrite starts again from the unchanged URL.
                if(allowedIds.contains(document.getId())) {
                    // String.replace changes every occurrence: with sustituir "x" and por "y",
                    // "a-x-x" becomes "a-y-y".
                    String linkitoSustituido = linkitoSinSustituir.replace(document.getString("sustituir"), document.getString("por"));
                    android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
                    // The toolbar colour is read through the adapter's context, which
                    // onCreateViewHolder set.
                    builder.setToolbarColor(owner.owner.context.getResources().getColor(R.color.colorPrimary));
                    android.support.customtabs.CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(owner.owner.context, Uri.parse(linkitoSustituido));
                }
            }
        } else
            Log.w("kino", "Error getting documents.", task.getException());
    }
}
