/*
 * Closes the stored ReportDialog when the button is pressed, whatever dialog and button index the
 * callback receives.
 */
package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ReportDialog dialog;

    DismissClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
