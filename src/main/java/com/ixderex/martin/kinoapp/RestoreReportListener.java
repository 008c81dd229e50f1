package com.ixderex.martin.kinoapp;

import android.widget.Toast;

import java.util.Map;

class RestoreReportListener implements d.f.b.b.h.g_2<com.google.firebase.firestore.g_2> {
	final ReportSubmitListener owner;
	final Map map;
	RestoreReportListener(ReportSubmitListener owner, Map map) {
		this.owner = owner;
		this.map = map;
	}

	/**
	 * Writes the report map only when snap.a() is false. Otherwise it shows the confirmation toast
	 * without writing anything.
	 */
	@Override
	public void a(com.google.firebase.firestore.g_2 snap) {
		if (!snap.a()) {
			snap.d().a((Object) map).a(new ReportSuccessListener(this)).a(new ReportFailureListener(this));
        }else{
		    Toast.makeText(owner.dialog.context, "Reporte enviado. El capitulo sera restaurado lo antes posible", Toast.LENGTH_LONG).show();
        }
	}
}
