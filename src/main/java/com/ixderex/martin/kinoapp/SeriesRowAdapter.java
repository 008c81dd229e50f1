/*
 * Outer list of the series screen. Position 0 is a premiere card filled from a MediaItem, and
 * every later position is a section row filled from a DocumentRef whose id is the section title.
 * Binding a row sets its title button and starts a Firestore query on the series collection; that
 * query's listener later calls setupRecycler to give the row its own horizontal SeriesAdapter. The
 * static context, set when a holder is created, is shared with both holder constructors and with
 * the listeners. The theme comes from the "tema" shared preferences and the category sort order
 * from "filtrar".
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public class SeriesRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list: the item at position 0 must be a MediaItem and every other item a DocumentRef,
     * because onBindViewHolder casts by holder type and the holder type follows the position.
     */
    public List<Object> items;
    /**
     * Together with listAdapter, holds the inner recycler and adapter from the most recent
     * setupRecycler call, whichever row that call was for.
     */
    private RecyclerView recyclerView;
    private SeriesAdapter listAdapter;

    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public ArrayList<String> filterIds;
    /**
     * Static so that the static holder classes and the query listeners can reach it. It is
     * overwritten with the parent's context each time a holder is created and stays null until the
     * first one is.
     */
    static Context context;

    public SeriesRowAdapter(List<Object> itemList) {
        items = itemList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before either holder constructor runs, since both read the theme preference
        // through it.
        context = parent.getContext();
        // Only position 0 yields view type 0, so at most one premiere holder is needed at a time.
        if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_estrenos,
                    parent, false);
            return new PremiereViewHolder(layoutView);
        }

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_categoria, parent,
                false);
        return new CategoryViewHolder(layoutView);

    }

    public void setFilterIds(ArrayList<String> f) {
        filterIds = f;
    }

    public static class PremiereViewHolder extends RecyclerView.ViewHolder {
        private TextView dataText;
        private TextView titleText;
        private ImageView posterView;

        public PremiereViewHolder(View itemView) {
            super(itemView);
            // A "color" value of "negro" darkens the card. Any other value, or none (read as
            // "blanco"), keeps the layout's own colours.
            String tema = context.getSharedPreferences("tema", Context.MODE_PRIVATE).getString("color", "blanco");
            if (tema.equals("negro")) {
                CardView cardView = (CardView) itemView.findViewById(R.id.card_viewEstreno);
                cardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.colorPrimaryNegro2));
            }
            dataText = (TextView) itemView.findViewById(R.id.txt_datosEstreno);
            posterView = (ImageView) itemView.findViewById(R.id.img_peliculaEstreno);
            titleText = (TextView) itemView.findViewById(R.id.txt_nombreEstreno);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;
        private Button categoryButton;

        /**
         * In the "negro" theme the separator line becomes 1 pixel high and full width, the card
         * and button turn dark, and the button text, its end icon and the empty-text label turn
         * white. emptyText is looked up outside the theme branch because FavoritesLoadListener
         * writes to it later.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            String tema = context.getSharedPreferences("tema", Context.MODE_PRIVATE).getString("color", "blanco");
            emptyText = itemView.findViewById(R.id.txt_noFavoritos);
            if (tema.equals("negro")) {
                CardView cardView = itemView.findViewById(R.id.card_viewCategoria);
                Button button = itemView.findViewById(R.id.btn_categoria_cardview);
                View view = itemView.findViewById(R.id.linea_categoria);

                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = 1;
                view.setLayoutParams(params);

                emptyText.setTextColor(itemView.getResources().getColor(R.color.colorBlanco));

                cardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.colorPrimaryNegro2));
                button.setBackgroundColor(itemView.getResources().getColor(R.color.colorPrimaryNegro2));
                button.setTextColor(itemView.getResources().getColor(R.color.colorBlanco));
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_categoria_peliculas_blanco, 0);
            }
            categoryButton = (Button) itemView.findViewById(R.id.btn_categoria_cardview);
        }
    }

    /**
     * Called by the row listeners once their query completes. v is that row's item view, so the
     * inner recycler found belongs to that row. A new horizontal SeriesAdapter replaces whatever
     * the row showed before, and an empty list leaves the row empty.
     */
    public void setupRecycler(View v, Context c, List<MovieItem> items) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_peliculas);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        // Declares that the inner list's own size does not depend on its contents, so swapping
        // items does not trigger a relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        listAdapter = new SeriesAdapter(items);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PremiereViewHolder) {
            // Glide loads the poster's StorageReference through FirebaseUI's FirebaseImageLoader,
            // which fetches the image bytes from Firebase Storage.
            com.bumptech.glide.DrawableTypeRequest data = com.bumptech.glide.Glide.with(context).using(new com.firebase.ui.storage.images.FirebaseImageLoader())
                    .load(((MediaItem) items.get(position)).getPoster());

            // The click listener set below gets this adapter and the position, which for a
            // premiere holder is always 0.
            data.into(((PremiereViewHolder) holder).posterView);
            ((PremiereViewHolder) holder).titleText.setText(((MediaItem) items.get(position)).getTitle());
            ((PremiereViewHolder) holder).dataText.setText(((MediaItem) items.get(position)).getSubtitle());
            ((PremiereViewHolder) holder).posterView.setClickable(true);
            ((PremiereViewHolder) holder).posterView
                    .setOnClickListener(new SerieOpenListener(this, position));
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoria = (CategoryViewHolder) holder;
            // Hidden on every bind because a recycled holder may still show the message
            // FavoritesLoadListener set for an earlier Favoritas row.
            categoria.emptyText.setVisibility(View.GONE);
            // The DocumentRef id is both the button text and the key that picks the query below,
            // so a section title that matches none of the fixed strings is treated as a category.
            categoria.categoryButton.setText(((DocumentRef) items.get(position)).getId());
            categoria.categoryButton.setClickable(true);
            categoria.categoryButton
                    .setOnClickListener(new CategoriaOpenListener(this, position));

            // Each fixed section title picks its own query and listener; any other title is taken
            // as a category name. Every bind starts a new query, and its listener fills this
            // holder when the query completes, unless the holder has been bound again since.
            if (((DocumentRef) items.get(position)).getId().equals("Nuevos capitulos")) {

                // Series flagged nuevosCap, fetched with no orderBy and no limit.
                firestore.collection("series").whereEqualTo("nuevosCap", true).get()
                        .addOnCompleteListener(new SectionLoadListener(this, holder));

            } else if (((DocumentRef) items.get(position)).getId().equals("Las mas vistas")) {
                // The twenty most-viewed series, highest vistas first. The next two branches
                // follow the same shape, using calificacion and fecha.
                firestore.collection("series").orderBy("vistas", Query.Direction.DESCENDING).limit(20).get()
                        .addOnCompleteListener(new SectionLoadAllListener(this, holder));

            } else if (((DocumentRef) items.get(position)).getId().equals("Las mejor calificadas")) {
                firestore.collection("series").orderBy("calificacion", Query.Direction.DESCENDING).limit(20).get()
                        .addOnCompleteListener(new SectionLoadAnotherListener(this, holder));

            } else if (((DocumentRef) items.get(position)).getId().equals("Lo nuevo en Kino")) {
                firestore.collection("series").orderBy("fecha", Query.Direction.DESCENDING).limit(20).get()
                        .addOnCompleteListener(new LatestSeriesListener(this, holder));

            } else if (((DocumentRef) items.get(position)).getId().equals("Favoritas")) {
                // Every series, newest first, with no limit; FavoritesLoadListener then keeps only
                // the ids saved locally as favourites.
                firestore.collection("series").orderBy("fecha", Query.Direction.DESCENDING).get()
                        .addOnCompleteListener(new FavoritesLoadListener(this, holder));

            } else {
                // Categorías, ordered by the field chosen in the sort dialog

                String ordenar = context.getSharedPreferences("filtrar", Context.MODE_PRIVATE).getString("ordenar",
                        "Fecha de subida");
                // The stored label maps to an index, and the index maps to a field. For example,
                // "Año de estreno" gives 2 and then "año". A label outside the four cases keeps 0,
                // so the order falls back to "fecha", the same as the default "Fecha de subida".
                // These indices are local to this method and differ from the option positions in
                // SortDialogFragment, where "Vistas" is first.
                int indexValue = 0;

                switch (ordenar) {
                case "Vistas":
                    indexValue = 1;
                    break;
                case "Fecha de subida":
                    indexValue = 0;
                    break;
                case "Año de estreno":
                    indexValue = 2;
                    break;
                case "Calificación":
                    indexValue = 3;
                    break;
                }
                // Always overwritten by the switch below, because indexValue can only be 0 to 3.
                String key = "";

                switch (indexValue) {
                case 0:
                    key = "fecha";
                    break;
                case 1:
                    key = "vistas";
                    break;
                case 2:
                    key = "año";
                    break;
                case 3:
                    key = "calificacion";
                    break;
                }

                // Fetches only the series whose categoria equals the row title, highest value of
                // the chosen field first.
                firestore.collection("series").whereEqualTo("categoria", ((DocumentRef) items.get(position)).getId())
                        .orderBy(key, Query.Direction.DESCENDING).get()
                        .addOnCompleteListener(new CategorySeriesListener(this, holder));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the premiere layout, so a one-item list has no section
        // rows.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
