// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.scene.background;

public class Background {
    public Background(final float pRed, final float pGreen, final float pBlue) {
    }
}
