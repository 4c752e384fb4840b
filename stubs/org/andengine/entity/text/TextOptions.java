// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    public TextOptions(final HorizontalAlign pHorizontalAlign) {
    }
}
