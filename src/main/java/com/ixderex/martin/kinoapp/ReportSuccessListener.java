package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class ReportSuccessListener implements d.f.b.b.h.g_2<Void> {
	final RestoreReportListener owner;
	ReportSuccessListener(RestoreReportListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(Void aVoid) {
		Toast.makeText(owner.owner.dialog.context, "Reporte enviado. La pelicula sera restaurada lo antes posible", Toast.LENGTH_LONG).show();
	}
}
