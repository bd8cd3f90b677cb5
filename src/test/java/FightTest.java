/*
 * Plays whole fights end to end with the game thread running. Each test starts a fresh MIDlet
 * through Game and reaches a fight by menu keys. It then presses keys or writes fields, and polls
 * fields against deadlines until the game reaches the expected state. Damage is read from
 * leftProgress for the player and rightProgress for the opponent. gameState is followed from
 * loading (2) through 3 into the fight (4) and on to the end states 6, 9 and 8. On some of these
 * moves the test paints a frame with Game.pixel before it waits.
 */
import static javax.microedition.lcdui.Canvas.KEY_NUM0;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.media.Player;

import org.junit.Test;

public class FightTest {

    /** Puts the player 40 pixels left of the opponent, close enough for either to land a hit. */
    private static void closeIn(Game game) throws Exception {
        FighterSprite opponent = game.opponent();
        // Only x changes; y 208 is the canvas height.
        game.player().setPosition(opponent.getX() - 40, 208);
    }

    /**
     * Wall-clock deadline for the polling loops.
     */
    private static long until(long millis) {
        return System.currentTimeMillis() + millis;
    }

    @Test
    public void aStartedGameLoadsThenIntroducesTheFightWithTheModesFirstOpponent() throws Exception {
        Game game = Game.atMainMenu();
        // Start, mode 0, then key 5 past the story. The sleep gives the game thread a frame to
        // pick the mode's opponents before fighter select is confirmed.
        game.press(Game.SELECT, Game.SELECT, KEY_NUM5);
        Thread.sleep(300);
        game.press(Game.SELECT);
        // Read right after the key, before the game thread can move on.
        assertEquals("loading", 2, game.getInt("gameState"));
        game.pixel(88, 104);
        game.await("gameState", 3);
        assertNotNull(game.player());
        assertNotNull(game.opponent());
        // Mode 0 fixes fighter 1 for the player, and its opponent order is 3, 0, 2, as the
        // round-by-round test also checks.
        assertEquals("mode 0 fights with fighter 1", 1, game.getInt("currentSet"));
        assertEquals("mode 0's order begins with set 3", 3, game.getInt("opponentSet"));
        game.pixel(88, 104);
        game.await("fightBanner", Boolean.TRUE);
        game.await("gameState", 4);
    }

    @Test
    public void thePlayersAttackAtCloseRangeDamagesTheOpponentWhoStaysIdleInModeThree() throws Exception {
        Game game = Game.inFight(3);
        int opponentX = game.opponent().getX();
        closeIn(game);
        // Key 5 is pressed every 100 ms until the opponent is damaged or 10 s pass. Every pass
        // checks that the opponent's action is still 0 or 1.
        for (long end = until(10000); game.getInt("rightProgress") == 0 && System.currentTimeMillis() < end;) {
            game.press(KEY_NUM5);
            Thread.sleep(100);
            assertTrue("the opponent takes no action of its own", game.getInt("opponentAction") <= 1);
        }
        assertTrue(game.getInt("rightProgress") > 0);
        assertEquals(0, game.getInt("leftProgress"));
        // The opponent stands to the right, so its x may stay the same or grow, never shrink.
        assertTrue("a hit only pushes the opponent back", game.opponent().getX() >= opponentX);
    }

    @Test
    public void inModeZeroTheOpponentFightsBack() throws Exception {
        Game game = Game.inFight(0);
        Set<Integer> actions = new HashSet<Integer>();
        // closeIn is repeated on each pass because either fighter may have moved. The loop ends
        // once the player is damaged or after 40 s, and gathers the opponent's actions meanwhile.
        for (long end = until(40000); game.getInt("leftProgress") == 0 && System.currentTimeMillis() < end;) {
            closeIn(game);
            actions.add(game.getInt("opponentAction"));
            Thread.sleep(200);
        }
        assertTrue("the opponent damaged the player", game.getInt("leftProgress") > 0);
        // More than one distinct action shows the opponent did more than stand.
        assertTrue(actions.size() > 1);
    }

