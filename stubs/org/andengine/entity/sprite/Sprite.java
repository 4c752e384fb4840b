// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An image: its size is its texture region's size. */
public class Sprite extends Entity {
    private final TextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion,
                  final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mTextureRegion = pTextureRegion;
        mWidth = pTextureRegion.getWidth();
        mHeight = pTextureRegion.getHeight();
    }

    public TextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public boolean contains(final float pX, final float pY) {
        return pX >= getX() && pX < getX() + mWidth && pY >= getY() && pY < getY() + mHeight;
    }

    /** A plain sprite lets a touch pass on to what lies under it. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
