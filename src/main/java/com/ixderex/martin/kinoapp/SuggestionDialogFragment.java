/*
 * Asks for a movie name. On "Enviar", SuggestionPositiveListener stores it in Firestore; "Cancel"
 * only closes the dialog. The opener must call setContext before showing it, since the text field
 * and the result toasts use that context.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

public class SuggestionDialogFragment extends DialogFragment {

	/**
	 * Shared with SuggestionPositiveListener, which writes through it.
	 */
	com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (after a rotation, say) without setContext: close it instead.
		if (context == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The builder uses the hosting activity, while the EditText uses the context given through
		// setContext.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sugerir Pelicula");
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton("Enviar", new SuggestionPositiveListener(this, input));
		builder.setNegativeButton("Cancel", new CancelDialogListener(this));


        return builder.create();
    }

	public void setContext(Context context) {
    	this.context= context;
	}
}
