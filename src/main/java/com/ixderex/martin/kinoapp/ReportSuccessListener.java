/*
 * Confirms with a long toast that the report was written. It uses the dialog context reached
 * through RestoreReportListener and ReportSubmitListener.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class ReportSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
	final RestoreReportListener owner;
	ReportSuccessListener(RestoreReportListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Void aVoid) {
		Toast.makeText(owner.owner.dialog.context, "Reporte enviado. La pelicula sera restaurada lo antes posible", Toast.LENGTH_LONG).show();
	}
}
