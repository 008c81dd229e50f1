/*
 * Keeps the series player WebView on the video page. A navigation loads only when its target
 * equals activity.videoUrl; every other one is blocked. The progress bar shows while that page
 * loads.
 */
package com.ixderex.martin.kinoapp;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class SeriePlayerWebClient extends WebViewClient {
    final SerieUrlListener listener;
    private ProgressBar progressBar;

    SeriePlayerWebClient(SerieUrlListener serieUrlListener) {
        this.listener = serieUrlListener;
        this.progressBar = (ProgressBar) listener.activity.findViewById(R.id.progress_bar_pelicula);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        if (url.equals(listener.activity.videoUrl)) {
            view.loadUrl(url);
        }
        // Returning true stops the WebView's own loading; a matching URL was already loaded by
        // hand above.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Page starts for other URLs leave the progress bar as it is.
        if (url.equals(listener.activity.videoUrl)) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }


}
