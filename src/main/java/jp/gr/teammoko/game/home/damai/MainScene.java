/*
 * Runs one AndEngine scene in two modes chosen by the constructor: a floor map that leads into a
 * tap-through dialogue, or a screen of buttons that write a stored high score and show how much of
 * each level band has been read. On the map, mapChange swaps floors and adds room buttons by
 * level; onClick stores the room in selectStage and calls init, which clears the map and loads one
 * dialogue string picked at random by getSerif. onSceneTouchEvent then steps the process field
 * from 0 to 3: it shows each line with its image, awards the gain with gainTextHandler's
 * rise-and-fade, saves the score and read flag, and may show a level-up image. Each exit calls
 * free, then destroy, then backToInitial, and destroy posts the release of textures, fonts, shapes
 * and sounds to the update thread.
 */
package jp.gr.teammoko.game.home.damai;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Listens to scene touches for the dialogue and to button clicks for both the map and the extra
 * screen. Both paths branch on state fields rather than on separate scenes, so any new step in the
 * flow must keep isHelp, isTouchEnabled and process consistent with each other.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	/**
	 * Log tag for the error paths in both spriteDestroy overloads and in destroy.
	 */
	private static final String TAG = "MainScene";
	
	/**
	 * False on the map, under the help overlay and during the score animation. It becomes true
	 * only at the end of init and at the last tick of gainTextHandler.
	 */
	private boolean isTouchEnabled;
	/**
	 * True from a scored tap until gainTextHandler's last tick.
	 */
	private boolean isGainShown;
	/**
	 * True while the instruction overlay from showHelp is up. The next scene touch only removes
	 * the overlay, and onClick ignores every button until then. mapSelect sets it when the stored
	 * high score is 30 or less.
	 */
	private boolean isHelp;
	
	/**
	 * Played on each accepted tap and each button click. It is filled by prepareSoundAndMusic,
	 * which mapSelect calls when mainMusic is null.
	 */
	private Sound btnPressedSound;
	/**
	 * Played once for each awarded gain in process 1.
	 */
	private Sound getSound;
	/**
	 * Looped from mapSelect, paused and resumed by stopMusic and restartMusic, and stopped and
	 * released in destroy.
	 */
	private Music mainMusic;
	
	/**
	 * Holds the map image while the map is on screen (see mapChange), then the character image
	 * once a dialogue starts. Each replacement destroys the old sprite before a new one is
	 * assigned.
	 */
	private Sprite girl; 
	/**
	 * Drawn near the top of the map at y 10 with ZINDEX_MAPCHAR; init removes it through
	 * clearSelectFloor(false).
	 */
	private Sprite mapChar; 
	/**
	 * Flips between the two floor maps. On floor one it uses floor_two.png, and on floor two it
	 * uses floor_one.png.
	 */
	private ButtonSprite btnFloor;
	/**
	 * Room buttons. Each mapChange call creates either the floor-one set or the floor-two set,
	 * never both, and clearSelectFloor destroys whichever exist. The fields keep their last
	 * reference after the sprite is destroyed.
	 */
	private ButtonSprite btnMapSoto;
	private ButtonSprite btnMapGenkan;
	private ButtonSprite btnMapRiving;
	private ButtonSprite btnMapKittin;
	private ButtonSprite btnMapAniheya;
	private ButtonSprite btnMapImoutoheya;
	/**
	 * The map-screen background, which init replaces with the room background named in the
	 * dialogue string.
	 */
	private Sprite background;
	/**
	 * Set only in process 2 when the new total reaches a higher level. Its presence goes with
	 * process 3, where the next tap leaves.
	 */
	private Sprite levelup;
	private Sprite omakeGirl;
	/**
	 * Extra-screen buttons, one for each band start level (1, 3, 6, ... 30), laid out 50 px apart
	 * from y 180.
	 */
	private ButtonSprite omake1;
	private ButtonSprite omake2;
	private ButtonSprite omake3;
	private ButtonSprite omake4;
	private ButtonSprite omake5;
	private ButtonSprite omake6;
	private ButtonSprite omake7;
	private ButtonSprite omake8;
	private ButtonSprite omake9;
	private ButtonSprite omake10;
	private ButtonSprite omake11;
	/**
	 * Completion labels beside each button at x 250, each 40 px lower than its button's y.
	 */
	private Text omakeTxt1;
	private Text omakeTxt2;
	private Text omakeTxt3;
	private Text omakeTxt4;
	private Text omakeTxt5;
	private Text omakeTxt6;
	private Text omakeTxt7;
	private Text omakeTxt8;
	private Text omakeTxt9;
	private Text omakeTxt10;
	private Text omakeTxt11;
	/**
	 * Lines of the current dialogue, split on '@' from the second field of getSerif's string;
	 * touchCnt indexes it.
	 */
	private String[] serif;
	/**
	 * Image names parallel to serif, taken from the third field. Entry i is shown together with
	 * line i, so this array needs at least as many entries as serif, or the tap that reaches the
	 * missing index throws.
	 */
	private String[] serif_girl;
	private Text levelText;
	private Text textSerif;
	private Text highScoreText;
	/**
	 * Translucent box behind the line text. It is created with the first line and reused for the
	 * rest of the dialogue.
	 */
	private Rectangle serifBg;
	/**
	 * Room key that onClick sets before calling init. getSerif compares it with the six room names
	 * to build its candidate list; it is the empty string until a room is chosen.
	 */
	private String selectStage;
	/**
	 * Overlay from showHelp. It is registered as a touch area and removed on the first scene
	 * touch.
	 */
	private Sprite instructionSprite;

	/**
	 * Stored total read once in mapSelect. It stays unchanged during the dialogue, so it remains
	 * the base for both the displayed sum and the saved value.
	 */
	private int hightScore;
	/**
	 * Points earned in this dialogue. Only process 1 adds to it, and it starts at the int default
	 * of 0.
	 */
	private int currentScore;
	/**
	 * Tick counter of gainTextHandler, from 0 to 3.
	 */
	private int gainTextTick;
	/**
	 * Level from CommonUtil.getLevel(hightScore). It picks the font colour, decides which room
	 * buttons appear and gates which lines getSerif may choose.
	 */
	private int lv;
	/**
	 * String resource id of the chosen dialogue. Process 2 stores the read flag under it, and
	 * process 0 checks it to choose gray or white text.
	 */
	private int ret_key;
	/**
	 * Dialogue phase stepped by onSceneTouchEvent: 0 shows lines, 1 awards the gain, 2 saves, and
	 * 3 waits on the level-up image.
	 */
	private int process;
	private int nextFloor;
	/**
	 * Index of the next line to show, which also equals the number of lines shown so far.
	 */
	private int touchCnt;
	
	/**
	 * Loaded from font/score.fnt and used only for the gain text.
	 */
	private BitmapFont bitmapFont;
	/**
	 * font draws the status texts and the extra-screen labels, font2 draws unread lines and font4
	 * draws lines already read. Each font has its own 512x512 atlas in texture, texture2 or
	 * texture4.
	 */
	private Font font;
	private Font font2;
	private Font font4;
	private Texture texture;
	private Texture texture2;
	private Texture texture4;
	/**
	 * Points from the fourth field of the dialogue string. A value of zero or less skips the
	 * award, but process still moves to 2.
	 */
	private int gain;
	/**
	 * The "+gain" text animated by gainTextHandler, and destroyed on its last tick.
	 */
	private Text gainText;
	
	/**
	 * Tag values let onClick tell buttons apart, because every button shares this one listener.
	 * Each tag must therefore differ from all the others: 1, 10 to 15, and 50 to 60.
	 */
	private static final int MAP_CHANGE = 0x01;
	/**
	 * Higher values draw on top after sortChildren. Buttons use 60; the map image, gain text and
	 * lines use 50; status texts, the bar and mapChar use 30.
	 */
	private static final int ZINDEX_MAP = 50;
	private static final int ZINDEX_GAIN = 50;
	private static final int ZINDEX_MAPCHAR = 30;
	private static final int ZINDEX_TEXT = 30;
	private static final int ZINDEX_MAPBUTTON = 60;
	
	/**
	 * Room button tags. Each one maps to one selectStage string in onClick.
	 */
	private static final int MAP_1_SOTO = 10;
	private static final int MAP_1_GENKAN = 11;
	private static final int MAP_1_RIVING = 12;
	private static final int MAP_1_KITTIN = 13;
	private static final int MAP_2_ANIHEYA = 14;
	private static final int MAP_2_IMOUTOHEYA = 15;
	
	/**
	 * Extra-screen tags 0x32 to 0x3c, which is 50 to 60 in decimal, kept apart from the map tags.
	 */
	private static final int BUTTON_OMAKE1 = 0x32;
	private static final int BUTTON_OMAKE2 = 0x33;
	private static final int BUTTON_OMAKE3 = 0x34;
	private static final int BUTTON_OMAKE4 = 0x35;
	private static final int BUTTON_OMAKE5 = 0x36;
	private static final int BUTTON_OMAKE6 = 0x37;
	private static final int BUTTON_OMAKE7 = 0x38;
	private static final int BUTTON_OMAKE8 = 0x39;
	private static final int BUTTON_OMAKE9 = 0x3a;
	private static final int BUTTON_OMAKE10 = 0x3b;
	private static final int BUTTON_OMAKE11 = 0x3c;
	
	/**
	 * Once registered by a scored tap, this runs every 0.3 s. Ticks 0 and 1 lift gainText by 2
	 * px each, and tick 2 starts a 0.5 s fade. Tick 3, about 1.2 s after the start, destroys the
	 * text, clears isGainShown, re-enables taps, then resets and unregisters the handler.
	 */
	public TimerHandler gainTextHandler = new TimerHandler(0.3f, true, new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Set on every tick so taps stay off through the whole animation; only the last tick
			// turns them back on.
			isTouchEnabled = false;
			// Ticks 0 and 1 each move the text up 2 px, 4 px in all, so a text placed at y 300
			// ends at 296.
			if (gainTextTick == 0 ) {
				gainText.setY(gainText.getY() - 2);
				++gainTextTick;
			} else if (gainTextTick == 1) {
				gainText.setY(gainText.getY() - 2);
				++gainTextTick;
			} else if (gainTextTick == 2) {
				if (gainText != null) {
					gainText.registerEntityModifier(new FadeOutModifier(0.5f));
				}
				++gainTextTick;
			} else if (gainTextTick == 3) {
				// Resetting the counter here lets the next scored tap replay the whole sequence
				// from tick 0.
				gainTextTick = 0;
				if (gainText != null) {
					spriteDestroy(gainText);
				}
				isGainShown = false;
				isTouchEnabled = true;
				// reset clears the elapsed time, so a later registration waits a full 0.3 s before
				// its first tick.
				gainTextHandler.reset();
				unregisterUpdateHandler(gainTextHandler);
			}
		}
	});

	/**
	 * Builds one of the two screens at construction. isOmake true gives the extra screen; false
	 * gives the floor map, which also starts the music and may show the help overlay.
	 */
	public MainScene(MultiSceneActivity baseActivity, boolean isOmake) {
		super(baseActivity);
		if (isOmake) {
			Omake();
		} else {
			mapSelect();
		}
	}
	
	/**
	 * Builds the extra screen. It hides the four activity views, calls setGameClear, and loads a
	 * white 16 pt font. It then places a character image and eleven buttons, each with a label
	 * from getSerifComplete for the band that starts at the level in its image name. No scene
	 * touch listener is installed here, so only button clicks act on this screen.
	 */
	private void Omake() {
		final MainActivity mc = (MainActivity) getBaseActivity();
		// Android views may only be changed on the UI thread, so the ad load and the hiding of
		// view1 to view4 are posted there. They may run after the rest of this method has
		// finished.
		getBaseActivity().runOnUiThread(new Runnable(){
			public void run() {
				mc.myIconAdLoader.loadAd(getBaseActivity());
				mc.view1.setVisibility(View.INVISIBLE);
				mc.view2.setVisibility(View.INVISIBLE);
				mc.view3.setVisibility(View.INVISIBLE);
				mc.view4.setVisibility(View.INVISIBLE);
			}
		});
		
		// This screen plays no music, so none is kept for restartMusic to start on resume.
		if (mainMusic != null) {
			mainMusic.release();
			mainMusic = null;
		}
		// Called each time this screen is built.
		SPUtil.getInstance(getBaseActivity()).setGameClear();
		// The atlas is created and loaded alongside the font that draws its glyphs into it;
		// destroy unloads both the atlas and the font.
		texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16f, true, Color.WHITE);
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getFontManager().loadFont(font);
		
		setBackground(new Background(0.9f, 0.8f, 0.78f));
		
		omakeGirl = getBaseActivity().getResourceUtil().getSprite("omake/omakechar.png");
		placeToCenterX(omakeGirl, 30);
		attachChild(omakeGirl);
		
		omake1 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv1.png", "omake/omakelv1_p.png");
		// Buttons step down 50 px each, from 180 for omake1 to 680 for omake11; for example,
		// omake3 sits at 280 and its label at 320.
		placeToCenterX(omake1, 180);
		omake1.setTag(BUTTON_OMAKE1);
		omake1.setOnClickListener(this);
		attachChild(omake1);
		registerTouchArea(omake1);

		// The labels pass levels 1, 3, 6, ..., 30, each the first level of a band in getSerifList,
		// so each label shows the read share of a whole band.
		omakeTxt1 = new Text(250f, 220f, font, "既読率：" + getSerifComplete(1) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt1.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt1);
		
		omake2 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv3.png", "omake/omakelv3_p.png");
		placeToCenterX(omake2, 230);
		omake2.setTag(BUTTON_OMAKE2);
		omake2.setOnClickListener(this);
		attachChild(omake2);
		registerTouchArea(omake2);

		omakeTxt2 = new Text(250f, 270f, font, "既読率：" + getSerifComplete(3) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt2.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt2);

		omake3 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv6.png", "omake/omakelv6_p.png");
		placeToCenterX(omake3, 280);
		omake3.setTag(BUTTON_OMAKE3);
		omake3.setOnClickListener(this);
		attachChild(omake3);
		registerTouchArea(omake3);

		omakeTxt3 = new Text(250f, 320f, font, "既読率：" + getSerifComplete(6) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt3.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt3);
		
		omake4 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv9.png", "omake/omakelv9_p.png");
		placeToCenterX(omake4, 330);
		omake4.setTag(BUTTON_OMAKE4);
		omake4.setOnClickListener(this);
		attachChild(omake4);
		registerTouchArea(omake4);

		omakeTxt4 = new Text(250f, 370f, font, "既読率：" + getSerifComplete(9) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt4.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt4);
		
		omake5 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv12.png", "omake/omakelv12_p.png");
		placeToCenterX(omake5, 380);
		omake5.setTag(BUTTON_OMAKE5);
		omake5.setOnClickListener(this);
		attachChild(omake5);
		registerTouchArea(omake5);

		omakeTxt5 = new Text(250f, 420f, font, "既読率：" + getSerifComplete(12) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt5.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt5);

		omake6 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv15.png", "omake/omakelv15_p.png");
		placeToCenterX(omake6, 430);
		omake6.setTag(BUTTON_OMAKE6);
		omake6.setOnClickListener(this);
		attachChild(omake6);
		registerTouchArea(omake6);

		omakeTxt6 = new Text(250f, 470f, font, "既読率：" + getSerifComplete(15) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt6.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt6);
		
		omake7 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv18.png", "omake/omakelv18_p.png");
		placeToCenterX(omake7, 480);
		omake7.setTag(BUTTON_OMAKE7);
		omake7.setOnClickListener(this);
		attachChild(omake7);
		registerTouchArea(omake7);

		omakeTxt7 = new Text(250f, 520f, font, "既読率：" + getSerifComplete(18) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt7.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt7);

		omake8 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv21.png", "omake/omakelv21_p.png");
		placeToCenterX(omake8, 530);
		omake8.setTag(BUTTON_OMAKE8);
		omake8.setOnClickListener(this);
		attachChild(omake8);
		registerTouchArea(omake8);

		omakeTxt8 = new Text(250f, 570f, font, "既読率：" + getSerifComplete(21) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt8.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt8);
		
		omake9 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv24.png", "omake/omakelv24_p.png");
		placeToCenterX(omake9, 580);
		omake9.setTag(BUTTON_OMAKE9);
		omake9.setOnClickListener(this);
		attachChild(omake9);
		registerTouchArea(omake9);

		omakeTxt9 = new Text(250f, 620f, font, "既読率：" + getSerifComplete(24) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt9.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt9);
		
		omake10 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv27.png", "omake/omakelv27_p.png");
		placeToCenterX(omake10, 630);
		omake10.setTag(BUTTON_OMAKE10);
		omake10.setOnClickListener(this);
		attachChild(omake10);
		registerTouchArea(omake10);

		omakeTxt10 = new Text(250f, 670f, font, "既読率：" + getSerifComplete(27) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt10.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt10);

		omake11 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv30.png", "omake/omakelv30_p.png");
		placeToCenterX(omake11, 680);
		omake11.setTag(BUTTON_OMAKE11);
		omake11.setOnClickListener(this);
		attachChild(omake11);
		registerTouchArea(omake11);

		omakeTxt11 = new Text(250f, 720f, font, "既読率：" + getSerifComplete(30) , 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		omakeTxt11.setZIndex(ZINDEX_TEXT);
		attachChild(omakeTxt11);
		
	}
	
	/**
	 * Removes the extra screen's character, buttons and labels. Each button's listener and touch
	 * area are cleared before its sprite is destroyed, so the button no longer reaches onClick.
	 * Every step is null-guarded, so destroy can call this after the map flow as well, where all
	 * these fields stay null.
	 */
	public void destroyOmake() {
		if(omakeGirl != null) {
			spriteDestroy(omakeGirl);
		}		
		
		if(omake1 != null) {
			omake1.setOnClickListener(null);
			unregisterTouchArea(omake1);
			spriteDestroy(omake1);
		}		
		if(omake2 != null) {
			omake2.setOnClickListener(null);
			unregisterTouchArea(omake2);
			spriteDestroy(omake2);
		}		
		if(omake3 != null) {
			omake3.setOnClickListener(null);
			unregisterTouchArea(omake3);
			spriteDestroy(omake3);
		}		
		if(omake4 != null) {
			omake4.setOnClickListener(null);
			unregisterTouchArea(omake4);
			spriteDestroy(omake4);
		}		
		if(omake5 != null) {
			omake5.setOnClickListener(null);
			unregisterTouchArea(omake5);
			spriteDestroy(omake5);
		}		
		if(omake6 != null) {
			omake6.setOnClickListener(null);
			unregisterTouchArea(omake6);
			spriteDestroy(omake6);
		}		
		if(omake7 != null) {
			omake7.setOnClickListener(null);
			unregisterTouchArea(omake7);
			spriteDestroy(omake7);
		}		
		if(omake8 != null) {
			omake8.setOnClickListener(null);
			unregisterTouchArea(omake8);
			spriteDestroy(omake8);
		}		
		if(omake9 != null) {
			omake9.setOnClickListener(null);
			unregisterTouchArea(omake9);
			spriteDestroy(omake9);
		}		
		if(omake10 != null) {
			omake10.setOnClickListener(null);
			unregisterTouchArea(omake10);
			spriteDestroy(omake10);
		}		
		if(omake11 != null) {
			omake11.setOnClickListener(null);
			unregisterTouchArea(omake11);
			spriteDestroy(omake11);
		}		

		if(omakeTxt1 != null) {
			spriteDestroy(omakeTxt1);
		}				
		if(omakeTxt2 != null) {
			spriteDestroy(omakeTxt2);
		}				
		if(omakeTxt3 != null) {
			spriteDestroy(omakeTxt3);
		}				
		if(omakeTxt4 != null) {
			spriteDestroy(omakeTxt4);
		}				
		if(omakeTxt5 != null) {
			spriteDestroy(omakeTxt5);
		}				
		if(omakeTxt6 != null) {
			spriteDestroy(omakeTxt6);
		}				
		if(omakeTxt7 != null) {
			spriteDestroy(omakeTxt7);
		}				
		if(omakeTxt8 != null) {
			spriteDestroy(omakeTxt8);
		}				
		if(omakeTxt9 != null) {
			spriteDestroy(omakeTxt9);
		}				
		if(omakeTxt10 != null) {
			spriteDestroy(omakeTxt10);
		}				
		if(omakeTxt11 != null) {
			spriteDestroy(omakeTxt11);
		}				
	}
	
	public void mapSelect() {
		
		// Same UI-thread posting as on the extra screen: the ad load and the hiding of the four
		// views run on Android's UI thread.
		final MainActivity mc = (MainActivity) getBaseActivity();
		getBaseActivity().runOnUiThread(new Runnable(){
			public void run() {
				mc.myIconAdLoader.loadAd(getBaseActivity());
				mc.view1.setVisibility(View.INVISIBLE);
				mc.view2.setVisibility(View.INVISIBLE);
				mc.view3.setVisibility(View.INVISIBLE);
				mc.view4.setVisibility(View.INVISIBLE);
			}
		});
		// The score is read once here, and lv, status and next all derive from this single value
		// for the whole visit.
		hightScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
		lv = CommonUtil.getLevel(hightScore);
		String status = CommonUtil.getStatus(hightScore);
		String next = CommonUtil.getNextExp(hightScore);
		
		bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/score.fnt");
		bitmapFont.load();
		
		texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texture4 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A font's colour is fixed when it is created, so the level decides it here: red from
		// level 30 up, black below.
		if (lv >= 30) {
			font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16f, true, android.graphics.Color.RED);
		} else {
			font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16f, true, android.graphics.Color.BLACK);
		}
		// font2 (white) and font4 (light gray) are both 18 pt; onSceneTouchEvent chooses between
		// them per dialogue by its read flag.
		font2 = new Font(getBaseActivity().getFontManager(), texture2, Typeface.DEFAULT_BOLD, 18f, true, Color.WHITE);
		font4 = new Font(getBaseActivity().getFontManager(), texture4, Typeface.DEFAULT_BOLD, 18f, true, android.graphics.Color.LTGRAY);
		getBaseActivity().getTextureManager().loadTexture(texture);
		getBaseActivity().getTextureManager().loadTexture(texture2);
		getBaseActivity().getTextureManager().loadTexture(texture4);
		getBaseActivity().getFontManager().loadFont(font);
		getBaseActivity().getFontManager().loadFont(font2);
		getBaseActivity().getFontManager().loadFont(font4);
		
		// Stays under the map until init destroys it through clearSelectFloor(false).
		background = getBaseActivity().getResourceUtil().getSprite("back/back.jpg");
		placeToCenter(background);
		attachChild(background);
		
		mapChar = getBaseActivity().getResourceUtil().getSprite("map/map_char.png");
		placeToCenterX(mapChar, 10);
		mapChar.setZIndex(ZINDEX_MAPCHAR);
		attachChild(mapChar);
		
		// Setting 1 first makes mapChange draw floor one. exeSort is false because this method
		// sorts once after adding the texts.
		nextFloor = 1;
		mapChange(false);

		// The level line may hold up to 100 characters. The score line below allows 30, and
		// process 1 rewrites it in the same format with the running sum.
		levelText = new Text(20f, 20f, font, "駄妹卒業 Lv. " + lv + "（" + status + "）", 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		levelText.setZIndex(ZINDEX_TEXT);
		attachChild(levelText);
		
		highScoreText = new Text(20f, 40f, font, "良妹度. " + hightScore + " / " + next, 30, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		highScoreText.setZIndex(ZINDEX_TEXT);
		attachChild(highScoreText);

		// Sorting puts the buttons (60) over the map (50), and the map over the texts and mapChar
		// (30) and over children with no z-index set.
		sortChildren();

		// Sounds load only while no music is loaded. If loading fails and mainMusic stays null,
		// the play call below is skipped.
		if (mainMusic==null) {			
			prepareSoundAndMusic();
		}
		if(mainMusic != null) {
			mainMusic.setLooping(true);
			mainMusic.play();
		}
		
		// Taps stay ignored while the map is shown; init turns them on once a dialogue is loaded.
		isTouchEnabled = false;
		selectStage = "";
		gainTextTick = 0;
		isGainShown = false;
		isHelp = false;
		touchCnt = 0;
		process = 0;
		
		// Both branches install the scene touch listener. Only a stored score of 30 or less also
		// opens the help overlay: a player with 0 sees it, one with 31 does not.
		if(SPUtil.getInstance(getBaseActivity()).getHighScore() > 30) {
			setOnSceneTouchListener(this);
		} else {
			isHelp = true;
			setOnSceneTouchListener(this);
			showHelp();
		}
	}
	
	@Override
	public void init() {		
		// Passing false also removes mapChar and the map-screen background, which the room
		// background replaces.
		clearSelectFloor(false);
		
		// format: background;line@line...;image@image...;score gain
		String [] serif_base = getSerif().split(";");
		// For a string "a;x@y;p@q;5", serif becomes {x, y}, serif_girl becomes {p, q}, and gain
		// becomes 5.
		serif = serif_base[1].split("@");
		serif_girl = serif_base[2].split("@");
		if((serif==null) || (serif.length <= 0)) {
			serif[0] = serif_base[1];
			serif_girl[0] = serif_base[2];
		}

		// parseInt throws NumberFormatException if the fourth field is not an integer, so each
		// dialogue string must end in a number.
		gain = Integer.parseInt(serif_base[3]);
		
		background = getBaseActivity().getResourceUtil().getSprite("back/"+serif_base[0]+".jpg");
		placeToCenter(background);
		attachChild(background);
		
		String ext = ".png";
		// An image name containing "event" loads a .jpg and any other name a .png; for example,
		// "abc_event" becomes girl/abc_event.jpg.
		if (serif_girl[0].indexOf("event") >= 0) {
			ext = ".jpg";
		}
		girl = getBaseActivity().getResourceUtil().getSprite("girl/"+serif_girl[0]+ext);
		// y is the camera centre, plus half the background height, minus the image height, which
		// lines the image's bottom up with the lower edge of a vertically centred background. For
		// example, with camera height 800, background 600 and image 400, y = 400 + 300 - 400 =
		// 300.
		placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight()/2 + background.getHeight()/2 - girl.getHeight());
		attachChild(girl);

		sortChildren();

		// Taps are accepted only from here on, after serif, serif_girl and gain are set, because
		// process 0 reads them.
		isTouchEnabled = true;
	}

	/**
	 * Centres instruction.png over the scene and registers it as a touch area. onSceneTouchEvent
	 * detaches and unregisters it on the next scene touch.
	 */
	public void showHelp() {
		instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction.png");
		placeToCenter(instructionSprite);
		attachChild(instructionSprite);
		registerTouchArea(instructionSprite);
	}
	
	/**
	 * Drives the dialogue one tap at a time, and always returns true so each event counts as
	 * handled. With three lines, taps 1 to 3 show the lines (process 0) and tap 4 awards the gain
	 * (1). Tap 5 saves (2) and leaves unless the level rose, and tap 6 leaves from the level-up
	 * image (3). Outside help, only ACTION_DOWN counts, and only while isTouchEnabled is true.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Any touch action closes the help, not only ACTION_DOWN. A later ACTION_UP from the same
		// tap reaches the next branch but fails its ACTION_DOWN test.
		if (isHelp) {
			isHelp = false;
			instructionSprite.detachSelf();
			unregisterTouchArea(instructionSprite);
			setOnSceneTouchListener(this);
		} else if (isTouchEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			btnPressedSound.play();
			
			// Process 3 follows only the level-up image, so this tap just leaves.
			if (process == 3) {
				free();
				destroy();
				getBaseActivity().backToInitial();
				return true;
			} else if (process == 2) {
				// From level 30 up, the score is saved unchanged, so the stored total stops
				// growing. Below level 30 the earned points are added; for example, 95 + 10 saves
				// 105.
				if(lv < 30) {
					SPUtil.getInstance(getBaseActivity()).setHighScore(currentScore + hightScore);
				} else {
					SPUtil.getInstance(getBaseActivity()).setHighScore(hightScore);
				}
				// The dialogue is marked read in both branches, so later showings of it use the
				// gray font4.
				SPUtil.getInstance(getBaseActivity()).setSerifRead(ret_key, 1);
				// Compares the level at the start of the visit with the level of the new total. A
				// gain that crosses a threshold therefore shows the image, even though lv itself
				// is never updated.
				if(lv < CommonUtil.getLevel(hightScore+currentScore)) {
					// Old levels 2 and 5 sit just below 3 and 6, the levels at which mapChange
					// adds room buttons, and these two get the other image.
					if((lv == 2) || (lv == 5))	{
						levelup = getBaseActivity().getResourceUtil().getSprite("levelup_new.png");
					} else {
						levelup = getBaseActivity().getResourceUtil().getSprite("levelup.png");
					}
					placeToCenter(levelup);
					levelup.registerEntityModifier(new FadeInModifier(0.2f));
					attachChild(levelup);
					process = 3;
				} else {
					free();
					destroy();
					getBaseActivity().backToInitial();
					return true;
				}
			} else if (process == 1) {
				// A gain of zero or less skips the award, and process still moves to 2 so the next
				// tap saves.
				if(gain > 0) {
					// isGainShown blocks a second start of the rise-and-fade while gainTextHandler
					// is still registered.
					if(!isGainShown) {
						getSound.play();
						registerUpdateHandler(gainTextHandler);
						isGainShown = true;
						// A capacity of 20 characters covers the "+" and the digits of any int
						// value.
						gainText = new Text(0, 0, bitmapFont, "+"+ Integer.toString(gain), 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
						// Centred horizontally and 80 px above the camera's centre. Width and
						// height are read after the text is built, so they match the digits
						// actually shown.
						gainText.setPosition(getBaseActivity().getEngine().getCamera().getWidth()/2 - gainText.getWidth()/2, getBaseActivity().getEngine().getCamera().getHeight()/2 - gainText.getHeight()/2 - 80);
						gainText.setZIndex(ZINDEX_GAIN);
						gainText.setColor(1.0f, 0.2f, 1.5f);
						gainText.setScale(1.1f);
						attachChild(gainText);
						// currentScore grows only here, so one dialogue adds its gain once.
						currentScore += gain;
						
						// Shows the running total against the next-level text computed from the
						// starting score; for example, 95 with a gain of 10 shows 105.
						int sum = hightScore + currentScore;
						String next = CommonUtil.getNextExp(hightScore);

						highScoreText.setText("良妹度. " + sum + " / " + next);
					}
				}
				process = 2;
			} else {
				// Process 0 replaces the image with the one paired with the line about to be
				// shown.
				spriteDestroy(girl);
				String image = serif_girl[touchCnt]; 
				
				String ext = ".png";
				if (image.indexOf("event") >= 0) {
					ext = ".jpg";
				}
				girl = getBaseActivity().getResourceUtil().getSprite("girl/"+image+ext);
				placeToCenterX(girl, getBaseActivity().getEngine().getCamera().getHeight()/2 + background.getHeight()/2 - girl.getHeight());
				attachChild(girl);

				// The box is created once and then reused. Its top sits 140 px above the point
				// where the images bottom out, and its height of a full camera height reaches past
				// the bottom of the screen.
				if(serifBg == null) {
					serifBg = new Rectangle(0, getBaseActivity().getEngine().getCamera().getHeight()/2 + background.getHeight()/2 - 140, getBaseActivity().getEngine().getCamera().getWidth(), getBaseActivity().getEngine().getCamera().getHeight(), getBaseActivity().getVertexBufferObjectManager());
					serifBg.setColor(0.2f, 0.2f, 0.2f);
					serifBg.setAlpha(0.7f);
					serifBg.setZIndex(ZINDEX_TEXT);
					attachChild(serifBg);
				}
				// The previous line is destroyed before the next one takes its place, so only one
				// line is attached at a time.
				if(textSerif != null) {
					spriteDestroy(textSerif);
				}
				
				// already read lines are shown in gray
				if(SPUtil.getInstance(getBaseActivity()).getSerifRead(ret_key) == 1) {
					// Capacity is the line's length plus 2, so each Text fits the line it was
					// built for. The text sits 20 px from the left edge and 20 px below the top of
					// the box.
					textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight()/2 + background.getHeight()/2 - 120, font4, serif[touchCnt], serif[touchCnt].length()+2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
				} else {
					textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight()/2 + background.getHeight()/2 - 120, font2, serif[touchCnt], serif[touchCnt].length()+2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
				}
				// ZINDEX_MAP (50) draws the line above serifBg (30) once sortChildren below has
				// run.
				textSerif.setZIndex(ZINDEX_MAP);
				attachChild(textSerif);
				// After the increment, touchCnt counts the lines shown. With 2 lines, the second
				// tap makes it 2 and moves to process 1, so no tap indexes past the array.
				touchCnt++;
				if (touchCnt >= serif.length) {
					process = 1;
				}
				// Needed because girl, serifBg and textSerif were just attached in an order that
				// differs from their z-indexes.
				sortChildren();
			}
		}
		return true;
	}

	/**
	 * Loads the click sound, the gain sound and the music from assets. On an IOException the stack
	 * trace is printed, and the fields from the failing one onward keep their previous values,
	 * which are null on a fresh scene.
	 */
	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
			getSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "get.mp3");
			mainMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "main.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Back on key down leaves in the same order as every other exit: free, destroy, backToInitial.
	 * Other keys, and the key-up, return false so they are not consumed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			switch (e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				free();
				destroy();
				getBaseActivity().backToInitial();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Pauses rather than stops, so restartMusic resumes from the same point. Both methods do
	 * nothing when no music is loaded, as on the extra screen.
	 */
	@Override
	public void stopMusic() {
		if (mainMusic != null) {
			mainMusic.pause();
		}
	}
	
	@Override
	public void restartMusic() {
		if (mainMusic != null) {
			mainMusic.play();
		}
	}
	
	/**
	 * Detaches, disposes at most once, and requests garbage collection. Any exception is logged
	 * under TAG and swallowed, so the caller's cleanup carries on. ButtonSprite fields use this
	 * overload because they are Sprites.
	 */
	public void spriteDestroy(Sprite sp) {
	    try {
	    	detachChild(sp);
	    	if(!sp.isDisposed()) {
	    		sp.dispose();
	    	}
	    	System.gc();
	    } catch(Exception e) {
	    	Log.e(TAG, " sprite destroy error:"+e.toString());
	    }
	}

	/**
	 * Same steps for Text, which needs its own overload because it is not a Sprite subtype.
	 */
	public void spriteDestroy(Text tx) {
	    try {
	    	detachChild(tx);	    	
	    	if(!tx.isDisposed()) {
	    		tx.dispose();
	    	}
	    	System.gc();
	    } catch(Exception e) {
	    	Log.e(TAG, " sprite(txt) destroy error:"+e.toString());
	    }
	}

	/**
	 * Removes the map buttons and whatever image girl holds. The fields still point to destroyed
	 * objects afterwards, so repeated calls repeat the steps; isDisposed prevents a second
	 * dispose, and spriteDestroy logs any other error. true, from mapChange, keeps mapChar and the
	 * background across a floor swap; false, from init and destroy, removes them too.
	 */
	public void clearSelectFloor(boolean isChangeFloor) {
		if(btnFloor != null) {
			// The listener and touch area go first, so the button cannot fire after its sprite is
			// gone.
			btnFloor.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnFloor);
	    	spriteDestroy(btnFloor);
		}		
		
		if(btnMapSoto != null) {
			btnMapSoto.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapSoto);
	    	spriteDestroy(btnMapSoto);
		}
		
		if(btnMapGenkan != null) {
			btnMapGenkan.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapGenkan);
	    	spriteDestroy(btnMapGenkan);
		}
		
		if(btnMapRiving != null) {
			btnMapRiving.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapRiving);
	    	spriteDestroy(btnMapRiving);
		}
		
		if(btnMapKittin != null) {
			btnMapKittin.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapKittin);
	    	spriteDestroy(btnMapKittin);
		}

		if(btnMapAniheya != null) {
			btnMapAniheya.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapAniheya);
	    	spriteDestroy(btnMapAniheya);
		}
		
		if(btnMapImoutoheya != null) {
			btnMapImoutoheya.setOnClickListener(null);	    	
	    	unregisterTouchArea(btnMapImoutoheya);
	    	spriteDestroy(btnMapImoutoheya);
		}
		
		if(girl != null) {
			spriteDestroy(girl);
		}			
		
		if(isChangeFloor == false) {
			if(mapChar != null) {
				spriteDestroy(mapChar);
			}				
			if(background != null) {
				spriteDestroy(background);
			}				
			
		}
		
	}
	
	/**
	 * Swaps the floor map shown. nextFloor names the floor drawn on the next call, not the one on
	 * screen. When nextFloor is 1, floor one is drawn and nextFloor becomes 2; the reverse happens
	 * when it is 2. The map image goes into the girl field, which init later clears along with the
	 * buttons.
	 */
	public void mapChange(boolean exeSort) {
		// true keeps mapChar and the background while the floor changes.
		clearSelectFloor(true);
		
		if(nextFloor == 1) {
			girl = getBaseActivity().getResourceUtil().getSprite("map/map_one.jpg");
			btnFloor = getBaseActivity().getResourceUtil().getButtonSprite("map/floor_two.png", "map/floor_two.png");

			nextFloor = 2;			
			btnMapSoto = getBaseActivity().getResourceUtil().getButtonSprite("map/b_soto.png", "map/b_soto.png");
			btnMapSoto.setPosition(10f, 500f);
			btnMapSoto.setZIndex(ZINDEX_MAPBUTTON);
			btnMapSoto.setTag(MAP_1_SOTO);
			btnMapSoto.setOnClickListener(this);
			attachChild(btnMapSoto);
			registerTouchArea(btnMapSoto);
			
			// From level 3 up, floor one gets two more buttons; below level 3 it has only two room
			// buttons.
			if(lv >= 3) {
				btnMapGenkan = getBaseActivity().getResourceUtil().getButtonSprite("map/b_genkan.png", "map/b_genkan.png");
				btnMapGenkan.setPosition(50f, 370f);
				btnMapGenkan.setZIndex(ZINDEX_MAPBUTTON);
				btnMapGenkan.setTag(MAP_1_GENKAN);
				btnMapGenkan.setOnClickListener(this);
				attachChild(btnMapGenkan);
				registerTouchArea(btnMapGenkan);
				
				btnMapRiving = getBaseActivity().getResourceUtil().getButtonSprite("map/b_riving.png", "map/b_riving.png");
				btnMapRiving.setPosition(140f, 480f);
				btnMapRiving.setZIndex(ZINDEX_MAPBUTTON);
				btnMapRiving.setTag(MAP_1_RIVING);
				btnMapRiving.setOnClickListener(this);
				attachChild(btnMapRiving);
				registerTouchArea(btnMapRiving);
			}
			
			btnMapKittin = getBaseActivity().getResourceUtil().getButtonSprite("map/b_kittin.png", "map/b_kittin.png");
			btnMapKittin.setPosition(360f, 430f);
			btnMapKittin.setZIndex(ZINDEX_MAPBUTTON);
			btnMapKittin.setTag(MAP_1_KITTIN);
			btnMapKittin.setOnClickListener(this);
			attachChild(btnMapKittin);
			registerTouchArea(btnMapKittin);
			
		} else {
			girl = getBaseActivity().getResourceUtil().getSprite("map/map_two.jpg");
			btnFloor = getBaseActivity().getResourceUtil().getButtonSprite("map/floor_one.png", "map/floor_one.png");

			nextFloor = 1;
			
			// From level 6 up, floor two gets a second room button.
			if(lv >= 6) {
				btnMapAniheya = getBaseActivity().getResourceUtil().getButtonSprite("map/b_aniheya.png", "map/b_aniheya.png");
				btnMapAniheya.setPosition(90f, 210f);
				btnMapAniheya.setZIndex(ZINDEX_MAPBUTTON);
				btnMapAniheya.setTag(MAP_2_ANIHEYA);
				btnMapAniheya.setOnClickListener(this);
				attachChild(btnMapAniheya);
				registerTouchArea(btnMapAniheya);
			}
			
			btnMapImoutoheya = getBaseActivity().getResourceUtil().getButtonSprite("map/b_imoutoheya.png", "map/b_imoutoheya.png");
			btnMapImoutoheya.setPosition(220f, 320f);
			btnMapImoutoheya.setZIndex(ZINDEX_MAPBUTTON);
			btnMapImoutoheya.setTag(MAP_2_IMOUTOHEYA);
			btnMapImoutoheya.setOnClickListener(this);
			attachChild(btnMapImoutoheya);
			registerTouchArea(btnMapImoutoheya);
		}		
		
		// The map image is centred at ZINDEX_MAP, so the room buttons at 60 draw over it after
		// sorting.
		girl.setZIndex(ZINDEX_MAP);
		placeToCenter(girl);
		attachChild(girl);
		
		// Both floors use the same position and tag, so onClick always treats this button as
		// MAP_CHANGE.
		btnFloor.setPosition(210f, 170f);
		btnFloor.setZIndex(ZINDEX_MAPBUTTON);
		btnFloor.setTag(MAP_CHANGE);
		btnFloor.setOnClickListener(this);
		attachChild(btnFloor);
		registerTouchArea(btnFloor);

		// onClick passes true because the map is already on screen; mapSelect passes false and
		// sorts later itself.
		if(exeSort) {
			sortChildren();
		}		
		
	}
			
	/**
	 * Stops input and timed work; each exit calls it before destroy. Removing the touch listener
	 * ends dialogue taps, and resetting then unregistering gainTextHandler halts an animation
	 * still running. Clearing the scene's entity modifiers and update handlers removes any other
	 * timed work attached to it.
	 */
	public void free() {
		setOnSceneTouchListener(null);
		gainTextHandler.reset();
		unregisterUpdateHandler(gainTextHandler);
		clearEntityModifiers();
		clearUpdateHandlers();
	}
	
	/**
	 * Posts all releasing to the update thread, so it may run after this method and after
	 * backToInitial have returned; the fields it nulls must not be used afterwards. It first runs
	 * destroyOmake and clearSelectFloor(false), then frees the bitmap font, atlases, fonts,
	 * remaining shapes, sounds, music and overlay. Exceptions thrown while posting are logged and
	 * swallowed.
	 */
	public void destroy() {
		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {
				public void run() {
					destroyOmake();
					clearSelectFloor(false);

					// bitmapFont is set only on the map screen, so this block is skipped after the
					// extra screen.
					if(bitmapFont != null) {
						bitmapFont.unload();
						bitmapFont.unloadTextures();
						bitmapFont = null;
					}
					
					// texture and font are created on both screens; texture2, texture4, font2 and
					// font4 only on the map.
					if(texture != null) {
						texture.unload();
						texture = null;
					}
					
					if(texture2 != null) {
						texture2.unload();
						texture2 = null;
					}
					
					if(texture4 != null) {
						texture4.unload();
						texture4 = null;
					}
					
					if(font != null) {
						font.unload();
						font = null;
					}	
					
					if(font2 != null) {
						font2.unload();
						font2 = null;
					}
					
					if(font4 != null) {
						font4.unload();
						font4 = null;
					}
					
					// These shapes are handled by neither clearSelectFloor nor destroyOmake, so
					// each one is detached, disposed and then cleared here.
					if(serifBg != null) {
						serifBg.detachSelf();
						if(!serifBg.isDisposed()) {
							serifBg.dispose();
						}
						serifBg = null;
					}
					
					if(background != null) {
						background.detachSelf();
						if(!background.isDisposed()) {
							background.dispose();
						}
						background = null;
					}
					
					if(levelup != null) {
						levelup.detachSelf();
						if(!levelup.isDisposed()) {
							levelup.dispose();
						}
						levelup = null;
					}
	
					// girl was already destroyed by clearSelectFloor above; isDisposed keeps this
					// from disposing it twice.
					if(girl != null) {
						girl.detachSelf();
						if(!girl.isDisposed()) {
							girl.dispose();
						}
						girl = null;
					}
				
					if(levelText != null) {
						levelText.detachSelf();
						if(!levelText.isDisposed()) {
							levelText.dispose();
						}
						levelText = null;
					}
					
					if(textSerif != null) {
						textSerif.detachSelf();
						if(!textSerif.isDisposed()) {
							textSerif.dispose();
						}
						textSerif = null;
					}
					
					if(highScoreText != null) {
						highScoreText.detachSelf();
						if(!highScoreText.isDisposed()) {
							highScoreText.dispose();
						}
						highScoreText = null;
					}
					
					// Each sound is stopped before release, and its field is nulled so a later
					// stopMusic or restartMusic finds nothing to act on.
					if(btnPressedSound != null) {
						btnPressedSound.stop();
						btnPressedSound.release();
						btnPressedSound = null;
					}
					
					if(getSound != null) {
						getSound.stop();
						getSound.release();
						getSound = null;
					}

					if(mainMusic != null) {
						mainMusic.stop();
						mainMusic.release();
						mainMusic = null;
					}

					if(instructionSprite != null) {
						instructionSprite.detachSelf();
						if(!instructionSprite.isDisposed()) {
							instructionSprite.dispose();
						}
						instructionSprite = null;
					}
				}
			});
			// Runs on the calling thread, and the posted cleanup may not have run yet when it
			// does.
			System.gc();
		}catch(Exception e) {
			Log.e(TAG, "back to menu error:"+e.toString());
		}
	}

	/**
	 * Ignored while help is up. Map tags either flip floors or enter init with a room key, and
	 * extra-screen tags write a fixed high score (0, 100, 500, ... 90000) and then leave like the
	 * back key. A tag with no case plays only the click sound.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!isHelp) {
			btnPressedSound.play();
			switch (pButtonSprite.getTag()) {
				case MAP_CHANGE:
					// The floor flip keeps the scene's other state, so lv, process and the touch
					// flags stay as mapSelect left them.
					mapChange(true);
					break;
				case MAP_1_SOTO:
					// selectStage must be set before init, because init calls getSerif, which
					// reads it.
					selectStage = "soto";
					init();
					break;
				case MAP_1_GENKAN:
					selectStage = "genkan";
					init();
					break;
				case MAP_1_RIVING:
					selectStage = "riving";
					init();
					break;
				case MAP_1_KITTIN:
					selectStage = "kittin";
					init();
					break;
				case MAP_2_ANIHEYA:
					selectStage = "aniheya";
					init();
					break;
				case MAP_2_IMOUTOHEYA:
					selectStage = "imoutoheya";
					init();
					break;
				case BUTTON_OMAKE1:
					// mapSelect reads this value on the next map visit, so it fixes the level, the
					// room buttons and the lines available there.
					SPUtil.getInstance(getBaseActivity()).setHighScore(0);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE2:
					SPUtil.getInstance(getBaseActivity()).setHighScore(100);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE3:
					SPUtil.getInstance(getBaseActivity()).setHighScore(500);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE4:
					SPUtil.getInstance(getBaseActivity()).setHighScore(2000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE5:
					SPUtil.getInstance(getBaseActivity()).setHighScore(7000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE6:
					SPUtil.getInstance(getBaseActivity()).setHighScore(15000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE7:
					SPUtil.getInstance(getBaseActivity()).setHighScore(30000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE8:
					SPUtil.getInstance(getBaseActivity()).setHighScore(45000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE9:
					SPUtil.getInstance(getBaseActivity()).setHighScore(60000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE10:
					SPUtil.getInstance(getBaseActivity()).setHighScore(75000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				case BUTTON_OMAKE11:
					SPUtil.getInstance(getBaseActivity()).setHighScore(90000);
					free();
					destroy();
					getBaseActivity().backToInitial();
					break;
				default:
					break;
			}			
		}
	}
	
	/**
	 * Builds a candidate list from lv and selectStage, shuffles it, and returns the text of the
	 * first entry, saving that entry's id in ret_key. Ids are kept in the list as strings and
	 * parsed back. list.get(0) needs at least one candidate: lv 1-2 with genkan, riving or
	 * aniheya, and lv 3-5 with aniheya, give none. mapChange adds those buttons only from levels 3
	 * and 6.
	 */
	public String getSerif() {
		List<String> list = new ArrayList<String>();
		// Bands are 1-2, 3 and 4-5, then threes from 6 to 26, then 27-30. Within a band, some
		// lines join only from a higher level, and any other lv, such as one above 30, uses the
		// 27-30 lists.
		switch(lv) {
		    case 1:
		    case 2:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr1_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_3));
		    	}
		    	if(selectStage.equals("genkan")) {
		    	}
		    	if(selectStage.equals("riving")) {
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_3));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_4));
		    	}
		    	if(selectStage.equals("aniheya")) {
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_3));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_4));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_5));
		    	}
		    	break;
		    case 3:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr1_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_3));
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr3_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr3_genkan_2));
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr3_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr3_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr3_riving_3));
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_3));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_4));
		    	}
		    	if(selectStage.equals("aniheya")) {
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_3));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_4));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_5));
		    	}
		    	break;
		    case 4:
		    case 5:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr1_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr1_soto_3));
		    		list.add(Integer.toString(R.string.serif_gr4_soto_1));
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr3_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr3_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr4_genkan_1));
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr3_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr3_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr3_riving_3));
		    		// For example, lv 4 riving has 3 candidates, while lv 5 adds a fourth.
		    		if(lv >= 5) {
			    		list.add(Integer.toString(R.string.serif_gr5_riving_1));		    			
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_3));
		    		list.add(Integer.toString(R.string.serif_gr1_kittin_4));
		    		list.add(Integer.toString(R.string.serif_gr4_kittin_1));
		    	}
		    	if(selectStage.equals("aniheya")) {
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_3));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_4));
		    		list.add(Integer.toString(R.string.serif_gr1_imoutoheya_5));
		    	}
		    	break;
		    case 6:
		    case 7:
		    case 8:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr6_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr6_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr6_soto_3));
		    		// For example, lv 6 soto has 3 candidates and lv 7 or 8 soto has 4.
		    		if(lv >= 7) {
			    		list.add(Integer.toString(R.string.serif_gr7_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr3_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr6_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr6_genkan_2));
		    		if(lv >= 7) {
			    		list.add(Integer.toString(R.string.serif_gr7_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr6_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr6_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr6_riving_3));
		    		if(lv >= 8) {
			    		list.add(Integer.toString(R.string.serif_gr8_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr4_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr6_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr6_kittin_2));
		    		if(lv >= 8) {
			    		list.add(Integer.toString(R.string.serif_gr8_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr6_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr6_aniheya_2));
		    		if(lv >= 7) {
			    		list.add(Integer.toString(R.string.serif_gr7_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr6_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr6_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr6_imoutoheya_3));
		    		if(lv >= 8) {
			    		list.add(Integer.toString(R.string.serif_gr8_imoutoheya_1));
		    		}
		    	}
		    	break;
		    case 9:
		    case 10:
		    case 11:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr9_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr9_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr9_soto_3));
		    		if(lv >= 11) {
			    		list.add(Integer.toString(R.string.serif_gr11_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr9_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr9_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr9_genkan_3));
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr9_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr9_riving_2));
		    		if(lv >= 10) {
			    		list.add(Integer.toString(R.string.serif_gr10_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr9_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr9_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr9_kittin_3));
		    		if(lv >= 11) {
			    		list.add(Integer.toString(R.string.serif_gr11_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr9_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr9_aniheya_2));
		    		if(lv >= 10) {
			    		list.add(Integer.toString(R.string.serif_gr10_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr9_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr9_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr8_imoutoheya_1));
		    		if(lv >= 11) {
			    		list.add(Integer.toString(R.string.serif_gr11_imoutoheya_1));
		    		}
		    	}
		    	break;
		    case 12:
		    case 13:
		    case 14:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr12_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr12_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr11_soto_1));
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr12_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr12_genkan_2));
		    		if(lv >= 13) {
			    		list.add(Integer.toString(R.string.serif_gr13_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr12_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr12_riving_2));
		    		if(lv >= 13) {
			    		list.add(Integer.toString(R.string.serif_gr13_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr12_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr12_kittin_2));
		    		if(lv >= 14) {
			    		list.add(Integer.toString(R.string.serif_gr14_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr10_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr9_aniheya_2));
		    		if(lv >= 14) {
			    		list.add(Integer.toString(R.string.serif_gr14_aniheya_1));
			    		list.add(Integer.toString(R.string.serif_gr14_aniheya_2));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr12_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr12_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr12_imoutoheya_3));
		    		if(lv >= 13) {
			    		list.add(Integer.toString(R.string.serif_gr13_imoutoheya_1));
		    		}
		    	}
		    	break;
		    case 15:
		    case 16:
		    case 17:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr15_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr15_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr15_soto_3));
		    		if(lv >= 17) {
			    		list.add(Integer.toString(R.string.serif_gr17_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr13_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr15_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr15_genkan_2));
		    		if(lv >= 16) {
			    		list.add(Integer.toString(R.string.serif_gr16_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr13_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr15_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr15_riving_2));
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr15_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr15_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr15_kittin_3));
		    		if(lv >= 16) {
			    		list.add(Integer.toString(R.string.serif_gr16_kittin_1));
		    		}
		    		if(lv >= 17) {
			    		list.add(Integer.toString(R.string.serif_gr17_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr14_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr14_aniheya_2));
		    		if(lv >= 16) {
			    		list.add(Integer.toString(R.string.serif_gr16_aniheya_1));
		    		}
		    		if(lv >= 17) {
			    		list.add(Integer.toString(R.string.serif_gr17_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr15_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr15_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr15_imoutoheya_3));
		    	}
		    	break;
		    case 18:
		    case 19:
		    case 20:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr17_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr18_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr18_soto_2));
		    		if(lv >= 19) {
			    		list.add(Integer.toString(R.string.serif_gr19_soto_1));
		    		}
		    		if(lv >= 20) {
			    		list.add(Integer.toString(R.string.serif_gr20_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr16_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr18_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr18_genkan_2));
		    		if(lv >= 19) {
			    		list.add(Integer.toString(R.string.serif_gr19_genkan_1));
		    		}
		    		if(lv >= 20) {
			    		list.add(Integer.toString(R.string.serif_gr20_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr18_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr18_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr18_riving_3));
		    		if(lv >= 20) {
			    		list.add(Integer.toString(R.string.serif_gr20_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr18_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr18_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr18_kittin_3));
		    		if(lv >= 19) {
			    		list.add(Integer.toString(R.string.serif_gr19_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr17_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr18_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr18_aniheya_2));
		    		if(lv >= 19) {
			    		list.add(Integer.toString(R.string.serif_gr19_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr18_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr18_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr18_imoutoheya_3));
		    		if(lv >= 20) {
			    		list.add(Integer.toString(R.string.serif_gr20_imoutoheya_1));
		    		}
		    	}
		    	break;
		    case 21:
		    case 22:
		    case 23:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr21_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr21_soto_2));
		    		if(lv >= 23) {
			    		list.add(Integer.toString(R.string.serif_gr23_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr21_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr21_genkan_2));
		    		if(lv >= 22) {
			    		list.add(Integer.toString(R.string.serif_gr22_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr21_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr21_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr21_riving_3));
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr21_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr21_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr21_kittin_3));
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr21_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr21_aniheya_2));
		    		if(lv >= 23) {
			    		list.add(Integer.toString(R.string.serif_gr23_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr21_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr21_imoutoheya_2));
		    		if(lv >= 22) {
			    		list.add(Integer.toString(R.string.serif_gr22_imoutoheya_1));
		    		}
		    	}
		    	break;
		    case 24:
		    case 25:
		    case 26:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr23_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr24_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr24_soto_2));
		    		if(lv >= 25) {
			    		list.add(Integer.toString(R.string.serif_gr25_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr24_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr24_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr24_genkan_3));
		    		if(lv >= 26) {
			    		list.add(Integer.toString(R.string.serif_gr26_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr24_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr24_riving_2));
		    		list.add(Integer.toString(R.string.serif_gr24_riving_3));
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr24_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr24_kittin_2));
		    		if(lv >= 25) {
			    		list.add(Integer.toString(R.string.serif_gr25_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr24_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr24_aniheya_2));
		    		if(lv >= 26) {
			    		list.add(Integer.toString(R.string.serif_gr26_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr24_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr24_imoutoheya_2));
		    		list.add(Integer.toString(R.string.serif_gr24_imoutoheya_3));
		    	}
		    	break;
		    case 27:
		    case 28:
		    case 29:
		    case 30:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr27_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr27_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr27_soto_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr27_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr27_riving_2));
		    		if(lv >= 28) {
			    		list.add(Integer.toString(R.string.serif_gr28_riving_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr27_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr27_aniheya_2));
		    		if(lv >= 29) {
			    		list.add(Integer.toString(R.string.serif_gr29_aniheya_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr27_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr27_imoutoheya_2));
		    		if(lv >= 28) {
			    		list.add(Integer.toString(R.string.serif_gr28_imoutoheya_1));
		    		}
		    		if(lv >= 29) {
			    		list.add(Integer.toString(R.string.serif_gr29_imoutoheya_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_imoutoheya_1));
		    		}
		    	}
		    	break;
		    default:
		    	if(selectStage.equals("soto")) {
		    		list.add(Integer.toString(R.string.serif_gr27_soto_1));
		    		list.add(Integer.toString(R.string.serif_gr27_soto_2));
		    		list.add(Integer.toString(R.string.serif_gr27_soto_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_soto_1));
		    		}
		    	}
		    	if(selectStage.equals("genkan")) {
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_1));
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_2));
		    		list.add(Integer.toString(R.string.serif_gr27_genkan_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_genkan_1));
		    		}
		    	}
		    	if(selectStage.equals("riving")) {
		    		list.add(Integer.toString(R.string.serif_gr27_riving_1));
		    		list.add(Integer.toString(R.string.serif_gr27_riving_2));
		    		if(lv >= 28) {
			    		list.add(Integer.toString(R.string.serif_gr28_riving_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_riving_1));
		    		}
		    	}
		    	if(selectStage.equals("kittin")) {
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_1));
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_2));
		    		list.add(Integer.toString(R.string.serif_gr27_kittin_3));
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_kittin_1));
		    		}
		    	}
		    	if(selectStage.equals("aniheya")) {
		    		list.add(Integer.toString(R.string.serif_gr27_aniheya_1));
		    		list.add(Integer.toString(R.string.serif_gr27_aniheya_2));
		    		if(lv >= 29) {
			    		list.add(Integer.toString(R.string.serif_gr29_aniheya_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_aniheya_1));
		    		}
		    	}
		    	if(selectStage.equals("imoutoheya")) {
		    		list.add(Integer.toString(R.string.serif_gr27_imoutoheya_1));
		    		list.add(Integer.toString(R.string.serif_gr27_imoutoheya_2));
		    		if(lv >= 28) {
			    		list.add(Integer.toString(R.string.serif_gr28_imoutoheya_1));
		    		}
		    		if(lv >= 29) {
			    		list.add(Integer.toString(R.string.serif_gr29_imoutoheya_1));
		    		}
		    		if(lv >= 30) {
			    		list.add(Integer.toString(R.string.serif_gr30_imoutoheya_1));
		    		}
		    	}
		    	break;
		}
		// Each candidate is equally likely; lv 7 soto has four, so each is picked a quarter of the
		// time.
		Collections.shuffle(list);
		
		// ret_key keeps the raw resource id, so the read flag is stored per dialogue string and
		// not per room.
		ret_key = Integer.parseInt(list.get(0));
		return getBaseActivity().getString(ret_key);
	}
	
	/**
	 * Lists every dialogue id of the band that holds serif_lv, with no room filter and none of
	 * getSerif's level gates. getSerifComplete sums read flags over this list. Its bands group 3
	 * to 5 together, unlike getSerif, and any level outside 1 to 29, including 0 or a negative,
	 * falls to band 30.
	 */
	private List<Integer> getSerifList(int serif_lv) {
		int bandStart;
		
		if((serif_lv >= 1) && (serif_lv <= 2)) {
			bandStart = 1;
		} else if((serif_lv >= 3) && (serif_lv <= 5)) {
			bandStart = 3;
		} else if((serif_lv >= 6) && (serif_lv <= 8)) {
			bandStart = 6;
		} else if((serif_lv >= 9) && (serif_lv <= 11)) {
			bandStart = 9;
		} else if((serif_lv >= 12) && (serif_lv <= 14)) {
			bandStart = 12;
		} else if((serif_lv >= 15) && (serif_lv <= 17)) {
			bandStart = 15;
		} else if((serif_lv >= 18) && (serif_lv <= 20)) {
			bandStart = 18;
		} else if((serif_lv >= 21) && (serif_lv <= 23)) {
			bandStart = 21;
		} else if((serif_lv >= 24) && (serif_lv <= 26)) {
			bandStart = 24;
		} else if((serif_lv >= 27) && (serif_lv <= 29)) {
			bandStart = 27;
		} else {
			bandStart = 30;
		}
		
		List<Integer> list = new ArrayList<Integer>();
		// For example, serif_lv 4 maps to band 3 and lists the 9 ids of levels 3 to 5; serif_lv 31
		// lists the 6 ids of band 30.
		switch(bandStart) {
		    case 1:
	    		list.add(R.string.serif_gr1_soto_1);
	    		list.add(R.string.serif_gr1_soto_2);
	    		list.add(R.string.serif_gr1_soto_3);
	    		list.add(R.string.serif_gr1_kittin_1);
	    		list.add(R.string.serif_gr1_kittin_2);
	    		list.add(R.string.serif_gr1_kittin_3);
	    		list.add(R.string.serif_gr1_kittin_4);
	    		list.add(R.string.serif_gr1_imoutoheya_1);
	    		list.add(R.string.serif_gr1_imoutoheya_2);
	    		list.add(R.string.serif_gr1_imoutoheya_3);
	    		list.add(R.string.serif_gr1_imoutoheya_4);
	    		list.add(R.string.serif_gr1_imoutoheya_5);
		    	break;
		    case 3:
	    		list.add(R.string.serif_gr3_genkan_1);
	    		list.add(R.string.serif_gr3_genkan_2);
	    		list.add(R.string.serif_gr3_riving_1);
	    		list.add(R.string.serif_gr3_riving_2);
	    		list.add(R.string.serif_gr3_riving_3);
	    		list.add(R.string.serif_gr4_soto_1);
	    		list.add(R.string.serif_gr4_genkan_1);
	    		list.add(R.string.serif_gr4_kittin_1);
	    		list.add(R.string.serif_gr5_riving_1);
		    	break;
		    case 6:
	    		list.add(R.string.serif_gr6_soto_1);
	    		list.add(R.string.serif_gr6_soto_2);
	    		list.add(R.string.serif_gr6_soto_3);
	    		list.add(R.string.serif_gr6_genkan_1);
	    		list.add(R.string.serif_gr6_genkan_2);
	    		list.add(R.string.serif_gr6_kittin_1);
	    		list.add(R.string.serif_gr6_kittin_2);
	    		list.add(R.string.serif_gr6_riving_1);
	    		list.add(R.string.serif_gr6_riving_2);
	    		list.add(R.string.serif_gr6_riving_3);
	    		list.add(R.string.serif_gr6_imoutoheya_1);
	    		list.add(R.string.serif_gr6_imoutoheya_2);
	    		list.add(R.string.serif_gr6_imoutoheya_3);
	    		list.add(R.string.serif_gr6_aniheya_1);
	    		list.add(R.string.serif_gr6_aniheya_2);
	    		list.add(R.string.serif_gr7_soto_1);
	    		list.add(R.string.serif_gr7_genkan_1);
	    		list.add(R.string.serif_gr7_aniheya_1);
	    		list.add(R.string.serif_gr8_kittin_1);
	    		list.add(R.string.serif_gr8_riving_1);
	    		list.add(R.string.serif_gr8_imoutoheya_1);
		    	break;
		    case 9:
	    		list.add(R.string.serif_gr9_soto_1);
	    		list.add(R.string.serif_gr9_soto_2);
	    		list.add(R.string.serif_gr9_soto_3);
	    		list.add(R.string.serif_gr9_genkan_1);
	    		list.add(R.string.serif_gr9_genkan_2);
	    		list.add(R.string.serif_gr9_genkan_3);
	    		list.add(R.string.serif_gr9_kittin_1);
	    		list.add(R.string.serif_gr9_kittin_2);
	    		list.add(R.string.serif_gr9_kittin_3);
	    		list.add(R.string.serif_gr9_riving_1);
	    		list.add(R.string.serif_gr9_riving_2);
	    		list.add(R.string.serif_gr9_imoutoheya_1);
	    		list.add(R.string.serif_gr9_imoutoheya_2);
	    		list.add(R.string.serif_gr9_aniheya_1);
	    		list.add(R.string.serif_gr9_aniheya_2);
	    		list.add(R.string.serif_gr10_aniheya_1);
	    		list.add(R.string.serif_gr10_riving_1);
	    		list.add(R.string.serif_gr11_imoutoheya_1);
	    		list.add(R.string.serif_gr11_soto_1);
	    		list.add(R.string.serif_gr11_kittin_1);
		    	break;
		    case 12:
	    		list.add(R.string.serif_gr12_soto_1);
	    		list.add(R.string.serif_gr12_soto_2);
	    		list.add(R.string.serif_gr12_genkan_1);
	    		list.add(R.string.serif_gr12_genkan_2);
	    		list.add(R.string.serif_gr12_kittin_1);
	    		list.add(R.string.serif_gr12_kittin_2);
	    		list.add(R.string.serif_gr12_riving_1);
	    		list.add(R.string.serif_gr12_riving_2);
	    		list.add(R.string.serif_gr12_imoutoheya_1);
	    		list.add(R.string.serif_gr12_imoutoheya_2);
	    		list.add(R.string.serif_gr12_imoutoheya_3);
	    		list.add(R.string.serif_gr13_genkan_1);
	    		list.add(R.string.serif_gr13_riving_1);
	    		list.add(R.string.serif_gr13_imoutoheya_1);
	    		list.add(R.string.serif_gr14_kittin_1);
	    		list.add(R.string.serif_gr14_aniheya_1);
	    		list.add(R.string.serif_gr14_aniheya_2);
		    	break;
		    case 15:
	    		list.add(R.string.serif_gr15_soto_1);
	    		list.add(R.string.serif_gr15_soto_2);
	    		list.add(R.string.serif_gr15_soto_3);
	    		list.add(R.string.serif_gr15_genkan_1);
	    		list.add(R.string.serif_gr15_genkan_2);
	    		list.add(R.string.serif_gr15_kittin_1);
	    		list.add(R.string.serif_gr15_kittin_2);
	    		list.add(R.string.serif_gr15_kittin_3);
	    		list.add(R.string.serif_gr15_riving_1);
	    		list.add(R.string.serif_gr15_riving_2);
	    		list.add(R.string.serif_gr15_imoutoheya_1);
	    		list.add(R.string.serif_gr15_imoutoheya_2);
	    		list.add(R.string.serif_gr15_imoutoheya_3);
	    		list.add(R.string.serif_gr16_aniheya_1);
	    		list.add(R.string.serif_gr16_genkan_1);
	    		list.add(R.string.serif_gr16_kittin_1);
	    		list.add(R.string.serif_gr17_aniheya_1);
	    		list.add(R.string.serif_gr17_kittin_1);
	    		list.add(R.string.serif_gr17_soto_1);
		    	break;
		    case 18:
	    		list.add(R.string.serif_gr18_soto_1);
	    		list.add(R.string.serif_gr18_soto_2);
	    		list.add(R.string.serif_gr18_genkan_1);
	    		list.add(R.string.serif_gr18_genkan_2);
	    		list.add(R.string.serif_gr18_kittin_1);
	    		list.add(R.string.serif_gr18_kittin_2);
	    		list.add(R.string.serif_gr18_kittin_3);
	    		list.add(R.string.serif_gr18_riving_1);
	    		list.add(R.string.serif_gr18_riving_2);
	    		list.add(R.string.serif_gr18_riving_3);
	    		list.add(R.string.serif_gr18_imoutoheya_1);
	    		list.add(R.string.serif_gr18_imoutoheya_2);
	    		list.add(R.string.serif_gr18_imoutoheya_3);
	    		list.add(R.string.serif_gr18_aniheya_1);
	    		list.add(R.string.serif_gr18_aniheya_2);
	    		list.add(R.string.serif_gr19_soto_1);
	    		list.add(R.string.serif_gr19_genkan_1);
	    		list.add(R.string.serif_gr19_kittin_1);
	    		list.add(R.string.serif_gr19_aniheya_1);
	    		list.add(R.string.serif_gr20_soto_1);
	    		list.add(R.string.serif_gr20_genkan_1);
	    		list.add(R.string.serif_gr20_riving_1);
	    		list.add(R.string.serif_gr20_imoutoheya_1);
		    	break;
		    case 21:
	    		list.add(R.string.serif_gr21_soto_1);
	    		list.add(R.string.serif_gr21_soto_2);
	    		list.add(R.string.serif_gr21_genkan_1);
	    		list.add(R.string.serif_gr21_genkan_2);
	    		list.add(R.string.serif_gr21_kittin_1);
	    		list.add(R.string.serif_gr21_kittin_2);
	    		list.add(R.string.serif_gr21_kittin_3);
	    		list.add(R.string.serif_gr21_riving_1);
	    		list.add(R.string.serif_gr21_riving_2);
	    		list.add(R.string.serif_gr21_riving_3);
	    		list.add(R.string.serif_gr21_imoutoheya_1);
	    		list.add(R.string.serif_gr21_imoutoheya_2);
	    		list.add(R.string.serif_gr21_aniheya_1);
	    		list.add(R.string.serif_gr21_aniheya_2);
	    		list.add(R.string.serif_gr22_imoutoheya_1);
	    		list.add(R.string.serif_gr22_genkan_1);
	    		list.add(R.string.serif_gr23_soto_1);
	    		list.add(R.string.serif_gr23_aniheya_1);
		    	break;
		    case 24:
	    		list.add(R.string.serif_gr24_soto_1);
	    		list.add(R.string.serif_gr24_soto_2);
	    		list.add(R.string.serif_gr24_genkan_1);
	    		list.add(R.string.serif_gr24_genkan_2);
	    		list.add(R.string.serif_gr24_genkan_3);
	    		list.add(R.string.serif_gr24_kittin_1);
	    		list.add(R.string.serif_gr24_kittin_2);
	    		list.add(R.string.serif_gr24_riving_1);
	    		list.add(R.string.serif_gr24_riving_2);
	    		list.add(R.string.serif_gr24_riving_3);
	    		list.add(R.string.serif_gr24_imoutoheya_1);
	    		list.add(R.string.serif_gr24_imoutoheya_2);
	    		list.add(R.string.serif_gr24_imoutoheya_3);
	    		list.add(R.string.serif_gr24_aniheya_1);
	    		list.add(R.string.serif_gr24_aniheya_2);
	    		list.add(R.string.serif_gr25_kittin_1);
	    		list.add(R.string.serif_gr25_soto_1);
	    		list.add(R.string.serif_gr26_genkan_1);
	    		list.add(R.string.serif_gr26_aniheya_1);
		    	break;
		    case 27:
	    		list.add(R.string.serif_gr27_soto_1);
	    		list.add(R.string.serif_gr27_soto_2);
	    		list.add(R.string.serif_gr27_soto_3);
	    		list.add(R.string.serif_gr27_genkan_1);
	    		list.add(R.string.serif_gr27_genkan_2);
	    		list.add(R.string.serif_gr27_genkan_3);
	    		list.add(R.string.serif_gr27_kittin_1);
	    		list.add(R.string.serif_gr27_kittin_2);
	    		list.add(R.string.serif_gr27_kittin_3);
	    		list.add(R.string.serif_gr27_riving_1);
	    		list.add(R.string.serif_gr27_riving_2);
	    		list.add(R.string.serif_gr27_imoutoheya_1);
	    		list.add(R.string.serif_gr27_imoutoheya_2);
	    		list.add(R.string.serif_gr27_aniheya_1);
	    		list.add(R.string.serif_gr27_aniheya_2);
	    		list.add(R.string.serif_gr28_riving_1);
	    		list.add(R.string.serif_gr28_imoutoheya_1);
	    		list.add(R.string.serif_gr29_imoutoheya_1);
	    		list.add(R.string.serif_gr29_aniheya_1);
		    	break;
		    case 30:
	    		list.add(R.string.serif_gr30_soto_1);
	    		list.add(R.string.serif_gr30_genkan_1);
	    		list.add(R.string.serif_gr30_kittin_1);
	    		list.add(R.string.serif_gr30_riving_1);
	    		list.add(R.string.serif_gr30_imoutoheya_1);
	    		list.add(R.string.serif_gr30_aniheya_1);
		    	break;
		    default:
		    	break;
		}
		return list;
	}
	
	/**
	 * Returns the whole-number percentage of the band's dialogue ids marked read. For each band,
	 * max_count equals the length of getSerifList's list for it: 12, 9, 21, 20, 17, 19, 23, 18,
	 * 19, 19 and 6. So with flags of 1, a fully read band shows 100%.
	 */
	private String getSerifComplete(int serif_lv) {
		int SERIF_LV1_2 = 12;
		int SERIF_LV5 = 1;
		int SERIF_LV8 = 3;
		int SERIF_LV11 = 3;
		int SERIF_LV14 = 3;
		int SERIF_LV17 = 3;
		int SERIF_LV20 = 4;
		int SERIF_LV23 = 2;
		int SERIF_LV26 = 2;
		int SERIF_LV29 = 2;
		int SERIF_LV30 = 6;
		int max_count;
		
		// For example, serif_lv 6 falls in 6-8 and gives 3 + 18 = 21, matching band 6's 21 ids.
		if((serif_lv >= 1) && (serif_lv <= 2)) {
			max_count = SERIF_LV1_2;
		} else if((serif_lv >= 3) && (serif_lv <= 5)) {
			max_count = SERIF_LV5 + 8;
		} else if((serif_lv >= 6) && (serif_lv <= 8)) {
			max_count = SERIF_LV8 + 18;
		} else if((serif_lv >= 9) && (serif_lv <= 11)) {
			max_count = SERIF_LV11 + 17;
		} else if((serif_lv >= 12) && (serif_lv <= 14)) {
			max_count = SERIF_LV14 + 14;
		} else if((serif_lv >= 15) && (serif_lv <= 17)) {
			max_count = SERIF_LV17 + 16;
		} else if((serif_lv >= 18) && (serif_lv <= 20)) {
			max_count = SERIF_LV20 + 19;
		} else if((serif_lv >= 21) && (serif_lv <= 23)) {
			max_count = SERIF_LV23 + 16;
		} else if((serif_lv >= 24) && (serif_lv <= 26)) {
			max_count = SERIF_LV26 + 17;
		} else if((serif_lv >= 27) && (serif_lv <= 29)) {
			max_count = SERIF_LV29 + 17;
		} else {
			max_count = SERIF_LV30;
		}
		
		int result = 0;
		List<Integer> list = getSerifList(serif_lv);
		for (int i=0; i<list.size();i++) {
			// Adds whatever getSerifRead returns for each id; process 2 in onSceneTouchEvent
			// stores 1 for a dialogue once it is finished.
			result += SPUtil.getInstance(getBaseActivity()).getSerifRead(list.get(i));
		}
		// Multiplying before dividing keeps precision, and integer division rounds down: 7 of 21
		// read gives 700 / 21 = 33, shown as "33%".
		return Integer.toString(result * 100 / max_count) + "%";
	}
}
