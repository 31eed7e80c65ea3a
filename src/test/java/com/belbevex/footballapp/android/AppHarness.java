package com.belbevex.footballapp.android;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevex.footballapp.android.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the backend stand-in, the launch of MainActivity as the launcher
 * does it, and waiting for the app's background loads.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the backend stand-in on the port of backend.properties with its default data. */
    public static BackendServer startBackend() throws IOException {
        return BackendServer.start(BackendServer.DEFAULT_DATA_FILE);
    }

    /** The stand-in's default data set, for a test to change. */
    public static JsonObject defaultData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(BackendServer.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the backend stand-in on the given data set. */
    public static BackendServer startBackend(JsonObject data) throws IOException {
        // BackendServer.start takes a path, so the data goes through a temporary file that is
        // deleted when the JVM exits.
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        // Written as UTF-8, the same charset defaultData uses to read the default file.
        Files.write(file.toPath(), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        return BackendServer.start(file.getPath());
    }

    /** Launches MainActivity with the intro already seen. */
    public static MainActivity launch(Intent intent) {
        // commit, not apply, so the flag is written before MainActivity reads it during setup;
        // otherwise the intro would be launched.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOW_INTRO", false).commit();
        // setup() runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks and images load. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep give the 10 s in the failure message, plus the time spent
        // idling.
        for (int i = 0; i < 200; i++) {
            // Runs the main-thread work posted so far, such as AsyncTask results and ImageLoader
            // posts, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A real sleep lets background threads (AsyncTasks, the image executor, HTTP reads)
            // make progress.
            Thread.sleep(50);
        }
        fail("the screen did not load in 10 s");
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as Button are included too.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so texts come in child order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
