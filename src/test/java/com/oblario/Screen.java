package com.oblario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bravotix.BasicScene;
import com.bravotix.GameScene;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the game as a device would, on a 1280x800 screen (the picture is scaled by 4/3 and sits
 * 40 px down): starts MainActivity, creates the surface, touches in game pixels.
 */
public final class Screen {

    public static MainView show() {
        // The host's part: Robolectric's media player needs to know its data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainView view = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        return view;
    }

    public static void touch(MainView view, float gameX, float gameY) {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, gameX * 4 / 3, gameY * 4 / 3 + 40, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Touches the start button and waits until the loading scene has handed over to the game. */
    public static GameScene enterGame(MainView view) throws Exception {
        touch(view, 100, 470);
        return awaitGame(view);
    }

    /** Waits until GameScene is built, then lets the loading scene's message 1 through. */
    public static GameScene awaitGame(MainView view) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The loading scene sends message 1 on each frame once the bar is full.
        while (!(scene(view) instanceof GameScene) || view.loadingScene != null) {
            assertTrue("game scene started in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            if (scene(view) instanceof GameScene) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return (GameScene) scene(view);
    }

    public static BasicScene scene(MainView view) {
        return (BasicScene) field(view, "currentScene");
    }

    public static int pixel(MainView view, int x, int y) {
        return ((Bitmap) field(view, "sceneBitmap")).getPixel(x, y) & 0xFFFFFF;
    }

    public static Object field(Object owner, String name) {
        try {
            return find(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Object owner, String name, Object value) {
        try {
            find(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}
