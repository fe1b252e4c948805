/*
 * Holds AsyncTask work on a paused executor so the main screen's load can be run by hand, drains
 * it and idles the main looper, then prints the main screen. It then clicks each category line and
 * builds the started intent into an ExerciseActivity whose visible texts are printed in turn.
 */
package com.galvafen.secret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.secret.category.ExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows, then
 * what each category line opens. `-Dlevel=N` starts with level N saved, as the level screen saves it.
 * Not part of the plain test run: `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("key_sp_level_item", Integer.getInteger("level", 0)).commit();
        Activity main = Robolectric.setupActivity(MainActivity.class);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
        LinearLayout categories = main.findViewById(R.id.linear_layout_ex_container);
        for (int i = 0; i < categories.getChildCount(); i++) {
            categories.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass builds the one
            // the current click started.
            print(Robolectric.buildActivity(ExerciseActivity.class, shadowOf(main).getNextStartedActivity())
                    .setup().get());
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getTitle());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Walks depth-first in child order, so texts print in layout order; buttons are TextViews and
     * print too, and isShown checks ancestors, so a hidden group's texts are skipped.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println("   " + ((TextView) view).getText());
        }
    }
}
