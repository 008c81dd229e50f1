/*
 * Loads a page in ReproducirActivity's WebView once a movie document arrives. Type "trailer"
 * selects the document's trailer field, and any other type is used as the address itself.
 * JavaScript is enabled before loading.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.webkit.WebViewClient;

class TrailerUrlListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.DocumentSnapshot> {
    final ReproducirActivity activity;
    final String type;

    TrailerUrlListener(ReproducirActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.DocumentSnapshot document = task.getResult();
            // When document.exists() is false, pageUrl keeps its previous value.
            if (document.exists()) {
                if (type.equals("trailer"))
                    activity.pageUrl = document.getString(type);
                else
                    activity.pageUrl = type;
                activity.webView.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient makes tapped links load in this WebView rather than in an
                // outside browser.
                activity.webView.setWebViewClient(new WebViewClient());
                activity.webView.loadUrl(activity.pageUrl);
            }
        } else {
            // Only a failed task reaches this log; a missing document is not logged.
            Log.d("test", "No such document");
        }
    }
}
