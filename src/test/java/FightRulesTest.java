/*
 * Checks single rules of the fight by calling the canvas's per-step methods by hand, through
 * reflection, while the fight is paused so the game thread leaves the fields alone between calls.
 * One paused fight in mode 3 is shared by every test. Each test writes the fields it needs, such
 * as actions, step counters, positions and scroll mode, through Game.set. It then calls
 * stepPlayer, stepOpponent, updateScroll or a chooser a counted number of times and reads the
 * fields back. Because the fight is shared, most tests put back the positions, facing and flags
 * they disturbed so later tests start from a known state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the fight rests on, stepped by hand in a paused fight. */
public class FightRulesTest {
    /**
     * Empty parameter list for Game.call, used for the canvas's no-argument methods.
     */
    private static final Class<?>[] NONE = new Class<?>[0];
    /**
     * Shared by every test; created once in pausedFight and never torn down.
     */
    private static Game game;

    /**
     * Mode 3 keeps the opponent from acting on its own, as FightTest checks. Waiting for active to
     * read false makes sure the game thread has stopped stepping before any test writes fields.
     */
    @BeforeClass
    public static void pausedFight() throws Exception {
        game = Game.inFight(3);
        game.press(Game.RIGHT_SOFT);
        game.await("active", Boolean.FALSE);
    }

