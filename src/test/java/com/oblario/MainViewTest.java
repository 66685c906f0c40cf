/*
 * Robolectric tests that start the game on a simulated landscape screen and check, through
 * Screen's reflection helpers, which scene is current, whether scene threads run and what RGB
 * values land in the view's scene bitmap. Each test builds its own view with Screen.show and
 * drives it with touches given in game pixels. It lets frames settle with waitFrames before
 * reading pixels, and the @After hook stops whatever scene is current.
 */
package com.oblario;

import static com.oblario.Screen.field;
import static com.oblario.Screen.pixel;
import static com.oblario.Screen.scene;
import static com.oblario.Screen.touch;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.bravotix.BasicScene;
import com.bravotix.GameScene;
import com.bravotix.LoadingScene;
import com.bravotix.MenuScene;
import com.bravotix.IntroduceScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainViewTest {
    private MainView view;

    @After
    public void stopDrawing() {
        // Runs after every test so a scene's drawing thread does not carry on into the next test;
        // it reads the view the test stored.
        scene(view).stopThread();
    }

    /** Lets the scene draw a few frames, then stops its thread so that the picture holds still. */
    private static void waitFrames(MainView view) throws InterruptedException {
        Thread.sleep(500);
        // Stopping here keeps a later frame from repainting sceneBitmap while the asserts read it.
        scene(view).stopThread();
    }

    @Test
    public void startShowsTheMenu() throws Exception {
        view = Screen.show();
        assertTrue(scene(view) instanceof MenuScene);
        waitFrames(view);
        // pixel masks off alpha, so these compare plain RGB values.
        assertEquals(0x1A2340, pixel(view, 5, 5));      // bg_scene_menu
        assertEquals(0x2E7D32, pixel(view, 60, 440));   // btn_start_game at x 50
        assertEquals(0x1565C0, pixel(view, 730, 440));  // btn_introduce drawn in the right-hand box
    }

    @Test
    public void menuToIntroduceAndBack() throws Exception {
        view = Screen.show();
        BasicScene menu = scene(view);
        // Screen.touch scales game coordinates by 4/3 and adds 40 to y, so (300, 470) lands at
        // about (400, 667) on screen.
        touch(view, 300, 470);   // between the boxes
        touch(view, 450, 470);   // the middle box only logs
        assertSame(menu, scene(view));

        touch(view, 800, 470);
        assertTrue(scene(view) instanceof IntroduceScene);
        // Leaving the menu must end its drawing thread, which the test reads through reflection.
        assertFalse(((Thread) field(menu, "myThread")).isAlive());
        waitFrames(view);
        assertEquals(0x1B3A2A, pixel(view, 5, 5));
        assertEquals(0xB71C1C, pixel(view, 730, 440));

        touch(view, 100, 470);   // the introduce scene's start box only logs
        assertTrue(scene(view) instanceof IntroduceScene);
        touch(view, 800, 470);
        assertTrue(scene(view) instanceof MenuScene);
    }

    @Test
    public void menuToGameThroughLoading() throws Exception {
        view = Screen.show();
        touch(view, 100, 470);
        // The first start press puts a loading scene in loadingScene, and the same object must
        // survive the second press.
        LoadingScene loading = view.loadingScene;
        assertNotNull(loading);
        touch(view, 100, 470);   // a second press while loading changes nothing
        assertSame(loading, view.loadingScene);
        // awaitGame polls for up to 30 seconds and idles the main looper once GameScene is
        // current, so the loading scene's hand-over message is delivered.
        GameScene game = Screen.awaitGame(view);
        assertEquals(100, loading.press);
        assertNull(view.loadingScene);
        // After the hand-over, both loadingScene and the loading scene's press0 are cleared.
        assertNull(field(loading, "press0"));
        assertTrue(((Thread) field(game, "myThread")).isAlive());
        waitFrames(view);
        assertEquals(0x2B1D3A, pixel(view, 5, 5));      // bg_scene_game
    }

    @Test
    public void surfaceDestroyedStopsTheScenes() throws Exception {
        view = Screen.show();
        BasicScene menu = scene(view);
        view.surfaceDestroyed(view.getHolder());
        assertFalse(((Thread) field(menu, "myThread")).isAlive());
        assertNull(field(menu, "bgBitmap"));

        view.surfaceCreated(view.getHolder());
        GameScene game = Screen.enterGame(view);
        // Kept before the surface is destroyed so its recycled state can still be checked
        // afterwards.
        Bitmap background = (Bitmap) field(game, "bgBitmap");
        view.surfaceDestroyed(view.getHolder());
        assertFalse(((Thread) field(game, "myThread")).isAlive());
        assertNull(field(game, "diamondSource"));
        assertTrue(background.isRecycled());
        assertNull(field(game, "tower"));
    }

    @Test
    @Config(qualifiers = "w2400dp-h1080dp-land-mdpi")
    public void touchesAreMappedIntoTheCentredPicture() throws Exception {
        view = Screen.show();
        // 2400x1080 scales the picture by 2 and centres it 240 px from the left.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240 + 725 * 2 - 4, 900, 0);
        view.onTouchEvent(outside);
        assertTrue(scene(view) instanceof MenuScene);
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240 + 725 * 2 + 4, 900, 0);
        view.onTouchEvent(inside);
        assertTrue(scene(view) instanceof IntroduceScene);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240 + 725 * 2 + 4, 900, 0);
        view.onTouchEvent(up);
        assertTrue("only a press reaches the scene", scene(view) instanceof IntroduceScene);
    }
}
