/*
 * Feeds the home screen list. Position 0 is a featured card bound from a MediaItem (poster, title,
 * subtitle), and every later position is a category card whose DocumentRef id selects a Firestore
 * query on 'peliculas'. Each card's query result goes to a listener that receives this adapter and
 * the holder, and setupRecycler fills a card's nested horizontal list from a MovieItem list. The
 * static context is set in onCreateViewHolder and read by both holder constructors and by
 * onBindViewHolder. Most category queries sort by the field chosen in the 'filtrar' preferences.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter {

    public ArrayList<String> nombres;
    /**
     * Read by position here and by the click listeners given this adapter; its size is the item
     * count.
     */
    public List<Object> items;
    private MovieAdapter adapter;
    private RecyclerView recyclerView;
    private com.google.firebase.firestore.FirebaseFirestore db = com.google.firebase.firestore.FirebaseFirestore.getInstance();

    /**
     * Static, so every instance shares it. Each onCreateViewHolder overwrites it with the parent's
     * context just before a holder constructor reads it.
     */
    static Context context;

    public HomeSectionAdapter(List<Object> items){
        this.items=items;
    }


    public static class CategoriaHolder extends RecyclerView.ViewHolder{
        private Button botonCategoria;
        TextView textoNoFavoritos;

        public CategoriaHolder(View v) {
            super(v);
            // 'tema' defaults to 'blanco', and only the exact value 'negro' restyles the card; any
            // other value keeps the layout's colours.
            SharedPreferences prefs = context.getSharedPreferences("tema", Context.MODE_PRIVATE);
            String color = prefs.getString("color","blanco");

            textoNoFavoritos = (TextView) v.findViewById(R.id.txt_noFavoritos);

            if(color.equals("negro")){
                CardView card_view = (CardView) v.findViewById(R.id.card_viewCategoria);

                Button boton = (Button) v.findViewById(R.id.btn_categoria_cardview);
                View view = v.findViewById(R.id.linea_categoria);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // In the dark theme the separator becomes one pixel high and full width.
                layoutParams.height = 1;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);

                textoNoFavoritos.setTextColor(v.getResources().getColor(R.color.colorBlanco));
                card_view.setCardBackgroundColor(v.getResources().getColor(R.color.colorPrimaryNegro2));
                boton.setBackgroundColor(v.getResources().getColor(R.color.colorPrimaryNegro2));
                boton.setTextColor(v.getResources().getColor(R.color.colorBlanco));
                boton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_categoria_peliculas_blanco,0);
            }

            // botonCategoria is found in both themes; in the dark theme the same button was
            // already restyled through the local 'boton'.
            botonCategoria = (Button) v.findViewById(R.id.btn_categoria_cardview);
        }
    }

    public static class EstrenoHolder extends RecyclerView.ViewHolder{
        private TextView nombre;
        private ImageView imagen;
        private TextView datos;

        public EstrenoHolder(View v) {
            super(v);
            SharedPreferences prefs = context.getSharedPreferences("tema", Context.MODE_PRIVATE);
            String color = prefs.getString("color","blanco");

            if(color.equals("negro")) {
                CardView cardView = (CardView) v.findViewById(R.id.card_viewEstreno);
                cardView.setCardBackgroundColor(v.getResources().getColor(R.color.colorPrimaryNegro2));
            }
            datos = (TextView) v.findViewById(R.id.txt_datosEstreno);
            imagen = (ImageView) v.findViewById(R.id.img_peliculaEstreno);
            nombre = (TextView) v.findViewById(R.id.txt_nombreEstreno);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the featured layout. items.get(0) must be a MediaItem and every
        // later item a DocumentRef, or the casts in onBindViewHolder fail.
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The default label comes first, but matching is by value, so viewType 0 still gets the
        // featured layout and every other type gets a category card.
        switch (viewType) {
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_categoria, parent, false);
                return new HomeSectionAdapter.CategoriaHolder(v);
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_estrenos, parent, false);
                return new HomeSectionAdapter.EstrenoHolder(v);
        }
    }


    public void setNombres(ArrayList<String> nombres) {
        this.nombres = nombres;
    }

    /**
     * Each call builds a fresh horizontal LinearLayoutManager and MovieAdapter for
     * recycler_view_peliculas inside v, so the row's list is replaced, not appended to. The
     * adapter's own fields keep only the recycler and adapter from the last call.
     */
    public void setupRecycler(View v, Context context, List<MovieItem> nombres) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_peliculas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MovieAdapter(nombres);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // FirebaseImageLoader lets Glide load Firebase Storage references, so getPoster
                // must give a StorageReference.
                com.bumptech.glide.Glide.with(context).using(new com.firebase.ui.storage.images.FirebaseImageLoader()).load(((MediaItem) items.get(position)).getPoster()).into(((EstrenoHolder) holder).imagen);
                ((EstrenoHolder) holder).nombre.setText(((MediaItem) items.get(position)).getTitle());
                ((EstrenoHolder) holder).datos.setText(((MediaItem) items.get(position)).getSubtitle());
                ((EstrenoHolder) holder).imagen.setClickable(true);
                ((EstrenoHolder) holder).imagen.setOnClickListener(new OpenMovieClickListener(this, position));
                break;
            default:
                ((CategoriaHolder) holder).textoNoFavoritos.setVisibility(View.GONE);
                ((CategoriaHolder) holder).botonCategoria.setText(((DocumentRef)items.get(position)).getId());
                ((CategoriaHolder) holder).botonCategoria.setClickable(true);
                ((CategoriaHolder) holder).botonCategoria.setOnClickListener(new CategoryClickListener(this,position));

                // orden stays 'fecha' when the stored 'ordenar' label matches none of the four
                // cases.
                String orden = "fecha";
                SharedPreferences prefs = context.getSharedPreferences("filtrar", Context.MODE_PRIVATE);
                // The preference holds a display label; the switch turns it into the Firestore
                // field name used by orderBy.
                String orden_opcion = prefs.getString("ordenar","Fecha de subida");

                switch (orden_opcion) {
                    case "Fecha de subida":
                        orden = "fecha";
                        break;
                    case "A\u00F1o de estreno":
                        orden = "a\u00F1o";
                        break;
                    case "Calificaci\u00F3n":
                        orden = "calificacion";
                        break;
                    case "Vistas":
                        orden = "vistas";
                        break;
                }

                // The three fixed names take the top 20 by a fixed field, descending, and ignore
                // the chosen order. For example, 'Las mas vistas' sorts by 'vistas' whatever
                // 'ordenar' holds.
                if (((DocumentRef)items.get(position)).getId().equals("Las mas vistas")) {
                    db.collection("peliculas").orderBy("vistas", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(20L).get().addOnCompleteListener(new MoviesSnapshotCallback(this,holder));
                }
                else if (((DocumentRef)items.get(position)).getId().equals("Las mejor calificadas")) {
                    db.collection("peliculas").orderBy("calificacion", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(20L).get().addOnCompleteListener(new MoviesSnapshotCallbackBool(this,holder));
                }
                else if (((DocumentRef)items.get(position)).getId().equals("Lo nuevo en Kino")){
                    db.collection("peliculas").orderBy("fecha", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(20L).get().addOnCompleteListener(new VisibleMoviesListener(this,holder));
                }
                else if (((DocumentRef)items.get(position)).getId().equals("Nuevo Idioma")){
                    // Filters on 'categoria 2' instead of 'categoria', with no limit. An equality
                    // filter on one field plus orderBy on another needs a matching composite index
                    // in Firestore, or the query fails.
                    db.collection("peliculas").whereEqualTo("categoria 2", "Nuevo Idioma").orderBy(orden,com.google.firebase.firestore.Query.Direction.DESCENDING).get().addOnCompleteListener(new CategoryMoviesListener(this,holder));
                }
                else if (((DocumentRef)items.get(position)).getId().equals("Favoritas")){
                    // The query itself has no filter or limit: it returns all of 'peliculas' in
                    // the chosen order.
                    db.collection("peliculas").orderBy(orden, com.google.firebase.firestore.Query.Direction.DESCENDING).get().addOnCompleteListener(new FavoritesMoviesListener(this,holder));
                }else if (!items.isEmpty()) {
                    // Any other card id is taken as a 'categoria' value, so a card titled 'Drama'
                    // lists movies whose 'categoria' is exactly 'Drama', in the chosen order.
                    String nombre = ((DocumentRef)items.get(position)).getId();
                    db.collection("peliculas").whereEqualTo("categoria", nombre).orderBy(orden, com.google.firebase.firestore.Query.Direction.DESCENDING).get().addOnCompleteListener(new CategoryFilteredMoviesListener(this,holder));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the featured item at position 0 as well.
        return items.size();
    }

}
