/*
 * Confirms a stored suggestion with a long toast, using the suggestion dialog's context, which
 * stays set after the dialog is dismissed.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class SuggestionSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
	final SuggestionPositiveListener owner;
	SuggestionSuccessListener(SuggestionPositiveListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Void aVoid) {
		Toast.makeText(owner.dialog.context, "Sugerencia enviada. La pelicula sera añadida dentro de las proximas 24 horas", Toast.LENGTH_LONG).show();
	}
}
