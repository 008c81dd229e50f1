/*
 * Stores "negro" as the colour preference before any screen starts. It then opens each main screen
 * with the extras it reads and checks that the screen's root background equals colorPrimaryNegro.
 * One movie and one series are written first so the detail screens find their documents.
 */
package com.ixderex.martin.kinoapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DarkThemeTest extends AppTestBase {

    @Test
    public void everyScreenOpensDarkWhenTheThemeIsNegro() {
        context().getSharedPreferences("tema", 0).edit().putString("color", "negro").commit();
        putMovie("faro", "El faro", "pelicula", map("VIDOZA", "https://v.example/faro"));
        putSerie("mar", "Mar");
        int dark = context().getResources().getColor(R.color.colorPrimaryNegro);

        assertEquals(dark, background(open(MainActivity.class, new Intent()), R.id.main));
        assertEquals(dark, background(open(BuscarActivity.class, new Intent().putExtra("tipo", "kinoPeliculas")), R.id.buscar));
        assertEquals(dark, background(open(CategoriaActivity.class, new Intent().putExtra("titulo", "Drama").putExtra("tipo", "pelicula")), R.id.categoria));
        assertEquals(dark, background(open(PeliculaActivity.class, new Intent().putExtra("id_pelicula", "faro").putExtra("nombre", "El faro")), R.id.pelicula));
        assertEquals(dark, background(open(SerieActivity.class, new Intent().putExtra("id_serie", "mar").putExtra("nombre", "Mar")), R.id.serie));
        // InfoSerieActivity is checked on R.id.pelicula, the same root id that PeliculaActivity
        // uses.
        assertEquals(dark, background(open(InfoSerieActivity.class, new Intent().putExtra("id_serie", "mar").putExtra("nombre", "Mar")), R.id.pelicula));
    }

    private static int background(Activity activity, int id) {
        // The cast throws ClassCastException if a screen's root background is not a plain
        // ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }
}
