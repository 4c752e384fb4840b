// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        return new Music(pContext, pAssetPath);
    }
}
