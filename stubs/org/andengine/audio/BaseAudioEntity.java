// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens its asset and keeps its play state; no sound is made. */
public abstract class BaseAudioEntity {
    private boolean mPlaying;

    protected BaseAudioEntity(final Context pContext, final String pAssetPath) throws IOException {
        final InputStream in = pContext.getAssets().open(pAssetPath);
        in.close();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
    }
}