    /**
     * Each call advances the player's current action by one step; the tests count calls to reach a
     * chosen step.
     */
    private static void stepPlayer(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            game.call("stepPlayer", NONE);
        }
    }

    private static void stepOpponent(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            game.call("stepOpponent", NONE);
        }
    }

    @Test
    public void anActionEndsAfterItsStepsAndResetsItsCounter() throws Exception {
        // Action 90 runs three steps. After two, both the action and its counter stand. The third
        // ends it and resets both to 0, so a leftover step count cannot carry into the next
        // action.
        game.set("playerAction", 90);
        game.set("playerStep", 0);
        stepPlayer(2);
        assertEquals(90, game.getInt("playerAction"));
        assertEquals(2, game.getInt("playerStep"));
        stepPlayer(1);
        assertEquals(0, game.getInt("playerAction"));
        assertEquals(0, game.getInt("playerStep"));

        game.set("opponentAction", 90);
        game.set("opponentStep", 0);
        stepOpponent(2);
        assertEquals(90, game.getInt("opponentAction"));
        stepOpponent(1);
        assertEquals(0, game.getInt("opponentAction"));
        assertEquals(0, game.getInt("opponentStep"));

        // Action 85 is a chained case: three steps hand it over to action 80, and two more steps
        // end that.
        game.set("opponentAction", 85);
        stepOpponent(3);
        assertEquals("the crouch hands over to action 80 after three steps", 80, game.getInt("opponentAction"));
        stepOpponent(2);
        assertEquals(0, game.getInt("opponentAction"));
    }

    @Test
    public void aRushEndingBesideThePlayerPushesTheOpponentOutOfTheOverlapOfTheInnerThirds() throws Exception {
        FighterSprite player = game.player();
        FighterSprite opponent = game.opponent();
        // Position and facing are saved here and restored at the end, because the fight is shared.
        int playerX = player.getX(), opponentX = opponent.getX();
        boolean playerMirrored = player.isMirrored(), opponentMirrored = opponent.isMirrored();
        // The player faces right and the opponent left, since a mirrored sprite reaches toward
        // larger x (see FighterSpriteTest).
        player.setMirrored(true);
        opponent.setMirrored(false);
        // One step from action 10 at step 8 sets the opponent's frame first, so the widths read
        // next are those of the rush's frame.
        game.set("opponentAction", 10);
        game.set("opponentStep", 8);
        stepOpponent(1);
        int playerWidth = player.getFrameWidth(player.getFrame());
        int opponentWidth = opponent.getFrameWidth(opponent.getFrame());
        // after its last 8 px step the opponent's edge lies one pixel inside the band beside the player
        int x = 60 + playerWidth / 2 + opponentWidth / 2 + 1;
        // The opponent starts 8 px right of x, so the rush's last 8 px step lands its x on x
        // exactly. The y value 208 is the canvas height.
        player.setPosition(60, 208);
        opponent.setPosition(x + 8, 208);
        stepOpponent(1);
        assertEquals(0, game.getInt("opponentAction"));
        // With both frames 60 wide: x = 60 + 30 + 30 + 1 = 121, overlap = (121 - 20) - (60 + 20) =
        // 21, so the opponent must end at 121 + 21 + 1 = 143.
        int overlap = (x - opponentWidth / 3) - (60 + playerWidth / 3);
        assertEquals(x + overlap + 1, opponent.getX());
        // Restored for the other tests that share the fight.
        player.setPosition(playerX, 208);
        opponent.setPosition(opponentX, 208);
        player.setMirrored(playerMirrored);
        opponent.setMirrored(opponentMirrored);
    }

    @Test
    public void flippedBubblesRiseAboveTheirPointLikeThePlainOnes() throws Exception {
        // The offscreen image has the canvas size and is filled black, so any drawn pixel reads
        // non-zero.
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(176, 208);
        javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        game.canvas.drawBubbles(100, 150, 0, g, false);
        // the second bubble, 20 wide, is anchored at its bottom right (110, 130)
        int[] rgb = new int[2];
        // Pixel (105, 120) lies inside that bubble, above the point. Pixel (105, 190) lies well
        // below y 150, where a bubble drawn downward would land.
        image.getRGB(rgb, 0, 1, 105, 120, 1, 1);
        image.getRGB(rgb, 1, 1, 105, 190, 1, 1);
        // The mask drops the alpha byte, so only the colour is compared.
        assertTrue("drawn above the point", (rgb[0] & 0xffffff) != 0);
        assertEquals("nothing below the point", 0, rgb[1] & 0xffffff);
    }

    @Test
    public void aKnockbackFlowsIntoActionEightAndHoldsItsStepOnceTheRoundIsFinished() throws Exception {
        // Action 7 holds for ten steps. The eleventh step flows into action 8 with its counter
        // reset, and action 8 then takes two steps to return to 0.
        game.set("playerAction", 7);
        game.set("playerStep", 0);
        stepPlayer(10);
        assertEquals(7, game.getInt("playerAction"));
        stepPlayer(1);
        assertEquals(8, game.getInt("playerAction"));
        assertEquals(0, game.getInt("playerStep"));
        stepPlayer(2);
        assertEquals("action 8 gets up", 0, game.getInt("playerAction"));

        // The opponent follows the same eleven-step hand-over.
        game.set("opponentAction", 7);
        game.set("opponentStep", 0);
        stepOpponent(11);
        assertEquals(8, game.getInt("opponentAction"));

        // While finished is set, a step of action 7 leaves the counter at 4. The flag is cleared
        // afterwards so later tests step normally.
        game.set("finished", Boolean.TRUE);
        game.set("playerAction", 7);
        game.set("playerStep", 4);
        stepPlayer(1);
        assertEquals("a finished round holds the knockback step", 4, game.getInt("playerStep"));
        game.set("finished", Boolean.FALSE);
    }

    @Test
    public void theBackgroundScrollsOnlyBetweenItsRightEdgeAndZero() throws Exception {
        // Each limit is 176 minus a stage image's width times a count chosen by opponentSet. For
        // example, a 64 px sky image in style 1 gives 176 - 64 * 6 = -208, so skyX may run from 0
        // down to -208 and no further.
        javax.microedition.lcdui.Image[] stage = (javax.microedition.lcdui.Image[]) game.get("stageImages");
        int style = game.getInt("opponentSet");
        int skyLimit = 176 - stage[0].getWidth() * (style == 1 || style == 3 ? 6 : 4);
        int groundLimit = 176 - stage[1].getWidth() * (style == 1 ? 6 : style == 3 ? 8 : 1);
        // scrollMode 1 scrolls the sky left and the ground right
        game.set("scrollMode", 1);
        // Three hundred calls drive each layer all the way to its end, and the asserts require it
        // to stand exactly at the limit rather than pass it.
        for (int i = 0; i < 300; i++) {
            game.call("updateScroll", NONE);
        }
        assertEquals(skyLimit, game.getInt("skyX"));
        assertEquals(0, game.getInt("groundX"));
        // Mode 3 reverses both directions, bringing the sky back to 0 and the ground out to its
        // limit.
        game.set("scrollMode", 3);
        for (int i = 0; i < 300; i++) {
            game.call("updateScroll", NONE);
        }
        assertEquals(0, game.getInt("skyX"));
        assertEquals(groundLimit, game.getInt("groundX"));
    }

    @Test
    public void chooseShotPowerPicksTheOpponentsActionAndLeavesThePlayersAlone() throws Exception {
        // Repeated calls gather the set of actions chooseShotPower assigns from one starting
        // state.
        java.util.Set<Integer> picks = new java.util.HashSet<Integer>();
        // The opponent stands 76 px right of the player, with rightProgress 20 and step 0.
        game.opponent().setPosition(176, 208);
        game.player().setPosition(100, 208);
        game.set("rightProgress", 20);
        game.set("opponentStep", 0);
        game.set("playerAction", 0);
        for (int i = 0; i < 400; i++) {
            // The player's action must stay 0 on every call, so the method may write only
            // opponentAction.
            game.call("chooseShotPower", new Class<?>[] {int.class}, 1);
            picks.add(game.getInt("opponentAction"));
            assertEquals(0, game.getInt("playerAction"));
        }
        // Reset so the shared fight is not left damaged or mid-action.
        game.set("rightProgress", 0);
        game.set("opponentAction", 0);
        assertTrue(picks + " holds the dash", picks.contains(89));
    }

    @Test
    public void aKickFromACrouchAfterWalkingRunsItsDashRowsAndCrouchesAgain() throws Exception {
        // Three steps of action 60 leave playerStep at 3. Key 8 must still start action 80 from
        // that leftover counter.
        game.set("playerAction", 60);
        game.set("playerStep", 0);
        stepPlayer(3);
        assertEquals("the walk leaves its step at 3", 3, game.getInt("playerStep"));
        game.press(javax.microedition.lcdui.Canvas.KEY_NUM8);
        assertEquals(80, game.getInt("playerAction"));
        stepPlayer(1);
        // Key 9 during action 80 starts action 90. After three steps it falls back to action 80 on
        // frame 38 instead of ending at 0.
        game.press(javax.microedition.lcdui.Canvas.KEY_NUM9);
        assertEquals(90, game.getInt("playerAction"));
        stepPlayer(3);
        assertEquals(80, game.getInt("playerAction"));
        assertEquals(38, game.player().getFrame());
        // A second key 8 during action 80 returns to standing after one step.
        game.press(javax.microedition.lcdui.Canvas.KEY_NUM8);
        stepPlayer(1);
        assertEquals("a second key 8 stands up", 0, game.getInt("playerAction"));
    }

    @Test
    public void theRolledOrderOfOpponentsHoldsTheThreeOtherFighters() throws Exception {
        // Saved because rollOpponentOrder and nextOpponent overwrite these fields in the shared
        // fight.
        int player = game.getInt("currentSet");
        int stage = game.getInt("opponentSet");
        // For each of the four fighters, thirty rolls must each yield three distinct opponents,
        // none of them the player's own set and none -1.
        for (int set = 0; set < 4; set++) {
            game.set("currentSet", set);
            for (int roll = 0; roll < 30; roll++) {
                game.call("rollOpponentOrder", NONE);
                java.util.Set<Integer> opponents = new java.util.HashSet<Integer>();
                for (int round = 0; round < 3; round++) {
                    game.call("nextOpponent", NONE);
                    opponents.add(game.getInt("opponentSet"));
                }
                assertEquals(3, opponents.size());
                assertTrue("never the player's own " + set, !opponents.contains(set) && !opponents.contains(-1));
            }
        }
        game.set("currentSet", player);
        game.set("opponentSet", stage);
    }
}
