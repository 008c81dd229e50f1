package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class TrailerIntentListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.g_2> {
    final TrailerClickListener clickListener;

    TrailerIntentListener(TrailerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.g_2> task) {
        if (task.e()) {
            com.google.firebase.firestore.g_2 document = task.b();

            // When document.a() is false, nothing is opened.
            if (document.a()) {

                // The "trailer" value goes to whichever app handles ACTION_VIEW for it. No app at
                // all makes startActivity throw.
                clickListener.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(document.d("trailer"))));
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
