/*
 * Builds and runs the title scene. Construction calls init, which posts four ad views to the UI
 * thread and starts looping title music. It then stacks a background, a character sprite, a title
 * and a column of buttons, and adds a level line built from the saved high score through
 * CommonUtil. Taps arrive in onClick, which branches on the integer tag each button received.
 * Start and the extra button queue teardown through destroy, reset textures and switch the engine
 * to a new MainScene. The other buttons open a recommendation screen, a share intent or a web
 * view. The extra button and the red level text appear only after a recorded game clear or when
 * the level is 30.
 */
package jp.gr.teammoko.game.home.damai;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

/**
 * 初期画面を表示するシーンクラスです。
 */
public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {

    private static final String TAG = "InitialScene";

    /**
     * Created together with initMusic in prepareSoundAndMusic and released in destroy.
     */
    private Sound btnPressedSound;
    /**
     * Stays null if loading failed or after destroy, which is why stopMusic and restartMusic check
     * it first.
     */
    private Music initMusic;

    private Sprite bg;
    private Sprite girl;
    private Sprite titleSprite;
    private ButtonSprite btnStart;
    private ButtonSprite btnTweet;
    private ButtonSprite btnRecommend;
    /**
     * Created only when the unlock condition in init holds, so it can remain null; destroy checks
     * for that.
     */
    private ButtonSprite btnOmake; //おまけ

    private ButtonSprite btnMyRecommend;

    private Text levelText;

    private Font font;
    /**
     * A 512x512 atlas that holds the glyphs of font; destroy unloads both.
     */
    private Texture texture;

    /**
     * These tags are attached to the buttons in init and matched in the onClick switch, so each
     * must stay distinct.
     */
    private static final int INITIAL_START = 1;
    private static final int INITIAL_RECOMMEND = 2;
    private static final int INITIAL_TWEET = 3;
    private static final int INITIAL_MYAPP = 4;
    private static final int INITIAL_OMAKE = 5;

    /**
     * init runs inside the constructor, so the scene is fully built and its music is already
     * playing once construction returns.
     */
    public InitialScene(MultiSceneActivity ba) {
        super(ba);
        init();
    }


    @Override
    public void init() {
        // アイコン広告表示
        final MainActivity mc = (MainActivity) getBaseActivity();
        // Android views must be changed on the UI thread. The runnable is posted, so the ad views
        // may become visible only after init has returned.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mc.myIconAdLoader.loadAd(getBaseActivity());
                mc.view1.setVisibility(View.VISIBLE);
                mc.view2.setVisibility(View.VISIBLE);
                mc.view3.setVisibility(View.VISIBLE);
                mc.view4.setVisibility(View.VISIBLE);
            }
        });
        // Loads assets only if none are held yet; the second check then covers a failed load,
        // since prepareSoundAndMusic swallows the IOException and leaves the field null.
        if (initMusic == null) {
            prepareSoundAndMusic();
        }
        if (initMusic != null) {
            initMusic.setLooping(true);
            initMusic.play();
        }
        // The background is centred first, because the character's y position below is computed
        // from its height.
        bg = getBaseActivity().getResourceUtil().getSprite("back/soto.jpg");

        placeToCenter(bg);
        attachChild(bg);

        girl = getBaseActivity().getResourceUtil().getSprite("girl/smile6.png");
        // Places the character's bottom edge level with the bottom of the centred background. For
        // example, with a camera height of 800, a background height of 800 and a character height
        // of 500, y = 400 + 400 - 500 = 300.
        placeToCenterX(girl,
                (getBaseActivity().getEngine().getCamera().getHeight() / 2
                        + bg.getHeight() / 2
                        - girl.getHeight()));

        attachChild(girl);

        titleSprite = getBaseActivity().getResourceUtil().getSprite("initial_title.png");
        // The title and the buttons are centred horizontally at fixed vertical offsets (150, then
        // 440, 500, 560, 610 and 660).
        placeToCenterX(titleSprite, 150);
        attachChild(titleSprite);

        btnStart = getBaseActivity().getResourceUtil().getButtonSprite(
                "initial_btn_start.png",
                "initial_btn_start_p.png");
        placeToCenterX(btnStart, 440);
        // The tag is the only thing onClick uses to tell the buttons apart.
        btnStart.setTag(INITIAL_START);
        btnStart.setOnClickListener(this);
        attachChild(btnStart);
        // Without registration the scene does not route touches to the button, and onClick never
        // fires for it.
        registerTouchArea(btnStart);

        btnTweet = getBaseActivity().getResourceUtil().getButtonSprite("twitter.png", "twitter_p.png");
        placeToCenterX(btnTweet, 500);
        btnTweet.setTag(INITIAL_TWEET);
        btnTweet.setOnClickListener(this);
        attachChild(btnTweet);
        registerTouchArea(btnTweet);

        btnRecommend = getBaseActivity().getResourceUtil().getButtonSprite("recommend.png", "recommend_p.png");
        placeToCenterX(btnRecommend, 560);
        btnRecommend.setTag(INITIAL_RECOMMEND);
        btnRecommend.setOnClickListener(this);
        attachChild(btnRecommend);
        registerTouchArea(btnRecommend);

        btnMyRecommend = getBaseActivity().getResourceUtil().getButtonSprite(
                "teammoko.png",
                "teammoko_p.png");
        placeToCenterX(btnMyRecommend, 610);
        btnMyRecommend.setTag(INITIAL_MYAPP);
        btnMyRecommend.setOnClickListener(this);
        attachChild(btnMyRecommend);
        registerTouchArea(btnMyRecommend);

        // おまけ
        int hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
        int lv = CommonUtil.getLevel(hightScore);
        String status = CommonUtil.getStatus(hightScore);
        // The extra button appears when the stored clear flag equals 1 or the level is 30, which
        // is reached at 90000 points.
        if (SPUtil.getInstance(getBaseActivity()).getGameClear() == 1 || lv >= 30) {
            btnOmake = getBaseActivity().getResourceUtil().getButtonSprite("omake.png", "omake_p.png");
            placeToCenterX(btnOmake, 660);
            btnOmake.setTag(INITIAL_OMAKE);
            btnOmake.setOnClickListener(this);
            attachChild(btnOmake);
            registerTouchArea(btnOmake);
        }

        // Bilinear filtering with premultiplied alpha for the glyph atlas.
        texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        //レベル30以上の場合は文字色を赤に
        if (lv >= 30) {
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.RED);
        } else {
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.BLACK);
        }

        // The texture and the font are loaded into their managers before the Text that draws with
        // them is built.
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);
        // Positioned at (20, 20). The 100 is the Text's character capacity, so the combined level
        // and status string must fit within it.
        levelText = new Text(
                20,
                20,
                font,
                "駄妹卒業 Lv. " + lv + "（" + status + "）",
                100,
                new TextOptions(HorizontalAlign.LEFT),
                getBaseActivity().getVertexBufferObjectManager());
        attachChild(levelText);

    }

    /**
     * Creates the sound first and then the music. If the sound creation throws, the music is never
     * attempted and both fields stay as they were.
     */
    @Override
    public void prepareSoundAndMusic() {
        try {
            btnPressedSound = SoundFactory.createSoundFromAsset(
                    getBaseActivity().getSoundManager(),
                    getBaseActivity(),
                    "switch.wav");
            initMusic = MusicFactory.createMusicFromAsset(
                    getBaseActivity().getMusicManager(),
                    getBaseActivity(),
                    "init.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false reports the key event as not handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 何もしない
        return false;
    }

    /**
     * Pausing, not stopping, lets restartMusic resume from the same position.
     */
    @Override
    public void stopMusic() {
        if (initMusic != null) initMusic.pause();
    }

    @Override
    public void restartMusic() {
        if (initMusic != null) initMusic.play();
    }

    /**
     * Queues all cleanup onto the engine's update thread. The System.gc call that follows is made
     * right after queueing, before the fields are actually released. Each resource is unloaded or
     * released and its field set to null, so a second run skips anything already cleared.
     */
    private void destroy() {
        try {

            getBaseActivity().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    if (font != null) {
                        font.unload();
                        font = null;
                    }
                    if (texture != null) {
                        texture.unload();
                        texture = null;
                    }
                    if (initMusic != null) {
                        initMusic.stop();
                        initMusic.release();
                        initMusic = null;
                    }
                    if (btnPressedSound != null) {
                        btnPressedSound.stop();
                        btnPressedSound.release();
                        btnPressedSound = null;
                    }

                    // Each entity is detached first so the scene stops drawing it. It is disposed
                    // only if not already disposed, and then its field is set to null.
                    if (levelText != null) {
                        levelText.detachSelf();
                        if (!levelText.isDisposed()) {
                            levelText.dispose();
                        }
                        levelText = null;
                    }
                    if (bg != null) {
                        bg.detachSelf();
                        if (!bg.isDisposed()) {
                            bg.dispose();
                        }
                        bg = null;
                    }
                    if (girl != null) {
                        girl.detachSelf();
                        if (!girl.isDisposed()) {
                            girl.dispose();
                        }
                        girl = null;
                    }
                    if (titleSprite != null) {
                        titleSprite.detachSelf();
                        if (!titleSprite.isDisposed()) {
                            titleSprite.dispose();
                        }
                        titleSprite = null;
                    }
                    if (btnStart != null) {
                        btnStart.detachSelf();
                        if (!btnStart.isDisposed()) {
                            btnStart.dispose();
                        }
                        btnStart = null;
                    }
                    if (btnTweet != null) {
                        btnTweet.detachSelf();
                        if (!btnTweet.isDisposed()) {
                            btnTweet.dispose();
                        }
                        btnTweet = null;
                    }

                    if (btnMyRecommend != null) {
                        btnMyRecommend.detachSelf();
                        if (!btnMyRecommend.isDisposed()) {
                            btnMyRecommend.dispose();
                        }
                        btnMyRecommend = null;
                    }

                    if (btnRecommend != null) {
                        btnRecommend.detachSelf();
                        if (!btnRecommend.isDisposed()) {
                            btnRecommend.dispose();
                        }
                        btnRecommend = null;
                    }

                    // btnOmake is null when the unlock condition in init was false, and the null
                    // check covers that case.
                    if (btnOmake != null) {
                        btnOmake.detachSelf();
                        if (!btnOmake.isDisposed()) {
                            btnOmake.dispose();
                        }
                        btnOmake = null;
                    }
                }
            });
            System.gc();
        } catch (Exception ex) {
            Log.e(TAG, "destroy error:" + ex.toString());
        }
    }

    /**
     * Plays the press sound for every tap, then branches on the tag set in init.
     */
    @Override
    public void onClick(final ButtonSprite pButtonSprite,
                        float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {

        btnPressedSound.play();

        switch (pButtonSprite.getTag()) {
            case INITIAL_START:
                // Order matters: teardown is queued, textures are reset, then the new MainScene
                // becomes the engine's scene and is appended to the activity's scene list. The
                // omake branch follows the same steps with true as the flag.
                destroy();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                KeyListenScene scene = new MainScene(getBaseActivity(), false);
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);
                break;
            case INITIAL_RECOMMEND:
                // おすすめアプリを表示
                GameFeatAppController.show(getBaseActivity());
                break;
            case INITIAL_TWEET:
                //駄妹の状況を共有する
                int hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
                String status = CommonUtil.getStatus(hightScore);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "駄妹状況→("
                        + status
                        + ") 世界でいちばん残念な妹 http://short.example/app  #Android #ゲーム #カジュアル #萌え #妹 #残念な妹 #俺妹 #駄妹");
                getBaseActivity().startActivity(sendIntent);
                break;
            case INITIAL_MYAPP:
                // マイアプリを表示
                getBaseActivity().webViewOpen();
                break;
            case INITIAL_OMAKE:
                destroy();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                KeyListenScene scene_omake = new MainScene(getBaseActivity(), true);
                getBaseActivity().getEngine().setScene(scene_omake);
                getBaseActivity().appendScene(scene_omake);
                break;
        }
    }

}
