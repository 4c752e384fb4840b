package jp.gr.teammoko.game.home.damai;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Activity that holds the scenes shown since the title. The last one appended is the current
 * scene: it gets the key events first, and its music pauses and restarts with the activity.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {

    private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

    public ResourceUtil getResourceUtil() {
        return ResourceUtil.getInstance(this);
    }

    public void appendScene(KeyListenScene scene) {
        sceneArray.add(scene);
    }

    protected ArrayList<KeyListenScene> getSceneArray() {
        return sceneArray;
    }

    private KeyListenScene getCurrentScene() {
        return sceneArray.isEmpty() ? null : sceneArray.get(sceneArray.size() - 1);
    }

    /**
     * Shows the title scene again.
     */
    public abstract void backToInitial();

    /**
     * Shows the developer's other apps.
     */
    public abstract void webViewOpen();

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        KeyListenScene scene = getCurrentScene();
        if (scene != null && scene.dispatchKeyEvent(e)) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyListenScene scene = getCurrentScene();
        if (scene != null) {
            scene.stopMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyListenScene scene = getCurrentScene();
        if (scene != null) {
            scene.restartMusic();
        }
    }
}
