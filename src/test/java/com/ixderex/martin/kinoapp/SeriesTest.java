/*
 * Robolectric tests drive SerieActivity and InfoSerieActivity over the in-memory Firestore and the
 * app's SQLite database. Each test seeds the series "dark" through putEpisodes and opens the page
 * with the id_serie and nombre extras. It then clicks views and calls idle() so posted work and
 * dialogs settle, and checks the rows, dialogs, started intents, Firestore documents and table
 * rows. row and episodes read the RecyclerView's attached children, so their indexes are on-screen
 * positions. The dialog helpers always act on the most recently shown dialog, so each one must
 * follow the click that opened it.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeriesTest extends AppTestBase {

    private void putEpisodes() {
        // temporadas 2 feeds the "2 Temporadas" text checked on the info page, and vistas starts
        // null, so one play must leave it at exactly 1.
        putSerie("dark", "Dark", "temporadas", 2L, "trailer", "https://yt.example/dark", "sinopsis", "Un pueblo",
                "calificacion", "9", "vistas", null);
        // Every episode shares these two links, and each key joins a host and a language; the
        // download test expects only the OPENLOAD entry to be offered.
        Map<String, Object> links = map("OPENLOAD Latino", "https://ol.example/f/1", "FEMBED Sub", "https://fe.example/1");
        // Dates are set so that b (2019-01-01) lists before a (2019-01-02). The first test expects
        // date order, not id order, with each row shown as "id | nombre".
        put("series/dark/Temporada 1/a", "nombre", "Mentiras", "fecha", "2019-01-02", "capitulo", links);
        put("series/dark/Temporada 1/b", "nombre", "Secretos", "fecha", "2019-01-01", "capitulo", links);
        put("series/dark/Temporada 2/c", "nombre", "Pasado", "fecha", "2019-02-01", "capitulo", links);
    }

    private static SerieActivity open(String id, String name) {
        Intent intent = new Intent(context(), SerieActivity.class).putExtra("id_serie", id).putExtra("nombre", name);
        return open(SerieActivity.class, intent);
    }

    /**
     * Only child views the RecyclerView has laid out are read, in screen order; three episodes
     * fit, so every row of a season appears.
     */
    private static List<String> episodes(SerieActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycler_view_series);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_nombre_capitulo)).getText().toString());
        }
        return titles;
    }

    /**
     * i is an on-screen child index, so after sorting, 0 is the earliest episode, b in season 1.
     */
    private static View row(SerieActivity activity, int i, int id) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_series)).getChildAt(i).findViewById(id);
    }

    /** Clicks the server named name in the latest dialog's server list. */
    private static void pickServer(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_servidores);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared as they are returned, so they must be the server names. A
            // name that is not listed clicks nothing.
            if (list.getAdapter().getItem(i).equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Lets the item click's follow-up work run before the caller checks dialogs, intents or
        // counts.
        idle();
    }

    /**
     * Opens the app's database afresh and returns only the number of matching rows, so tests check
     * presence as 1 and absence as 0.
     */
    private static int count(String sql, String... args) {
        SQLiteDatabase db = new FavoritesDbHelper(context()).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void seriesPageListsEpisodesOfChosenSeasonByDate() {
        putEpisodes();
        SerieActivity activity = open("dark", "Dark");

        assertEquals("Dark", ((TextView) activity.findViewById(R.id.txt_nombre_serie)).getText().toString());
        assertEquals(Arrays.asList("b | Secretos", "a | Mentiras"), episodes(activity));

        // The seasons dialog lists one item per season collection, so index 1 is Temporada 2.
        activity.findViewById(R.id.btn_temporadas).performClick();
        idle();
        ListView seasons = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, seasons.getAdapter().getCount());
        assertEquals("Temporada 2", seasons.getAdapter().getItem(1));
        seasons.performItemClick(seasons.getChildAt(1), 1, 1);
        idle();

        // Choosing a season relabels the button and replaces the rows with that season's single
        // episode.
        assertEquals("Temporada 2", ((TextView) activity.findViewById(R.id.btn_temporadas)).getText().toString());
        assertEquals(Collections.singletonList("c | Pasado"), episodes(activity));
    }

    @Test
    public void seriesPageTogglesFavouriteAndOpensInfoWithTrailer() {
        putEpisodes();
        SerieActivity activity = open("dark", "Dark");
        View fav = activity.findViewById(R.id.btn_fav);

        // The first click stores one row and switches the drawable; the second click removes it,
        // so the whole table counts 0.
        fav.performClick();
        assertEquals(1, count("SELECT * FROM FAVORITOS_SERIES WHERE id_serie = ? AND nombre = ?", "dark", "Dark"));
        assertEquals(R.drawable.ic_fav_true, shadowOf(fav.getBackground()).getCreatedFromResId());
        fav.performClick();
        assertEquals(0, count("SELECT * FROM FAVORITOS_SERIES"));
        assertEquals(R.drawable.ic_fav_false, shadowOf(fav.getBackground()).getCreatedFromResId());

        // Calls the info handler directly, then opens InfoSerieActivity from the intent it
        // started, so the extras the info page sees are the ones SerieActivity sent.
        activity.info(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InfoSerieActivity info = open(InfoSerieActivity.class, intent);
        List<String> texts = texts(info.findViewById(R.id.layout_pelicula));
        // containsAll ignores order and any other texts on the page.
        assertTrue(texts.containsAll(Arrays.asList("Dark", "Calificación: 9/10", "Un pueblo", "Drama • 2019 • 2 Temporadas")));

        info.findViewById(R.id.btn_trailer).performClick();
        idle();
        Intent trailer = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("https://yt.example/dark", trailer.getDataString());
    }

    @Test
    public void playingEpisodeCountsViewMarksItWatchedAndCanBeUnmarked() {
        putEpisodes();
        SerieActivity activity = open("dark", "Dark");

        // Row 0 is b, so the watched record is keyed dark/Temporada 1/b and the Firestore view
        // count goes from null to 1.
        row(activity, 0, R.id.txt_nombre_capitulo).performClick();
        idle();
        pickServer("OPENLOAD Latino");
        assertEquals(1L, (long) db.collection("series").document("dark").get().getResult().getLong("vistas"));
        assertEquals(1, count("SELECT * FROM CAPITULOS WHERE id_capitulo = ?", "dark/Temporada 1/b"));
        // Without the navegador preference, the link waits behind the loading dialog, and only its
        // positive button starts the view intent.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        loading.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://ol.example/f/1", tab.getDataString());

        // With navegador set to activado, picking a server starts the intent at once. The earlier
        // getNextStartedActivity already consumed the first intent, so this reads the new one for
        // row 1, a.
        activity.getSharedPreferences("tema", 0).edit().putString("navegador", "activado").commit();
        row(activity, 1, R.id.txt_nombre_capitulo).performClick();
        idle();
        pickServer("FEMBED Sub");
        assertEquals("https://fe.example/1", shadowOf(activity).getNextStartedActivity().getDataString());

        // A fresh activity reads the watched marks back from the database rather than from the
        // earlier page's state.
        SerieActivity again = open("dark", "Dark");
        View watched = row(again, 0, R.id.btn_vista);
        assertEquals(View.VISIBLE, watched.getVisibility());
        watched.performClick();
        assertEquals(View.GONE, watched.getVisibility());
        assertEquals(0, count("SELECT * FROM CAPITULOS WHERE id_capitulo = ?", "dark/Temporada 1/b"));
        // Rebinding the same holder checks that binding sets visibility every time. Position 1 is
        // a, played above and so watched, while b at 0 was just unmarked.
        RecyclerView list = again.findViewById(R.id.recycler_view_series);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, watched.getVisibility());
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.GONE, watched.getVisibility());
    }

    @Test
    public void episodeCanBeSentDownloadedAndReportedOnce() {
        putEpisodes();
        SerieActivity activity = open("dark", "Dark");

        // Sending goes through a chooser that wraps an ACTION_SEND intent carrying the chosen link
        // as text.
        row(activity, 0, R.id.btn_enviar).performClick();
        idle();
        pickServer("FEMBED Sub");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://fe.example/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // For downloads, the server dialog offers only the OPENLOAD link, not the FEMBED one.
        row(activity, 0, R.id.btn_descargar).performClick();
        idle();
        assertEquals(Collections.singletonList("OPENLOAD Latino"),
                texts(ShadowDialog.getLatestDialog().findViewById(R.id.list_servidores)));

        // Item 0 is clicked twice and ends unchecked, so only item 2 is reported; the expected
        // error keeps its trailing ", ".
        report(activity, 0, 2, 0);
        Map<String, Object> expected = map("id_serie", "dark", "temporada", "Temporada 1", "capitulo", "b",
                "servidor", "OPENLOAD Latino", "link", "https://ol.example/f/1", "error", "No tiene sonido, ");
        assertEquals(expected, reportDoc());
        // A second report for the same episode and server leaves the document as it was, so the
        // first report stands.
        report(activity, 3);
        assertEquals(expected, reportDoc());
    }

    /**
     * Opens the report flow for row 0 on the OPENLOAD server, clicks the given list items in order
     * on the latest alert dialog, then confirms with the positive button.
     */
    private static void report(SerieActivity activity, int... choices) {
        row(activity, 0, R.id.btn_error).performClick();
        idle();
        pickServer("OPENLOAD Latino");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int choice : choices) {
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(choice), choice, choice);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The document id joins the series, season, episode id and server with "|". Only these six
     * fields are compared, and a missing document yields all nulls.
     */
    private Map<String, Object> reportDoc() {
        DocumentSnapshot doc = db.collection("links_caidos_series").document("dark|Temporada 1|b|OPENLOAD Latino").get().getResult();
        Map<String, Object> fields = map();
        for (String key : new String[] {"id_serie", "temporada", "capitulo", "servidor", "link", "error"}) {
            fields.put(key, doc.get(key));
        }
        return fields;
    }

    @Test
    public void openDialogsCloseOnRotationInsteadOfCrashing() {
        putEpisodes();
        Intent intent = new Intent().putExtra("id_serie", "dark").putExtra("nombre", "Dark");
        // launch keeps the ActivityController so the page can be recreated as a rotation would do.
        ActivityController<SerieActivity> page = launch(SerieActivity.class, intent);
        row(page.get(), 0, R.id.btn_error).performClick();
        idle();
        pickServer("OPENLOAD Latino");
        // These further clicks open more dialogs; three are expected open before recreate() and
        // none after it.
        row(page.get(), 0, R.id.txt_nombre_capitulo).performClick();
        row(page.get(), 0, R.id.btn_error).performClick();
        idle();
        assertEquals(3, dialogs(page.get()));
        page.recreate();
        idle();
        assertEquals(0, dialogs(page.get()));
    }

    @Test
    public void missingSeriesKeepsProgressBarAndShowsNoContent() {
        // No "nada" document exists, so the page keeps its progress bar and never shows the
        // content.
        SerieActivity activity = open("nada", "Nada");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_serie).getVisibility());

        Intent intent = new Intent(context(), InfoSerieActivity.class).putExtra("id_serie", "nada").putExtra("nombre", "Nada");
        InfoSerieActivity info = open(InfoSerieActivity.class, intent);
        assertEquals(View.VISIBLE, info.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.layout_pelicula).getVisibility());
        // With no series loaded there is no trailer link, so the click must start nothing.
        info.findViewById(R.id.btn_trailer).performClick();
        idle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
