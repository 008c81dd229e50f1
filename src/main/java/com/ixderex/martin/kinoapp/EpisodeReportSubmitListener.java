/*
 * Files a report on an episode's link when the dialog's confirm button is pressed. It copies the
 * series, season, episode, server and link from ReportDialog into a map, together with the chosen
 * error text. It then reads the report document whose id joins those parts and hands the map to
 * ReportSaveListener.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class EpisodeReportSubmitListener implements DialogInterface.OnClickListener {

    /**
     * The array is read when the button is clicked, not when the listener is built, so whatever
     * slot 0 holds at that moment is what gets sent. The array must have at least one element.
     */
    final String[] errorTypes;
    final ReportDialog dialog;

    EpisodeReportSubmitListener(ReportDialog dialog, String[] errorTypes) {
        this.dialog = dialog;
        this.errorTypes = errorTypes;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        Map<String, String> map = new HashMap<>();
        map.put("id_serie", dialog.idSerie);
        map.put("capitulo", dialog.capitulo);
        // errorTypes[0] holds the text accumulated by ReportChoiceListener.
        map.put("error", errorTypes[0]);
        map.put("temporada", dialog.temporada);
        map.put("servidor", dialog.servidor);
        map.put("link", dialog.link);
        // The parts are joined by '|'. For example, idSerie 'ab', temporada '1', capitulo '2' and
        // servidor 'x' give 'ab|1|2|x'.
        String id = dialog.idSerie + "|" + dialog.temporada + "|" + dialog.capitulo + "|" + dialog.servidor;
        dialog.db.collection("links_caidos_series").document(id).get().addOnSuccessListener(new ReportSaveListener(this, map));
        // The dialog closes at once; the later toasts use dialog.context.
        dialog.dismiss();
    }
}
