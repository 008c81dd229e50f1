package com.ixderex.martin.kinoapp;

import android.widget.Toast;

import java.util.Map;

class ReportSaveListener implements d.f.b.b.h.g_2<com.google.firebase.firestore.g_2> {

    final Map report;
    final ReportSubmitListener2 owner;

    ReportSaveListener(ReportSubmitListener2 owner, Map report) {
        this.owner = owner;
        this.report = report;
    }


    @Override
    public void a(com.google.firebase.firestore.g_2 documentSnapshot) {

        // Only store the report if it has not been filed already
        if (!documentSnapshot.a()) {
            // The report map is written only on this branch, with separate listeners for success
            // and error.
            documentSnapshot.d().a((Object) report).a(new ReportSentListener(this)).a(new ErrorToastListener(this));
        } else {
            // Both branches show the same toast, so the user cannot tell a repeat report from a
            // new one.
            Toast.makeText(owner.dialog.context, "Reporte enviado. El capitulo sera restaurado lo antes posible", Toast.LENGTH_LONG).show();
        }
    }
}
