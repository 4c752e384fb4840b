// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A line of text in a font; it refuses a text longer than the capacity it was made with. */
public class Text extends Entity {
    private final IFont mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
                final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public IFont getFont() {
        return mFont;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(final CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
        }
        mText = pText;
        float width = 0;
        for (int i = 0; i < pText.length(); i++) {
            width += mFont.getAdvance(pText.charAt(i));
        }
        mWidth = width;
        mHeight = mFont.getLineHeight();
    }
}
