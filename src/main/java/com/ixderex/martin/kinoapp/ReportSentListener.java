/*
 * Shows the confirmation toast once the report write succeeds, using the context reached through
 * the chain of owners back to the ReportDialog.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class ReportSentListener implements OnSuccessListener<Void> {

    final ReportSaveListener owner;

    ReportSentListener(ReportSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(owner.owner.dialog.context, "Reporte enviado. El capitulo sera restaurado lo antes posible", Toast.LENGTH_LONG).show();
    }
}
