/*
 * Finishes the report flow after a Firestore read. A missing document is created from the report
 * map, and two further listeners handle the write's success or failure. An existing document goes
 * straight to the same confirmation toast, so a repeated report also looks sent to the user.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

import java.util.Map;

class ReportSaveListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot> {

    final Map report;
    final EpisodeReportSubmitListener owner;

    ReportSaveListener(EpisodeReportSubmitListener owner, Map report) {
        this.owner = owner;
        this.report = report;
    }


    @Override
    public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {

        // Only store the report if it has not been filed already
        if (!documentSnapshot.exists()) {
            documentSnapshot.getReference().set(report).addOnSuccessListener(new ReportSentListener(this)).addOnFailureListener(new ErrorToastListener(this));
        } else {
            Toast.makeText(owner.dialog.context, "Reporte enviado. El capitulo sera restaurado lo antes posible", Toast.LENGTH_LONG).show();
        }
    }
}
