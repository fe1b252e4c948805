/*
 * Checks the recommendation and share screens and the up arrow of CustomAbActivity under
 * Robolectric. Each screen starts through startAboveMain, which marks it as not the task root
 * before setup, because CustomAbActivity reads isTaskRoot in onCreate to choose whether to show
 * the arrow. The tests then click views and read toasts, result codes, started intents and saved
 * preferences.
 */
package com.galvafen.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galvafen.secret.recomendation.RecommendActivity;
import com.galvafen.secret.recomendation.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Starts a screen the way the main screen does: on top of it, so not the task root. */
    private static <T extends Activity> T startAboveMain(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        // This must precede setup, since onCreate reads isTaskRoot once.
        shadowOf(controller.get()).setIsTaskRoot(false);
        return controller.setup().get();
    }

    @Test
    public void agreeingReturnsOk() {
        RecommendActivity recommend = startAboveMain(RecommendActivity.class);
        // A reference link shows a toast naming which link opens.
        recommend.findViewById(R.id.text_view_ref_two).performClick();
        assertEquals("Ссылка 2 открывается", ShadowToast.getTextOfLatestToast());
        recommend.findViewById(R.id.button_i_agree).performClick();
        assertTrue(recommend.isFinishing());
        // Agreeing sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(recommend).getResultCode());
    }

    @Test
    public void upArrowActsAsBackAndCancels() {
        RecommendActivity recommend = startAboveMain(RecommendActivity.class);
        // Masks out only the up bit, so other display options do not affect the check.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                recommend.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The home item goes through onBackPressed, so the screen finishes with the default
        // RESULT_CANCELED.
        recommend.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(recommend.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recommend).getResultCode());
        // Built with no override, main is the task root, so its bar has no up arrow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void shareOffersTheStoreLinkAndRemembersIt() {
        ShareActivity share = startAboveMain(ShareActivity.class);
        share.findViewById(R.id.button_continue).performClick();
        // The continue button starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share string immediately followed by the store link for this
        // package.
        assertEquals(share.getString(R.string.text_share)
                + "https://play.google.com/store/apps/details?id=com.galvafen.secret",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing stores a true flag under the shared key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(share).getBoolean("key_sp_is_shared", false));
    }

    @Test
    public void notNowClosesWithoutSharing() {
        ShareActivity share = startAboveMain(ShareActivity.class);
        share.findViewById(R.id.button_not_now).performClick();
        assertTrue(share.isFinishing());
        // Declining leaves the key absent, not stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(share).contains("key_sp_is_shared"));
    }
}
