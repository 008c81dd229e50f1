/*
 * Handles a tap on a chapter's title. It collects every server key of the chapter's links and
 * opens the streaming server picker with show set to false; that flag is its only difference from
 * SendClickListener.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

class TitleClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;
	final int position;
	TitleClickListener(ChapterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view1) {
		ArrayList<String> lista = new ArrayList<>();
		Set<String> claves = adapter.items.get(position).getLinks().keySet();
		// Depends on ChapterAdapter.context, which is set when the adapter creates a holder.
		for(Object c : claves) lista.add(c.toString());

		LayoutInflater inflater = (LayoutInflater) ChapterAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view1= inflater.inflate(R.layout.lista_servidores, null);
		adapter.showStreamingDialog(view1, lista, adapter.items.get(position).getLinks(), adapter.items.get(position).getPoster(), adapter.items.get(position).getBanner(), adapter.items.get(position).getTitle(), false);
	}
}
