// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;

/** A font read from an AngelCode BMFont text file (.fnt) and its page images in the assets. */
public class BitmapFont implements IFont {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

    private final AssetManager mAssetManager;
    private final String mDirectory;
    private final Map<Integer, Float> mAdvances = new HashMap<Integer, Float>();
    private final Map<Integer, String> mPages = new HashMap<Integer, String>();
    private float mLineHeight;

    public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
        mAssetManager = pAssetManager;
        mDirectory = pAssetPath.lastIndexOf('/') < 0 ? "" : pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                final Map<String, String> fields = new HashMap<String, String>();
                final Matcher matcher = FIELD.matcher(line);
                while (matcher.find()) {
                    fields.put(matcher.group(1), matcher.group(2).replace("\"", ""));
                }
                if (line.startsWith("common ")) {
                    mLineHeight = Float.parseFloat(fields.get("lineHeight"));
                } else if (line.startsWith("page ")) {
                    mPages.put(Integer.valueOf(fields.get("id")), fields.get("file"));
                } else if (line.startsWith("char ")) {
                    // The stub keeps only line height, page files and x-advances and skips kerning
                    // and glyph offsets, so widths measured with it ignore kerning, unlike
                    // AndEngine's BitmapFont.
                    mAdvances.put(Integer.valueOf(fields.get("id")), Float.valueOf(fields.get("xadvance")));
                }
            }
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading BitmapFont. AssetPath: " + pAssetPath, e);
        }
    }

    /** Opens each page image, so that a missing one fails here as it would on upload. */
    public void load() {
        for (final String page : mPages.values()) {
            try {
                mAssetManager.open(mDirectory + page).close();
            } catch (final IOException e) {
                throw new IllegalArgumentException("Failed loading BitmapFont page: " + mDirectory + page, e);
            }
        }
    }

    /**
     * Empty here because the stub makes no page textures, while AndEngine's BitmapFont unloads its
     * page textures.
     */
    public void unload() {
    }

    public void unloadTextures() {
    }

    @Override
    public float getAdvance(final char pCharacter) {
        final Float advance = mAdvances.get((int) pCharacter);
        if (advance == null) {
            throw new IllegalArgumentException("Letter '" + pCharacter + "' not found.");
        }
        return advance;
    }

    @Override
    public float getLineHeight() {
        return mLineHeight;
    }
}
