/*
 * Starts playback in ReproducirSerieActivity once the series document loads. With type "trailer"
 * the URL is the document's trailer field; otherwise type itself is the URL. The WebView gets
 * JavaScript, loads that URL, then gets SeriePlayerWebClient.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.webkit.WebViewClient;

class SerieUrlListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.DocumentSnapshot> {
    final ReproducirSerieActivity activity;
    final String type;

    SerieUrlListener(ReproducirSerieActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.DocumentSnapshot document = task.getResult();
            // A missing document leaves the WebView empty and logs nothing.
            if (document.exists()) {
                if (type.equals("trailer"))
                    activity.videoUrl = document.getString(type);
                else
                    activity.videoUrl = type;


                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.setWebViewClient(new WebViewClient());
                activity.webView.loadUrl(activity.videoUrl);
                // The restricting client is set after loadUrl. From then on, only navigations to
                // videoUrl are followed.
                activity.webView.setWebViewClient(new SeriePlayerWebClient(this));
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
