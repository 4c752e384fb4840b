// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    Sound(final Context pContext, final String pAssetPath) throws IOException {
        super(pContext, pAssetPath);
    }
}
