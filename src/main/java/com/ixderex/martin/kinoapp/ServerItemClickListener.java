/*
 * Acts on a server tapped in ServerChoiceDialog. It looks up the link for the tapped name and
 * starts a view-count increment for the movie. It then shares the link, opens it in an external
 * player or shows a LoadingDialog with it, and finally closes the list dialog.
 */
package com.ixderex.martin.kinoapp;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.firestore.DocumentReference;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final ServerChoiceDialog owner;

    ServerItemClickListener(ServerChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = parent.getItemAtPosition(position).toString();
        String link = owner.links.get(key);

        //////// VISTAS ////////

        DocumentReference movieRef = owner.db.collection("peliculas").document(owner.movieId);
        // The count update runs asynchronously in ViewCountListener and happens on every tap,
        // whichever branch follows.
        movieRef.get().addOnCompleteListener(new ViewCountListener(this, movieRef));

        // sendMode takes priority: when it is set, playerPref is never read.
        if(owner.sendMode) {
            //enviar
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            owner.startActivity(Intent.createChooser(sendIntent, "Enviar a reproductor externo"));
        } else if(owner.playerPref.equals("activado")) {
            //reproductor externo
            Uri pelicula = Uri.parse(link);
            // Reached when playerPref is "activado". Any app that can view the URI may handle it.
            Intent i = new Intent(Intent.ACTION_VIEW, pelicula);
            owner.startActivity(i);
        } else {
            //mostrar dialogo
            DialogFragment loadingDialog = new LoadingDialog();
            Bundle para = new Bundle();
            // LoadingDialog receives the link under the "link" argument key.
            para.putString("link", link);
            loadingDialog.setArguments(para);
            loadingDialog.show(owner.getActivity().getFragmentManager(), "");
        }

        // Runs on every branch, after the next screen or dialog has been started.
        owner.dismiss();
    }
}
