/*
 * Lists series. onCreateView reads the favorite series ids from the arguments and the "vista"
 * preference. "normal" queries the series whose "categoria 2" is "Estreno" and passes them to
 * SeriesDefaultListener; any other value queries all series sorted descending by a field chosen
 * from the "filtrar" preference and passes them to SeriesSortedListener. Pull-to-refresh goes to
 * RefreshListener with the same vista, and loadCategories fetches categorias_series for
 * CategoriesListener.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baoyz.widget.PullRefreshLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;

public class SeriesFragment extends Fragment {

    Context context;

    ProgressBar progressBar;
    ArrayList<Object> items = new ArrayList<>();

    RecyclerView recyclerView;
    SeriesAdapter listAdapter;
    SeriesRowAdapter itemAdapter;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    View rootView;
    PullRefreshLayout refreshLayout;
    ArrayList<String> favoriteSeries;

    public SeriesFragment() {
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context comes from the hosting activity here and is then used for preferences and layout
        // managers in onCreateView.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series, container, false);
        refreshLayout = rootView.findViewById(R.id.recargar);
        Bundle m = getArguments();
        // The arguments must be set and must carry "favoritos_series", because getArguments()
        // returns null on a fragment given no arguments.
        favoriteSeries = m.getStringArrayList("favoritos_series");
        SharedPreferences preferences = context.getSharedPreferences("tema", Context.MODE_PRIVATE);
        // Defaults to "normal"; the value picks both the layout and which query runs.
        final String vista = preferences.getString("vista", "normal");
        refreshLayout.setOnRefreshListener(new RefreshListener(this, vista));
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(R.id.recycler_view_categorias);

        RecyclerView.LayoutManager lineal = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(lineal);
        String sortBy = "fecha";
        // Only "fecha" switches to a three-column grid; every other value keeps the single-column
        // list set just above.
        if(vista.equals("fecha"))
        {
            RecyclerView.LayoutManager grid = new GridLayoutManager(context,3);
            recyclerView.setLayoutManager(grid);
        }

        recyclerView.setHasFixedSize(true);
        if(vista.equals("normal")) {
            // items is emptied before the query so entries from an earlier load on this fragment
            // are not kept.
            items.clear();
            db.collection("series").whereEqualTo("categoria 2", "Estreno").get().addOnCompleteListener(new SeriesDefaultListener(this));
        }
        else {
            SharedPreferences filtrar = context.getSharedPreferences("filtrar", Context.MODE_PRIVATE);
            String filtro = filtrar.getString("ordenar", "Fecha de subida");
            // Maps the label to a field: "Vistas" gives "vistas", "Año de estreno" gives "año" and
            // "Calificación" gives "calificacion". "Fecha de subida" or any unmatched label leaves
            // "fecha".
            switch (filtro) {
                case "Vistas":
                    sortBy = "vistas";
                    break;
                case "Año de estreno":
                    sortBy = "año";
                    break;
                case "Fecha de subida":
                    sortBy = "fecha";
                    break;
                case "Calificación":
                    sortBy = "calificacion";
                    break;
            }
            // Highest value first; for example, "Vistas" puts the most viewed series at the top.
            db.collection("series").orderBy(sortBy, Query.Direction.DESCENDING).get().addOnCompleteListener(new SeriesSortedListener(this));
        }

        return rootView;
    }

    public void loadCategories() {
        db.collection("categorias_series").get().addOnCompleteListener(new CategoriesListener(this));
    }

}
