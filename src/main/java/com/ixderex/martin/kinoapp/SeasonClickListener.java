/*
 * Handles a pick in the season list: the chosen label is written onto the activity's
 * btn_temporadas button and the dialog is closed.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;
import android.widget.Button;

class SeasonClickListener implements DialogInterface.OnClickListener {
    final SeasonsDialogFragment dialog;

    SeasonClickListener(SeasonsDialogFragment f) {
	dialog = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

	Button button = (Button) dialog.getActivity().findViewById(R.id.btn_temporadas);
	// i indexes the same seasons array that was given to setSingleChoiceItems.
	button.setText(dialog.seasons[i]);
	dialog.dismiss();
    }

}
