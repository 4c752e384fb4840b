// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public class TextureRegion {
    private final Texture mTexture;
    private final String mAssetPath;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final Texture pTexture, final String pAssetPath, final float pWidth, final float pHeight) {
        mTexture = pTexture;
        mAssetPath = pAssetPath;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public Texture getTexture() {
        return mTexture;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
