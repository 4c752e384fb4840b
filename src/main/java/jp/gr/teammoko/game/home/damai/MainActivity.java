/*
 * Sets up the game's activity: a fixed-portrait 480 x 800 camera, a row of four icon ad views
 * pinned over the bottom of the game view, and the title scene as the first and current scene.
 * backToInitial drops every held scene and every pooled texture before it builds a fresh title
 * scene, so the scene list again holds only that scene. webViewOpen shows a page inside a dialog.
 */
package jp.gr.teammoko.game.home.damai;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatIconAdLoader;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The launcher activity: a 480 x 800 portrait camera, the title scene first, and four icon ad
 * views laid along the bottom of the game view.
 */
public class MainActivity extends MultiSceneActivity {

    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private static final int ICON_SIZE_DP = 64;

    public GameFeatIconAdLoader myIconAdLoader;
    public View view1;
    public View view2;
    public View view3;
    public View view4;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Every scene places its sprites in this 480 x 800 space, and RatioResolutionPolicy scales
        // it to the screen at the same 3:5 ratio.
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected void onSetContentView() {
        // super runs first so the game's render view is already the content; the icon row is then
        // added over it rather than replacing it.
        super.onSetContentView();
        myIconAdLoader = new GameFeatIconAdLoader();
        LinearLayout iconLayout = new LinearLayout(this);
        iconLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        view1 = addIconView(iconLayout);
        view2 = addIconView(iconLayout);
        view3 = addIconView(iconLayout);
        view4 = addIconView(iconLayout);
        // Gravity.BOTTOM in the FrameLayout params pins the row to the bottom edge over the game
        // view, and the MATCH_PARENT width gives CENTER_HORIZONTAL room to centre the four icons.
        addContentView(iconLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private View addIconView(LinearLayout iconLayout) {
        // Converts dp to pixels, so at a density of 2.0 each icon is 128 px square. The loader
        // must already exist when this runs, which is why it is created before the first call.
        int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        View view = new View(this);
        iconLayout.addView(view, new LinearLayout.LayoutParams(size, size));
        myIconAdLoader.addIconView(view);
        return view;
    }

    @Override
    protected void onCreateResources() {
        // Images and sounds are loaded by each scene as it is built.
    }

    @Override
    protected Scene onCreateScene() {
        // Appending makes this the current scene in the base activity's list, so back keys and
        // pause or resume reach it.
        InitialScene scene = new InitialScene(this);
        appendScene(scene);
        return scene;
    }

    @Override
    public void backToInitial() {
        // The old scenes are dropped and their textures unloaded before the new title scene is
        // built, so its images load again into the emptied pool.
        getSceneArray().clear();
        ResourceUtil.getInstance(this).resetAllTexture();
        KeyListenScene scene = new InitialScene(this);
        // setScene puts the scene on screen, and appendScene makes it the current scene for keys
        // and music.
        getEngine().setScene(scene);
        appendScene(scene);
    }

    @Override
    public void webViewOpen() {
        // runOnUiThread posts the work to the UI thread, where views and dialogs must be created,
        // whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(MainActivity.this);
                // With a WebViewClient set, links that are followed load inside this WebView
                // instead of being handed to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(CommonUtil.getMyAppUrl());
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(webView);
                dialog.show();
            }
        });
    }
}
