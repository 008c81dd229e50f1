/*
 * The app's main screen. onCreate reads the "tema" preferences to choose a light or dark look, and
 * to choose between a MoviesFragment (when kinoJR is "activado") and a MainFragment, each given
 * favourites lists in its arguments; it then wires the search button. onPrepareOptionsMenu reads
 * the same preferences to set each toggle's checked state. onOptionsItemSelected writes the
 * flipped value back and restarts the activity, so onCreate applies the new setting on the next
 * launch. The "filtrar" preferences hold the sort key that the filter dialog starts from.
 */
package com.ixderex.martin.kinoapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private FloatingActionButton fabSearch;
    private Button filterButton;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private ArrayList<Object> movieList = new ArrayList<>();
    private ArrayList<Object> seriesList = new ArrayList<>();
    /**
     * Kept in step with the "kinoJR" preference by onPrepareOptionsMenu and by the kinoJR menu
     * toggle; onCreate does not set it, so it stays false until the menu is prepared.
     */
    boolean kinoJrEnabled = false;

    /**
     * Opens the sort dialog preselected with the stored "ordenar" key. It falls back to "Fecha de
     * subida" when none has been saved, the same default MoviesRefreshListener uses when it reads
     * this key.
     */
    public void filtrar(View view) {
        SortDialogFragment sortDialogFragment = new SortDialogFragment();
        sortDialogFragment.setSortKey(getSharedPreferences("filtrar", MODE_PRIVATE).getString("ordenar", "Fecha de subida"));
        sortDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views are
        // built with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated, with the splash ad turned off
        // and automatic interstitials turned on.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        StartAppAd.enableAutoInterstitial();
        setContentView(R.layout.activity_main);
        // Both favourites lists start empty here; these list objects are passed both to the
        // fragment arguments and to SearchClickListener.
        ArrayList<String> favoritos_peliculas = new ArrayList<>();
        ArrayList<String> favoritos_series = new ArrayList<>();
        this.fabSearch = (FloatingActionButton) findViewById(R.id.btn_buscar);
        this.filterButton = (Button) findViewById(R.id.btn_filtrar);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // Missing preferences default to the light theme ("blanco") and to kinoJR off
        // ("desactivado"). Any value other than "negro" or "activado" is treated the same as these
        // defaults.
        SharedPreferences preferences = getSharedPreferences("tema", MODE_PRIVATE);
        String kinoJR = preferences.getString("kinoJR", "desactivado");
        String color = preferences.getString("color", "blanco");
        RelativeLayout background = (RelativeLayout) findViewById(R.id.main);
        // Dark mode loads the white variant of the logo, scaled to 0.8 for the kinoJR logo and to
        // 0.7 for the regular banner. It also recolours the background, the toolbar, the toolbar's
        // divider line and the filter and search buttons.
        if (color.equals("negro")) {
            AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            View lineaToolbar = findViewById(R.id.lineaToolbar);
            if (kinoJR.equals("activado")) {
                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.kinojr_blanco)).into(imageView);
                imageView.setScaleX(0.8f);
                imageView.setScaleY(0.8f);
            } else {
                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.kino_baner_blanco)).into(imageView);
                imageView.setScaleX(0.7f);
                imageView.setScaleY(0.7f);
            }
            this.filterButton.setBackground(getResources().getDrawable(R.drawable.ic_filtrar_claro));
            // These setTheme calls change the theme of contexts whose views are already inflated.
            // Those views keep the attributes they were built with, so the explicit colour and
            // drawable calls around these lines are what recolour the screen.
            appbar.getContext().setTheme(R.style.ThemeOverlay_AppCompat_Dark);
            getApplicationContext().setTheme(R.style.AppThemeDark);
            background.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro2));
            lineaToolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_line_negro));
            this.fabSearch.setBackground(getResources().getDrawable(R.drawable.ic_buscar2_blanco));
        }
        // This block runs after the dark-mode block. In dark mode it only replaces the
        // colorPrimaryNegro background set above with colorPrimaryNegro2. In light mode it loads
        // the coloured kinoJR logo at 0.8 scale on a white background.
        if (kinoJR.equals("activado")) {
            if (!color.equals("negro")) {
                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.kinojr)).into(imageView);
                background.setBackgroundColor(getResources().getColor(R.color.colorBlanco));
                imageView.setScaleX(0.8f);
                imageView.setScaleY(0.8f);
            } else {
                background.setBackgroundColor(getResources().getColor(R.color.colorPrimaryNegro2));
            }
            // The kinoJR screen receives only the movie favourites, under the "favoritos" key.
            Bundle b = new Bundle();
            b.putStringArrayList("favoritos", favoritos_peliculas);
            Fragment fragment = new MoviesFragment();
            fragment.setArguments(b);
            // A recreated activity (after a rotation, say) gets its fragment back from the
            // fragment manager.
            if (savedInstanceState == null) {
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.contenedor, fragment);
                fm.addToBackStack(null);
                fm.commit();
            }
        } else {
            // The default screen receives both lists: "favoritos" for movies and
            // "favoritos_series" for series.
            Bundle b = new Bundle();
            b.putStringArrayList("favoritos", favoritos_peliculas);
            b.putStringArrayList("favoritos_series", favoritos_series);
            Fragment fragment = new MainFragment();
            fragment.setArguments(b);
            // As in the kinoJR branch, only a fresh start commits the transaction.
            if (savedInstanceState == null) {
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.contenedor, fragment);
                fm.addToBackStack(null);
                fm.commit();
            }
        }
        // The toolbar becomes the action bar after the content is set, so the menu inflated in
        // onCreateOptionsMenu appears in it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.fabSearch.setOnClickListener(new SearchClickListener(this, favoritos_peliculas, favoritos_series));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No checked states are set here; onPrepareOptionsMenu sets them before the menu is shown.
        getMenuInflater().inflate(R.menu.settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each toggle reads the item's current checked state and stores the opposite value in
        // "tema". It then finishes and relaunches the activity with its own intent. commit writes
        // synchronously, so the relaunched onCreate already sees the new value. For example,
        // tapping the unchecked dark-mode item stores "negro", and the new activity takes the dark
        // branch.
        int id = item.getItemId();
        if (id == R.id.item_settings) {
            if (item.isChecked()) {
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("color", "blanco");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            } else {
                // This checked state lasts only until the restart; the new activity rebuilds it
                // from the preferences in onPrepareOptionsMenu.
                item.setChecked(true);
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("color", "negro");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }
            return true;
        } else if (id == R.id.item_vista) {
            // The view mode is stored as "fecha" when switched on and as "normal" when switched
            // off.
            if (item.isChecked()) {
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("vista", "normal");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            } else {
                item.setChecked(true);
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("vista", "fecha");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }
            return true;
        } else if (id == R.id.item_politicas) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/descarga/politicas-de-privacidad")));
        } else if (id == R.id.item_kinoJR) {
            if (item.isChecked()) {
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("kinoJR", "desactivado");
                editor.commit();
                // The field is updated on this instance just before it finishes; the relaunched
                // activity derives it again from the preference.
                this.kinoJrEnabled = false;
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            } else {
                item.setChecked(true);
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("kinoJR", "activado");
                editor.commit();
                this.kinoJrEnabled = true;
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }
            return true;
        } else if (id == R.id.item_reproducirNavegador) {
            // The browser-playback toggle follows the same pattern, storing "activado" or
            // "desactivado" under "navegador".
            if (item.isChecked()) {
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("navegador", "desactivado");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            } else {
                item.setChecked(true);
                SharedPreferences.Editor editor = getSharedPreferences("tema", MODE_PRIVATE).edit();
                editor.putString("navegador", "activado");
                editor.commit();
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back navigation is disabled on the main screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Uses the same defaults as onCreate, so the checked states always match what the current
        // screen was built from, including after a restart triggered by onOptionsItemSelected.
        SharedPreferences preferences = getSharedPreferences("tema", MODE_PRIVATE);
        String color = preferences.getString("color", "blanco");
        String vista = preferences.getString("vista", "normal");
        String kinoJR = preferences.getString("kinoJR", "desactivado");
        String navegador = preferences.getString("navegador", "desactivado");
        if (color.equals("negro")) {
            menu.findItem(R.id.item_settings).setChecked(true);
        } else {
            menu.findItem(R.id.item_settings).setChecked(false);
        }
        if (vista.equals("fecha")) {
            menu.findItem(R.id.item_vista).setChecked(true);
        } else {
            menu.findItem(R.id.item_vista).setChecked(false);
        }
        if (kinoJR.equals("activado")) {
            menu.findItem(R.id.item_kinoJR).setChecked(true);
            this.kinoJrEnabled = true;
        } else {
            menu.findItem(R.id.item_kinoJR).setChecked(false);
            this.kinoJrEnabled = false;
        }
        if (navegador.equals("activado")) {
            menu.findItem(R.id.item_reproducirNavegador).setChecked(true);
        } else {
            menu.findItem(R.id.item_reproducirNavegador).setChecked(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
