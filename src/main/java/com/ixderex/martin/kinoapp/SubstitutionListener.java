package com.ixderex.martin.kinoapp;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Rewrites the chosen download link using the substitution documents and opens it.
 */
class SubstitutionListener implements d.f.b.b.h.e_2<QuerySnapshot> {
    final DownloadServerClickListener owner;
    final String allowedIds;

    SubstitutionListener(DownloadServerClickListener owner, String allowedIds) {
        this.owner = owner;
        this.allowedIds = allowedIds;
    }

    @Override
    public void a(d.f.b.b.h.k<QuerySnapshot> task) {
        if (task.e()) {
            String linkitoSinSustituir = owner.owner.servers.get(owner.position).getUrl();

            for (DocumentSnapshot document : task.b()) {
                // contains is a substring test on the server title. A value "abc" matches the
                // title "abc 720".
                if(allowedIds.contains(document.b())) {
                    // Each match applies its own replacement to the untouched original link, so
                    // the replacements never stack. String.replace changes every occurrence.
                    String linkitoSustituido = linkitoSinSustituir.replace(document.d("sustituir"), document.d("por"));
                    c.b.c.a_2.a_3 builder = new c.b.c.a_2.a_3();
                    builder.a(owner.owner.context.getResources().getColor(R.color.colorPrimary));
                    c.b.c.a_2 customTabsIntent = builder.a();
                    // Every matching document opens its own page, so two matches open two pages.
                    customTabsIntent.a(owner.owner.context, Uri.parse(linkitoSustituido));
                }
            }
        } else
            Log.w("kino", "Error getting documents.", task.a());
    }
}
