package com.ixderex.martin.kinoapp;

import android.widget.Toast;

import java.util.Map;

class RestoreReportListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot> {
	final ReportSubmitListener owner;
	final Map map;
	RestoreReportListener(ReportSubmitListener owner, Map map) {
		this.owner = owner;
		this.map = map;
	}

	/**
	 * Writes the report map only when snap.exists() is false. Otherwise it shows the confirmation toast
	 * without writing anything.
	 */
	@Override
	public void onSuccess(com.google.firebase.firestore.DocumentSnapshot snap) {
		if (!snap.exists()) {
			snap.getReference().set(map).addOnSuccessListener(new ReportSuccessListener(this)).addOnFailureListener(new ReportFailureListener(this));
        }else{
		    Toast.makeText(owner.dialog.context, "Reporte enviado. El capitulo sera restaurado lo antes posible", Toast.LENGTH_LONG).show();
        }
	}
}
