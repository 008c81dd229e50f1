/*
 * Plays one episode in a WebView. onCreate shows a loading dialog, reads the series id, link,
 * season and chapter from the intent and fetches the episode document for SerieUrlListener.
 */
package com.ixderex.martin.kinoapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.firebase.firestore.FirebaseFirestore;

public class ReproducirSerieActivity extends AppCompatActivity  {
    /**
     * Back walks the WebView history before leaving the activity.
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
    String videoUrl;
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
        String chapterName = getIntent().getExtras().getString("capitulo");
        String temporada = getIntent().getExtras().getString("temporada");

        // Example: id "abc", temporada "T1" and capitulo "E1" read series/abc/T1/E1, where the
        // season name is the subcollection and the chapter name is the document id.
        this.db.collection("series").document(movieId).collection(temporada).document(chapterName).get().addOnCompleteListener(new SerieUrlListener(this, videoUrl));
    }

}
