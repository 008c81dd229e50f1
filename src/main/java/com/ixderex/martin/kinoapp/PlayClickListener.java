/*
 * Handles PeliculaActivity's play button. A single link opens either in an outside app or in
 * ReproducirActivity with the movie id. Several links are offered by server name in a picker
 * dialog.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

class PlayClickListener implements View.OnClickListener {
    final PeliculaActivity activity;

    PlayClickListener(PeliculaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        // A null serverLinks means a single link in videoLink. Otherwise the user picks a server
        // from serverLinks.
        if (activity.serverLinks == null) {

            // "activado" hands the link to any app that handles ACTION_VIEW for it; any other
            // setting plays it inside the app.
            if (activity.browserSetting.equals("activado")) {
                Uri uri = Uri.parse(activity.videoLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else {

                Intent intent = new Intent(activity.getApplicationContext(), ReproducirActivity.class);
                intent.putExtra("id_pelicula", activity.movieId);
                intent.putExtra("reproducir", activity.videoLink);
                activity.startActivity(intent);
            }
        } else {

            ArrayList<String> serverNames = new ArrayList<>();

            // The names are the map's keys, so their order follows the map's own iteration order.
            for (Object key : activity.serverLinks.keySet()) {
                serverNames.add(key.toString());
            }

            final View alertLayout = activity.getLayoutInflater().inflate(R.layout.lista_servidores, null);
            activity.showServerDialog(alertLayout, serverNames, activity.serverLinks, activity.movieId, false);
        }
    }
}
