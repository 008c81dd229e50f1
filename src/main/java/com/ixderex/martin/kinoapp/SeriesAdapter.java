/*
 * Shows series posters in a RecyclerView, using the same card layout as the movie list. Glide
 * loads each poster through the FirebaseUI storage loader. Each bind attaches a
 * SeriesClickListener that reads movies and context from this adapter when tapped.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    public List<MovieItem> movies;
    /**
     * Taken from the parent when a holder is created. Glide and SeriesClickListener both need it,
     * and creation comes before binding.
     */
    Context context;

    public SeriesAdapter(List<MovieItem> movies){
        this.movies = movies;
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.btn_pelicula);
        }
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder movieViewHolder, int i) {
        com.bumptech.glide.Glide.with(context).using(new com.firebase.ui.storage.images.FirebaseImageLoader()).load(movies.get(i).getImage()).into(movieViewHolder.poster);
        movieViewHolder.poster.setClickable(true);
        // A fresh listener on every bind keeps a recycled view tied to the position it now shows.
        movieViewHolder.poster.setOnClickListener(new SeriesClickListener(this, i));
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cardview_pelicula, viewGroup, false);
        SeriesViewHolder pvh = new SeriesViewHolder(v);
        context = viewGroup.getContext();
        return pvh;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
