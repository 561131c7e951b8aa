package com.evtavio.tabelabrasileirao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/** Test helper: the stand-in server, waiting for the app's threads, and the texts a screen shows. */
public final class AppRun {

    private AppRun() {
    }

    /** Each Robolectric sandbox loads its own copy: the first one started serves them all. */
    public static void startServer() throws Exception {
        try {
            // The path is relative to the working directory the tests run in.
            StubServer.start(Paths.get("stubs/www"));
        } catch (BindException alreadyServing) {
            // another sandbox's copy serves the same files
        }
    }

    /** Runs the main looper while the app's background work finishes. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Runs at least one idle even for zero millis; the sleep between idles gives background
        // threads time to post their results.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view drops its whole subtree, so texts inside hidden groups never reach the
        // list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are trimmed and blank ones skipped, so empty views don't shift the indexes the
            // tests use.
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        // Children are visited after their parent's own text, in child order, which gives the
        // drawing order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
