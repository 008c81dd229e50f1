/*
 * Lists every server of a chapter and opens ServerPickerDialog through showStreamingDialog with
 * show set to true; TitleClickListener does the same with false.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

class SendClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;
	final int position;
	SendClickListener(ChapterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view2) {
		ArrayList<String> lista= new ArrayList<>();
		Set<String> claves = adapter.items.get(position).getLinks().keySet();
		for(Object c : claves) lista.add(c.toString());

		LayoutInflater inflater = (LayoutInflater) ChapterAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh server-list view, inflated with no parent, replaces the clicked one for the
		// dialog.
		view2= inflater.inflate(R.layout.lista_servidores, null);
		adapter.showStreamingDialog(view2, lista, adapter.items.get(position).getLinks(), adapter.items.get(position).getPoster(), adapter.items.get(position).getBanner(), adapter.items.get(position).getTitle(), true);
	}
}
