package jp.gr.teammoko.game.home.damai;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Base of the game's scenes: it knows its activity, receives key events from it, and loads its
 * sounds and music as it is created.
 */
public abstract class KeyListenScene extends Scene {

    private MultiSceneActivity baseActivity;

    public KeyListenScene(MultiSceneActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
        prepareSoundAndMusic();
    }

    public MultiSceneActivity getBaseActivity() {
        return baseActivity;
    }

    public abstract void init();

    public abstract void prepareSoundAndMusic();

    /**
     * Returns true when the scene has handled the key, false to leave it to the activity.
     */
    public abstract boolean dispatchKeyEvent(KeyEvent e);

    public abstract void stopMusic();

    public abstract void restartMusic();

    /**
     * Centres the sprite on the camera.
     */
    public void placeToCenter(Sprite sp) {
        placeToCenterX(sp, getBaseActivity().getEngine().getCamera().getHeight() / 2 - sp.getHeight() / 2);
    }

    /**
     * Centres the sprite horizontally on the camera, with its top at y.
     */
    public void placeToCenterX(Sprite sp, float y) {
        sp.setPosition(getBaseActivity().getEngine().getCamera().getWidth() / 2 - sp.getWidth() / 2, y);
    }
}
