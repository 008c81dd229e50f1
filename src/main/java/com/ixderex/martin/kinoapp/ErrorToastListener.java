/*
 * Shows a short error toast when the attached task fails. The context is reached through
 * owner.owner.dialog, and the exception itself is neither logged nor shown.
 */
package com.ixderex.martin.kinoapp;

import android.widget.Toast;

class ErrorToastListener implements com.google.android.gms.tasks.OnFailureListener {
    final ReportSaveListener owner;

    ErrorToastListener(ReportSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        Toast toast = Toast.makeText(owner.owner.dialog.context, "Ha ocurrido un error, Intentalo mas tarde", Toast.LENGTH_SHORT);
        toast.show();
    }
}
