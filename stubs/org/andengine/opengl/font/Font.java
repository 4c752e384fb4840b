// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

/** A typeface at a size and colour, measured with Android's Paint. */
public class Font implements IFont {
    private final Paint mPaint = new Paint();

    public Font(final FontManager pFontManager, final Texture pTexture, final Typeface pTypeface, final float pSize,
                final boolean pAntiAlias, final int pColorARGBPackedInt) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColorARGBPackedInt);
    }

    public Font(final FontManager pFontManager, final Texture pTexture, final Typeface pTypeface, final float pSize,
                final boolean pAntiAlias, final Color pColor) {
        this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor.getARGBPackedInt());
    }

    public int getColor() {
        return mPaint.getColor();
    }

    @Override
    public float getAdvance(final char pCharacter) {
        return mPaint.measureText(String.valueOf(pCharacter));
    }

    @Override
    public float getLineHeight() {
        return mPaint.getFontSpacing();
    }

    /** Nothing is drawn, so there are no glyphs to release. */
    public void unload() {
    }
}
