package com.ixderex.martin.kinoapp;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    @Test
    public void moviesHomeShowsPremiereBannerAndCategoryRows() {
        putMovie("faro", "El faro", "categoria 2", "Estreno", "calificacion", "8", "año", "2020", "calidad", "HD");
        putMovie("oculta", "Oculta", "visible", false);
        put("categorias/Drama");
        put("categorias/Favoritas");

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        List<String> texts = texts(activity.findViewById(R.id.contenedor));
        System.out.println(texts);
        assertTrue(texts.contains("El faro"));
        assertTrue(texts.contains("Calificación: 8/10 • 2020 • HD"));
        assertTrue(texts.contains("AÚN NO TIENES PELÍCULAS FAVORITAS"));
        assertFalse(texts.contains("Oculta"));
    }
}
