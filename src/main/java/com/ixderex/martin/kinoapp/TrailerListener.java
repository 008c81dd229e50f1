package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Handles the read of the series document and opens its "trailer" field with ACTION_VIEW.
 */
class TrailerListener implements d.f.b.b.h.e_2<DocumentSnapshot> {
    final TrailerClickListener2 owner;

    TrailerListener(TrailerClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(d.f.b.b.h.k<DocumentSnapshot> task) {
        if (task.e()) {
            DocumentSnapshot document = task.b();
            if (document.a()) {
                // Uri.parse throws on null, so the document needs a "trailer" string.
                owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.d("trailer"))));
            }
        } else
            Log.d("test", "No such document");
    }
}
