// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
    public FadeInModifier(final float pDuration) {
        super(pDuration, 0, 1);
    }
}
