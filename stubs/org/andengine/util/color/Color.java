// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.util.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public int getARGBPackedInt() {
        return android.graphics.Color.rgb(Math.round(mRed * 255), Math.round(mGreen * 255), Math.round(mBlue * 255));
    }
}
