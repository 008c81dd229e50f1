/*
 * Closes the suggestion dialog from its "Cancel" button without sending anything;
 * SuggestionPositiveListener handles the send button.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SuggestionDialogFragment dialog;
	CancelDialogListener(SuggestionDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.dismiss();
	}
}
