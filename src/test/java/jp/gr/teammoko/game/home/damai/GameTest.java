package jp.gr.teammoko.game.home.damai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: the activity's start, taps on the game view, keys and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    SPUtil saved() {
        return SPUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Scene scene() {
        return activity.getEngine().getScene();
    }

    /** A tap, down then up, at a point in camera coordinates (480 x 800). */
    void tap(float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float vx = x * view.getWidth() / 480f;
        float vy = y * view.getHeight() / 800f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    /** Taps the middle of the shown sprite made from this image. */
    void tap(String image) {
        Sprite sprite = sprite(image);
        assertNotNull(image + " is not shown", sprite);
        tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown sprite made from this image, or null. */
    Sprite sprite(String image) {
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity child = scene().getChildByIndex(i);
            if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getAssetPath().equals(image)) {
                return (Sprite) child;
            }
        }
        return null;
    }

    /** The shown texts that start with this prefix, in attach order. */
    List<Text> texts(String prefix) {
        List<Text> texts = new ArrayList<Text>();
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity child = scene().getChildByIndex(i);
            if (child instanceof Text && ((Text) child).getText().toString().startsWith(prefix)) {
                texts.add((Text) child);
            }
        }
        return texts;
    }

    /** The text of the first shown text that starts with this prefix, or null. */
    String text(String prefix) {
        List<Text> texts = texts(prefix);
        return texts.isEmpty() ? null : texts.get(0).getText().toString();
    }

    /** The music of the current scene, read from its own field. */
    Music music() {
        return (Music) field(scene(), scene() instanceof InitialScene ? "initMusic" : "mainMusic");
    }

    static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int serifId(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("serif_" + name, "string", "jp.gr.teammoko.game.home.damai");
    }

    /**
     * Plays a room on the map through: its two lines, the gain, and the tap that saves. Returns
     * the name of the line set shown, such as "gr1_soto_2".
     */
    String playRoom(String roomButton) {
        tap(roomButton);
        tap(240, 300);
        String set = text("gr").split(" ")[0];
        tap(240, 300);
        tap(240, 300);
        advance(1300);
        tap(240, 300);
        return set;
    }
}
