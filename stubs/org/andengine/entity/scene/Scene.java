// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void registerTouchArea(final Sprite pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final Sprite pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /** Nothing is drawn, so the background is not kept. */
    public void setBackground(final Background pBackground) {
    }

    /**
     * Offers a touch to the touch areas under it, the last registered (topmost) first, and to the
     * scene touch listener when none of them takes it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ArrayList<Sprite> touchAreas = new ArrayList<Sprite>(mTouchAreas);
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            final Sprite area = touchAreas.get(i);
            if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
