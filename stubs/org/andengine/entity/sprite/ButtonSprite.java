// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Takes every touch on it, and calls its listener when a press is released inside it. */
public class ButtonSprite extends Sprite {
    private OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(final float pX, final float pY, final TextureRegion pNormalTextureRegion,
                        final TextureRegion pPressedTextureRegion,
                        final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            mPressed = true;
        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && mPressed) {
            mPressed = false;
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }

    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
