/*
 * Shows a multi-choice dialog for reporting a problem with an episode link. ReportChoiceListener
 * collects the ticked options into a one-element string array, and the Aceptar button hands that
 * same array to EpisodeReportSubmitListener. setReportData must supply the episode details and a
 * context before the fragment is shown.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class ReportDialog extends DialogFragment {

    Context context;
    String idSerie;
    String temporada;
    String capitulo;
    String link;
    String servidor;
    com.google.firebase.firestore.FirebaseFirestore db = com.google.firebase.firestore.FirebaseFirestore.getInstance();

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

        // items, checked and list_items share indices, so the 'which' a listener receives picks
        // the same option in each. They must keep the same length.
        final String[] items = {"Archivo eliminado (file deleted, file not found)", "Pelicula no carga","No tiene sonido","Otro"};
        boolean[] checked = {false, false, false, false};
        final List list_items = Arrays.asList(items);
        // A one-element array gives the choice and submit listeners one shared, changeable string.
        // It starts empty and collects 'option, ' pieces.
        final String[] error = {""};

        builder.setTitle("Selecciona el tipo de reporte")
                .setMultiChoiceItems(items, checked, new ReportChoiceListener(this,checked,error,list_items))
                .setPositiveButton("Aceptar", new EpisodeReportSubmitListener(this,error))
                .setNegativeButton("Cancelar", new DismissClickListener(this));

        return builder.create();
    }

    public void setReportData(String id, Context context, String capitulo, String temporada, String link, String servidor) {
        this.idSerie = id;
        this.context = context;
        this.capitulo = capitulo;
        this.temporada = temporada;
        this.link = link;
        this.servidor = servidor;
    }

}
