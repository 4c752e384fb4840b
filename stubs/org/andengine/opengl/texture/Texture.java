// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.opengl.texture;

/** Nothing is drawn, so loading and unloading upload and free nothing. */
public abstract class Texture {
    public void load() {
    }

    public void unload() {
    }
}
