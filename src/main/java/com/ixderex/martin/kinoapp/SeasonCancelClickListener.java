/*
 * Handles the Cancelar button of the season dialog by doing nothing, since an AlertDialog closes
 * itself after a button click.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

class SeasonCancelClickListener implements DialogInterface.OnClickListener {
    final SeasonsDialogFragment dialog;

    SeasonCancelClickListener(SeasonsDialogFragment f) {
	dialog = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

}
