/*
 * Looks up the link for the tapped server name and then routes it by two settings held on
 * ServerPickerDialog. sendMode sends the link to a share chooser; otherwise playerPref chooses
 * between an outside viewer and the in-app LoadingDialog. The read of the series document for the
 * view count runs asynchronously beside whichever branch is taken, and VistasUpdateListener
 * receives its result.
 */
package com.ixderex.martin.kinoapp;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.firestore.DocumentReference;

/**
 * Handles a server pick in ServerPickerDialog: it counts a view, then shares, opens or plays the
 * link, and always closes the dialog.
 */
class EpisodeServerClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies the name-to-link map, the Firestore instance, selectedId, both routing settings and
     * the activity used to start intents and show fragments.
     */
    final ServerPickerDialog dialog;

    EpisodeServerClickListener(ServerPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString() is the key into serverUrls, so the shown name must match a key
        // exactly.
        String nombre = parent.getItemAtPosition(position).toString();
        // The list shows server names; serverUrls maps each name to its link.
        String link = dialog.serverUrls.get(nombre);

        // Aumentar vistas
        DocumentReference document = dialog.firestore.collection("series").document(dialog.selectedId);
        // The view count is requested on every pick, whichever way the link is used afterwards.
        document.get()
        .addOnCompleteListener(new VistasUpdateListener(this, document));

        // sendMode is checked before playerPref, so while it is on, the player setting has no
        // effect.
        if (dialog.sendMode) {
            // Send to external
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            dialog.startActivity(Intent.createChooser(intent, "Enviar a reproductor externo"));
        } else {
            // "activado" opens the link in an outside app through ACTION_VIEW; any other value
            // plays it in LoadingDialog.
            if (dialog.playerPref.equals("activado")) {
                // External
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                dialog.startActivity(intent);
            } else {
                // Start loading
                android.app.DialogFragment newFragment = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("link", link);
                newFragment.setArguments(bundle);
                // The loading dialog is added to the activity's fragment manager as a fragment of
                // its own, so it stays up after this picker is dismissed below.
                newFragment.show(dialog.getActivity().getFragmentManager(), "");
            }
        }

        // Cerrar dialogo
        dialog.dismiss();
    }
}
