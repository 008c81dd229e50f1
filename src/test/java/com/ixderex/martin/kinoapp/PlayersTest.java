/*
 * Checks the WebView screens and the messaging service. The movie player, the series player and
 * the download page each show a LoadingDialog and load a url decided by their extras and stored
 * documents, and the series player keeps navigation on its video page. The service turns
 * notification pushes into system notifications and logs the instance token.
 */
package com.ixderex.martin.kinoapp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayersTest extends AppTestBase {

    /** Starts the activity with the given extras and returns the url its WebView loaded. */
    private static WebView start(Class<? extends Activity> type, String... extras) {
        // Extras come as key and value pairs, so the array must have an even length.
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = open(type, intent);
        // Each screen must show its LoadingDialog under the empty tag as soon as it opens.
        assertTrue(activity.getFragmentManager().findFragmentByTag("") instanceof LoadingDialog);
        return activity.findViewById(R.id.webView);
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void playersLoadTheVideoPageInTheirWebView() {
        putMovie("faro", "El faro", "trailer", "https://yt.example/faro");
        putSerie("dark", "Dark");
        put("series/dark/Temporada 1/e1", "nombre", "Secretos", "trailer", "https://yt.example/dark1");

        // The value "trailer" in reproducir makes the player load the movie's stored trailer
        // field. Any other value is loaded as the url itself, as the next two checks show.
        assertEquals("https://yt.example/faro", loaded(start(ReproducirActivity.class, "id_pelicula", "faro", "reproducir", "trailer")));
        assertEquals("https://ol.example/f/9", loaded(start(ReproducirActivity.class, "id_pelicula", "faro", "reproducir", "https://ol.example/f/9")));
        assertEquals("https://ol.example/f/1", loaded(start(ReproducirSerieActivity.class, "id_pelicula", "dark",
                "temporada", "Temporada 1", "capitulo", "e1", "reproducir", "https://ol.example/f/1")));
    }

    @Test
    public void seriesPlayerStaysOnTheVideoPage() {
        putSerie("dark", "Dark");
        put("series/dark/Temporada 1/e1", "nombre", "Secretos");
        WebView webView = start(ReproducirSerieActivity.class, "id_pelicula", "dark", "temporada", "Temporada 1",
                "capitulo", "e1", "reproducir", "https://ol.example/f/1");

        // Returning true means the client handles the url itself, so the WebView does not navigate
        // and its last loaded url stays the video page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://ads.example/pop"));
        assertEquals("https://ol.example/f/1", loaded(webView));
    }

    @Test
    public void downloadPageRewritesLinkByMatchingSubstitution() {
        put("servidoresSustitucion/OPENLOAD", "sustituir", "/f/", "por", "/embed/");
        put("servidoresSustitucion/VIDOZA", "sustituir", "openload", "por", "vidoza");

        // The label "OPENLOAD Latino" selects the OPENLOAD rule, so "/f/" becomes "/embed/". The
        // VIDOZA rule's text also appears in the link but must not be applied.
        WebView webView = start(DescargarActivity.class, "servidor", "OPENLOAD Latino", "link", "https://openload.example/f/abc");
        assertEquals("https://openload.example/embed/abc", loaded(webView));
    }

    @Test
    public void pushMessageIsNotifiedAndNewTokenLogged() {
        MiFirebaseInstanceIdService service = Robolectric.buildService(MiFirebaseInstanceIdService.class).create().get();
        Bundle push = new Bundle();
        push.putString("gcm.notification.title", "Nuevo estreno");
        push.putString("gcm.notification.body", "El faro ya está disponible");

        service.onMessageReceived(new RemoteMessage(push));
        // A message with no notification payload posts nothing, which is why exactly one
        // notification exists.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Nuevo estreno", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("El faro ya está disponible", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        service.onNewToken("token");
        // The logged text is the current instance token, not the string passed to onNewToken.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("TOKENFIREBASE").get(0).msg);
    }
}
