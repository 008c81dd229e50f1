/*
 * Handles the Cancelar button of the sort dialog by doing nothing; the AlertDialog closes itself
 * on any button click.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

class SortCancelClickListener implements DialogInterface.OnClickListener {
    final SortDialogFragment dialog;

    SortCancelClickListener(SortDialogFragment f) {
	dialog = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

}