    @Test
    public void aSpecialNeedsPower() throws Exception {
        Game game = Game.inFight(3);
        // Paused, so the game thread cannot change playerAction between a key and its assert.
        game.press(Game.RIGHT_SOFT);
        assertEquals("power starts at 0", 0, game.getInt("leftPower"));
        // With no power, key 0 does nothing. A power of 10 gives action 55 and a power of 27 gives
        // action 100.
        game.press(KEY_NUM0);
        assertEquals(0, game.getInt("playerAction"));
        game.set("leftPower", 10);
        game.press(KEY_NUM0);
        assertEquals(55, game.getInt("playerAction"));
        // Cleared so the next key 0 starts from standing and not from action 55.
        game.set("playerAction", 0);
        game.set("leftPower", 27);
        game.press(KEY_NUM0);
        assertEquals(100, game.getInt("playerAction"));
    }

    @Test
    public void rightSoftPausesAndResumesTheFight() throws Exception {
        Game game = Game.inFight(1);
        game.press(Game.RIGHT_SOFT);
        // Key 5 during the pause must not start an action: over two seconds playerStep stays 0 and
        // x stays put.
        int clock = game.getInt("clockUnits");
        int x = game.player().getX();
        game.press(KEY_NUM5);
        Thread.sleep(2000);
        assertEquals("the clock stands", clock, game.getInt("clockUnits"));
        assertEquals("no action runs", 0, game.getInt("playerStep"));
        assertEquals(x, game.player().getX());
        game.press(Game.RIGHT_SOFT);
        Thread.sleep(2000);
        // Two seconds after resuming, the units digit must have moved.
        assertNotEquals("the clock runs again", clock, game.getInt("clockUnits"));
    }

    @Test
    public void leftSoftLeavesForTheMainMenuAndTheNextGameStartsClean() throws Exception {
        Game game = Game.inFight(2);
        FighterSprite first = game.player();
        // Damage and score are seeded so a clean restart can be told apart from the previous game.
        game.set("leftProgress", 30);
        game.set("rightProgress", 20);
        game.set("totalScore", 500);
        game.press(Game.RIGHT_SOFT);
        // Left soft during the pause leaves the fight: both sprites are dropped and the main menu
        // opens.
        game.press(Game.LEFT_SOFT);
        assertNull(game.get("player"));
        assertNull(game.get("opponent"));
        assertEquals(1, game.getInt("gameState"));
        assertEquals(1, game.getInt("menuScreen"));
        game.pixel(88, 104);
        // mode 2 keeps the damage from round to round, so only leaving can have cleared it
        game.fight(2);
        // A new player object shows the fighters were rebuilt rather than reused.
        assertNotSame(first, game.player());
        assertEquals(0, game.getInt("leftProgress"));
        assertEquals(0, game.getInt("rightProgress"));
        assertEquals(0, game.getInt("totalScore"));
        closeIn(game);
        // No pause key is pressed before this loop, so the second game must not carry over the
        // first game's pause.
        for (long end = until(10000); game.getInt("rightProgress") == 0 && System.currentTimeMillis() < end;) {
            game.press(KEY_NUM5);
            Thread.sleep(100);
        }
        assertTrue("the new game fights without another right soft", game.getInt("rightProgress") > 0);
    }

    @Test
    public void aLostRoundEndsInNameEntry() throws Exception {
        Game game = Game.inFight(1);
        // Damage of 52 on the player loses the round. gameState 6 with finished set marks the
        // round's end.
        game.set("leftProgress", 52);
        game.await("gameState", 6);
        assertEquals(Boolean.TRUE, game.get("finished"));
        // the loser's end pose is the knockback, and the result follows once it has run
        game.await("playerAction", 7);
        game.await("opponentAction", 6);
        // Each paint is followed by a wait for the next screen: 9, then name entry at 8.
        game.pixel(88, 104);
        game.await("gameState", 9);
        game.pixel(88, 104);
        game.await("gameState", 8);
        assertEquals("a loss scores nothing", 0, game.getInt("totalScore"));
        // The player sprite is gone once name entry starts.
        assertNull(game.get("player"));
    }

