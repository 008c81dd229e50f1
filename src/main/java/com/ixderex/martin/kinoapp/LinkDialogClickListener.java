package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;
import android.net.Uri;

class LinkDialogClickListener implements DialogInterface.OnClickListener {
	final LoadingDialog dialog;
	LinkDialogClickListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Opens the "link" argument as a URI, passing the primary colour to the builder, then
	 * dismisses the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		c.b.c.a_2.a_3 intentbuilder;
		intentbuilder = new c.b.c.a_2.a_3();
		intentbuilder.a(dialog.getResources().getColor(R.color.colorPrimary));
		intentbuilder.a().a(dialog.getActivity(), Uri.parse(dialog.getArguments().getString("link")));

		dialog.dismiss();
	}
}
