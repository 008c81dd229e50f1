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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid and movie list are static, so JrMoviesLoadListener can reach them. Only the most
 * recently created view owns moviesGrid.
 */
public class MoviesFragment extends android.support.v4.app.Fragment {

    public static RecyclerView moviesGrid;
    public static List<MovieItem> movies = new ArrayList<>();
    View rootView;
    ProgressBar progressBar;
    RecyclerView studiosList;
    StudioAdapter studiosAdapter;
    MovieAdapter moviesAdapter;
    private PullRefreshLayout refreshLayout;
    ImageView premiereImage;
    ImageView remainingPremiereImage;
    TextView premiereTitle;
    TextView premiereInfo;
    View premiereLine;
    MovieItem premiereMovie;

    /**
     * The context is read again in onCreate(), which runs before the view is created.
     */
    Context context = getActivity();

    private com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    ArrayList<StorageItem> studios = new ArrayList<>();

    /**
     * SCREENLAYOUT_SIZE_XLARGE is above LARGE, so large and xlarge screens both count as
     * tablets.
     */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // "vista" picks the layout. Any value other than "normal" gets the see-all layout, where
        // the premiere and studio views are never looked up and stay null.
        SharedPreferences preferences = context.getSharedPreferences("tema", Context.MODE_PRIVATE);
        String columna = preferences.getString("vista", "normal");
        String colorTema = preferences.getString("color", "blanco");

        if (columna.equals("normal"))
            rootView = inflater.inflate(R.layout.fragment_kinojr, container, false);
        else
            rootView = inflater.inflate(R.layout.fragment_kinojr_vertodo, container, false);

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.recargar);
        final ArrayList favoritos = getArguments().getStringArrayList("favoritos");

        //Aquí se le encuentra un id al progress bar y se hace visible
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        if (columna.equals("normal")) {
            //Aquí se le encuentran los ids a la imagen y al textview de la película en estreno
            premiereLine = rootView.findViewById(R.id.linea_kinoJR);
            premiereImage = (ImageView) rootView.findViewById(R.id.img_peliculaEstrenoJR);
            remainingPremiereImage = (ImageView) rootView.findViewById(R.id.img_sobraEstreno);
            premiereTitle = (TextView) rootView.findViewById(R.id.txt_nombreEstrenoJR);
            premiereInfo = (TextView) rootView.findViewById(R.id.txt_datosEstrenoJR);

            // All premiere views start hidden. This method never makes them visible again.
            premiereImage.setVisibility(View.GONE);
            premiereTitle.setVisibility(View.GONE);
            premiereInfo.setVisibility(View.GONE);
            premiereLine.setVisibility(View.GONE);
            remainingPremiereImage.setVisibility(View.GONE);


            //Aquí se le encuentra un id a la lista de estudios y se alinea horizontalmente
            studiosList = (RecyclerView) rootView.findViewById(R.id.recycler_view_studiosJR);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            studiosList.setLayoutManager(manager);
            studiosList.setHasFixedSize(true);

            premiereImage.setOnClickListener(new PeliculaClickListener(this));

            // With the "negro" theme, the divider line is forced to full width and 1 pixel tall.
            if (colorTema.equals("negro")) {
                ViewGroup.LayoutParams params = premiereLine.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = 1;
                premiereLine.setLayoutParams(params);
            }
        }


        //Aquí se le encuentra un id al recyclerview de la lista de películas
        moviesGrid = (RecyclerView) rootView.findViewById(R.id.recycler_view_peliculasJR);


        // 6 columns on tablets, 3 on other devices; JrMoviesLoadListener repeats this rule.
        if (isTablet(getContext()))
            moviesGrid.setLayoutManager(new GridLayoutManager(context, 6));
        else
            moviesGrid.setLayoutManager(new GridLayoutManager(context, 3));

        moviesGrid.setHasFixedSize(true);

        if (columna.equals("normal")) {
            //Aquí se consulta la película en estreno
            firestore.collection("peliculas").

                    whereEqualTo("estrenoJR", true).


                    get().

                    addOnCompleteListener(new BannerLoadListener(this));

            // The studio list is emptied before the new query so a reload does not append
            // duplicates.
            studios.clear();

            firestore.collection("studiosJR").get().addOnCompleteListener(new StudiosLoadListener(this, favoritos));

        } else {

            // The saved sort label is mapped to a document field; for example "Vistas" sorts by
            // "vistas". An unknown label keeps the default "fecha".
            String filtro = context.getSharedPreferences("filtrar", context.MODE_PRIVATE).getString("ordenar", "Fecha de subida");
            String filtroHijo = "fecha";
            switch (filtro) {
                case "Vistas":
                    filtroHijo = "vistas";
                    break;
                case "Año de estreno":
                    filtroHijo = "año";
                    break;
                case "Calificación":
                    filtroHijo = "calificacion";
                    break;
                case "Fecha de subida":
                    filtroHijo = "fecha";
                    break;
            }

            // Only "kinoJR" movies are loaded, newest or highest values first, in descending order
            // of the chosen field.
            firestore.collection("peliculas").

                    whereEqualTo("kinoJR",true).

                    orderBy(filtroHijo, com.google.firebase.firestore.Query.Direction.DESCENDING).

                    get().

                    addOnCompleteListener(new JrMoviesLoadListener(this));

        }

        return rootView;
    }


}
