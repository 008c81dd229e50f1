/*
 * Looks up the Firestore collection "servidoresSustitucion" for the address passed in the
 * "servidor" extra, showing a loading dialog meanwhile. LinkRedirectListener gets the query result
 * together with that address and this activity.
 */
package com.ixderex.martin.kinoapp;

import android.os.Bundle;
import android.webkit.WebView;

public class DescargarActivity extends android.support.v7.app.AppCompatActivity {

    WebView webView;
    private com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();

    /**
     * Back steps through the WebView's history first, and closes the activity only when there is
     * no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_descargar);

        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(getFragmentManager(),"");

        webView = (WebView) findViewById(R.id.webView);

        // If the intent has no extras, getExtras returns null and the next line throws.
        Bundle extras = getIntent().getExtras();
        String website = extras.getString("servidor");

        firestore.collection("servidoresSustitucion").
                get().
                addOnCompleteListener(new LinkRedirectListener(DescargarActivity.this,website));
    }

}
