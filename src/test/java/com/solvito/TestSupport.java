package com.solvito;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the tests and the start share: waiting for the loads, and reading a screen's text. */
public class TestSupport {

    /** Runs the main looper until the background loads have finished and nothing is left to post. */
    public static void settle() throws InterruptedException {
        // quiet counts passes in a row that found the main looper already idle. Four such passes,
        // about 200 ms, mean the background loads have stopped posting.
        int quiet = 0;
        // Capped at 100 passes, about 5 s, so a task that never stops posting cannot hang the
        // test. Reaching the cap raises nothing.
        for (int i = 0; i < 100 && quiet < 4; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /**
     * Waits, without running the main looper, until a background task has posted message what
     * to the handler.
     */
    public static void awaitMessage(Handler handler, int what) throws InterruptedException {
        // Gives up silently after about 5 s, and the caller's asserts then fail. The main looper
        // is never run here.
        for (int i = 0; i < 100 && !handler.hasMessages(what); i++) {
            Thread.sleep(50);
        }
    }

    /** The text of every shown TextView under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view drops its whole subtree, whether it is GONE or INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
