/*
 * Tells the user that writing the report failed. It uses the context of the dialog reached through
 * RestoreReportListener and its owner.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class ReportFailureListener implements com.google.android.gms.tasks.OnFailureListener {
	final RestoreReportListener owner;
	ReportFailureListener(RestoreReportListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(owner.owner.dialog.context, "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
	}
}
