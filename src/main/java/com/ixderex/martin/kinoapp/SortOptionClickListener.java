/*
 * Stores the picked sort label under "ordenar" in the "filtrar" preferences, then restarts the
 * current activity so its category rows query again in the new order.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class SortOptionClickListener implements DialogInterface.OnClickListener {
    final SortDialogFragment dialog;

    SortOptionClickListener(SortDialogFragment f) {
	dialog = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
	SharedPreferences pref = dialog.getActivity().getSharedPreferences("filtrar", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("ordenar", dialog.options[i]);
	// commit writes synchronously, so the new order is stored before the restarted activity reads
	// it.
	editor.commit();
	// Restart the activity so the new order is applied
	Intent intent = dialog.getActivity().getIntent();
	dialog.getActivity().finish();
	dialog.startActivity(intent);
	dialog.dismiss();
    }

}
