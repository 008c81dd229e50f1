/*
 * Rewrites the link passed to DescargarActivity through its intent extras, using replacement pairs
 * stored in Firestore, and opens the result in the activity's WebView. For each document whose id
 * is found in allowedIds, the text in sustituir is replaced by the text in por, the rewritten link
 * is shown in a toast, and the WebView is set up with JavaScript on and a plain WebViewClient
 * before loading it. Query failures are only logged.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class LinkRedirectListener implements OnCompleteListener<QuerySnapshot> {
    final DescargarActivity activity;
    /**
     * A single string, not a list. Matching is a substring test, so any document id that occurs
     * anywhere inside this text counts as allowed.
     */
    final String allowedIds;

    LinkRedirectListener(DescargarActivity descargarActivity, String ids) {
	activity = descargarActivity;
	allowedIds = ids;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
	if (task.isSuccessful()) {
	    // The intent must carry a "link" extra, which is read once and used as the base for every
	    // rewrite.
	    String link = activity.getIntent().getExtras().getString("link");
	    for (DocumentSnapshot document : task.getResult()) {
		if (allowedIds.contains(document.getId())) {
		    // Rewrite the link with the replacement stored in the document
		    String sustituir = document.getString("sustituir");
		    String por = document.getString("por");

		    // Every occurrence of sustituir is replaced, and each match starts again from the
		    // original link. With several matching documents, each one loads its own rewrite in
		    // turn.
		    String linkFinal = link.replace(sustituir, por);

		    Toast.makeText(activity.getApplicationContext(), linkFinal, Toast.LENGTH_SHORT).show();
		    activity.webView.getSettings().setJavaScriptEnabled(true);
		    activity.webView.setWebViewClient(new WebViewClient());
		    activity.webView.loadUrl(linkFinal);
		}
	    }
	} else {
	    Log.w("kino", "Error getting documents.", task.getException());
	}
    }

}
