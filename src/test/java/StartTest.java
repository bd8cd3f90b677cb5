/*
 * Starts the game through Game.start and checks that a Ch_MIDlet shows the game canvas and that
 * the game thread is alive, then calls await on splashIndex with 1.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

    @Test
    public void theMidletShowsGameCanvasWithItsGameThreadRunning() throws Exception {
        Game game = Game.start();
        assertTrue(game.midlet instanceof Ch_MIDlet);
        assertSame(game.canvas, Display.getDisplay(game.midlet).getCurrent());
        assertTrue(((Thread) game.get("gameThread")).isAlive());
        // the thread runs the loading state: the HUD icons of Image.c are loaded on its third frame
        game.await("splashIndex", 1);
    }
}
