/*
 * Walks the menus of a freshly started game: the title, the main menu and the screens it opens,
 * mode and fighter select, the settings rows, name entry with its saved score table, and exit.
 * Each test presses keys through Game and checks menuScreen, menuIndex or a setting field right
 * after each press. Where a screen is drawn or a wait depends on frames, the test paints with
 * Game.pixel.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM4;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    /**
     * Aliases so the tests read as key names.
     */
    static final int UP = Game.UP, DOWN = Game.DOWN, LEFT = Game.LEFT, RIGHT = Game.RIGHT;
    static final int SELECT = Game.SELECT, RIGHT_SOFT = Game.RIGHT_SOFT;

    @Test
    public void theTitleTakesAKeyOnlyOnceLoadedAndThenOpensTheMainMenu() throws Exception {
        Game game = Game.start();
        // Pressed before canAdvance is set, so the key must leave the title in place.
        game.press(KEY_NUM5);
        assertEquals("a key while loading does nothing", 0, game.getInt("menuScreen"));
        game.await("canAdvance", Boolean.TRUE);
        // The loop paints until the bottom curtain passes 208, the canvas height.
        while (game.getInt("curtainBottomY") <= 208) {
            game.pixel(0, 0);
        }
        // with the curtains open the title shows where the bottom curtain was black
        assertNotEquals(0, game.pixel(88, 130));
        game.press(KEY_NUM5);
        assertEquals(1, game.getInt("menuScreen"));
    }

    @Test
    public void theMainMenuWrapsAndEachEntryOpensItsScreenAndComesBack() throws Exception {
        Game game = Game.atMainMenu();
        game.press(UP);
        // Six entries, 0 to 5. Key 8 moves down like the arrow.
        assertEquals("up from start wraps to exit", 5, game.getInt("menuIndex"));
        game.press(KEY_NUM8);
        assertEquals("down from exit wraps to start", 0, game.getInt("menuIndex"));
        // Screens opened by entries 0 to 4. Each pass counts its downs from entry 0, so right soft
        // from these screens must leave the cursor on entry 0.
        int[] screens = {5, 10, 15, 20, 25};
        for (int entry = 0; entry < screens.length; entry++) {
            for (int i = 0; i < entry; i++) {
                game.press(DOWN);
            }
            game.press(SELECT);
            assertEquals(screens[entry], game.getInt("menuScreen"));
            game.pixel(88, 104);
            game.press(RIGHT_SOFT);
            assertEquals(1, game.getInt("menuScreen"));
        }
    }

    @Test
    public void modeZeroTellsTheStoryWithFighterOneAndTheOtherModesGoStraightToFighterSelect() throws Exception {
        Game game = Game.atMainMenu();
        // Start, then mode 0, opens the story at 40. Any key, here key 2, goes on to fighter
        // select at 35 with fighter 1 set.
        game.press(SELECT, SELECT);
        assertEquals("story", 40, game.getInt("menuScreen"));
        game.pixel(88, 104);
        game.press(KEY_NUM2);
        assertEquals(35, game.getInt("menuScreen"));
        assertEquals(1, game.getInt("currentSet"));
        for (int mode = 1; mode <= 3; mode++) {
            game.press(RIGHT_SOFT);
            // back on the main menu the cursor stands on the entry of the last mode
            while (game.getInt("menuIndex") != 0) {
                game.press(UP);
            }
            game.press(SELECT);
            for (int i = 0; i < mode; i++) {
                game.press(DOWN);
            }
            game.press(SELECT);
            assertEquals(35, game.getInt("menuScreen"));
            // In fighter select, menuIndex holds the chosen mode.
            assertEquals(mode, game.getInt("menuIndex"));
        }
        // From fighter 0, key 6 gives 1, 2, 3 and then wraps to 0. Left from 0 wraps back to 3.
        int[] fighters = new int[5];
        for (int i = 0; i < 4; i++) {
            game.press(KEY_NUM6);
            fighters[i] = game.getInt("currentSet");
            game.pixel(88, 150);
        }
        game.press(LEFT);
        fighters[4] = game.getInt("currentSet");
        assertArrayEquals("right cycles all four and wraps, left wraps back", new int[] {1, 2, 3, 0, 3}, fighters);
    }

    @Test
    public void settingsRowsToggleSoundClockAndDifficultyAndWrap() throws Exception {
        Game game = Game.atMainMenu();
        game.press(DOWN, DOWN, SELECT);
        assertEquals(15, game.getInt("menuScreen"));
        // soundMode 3 is on and 4 is off, copied into scoreTable[0] as 1 and 0. Right, left, 6 and
        // 4 each toggle it.
        game.press(RIGHT);
        assertEquals("sound off", 4, game.getInt("soundMode"));
        assertEquals(0, ((short[]) game.get("scoreTable"))[0]);
        game.press(KEY_NUM6);
        assertEquals("sound on again", 3, game.getInt("soundMode"));
        assertEquals(1, ((short[]) game.get("scoreTable"))[0]);
        game.press(LEFT);
        assertEquals(4, game.getInt("soundMode"));
        game.press(DOWN, RIGHT);
        assertEquals("clock off", 6, game.getInt("clockMode"));
        game.press(KEY_NUM4);
        assertEquals(5, game.getInt("clockMode"));
        game.press(DOWN, LEFT);
        assertEquals("difficulty", 8, game.getInt("difficulty"));
        game.press(RIGHT);
        assertEquals(7, game.getInt("difficulty"));
        game.pixel(88, 104);
        game.press(DOWN);
        // Three rows, 0 to 2, wrapping at both ends.
        assertEquals("rows wrap down", 0, game.getInt("menuIndex"));
        game.press(UP);
        assertEquals("rows wrap up", 2, game.getInt("menuIndex"));
    }

    @Test
    public void nameEntryCyclesLettersMovesTheCursorAndSavesIntoTheTable() throws Exception {
        Game game = Game.atMainMenu();
        // a game has ended with 5678 points
        game.set("totalScore", 5678);
        game.set("gameState", 8);
        // From its start, the first letter goes up to -1 and then 175. Down goes back to -1, and
        // two more downs reach 7.
        game.press(UP);
        short[] name = (short[]) game.get("nameChars");
        assertEquals("the first letter steps back to the empty mark", -1, name[0]);
        game.press(UP);
        assertEquals(175, name[0]);
        game.press(DOWN);
        assertEquals(-1, name[0]);
        game.press(DOWN, DOWN);
        assertEquals(7, name[0]);
        // Twelve presses against ten letters: the cursor stops at the tenth letter (x 63) going
        // right and at x 0 going back.
        for (int i = 0; i < 12; i++) {
            game.press(RIGHT);
        }
        assertEquals("the cursor stops at the tenth letter", 63, game.getInt("nameCursorX"));
        game.press(DOWN);
        assertEquals(7, name[9]);
        for (int i = 0; i < 12; i++) {
            game.press(KEY_NUM4);
        }
        assertEquals("the cursor stops at the first letter", 0, game.getInt("nameCursorX"));
        game.pixel(60, 58);
        // Select saves the entry and opens the score table (screen 10) back in menu state 1.
        game.press(SELECT);
        assertEquals("the table opens", 10, game.getInt("menuScreen"));
        assertEquals(1, game.getInt("gameState"));
        game.pixel(88, 104);

        // a second, lower score goes below the first in the stored table
        game.press(RIGHT_SOFT);
        game.set("totalScore", 1234);
        game.set("gameState", 8);
        game.press(SELECT);
        // loadScores reads the table back from the record store.
        short[] table = (short[]) game.call("loadScores", new Class<?>[0]);
        assertArrayEquals(new short[] {217, 224, 231, 238}, java.util.Arrays.copyOfRange(table, 12, 16));
        assertArrayEquals(new short[] {189, 196, 203, 210}, java.util.Arrays.copyOfRange(table, 27, 31));
        assertEquals("the first entry's name", 7, table[16]);
        assertEquals(7, table[25]);

        // Name entry is reopened and this time left with right soft.
        game.set("gameState", 8);
        game.press(RIGHT_SOFT);
        assertEquals("right soft leaves for the main menu", 1, game.getInt("gameState"));
        assertEquals(1, game.getInt("menuScreen"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Game game = Game.atMainMenu();
        // Up wraps to exit and select ends the MIDlet, so the bridge no longer reports it as
        // current.
        game.press(UP, SELECT);
        assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
