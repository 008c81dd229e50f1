/*
 * Selects the clicked studio and calls notifyDataSetChanged so every row rebinds. That rebind
 * re-highlights the rows and makes the newly selected row's bind load its movies.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

class StudioClickListener implements View.OnClickListener {
    final StudioAdapter adapter;
    final int position;

    StudioClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.selectionEnabled = true;
        adapter.notifyDataSetChanged();
    }
}
