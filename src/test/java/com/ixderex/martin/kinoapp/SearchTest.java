/*
 * Exercises BuscarActivity, opened the way MainActivity's search button starts it, with a tipo
 * extra chosen from the selected tab and the kinoJR preference. A query is then typed and
 * submitted with Enter. The tests check which stored movies or series match, how case and accents
 * fold, and that each query listener swaps the spinner for the error layout on failure. They also
 * check that the suggestion dialog stores only non-empty text and does not outlive a rotation.
 * Result ids are read from whichever adapter the grid holds.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    /** Opens the search screen from MainActivity's tab by its search button, as the user does. */
    private static BuscarActivity openSearch(int tab) {
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab 0 is the default, so only other tabs are selected through the static tabLayout. Tab
        // 1 makes the button send "kinoSeries".
        if (tab > 0) {
            MainFragment.tabLayout.getTabAt(tab).select();
        }
        main.findViewById(R.id.btn_buscar).performClick();
        // Under Robolectric the button only records the intent, so the test opens BuscarActivity
        // itself with that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return open(BuscarActivity.class, intent);
    }

    private static void search(BuscarActivity activity, String words) {
        EditText input = activity.findViewById(R.id.txt_buscar);
        input.setText(words);
        // A key-down Enter submits the query, and idle() lets the store query and its listener
        // finish.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static List<String> resultIds(BuscarActivity activity) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view_busqueda)).getAdapter();
        // Movie searches fill a MovieAdapter and series searches fill a SeriesAdapter, and both
        // keep their rows in a movies list. This needs a search that has filled the grid, since
        // with no adapter the list cannot be read.
        List<MovieItem> items = adapter instanceof MovieAdapter ? ((MovieAdapter) adapter).movies : ((SeriesAdapter) adapter).movies;
        List<String> ids = new ArrayList<>();
        for (MovieItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first over the view tree, in child order. It returns the first view of the type,
        // or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchOnMoviesTabListsMatchingMoviesAndOpensOne() {
        putMovie("faro", "El faro");
        putMovie("lobo", "Lobo");
        BuscarActivity activity = openSearch(0);
        // Tab 0 with kinoJR off gives "kinoPeliculas".
        assertEquals("kinoPeliculas", activity.getIntent().getStringExtra("tipo"));

        search(activity, "faro");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view_busqueda).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buscar_error).getVisibility());
        // "Lobo" does not contain "faro", so only the faro id is listed.
        assertEquals(List.of("faro"), resultIds(activity));
        RecyclerView grid = activity.findViewById(R.id.recycler_view_busqueda);
        grid.getChildAt(0).findViewById(R.id.btn_pelicula).performClick();
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeliculaActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("faro", movie.getStringExtra("id_pelicula"));

        activity.findViewById(R.id.btn_borrar_buscar).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.txt_buscar)).getText().toString());
    }

    @Test
    public void seriesTabSearchesVisibleSeriesAndKinoJrSearchesOnlyJrMovies() {
        putSerie("dark", "Dark");
        putSerie("darkx", "Dark oculta", "visible", false);
        putSerie("darky", "Dark sin campo", "visible", null);
        putMovie("darkmovie", "Dark movie");
        putMovie("darkjr", "Dark junior", "kinoJR", true);
        BuscarActivity series = openSearch(1);
        assertEquals("kinoSeries", series.getIntent().getStringExtra("tipo"));
        search(series, "dark");
        // Only the series with visible true matches, since false and null both leave a series out.
        // The movie titled "Dark movie" is not searched from the series tab.
        assertEquals(List.of("dark"), resultIds(series));

        // Once the kinoJR preference is on, tab 0 sends "kinoJR" and only movies flagged kinoJR
        // true are searched.
        context().getSharedPreferences("tema", 0).edit().putString("kinoJR", "activado").commit();
        BuscarActivity jr = openSearch(0);
        assertEquals("kinoJR", jr.getIntent().getStringExtra("tipo"));
        search(jr, "dark");
        assertEquals(List.of("darkjr"), resultIds(jr));
    }

    @Test
    public void searchFoldsCaseAndAccentsAndMatchesAnyWord() {
        putMovie("accion", "Acción en Éfeso");
        putMovie("comedia", "COMEDIA ÚNICA");
        putMovie("drama", "Drama");
        BuscarActivity activity = openSearch(0);

        // A title matches when any query word matches it after case and accents are folded.
        // "ACCIÓN" finds "Acción en Éfeso", "unica" finds "COMEDIA ÚNICA", and "Drama" matches
        // neither.
        search(activity, "ACCIÓN unica");

        assertEquals(List.of("accion", "comedia"), resultIds(activity));
        // Folding also works when the stored title carries the accent: "efeso" finds "Éfeso".
        search(activity, "efeso");
        assertEquals(List.of("accion"), resultIds(activity));
    }

    @Test
    public void failedSearchShowsTheErrorLayoutInPlaceOfTheSpinner() {
        BuscarActivity activity = openSearch(0);
        // An already failed task is handed to the listeners directly, with no query run.
        Task<QuerySnapshot> failed = Tasks.forException(new IllegalStateException("UNAVAILABLE"));
        String[] words = {"faro"};
        for (OnCompleteListener<QuerySnapshot> search : List.of(new BuscarSearchListener(activity, words),
                new BuscarSearchAltListener(activity, words), new BuscarVisibleSearchListener(activity, words))) {
            // Resetting both views before each listener shows that each listener hides the spinner
            // and shows the error on its own.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            search.onComplete(failed);
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        }
    }

    @Test
    public void suggestionDialogClosesOnRotationInsteadOfCrashing() {
        // The activity is launched with tipo set directly, skipping MainActivity, so it can be
        // recreated through its controller.
        ActivityController<BuscarActivity> search = launch(BuscarActivity.class, new Intent().putExtra("tipo", "kinoPeliculas"));
        search.get().findViewById(R.id.btn_sug).performClick();
        idle();
        // Recreating while the suggestion dialog is open must leave the new instance with no
        // dialog.
        search.recreate();
        idle();
        assertEquals(0, dialogs(search.get()));
    }

    @Test
    public void suggestionFromSearchScreenIsStored() {
        BuscarActivity activity = openSearch(0);
        activity.findViewById(R.id.btn_sug).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText found in the dialog's window receives the text.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Matrix");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // An accepted suggestion adds one document to sugerencias, with the text under pelicula.
        QuerySnapshot suggestions = db.collection("sugerencias").get().getResult();
        assertEquals(1, suggestions.size());
        assertEquals("Matrix", suggestions.iterator().next().getString("pelicula"));
    }

    @Test
    public void emptySuggestionSendsNothingAndUnmatchedSearchShowsError() {
        putMovie("faro", "El faro");
        BuscarActivity activity = openSearch(0);
        activity.findViewById(R.id.btn_sug).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Accepting with the field left empty must add no document.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.collection("sugerencias").get().getResult().size());

        search(activity, "zorro");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buscar_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_busqueda).getVisibility());
        // An unmatched query leaves the grid with no adapter at all and shows the error layout in
        // its place.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_busqueda)).getAdapter());
    }
}
