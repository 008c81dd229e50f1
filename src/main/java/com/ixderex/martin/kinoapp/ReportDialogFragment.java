/*
 * A dialog for reporting a broken link. It offers four multi-choice reasons and, on Aceptar, sends
 * a report through ReportSubmitListener. setReportData must be called before the fragment is
 * shown, because it supplies the movie id, name, link, server and context used by the listeners. A
 * fragment recreated by the system lacks that data and closes itself in onCreate.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class ReportDialogFragment extends DialogFragment {
    /**
     * Firestore instance that ReportSubmitListener reads through this.dialog.firestore to look up
     * the report document.
     */
    com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    String movieId;
    String movieName;
    String linkUrl;
    String server;
    Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation, say) without setReportData: close it instead.
        if (context == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Index i of items and of checked refer to the same choice, which is why
        // ReportOptionsListener can index both with the same value.
        final String[] items = {"Archivo eliminado (file deleted, file not found)", "Pelicula no carga", "No tiene sonido", "Otro"};
        final boolean[] checked = {false, false, false, false};
        final List<String> itemslist = Arrays.asList(items);
        // This one-element array is the shared, mutable holder for the ticked reasons.
        // ReportOptionsListener writes into it and ReportSubmitListener reads element 0.
        final String[] itemsMarcado = {""};

        builder.setTitle("Selecciona el tipo de reporte").setMultiChoiceItems(items, checked, new ReportOptionsListener(this, checked, itemsMarcado, itemslist))
                .setPositiveButton("Aceptar", new ReportSubmitListener(this, itemsMarcado))
                .setNegativeButton("Cancelar", new DialogDismissListener(this));
        return builder.create();
    }

    /**
     * Only stores the values. It does not check them, so nulls reach the report map unchanged.
     */
    public void setReportData(String id, Context ctx, String name, String url, String server) {
        movieId = id;
        context = ctx;
        movieName = name;
        linkUrl = url;
        this.server = server;
    }
}
