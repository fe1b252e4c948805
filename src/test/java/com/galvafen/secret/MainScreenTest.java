/*
 * Drives the main, exercise, video, level and options screens under Robolectric against the
 * bundled exercise data. Before each test a paused executor replaces the AsyncTask executor, so a
 * loader's query waits in a queue until finishLoading runs it and idles the main looper to deliver
 * the result. Tests can thus inspect a screen both before and after its load. The expected texts
 * are the bundled strings and CSV rows.
 */
package com.galvafen.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvafen.secret.category.ExerciseActivity;
import com.galvafen.secret.data.DatabaseHelper;
import com.galvafen.secret.level.LevelActivity;
import com.galvafen.secret.options.OptionsActivity;
import com.galvafen.secret.utils.MyApplication;
import com.galvafen.secret.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private PausedExecutorService executor;
    private ActivityController<MainActivity> main;

    @Before
    public void pauseLoaders() {
        executor = new PausedExecutorService();
        // Must come before any activity starts, or the first load would not be held in the queue.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    private void finishLoading() {
        // Background work first, then the main-thread deliveries it posted; the reverse order
        // would deliver nothing.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout startMain() {
        // setup runs create through resume, which starts the load but leaves its query queued.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        finishLoading();
        return categories();
    }

    private LinearLayout categories() {
        return main.get().findViewById(R.id.linear_layout_ex_container);
    }

    private static String text(LinearLayout list, int line) {
        return ((TextView) list.getChildAt(line)).getText().toString();
    }

    /**
     * getNextStartedActivity hands over the last intent the activity started; building the next
     * activity from that same intent carries its extras over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void saveLevel(int level) {
        // Writes the literal key that LevelFragment writes through
        // SliderFragment.KEY_SP_LEVEL_ITEM, so the tests depend on the two being equal.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("key_sp_level_item", level).commit();
    }

    @Test
    public void mainScreenListsTheSavedLevelsCategories() {
        LinearLayout list = startMain();
        // With no saved level the default 0 applies, which has two categories.
        assertEquals(2, list.getChildCount());
        assertEquals("Разминка", text(list, 0));
        assertEquals("Сила", text(list, 1));
        for (int menuLine : new int[]{R.id.relative_layout_rec, R.id.relative_layout_level, R.id.relative_layout_opt,
                R.id.relative_layout_share}) {
            assertTrue(main.get().findViewById(menuLine).isShown());
        }
    }

    @Test
    public void queryKeepsOneLevelGroupedByCategory() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        helper.open();
        // Level 1, age 0, mf 0: column 0 is cat_id, and rows stay grouped by category in file
        // order, so repeats 12 and 15 precede 10 and 2 instead of being sorted.
        Cursor cursor = helper.queryExerciseBy(1, 0, 0);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getInt(0)).append(':').append(cursor.getInt(cursor.getColumnIndex("repeat"))).append(' ');
        }
        assertEquals("1:12 1:15 2:10 2:2 ", rows.toString());
    }

    @Test
    public void levelWithoutRowsLeavesTheListEmpty() {
        // No rows match level 3, so after loading the container holds no line, not even the
        // loading text.
        saveLevel(3);
        assertEquals(0, startMain().getChildCount());
    }

    @Test
    public void recreatedViewDrawsAnOpenCachedCursorWithoutQuery() {
        startMain();
        Cursor cached = ((MyApplication) main.get().getApplication()).getSliderCursor();
        main.recreate();
        // No queued task shows the recreated view drew the cursor cached in MyApplication instead
        // of querying again, and that cursor must stay open.
        assertFalse(executor.hasQueuedTasks());
        assertEquals("Сила", text(categories(), 1));
        assertFalse(cached.isClosed());
    }

    @Test
    public void closedCachedCursorIsQueriedAnew() {
        startMain();
        // Destroying the screen resets its loader, which closes the cursor that MyApplication
        // still references.
        main.pause().stop().destroy();
        MyApplication app = (MyApplication) main.get().getApplication();
        assertTrue(app.getSliderCursor().isClosed());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // A closed cached cursor is not drawn; the loading line shows until the queued query is
        // run.
        assertEquals(main.get().getString(R.string.loading), text(categories(), 0));
        finishLoading();
        assertEquals(2, categories().getChildCount());
        assertFalse(app.getSliderCursor().isClosed());
    }

    @Test
    public void categoryLineOpensItsFirstExercise() {
        // The second category line opens its first exercise, so the position reads 1 of 2.
        startMain().getChildAt(1).performClick();
        ExerciseActivity exercise = follow(main.get(), ExerciseActivity.class);
        assertEquals("Сила", exercise.getTitle());
        assertEquals("Отжимания", ((TextView) exercise.findViewById(R.id.text_view_ex_name)).getText().toString());
        assertEquals("Повторений: 5", ((TextView) exercise.findViewById(R.id.text_view_repeat)).getText().toString());
        assertEquals("Пауза: 60 с", ((TextView) exercise.findViewById(R.id.text_view_pause)).getText().toString());
        assertEquals("1 из 2", ((TextView) exercise.findViewById(R.id.text_view_position)).getText().toString());
    }

    @Test
    public void videoButtonPlaysTheExercisesLink() {
        startMain().getChildAt(0).performClick();
        ExerciseActivity exercise = follow(main.get(), ExerciseActivity.class);
        exercise.findViewById(R.id.button_video).performClick();
        VideoView video = follow(exercise, VideoActivity.class).findViewById(R.id.video_view);
        // The link travels unchanged from the CSV through the exercise screen into the video view.
        assertEquals("https://example.com/video/tilts.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void videoWithoutLinkShowsWithoutPlaying() {
        // Started with no extras, so the link is null and nothing is set to play.
        VideoView video = Robolectric.buildActivity(VideoActivity.class).setup().get().findViewById(R.id.video_view);
        assertTrue(video.isShown());
        assertNull(shadowOf(video).getVideoURIString());
    }

    @Test
    public void chosenLevelIsSavedAndReloaded() {
        startMain();
        main.get().findViewById(R.id.relative_layout_level).performClick();
        // Stopping main first lets the later restart behave like a return from the level screen.
        main.pause().stop();
        LevelActivity level = follow(main.get(), LevelActivity.class);
        ListView levels = level.findViewById(android.R.id.list);
        assertEquals(0, levels.getCheckedItemPosition());
        // Tapping row 2 saves index 2 and finishes the level screen at once.
        levels.performItemClick(null, 2, 2);
        assertTrue(level.isFinishing());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(level).getInt("key_sp_level_item", 0));
        main.restart().start().resume();
        finishLoading();
        categories().getChildAt(0).performClick();
        Intent exercise = shadowOf(main.get()).getNextStartedActivity();
        // After the restart and reload, level 2's first category starts with an exercise of 16
        // repeats among two exercises.
        assertEquals(16, exercise.getIntExtra("repeat", 0));
        assertEquals(2, exercise.getIntExtra("exercises_count", 0));
    }

    @Test
    public void optionsShowTheSavedLevelChecked() {
        saveLevel(2);
        startMain();
        main.get().findViewById(R.id.relative_layout_opt).performClick();
        ListView levels = follow(main.get(), OptionsActivity.class).findViewById(android.R.id.list);
        assertEquals("Продвинутый", ((TextView) levels.getChildAt(2)).getText().toString());
        // The options screen hosts the same level list, so the saved index 2 is the checked row.
        assertEquals(2, levels.getCheckedItemPosition());
    }
}
