/*
 * Builds a report map from the fragment's movie data and the ticked reasons, then looks up the
 * "links_caidos" document for that movie and server. The fetched document and the map go to
 * RestoreReportListener on success, and the dialog is dismissed at once.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class ReportSubmitListener implements DialogInterface.OnClickListener {
    final ReportDialogFragment dialog;
    final String[] reasons;

    ReportSubmitListener(ReportDialogFragment dialog, String[] reasons) {
        this.dialog = dialog;
        this.reasons = reasons;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Map<String, Object> report = new HashMap<>();
        report.put("id_pelicula", this.dialog.movieId);
        report.put("nombre", this.dialog.movieName);
        // If no reason was ticked, this is the empty string the fragment started with.
        report.put("error", reasons[0]);
        report.put("linkCaido", this.dialog.linkUrl);
        report.put("servidor", this.dialog.server);


        // The document id is movieId followed directly by server. For example, "abc" and "srv1"
        // give "abcsrv1", so each movie and server pair maps to one document.
        String name = this.dialog.movieId + this.dialog.server;
        // Only a success listener is attached, so a failed read triggers nothing here.
        this.dialog.firestore.collection("links_caidos").document(name).get().addOnSuccessListener(new RestoreReportListener(this, report));

        this.dialog.dismiss();
    }
}
