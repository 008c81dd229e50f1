/*
 * Drives MainActivity's home screens end to end. Each test writes documents and category entries,
 * starts the screen and reads the shown names from the adapters rather than from drawn rows.
 * Preferences in the "tema" and "filtrar" files choose the layout (category rows or a single
 * grid), the sort order, the theme and the kinoJR home, so tests set them before starting. The
 * private helpers at the end find a tab's fragment, a row by its header button and the list nested
 * under that row.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void moviesHomeShowsPremiereBannerAndEachRowsMovies() {
        // faro is the premiere through "categoria 2" and idioma belongs to the "Nuevo Idioma" row.
        // nueva has the best rating among the visible movies. oculta leads on views, rating and
        // date but is hidden, so it must not appear anywhere.
        putMovie("faro", "El faro", "categoria 2", "Estreno", "calificacion", "8", "año", "2020", "vistas", 5L);
        putMovie("idioma", "Idioma", "categoria", "Comedia", "categoria 2", "Nuevo Idioma", "calificacion", "6", "vistas", 9L, "fecha", "2019-01-05");
        putMovie("nueva", "Nueva", "categoria", "Comedia", "calificacion", "9", "fecha", "2019-01-09");
        putMovie("oculta", "Oculta", "visible", false, "calificacion", "9.9", "vistas", 99L, "fecha", "2019-12-01");
        // Each category is an empty document, and the home builds one row per document id.
        for (String c : asList("Drama", "Las mas vistas", "Las mejor calificadas", "Lo nuevo en Kino", "Nuevo Idioma", "Favoritas")) {
            put("categorias/" + c);
        }

        View home = tab(start(), PeliculasFragment.class);
        assertTrue(texts(home).containsAll(asList("El faro", "Calificación: 8/10 • 2020 • HD", "AÚN NO TIENES PELÍCULAS FAVORITAS")));
        // oculta keeps the default category Drama but is hidden, and idioma and nueva are Comedia,
        // so only El faro is left.
        assertEquals(asList("El faro"), names(row(home, "Drama")));
        // Views are idioma 9, faro 5 and nueva at the default 1, so descending order gives Idioma,
        // El faro, Nueva.
        assertEquals(asList("Idioma", "El faro", "Nueva"), names(row(home, "Las mas vistas")));
        // Ratings 9, 8 and 6 give Nueva, El faro, Idioma.
        assertEquals(asList("Nueva", "El faro", "Idioma"), names(row(home, "Las mejor calificadas")));
        // Upload dates are 2019-01-09, 2019-01-05 and the default 2019-01-01, so newest first
        // gives Nueva, Idioma, El faro.
        assertEquals(asList("Nueva", "Idioma", "El faro"), names(row(home, "Lo nuevo en Kino")));
        assertEquals(asList("Idioma"), names(row(home, "Nuevo Idioma")));
        assertEquals(asList(), names(row(home, "Favoritas")));

        // The favourite goes straight into the local database, so the home is started again before
        // it is expected in the Favoritas row.
        favourite("FAVORITOS", "nueva");
        home = tab(start(), PeliculasFragment.class);
        assertEquals(asList("Nueva"), names(row(home, "Favoritas")));
        assertFalse(texts(home).contains("AÚN NO TIENES PELÍCULAS FAVORITAS"));
    }

    @Test
    public void seriesTabShowsPremiereAndTheVisibleCategoryRows() {
        // mar is the premiere and has new chapters. robots is in another category with more views.
        // oculta has new chapters and the most views but is hidden.
        putSerie("mar", "Mar adentro", "categoria 2", "Estreno", "nuevosCap", true, "vistas", 5L, "calificacion", "8");
        putSerie("robots", "Robots", "categoria", "Ciencia ficción", "categoria 2", "Ninguna", "nuevosCap", false, "vistas", 9L);
        putSerie("oculta", "Oculta", "categoria 2", "Ninguna", "visible", false, "nuevosCap", true, "vistas", 99L);
        for (String c : asList("Nuevos capitulos", "Las mas vistas", "Favoritas", "Drama")) {
            put("categorias_series/" + c, "visible", true);
        }
        // Both a category with visible false and one with no such field must stay out of the rows,
        // so series categories are listed only when they carry visible true.
        put("categorias_series/Retirada", "visible", false);
        put("categorias_series/Sin campo");

        MainActivity activity = start();
        // tabLayout is a static field on MainFragment, so the series tab is selected directly;
        // idle() then lets that tab's queries finish.
        MainFragment.tabLayout.getTabAt(1).select();
        idle();
        View home = tab(activity, SeriesFragment.class);
        List<String> texts = texts(home);
        // "1 temporadas" comes from the default temporadas 1L, and 2019 from the default año.
        assertTrue(texts.containsAll(asList("Mar adentro", "Calificación: 8/10 • 2019 • 1 temporadas", "AÚN NO TIENES SERIES FAVORITAS")));
        assertFalse(texts.contains("Retirada") || texts.contains("Sin campo"));
        assertEquals(asList("Mar adentro"), names(row(home, "Nuevos capitulos")));
        // Views of 9 and 5 put Robots before Mar adentro. oculta's 99 views do not count because
        // it is hidden.
        assertEquals(asList("Robots", "Mar adentro"), names(row(home, "Las mas vistas")));
        // Robots is Ciencia ficción, so the Drama row holds only Mar adentro.
        assertEquals(asList("Mar adentro"), names(row(home, "Drama")));
        assertEquals(asList(), names(row(home, "Favoritas")));
    }

    @Test
    public void postersBannersAndRowButtonsOpenTheirScreens() {
        // faro and m0 both have 0 views, and m1 to m20 have 1 to 20, which makes m20 the top of
        // the most-viewed list.
        putMovie("faro", "El faro", "categoria 2", "Estreno", "vistas", 0L);
        for (int i = 0; i <= 20; i++) {
            putMovie("m" + i, "Peli " + i, "vistas", (long) i);
        }
        put("categorias/Las mas vistas");
        putSerie("mar", "Mar adentro", "categoria 2", "Estreno");
        putSerie("robots", "Robots", "categoria", "Comedia", "categoria 2", "Ninguna");
        put("categorias_series/Drama", "visible", true);
        put("categorias_series/Favoritas", "visible", true);
        favourite("FAVORITOS_SERIES", "robots");
        MainActivity activity = start();

        View movies = tab(activity, PeliculasFragment.class);
        // The row's first child is its top item, m20.
        row(movies, "Las mas vistas").getChildAt(0).findViewById(R.id.btn_pelicula).performClick();
        assertOpens(PeliculaActivity.class, "id_pelicula", "m20", "Peli 20");
        movies.findViewById(R.id.img_peliculaEstreno).performClick();
        assertOpens(PeliculaActivity.class, "id_pelicula", "faro", "El faro");
        // The header button starts CategoriaActivity. Robolectric only records the intent, so the
        // test opens it by hand.
        button(movies, "Las mas vistas").performClick();
        Intent intent = started();
        assertEquals("pelicula", intent.getStringExtra("tipo"));
        List<String> top = names(open(CategoriaActivity.class, intent).findViewById(R.id.recycler_view_peliculas_categoria));
        // The category screen stops at 20 of the 22 visible movies. The two with 0 views, faro and
        // m0, fall off, and the last entry is Peli 1.
        assertEquals(20, top.size());
        assertEquals(asList("Peli 20", "Peli 1"), asList(top.get(0), top.get(19)));

        MainFragment.tabLayout.getTabAt(1).select();
        idle();
        View series = tab(activity, SeriesFragment.class);
        // The series tab reuses the movie tab's banner view id.
        series.findViewById(R.id.img_peliculaEstreno).performClick();
        assertOpens(SerieActivity.class, "id_serie", "mar", "Mar adentro");
        // Robots is Comedia, so the first item of the Drama row is mar.
        row(series, "Drama").getChildAt(0).findViewById(R.id.btn_pelicula).performClick();
        assertOpens(SerieActivity.class, "id_serie", "mar", "Mar adentro");
        button(series, "Favoritas").performClick();
        intent = started();
        assertEquals(asList("Favoritas", "serie"), asList(intent.getStringExtra("titulo"), intent.getStringExtra("tipo")));
        // The Favoritas screen reads the local FAVORITOS_SERIES table, where only robots was
        // stored.
        CategoriaActivity favoritas = open(CategoriaActivity.class, intent);
        assertEquals("Favoritas", ((TextView) favoritas.findViewById(R.id.txt_categoria)).getText().toString());
        assertEquals(asList("Robots"), names(favoritas.findViewById(R.id.recycler_view_peliculas_categoria)));
    }

    @Test
    public void sortDialogSavesTheChoiceAndTheRestartedListsFollowIt() {
        // vista=fecha turns the movies tab into one grid, so grid() returns the movie list itself.
        // With no sort stored, the newer Reciente comes first.
        pref("tema", "vista", "fecha");
        putMovie("antigua", "Antigua", "fecha", "2019-01-01", "vistas", 9L);
        putMovie("reciente", "Reciente", "fecha", "2019-05-01", "vistas", 1L);
        MainActivity activity = start();
        assertEquals(asList("Reciente", "Antigua"), names(grid(activity, PeliculasFragment.class)));

        activity.findViewById(R.id.btn_filtrar).performClick();
        idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With nothing stored under "ordenar", the dialog marks position 1.
        assertEquals(1, options.getCheckedItemPosition());
        // Picking position 0 stores "Vistas" and finishes the activity. The restart intent is then
        // opened, and Antigua with 9 views must lead Reciente with 1.
        options.performItemClick(options.getChildAt(0), 0, 0);
        idle();

        assertEquals("Vistas", context().getSharedPreferences("filtrar", 0).getString("ordenar", null));
        assertTrue(activity.isFinishing());
        MainActivity restarted = open(MainActivity.class, started());
        assertEquals(asList("Antigua", "Reciente"), names(grid(restarted, PeliculasFragment.class)));
    }

    @Test
    public void settingsMenuItemsStoreTheirChoiceAndRestart() {
        putMovie("faro", "El faro", "categoria 2", "Estreno");
        putMovie("nueva", "Nueva", "fecha", "2019-05-01");
        putMovie("oculta", "Oculta", "visible", false, "fecha", "2019-12-01");
        putSerie("mar", "Mar adentro", "categoria 2", "Estreno");
        MainActivity activity = start();

        // Each menu item below writes one "tema" key and finishes the activity. The restart intent
        // is taken with started() and opened to see the result.
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        assertTrue(activity.isFinishing());
        MainActivity dark = open(MainActivity.class, started());
        assertEquals(ContextCompat.getColor(context(), R.color.colorPrimaryNegro),
                ((ColorDrawable) dark.findViewById(R.id.main).getBackground()).getColor());

        shadowOf(dark).clickMenuItem(R.id.item_vista);
        MainActivity byDate = open(MainActivity.class, started());
        RecyclerView movies = grid(byDate, PeliculasFragment.class);
        assertTrue(movies.getLayoutManager() instanceof GridLayoutManager);
        // The hidden oculta is newest at 2019-12-01 but is left out, so the date grid shows Nueva
        // (05-01) before El faro.
        assertEquals(asList("Nueva", "El faro"), names(movies));
        assertEquals(asList("Mar adentro"), names(grid(byDate, SeriesFragment.class)));

        shadowOf(byDate).clickMenuItem(R.id.item_kinoJR);
        MainActivity jr = open(MainActivity.class, started());
        // With kinoJR activado, the container holds MoviesFragment instead of the tabbed home.
        assertTrue(jr.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof MoviesFragment);

        shadowOf(jr).clickMenuItem(R.id.item_reproducirNavegador);
        MainActivity last = open(MainActivity.class, started());
        // TreeMap sorts the keys so the comparison does not depend on HashMap order. Each of the
        // four items has left exactly one key.
        assertEquals("{color=negro, kinoJR=activado, navegador=activado, vista=fecha}",
                new java.util.TreeMap<>(context().getSharedPreferences("tema", 0).getAll()).toString());

        shadowOf(last).clickMenuItem(R.id.item_politicas);
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://app-site.example/descarga/politicas-de-privacidad"), web.getData());
        // The privacy item only starts a view intent and, unlike the other items, leaves the home
        // running.
        assertFalse(last.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsBothTabsInBothViews() {
        putMovie("faro", "El faro", "categoria 2", "Estreno");
        putSerie("mar", "Mar adentro", "categoria 2", "Estreno");
        put("categorias/Drama");
        put("categorias_series/Drama", "visible", true);
        MainActivity activity = start();
        // These categories are added after start, so they can only appear through a refresh.
        put("categorias/Acción");
        put("categorias_series/Acción", "visible", true);
        List<String> movies = texts(refresh(tab(activity, PeliculasFragment.class)));
        List<String> series = texts(refresh(tab(activity, SeriesFragment.class)));
        // Each name counted once shows that a refresh rebuilds the rows without repeating the ones
        // already shown.
        assertEquals(asList(1, 1, 1), asList(frequency(movies, "El faro"), frequency(movies, "Drama"), frequency(movies, "Acción")));
        assertEquals(asList(1, 1, 1), asList(frequency(series, "Mar adentro"), frequency(series, "Drama"), frequency(series, "Acción")));

        pref("tema", "vista", "fecha");
        activity = start();
        // The null override makes "categoria 2" read as null, and the grid loader must still list
        // the movie. nueva's later date puts it first.
        putMovie("nueva", "Nueva", "fecha", "2019-09-09", "categoria 2", null);
        putSerie("nueva", "Nueva", "fecha", "2019-09-09");
        // In date view R.id.recycler_view_categorias holds the single grid, not category rows.
        assertEquals(asList("Nueva", "El faro"), names(refresh(tab(activity, PeliculasFragment.class)).findViewById(R.id.recycler_view_categorias)));
        assertEquals(asList("Nueva", "Mar adentro"), names(refresh(tab(activity, SeriesFragment.class)).findViewById(R.id.recycler_view_categorias)));
    }

    @Test
    public void kinoJrHomeShowsPremiereStudiosAndTheChosenStudiosMovies() {
        pref("tema", "kinoJR", "activado");
        // toy is the premiere through estrenoJR. coches and toy are Pixar, and totoro and the
        // hidden oculta are Ghibli. adulta has no kinoJR flag, so it appears in no kinoJR list.
        putMovie("toy", "Juguetes", "kinoJR", true, "estrenoJR", true, "studio", "Pixar", "calificacion", "9", "año", "2021", "fecha", "2019-03-01");
        putMovie("coches", "Coches", "kinoJR", true, "studio", "Pixar", "fecha", "2019-05-01");
        putMovie("totoro", "Totoro", "kinoJR", true, "studio", "Ghibli", "fecha", "2019-01-01");
        putMovie("oculta", "Oculta", "kinoJR", true, "studio", "Ghibli", "visible", false);
        putMovie("adulta", "Adulta", "fecha", "2019-12-01");
        put("studiosJR/Ghibli");
        put("studiosJR/Pixar");
        MainActivity activity = start();

        assertEquals("Juguetes", ((TextView) activity.findViewById(R.id.txt_nombreEstrenoJR)).getText().toString());
        assertEquals("Calificación: 9/10 • 2021 • HD", ((TextView) activity.findViewById(R.id.txt_datosEstrenoJR)).getText().toString());
        activity.findViewById(R.id.img_peliculaEstrenoJR).performClick();
        assertOpens(PeliculaActivity.class, "id_pelicula", "toy", "Juguetes");
        RecyclerView studios = activity.findViewById(R.id.recycler_view_studiosJR);
        List<String> studioNames = new ArrayList<>();
        // Studio names are read from the adapter's items, not from the drawn views.
        for (StorageItem studio : ((StudioAdapter) studios.getAdapter()).items) {
            studioNames.add(studio.getName());
        }
        assertEquals(asList("Ghibli", "Pixar"), studioNames);
        RecyclerView movies = activity.findViewById(R.id.recycler_view_peliculasJR);
        // The first studio, Ghibli, is shown at start. Its hidden oculta drops out, which leaves
        // only Totoro.
        assertEquals(asList("Totoro"), names(movies));
        // Tapping the second studio loads Pixar's movies into the same RecyclerView: Coches
        // (05-01) before Juguetes (03-01).
        studios.getChildAt(1).findViewById(R.id.btn_studio).performClick();
        idle();
        assertEquals(asList("Coches", "Juguetes"), names(movies));

        pref("tema", "vista", "fecha");
        // With vista=fecha the kinoJR grid lists every studio's movies by date: 05-01, 03-01,
        // 01-01.
        assertEquals(asList("Coches", "Juguetes", "Totoro"), names(start().findViewById(R.id.recycler_view_peliculasJR)));
    }

    @Test
    public void everyListMapsTheSortLabelToItsFieldAndFallsBackToFecha() {
        // The three items order differently for each field. By date it is A, B, C; by views (2, 1,
        // 3) it is C, A, B; by year (2018, 2020, 2019) it is B, C, A; by rating (7, 8, 9) it is C,
        // B, A.
        for (String[] m : new String[][] {{"a", "2019-03-01", "2", "2018", "7"}, {"b", "2019-02-01", "1", "2020", "8"}, {"c", "2019-01-01", "3", "2019", "9"}}) {
            Object[] fields = {"fecha", m[1], "vistas", Long.valueOf(m[2]), "año", m[3], "calificacion", m[4], "kinoJR", true, "studio", "S", "categoria 2", "Ninguna"};
            putMovie(m[0], m[0].toUpperCase(), fields);
            putSerie(m[0], m[0].toUpperCase(), fields);
        }
        // e is the premiere but is hidden and in category Otra, so it never appears in the lists
        // checked here.
        putMovie("e", "E", "categoria", "Otra", "categoria 2", "Estreno", "visible", false);
        putSerie("e", "E", "categoria", "Otra", "categoria 2", "Estreno", "visible", false);
        put("categorias/Drama");
        put("categorias_series/Drama", "visible", true);
        put("studiosJR/S");

        // Each case is a sort label followed by the expected order. "Popularidad" matches no field
        // and must come out in date order, the same as "Fecha de subida".
        String[][] cases = {{"Vistas", "C", "A", "B"}, {"Año de estreno", "B", "C", "A"}, {"Calificación", "C", "B", "A"},
                {"Fecha de subida", "A", "B", "C"}, {"Popularidad", "A", "B", "C"}};
        for (String[] c : cases) {
            pref("filtrar", "ordenar", c[0]);
            // Each list below has its own label-to-field switch: home rows, grids, KinoJR studio and grid, category screens.
            List<List<String>> lists = new ArrayList<>();
            for (String jr : asList("desactivado", "activado")) {
                for (String vista : asList("normal", "fecha")) {
                    // Both "tema" keys are rewritten on every pass, so no setting carries over
                    // from the previous combination.
                    pref("tema", "kinoJR", jr);
                    pref("tema", "vista", vista);
                    MainActivity home = start();
                    if (jr.equals("activado")) {
                        lists.add(names(home.findViewById(R.id.recycler_view_peliculasJR)));
                    } else if (vista.equals("normal")) {
                        lists.add(names(row(tab(home, PeliculasFragment.class), "Drama")));
                        lists.add(names(row(tab(home, SeriesFragment.class), "Drama")));
                    } else {
                        lists.add(names(grid(home, PeliculasFragment.class)));
                        lists.add(names(grid(home, SeriesFragment.class)));
                    }
                }
            }
            // Both category screens read the same "ordenar" preference as the home.
            for (String tipo : asList("pelicula", "serie")) {
                Intent intent = new Intent(context(), CategoriaActivity.class).putExtra("titulo", "Drama").putExtra("tipo", tipo);
                lists.add(names(open(CategoriaActivity.class, intent).findViewById(R.id.recycler_view_peliculas_categoria)));
            }
            // kinoJR off adds two lists in each view and kinoJR on adds one, which gives 6. The
            // two category screens bring the total to 8, and every list must match the case's
            // order.
            assertEquals(c[0], Collections.nCopies(8, asList(c[1], c[2], c[3])), lists);
        }
    }

    @Test
    public void rotationKeepsOneHomeAndTheOpenSortDialogsChoice() {
        // Calificación is stored before start, so the dialog must mark it at position 3 both
        // before and after the recreate.
        context().getSharedPreferences("filtrar", 0).edit().putString("ordenar", "Calificación").commit();
        ActivityController<MainActivity> home = launch(MainActivity.class, new Intent());
        home.get().findViewById(R.id.btn_filtrar).performClick();
        idle();
        home.recreate();
        idle();
        // Exactly one back stack entry after the recreate means the home was restored, not added a
        // second time.
        assertEquals(1, home.get().getSupportFragmentManager().getBackStackEntryCount());
        // getLatestDialog is the dialog shown again after the recreate, and it must keep the mark.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void aRowBoundAgainIgnoresTheLateResultOfTheRowItShowedBefore() {
        putMovie("faro", "El faro", "categoria 2", "Estreno");
        putMovie("risa", "Risa", "categoria", "Comedia");
        putSerie("mar", "Mar adentro", "categoria 2", "Estreno");
        putSerie("robots", "Robots", "categoria", "Comedia");
        for (String c : asList("Comedia", "Drama")) {
            put("categorias/" + c);
            put("categorias_series/" + c, "visible", true);
        }
        MainActivity activity = start();
        // In the rows view this RecyclerView lists the category rows. Position 2 is the Drama row
        // and position 1 is Comedia.
        RecyclerView movieRows = grid(activity, PeliculasFragment.class);
        RecyclerView.ViewHolder drama = movieRows.findViewHolderForAdapterPosition(2);
        // The listener is built for the holder while it still shows Drama, as a Drama query that
        // has not returned yet would be.
        OnCompleteListener<QuerySnapshot> late = new CategoryFilteredMoviesListener((HomeSectionAdapter) movieRows.getAdapter(), drama);
        // Rebinding the same holder to position 1 makes it the Comedia row.
        movieRows.getAdapter().bindViewHolder(drama, 1);
        idle();
        // The Drama result arrives after the rebind and must leave the holder showing Comedia's
        // Risa, not El faro.
        late.onComplete(db.collection("peliculas").whereEqualTo("categoria", "Drama").get());
        assertEquals(asList("Risa"), names(drama.itemView.findViewById(R.id.recycler_view_peliculas)));

        // The series tab repeats the check: mar is Drama and robots is Comedia.
        RecyclerView seriesRows = grid(activity, SeriesFragment.class);
        drama = seriesRows.findViewHolderForAdapterPosition(2);
        late = new CategorySeriesListener((SeriesRowAdapter) seriesRows.getAdapter(), drama);
        seriesRows.getAdapter().bindViewHolder(drama, 1);
        idle();
        late.onComplete(db.collection("series").whereEqualTo("categoria", "Drama").get());
        assertEquals(asList("Robots"), names(drama.itemView.findViewById(R.id.recycler_view_peliculas)));
    }

    @Test
    public void failedHomeQueriesShowTheErrorInsteadOfCrashing() {
        // Tasks.forException returns a task that has already failed, so each listener's failure
        // branch runs inside the onComplete call.
        Task<QuerySnapshot> failed = Tasks.forException(new IllegalStateException("UNAVAILABLE"));
        new BannerListener((PeliculasFragment) page(start(), PeliculasFragment.class)).onComplete(failed);
        assertEquals("Ha ocurrido un error, Intentalo mas tarde", ShadowToast.getTextOfLatestToast());

        pref("tema", "kinoJR", "activado");
        // A studio document is written so the studios list gets the adapter that is handed to
        // MoviesLoadListener.
        put("studiosJR/Pixar");
        MainActivity jr = start();
        // Clearing the toasts lets the count show that each kinoJR listener adds exactly one.
        ShadowToast.reset();
        new BannerLoadListener((MoviesFragment) jr.getSupportFragmentManager().findFragmentById(R.id.contenedor)).onComplete(failed);
        assertEquals(1, ShadowToast.shownToastCount());
        RecyclerView studios = jr.findViewById(R.id.recycler_view_studiosJR);
        new MoviesLoadListener((StudioAdapter) studios.getAdapter()).onComplete(failed);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static MainActivity start() {
        return open(MainActivity.class, new Intent(context(), MainActivity.class));
    }

    private static Intent started() {
        // Takes the next recorded start intent. Each call removes one from the record, so the
        // calls must follow the order in which the screens were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String key, String id, String name) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Both detail screens take the title under "nombre"; only the id key differs.
        assertEquals(asList(id, name), asList(intent.getStringExtra(key), intent.getStringExtra("nombre")));
    }

    private static void pref(String file, String key, String value) {
        context().getSharedPreferences(file, 0).edit().putString(key, value).commit();
    }

    private static void favourite(String table, String id) {
        try (android.database.sqlite.SQLiteDatabase db = new FavoritesDbHelper(context()).getWritableDatabase()) {
            // The id fills both columns of the table. The table name is concatenated into the SQL,
            // while the values go in as bound arguments.
            db.execSQL("INSERT INTO " + table + " VALUES (?, ?)", new Object[] {id, id});
        }
    }

    /** The MainFragment tab holding the given fragment class. */
    private static Fragment page(MainActivity activity, Class<?> type) {
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
        // The tabs are child fragments of the fragment in contenedor, not fragments of the
        // activity's own manager.
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View tab(MainActivity activity, Class<?> type) {
        return page(activity, type).getView();
    }

    private static RecyclerView grid(MainActivity activity, Class<?> type) {
        return tab(activity, type).findViewById(R.id.recycler_view_categorias);
    }

    private static Button button(View tab, String title) {
        // Only rows that are laid out are children of the RecyclerView, which is why the base
        // class uses a tall screen.
        RecyclerView rows = tab.findViewById(R.id.recycler_view_categorias);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Button button = rows.getChildAt(i).findViewById(R.id.btn_categoria_cardview);
            if (button != null && title.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The nested list of the row whose button shows title. */
    private static RecyclerView row(View tab, String title) {
        return ((View) button(tab, title).getParent()).findViewById(R.id.recycler_view_peliculas);
    }

    private static List<String> names(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        List<String> names = new ArrayList<>();
        // Movie lists use MovieAdapter and series lists use SeriesAdapter; any other adapter makes
        // the cast throw.
        for (MovieItem item : adapter instanceof MovieAdapter ? ((MovieAdapter) adapter).movies : ((SeriesAdapter) adapter).movies) {
            names.add(item.getName());
        }
        return names;
    }

    /** Pulls the tab's PullRefreshLayout as a user would, and checks the spinner stops. */
    private static View refresh(View tab) {
        SwipeRefreshLayout layout = tab.findViewById(R.id.recargar);
        layout.setRefreshing(true);
        // setRefreshing(true) alone does not call the listener, so the listener is taken from
        // mListener by reflection and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idle();
        // After idling, the loaders must have turned the spinner off.
        assertFalse(layout.isRefreshing());
        return tab;
    }
}
