/*
 * Starts the activity with a chosen saved score and checks the title scene: its level text and
 * colour, its images, the visible icon ad views, its looping music, and what each button does. It
 * also checks that music follows pause and resume, that progress comes back after the activity is
 * destroyed and built again, and that back on the title finishes the activity.
 */
package jp.gr.teammoko.game.home.damai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The title scene and its buttons, from the activity's start. */
public class TitleTest extends GameTest {

    @Test
    public void startShowsTheTitleWithTheSavedLevel() {
        saved().setHighScore(120);
        start();
        assertTrue(scene() instanceof InitialScene);
        assertEquals("駄妹卒業 Lv. 3（もっと残念な妹）", text("駄妹卒業"));
        // The level text is black below level 30 and red from level 30, as the next test shows.
        assertEquals(android.graphics.Color.BLACK, ((Font) texts("駄妹卒業").get(0).getFont()).getColor());
        for (String image : new String[] {"back/soto.jpg", "girl/smile6.png", "initial_title.png",
                "initial_btn_start.png", "twitter.png", "recommend.png", "teammoko.png"}) {
            assertNotNull(image, sprite(image));
        }
        // All four icon ad views are visible on the title, though the map hides them.
        for (View view : new View[] {activity.view1, activity.view2, activity.view3, activity.view4}) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        assertTrue(music().isPlaying());
        assertTrue(music().isLooping());
    }

    @Test
    public void levelTextTurnsRedFromLevel30() {
        saved().setHighScore(90000);
        start();
        assertEquals("駄妹卒業 Lv. 30（それでも残念な妹）", text("駄妹卒業"));
        assertEquals(android.graphics.Color.RED, ((Font) texts("駄妹卒業").get(0).getFont()).getColor());
    }

    @Test
    public void shareSendsTheSavedStatus() {
        saved().setHighScore(500);
        start();
        // Sharing sends a plain-text ACTION_SEND intent whose text holds the status for a score of
        // 500, which is level 6.
        tap("twitter.png");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("(もっとも残念な妹)"));
    }

    @Test
    public void recommendOpensTheOfferWall() {
        start();
        tap("recommend.png");
        // The offer wall is checked through the text of the latest toast.
        assertEquals("GameFeat offer wall (stand-in)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAppsShowsTheAppPageInAWebView() {
        start();
        tap("teammoko.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds the WebView as its first child, and its URL must match the
        // one from CommonUtil.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(CommonUtil.getMyAppUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void musicPausesAndPlaysWithTheActivity() {
        saved().setHighScore(120);
        start();
        tap("initial_btn_start.png");
        assertTrue(music().isPlaying());
        // Pausing the activity stops the current scene's music, and resuming starts it again.
        controller.pause();
        assertFalse(music().isPlaying());
        controller.resume();
        assertTrue(music().isPlaying());

        saved().setHighScore(90000);
        start();
        // On the extras screen no music plays even after resume; the check also allows the music
        // field to be null.
        tap("omake.png");
        controller.pause();
        controller.resume();
        assertFalse(music() != null && music().isPlaying());
    }

    @Test
    public void progressIsThereAfterARestart() {
        // 45 plus a gain of 10 gives 55, which reaches level 2 at 50.
        saved().setHighScore(45);
        start();
        tap("initial_btn_start.png");
        String set = playRoom("map/b_soto.png");
        // After the activity is destroyed and started again, the score and the read flag come back
        // from the saved preferences.
        controller.pause().stop().destroy();
        start();
        assertEquals("駄妹卒業 Lv. 2（いつもの残念な妹）", text("駄妹卒業"));
        assertEquals(55, saved().getHighScore());
        assertEquals(1, saved().getSerifRead(serifId(set)));
    }

    @Test
    public void omakeButtonShowsWhenClearedOrFromLevel30() {
        // 89999 is level 29 and shows no extras button, while 90000, which is level 30, shows it.
        saved().setHighScore(89999);
        start();
        assertNull(sprite("omake.png"));
        saved().setHighScore(90000);
        start();
        assertNotNull(sprite("omake.png"));
        saved().setHighScore(0);
        // The clear flag alone shows the extras button, even at a score of 0.
        saved().setGameClear();
        start();
        assertNotNull(sprite("omake.png"));
    }

    @Test
    public void backOnTheTitleClosesTheActivity() {
        start();
        // Back on the title ends with the activity finishing, unlike back on the map.
        back();
        assertTrue(activity.isFinishing());
    }
}
