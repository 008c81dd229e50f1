/*
 * Lists the movies or series of one category in a three-column grid. onCreate applies the dark
 * theme when it was chosen, shows the progress bar and titles the toolbar with the "titulo" extra.
 * It then calls loadPeliculas or loadSeries according to the "tipo" extra. Each of those maps the
 * stored sort choice to a Firestore field. It then uses the category title to pick both the query
 * and the completion listener class that receives its result.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;

public class CategoriaActivity extends AppCompatActivity {
    private TextView titulo;
    RecyclerView moviesRecycler;
    private ArrayList<String> favoritos;
    private ArrayList<String> favoritos_Series;
    MovieAdapter adapter;
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    SeriesAdapter gridAdapter;
    private String categoria;
    ProgressBar progressBar;


    public void back_categoria(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria);
        SharedPreferences pintar_prefs = getSharedPreferences("tema",MODE_PRIVATE);
        String color = pintar_prefs.getString("color","blanco");
        Intent i = getIntent();

        favoritos = i.getStringArrayListExtra("favoritos");
        favoritos_Series = i.getStringArrayListExtra("favoritos_Series");

        if(color.equals("negro")){
            RelativeLayout r = findViewById(R.id.categoria);
            Toolbar tool = findViewById(R.id.toolbar_categoria);
            View li = findViewById(R.id.lineaToolbar_categoria);
            Button b = findViewById(R.id.btn_back_categoria);
            TextView t = findViewById(R.id.txt_categoria);
            r.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            tool.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            li.setBackground(getResources().getDrawable(R.drawable.toolbar_line_negro));
            b.setBackground(getResources().getDrawable(R.drawable.ic_back_blanco));
            t.setTextColor(getResources().getColor(R.color.colorBlanco));
        }

        progressBar = findViewById(R.id.progress_bar);
        // Shown before any query runs. A "tipo" other than "serie" or "pelicula" starts no query
        // at all.
        progressBar.setVisibility(View.VISIBLE);

        Bundle extra = getIntent().getExtras();
        // The title also serves as the category key that loadPeliculas and loadSeries switch on,
        // so it must match a case or a stored category value exactly.
        categoria = extra.getString("titulo");
        String tipo = extra.getString("tipo");
        titulo = findViewById(R.id.txt_categoria);

        titulo.setText(categoria);
        moviesRecycler = findViewById(R.id.recycler_view_peliculas_categoria);
        moviesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        if(tipo.equals("serie")){
            loadSeries();
        }else if(tipo.equals("pelicula")){
            loadPeliculas();
        }

    }

    public void loadPeliculas() {
        // Ordenar
        SharedPreferences ordenar_prefs = getSharedPreferences("filtrar", MODE_PRIVATE);
        // The sort choice is the label saved under "ordenar" in the "filtrar" preferences. With
        // nothing saved it defaults to upload date.
        String ordenar = ordenar_prefs.getString("ordenar", "Fecha de subida");
        String orderValue;

        // Maps the label to a document field. For example, "Vistas" gives "vistas", and any
        // unknown label falls through to "fecha".
        switch (ordenar) {
            case "Vistas":
                orderValue = "vistas";
                break;
            // The escape spells the same string as the literal "Año de estreno" in loadSeries.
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

        // The first three cases are fixed top-20 lists that ignore the sort choice. The other
        // cases sort by orderValue, descending.
        switch (categoria) {
            case "Las mas vistas": {
                firestore.collection("peliculas").orderBy("vistas", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaDocsLoader(this));
                break;
            }
            case "Las mejor calificadas": {
                firestore.collection("peliculas").orderBy("calificacion", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaDocsReloader(this));
                break;
            }
            case "Lo nuevo en Kino": {
                firestore.collection("peliculas").orderBy("fecha", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaDocsFetcher(this));
                break;
            }
            case "Nuevo Idioma":
                // Filters on "categoria 2" rather than "categoria". This case only runs when the
                // title is "Nuevo Idioma", so that is the value matched.
                firestore.collection("peliculas").whereEqualTo("categoria 2", categoria).orderBy(orderValue, Query.Direction.DESCENDING).get().addOnCompleteListener(new CategoriaDocsExtendedLoader(this));
                break;
            case "Favoritas": {
                // Reads every movie, with no favorites filter in the query. Any narrowing to
                // favorites is left to CategoriaFavoritosLoader.
                firestore.collection("peliculas").orderBy(orderValue, Query.Direction.DESCENDING).get().addOnCompleteListener(new CategoriaFavoritosLoader(this));
                break;
            }
            default: {
                // Firestore needs a composite index to combine an equality filter on one field
                // with ordering on another field.
                firestore.collection("peliculas").whereEqualTo("categoria", categoria).orderBy(orderValue, Query.Direction.DESCENDING).get().addOnCompleteListener(new CategoriaLoadListener(this));
                break;
            }
        }
    }

    public void loadSeries() {
        //Ordenar
        SharedPreferences ordenar_prefs = getSharedPreferences("filtrar", MODE_PRIVATE);
        String ordenar = ordenar_prefs.getString("ordenar", "Fecha de subida");
        String orderValue;

        switch (ordenar) {
            case "Vistas":
                orderValue = "vistas";
                break;
            case "Año de estreno":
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

        // Mirrors the movie cases on the series collection, with "Nuevos capitulos" in place of
        // "Nuevo Idioma".
        switch (categoria) {

            case "Las mas vistas": {
                firestore.collection("series").orderBy("vistas", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaAdapterListener(this));
                break;
            }
            case "Las mejor calificadas": {
                firestore.collection("series").orderBy("calificacion", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaRefreshListener(this));
                break;
            }
            case "Lo nuevo en Kino": {
                firestore.collection("series").orderBy("fecha", Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(new CategoriaPlainListener(this));
                break;
            }
            case "Nuevos capitulos": {
                // Only series flagged nuevosCap, newest first, with no limit of 20.
                firestore.collection("series").orderBy("fecha", Query.Direction.DESCENDING).whereEqualTo("nuevosCap", true).get().addOnCompleteListener(new CategoryLoadListener(this));
                break;
            }
            case "Favoritas": {
                // Orders by "fecha" whatever the sort choice, unlike the movie favorites, which
                // use orderValue.
                firestore.collection("series").orderBy("fecha", Query.Direction.DESCENDING).get().addOnCompleteListener(new FavoritesSeriesListener(this));
                break;
            }
            default: {
                // Any title not matched above is treated as a value of the "categoria" field.
                firestore.collection("series").whereEqualTo("categoria", categoria).orderBy(orderValue, Query.Direction.DESCENDING).get().addOnCompleteListener(new SeriesLoadListener2(this));
                break;
            }
        }
    }
}
