package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

import java.util.List;

/**
 * Tracks the report reasons the user ticks in the multi-choice list.
 */
class ReportOptionsListener implements DialogInterface.OnMultiChoiceClickListener {
    final ReportDialogFragment dialog;
    final boolean[] checked;
    final String[] selected;
    final List items;

    ReportOptionsListener(ReportDialogFragment dialog, boolean[] checked, String[] selected, List items) {
        this.dialog = dialog;
        this.checked = checked;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // selected is a one-element array shared with ReportSubmitListener. Each tick appends the
        // item label plus ", ", e.g. "Otro, No tiene sonido, ", and an untick takes it out again.
        checked[which] = isChecked;
        if (isChecked) {
            selected[0] = selected[0] + items.get(which) + ", ";
        } else {
            selected[0] = selected[0].replace(items.get(which) + ", ", "");
        }
    }
}
