// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.opengl.font;

public class FontManager {
    /** Nothing is drawn, so a font needs no glyph upload. */
    public void loadFont(final Font pFont) {
    }
}
