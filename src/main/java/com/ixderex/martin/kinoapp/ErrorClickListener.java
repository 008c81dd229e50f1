/*
 * Handles the report button of a chapter card. It lists every link key of the chapter and opens
 * ServerDialogFragment through the adapter with the chapter's links, images, title and whole
 * MovieData.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

class ErrorClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;
	final int position;
	ErrorClickListener(ChapterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> servidores = new ArrayList<>();
		Set<String> claves = adapter.items.get(position).getLinks().keySet();
		// Keys appear in the iteration order of the item's link map.
		for(Object c : claves) servidores.add(c.toString());

		LayoutInflater inflater = (LayoutInflater) ChapterAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view= inflater.inflate(R.layout.lista_servidores, null);

		adapter.showEpisodeDialog(view, servidores, adapter.items.get(position).getLinks(), adapter.items.get(position).getPoster(),
				adapter.items.get(position).getBanner(), adapter.items.get(position).getTitle(), true, adapter.items.get(position));
	}
}
