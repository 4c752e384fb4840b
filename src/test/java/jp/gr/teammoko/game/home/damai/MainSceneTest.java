/*
 * Plays the map scene reached from the title's start button, with the high score saved before each
 * start to choose the level. Taps go through the game view in camera coordinates, and time
 * advances through the main looper. Each test checks what a player sees: which room buttons show
 * at each level, the floor swap, a room's two lines and its gain, when the score is saved, the
 * level-up image, the back key, and the extras screen with its read rates and level choice.
 */
package jp.gr.teammoko.game.home.damai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.junit.Test;

/** The map, its floors and rooms, and the extras screen, from the title's buttons. */
public class MainSceneTest extends GameTest {

    /**
     * The score is saved before start, so the scenes built at start see it.
     */
    private void startOnMap(int highScore) {
        saved().setHighScore(highScore);
        start();
        tap("initial_btn_start.png");
    }

    private int lineColor() {
        // The font colour of the first line text tells a new set, in white, from a set read
        // before, in light grey.
        return ((Font) texts("gr").get(0).getFont()).getColor();
    }

    @Test
    public void startButtonOpensTheMap() {
        // A score of 120 falls between 100 and 199, which is level 3 with a next start of 200;
        // that gives "120 / 200".
        startOnMap(120);
        assertTrue(scene() instanceof MainScene);
        assertEquals("駄妹卒業 Lv. 3（もっと残念な妹）", text("駄妹卒業"));
        assertEquals("良妹度. 120 / 200", text("良妹度"));
        for (String image : new String[] {"map/map_one.jpg", "map/b_soto.png", "map/b_kittin.png",
                "map/b_genkan.png", "map/b_riving.png", "map/floor_two.png"}) {
            assertNotNull(image, sprite(image));
        }
        assertNull(sprite("instruction.png"));
        // Unlike on the title, the icon ad views are hidden while the map is shown.
        assertEquals(View.INVISIBLE, activity.view1.getVisibility());
        assertEquals(View.INVISIBLE, activity.view4.getVisibility());
        assertTrue(music().isPlaying());
    }

    @Test
    public void helpCoversTheMapUntilTheFirstTap() {
        // At a score of 30 the help image covers the map, so the room tap below does not get
        // through; at 31 no help image is shown.
        startOnMap(30);
        assertNotNull(sprite("instruction.png"));
        tap("map/b_soto.png");
        assertNotNull(sprite("instruction.png"));
        assertNotNull(sprite("map/map_one.jpg"));
        // A tap in the bottom-right corner closes the help.
        tap(470, 790);
        assertNull(sprite("instruction.png"));
        assertNotNull(sprite("map/map_one.jpg"));
        tap("map/b_soto.png");
        assertNotNull(sprite("back/soto.jpg"));

        startOnMap(31);
        assertNull(sprite("instruction.png"));
    }

    @Test
    public void roomButtonsFollowTheLevel() {
        // A score of 99 is level 2 and 100 is level 3, so the entrance and living-room buttons
        // appear from 100, while b_aniheya on the second floor needs 500, which is level 6.
        startOnMap(99);
        assertNull(sprite("map/b_genkan.png"));
        assertNull(sprite("map/b_riving.png"));
        startOnMap(100);
        assertNotNull(sprite("map/b_genkan.png"));
        tap("map/floor_two.png");
        assertNull(sprite("map/b_aniheya.png"));
        startOnMap(500);
        tap("map/floor_two.png");
        assertNotNull(sprite("map/b_aniheya.png"));
    }

    @Test
    public void floorButtonSwapsTheFloors() {
        startOnMap(120);
        tap("map/floor_two.png");
        assertNotNull(sprite("map/map_two.jpg"));
        assertNotNull(sprite("map/b_imoutoheya.png"));
        assertNull(sprite("map/b_soto.png"));
        assertNull(sprite("map/map_one.jpg"));
        tap("map/floor_one.png");
        assertNotNull(sprite("map/map_one.jpg"));
        assertNotNull(sprite("map/b_soto.png"));
        assertNull(sprite("map/b_imoutoheya.png"));
    }

