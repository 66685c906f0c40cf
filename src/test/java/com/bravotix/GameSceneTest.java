/*
 * Drives the game scene one frame at a time under Robolectric. Each test shows MainView, enters
 * the game and stops its drawing thread, then calls doSth itself and sends touches through the
 * view, so every frame count is exact. The scene's private fields are read and set by reflection
 * through Screen, so renaming them breaks these tests. mapArr is indexed [row][col] over ten
 * columns: row 0 holds the top line, and each column's stack grows toward higher rows, with its
 * last filled row being where the character takes and pushes.
 */
package com.bravotix;

import static com.game.diamond.Diamond.COLOR_BLUE;
import static com.game.diamond.Diamond.COLOR_GREEN;
import static com.game.diamond.Diamond.COLOR_PURPLE;
import static com.game.diamond.Diamond.COLOR_RED;
import static com.game.diamond.Diamond.COLOR_YELLOW;
import static com.oblario.Screen.field;
import static com.oblario.Screen.pixel;
import static com.oblario.Screen.setField;
import static com.oblario.Screen.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.game.LevelManger;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;
import com.game.scoreBoard.NumberElement;
import com.oblario.MainView;
import com.oblario.R;
import com.oblario.Screen;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class GameSceneTest {
    private static final int PLAYING = 1, BOMBING = 2, PAUSED = 3, LEVEL_IN = 4, LOST = 7;

    private MainView view;
    private GameScene game;
    private DiamondSource source;

    @Before
    public void enterGame() throws Exception {
        view = Screen.show();
        game = Screen.enterGame(view);
        // From here on the test steps the frames itself.
        game.stopThread();
        source = (DiamondSource) field(game, "diamondSource");
    }

    @After
    public void stopDrawing() {
        // Stops whichever scene is current, since a test may have moved on to the menu or started
        // a second game.
        Screen.scene(view).stopThread();
    }

    /**
     * One call is one frame; the ten frames per clear and the 301 frames to a new line are counted
     * in these calls.
     */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.doSth();
        }
    }

    private int state() {
        return (Integer) field(game, "currState");
    }

    private int intField(String name) {
        return (Integer) field(game, name);
    }

    private Diamond[][] map() {
        return (Diamond[][]) field(game, "mapArr");
    }

    private com.game.Character character() {
        return (com.game.Character) field(game, "character");
    }

    /**
     * Steps through the intro, which switches to playing on the frame after levelInCount reaches
     * 44.
     */
    private void play() {
        while (state() == LEVEL_IN) {
            frames(1);
        }
    }

    /** Playing, with an empty board but for a purple top line. */
    private void emptyBoard() {
        play();
        Diamond[][] map = map();
        for (Diamond[] row : map) {
            Arrays.fill(row, null);
        }
        // Row 0 is refilled so that every column keeps its top line; a flood fill leaves row 0
        // out, as floodFillLeavesOutTheTopLineAndDiagonals shows.
        for (int c = 0; c < 10; c++) {
            put(0, c, COLOR_PURPLE);
        }
    }

    private Diamond put(int row, int col, int color) {
        // The constructor takes the column before the row. Writing straight into mapArr bypasses
        // the scene, so nothing clears until a tap moves a diamond.
        Diamond diamond = new Diamond(color, col, row, source);
        map()[row][col] = diamond;
        return diamond;
    }

    /** Three reds in columns 0 and 1 and one to carry in column 3: taking it to column 0 makes four. */
    private void redsWaitingForOneMore() {
        // Tap 3 takes the red at row 1 of column 3, and tap 0 pushes it to row 3 of column 0,
        // after rows 1 and 2. Row 1 there touches the red at row 1 of column 1, which makes four
        // reds and a score of 40.
        put(1, 0, COLOR_RED);
        put(2, 0, COLOR_RED);
        put(1, 1, COLOR_RED);
        put(1, 3, COLOR_RED);
    }

    private void tap(int col) {
        // Columns are 75 pixels wide starting at x 20, so this taps the middle of each column:
        // column 5 is at x 432, and y 300 lies inside the field.
        touch(view, 57 + col * 75, 300);
    }

    private MediaPlayer music() {
        return (MediaPlayer) field(field(game, "gameSound"), "bgMusic");
    }

    private SoundPool effects() {
        return (SoundPool) field(field(game, "gameSound"), "soundPool");
    }

    private static int digit(Object board, int slot) {
        // The index of currentBitmap within bitmaps is the digit shown, from 0 to 9, while 10
        // fills the unused leading slots: a score of 120 reads 10, 10, 1, 2, 0.
        NumberElement element = ((NumberElement[]) field(board, "numberElements"))[slot];
        return Arrays.asList((Object[]) field(element, "bitmaps")).indexOf(field(element, "currentBitmap"));
    }

    @Test
    public void levelInShowsItsTipThenPlays() {
        Diamond[][] map = map();
        // A new game fills rows 0 to 5 and leaves row 6 empty.
        for (int c = 0; c < 10; c++) {
            assertNotNull(map[5][c]);
            assertNull(map[6][c]);
        }
        frames(1);
        assertEquals(0x404040, pixel(view, 862, 200));   // level board: an empty slot, then the digit 1
        assertEquals(0x263238, pixel(view, 887, 200));
        assertEquals(1, digit(field(game, "levelNumber"), 1));

        tap(3);
        assertEquals("no pick-up before playing", 0, character().getBlocksNum());
        while (intField("levelInCount") < 44) {
            frames(1);
        }
        assertEquals(LEVEL_IN, state());
        frames(1);
        assertEquals(PLAYING, state());
    }

    @Test
    public void pickUpAndPushStopsAtABlockedColumn() {
        emptyBoard();
        Diamond[][] map = map();
        put(1, 2, COLOR_GREEN);
        put(2, 2, COLOR_BLUE);
        put(3, 2, COLOR_BLUE);
        put(1, 5, COLOR_GREEN);

        // The run is taken from the column's last filled row backward, rows 3 and 2, and stops at
        // the green.
        tap(2);
        assertEquals("the blue run on top is taken", 2, character().getBlocksNum());
        assertNull(map[3][2]);
        assertNull(map[2][2]);
        assertNotNull(map[1][2]);

        // With blocks in hand, a tap pushes them after the tapped column's last diamond: the green
        // at row 1 of column 5 puts the blues at rows 2 and 3.
        tap(5);
        assertEquals(0, character().getBlocksNum());
        assertEquals(5, character().getCol());
        assertEquals(COLOR_BLUE, map[2][5].getColor());
        assertEquals(COLOR_BLUE, map[3][5].getColor());
        assertEquals(PLAYING, state());

        for (int r = 1; r <= 12; r++) {
            put(r, 4, r % 2 == 0 ? COLOR_RED : COLOR_YELLOW);
        }
        tap(5);
        assertEquals(2, character().getBlocksNum());
        tap(2);
        assertEquals("column 4 reaches row 12 and stops the character", 5, character().getCol());
        assertEquals(2, character().getBlocksNum());
        assertNull(map[2][2]);

        tap(5);
        assertEquals(0, character().getBlocksNum());
        tap(5);
        assertEquals(2, character().getBlocksNum());
        for (int r = 2; r <= 13; r++) {
            put(r, 5, r % 2 == 0 ? COLOR_RED : COLOR_YELLOW);
        }
        tap(5);
        assertEquals("no room to drop back onto column 5", 2, character().getBlocksNum());
        assertNull(map[14][5]);

        // x 770 is 20 + 10 × 75, the first pixel past the tenth column, so the touch selects no
        // column.
        game.touchEventHandle(20 + 750, 300);
        assertEquals("the field's right edge is no column", 5, character().getCol());
    }

    @Test
    public void clearFallAndCombo() {
        emptyBoard();
        Diamond[][] map = map();
        redsWaitingForOneMore();
        put(2, 1, COLOR_GREEN);
        put(3, 1, COLOR_GREEN);
        put(4, 1, COLOR_GREEN);
        Diamond blue = put(5, 1, COLOR_BLUE);
        put(1, 2, COLOR_GREEN);

        // The first clear removes the four reds at once, scores 40 and enters bombing, while the
        // greens of column 1 are still in rows 2 to 4.
        tap(3);
        tap(0);
        assertEquals(BOMBING, state());
        assertNull(map[1][0]);
        assertNull(map[3][0]);
        assertNull(map[1][1]);
        assertEquals(40, intField("score"));

        // Ten frames finish the explosion and the fall toward row 0: column 1 then holds greens in
        // rows 1 to 3 and the blue in row 4.
        frames(10);
        // The greens fell into the gap and met the green in column 2: a second clear, combo 2.
        assertEquals(BOMBING, state());
        assertEquals(2, intField("combNum"));
        // A clear in the same chain is multiplied by the combo: 4 × 10 × 2 = 80.
        assertEquals(40 + 4 * 10 * 2, intField("score"));
        assertNull(map[1][2]);
        assertSame(blue, map[4][1]);
        assertEquals(1, ((List<?>) field(field(game, "scoreAnimation"), "combArr")).size());
        Object score = field(game, "scoreNumber");
        assertEquals(Arrays.asList(10, 10, 1, 2, 0), Arrays.asList(digit(score, 0), digit(score, 1),
                digit(score, 2), digit(score, 3), digit(score, 4)));

        // Ten more frames settle the second fall. With no new match the scene is back to playing,
        // the combo is reset, and the blue's own row follows its place in the map.
        frames(10);
        assertEquals(PLAYING, state());
        assertEquals(0, intField("combNum"));
        assertSame(blue, map[1][1]);
        assertEquals(1, blue.getRow());
    }

    @Test
    public void floodFillLeavesOutTheTopLineAndDiagonals() {
        emptyBoard();
        Diamond[][] map = map();
        put(0, 0, COLOR_RED);
        put(1, 0, COLOR_RED);
        put(2, 0, COLOR_RED);
        put(1, 1, COLOR_BLUE);
        put(2, 1, COLOR_BLUE);
        put(3, 1, COLOR_BLUE);
        put(4, 1, COLOR_RED);
        put(1, 3, COLOR_RED);

        // The pushed red lands at row 3 of column 0, and its flood fill counts only rows 1 to 3
        // there. Row 0 is left out, column 1's blues differ, and the red at row 4 of column 1
        // touches only diagonally, so three reds are too few to clear.
        tap(3);
        tap(0);
        assertEquals(PLAYING, state());
        assertEquals(COLOR_RED, map[3][0].getColor());
        assertEquals(0, intField("score"));
    }

    @Test
    public void hardDiamondsStayUntilTheSecondHit() {
        emptyBoard();
        Diamond[][] map = map();
        Diamond hard = put(1, 2, COLOR_YELLOW);
        hard.setToHardBlock(source);
        tap(2);
        assertEquals("a hard diamond is not taken", 0, character().getBlocksNum());

        redsWaitingForOneMore();
        tap(3);
        tap(0);
        // The red at row 1 of column 1 sits beside the hard diamond at row 1 of column 2; the
        // clear strikes it, leaving its life at 1 and the diamond in place.
        assertNull(map[1][1]);
        assertSame(hard, map[1][2]);
        assertEquals(1, hard.life);
        frames(10);

        redsWaitingForOneMore();
        tap(3);
        tap(0);
        assertNull(map[1][2]);
        // The second round adds 50, where the first round added 40 for the same four reds.
        assertEquals(40 + 50, intField("score"));
    }

    @Test
    public void specialDiamonds() {
        emptyBoard();
        Diamond[][] map = map();
        // colour: the column takes the colour of the diamond below the placed one
        put(1, 4, COLOR_RED);
        put(2, 4, COLOR_GREEN);
        put(3, 4, COLOR_BLUE);
        put(1, 6, COLOR_RED).setToAllColor(source);
        tap(6);
        // The all-colour diamond, carried from column 6, lands at row 4 of column 4. Rows 1 to 4
        // turn into normal blues like row 3, while row 0 keeps its purple.
        tap(4);
        for (int r = 1; r <= 4; r++) {
            assertEquals(Diamond.TYPE_NORMAL, map[r][4].getType());
            assertEquals(COLOR_BLUE, map[r][4].getColor());
        }
        assertEquals(COLOR_PURPLE, map[0][4].getColor());

        // up-down: the column is cleared from row 1
        put(1, 8, COLOR_RED);
        put(2, 8, COLOR_GREEN);
        put(3, 8, COLOR_YELLOW);
        put(1, 9, COLOR_RED).setToUp(source);
        tap(9);
        // The up-down diamond lands at row 4 of column 8 and clears rows 1 to 4 of that column at
        // once.
        tap(8);
        assertEquals(BOMBING, state());
        for (int r = 1; r <= 4; r++) {
            assertNull(map[r][8]);
        }
        assertNotNull(map[0][8]);
        frames(10);

        // left-right: the row is cleared
        put(1, 0, COLOR_RED);
        put(2, 0, COLOR_GREEN);
        put(1, 5, COLOR_YELLOW);
        put(1, 7, COLOR_RED).setToLeftAndRight(source);
        // The left-right diamond lands at row 2 of column 5, after the yellow at row 1, and clears
        // row 2 across all ten columns while row 1 stays.
        tap(7);
        tap(5);
        for (int c = 0; c < 10; c++) {
            assertNull(map[2][c]);
        }
        assertNotNull(map[1][0]);

        for (String type : new String[]{Diamond.TYPE_NORMAL, Diamond.TYPE_HARD, Diamond.TYPE_UP_DOWN, Diamond.TYPE_LEFT_RIGHT}) {
            // A type string equal in text but a distinct object must find the same bitmaps, so the
            // lookup goes by the text of the type.
            assertSame(source.getBitmaps(type, COLOR_RED), source.getBitmaps(new String(type), COLOR_RED));
        }
    }

    @Test
    public void goldAndAddTimeInAClear() {
        emptyBoard();
        redsWaitingForOneMore();
        map()[1][1].setGoldBitmap(source.getGoldBitmap());
        map()[2][0].setAddTimeBitmap(source.getAddTimeBitmap());
        // period starts at 200, so its drop to 0 shows that the add-time diamond acted in the
        // clear.
        setField(game, "period", 200);
        tap(3);
        tap(0);
        assertEquals(0, intField("period"));
        assertEquals(1, intField("goldNum"));
        assertEquals(1, field(field(game, "tower"), "currIndex"));
        assertTrue(shadowOf(effects()).wasResourcePlayed(R.raw.sound_gold_bonus));
    }

    @Test
    public void timerRaisesLinesUntilTheGameIsLost() throws Exception {
        play();
        Diamond[][] map = map();
        // Rows 0 to 5 are full in a new game; this stack carries column 0 on to row 13, one line
        // short of row 14.
        for (int r = 6; r <= 13; r++) {
            put(r, 0, r % 2 == 0 ? COLOR_RED : COLOR_YELLOW);
        }
        Diamond top = map[0][0];
        // The hopper's percent shows the wait for the next line: 150 frames give 50.
        frames(150);
        assertEquals(50, field(field(game, "hopper"), "percent"));
        frames(150);
        assertEquals(PLAYING, state());
        assertSame(top, map[0][0]);
        // Frame 301 adds a line at row 0 and pushes the board down a row. The old top of column 0
        // moves to row 1, the stack reaches row 14, and the game is lost.
        frames(1);
        assertSame("a new line pushed the rest down", top, map[1][0]);
        assertNotNull(map[14][0]);
        assertEquals(LOST, state());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music()).getState());

        frames(1);
        assertEquals(0x8E0000, pixel(view, 155, 190));   // lose_char on its panel
        touch(view, 100, 470);
        assertSame(game, Screen.scene(view));
        touch(view, 350, 300);                          // the back button
        assertTrue(Screen.scene(view) instanceof MenuScene);

        Screen.enterGame(view).stopThread();
        assertEquals("a new game starts from level 1's target", 30, LevelManger.levelTarget);
    }

    @Test
    public void levelUpAtTheTarget() {
        emptyBoard();
        redsWaitingForOneMore();
        // diamondsClearUp starts 4 short of the target, so the four-red clear reaches it.
        setField(game, "diamondsClearUp", LevelManger.levelTarget - 4);
        tap(3);
        tap(0);
        // The level changes only after the ten explosion frames: level 2 brings 4 colours and a
        // target of 30 + 40 = 70, and the level board flashes 2.
        assertEquals(1, intField("currLevel"));
        frames(10);
        assertEquals(2, intField("currLevel"));
        assertEquals(4, LevelManger.colors);
        assertEquals(30 + 40, LevelManger.levelTarget);
        Object levelNumber = field(game, "levelNumber");
        assertEquals(2, digit(levelNumber, 1));
        assertEquals(true, field(levelNumber, "isFlashing"));
        assertTrue(shadowOf(effects()).wasResourcePlayed(R.raw.sound_level_upgrade));
    }

    @Test
    public void pauseContinuesWhereItStopped() {
        assertEquals(LEVEL_IN, state());
        // (900, 50) pauses even during the intro, and the music pauses with it.
        touch(view, 900, 50);
        assertEquals(PAUSED, state());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music()).getState());
        frames(1);
        assertEquals(0x3A2A1B, pixel(view, 5, 5));      // the pause tip only
        assertEquals(0x2E7D32, pixel(view, 410, 235));  // its continue button

        touch(view, 480, 270);
        // Continue returns to the state the game was paused from, here level-in, and restarts the
        // music.
        assertEquals(LEVEL_IN, state());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music()).getState());

        play();
        touch(view, 900, 50);
        touch(view, 220, 270);                          // the menu button
        assertTrue(Screen.scene(view) instanceof MenuScene);
    }

    @Test
    public void muteButtonSilencesEffectsAndMusic() {
        emptyBoard();
        put(1, 3, COLOR_RED);
        touch(view, 840, 60);
        frames(1);
        assertEquals(0xC62828, pixel(view, 820, 35));   // btn_sound_off
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music()).getState());
        // While muted, the pick-up still happens but plays no effect.
        tap(3);
        assertEquals(1, character().getBlocksNum());
        assertFalse(shadowOf(effects()).wasResourcePlayed(R.raw.sound_catch_diamond));

        touch(view, 840, 60);
        frames(1);
        assertEquals(0x43A047, pixel(view, 820, 35));   // btn_sound_on
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music()).getState());
        tap(5);
        assertTrue(shadowOf(effects()).wasResourcePlayed(R.raw.sound_push_diamond));
    }

    @Test
    public void newLinesFollowTheLevelRules() {
        // Levels 1, 2, 4, 7 and 9 are paired with their colour counts, 3 to 7.
        int[] levels = {1, 2, 4, 7, 9};
        int[] colours = {3, 4, 5, 6, 7};
        List<String> hardOnly = Arrays.asList(Diamond.TYPE_NORMAL, Diamond.TYPE_HARD);
        for (int i = 0; i < levels.length; i++) {
            LevelManger.initLevelData(levels[i]);
            assertEquals(colours[i], LevelManger.colors);
            // The first line compared against is all red; each generated line then becomes the one
            // above the next, for 200 lines per level.
            Diamond[] last = new Diamond[10];
            for (int c = 0; c < 10; c++) {
                last[c] = new Diamond(COLOR_RED, c, 0, source);
            }
            boolean lastHadSpecial = false;
            for (int n = 0; n < 200; n++) {
                Diamond[] line = LevelManger.creatLineOfDiamond(last, source);
                int specials = 0;
                int run = 0;
                for (int c = 0; c < 10; c++) {
                    int colour = line[c].getColor();
                    assertTrue(colour >= 1 && colour <= colours[i]);
                    if (last[c].getType() == Diamond.TYPE_NORMAL) {
                        assertNotEquals("differs from the cell above", last[c].getColor(), colour);
                    }
                    // run counts the equal colours ending at column c: red, red, red, blue gives
                    // 1, 2, 3, 1, and a fourth red in a row would fail.
                    run = c > 0 && line[c - 1].getColor() == colour ? run + 1 : 1;
                    assertTrue("at most three alike in a row", run <= 3);
                    if (line[c].getType() != Diamond.TYPE_NORMAL) specials++;
                    if (levels[i] < 4) assertEquals(Diamond.TYPE_NORMAL, line[c].getType());
                    if (levels[i] == 4) assertTrue(hardOnly.contains(line[c].getType()));
                }
                assertTrue(specials <= 1);
                assertFalse("no specials on two lines running", lastHadSpecial && specials > 0);
                lastHadSpecial = specials > 0;
                last = line;
            }
        }
    }
}
