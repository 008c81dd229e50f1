/*
 * Shows the detail screen for one series. onCreate inflates the layout and recolours it when the
 * "tema" preferences select the dark theme. It then caches the views in fields and hides the
 * content behind the progress bar. Next it reads the series id from the launching intent and
 * starts an asynchronous Firestore get of that document in the "series" collection. The result
 * goes to SeriesInfoListener, which receives this activity, the id and the application context.
 * The trailer button's listener also receives this activity.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class InfoSerieActivity extends AppCompatActivity {

    private boolean loaded = false;
    LinearLayout contentLayout;
    /**
     * These view fields are package-private and only assigned in onCreate, so they are null before
     * it runs and code holding this activity can use them afterwards.
     */
    TextView titleText, datosText, synopsisText, castText, directorText, ratingText;
    ImageView posterImage;
    ProgressBar progressBar;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Starts empty and is overwritten from the "id_serie" extra in onCreate.
     */
    String serieId = "";
    private String serieName = "";
    private Button trailerButton;

    /**
     * The View parameter matches the signature Android requires of a click handler named in a
     * layout; the method only delegates to the back behaviour.
     */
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
        setContentView(R.layout.activity_infoserie);
        // With no stored "color" the value is "blanco", so only an explicit "negro" triggers the
        // recolouring below.
        SharedPreferences temaPref = getSharedPreferences("tema", Context.MODE_PRIVATE);
        String tema = temaPref.getString("color", "blanco");

        // Dark theme
        if(tema.equals("negro")){
            RelativeLayout layout = findViewById(R.id.pelicula);
            TextView tvdatos_pelicula = findViewById(R.id.txt_datos_pelicula);
            View linea = findViewById(R.id.linea_pelicula1);
            TextView tvsinopsis_pelicula = findViewById(R.id.txt_sinopsis_pelicula);
            View linea2 = findViewById(R.id.linea_pelicula2);
            View linea3 = findViewById(R.id.linea_pelicula3);
            TextView tvdirector_pelicula = findViewById(R.id.txt_director_pelicula);
            TextView tvelenco_pelicula = findViewById(R.id.txt_elenco_pelicula);
            layout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            tvdatos_pelicula.setTextColor(getResources().getColor(R.color.colorBlanco));
            // Each divider becomes full width and 1 pixel high; setLayoutParams is called again
            // with the same object so the view requests a new layout with the changed values.
            linea.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            linea.getLayoutParams().height = 1;
            linea.setLayoutParams(linea.getLayoutParams());
            tvsinopsis_pelicula.setTextColor(getResources().getColor(R.color.colorBlanco));
            linea2.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            linea2.getLayoutParams().height = 1;
            linea2.setLayoutParams(linea2.getLayoutParams());
            linea3.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            linea3.getLayoutParams().height = 1;
            linea3.setLayoutParams(linea3.getLayoutParams());
            tvdirector_pelicula.setTextColor(getResources().getColor(R.color.colorBlanco));
            tvelenco_pelicula.setTextColor(getResources().getColor(R.color.colorBlanco));
        }

        titleText = (TextView) findViewById(R.id.txt_nombre_pelicula);
        datosText = (TextView) findViewById(R.id.txt_datos_pelicula);
        synopsisText =  (TextView) findViewById(R.id.txt_sinopsis_pelicula);
        castText = (TextView) findViewById(R.id.txt_elenco_pelicula);
        directorText = (TextView) findViewById(R.id.txt_director_pelicula);
        posterImage = (ImageView) findViewById(R.id.img_pelicula);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentLayout = (LinearLayout) findViewById(R.id.layout_pelicula);

        // Nothing in onCreate reverses this, so the content stays hidden until the asynchronous
        // load changes these views.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        ratingText = (TextView) findViewById(R.id.txt_calificacion_pelicula);
        trailerButton = (Button) findViewById(R.id.btn_trailer);


        // The activity must be started with extras; without them getExtras() returns null and this
        // line throws.
        serieName = getIntent().getExtras().getString("nombre");
        serieId = getIntent().getExtras().getString("id_serie");

        trailerButton.setOnClickListener(new SeriesTrailerClickListener(this));


        final Context c = getApplicationContext();
        final String id_serie = getIntent().getExtras().getString("id_serie");
        // The get below is asynchronous, so onCreate returns before any series data has arrived.
        DocumentReference seriesDoc = db
                .collection("series")
                .document(id_serie);

        seriesDoc.get().addOnCompleteListener(new SeriesInfoListener(this, id_serie, c));
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
