/*
 * Gives each test a freshly reset database and small helpers for writing documents, starting
 * screens and reading them. Every write and every launch drains the main looper afterwards, so a
 * test can assert right after the call. Screens are read through texts() and the adapters, not
 * through drawn pixels.
 */
package com.ixderex.martin.kinoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: each starts from an empty Firestore stand-in, puts its documents in
 * through the Firestore calls and lets the main looper run the app's listeners. The screen is tall,
 * so every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public abstract class AppTestBase {

    FirebaseFirestore db;

    @Before
    public void emptyStore() {
        // reset() runs before getInstance() so no document written by an earlier test is still
        // present in this one.
        FirebaseFirestore.reset();
        db = FirebaseFirestore.getInstance();
    }

    /** Writes the document at path ("collection/id", or deeper) with the given field, value pairs. */
    void put(String path, Object... fieldsAndValues) {
        // Path segments alternate collection and id, so the path needs an even number of parts.
        // For example, "series/mar/1/ep" splits into four parts and gives series, then mar, then
        // collection 1, then ep. An odd count makes parts[i + 1] run past the array.
        String[] parts = path.split("/");
        com.google.firebase.firestore.DocumentReference ref = db.collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) {
            ref = ref.collection(parts[i]).document(parts[i + 1]);
        }
        // set writes the whole document. With no pairs, as in put("categorias/Drama"), the
        // document is written empty, which gives a list entry that only has its id.
        ref.set(map(fieldsAndValues));
        idle();
    }

    /**
     * Pairs are read two at a time, and keys must be Strings or the cast throws. A trailing key
     * without a value runs past the array, and a repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A movie document with what every list reads; more pairs add to or replace its fields. */
    void putMovie(String id, String name, Object... more) {
        // Movies get no "visible" field, so they are listed only because a missing field counts as
        // visible; series get visible true explicitly.
        Map<String, Object> movie = map("nombre", name, "imagen", "gs://kino/posters/" + id + ".png",
                "categoria", "Drama", "categoria 2", "Ninguna", "fecha", "2019-01-01", "vistas", 1L,
                "calificacion", "7", "año", "2019", "calidad", "HD");
        // putAll runs after the defaults, so extra pairs replace them. For example, "vistas", 5L
        // replaces the default 1L, and "categoria 2", null leaves that key mapped to null.
        movie.putAll(map(more));
        db.collection("peliculas").document(id).set(movie);
        idle();
    }

    /** A series document with what every list reads; more pairs add to or replace its fields. */
    void putSerie(String id, String name, Object... more) {
        Map<String, Object> serie = map("nombre", name, "imagen", "gs://kino/posters/" + id + ".png",
                "categoria", "Drama", "visible", true, "fecha", "2019-01-01", "vistas", 1L,
                "calificacion", "7", "año", "2019", "temporadas", 1L);
        serie.putAll(map(more));
        db.collection("series").document(id).set(serie);
        idle();
    }

    /** Starts the screen with the intent, as the app starts it, and lets its loads finish. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return launch(screen, intent).get();
    }

    /** Like open, keeping the controller, so a test can recreate the screen as a rotation does. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        // setClass fills in the component, so callers may pass a bare Intent. setup() drives the
        // activity to resumed and visible before the looper is idled.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup();
        idle();
        return controller;
    }

    /** How many dialog fragments the screen holds. */
    static int dialogs(Activity activity) {
        int count = 0;
        // Only framework android.app DialogFragments are counted, the kind LoadingDialog extends;
        // support-library dialog fragments are not in this manager.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            count += fragment instanceof android.app.DialogFragment ? 1 : 0;
        }
        return count;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Five 50 ms steps advance 250 ms of simulated time, so callbacks that post further work
        // get several rounds in which to run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The texts of the shown TextViews (buttons included) under view, in tree order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and a view that is not visible hides its whole subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