    @Test
    public void eachWonRoundScoresAndBringsTheNextOpponentUntilTheLastGoesToNameEntry() throws Exception {
        Game game = Game.inFight(0);
        // Mode 0's opponent order. Each round is won by setting the opponent's damage to 52.
        int[] order = {3, 0, 2};
        int score = 0;
        for (int round = 0; round < 3; round++) {
            assertEquals(order[round], game.getInt("opponentSet"));
            game.set("rightProgress", 52);
            game.await("gameState", 9);
            game.pixel(88, 104);
            // After the first two wins the game passes through loading (2) with a higher score and
            // then fights again. The third win goes on to name entry.
            if (round < 2) {
                game.await("gameState", 2);
                assertTrue("the win adds to the score", game.getInt("totalScore") > score);
                score = game.getInt("totalScore");
                game.await("gameState", 4);
            }
        }
        game.await("gameState", 8);
        assertTrue(game.getInt("totalScore") > score);
    }

    @Test
    public void withSoundOnTheStagesMusicIsMadeAndStarted() throws Exception {
        Game game = Game.atMainMenu();
        // Down twice opens settings. Right twice turns sound off and on again, and right soft
        // returns. The first cell of scoreTable holds the sound setting.
        game.press(Game.DOWN, Game.DOWN, Game.SELECT, Game.RIGHT, Game.RIGHT, Game.RIGHT_SOFT);
        assertEquals("sound on", 1, ((short[]) game.get("scoreTable"))[0]);
        game.fight(1);
        Player music = (Player) game.get("musicPlayer");
        assertNotNull(music);
        // Player.STARTED is the MMAPI state of a player that is playing.
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void chooseShotTypePicksFromItsTableByDistance() throws Exception {
        Game game = Game.inFight(3);
        game.press(Game.RIGHT_SOFT);
        // Two distances are tested: 76 px (176 against 100) and 156 px (176 against 20).
        Set<Integer> close = new HashSet<Integer>();
        Set<Integer> far = new HashSet<Integer>();
        game.opponent().setPosition(176, 208);
        game.player().setPosition(100, 208);
        for (int i = 0; i < 300; i++) {
            // Setting -1 before each call shows whether chooseShotType left the action unchanged.
            game.set("playerAction", -1);
            game.canvas.chooseShotType();
            close.add(game.getInt("playerAction"));
        }
        game.player().setPosition(20, 208);
        for (int i = 0; i < 300; i++) {
            game.set("playerAction", -1);
            game.canvas.chooseShotType();
            far.add(game.getInt("playerAction"));
        }
        // Close range must always pick from its table and never keep -1. Far range may keep the
        // old action, must do so at least once, and must pick action 60 at least once.
        Set<Integer> closeTable = new HashSet<Integer>(java.util.Arrays.asList(0, 50, 90, 30, 40, 4, 55, 100));
        assertTrue(close + " within " + closeTable, closeTable.containsAll(close));
        assertTrue("close range never keeps the old action", !close.contains(-1));
        assertTrue(close.contains(50) && close.contains(90));
        Set<Integer> farTable = new HashSet<Integer>(java.util.Arrays.asList(-1, 0, 60, 10));
        assertTrue(far + " within " + farTable, farTable.containsAll(far));
        assertTrue(far.contains(60) && far.contains(-1));
    }

    @Test
    public void theClockStopsAt99AndEndsTheRound() throws Exception {
        Game running = Game.inFight(3);
        // 5 is clockMode's on value, the one the settings test toggles back to.
        assertEquals("the clock is on", 5, running.getInt("clockMode"));
        // The clock is set to 98. When it reaches 99 it must stop there, end the round (state 6)
        // and then reach the result screen.
        running.set("clockTens", 9);
        running.set("clockUnits", 8);
        running.await("gameState", 6);
        assertEquals(9, running.getInt("clockTens"));
        assertEquals(9, running.getInt("clockUnits"));
        running.await("gameState", 9);
    }
}
