/*
 * Shows a movie's playback page in a WebView. onCreate shows a loading dialog, reads the movie id
 * and link from the intent and fetches the movie document, whose result TrailerUrlListener handles
 * along with that link.
 */
package com.ixderex.martin.kinoapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.firebase.firestore.FirebaseFirestore;

public class ReproducirActivity extends AppCompatActivity  {
    /**
     * Back steps through the WebView's history first and leaves the activity only when no earlier
     * page remains.
     */
    @Override
    public void onBackPressed() {

        if(webView.canGoBack())
        {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    String pageUrl;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproducir);
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(getFragmentManager(), "");
        webView = (WebView) findViewById(R.id.webView);
        String movieId = getIntent().getExtras().getString("id_pelicula");
        String videoUrl = getIntent().getExtras().getString("reproducir");

        this.db.collection("peliculas").document(movieId).get().addOnCompleteListener(new TrailerUrlListener(this, videoUrl));
    }

}