    @Test
    public void roomShowsItsLinesThenTheGainThenSaves() {
        startOnMap(120);
        tap("map/b_soto.png");
        assertNotNull(sprite("back/soto.jpg"));
        assertNull(sprite("map/map_one.jpg"));
        // The first tap shows part one of a set picked among the room's sets, so the test reads
        // the set name back from the screen instead of fixing it.
        tap(240, 300);
        String set = text("gr").split(" ")[0];
        assertTrue(set, set.matches("gr(1|4)_soto_\\d"));
        assertEquals(set + " その一", text("gr"));
        assertEquals(Color.WHITE, lineColor());
        // The set's string resource is split on ';': the third field holds the two images joined
        // by '@', and the fourth holds the gain.
        String[] fields = activity.getString(serifId(set)).split(";");
        String[] images = fields[2].split("@");
        int gain = Integer.parseInt(fields[3]);
        assertNotNull(sprite("girl/" + images[0] + ".png"));
        tap(240, 300);
        assertEquals(set + " その二", text("gr"));
        assertNotNull(sprite("girl/" + images[1] + ".png"));

        tap(240, 300);
        Text gainText = texts("+").get(0);
        assertEquals("+" + gain, gainText.getText().toString());
        assertEquals("良妹度. " + (120 + gain) + " / 200", text("良妹度"));
        // After 650 ms the gain text has risen by 4 px.
        float y = gainText.getY();
        advance(650);
        assertEquals(y - 4, gainText.getY(), 0.01);
        // This tap returns to the map, but the score is not saved yet. After 700 ms more the gain
        // text has faded and been removed.
        tap(240, 300);
        assertTrue(scene() instanceof MainScene);
        advance(400);
        assertTrue(gainText.getAlpha() < 1);
        advance(300);
        assertNull(text("+"));
        assertEquals(120, saved().getHighScore());

        // The next tap goes to the title, and only then are the new score and the set's read flag
        // saved.
        tap(240, 300);
        assertTrue(scene() instanceof InitialScene);
        assertEquals(120 + gain, saved().getHighScore());
        assertEquals(1, saved().getSerifRead(serifId(set)));
    }

    @Test
    public void aSetReadBeforeShowsInGrey() {
        startOnMap(0);
        // At a score of 0 the help is shown, so it is closed first.
        tap(470, 790);
        // Every outside set of level 1 is marked read, so whichever set is picked shows in grey.
        for (String set : new String[] {"gr1_soto_1", "gr1_soto_2", "gr1_soto_3"}) {
            saved().setSerifRead(serifId(set), 1);
        }
        tap("map/b_soto.png");
        tap(240, 300);
        assertEquals(Color.LTGRAY, lineColor());
    }

    @Test
    public void anEventImageLoadsAsJpeg() {
        // The set is picked at random, so the room is replayed, up to 40 times, until the event
        // image appears; the test then checks that it stays for the second line.
        int tries = 0;
        do {
            startOnMap(100);
            tap("map/b_genkan.png");
        } while (sprite("girl/event1.jpg") == null && ++tries < 40);
        assertNotNull(sprite("girl/event1.jpg"));
        tap(240, 300);
        assertNotNull(sprite("girl/event1.jpg"));
    }

    @Test
    public void noGainIsSavedFromLevel30() {
        // A score of 90000 is level 30, and no gain is added there.
        startOnMap(90000);
        playRoom("map/b_soto.png");
        assertTrue(scene() instanceof InitialScene);
        assertEquals(90000, saved().getHighScore());
    }

    @Test
    public void levelUpShowsItsImageUntilOneMoreTap() {
        // 95 plus the gain of 10 gives 105, which crosses 100 into level 3. The level-up image
        // then needs one more tap before the title shows.
        startOnMap(95);
        playRoom("map/b_soto.png");
        assertNotNull(sprite("levelup_new.png"));
        assertEquals(105, saved().getHighScore());
        tap(240, 300);
        assertTrue(scene() instanceof InitialScene);
        assertEquals("駄妹卒業 Lv. 3（もっと残念な妹）", text("駄妹卒業"));

        // A score of 190 is ten below level 4's start, and there a different level-up image is
        // shown.
        startOnMap(190);
        playRoom("map/b_soto.png");
        assertNotNull(sprite("levelup.png"));
        assertNull(sprite("levelup_new.png"));
    }

    @Test
    public void backKeyReturnsToTheTitleAndReleasesTheScene() {
        startOnMap(120);
        Scene map = scene();
        // On the map, the back key returns to the title without finishing the activity.
        back();
        assertTrue(scene() instanceof InitialScene);
        assertFalse(activity.isFinishing());
        advance(50);
        // 50 ms later the old map has released its music and detached all of its children.
        assertNull(field(map, "mainMusic"));
        assertEquals(0, map.getChildCount());

        tap("initial_btn_start.png");
        // Back from inside a room also goes to the title.
        tap("map/b_kittin.png");
        back();
        assertTrue(scene() instanceof InitialScene);
        assertNotNull(sprite("initial_btn_start.png"));
    }

    @Test
    public void omakeShowsReadSharesAndSetsTheChosenLevel() {
        // A score of 90000 shows the extras button, and five sets are marked read before start.
        saved().setHighScore(90000);
        for (String set : new String[] {"gr1_soto_1", "gr1_soto_2", "gr1_kittin_1", "gr1_kittin_4",
                "gr1_imoutoheya_5"}) {
            saved().setSerifRead(serifId(set), 1);
        }
        start();
        tap("omake.png");
        assertEquals(1, saved().getGameClear());
        // The extras screen shows eleven read-rate texts: the first gives 41% from these reads and
        // the second 0%.
        assertEquals(11, texts("既読率：").size());
        assertEquals("既読率：41%", text("既読率："));
        assertEquals("既読率：0%", texts("既読率：").get(1).getText().toString());
        // Choosing level 6 sets the score to that level's start, 500, and returns to the title.
        tap("omake/omakelv6.png");
        assertTrue(scene() instanceof InitialScene);
        assertEquals(500, saved().getHighScore());
        assertEquals("駄妹卒業 Lv. 6（もっとも残念な妹）", text("駄妹卒業"));
    }
}
