package com.ixderex.martin.kinoapp;

import android.content.DialogInterface;

import java.util.List;

class ReportChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final boolean[] checked;
    final String[] selection;
    final List options;
    final ReportDialog dialog;

    ReportChoiceListener(ReportDialog dialog, boolean[] checked, String[] selection, List options) {
        this.dialog = dialog;
        this.checked = checked;
        this.selection = selection;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
        // Each tick appends the option followed by ', ', and an untick takes it out again. For
        // example, ticking 'No tiene sonido' and then 'Otro' gives 'No tiene sonido, Otro, '.
        if (isChecked) {
            selection[0] += options.get(which) + ", ";
        } else {
            selection[0] = selection[0].replace(options.get(which) + ", ", "");
        }
    }
}
