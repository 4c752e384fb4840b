// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
    public FadeOutModifier(final float pDuration) {
        super(pDuration, 1, 0);
    }
}
