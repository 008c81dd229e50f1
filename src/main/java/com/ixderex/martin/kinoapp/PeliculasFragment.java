/*
 * Builds the movies tab: a pull-to-refresh list filled from the Firestore "peliculas" collection.
 * The "vista" preference picks the path. "normal" loads the premiere banner through
 * BananerListener; any other value loads all movies, sorted by the "filtrar" preference, through
 * MovieGridLoadListener, and "fecha" also switches to a grid. The listeners receive the fragment
 * and use its fields, such as recyclerView and progressBar, which onCreateView sets before either
 * query starts.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PeliculasFragment extends android.support.v4.app.Fragment {

    View rootView;
    RecyclerView recyclerView;
    PullRefreshLayout refreshLayout;
    ProgressBar progressBar;
    HomeSectionAdapter categoryAdapter;
    MovieAdapter movieAdapter;
    /**
     * Static, so its contents are shared by every instance of the fragment.
     */
    public static List<MovieItem> movieList = new ArrayList<>();
    ArrayList<Object> displayedItems = new ArrayList<>();
    ArrayList<String> favorites;
    /**
     * getActivity() is null before the fragment is attached, so this starts null; onCreate sets
     * it, and onCreateView relies on that.
     */
    Context context= getActivity();
    com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();

    public void loadCategories(){
        firestore.collection("categorias").get().addOnCompleteListener(new MovieCategoriesListener(this));
    }

    public static boolean isTablet(Context context) {
        // Masks the size bits and counts large and xlarge screens as tablets; xlarge's 4 is at
        // least large's 3.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_peliculas, container, false);
        refreshLayout = rootView.findViewById(R.id.recargar);

        SharedPreferences prefs= context.getSharedPreferences("tema", Context.MODE_PRIVATE);
        String vista = prefs.getString("vista", "normal");
        // The fragment must be created with an arguments bundle; a missing "favoritos" key leaves
        // favorites null.
        favorites= getArguments().getStringArrayList("favoritos");

        // The refresh listener keeps the view mode read here.
        refreshLayout.setOnRefreshListener(new MoviesRefreshListener(this, vista));

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_categorias);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The grid is used only for "fecha": 6 columns on large screens, 3 otherwise. Other values
        // besides "normal" keep the linear list but still run the sorted query.
        if(vista.equals("fecha")){
            if(isTablet(getContext())) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
            }else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }
        recyclerView.setHasFixedSize(true);

        if (vista.equals("normal")) {
            displayedItems.clear();
            firestore.collection("peliculas").whereEqualTo("categoria 2", "Estreno").get().addOnCompleteListener(new BannerListener(this));
        } else {
            SharedPreferences prefs3 = context.getSharedPreferences("filtrar", Context.MODE_PRIVATE);
            String nuevo = prefs3.getString("ordenar", "Fecha de subida");
            String ordencampo = "fecha";
            // Maps the stored label to a document field, and an unknown label keeps "fecha". For
            // example, "Vistas" sorts on "vistas", highest first.
            switch (nuevo) {
                case "Fecha de subida":
                    ordencampo = "fecha";
                    break;
                case "Año de estreno":
                    ordencampo = "año";
                    break;
                case "Calificación":
                    ordencampo = "calificacion";
                    break;
                case "Vistas":
                    ordencampo = "vistas";
                    break;
            }
            firestore.collection("peliculas").orderBy(ordencampo, com.google.firebase.firestore.Query.Direction.DESCENDING).get().addOnCompleteListener(new MovieGridLoadListener(this));
        }

        return rootView;
    }
}
