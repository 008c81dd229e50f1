/*
 * Creates the dialog whenever Android asks for it, so whether the button appears depends on the
 * arguments present at that moment. EpisodeServerClickListener sets them before it calls show.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shown while a video page loads. When the arguments carry a "link", its button opens that link
 * through LinkDialogClickListener.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Cargando...");
        // getArguments() is checked first because a fragment shown without setArguments has no
        // bundle at all.
        if (getArguments() != null && getArguments().getString("link") != null)
            builder.setPositiveButton("Reproducir", new LinkDialogClickListener(this));
        return builder.create();
    }
}
