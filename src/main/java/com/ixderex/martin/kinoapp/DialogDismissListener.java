/*
 * Closes the ReportDialogFragment when the dialog button it is attached to is pressed; nothing is
 * sent or stored.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final ReportDialogFragment dialog;
	DialogDismissListener(ReportDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.dismiss();
	}
}
