/*
 * Shows movie posters in a RecyclerView and opens the movie on a tap. Glide loads each poster
 * through the FirebaseUI storage loader. Each bind attaches a MoviePosterClickListener that reads
 * movies and context from this adapter when clicked.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder>{
    public List<MovieItem> movies;
    /**
     * Taken from the parent when a holder is created. Glide and the click listener both need it,
     * and a holder is created before it is bound.
     */
    Context context;

    public MovieAdapter(List<MovieItem> movies){
        this.movies = movies;
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;

        public MovieViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.btn_pelicula);
        }
    }

    @Override
    public void onBindViewHolder(MovieViewHolder movieViewHolder, int i) {
        // Glide uses the FirebaseUI loader here, so the value returned by getImage is fetched
        // through Firebase Storage.
        com.bumptech.glide.Glide.with(context).using(new com.firebase.ui.storage.images.FirebaseImageLoader()).load(movies.get(i).getImage()).into(movieViewHolder.poster);
        movieViewHolder.poster.setClickable(true);
        // The listener captures i at bind time, and a recycled view gets a fresh listener for its
        // new position.
        movieViewHolder.poster.setOnClickListener(new MoviePosterClickListener(this, i));
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cardview_pelicula, viewGroup, false);
        MovieViewHolder pvh = new MovieViewHolder(v);
        context = viewGroup.getContext();
        return pvh;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
