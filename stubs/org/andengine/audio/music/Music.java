// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    private boolean mLooping;

    Music(final Context pContext, final String pAssetPath) throws IOException {
        super(pContext, pAssetPath);
    }

    public void pause() {
        stop();
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }
}
