/*
 * Opens the link stored in the LoadingDialog's arguments in a Custom Tab tinted with colorPrimary,
 * then closes that dialog.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;
import android.net.Uri;

class LinkDialogClickListener implements DialogInterface.OnClickListener {
	final LoadingDialog dialog;
	LinkDialogClickListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		android.support.customtabs.CustomTabsIntent.Builder intentbuilder;
		intentbuilder = new android.support.customtabs.CustomTabsIntent.Builder();
		intentbuilder.setToolbarColor(dialog.getResources().getColor(R.color.colorPrimary));
		// The dialog must have an arguments bundle with a "link" string and must still be
		// attached, since getActivity supplies the activity that launches the tab.
		intentbuilder.build().launchUrl(dialog.getActivity(), Uri.parse(dialog.getArguments().getString("link")));

		dialog.dismiss();
	}
}
