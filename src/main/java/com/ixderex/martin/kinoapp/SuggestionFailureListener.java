/*
 * Shows a short error toast when storing a suggestion fails. It uses the context that
 * SuggestionDialogFragment received through setContext.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class SuggestionFailureListener implements com.google.android.gms.tasks.OnFailureListener {
	final SuggestionPositiveListener owner;
	SuggestionFailureListener(SuggestionPositiveListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(owner.dialog.context, "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
	}
}
