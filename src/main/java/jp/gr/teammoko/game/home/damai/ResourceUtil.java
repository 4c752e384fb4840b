/*
 * Builds sprites and two-state buttons from asset images, with one texture per file name shared
 * through a pool held by a per-activity singleton. The first request for a file loads it into its
 * own atlas. Later requests reuse that region, so every sprite of one image shares a texture until
 * resetAllTexture unloads them all and empties the pool.
 */
package jp.gr.teammoko.game.home.damai;

import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Makes sprites from images in the assets. Each image is loaded once and its texture kept in a
 * pool until resetAllTexture.
 */
public class ResourceUtil {

    private static ResourceUtil self;

    private SimpleBaseGameActivity gameActivity;
    private HashMap<String, TextureRegion> textureRegionPool = new HashMap<String, TextureRegion>();

    private ResourceUtil(SimpleBaseGameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * One instance per activity; a new activity gets a new instance and pool.
     */
    public static synchronized ResourceUtil getInstance(SimpleBaseGameActivity gameActivity) {
        // The activity is compared by identity, so a new activity gets a new instance and pool,
        // and never reuses regions from another activity's texture manager.
        if (self == null || self.gameActivity != gameActivity) {
            self = new ResourceUtil(gameActivity);
        }
        return self;
    }

    public Sprite getSprite(String fileName) {
        return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
    }

    public ButtonSprite getButtonSprite(String normal, String pressed) {
        return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
                gameActivity.getVertexBufferObjectManager());
    }

    private TextureRegion getTextureRegion(String fileName) {
        TextureRegion region = textureRegionPool.get(fileName);
        if (region == null) {
            // Each image gets a whole 1024 x 1024 atlas at 0, 0, so an image must fit within 1024
            // pixels on each side.
            BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, gameActivity, fileName, 0, 0);
            gameActivity.getTextureManager().loadTexture(atlas);
            // The region is pooled only after its atlas is loaded, so a second getSprite for the
            // same file skips all of this.
            textureRegionPool.put(fileName, region);
        }
        return region;
    }

    /**
     * Unloads every pooled texture and empties the pool.
     */
    public void resetAllTexture() {
        for (TextureRegion region : textureRegionPool.values()) {
            region.getTexture().unload();
        }
        // The pool is emptied after unloading, so the next request for any file loads it again.
        textureRegionPool.clear();
    }
}
