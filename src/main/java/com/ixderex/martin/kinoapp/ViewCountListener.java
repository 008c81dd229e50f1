/*
 * Adds one to the "vistas" count of the document that ServerItemClickListener read, and writes the
 * new total back to the same reference.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

class ViewCountListener implements com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot> {
    final ServerItemClickListener owner;
    /**
     * The same reference that was read, so the write goes to the counted document.
     */
    final DocumentReference docRef;

    ViewCountListener(ServerItemClickListener owner, DocumentReference docRef) {
        this.owner = owner;
        this.docRef = docRef;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            // update() fails on a document that does not exist, so a missing document is only
            // logged.
            if (document.exists()) {
                Long vistasActuales = document.getLong("vistas");
                Map<String, Object> nuevasVistas = new HashMap<>();
                // A missing "vistas" value counts as 0. For example, a stored 41 is written back
                // as 42.
                nuevasVistas.put("vistas", (vistasActuales == null ? 0 : vistasActuales) + 1);
                // update() changes only the "vistas" field and leaves the rest of the document as
                // it is.
                docRef.update(nuevasVistas);
            } else
                Log.d("test", "No such document");
        } else
            Log.d("test", "get failed with ", task.getException());
    }
}
