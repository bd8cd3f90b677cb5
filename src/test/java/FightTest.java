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
        game.player().setPosition(opponent.getX() - 40, 208);
    }

    private static long until(long millis) {
        return System.currentTimeMillis() + millis;
    }

    @Test
    public void aStartedGameLoadsThenIntroducesTheFightWithTheModesFirstOpponent() throws Exception {
        Game game = Game.atMainMenu();
        game.press(Game.SELECT, Game.SELECT, KEY_NUM5);
        Thread.sleep(300);
        game.press(Game.SELECT);
        assertEquals("loading", 2, game.getInt("gridState"));
        game.pixel(88, 104);
        game.await("gridState", 3);
        assertNotNull(game.player());
        assertNotNull(game.opponent());
        assertEquals("mode 0 fights with fighter 1", 1, game.getInt("currentSet"));
        assertEquals("mode 0's order begins with set 3", 3, game.getInt("backgroundStyle"));
        game.pixel(88, 104);
        game.await("bossActive", Boolean.TRUE);
        game.await("gridState", 4);
    }

    @Test
    public void thePlayersAttackAtCloseRangeDamagesTheOpponentWhoStaysIdleInModeThree() throws Exception {
        Game game = Game.inFight(3);
        int opponentX = game.opponent().getX();
        closeIn(game);
        for (long end = until(10000); game.getInt("delay3") == 0 && System.currentTimeMillis() < end;) {
            game.press(KEY_NUM5);
            Thread.sleep(100);
            assertTrue("the opponent takes no action of its own", game.getInt("actionCodeB") <= 1);
        }
        assertTrue(game.getInt("delay3") > 0);
        assertEquals(0, game.getInt("hits"));
        assertTrue("a hit only pushes the opponent back", game.opponent().getX() >= opponentX);
    }

    @Test
    public void inModeZeroTheOpponentFightsBack() throws Exception {
        Game game = Game.inFight(0);
        Set<Integer> actions = new HashSet<Integer>();
        for (long end = until(40000); game.getInt("hits") == 0 && System.currentTimeMillis() < end;) {
            closeIn(game);
            actions.add(game.getInt("actionCodeB"));
            Thread.sleep(200);
        }
        assertTrue("the opponent damaged the player", game.getInt("hits") > 0);
        assertTrue(actions.size() > 1);
    }

    @Test
    public void aSpecialNeedsPower() throws Exception {
        Game game = Game.inFight(3);
        game.press(Game.RIGHT_SOFT);
        assertEquals("power starts at 0", 0, game.getInt("combo"));
        game.press(KEY_NUM0);
        assertEquals(0, game.getInt("actionCode"));
        game.set("combo", 10);
        game.press(KEY_NUM0);
        assertEquals(55, game.getInt("actionCode"));
        game.set("actionCode", 0);
        game.set("combo", 27);
        game.press(KEY_NUM0);
        assertEquals(100, game.getInt("actionCode"));
    }

    @Test
    public void rightSoftPausesAndResumesTheFight() throws Exception {
        Game game = Game.inFight(1);
        game.press(Game.RIGHT_SOFT);
        int clock = game.getInt("animOffset");
        int x = game.player().getX();
        game.press(KEY_NUM5);
        Thread.sleep(2000);
        assertEquals("the clock stands", clock, game.getInt("animOffset"));
        assertEquals("no action runs", 0, game.getInt("hitCount"));
        assertEquals(x, game.player().getX());
        game.press(Game.RIGHT_SOFT);
        Thread.sleep(2000);
        assertNotEquals("the clock runs again", clock, game.getInt("animOffset"));
    }

    @Test
    public void leftSoftLeavesForTheMainMenuAndTheNextGameStartsClean() throws Exception {
        Game game = Game.inFight(2);
        FighterSprite first = game.player();
        game.set("hits", 30);
        game.set("delay3", 20);
        game.set("rightScore", 500);
        game.press(Game.RIGHT_SOFT);
        game.press(Game.LEFT_SOFT);
        assertNull(game.get("player"));
        assertNull(game.get("opponent"));
        assertEquals(1, game.getInt("gridState"));
        assertEquals(1, game.getInt("introTimer"));
        game.pixel(88, 104);
        // mode 2 keeps the damage from round to round, so only leaving can have cleared it
        game.fight(2);
        assertNotSame(first, game.player());
        assertEquals(0, game.getInt("hits"));
        assertEquals(0, game.getInt("delay3"));
        assertEquals(0, game.getInt("rightScore"));
        closeIn(game);
        for (long end = until(10000); game.getInt("delay3") == 0 && System.currentTimeMillis() < end;) {
            game.press(KEY_NUM5);
            Thread.sleep(100);
        }
        assertTrue("the new game fights without another right soft", game.getInt("delay3") > 0);
    }

    @Test
    public void aLostRoundEndsInNameEntry() throws Exception {
        Game game = Game.inFight(1);
        game.set("hits", 52);
        game.await("gridState", 6);
        assertEquals(Boolean.TRUE, game.get("finished"));
        // the loser's end pose is the knockback, and the result follows once it has run
        game.await("actionCode", 7);
        game.await("actionCodeB", 6);
        game.pixel(88, 104);
        game.await("gridState", 9);
        game.pixel(88, 104);
        game.await("gridState", 8);
        assertEquals("a loss scores nothing", 0, game.getInt("rightScore"));
        assertNull(game.get("player"));
    }

    @Test
    public void eachWonRoundScoresAndBringsTheNextOpponentUntilTheLastGoesToNameEntry() throws Exception {
        Game game = Game.inFight(0);
        int[] order = {3, 0, 2};
        int score = 0;
        for (int round = 0; round < 3; round++) {
            assertEquals(order[round], game.getInt("backgroundStyle"));
            game.set("delay3", 52);
            game.await("gridState", 9);
            game.pixel(88, 104);
            if (round < 2) {
                game.await("gridState", 2);
                assertTrue("the win adds to the score", game.getInt("rightScore") > score);
                score = game.getInt("rightScore");
                game.await("gridState", 4);
            }
        }
        game.await("gridState", 8);
        assertTrue(game.getInt("rightScore") > score);
    }

    @Test
    public void withSoundOnTheStagesMusicIsMadeAndStarted() throws Exception {
        Game game = Game.atMainMenu();
        game.press(Game.DOWN, Game.DOWN, Game.SELECT, Game.RIGHT, Game.RIGHT, Game.RIGHT_SOFT);
        assertEquals("sound on", 1, ((short[]) game.get("cellOffsets"))[0]);
        game.fight(1);
        Player music = (Player) game.get("musicPlayer");
        assertNotNull(music);
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void chooseShotTypePicksFromItsTableByDistance() throws Exception {
        Game game = Game.inFight(3);
        game.press(Game.RIGHT_SOFT);
        Set<Integer> close = new HashSet<Integer>();
        Set<Integer> far = new HashSet<Integer>();
        game.opponent().setPosition(176, 208);
        game.player().setPosition(100, 208);
        for (int i = 0; i < 300; i++) {
            game.set("actionCode", -1);
            game.canvas.chooseShotType();
            close.add(game.getInt("actionCode"));
        }
        game.player().setPosition(20, 208);
        for (int i = 0; i < 300; i++) {
            game.set("actionCode", -1);
            game.canvas.chooseShotType();
            far.add(game.getInt("actionCode"));
        }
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
        assertEquals("the clock is on", 5, running.getInt("cursorB"));
        running.set("animStep", 9);
        running.set("animOffset", 8);
        running.await("gridState", 6);
        assertEquals(9, running.getInt("animStep"));
        assertEquals(9, running.getInt("animOffset"));
        running.await("gridState", 9);
    }
}
