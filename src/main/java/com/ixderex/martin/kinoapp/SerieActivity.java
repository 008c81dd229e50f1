/*
 * Shows one series' detail screen with its episode list. onCreate binds the views, applies the
 * dark theme and hides the content behind a progress bar. It then reads id, name and favorite flag
 * from the intent, collects favorite series ids from FAVORITOS_SERIES and fetches the series
 * document for SerieDetailsListener. The season button opens a picker through
 * SeasonPickerClickListener, and any text change on that button triggers SeasonTextWatcher.
 * loadSortedSeasons empties seasons and queries a season's episodes ordered by "fecha", favoritos
 * toggles the local favorite row, and info opens InfoSerieActivity from seriesDoc.
 */
package com.ixderex.martin.kinoapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public class SerieActivity extends AppCompatActivity {
    TextView titleText;
    ImageView bannerImage;
    ImageView posterImage;
    Button seasonsButton;
    String streamLink;
    RecyclerView episodesList;
    ChapterAdapter seasonAdapter;
    private String seriesId = "";
    private String seriesName = "";
    int seasonCount;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    boolean isFavorite = false;
    /**
     * Cleared by loadSortedSeasons before each new episode query, so entries from a previously
     * chosen season are dropped.
     */
    ArrayList<MovieData> seasons = new ArrayList<>();
    /**
     * Static, so one snapshot is shared by every SerieActivity instance; info reads it and needs
     * it to be non-null.
     */
    static DocumentSnapshot seriesDoc;
    Button favButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie);

        //DARK MODE
        SharedPreferences tema = getSharedPreferences("tema", Context.MODE_PRIVATE);
        // Only an explicit "negro" turns the screen dark; the default is "blanco".
        String temaNegro = tema.getString("color", "blanco");

        titleText = (TextView) findViewById(R.id.txt_nombre_serie);
        episodesList = (RecyclerView) findViewById(R.id.recycler_view_series);
        RecyclerView.LayoutManager lineal = new LinearLayoutManager(this);

        episodesList.setLayoutManager(lineal);
        // Tells RecyclerView that changes to the items do not alter the list view's own size.
        episodesList.setHasFixedSize(true);
        posterImage = (ImageView) findViewById(R.id.img_serie_poster);
        bannerImage = (ImageView) findViewById(R.id.img_serie_baner);
        seasonsButton = (Button) findViewById(R.id.btn_temporadas);
        favButton = (Button) findViewById(R.id.btn_fav);


        if (temaNegro.equals("negro")) {
            RelativeLayout serie = (RelativeLayout) findViewById(R.id.serie);
            View linea1 = findViewById(R.id.linea_serie1);

            titleText.setTextColor(getResources().getColor(R.color.colorBlanco));

            serie.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));

            // In dark mode the divider becomes full width and 1 pixel tall.
            ViewGroup.LayoutParams layoutParams1 = linea1.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = 1;
            linea1.setLayoutParams(layoutParams1);

        }


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.layout_serie);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        seasonsButton.setOnClickListener(new SeasonPickerClickListener(this));



        // Any change to the button's text, such as setting a season label, fires
        // SeasonTextWatcher.
        seasonsButton.addTextChangedListener(new SeasonTextWatcher(this));


        seriesId = getIntent().getExtras().getString("id_serie");
        seriesName = getIntent().getExtras().getString("nombre");
        // Starting value comes from the "favorito" extra and is false when that extra is absent;
        // favoritos flips it on every tap.
        isFavorite = getIntent().getExtras().getBoolean("favorito");

        FavoritesDbHelper helper = new FavoritesDbHelper(getBaseContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Favorite series ids are read and the database is closed before the network call, and the
        // ids go to SerieDetailsListener as a list.
        Cursor cursor = db.rawQuery("SELECT id_serie FROM FAVORITOS_SERIES", null);
        ArrayList<String> favorites = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id_serie"));
                favorites.add(id);
            }
        }
        cursor.close();
        db.close();

        Context context = getApplicationContext();
        this.db.collection("series").document(seriesId).get().addOnCompleteListener(new SerieDetailsListener(this, favorites, context));
    }

    /**
     * orderBy with no direction sorts ascending, so the oldest "fecha" comes first; chapterName is
     * passed to the listener unchanged.
     */
    public void loadSortedSeasons(CollectionReference query, String chapterName) {


        seasons.clear();
        query.orderBy("fecha").get().addOnCompleteListener(new SerieEpisodesListener(this, chapterName));
    }

    public void back_categoria(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    LinearLayout contentLayout;
    ProgressBar progressBar;

    /**
     * Same toggle as for movies, but on FAVORITOS_SERIES keyed by id_serie: it deletes when
     * isFavorite is set and otherwise inserts the id and name.
     */
    public void favoritos(View view) {
        FavoritesDbHelper helper = new FavoritesDbHelper(getBaseContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if (isFavorite) {
            db.delete("FAVORITOS_SERIES", "id_serie = ?", new String[]{seriesId});
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_fav_false));
            Toast.makeText(getApplicationContext(), "Serie eliminada de favoritos", Toast.LENGTH_SHORT).show();
            isFavorite = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("id_serie", seriesId);
            values.put("nombre", seriesName);
            db.insert("FAVORITOS_SERIES", null, values);
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_fav_true));
            isFavorite = true;
            Toast.makeText(getApplicationContext(), "Serie añadida a favoritos", Toast.LENGTH_SHORT).show();
        }
        db.close();
    }

    /**
     * Opens InfoSerieActivity with the id and "nombre" taken from seriesDoc rather than from the
     * intent extras.
     */
    public void info(View view) {
        Intent intent = new Intent(getApplicationContext(), InfoSerieActivity.class);
        intent.putExtra("id_serie", seriesDoc.getId());
        intent.putExtra("nombre", seriesDoc.getString("nombre"));
        startActivity(intent);
    }
}
