package com.ixderex.martin.kinoapp;

import android.util.Log;

class TrailerUrlListener implements d.f.b.b.h.e_2<com.google.firebase.firestore.g_2> {
    final ReproducirActivity activity;
    final String type;

    TrailerUrlListener(ReproducirActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void a(d.f.b.b.h.k<com.google.firebase.firestore.g_2> task) {
        if (task.e()) {
            com.google.firebase.firestore.g_2 document = task.b();
            // When document.a() is false, pageUrl keeps its previous value.
            if (document.a()) {
                // Only "trailer" is read from the document. Any other type string becomes the URL
                // itself.
                if (type.equals("trailer"))
                    activity.pageUrl = document.d(type);
                else
                    activity.pageUrl = type;
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
