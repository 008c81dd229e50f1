/*
 * Search screen for movies, kinoJR movies or series. onCreate reads favorite id lists from the
 * intent, applies the dark theme when it was chosen, sets up a grid for results and picks the
 * input hint from the "tipo" extra. Key presses in the input go to SearchKeyListener and the clear
 * button goes to ClearSearchClickListener, both given this activity. Each load method runs a
 * Firestore query and hands the given criteria to a completion listener. None of the queries
 * filter by the search text, so any text matching happens in those listeners.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public class BuscarActivity extends AppCompatActivity {
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    SeriesAdapter dataAdapter;
    MovieAdapter movieAdapter;
    RecyclerView resultsRecycler;
    EditText searchInput;
    Button clearButton;
    private ArrayList<String> favoriteSeries;
    private Button suggestButton;

    public void back_buscar(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    ProgressBar progressBar;
    LinearLayout errorLayout;
    ArrayList<String> favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar);
        Intent i = getIntent();


        // Either list is null when the launching intent lacks that extra.
        favorites = i.getStringArrayListExtra("favoritos");
        favoriteSeries = i.getStringArrayListExtra("favoritos_series");

        suggestButton = findViewById(R.id.btn_sug);
        suggestButton.setOnClickListener(new OpenSuggestionListener(this));



        //color
        SharedPreferences pintar_prefs = getSharedPreferences("tema",MODE_PRIVATE);
        // Any stored value other than "negro", including the "blanco" default, keeps the layout's
        // own colors.
        String color = pintar_prefs.getString("color","blanco");
        if(color.equals("negro")){
            ImageView error = findViewById(R.id.img_error);
            RelativeLayout r = findViewById(R.id.buscar);
            Toolbar tool = findViewById(R.id.toolbar_buscar);
            View li = findViewById(R.id.lineaToolbar_buscar);
            Button b = findViewById(R.id.btn_back_buscar);
            EditText txt = findViewById(R.id.txt_buscar);
            Button c = findViewById(R.id.btn_borrar_buscar);
            TextView e = findViewById(R.id.txt_error_buscar);
            Glide.with(getApplicationContext())
                    .load(Integer.valueOf(R.drawable.search_error_blanco))
                    .into(error);
            txt.setHintTextColor(getResources().getColor(R.color.colorBlanco));
            r.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            tool.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            li.setBackground(getResources().getDrawable(R.drawable.toolbar_line_negro));
            b.setBackground(getResources().getDrawable(R.drawable.ic_back_blanco));
            txt.setTextColor(getResources().getColor(R.color.colorBlanco));
            c.setBackground(getResources().getDrawable(R.drawable.ic_borrar_blanco));
            e.setTextColor(getResources().getColor(R.color.colorBlanco));
        }

        progressBar = findViewById(R.id.progress_bar);
        errorLayout = findViewById(R.id.buscar_error);

        resultsRecycler = findViewById(R.id.recycler_view_busqueda);
        if (isTablet(getApplicationContext())) {
            resultsRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
        } else {
            resultsRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        }
        resultsRecycler.setLayoutManager(new GridLayoutManager(this,3));

        clearButton = findViewById(R.id.btn_borrar_buscar);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchInput = findViewById(R.id.txt_buscar);
        // The intent must carry extras with a "tipo" string, or equals on null throws. A value
        // other than the three listed leaves the layout's own hint.
        Bundle extra = getIntent().getExtras();
        String tipo = extra.getString("tipo");
        if(tipo.equals("kinoJR")){
            searchInput.setHint("¿Que película JR. quieres ver hoy?");
        }else if(tipo.equals("kinoPeliculas")){
            searchInput.setHint("¿Que película quieres ver hoy?");
        }else if(tipo.equals("kinoSeries")){
            searchInput.setHint("¿Que serie quieres ver hoy?");
        }
        searchInput.setCursorVisible(true);
        searchInput.setOnKeyListener(new SearchKeyListener(this));

    }


    public void loadPeliculasJr(String[] criteria) {
        // Only the kinoJR flag is filtered on the server, and the criteria go to
        // BuscarSearchAltListener.
        firestore.collection("peliculas").whereEqualTo("kinoJR", true).get().addOnCompleteListener(new BuscarSearchAltListener(this, criteria));
    }

    public void loadSeries(String[] criteria) {
        // Fetches the whole series collection, so the amount read grows with it.
        // BuscarVisibleSearchListener receives the criteria.
        firestore.collection("series").get().addOnCompleteListener(new BuscarVisibleSearchListener(this, criteria));
    }

    public void loadPeliculas(String[] criteria) {
        // Fetches every movie, with no server-side filter as loadPeliculasJr has.
        firestore.collection("peliculas").get().addOnCompleteListener(new BuscarSearchListener(this, criteria));
    }

    /**
     * Masks the size bits of screenLayout and compares them, so large and xlarge screens count as
     * tablets while small and normal screens don't.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
