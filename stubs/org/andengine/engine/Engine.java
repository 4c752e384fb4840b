// Stand-in for the AndEngine GLES2 engine, which no registry serves: plain, draws nothing, only what this game calls.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Runs the update loop on the main looper, about 60 ticks a second while started, and hands taps
 * on the game view to the scene in camera coordinates.
 */
public class Engine implements View.OnTouchListener {
    private static final long TICK_MILLIS = 16;

    private final Camera mCamera;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    /**
     * This stub runs each tick on the main looper every 16 ms, so scene updates share the UI
     * thread, while AndEngine runs them on its own update thread.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    /**
     * Queued runnables run on the main thread at the start of the next tick, not on a separate
     * update thread.
     */
    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(final float pSecondsElapsed) {
        final ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pEvent) {
        final float x = pEvent.getX() * mCamera.getWidth() / pView.getWidth();
        final float y = pEvent.getY() * mCamera.getHeight() / pView.getHeight();
        return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
    }
}
