/*
 * Drives PeliculaActivity through Robolectric against seeded movie documents. It checks the
 * details shown and the favourite toggle, the play, send and download server dialogs, broken-link
 * reports, the view counter, dialog teardown on rotation and the kinoJR server filter. Each test
 * seeds data with the AppTestBase helpers and opens the page with the extras the poster click
 * sends. It then works the dialogs through the static helpers, which always act on the latest
 * AlertDialog. idle() follows each click whose effect a later assertion reads, so queued work has
 * run by then.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MovieTest extends AppTestBase {

    /**
     * Keys are the row labels the server dialogs show, and values are the links a chosen row
     * opens, sends or reports. Three entries let the tests tell a picked row from the others.
     */
    private static final Map<String, Object> LINKS = map("Latino OPENLOAD", "https://openload.co/f/1",
            "Sub VIDOZA", "https://vidoza.net/f/2", "Latino FEMBED", "https://fembed.com/v/3");

    /** Opens the movie page with the extras MovieAdapter's click (MoviePosterClickListener) gives it. */
    private static PeliculaActivity open(String id, String name) {
        Intent intent = new Intent(context(), PeliculaActivity.class).putExtra("id_pelicula", id).putExtra("nombre", name);
        return open(PeliculaActivity.class, intent);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The rows of the latest server list dialog. */
    private static List<String> rows() {
        // The play, send and error dialogs list their servers in a ListView with this id. The
        // download dialog uses a RecyclerView under the same id, so download() reads it
        // separately.
        ListView list = dialog().findViewById(R.id.list_servidores);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    private static void pick(String row) {
        ListView list = dialog().findViewById(R.id.list_servidores);
        // Finds the row by its label in the adapter's current order, so the label must be one the
        // dialog shows. The position and the id passed to the click are both that index.
        int i = rows().indexOf(row);
        list.performItemClick(list.getChildAt(i), i, i);
        // A pick may open a follow-up dialog or write to the store, so queued work runs before the
        // caller inspects the latest dialog.
        idle();
    }

    private static Intent started(PeliculaActivity activity) {
        // Robolectric consumes its queue of started intents, so each call returns the next unread
        // one, or null when nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int fromResId(TextView view) {
        // The button's background drawable remembers the resource it was created from, which lets
        // the tests tell the filled favourite icon from the empty one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int favouriteRows(PeliculaActivity activity) {
        // Counts rows for the fixed id "faro" straight from the favourites database, independent
        // of what the page shows. Try-with-resources closes the cursor.
        try (Cursor cursor = new FavoritesDbHelper(activity).getReadableDatabase()
                .rawQuery("SELECT nombre FROM FAVORITOS WHERE id_pelicula = ?", new String[] {"faro"})) {
            return cursor.getCount();
        }
    }

    private DocumentSnapshot doc(String path) {
        // A path holds exactly a collection and a document id. For example, "links_caidos/faroSub
        // VIDOZA" splits into "links_caidos" and the id "faroSub VIDOZA", with its space kept.
        String[] parts = path.split("/");
        return db.collection(parts[0]).document(parts[1]).get().getResult();
    }

    /** Reports the row's server of the latest broken-link dialog, clicking the reasons at these indexes in turn. */
    private static void report(String row, int... reasons) {
        // Picking a server in the error dialog opens the list of reasons, which then becomes the
        // latest dialog.
        pick(row);
        ListView list = dialog().getListView();
        for (int reason : reasons) {
            // Each click toggles that reason, so an index given twice ends up unchecked.
            list.performItemClick(list.getChildAt(reason), reason, reason);
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the download dialog's row for server and returns the page it opened, if any. */
    private static Intent download(PeliculaActivity activity, String server) {
        activity.descargar(null);
        idle();
        RecyclerView list = dialog().findViewById(R.id.list_servidores);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.txt_servidor);
            // Clicks every row whose label equals server. If none matches, nothing is clicked and
            // started() returns null.
            if (row.getText().toString().equals(server)) {
                row.performClick();
            }
        }
        idle();
        return started(activity);
    }

    @Test
    public void moviePageShowsDetailsTogglesFavouriteAndOpensTrailer() {
        putMovie("faro", "El faro", "año", "2019", "calidad", "HD", "calificacion", "7.5", "categoria", "Terror",
                "sinopsis", "Dos fareros.", "elenco", "Robert Pattinson", "director", "Robert Eggers",
                "trailer", "https://youtube.com/watch?v=faro", "pelicula", LINKS);
        PeliculaActivity activity = open("faro", "El faro");

        int[] ids = {R.id.txt_nombre_pelicula, R.id.txt_datos_pelicula, R.id.txt_categoria_pelicula,
                R.id.txt_sinopsis_pelicula, R.id.txt_elenco_pelicula, R.id.txt_director_pelicula};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        // The second text joins the año, calidad and calificacion fields: "2019", "HD" and "7.5"
        // become "2019 • HD • 7.5/10".
        assertEquals(List.of("El faro", "2019 • HD • 7.5/10", "Terror", "Dos fareros.", "Robert Pattinson", "Robert Eggers"), shown);
        TextView fav = activity.findViewById(R.id.btn_fav);
        assertEquals(R.drawable.ic_fav_false, fromResId(fav));
        activity.favoritos(fav);
        assertEquals(1, favouriteRows(activity));
        assertEquals(R.drawable.ic_fav_true, fromResId(fav));
        // A fresh page for the same id must read the favourite back from the database, not from
        // the first activity's state.
        PeliculaActivity again = open("faro", "El faro");
        assertEquals(R.drawable.ic_fav_true, fromResId((TextView) again.findViewById(R.id.btn_fav)));
        again.favoritos(again.findViewById(R.id.btn_fav));
        // Removing it through the second page clears the row the first page wrote. The first
        // activity serves here only as the Context for the query.
        assertEquals(0, favouriteRows(activity));
        assertEquals(R.drawable.ic_fav_false, fromResId((TextView) again.findViewById(R.id.btn_fav)));

        activity.findViewById(R.id.btn_trailer).performClick();
        idle();
        Intent trailer = started(activity);
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals(Uri.parse("https://youtube.com/watch?v=faro"), trailer.getData());
    }

    @Test
    public void playingCountsAViewAndOpensTheLinkSendingSharesIt() {
        // The counter starts at 41 so each counted pick shows as a step.
        putMovie("faro", "El faro", "vistas", 41L, "pelicula", LINKS);
        PeliculaActivity activity = open("faro", "El faro");
        activity.findViewById(R.id.btn_play).performClick();
        idle();
        assertEquals(new TreeSet<>(LINKS.keySet()), new TreeSet<>(rows()));

        pick("Sub VIDOZA");
        // Picking a server adds one to vistas, so 41 becomes 42.
        assertEquals(42L, (long) doc("peliculas/faro").getLong("vistas"));
        // Without the navegador preference, a pick first shows a loading dialog, and only its
        // positive button opens the link.
        assertEquals("Cargando...", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent tab = started(activity);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://vidoza.net/f/2"), tab.getData());

        activity.enviar(null);
        idle();
        pick("Latino FEMBED");
        Intent chooser = started(activity);
        // The send path starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://fembed.com/v/3", send.getStringExtra(Intent.EXTRA_TEXT));

        // With navegador set to "activado" in the "tema" preferences, a pick opens the link
        // directly with no loading dialog.
        context().getSharedPreferences("tema", 0).edit().putString("navegador", "activado").commit();
        PeliculaActivity external = open("faro", "El faro");
        external.findViewById(R.id.btn_play).performClick();
        idle();
        pick("Latino OPENLOAD");
        Intent player = started(external);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(Uri.parse("https://openload.co/f/1"), player.getData());
        // The send pick and this direct pick have both run since the counter read 42, and it now
        // reads 44.
        assertEquals(44L, (long) doc("peliculas/faro").getLong("vistas"));
    }

    @Test
    public void downloadOpensTheLinkRewrittenByItsSubstitution() {
        putMovie("faro", "El faro", "pelicula", LINKS);
        put("servidoresSustitucion/OPENLOAD", "sustituir", "/f/", "por", "/embed/");
        // This rule's search text "openload" also occurs in the OPENLOAD link. The expected result
        // therefore shows that only the rule for the row's own server was applied.
        put("servidoresSustitucion/VIDOZA", "sustituir", "openload", "por", "otro");
        PeliculaActivity activity = open("faro", "El faro");

        Intent page = download(activity, "Latino OPENLOAD");

        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://openload.co/embed/1"), page.getData());
        // Only one page was started, so the queue is empty once it is read.
        assertNull(started(activity));
    }

    @Test
    public void downloadListKeepsOnlyTheFourDownloadHosts() {
        // Seven labels go in and only four exact upper-case host names pass. "F openload" shows
        // the match is case-sensitive, and FEMBED and STREAMANGO are not download hosts.
        putMovie("faro", "El faro", "pelicula", map("A OPENLOAD", "o", "B RAPIDVIDEO", "r", "C VIDOZA", "v",
                "D VERYSTREAM", "s", "E FEMBED", "f", "F openload", "x", "G STREAMANGO", "g"));
        PeliculaActivity activity = open("faro", "El faro");
        activity.descargar(null);
        idle();
        assertEquals(new TreeSet<>(List.of("A OPENLOAD", "B RAPIDVIDEO", "C VIDOZA", "D VERYSTREAM")),
                new TreeSet<>(texts(dialog().findViewById(R.id.list_servidores))));
    }

    @Test
    public void brokenLinkReportIsWrittenOnceUnderMovieAndServer() {
        putMovie("faro", "El faro", "pelicula", LINKS);
        PeliculaActivity activity = open("faro", "El faro");
        activity.error(null);
        idle();
        // The first report for a movie and server creates the document for that pair.
        report("Sub VIDOZA", 1);
        activity.error(null);
        idle();
        // A second report for the same pair must not change the stored document, so the error text
        // checked below comes from index 1.
        report("Sub VIDOZA", 3);
        activity.error(null);
        idle();
        // Index 0 is toggled on and then off, leaving only index 2, so the stored error holds a
        // single reason followed by ", ".
        report("Latino OPENLOAD", 0, 2, 0);

        // Document ids join the movie id and the row label with no separator.
        assertEquals("No tiene sonido, ", doc("links_caidos/faroLatino OPENLOAD").getString("error"));
        DocumentSnapshot report = doc("links_caidos/faroSub VIDOZA");
        assertEquals("Pelicula no carga, ", report.getString("error"));
        assertEquals("https://vidoza.net/f/2", report.getString("linkCaido"));
        assertEquals("El faro", report.getString("nombre"));
        assertEquals("Sub VIDOZA", report.getString("servidor"));
    }

    @Test
    public void singleLinkMoviePlaysItsVideoAndAMovieWithoutViewsCountsItsFirst() {
        // This movie has a single video field and no pelicula map, so there is no server to
        // choose.
        putMovie("faro", "El faro", "video", "https://vidoza.net/f/9");
        // vistas is stored as null, and the first counted pick must turn it into 1.
        putMovie("lobo", "Lobo", "vistas", null, "pelicula", LINKS);
        // Writes the favourite directly in the table's column order, to check that the page reads
        // state it did not write itself.
        try (SQLiteDatabase favourites = new FavoritesDbHelper(context()).getWritableDatabase()) {
            favourites.execSQL("INSERT INTO FAVORITOS VALUES (?, ?)", new Object[] {"faro", "El faro"});
        }
        PeliculaActivity single = open("faro", "El faro");
        assertEquals(R.drawable.ic_fav_true, fromResId((TextView) single.findViewById(R.id.btn_fav)));
        single.findViewById(R.id.btn_play).performClick();
        Intent player = started(single);
        // The single link goes straight to the in-app player in its reproducir extra, without a
        // server dialog.
        assertEquals(ReproducirActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://vidoza.net/f/9", player.getStringExtra("reproducir"));

        open("lobo", "Lobo").findViewById(R.id.btn_play).performClick();
        idle();
        pick("Sub VIDOZA");
        assertEquals(1L, (long) doc("peliculas/lobo").getLong("vistas"));
    }

    @Test
    public void openDialogsCloseOnRotationInsteadOfCrashing() {
        putMovie("faro", "El faro", "pelicula", LINKS);
        // launch keeps the ActivityController so the activity can be recreated. The intent needs
        // no component because the controller supplies the class.
        Intent intent = new Intent().putExtra("id_pelicula", "faro").putExtra("nombre", "El faro");
        ActivityController<PeliculaActivity> page = launch(PeliculaActivity.class, intent);
        page.get().error(null);
        idle();
        pick("Sub VIDOZA");
        page.get().findViewById(R.id.btn_play).performClick();
        page.get().descargar(null);
        page.get().error(null);
        idle();
        // Four dialogs are open at once before the rotation.
        assertEquals(4, dialogs(page.get()));
        // recreate tears down the activity and builds a new instance, into which none of the
        // dialogs may survive.
        page.recreate();
        idle();
        assertEquals(0, dialogs(page.get()));
    }

    @Test
    public void kinoJrFilterDropsServersOfEveryAdultServerDocument() {
        // With kinoJR on, each document in servidores+18 names a server whose rows are hidden. The
        // documents need only their ids, no fields.
        context().getSharedPreferences("tema", 0).edit().putString("kinoJR", "activado").commit();
        put("servidores+18/FEMBED");
        put("servidores+18/VIDOZA");
        putMovie("faro", "El faro", "pelicula", LINKS);
        PeliculaActivity activity = open("faro", "El faro");

        activity.findViewById(R.id.btn_play).performClick();
        idle();
        // FEMBED and VIDOZA both drop, so every such document is applied, not only the first.
        assertEquals(List.of("Latino OPENLOAD"), rows());
    }
}
