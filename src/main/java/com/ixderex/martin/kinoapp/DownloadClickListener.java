/*
 * Opens the download server dialog for one chapter. It offers only the links whose server name
 * contains one of four listed names.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class DownloadClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;
	final int position;
	DownloadClickListener(ChapterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view1) {
		ArrayList<String> lista= new ArrayList<>();
		Map<String, String> links= new HashMap<>();
		Set<String> claves = adapter.items.get(position).getLinks().keySet();
		for(Object c : claves) {
			// A case-sensitive substring test: a key "OPENLOAD HD" is kept, "openload" is not. If
			// no key matches, the dialog opens with an empty list.
			if(c.toString().contains("OPENLOAD") || c.toString().contains("RAPIDVIDEO") || c.toString().contains("VIDOZA") || c.toString().contains("VERYSTREAM")) {
				lista.add(c.toString());
				links.put(c.toString(), adapter.items.get(position).getLinks().get(c));
			}
		}
		LayoutInflater inflater = (LayoutInflater) ChapterAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the clicked view is not used after this line.
		view1=inflater.inflate(R.layout.lista_servidores_descarga, null);
		adapter.showDownloadDialog(view1, lista, links, adapter.items.get(position).getPoster(), true);
	}
}
