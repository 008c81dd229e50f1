package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Lets the user pick the order of category rows. SortOptionClickListener saves the chosen label.
 */
public class SortDialogFragment extends DialogFragment {
    /**
     * These positions drive the preselection switch below and the label saved on tap, so
     * reordering them needs both kept in step.
     */
    String[] options = { "Vistas", "Fecha de subida", "Año de estreno", "Calificación" };
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    private String sortKey;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	// Preselect the currently active order
	int indexValue = 0;

	// setSortKey must be called before the dialog is first created; a dialog the system recreates
	// (after a rotation, say) gets the key back from its saved state. An unrecognised key
	// preselects the first option.
	if (savedInstanceState != null) {
	    sortKey = savedInstanceState.getString("ordenar");
	}
	switch (sortKey) {
	case "Vistas":
	    indexValue = 0;
	    break;
	case "Fecha de subida":
	    indexValue = 1;
	    break;
	case "Año de estreno":
	    indexValue = 2;
	    break;
	case "Calificación":
	    indexValue = 3;
	    break;
	}

	builder.setTitle("Ordenar por:");

	builder.setSingleChoiceItems(options, indexValue, new SortOptionClickListener(this));

	builder.setNegativeButton("Cancelar", new SortCancelClickListener(this));

	return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	outState.putString("ordenar", sortKey);
    }

    public void setSortKey(String key) {
	sortKey = key;
    }
}
