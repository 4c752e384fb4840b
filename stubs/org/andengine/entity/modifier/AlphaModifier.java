// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Moves an entity's alpha from one value to another over a duration. */
public class AlphaModifier {
    private final float mDuration;
    private final float mFromAlpha;
    private final float mToAlpha;
    private float mSecondsElapsed;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        mDuration = pDuration;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    /** Returns true once the modifier has finished. */
    public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        pEntity.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * mSecondsElapsed / mDuration);
        return mSecondsElapsed >= mDuration;
    }
}
