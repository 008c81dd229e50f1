/*
 * Writes a non-empty suggestion to the "sugerencias" collection under a random numeric document
 * id. It then closes the dialog without waiting for the write to finish.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class SuggestionPositiveListener implements DialogInterface.OnClickListener {
	final SuggestionDialogFragment dialog;
	final EditText input;
	SuggestionPositiveListener(SuggestionDialogFragment dialog, EditText input) {
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (!input.getText().toString().equals("")) {
			Map<String, String> data = new HashMap<>();
			data.put("pelicula", input.getText().toString());
			Random random = new Random();
			// The id is nextInt() times 10000, written as text; for example, 7 gives "70000".
			// Writing to an existing id replaces that document.
			int randomNum = 0 + random.nextInt() * 10000;
			String Idgenerado = randomNum + "";
			dialog.firestore.collection("sugerencias").document(Idgenerado).set(data)
					.addOnSuccessListener(new SuggestionSuccessListener(this))
					.addOnFailureListener(new SuggestionFailureListener(this));
			dialog.dismiss();
		}
	}
}
