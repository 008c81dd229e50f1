package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Map;

class PeliculaFilterListener implements OnCompleteListener<QuerySnapshot> {
    final PeliculaActivity activity;

    PeliculaFilterListener(PeliculaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The map is a copy swapped in at the end, so serverLinks is not changed
            // while it is iterated.
            Map<String, String> serverLinkss = new HashMap<>(activity.serverLinks);
            // Drop the links whose key contains a returned document id
            for (DocumentSnapshot document : task.getResult()) {
                for (Object k : activity.serverLinks.keySet()) {
                    if (k.toString().contains(document.getId())) {
                        serverLinkss.remove(k.toString());
                    }
                }
            }
            activity.serverLinks = serverLinkss;
            activity.progressBar.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
