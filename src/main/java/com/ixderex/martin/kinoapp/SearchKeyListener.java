/*
 * Runs a search when Enter is pressed in BuscarActivity's search field. The cleaned words go to
 * the loader that matches the activity's "tipo" extra.
 */
package com.ixderex.martin.kinoapp;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final BuscarActivity activity;
	SearchKeyListener(BuscarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                activity.progressBar.setVisibility(View.VISIBLE);
                String nombre = activity.searchInput.getText().toString().toLowerCase();
                // Pairs by index: each character of originalStr is replaced by the one at the same
                // index, so both strings must stay the same length. "Él Niño" becomes "el niño",
                // since ñ is not listed.
                String originalStr = "ÁáÉéÍíÓóÚú";
                String replacementStr = "AaEeIiOoUu";
                for (int i = 0; i < originalStr.length(); i++) {
                    nombre = nombre.replace(originalStr.charAt(i), replacementStr.charAt(i));
                }
                // Splits on single spaces, so two spaces in a row give an empty word.
                String[] palabras = nombre.split(" ");
                // The activity must be started with a "tipo" extra; values other than the three
                // below start no load.
                String tipo = activity.getIntent().getExtras().getString("tipo");
                if (tipo.equals("kinoSeries")) {
                    activity.loadSeries(palabras);
                } else if (tipo.equals("kinoPeliculas")) {
                    activity.loadPeliculas(palabras);
                } else if (tipo.equals("kinoJR")) {
                    activity.loadPeliculasJr(palabras);
                }
            }
        }
		// Returning false lets the key event continue to the view's own handling.
		return false;
	}
}
