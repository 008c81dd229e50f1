/*
 * Shows studio logos in a list and uses the selected studio to drive the movie grid. Binding the
 * row at selectedIndex highlights it and queries that studio's movies, sorted by the stored sort
 * choice, and MoviesLoadListener then replaces the grid. Other rows get the dark background.
 * Clicks go to StudioClickListener, which moves the selection and rebinds every row. As a result,
 * the query runs again each time the selected row is bound.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioViewHolder> {
    public List<StorageItem> items;
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    MovieAdapter movieAdapter;
    ArrayList<String> favoriteIds;
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind. Glide, the
     * preferences lookup and MoviesLoadListener's toast all read it.
     */
    Context context;

    /**
     * Starts at 0, so the first studio's movies load as soon as its row is first bound.
     */
    public int selectedIndex = 0;
    /**
     * When false, no row is highlighted and no query is made. The click listener sets it back to
     * true.
     */
    public boolean selectionEnabled = true;


    public StudioAdapter(List<StorageItem> items) {
        this.items = items;
    }

    public void setFavoriteIds(ArrayList<String> ids){
        favoriteIds = ids;
    }

    public static class StudioViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        private String[] colors = {"#dc0030", "#008ac9", "#c2b600", "#57378a", "#e95e27", "#fbba00"};

        public StudioViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.btn_studio);
        }
    }

    @Override
    public StudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_studio, parent, false);
        StudioViewHolder pvh = new StudioViewHolder(v);
        context = parent.getContext();
        return pvh;
    }

    @Override
    public void onBindViewHolder(StudioViewHolder holder, final int i) {
        if (selectionEnabled) {
            if (i == selectedIndex) {
                holder.image.setBackgroundColor(holder.itemView.getResources().getColor(R.color.colorPrimary));

                // Ordenar
                SharedPreferences ordenar_prefs = context.getSharedPreferences("filtrar", Context.MODE_PRIVATE);
                String ordenar = ordenar_prefs.getString("ordenar", "Fecha de subida");

                String orderValue;

                switch (ordenar) {
                    case "Vistas":
                        orderValue = "vistas";
                        break;
                    case "A\u00f1o de estreno":
                        orderValue = "año";
                        break;
                    case "Calificación":
                        orderValue = "calificacion";
                        break;
                    case "Fecha de subida":
                    default:
                        orderValue = "fecha";
                        break;
                }

                // Fetches movies whose "studio" equals this item's name. For example, a saved
                // "Vistas" sorts by "vistas" descending, and an unknown label sorts by "fecha".
                firestore.collection("peliculas").whereEqualTo("studio", items.get(i).getName()).orderBy(orderValue, Query.Direction.DESCENDING).get().addOnCompleteListener(new MoviesLoadListener(this));
            } else {
                holder.image.setBackgroundColor(holder.itemView.getResources().getColor(R.color.colorPrimaryNegro));
            }
        }
        Glide.with(context)
                .using(new FirebaseImageLoader())
                .load(items.get(i).getRef())
                .into(holder.image);

        holder.image.setClickable(true);
        // The listener keeps the position i from bind time.
        holder.image.setOnClickListener(new StudioClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
