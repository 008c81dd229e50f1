/*
 * Empties BuscarActivity's search field, the same field SearchKeyListener reads when Enter is
 * pressed.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final BuscarActivity activity;
	ClearSearchClickListener(BuscarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        activity.searchInput.setText("");
    }
}
