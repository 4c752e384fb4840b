// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.util;

public enum HorizontalAlign {
    LEFT, CENTER
}
