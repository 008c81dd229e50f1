/*
 * Shows the movie suggestion dialog from BuscarActivity. It first gives the dialog the application
 * context, which SuggestionDialogFragment needs to build its text field.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

class OpenSuggestionListener implements View.OnClickListener {
	final BuscarActivity activity;
	OpenSuggestionListener(BuscarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SuggestionDialogFragment dialogFragment = new SuggestionDialogFragment();
		dialogFragment.setContext(activity.getApplicationContext());
		dialogFragment.show(activity.getFragmentManager(), "");
	}
}
