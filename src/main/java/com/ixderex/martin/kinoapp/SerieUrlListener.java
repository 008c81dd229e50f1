package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.webkit.WebViewClient;

class SerieUrlListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.g_2> {
    final ReproducirSerieActivity activity;
    final String type;

    SerieUrlListener(ReproducirSerieActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.g_2> task) {
        if (task.e()) {
            com.google.firebase.firestore.g_2 document = task.b();
            if (document.a()) {
                // Only "trailer" is read from the document. Any other type string is used directly
                // as the video URL.
                if (type.equals("trailer"))
                    activity.videoUrl = document.d(type);
                else
                    activity.videoUrl = type;


                // The default client is set before loading, and the filtering player client is
                // installed right after loadUrl. From then on it blocks every navigation except
                // videoUrl.
                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.setWebViewClient(new WebViewClient());
                activity.webView.loadUrl(activity.videoUrl);
                activity.webView.setWebViewClient(new SeriePlayerWebClient(this));
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
