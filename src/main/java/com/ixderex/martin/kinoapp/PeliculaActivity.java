/*
 * Shows one movie's detail screen. onCreate binds the views, applies the dark theme when the
 * "tema" preference is "negro" and hides the content behind a progress bar. It then reads the
 * movie id and name from the intent, collects favorite ids from the local FAVORITOS table and
 * fetches the movie's Firestore document, handing the preferences, favorite ids and context to
 * PeliculaLoadListener. The share and broken-link buttons build a server list from serverLinks
 * when it is already set, or otherwise refetch the document through their own listeners. favoritos
 * toggles the movie in FAVORITOS and keeps isFavorite and the button icon in step.
 */
package com.ixderex.martin.kinoapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import java.util.ArrayList;
import java.util.Map;

public class PeliculaActivity extends AppCompatActivity {
    TextView titleText;
    /**
     * Firestore document id read from the "id_pelicula" extra; it is also the key inserted into
     * and deleted from FAVORITOS.
     */
    String movieId = "";
    TextView directorText;

    ImageView coverImage;
    TextView castText;
    TextView categoryText;
    TextView synopsisText;
    ImageView posterImage;
    TextView infoText;
    private Button playButton;
    /**
     * Maps server names to links; while null, enviar and error query Firestore instead of opening
     * a dialog.
     */
    Map<String, String> serverLinks;
    Map<String, String> downloadLinks;
    Button favButton;
    String videoLink;
    private Button trailerButton;
    private boolean darkTheme = false;
    /**
     * favoritos reads this to choose between deleting and inserting the FAVORITOS row, then flips
     * it.
     */
    boolean isFavorite = false;
    String selectedServer = "";
    /**
     * Value of the "navegador" preference, "desactivado" when unset; it is passed on to
     * ServerChoiceDialog.
     */
    String browserSetting;
    /**
     * Firestore instance. onCreate and favoritos each declare a local db for SQLite that shadows
     * this field, which is why queries use this.db.
     */
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelicula);
        playButton = (Button) findViewById(R.id.btn_play);
        infoText = (TextView) findViewById(R.id.txt_datos_pelicula);
        trailerButton = (Button) findViewById(R.id.btn_trailer);
        categoryText = (TextView) findViewById(R.id.txt_categoria_pelicula);
        synopsisText = (TextView) findViewById(R.id.txt_sinopsis_pelicula);
        castText = (TextView) findViewById(R.id.txt_elenco_pelicula);
        titleText = (TextView) findViewById(R.id.txt_nombre_pelicula);
        directorText = (TextView) findViewById(R.id.txt_director_pelicula);
        coverImage = (ImageView) findViewById(R.id.img_pelicula);
        posterImage = (ImageView) findViewById(R.id.img_pelicula_poster);
        favButton = (Button) findViewById(R.id.btn_fav);

        //DARK MODE
        SharedPreferences tema = getSharedPreferences("tema", Context.MODE_PRIVATE);
        // Defaults to "blanco", so only an explicit "negro" switches to the dark colors.
        String temaNegro = tema.getString("color","blanco");
        browserSetting = tema.getString("navegador","desactivado");

        if(temaNegro.equals("negro")) {
            RelativeLayout pelicula = (RelativeLayout) findViewById(R.id.pelicula);
            TextView datos = (TextView) findViewById(R.id.txt_datos_pelicula);
            View linea1 = findViewById(R.id.linea_pelicula1);
            TextView sinopsis = (TextView) findViewById(R.id.txt_sinopsis_pelicula);
            View linea2 = findViewById(R.id.linea_pelicula2);
            View linea3 = findViewById(R.id.linea_pelicula3);
            TextView director = (TextView) findViewById(R.id.txt_director_pelicula);
            TextView elenco = (TextView) findViewById(R.id.txt_elenco_pelicula);

            categoryText.setTextColor(getResources().getColor(R.color.colorBlanco));
            pelicula.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            datos.setTextColor(getResources().getColor(R.color.colorBlanco));

            // In dark mode each of the three divider views becomes full width and 1 pixel tall.
            ViewGroup.LayoutParams layoutParams1 = linea1.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = 1;
            linea1.setLayoutParams(layoutParams1);

            sinopsis.setTextColor(getResources().getColor(R.color.colorBlanco));

            ViewGroup.LayoutParams layoutParams2 = linea2.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = 1;
            linea2.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = linea3.getLayoutParams();
            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams3.height = 1;
            linea3.setLayoutParams(layoutParams3);

            director.setTextColor(getResources().getColor(R.color.colorBlanco));
            elenco.setTextColor(getResources().getColor(R.color.colorBlanco));
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.layout_pelicula);

        // Content stays hidden and the progress bar shows until a listener reveals the loaded
        // movie.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        // onCreate needs an intent whose extras carry "id_pelicula" and "nombre"; getExtras()
        // would be null on an intent with no extras.
        movieId = getIntent().getExtras().getString("id_pelicula");
        movieName = getIntent().getExtras().getString("nombre");

        FavoritesDbHelper helper = new FavoritesDbHelper(getBaseContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Copies every favorite movie id into a plain list so that it can be handed to
        // PeliculaLoadListener after the database is closed.
        Cursor cursor = db.rawQuery("SELECT id_pelicula FROM FAVORITOS",null);
        ArrayList<String> favorites = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id_pelicula"));
                favorites.add(id);
            }
        }
        cursor.close();
        db.close();

        trailerButton.setOnClickListener(new TrailerClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));

        // The application context, not the activity, is what the load listener receives.
        Context context = getApplicationContext();
        this.db.collection("peliculas").document(movieId).get().addOnCompleteListener(new PeliculaLoadListener(this, tema, favorites, context));
    }

    public void loadAdultServers() {
        // Loads the whole "servidores+18" collection and hands the result to
        // PeliculaFilterListener.
        this.db.collection("servidores+18").get().addOnCompleteListener(new PeliculaFilterListener(this));
    }

    /**
     * Each show*Dialog method creates a fresh dialog and passes it the inflated list view, server
     * names, link map, movie id and send flag, then shows it with an empty tag. The server dialog
     * also receives browserSetting and the broken-link dialog receives the movie name.
     */
    public void showDownloadDialog(View view, ArrayList<String> serverNames, Map<String, String> links, String id, boolean send) {
        DownloadServerDialog boxDownload = new DownloadServerDialog();
        boxDownload.setData(view, serverNames, links, id, send);
        boxDownload.show(getFragmentManager(), "");
    }

    public void showBrokenLinkDialog(View view, ArrayList<String> serverNames, Map<String, String> links, String id, boolean send, String name) {
        BrokenLinkDialog boxBroken = new BrokenLinkDialog();
        boxBroken.setData(view, serverNames, links, id, send, name);
        boxBroken.show(getFragmentManager(), "");
    }

    public void showServerDialog(View view, ArrayList<String> serverNames, Map<String, String> links, String id, boolean send) {
        ServerChoiceDialog boxServer = new ServerChoiceDialog();
        boxServer.setData(view, serverNames, links, id, send, browserSetting);
        boxServer.show(getFragmentManager(), "");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
    
    public void back_categoria(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    /**
     * Title taken from the "nombre" extra; it is stored in the favorite row and shown in the
     * broken-link dialog.
     */
    private String movieName = "";

    /**
     * Builds the name list from the downloadLinks keys in the map's iteration order, so
     * downloadLinks must be set before this button is tapped.
     */
    public void descargar(View view) {
        ArrayList<String> serverNames = new ArrayList<>();
        for (String key : downloadLinks.keySet()) {
            serverNames.add(key.toString());
        }
        View view1 = getLayoutInflater().inflate(R.layout.lista_servidores_descarga, null);
        showDownloadDialog(view1, serverNames, downloadLinks, movieId, true);
    }

    /**
     * When links are already loaded, opens the server choice dialog with send set to true;
     * otherwise it refetches the movie document and leaves the rest to ShareListener.
     */
    public void enviar(View view) {
        if (serverLinks == null) {
            this.db.collection("peliculas").document(movieId).get().addOnCompleteListener(new ShareListener(this));
        } else {
            ArrayList<String> serverNames = new ArrayList<>();
            for (String key : serverLinks.keySet()) {
                serverNames.add(key.toString());
            }
            View view1 = getLayoutInflater().inflate(R.layout.lista_servidores, null);
            showServerDialog(view1, serverNames, serverLinks, movieId, true);
        }
    }

    /**
     * Follows the same pattern as enviar, but opens the broken-link dialog with send set to false
     * and the movie name, or delegates to VideoDialogListener when the links are not loaded.
     */
    public void error(View view) {
        if(serverLinks == null) {
            this.db.collection("peliculas").document(movieId).get().addOnCompleteListener(new VideoDialogListener(this));
        }
        else {
            ArrayList<String> serverNames = new ArrayList<String>();
            for(String key:serverLinks.keySet())
            {serverNames.add(key.toString());}
            View view1 = getLayoutInflater().inflate(R.layout.lista_servidores, null);
            showBrokenLinkDialog(view1, serverNames, serverLinks, movieId,false, movieName);
        }
    }

    /**
     * Toggles favorite status by deleting the FAVORITOS row that matches movieId or inserting one
     * with id and name, then swaps the icon, flips isFavorite and shows a toast. Each tap opens
     * and closes its own database handle.
     */
    public void favoritos(View view) {
        FavoritesDbHelper helper = new FavoritesDbHelper(getBaseContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        if (isFavorite) {
            db.delete("FAVORITOS", "id_pelicula = ?", new String[]{movieId});
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_fav_false));
            isFavorite = false;
            Toast.makeText(getApplicationContext(), "Pelicula eliminada de favoritos", Toast.LENGTH_SHORT).show();
        } else {
            ContentValues values = new ContentValues();
            values.put("id_pelicula", movieId);
            values.put("nombre", movieName);
            db.insert("FAVORITOS", null, values);
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_fav_true));
            isFavorite = true;
            Toast.makeText(getApplicationContext(), "Pelicula añadida a favoritos", Toast.LENGTH_SHORT).show();
        }
        db.close();
    }

    LinearLayout contentLayout;
    ProgressBar progressBar;
}
