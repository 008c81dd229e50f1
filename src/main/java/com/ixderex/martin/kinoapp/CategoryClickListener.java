package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final HomeSectionAdapter adapter;
	final int position;
	CategoryClickListener(HomeSectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Opens CategoriaActivity with the category id as "titulo" and type "pelicula". The item at
	 * this position must be a DocumentRef, or the cast fails.
	 */
	@Override
	public void onClick(View view) {
		Intent intent= new Intent(HomeSectionAdapter.context, CategoriaActivity.class);
		intent.putExtra("titulo", ((DocumentRef) adapter.items.get(position)).getId());
		intent.putExtra("tipo", "pelicula");
		HomeSectionAdapter.context.startActivity(intent);
	}
}
