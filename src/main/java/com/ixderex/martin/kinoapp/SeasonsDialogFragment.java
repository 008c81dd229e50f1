/*
 * Builds a single-choice dialog listing the season labels passed to setSeasons, with none
 * preselected. A pick goes to SeasonClickListener, which copies the label onto the activity's
 * button, and Cancelar goes to SeasonCancelClickListener. setSeasons must be called before the
 * dialog is created, because the array is read at that point.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.firebase.firestore.FirebaseFirestore;

public class SeasonsDialogFragment extends DialogFragment {

    String[] seasons;
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	builder.setTitle("Elige una temporada");

	builder.setSingleChoiceItems(seasons, -1, new SeasonClickListener(this));

	builder.setNegativeButton("Cancelar", new SeasonCancelClickListener(this));

	return builder.create();
    }

    public void setSeasons(String[] seasonCount) {
	seasons = seasonCount;
    }
}
