package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class ReportFailureListener implements d.f.b.b.h.f_2 {
	final RestoreReportListener owner;
	ReportFailureListener(RestoreReportListener owner) {
		this.owner = owner;
	}

	/**
	 * Any failure writing the report shows the same short retry toast; the exception is dropped.
	 */
	@Override
	public void a(Exception e) {
		Toast.makeText(owner.owner.dialog.context, "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT).show();
	}
}
